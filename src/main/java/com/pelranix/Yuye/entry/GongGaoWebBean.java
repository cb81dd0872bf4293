/*
 * Holds one notice detail as four strings (title, writer, time and body), each stored and returned
 * as given with no trimming or checks.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: GongGaoWebBean
 * @Description:公告详情链接对应bean
 *
 */
public class GongGaoWebBean {
    private String newstitle;  // 标题
    private String newswriter;  // 作者
    private String newstime;  // 时间
    /**
     * The body is kept whole, so toString repeats it in full and a long body makes a long log
     * line.
     */
    private String nr;  // 内容

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewswriter() {
        return newswriter;
    }

    public void setNewswriter(String newswriter) {
        this.newswriter = newswriter;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null.
        return "GongGaoWebBean [newstitle=" + newstitle + ", newswriter=" + newswriter + ", newstime=" + newstime
                + ", nr=" + nr + "]";
    }
}
