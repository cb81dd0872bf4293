/*
 * Holds one visit slot as two unparsed strings, a date-time text and a weekday text, so no format
 * is checked here.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: ChuZhenBean
 * @Description: 出诊时间实体类
 *
 */
public class ChuZhenBean {
    private String datetime;  // 时间
    private String xingqi;  // 周几

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getXingqi() {
        return xingqi;
    }

    public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null.
        return "ChuZhenBean [datetime=" + datetime + ", xingqi=" + xingqi + "]";
    }
}
