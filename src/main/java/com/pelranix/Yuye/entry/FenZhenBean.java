/*
 * Groups a department name with two lists, related experiences and recommended doctors, behind
 * plain accessors that store and return the lists by reference.
 */
package com.pelranix.Yuye.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: FenZhenBean
 * @Description: 分诊实体类
 *
 */
public class FenZhenBean implements Serializable {
    /**
     * This is the fixed version stamp for Java serialization; changing it makes streams written
     * with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String ksname;  // 科室
    private ArrayList<XiangGuanJingYanBean> xgjy;  // 相关经验
    private ArrayList<YiShengTuiJianBean> ystj;  // 医生推荐

    public String getKsname() {
        return ksname;
    }

    public void setKsname(String ksname) {
        this.ksname = ksname;
    }

    public ArrayList<XiangGuanJingYanBean> getXgjy() {
        return xgjy;
    }

    public void setXgjy(ArrayList<XiangGuanJingYanBean> xgjy) {
        this.xgjy = xgjy;
    }

    public ArrayList<YiShengTuiJianBean> getYstj() {
        return ystj;
    }

    public void setYstj(ArrayList<YiShengTuiJianBean> ystj) {
        this.ystj = ystj;
    }

    @Override
    public String toString() {
        // Printing each list calls toString on every element of that list.
        return "FenZhenBean [ksname=" + ksname + ", xgjy=" + xgjy + ", ystj=" + ystj + "]";
    }
}
