/*
 * Holds one article's detail as plain mutable fields with paired getters and setters. There is no
 * validation, default or derived value, so every field is null until its setter runs. toString
 * joins all nine fields into one line and prints the picture array element by element.
 */
package com.pelranix.Yuye.entry;

import java.util.Arrays;

/**
 * @ClassName: ArticleBean
 * @Description: 文章详情实体类
 *
 */
public class ArticleBean {
    /**
     * The Integer fields here are boxed, so one left unset is null and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer shoucang;  // 收藏
    private String newstitle;  // 标题
    private String adminusername;  // 作者
    private String newstime;  // 时间
    private Integer onclick;  // 点击
    private Integer zhuanfa;  // 转发
    private String nr;  // 内容
    private Integer zannum;  // 点赞
    private String[] userpic;  // 头像

    public Integer getShoucang() {
        return shoucang;
    }

    public void setShoucang(Integer shoucang) {
        this.shoucang = shoucang;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getAdminusername() {
        return adminusername;
    }

    public void setAdminusername(String adminusername) {
        this.adminusername = adminusername;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public Integer getOnclick() {
        return onclick;
    }

    public void setOnclick(Integer onclick) {
        this.onclick = onclick;
    }

    public Integer getZhuanfa() {
        return zhuanfa;
    }

    public void setZhuanfa(Integer zhuanfa) {
        this.zhuanfa = zhuanfa;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public Integer getZannum() {
        return zannum;
    }

    public void setZannum(Integer zannum) {
        this.zannum = zannum;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * bean.
     */
    public String[] getUserpic() {
        return userpic;
    }

    /**
     * Keeps the caller's array without copying it, so a later change to that array changes this
     * bean too.
     */
    public void setUserpic(String[] userpic) {
        this.userpic = userpic;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, turning {"a","b"} into [a, b], and prints null for
        // an unset array; plain concatenation would print only the array's identity hash.
        return "ArticleBean [shoucang=" + shoucang + ", newstitle=" + newstitle + ", adminusername=" + adminusername
                + ", newstime=" + newstime + ", onclick=" + onclick + ", zhuanfa=" + zhuanfa + ", nr=" + nr
                + ", zannum=" + zannum + ", userpic=" + Arrays.toString(userpic) + "]";
    }
}
