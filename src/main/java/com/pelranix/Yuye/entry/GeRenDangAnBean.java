/*
 * Holds one patient's personal record: phone, body measures, blood type, disease, allergy history,
 * blood pressure and blood sugar, plus two Integer markers. Every measure is a string, so no unit,
 * range or number format is checked or converted here. Each field stays null until it is set.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: GeRenDangAnBean
 * @Description: 患者个人档案 个人信息实体类
 *
 */
public class GeRenDangAnBean {

    private String phone;  // 手机
    /**
     * Height and weight are strings, so arithmetic on them needs parsing by the caller, and an
     * empty or non-numeric value fails there, not here.
     */
    private String shengao;  // 身高
    private String tizhong;  // 体重
    private String xuexing;  // 血型
    private String jbname;  // 疾病
    private String guoms;  // 过敏史
    private String xueya;  // 血压
    private String xuetang;  // 血糖
    /**
     * Both Integer markers are boxed, so an unset one is null and unboxing it throws
     * NullPointerException.
     */
    private Integer cyjzr;  // 长远就诊人
    private Integer isShiming;  // 是否实名

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getTizhong() {
        return tizhong;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public String getXuexing() {
        return xuexing;
    }

    public void setXuexing(String xuexing) {
        this.xuexing = xuexing;
    }

    public String getJbname() {
        return jbname;
    }

    public void setJbname(String jbname) {
        this.jbname = jbname;
    }

    public String getGuoms() {
        return guoms;
    }

    public void setGuoms(String guoms) {
        this.guoms = guoms;
    }

    public String getXueya() {
        return xueya;
    }

    public void setXueya(String xueya) {
        this.xueya = xueya;
    }

    public String getXuetang() {
        return xuetang;
    }

    public void setXuetang(String xuetang) {
        this.xuetang = xuetang;
    }

    public Integer getCyjzr() {
        return cyjzr;
    }

    public void setCyjzr(Integer cyjzr) {
        this.cyjzr = cyjzr;
    }

    /**
     * Because the getter is named getIsShiming, bean introspection sees the property as isShiming.
     */
    public Integer getIsShiming() {
        return isShiming;
    }

    public void setIsShiming(Integer isShiming) {
        this.isShiming = isShiming;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order.
        return "GeRenDangAnBean [phone=" + phone + ", shengao=" + shengao + ", tizhong=" + tizhong + ", xuexing="
                + xuexing + ", jbname=" + jbname + ", guoms=" + guoms + ", xueya=" + xueya + ", xuetang=" + xuetang
                + ", cyjzr=" + cyjzr + ", isShiming=" + isShiming + "]";
    }

}
