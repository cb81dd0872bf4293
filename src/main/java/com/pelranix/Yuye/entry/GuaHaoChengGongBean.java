/*
 * Holds one registration's details. These are the date, pickup place, visit place, department and
 * doctor, time slot, outpatient and operation types, payment method, patient name, visit card,
 * medical card, phone and a settlement fee. All but the fee are strings stored as given, so no
 * date, card or phone format is checked.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: GuaHaoChengGongBean
 * @Description: 挂号详情实体类
 *
 */
public class GuaHaoChengGongBean {
    private String jzrq;  // 挂号日期
    private String qhdd;  // 取号地点
    private String jzdd;  // 就诊地点
    /**
     * Department and doctor share one string, so splitting them apart is left to whoever reads it.
     */
    private String ksys;  // 科室医生
    private String mzsj;  // 就诊时间段
    private String mzlx;  // 门诊类型
    private String czlx;  // 操作类型
    private String zffs;  // 支付方式
    private String name;  // 姓名
    /**
     * The card numbers and the phone are strings, which keeps leading zeros that an Integer would
     * drop.
     */
    private String cardid;  // 就诊卡
    private String ylid;  // 医疗卡
    private String phone;  // 手机
    /**
     * The settlement fee is the only numeric field, an Integer that is null until set.
     */
    private Integer jsfee;  // 结算费

    /**
     * The phone accessors come first although the field is declared twelfth; accessor order has no
     * effect on behaviour.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJzrq() {
        return jzrq;
    }

    public void setJzrq(String jzrq) {
        this.jzrq = jzrq;
    }

    public String getQhdd() {
        return qhdd;
    }

    public void setQhdd(String qhdd) {
        this.qhdd = qhdd;
    }

    public String getJzdd() {
        return jzdd;
    }

    public void setJzdd(String jzdd) {
        this.jzdd = jzdd;
    }

    public String getKsys() {
        return ksys;
    }

    public void setKsys(String ksys) {
        this.ksys = ksys;
    }

    public String getMzsj() {
        return mzsj;
    }

    public void setMzsj(String mzsj) {
        this.mzsj = mzsj;
    }

    public String getMzlx() {
        return mzlx;
    }

    public void setMzlx(String mzlx) {
        this.mzlx = mzlx;
    }

    public String getCzlx() {
        return czlx;
    }

    public void setCzlx(String czlx) {
        this.czlx = czlx;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getYlid() {
        return ylid;
    }

    public void setYlid(String ylid) {
        this.ylid = ylid;
    }

    public Integer getJsfee() {
        return jsfee;
    }

    public void setJsfee(Integer jsfee) {
        this.jsfee = jsfee;
    }

    @Override
    public String toString() {
        // toString follows declaration order, so phone prints second to last, just before jsfee.
        return "GuaHaoChengGongBean [jzrq=" + jzrq + ", qhdd=" + qhdd + ", jzdd=" + jzdd + ", ksys=" + ksys + ", mzsj="
                + mzsj + ", mzlx=" + mzlx + ", czlx=" + czlx + ", zffs=" + zffs + ", name=" + name + ", cardid="
                + cardid + ", ylid=" + ylid + ", phone=" + phone + ", jsfee=" + jsfee + "]";
    }

}
