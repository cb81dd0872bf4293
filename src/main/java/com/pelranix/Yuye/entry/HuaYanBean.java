/*
 * Holds one lab-report entry as three strings (report number, name and time), stored and returned
 * as given.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: HuaYanBean
 * @Description: 化验单实体类
 *
 */
public class HuaYanBean {
    /**
     * The report number is a string, so leading zeros and letters are kept as received.
     */
    private String hydh;  // 化验单号
    private String hyname;  // 姓名
    private String hysj;  // 时间

    public String getHydh() {
        return hydh;
    }

    public void setHydh(String hydh) {
        this.hydh = hydh;
    }

    public String getHyname() {
        return hyname;
    }

    public void setHyname(String hyname) {
        this.hyname = hyname;
    }

    public String getHysj() {
        return hysj;
    }

    public void setHysj(String hysj) {
        this.hysj = hysj;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null.
        return "HuaYanBean [hydh=" + hydh + ", hyname=" + hyname + ", hysj=" + hysj + "]";
    }
}
