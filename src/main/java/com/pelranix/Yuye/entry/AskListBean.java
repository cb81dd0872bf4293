/*
 * Carries one row of an expert question-and-answer list as six fields behind plain accessors, with
 * no checks and null as each field's starting value.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: AskListBean
 * @Description: 专家问答列表 bean
 *
 */
public class AskListBean {
    private Integer askid;  // 问题ID
    /**
     * Newness is held as an Integer, not a boolean, so callers compare its value; an unset value
     * is null and throws when unboxed.
     */
    private Integer isnew;  // 是否最新
    private String asktitle;  // 问题标题
    private String newstime;  // 时间
    /**
     * The answered state is free text rather than a flag, so no set of allowed values is enforced
     * here.
     */
    private String status;  // 状态(是否已回答)
    private String answerexpert;  // 回复专家

    public Integer getAskid() {
        return askid;
    }

    public void setAskid(Integer askid) {
        this.askid = askid;
    }

    public Integer getIsnew() {
        return isnew;
    }

    public void setIsnew(Integer isnew) {
        this.isnew = isnew;
    }

    public String getAsktitle() {
        return asktitle;
    }

    public void setAsktitle(String asktitle) {
        this.asktitle = asktitle;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnswerexpert() {
        return answerexpert;
    }

    public void setAnswerexpert(String answerexpert) {
        this.answerexpert = answerexpert;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, with null for unset ones.
        return "AskListBean [askid=" + askid + ", isnew=" + isnew + ", asktitle=" + asktitle + ", newstime=" + newstime
                + ", status=" + status + ", answerexpert=" + answerexpert + "]";
    }
}
