/*
 * Holds one registration record row as six strings and a boolean tag behind plain accessors.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: GuaHaoJiLuBean
 * @Description: 挂号记录实体类
 *
 */
public class GuaHaoJiLuBean {
    private String ksname;  // 科室
    /**
     * The id is a String here, unlike the Integer guahaoid of the other registration beans, so
     * values passed between them need converting.
     */
    private String guahaoid;  // 挂号id
    private String zjname;  // 专家姓名
    private String yyjs;  // 预约就诊时间
    private String jzr;  // 就诊人
    private String status;  // 预约状态
    /**
     * A primitive boolean, so unlike the other fields it starts as false rather than null and
     * cannot be left unset.
     */
    private boolean tag;  // 挂号是否未预约

    /**
     * Named isTag, the JavaBeans form for a boolean getter, so introspection sees a property named
     * tag.
     */
    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public String getKsname() {
        return ksname;
    }

    public void setKsname(String ksname) {
        this.ksname = ksname;
    }

    public String getGuahaoid() {
        return guahaoid;
    }

    public void setGuahaoid(String guahaoid) {
        this.guahaoid = guahaoid;
    }

    public String getZjname() {
        return zjname;
    }

    public void setZjname(String zjname) {
        this.zjname = zjname;
    }

    public String getYyjs() {
        return yyjs;
    }

    public void setYyjs(String yyjs) {
        this.yyjs = yyjs;
    }

    public String getJzr() {
        return jzr;
    }

    public void setJzr(String jzr) {
        this.jzr = jzr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints tag as true or false, after the six strings.
        return "GuaHaoJiLuBean [ksname=" + ksname + ", guahaoid=" + guahaoid + ", zjname=" + zjname + ", yyjs=" + yyjs
                + ", jzr=" + jzr + ", status=" + status + ", tag=" + tag + "]";
    }

}
