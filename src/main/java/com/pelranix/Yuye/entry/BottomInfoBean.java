/*
 * Pairs one name with a list of XiangGuanJingYanBean entries, which the accessors store and return
 * by reference without copying.
 */
package com.pelranix.Yuye.entry;

import java.util.ArrayList;

/**
 * @ClassName: BottomInfoBean
 * @Description: 首页底部数据显示
 *
 */
public class BottomInfoBean {
    private String jbzzname;  // 诊疗
    private ArrayList<XiangGuanJingYanBean> bottominfo;  // 相关经验

    public String getJbzzname() {
        return jbzzname;
    }

    public void setJbzzname(String jbzzname) {
        this.jbzzname = jbzzname;
    }

    /**
     * The returned list is the stored one, so adding or removing entries through it changes this
     * bean; it is null until set.
     */
    public ArrayList<XiangGuanJingYanBean> getBottominfo() {
        return bottominfo;
    }

    public void setBottominfo(ArrayList<XiangGuanJingYanBean> bottominfo) {
        this.bottominfo = bottominfo;
    }

    @Override
    public String toString() {
        return "BottomInfoBean [jbzzname=" + jbzzname + ", bottominfo=" + bottominfo + "]";
    }

}
