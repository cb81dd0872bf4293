/*
 * Holds basic visit information: an Integer visited marker, a matching text label, a name, a visit
 * time and a title.
 */
package com.pelranix.Yuye.entry;

/**
 *
 * @ClassName: JbxxBean
 * @Description: 基本信息实体类
 *
 */
public class JbxxBean {
    /**
     * isover and isoverstr are set separately, so nothing here keeps the text label in step with
     * the Integer marker, and callers must set both.
     */
    private Integer isover;  // 是否就诊
    private String isoverstr;  // 未/已诊
    private String name;  // 姓名
    private String twtime;  // 就诊时间
    private String title;  // 标题

    public Integer getIsover() {
        return isover;
    }

    public void setIsover(Integer isover) {
        this.isover = isover;
    }

    public String getIsoverstr() {
        return isoverstr;
    }

    public void setIsoverstr(String isoverstr) {
        this.isoverstr = isoverstr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTwtime() {
        return twtime;
    }

    public void setTwtime(String twtime) {
        this.twtime = twtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order, with null for unset ones.
        return "JbxxBean [isover=" + isover + ", isoverstr=" + isoverstr + ", name=" + name + ", twtime=" + twtime
                + ", title=" + title + "]";
    }

}
