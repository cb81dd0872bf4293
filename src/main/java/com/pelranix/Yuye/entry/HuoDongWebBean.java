/*
 * Holds three Integer counts for sharing, likes and collections, plus a string subscription id,
 * each null until set.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: HuoDongWebBean
 * @Description: 活动中网页
 *
 */
public class HuoDongWebBean {
    private Integer zf;  // 转发
    private Integer dz;  // 点赞
    private Integer sc;  // 收藏
    /**
     * The id is a string, so it is kept exactly as given with no numeric check.
     */
    private String hdindex;  // 订阅id

    public Integer getZf() {
        return zf;
    }

    public void setZf(Integer zf) {
        this.zf = zf;
    }

    public Integer getDz() {
        return dz;
    }

    public void setDz(Integer dz) {
        this.dz = dz;
    }

    public Integer getSc() {
        return sc;
    }

    public void setSc(Integer sc) {
        this.sc = sc;
    }

    public String getHdindex() {
        return hdindex;
    }

    public void setHdindex(String hdindex) {
        this.hdindex = hdindex;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order.
        return "HuoDongBean [zf=" + zf + ", dz=" + dz + ", sc=" + sc + ", hdindex=" + hdindex + "]";
    }
}
