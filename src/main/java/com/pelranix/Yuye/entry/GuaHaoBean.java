/*
 * Carries one registration's service details. Outpatient type, operator, payment method, campus,
 * department and doctor are strings, while fee, flags, schedule id, reduction and countdown are
 * Integers. The fields are independent, and nothing here links the fee to the reduction, so any
 * net amount is worked out by callers. Every field is null until set.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: GuaHaoBean
 * @Description: 挂号服务实体类
 *
 */
public class GuaHaoBean {
    private String mzType;  // 门诊类型
    private String czr;  // 操作人
    private String zffs;  // 支付方式
    private String hdname;  // 院区
    private String ksname;  // 科室
    private String expertname;  // 医生姓名
    /**
     * The fee and the reduction are whole Integers, so a value with a fractional part cannot be
     * held, and this class fixes no unit for them.
     */
    private Integer ghFee;  // 挂号费
    /**
     * isfz and isyh are Integers, not booleans, so callers test their values, and an unset one is
     * null and throws when unboxed.
     */
    private Integer isfz;  // 是否分诊
    private Integer mrid;  // 排班id
    private Integer isyh;  // 是否优惠
    private Integer jmfy;  // 减免费用
    private Integer js;  // 计时器倒计时

    public String getMzType() {
        return mzType;
    }

    public void setMzType(String mzType) {
        this.mzType = mzType;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    public String getHdname() {
        return hdname;
    }

    public void setHdname(String hdname) {
        this.hdname = hdname;
    }

    public String getKsname() {
        return ksname;
    }

    public void setKsname(String ksname) {
        this.ksname = ksname;
    }

    public String getExpertname() {
        return expertname;
    }

    public void setExpertname(String expertname) {
        this.expertname = expertname;
    }

    public Integer getGhFee() {
        return ghFee;
    }

    public void setGhFee(Integer ghFee) {
        this.ghFee = ghFee;
    }

    public Integer getIsfz() {
        return isfz;
    }

    public void setIsfz(Integer isfz) {
        this.isfz = isfz;
    }

    public Integer getMrid() {
        return mrid;
    }

    public void setMrid(Integer mrid) {
        this.mrid = mrid;
    }

    public Integer getIsyh() {
        return isyh;
    }

    public void setIsyh(Integer isyh) {
        this.isyh = isyh;
    }

    public Integer getJmfy() {
        return jmfy;
    }

    public void setJmfy(Integer jmfy) {
        this.jmfy = jmfy;
    }

    public Integer getJs() {
        return js;
    }

    public void setJs(Integer js) {
        this.js = js;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, with null for unset ones.
        return "GuaHaoBean [mzType=" + mzType + ", czr=" + czr + ", zffs=" + zffs + ", hdname=" + hdname + ", ksname="
                + ksname + ", expertname=" + expertname + ", ghFee=" + ghFee + ", isfz=" + isfz + ", mrid=" + mrid
                + ", isyh=" + isyh + ", jmfy=" + jmfy + ", js=" + js + "]";
    }

}
