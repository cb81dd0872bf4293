/*
 * Describes one entry of a health-service list. It holds a picture address, date, form, title,
 * intro text, a hot value, an article or video id and four Integer status flags. Unlike the other
 * fields, the four flags start at 0 rather than null. A new bean therefore reads as not
 * subscribed, shared, liked or collected until a setter changes it.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: HealthListBean
 * @Description: 健康服务列表返回数据 bean
 *
 */
public class HealthListBean {
    private String titpic;  // 列表图片地址
    private String newsdate;  // 日期
    private String markclass;  // 形式
    private String title;  // 标题
    private String newsintroduce;  // 尾部内容
    private Integer hots;  // 热点
    private Integer newsid;  // 文章/视频ID
    /**
     * The 0 default holds only until a setter runs: passing null to setIsdy or its peers makes
     * that flag null, and unboxing it then throws NullPointerException.
     */
    private Integer isdy = 0;  // 是否订阅
    private Integer iszf = 0;  // 是否转发
    private Integer isdz = 0;  // 是否点赞
    private Integer issc = 0;  // 是否收藏

    public String getTitpic() {
        return titpic;
    }

    public void setTitpic(String titpic) {
        this.titpic = titpic;
    }

    public String getNewsdate() {
        return newsdate;
    }

    public void setNewsdate(String newsdate) {
        this.newsdate = newsdate;
    }

    public String getMarkclass() {
        return markclass;
    }

    public void setMarkclass(String markclass) {
        this.markclass = markclass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsintroduce() {
        return newsintroduce;
    }

    public void setNewsintroduce(String newsintroduce) {
        this.newsintroduce = newsintroduce;
    }

    public Integer getHots() {
        return hots;
    }

    public void setHots(Integer hots) {
        this.hots = hots;
    }

    public Integer getNewsid() {
        return newsid;
    }

    public void setNewsid(Integer newsid) {
        this.newsid = newsid;
    }

    public Integer getIsdy() {
        return isdy;
    }

    /**
     * Accepts any Integer; nothing here limits the flags to 0 and 1.
     */
    public void setIsdy(Integer isdy) {
        this.isdy = isdy;
    }

    public Integer getIszf() {
        return iszf;
    }

    public void setIszf(Integer iszf) {
        this.iszf = iszf;
    }

    public Integer getIsdz() {
        return isdz;
    }

    public void setIsdz(Integer isdz) {
        this.isdz = isdz;
    }

    public Integer getIssc() {
        return issc;
    }

    public void setIssc(Integer issc) {
        this.issc = issc;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, with the flags last.
        return "HealthListBean [titpic=" + titpic + ", newsdate=" + newsdate + ", markclass=" + markclass + ", title="
                + title + ", newsintroduce=" + newsintroduce + ", hots=" + hots + ", newsid=" + newsid + ", isdy="
                + isdy + ", iszf=" + iszf + ", isdz=" + isdz + ", issc=" + issc + "]";
    }
}
