/*
 * Holds one registration message as an Integer id, an appointment time, a visit time and a title,
 * each null until set and stored as given.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: GuaHaoXinXiBean
 * @Description: 挂号信息实体类
 *
 */
public class GuaHaoXinXiBean {
    private Integer guahaoid;  // 挂号ID
    /**
     * Both times are unparsed strings, so no ordering between them is checked here.
     */
    private String yysj;  // 预约时间
    private String ghsj;  // 挂号就诊时间
    private String title;  // 标题

    public Integer getGuahaoid() {
        return guahaoid;
    }

    public void setGuahaoid(Integer guahaoid) {
        this.guahaoid = guahaoid;
    }

    public String getYysj() {
        return yysj;
    }

    public void setYysj(String yysj) {
        this.yysj = yysj;
    }

    public String getGhsj() {
        return ghsj;
    }

    public void setGhsj(String ghsj) {
        this.ghsj = ghsj;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order.
        return "GuaHaoAnNiuBean [guahaoid=" + guahaoid + ", yysj=" + yysj + ", ghsj=" + ghsj + ", title=" + title + "]";
    }
}
