/*
 * Holds one activity list entry. It covers the sign-up key, phone, activity id, free and signed-up
 * flags, total and remaining places, picture, title, content, deadline, heat and publish time. The
 * place counts are separate Integers, and nothing here keeps syme at or below hdme or derives one
 * from the other. Every field is null until set.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: HuoDongBean
 * @Description: 活动列表实体类
 *
 */
public class HuoDongBean {
    private String bmindex;  // 报名的主键
    private String phone;  // 手机
    private Integer newsid;  // 活动id
    /**
     * ismian and isbm are Integer flags, so callers compare their values; an unset one is null and
     * throws when unboxed.
     */
    private Integer ismian;  // 是否免费
    private Integer isbm;  // 是否报名
    /**
     * If hdme is 30 and syme is 12, both are stored as given, and the places taken, 18, exist only
     * if a caller works out hdme minus syme.
     */
    private Integer hdme;  // 活动名额
    private Integer syme;  // 剩余名额
    private String pic;  // 图片
    private String newstitle;  // 标题
    private String msxx;  // 内容
    private String jzrq;  // 截止日期
    /**
     * Heat is kept as text, so comparing two values as strings puts "10" before "9".
     */
    private String rd;  // 热度
    private String fbsj;  // 发布时间

    public String getBmindex() {
        return bmindex;
    }

    public void setBmindex(String bmindex) {
        this.bmindex = bmindex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getNewsid() {
        return newsid;
    }

    public void setNewsid(Integer newsid) {
        this.newsid = newsid;
    }

    public Integer getIsmian() {
        return ismian;
    }

    public void setIsmian(Integer ismian) {
        this.ismian = ismian;
    }

    public Integer getIsbm() {
        return isbm;
    }

    public void setIsbm(Integer isbm) {
        this.isbm = isbm;
    }

    public Integer getHdme() {
        return hdme;
    }

    public void setHdme(Integer hdme) {
        this.hdme = hdme;
    }

    public Integer getSyme() {
        return syme;
    }

    public void setSyme(Integer syme) {
        this.syme = syme;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getMsxx() {
        return msxx;
    }

    public void setMsxx(String msxx) {
        this.msxx = msxx;
    }

    public String getJzrq() {
        return jzrq;
    }

    public void setJzrq(String jzrq) {
        this.jzrq = jzrq;
    }

    public String getRd() {
        return rd;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    @Override
    public String toString() {
        // Starts with newsid and ends with phone and bmindex, so its order differs from the
        // declaration order.
        return "HuoDongBean [newsid=" + newsid + ", ismian=" + ismian + ", isbm=" + isbm + ", hdme=" + hdme + ", syme="
                + syme + ", pic=" + pic + ", newstitle=" + newstitle + ", msxx=" + msxx + ", jzrq=" + jzrq + ", rd="
                + rd + ", fbsj=" + fbsj + ", phone=" + phone + ", bmindex=" + bmindex + "]";
    }
}
