/*
 * Wraps a single Integer registration id with a getter, a setter and a one-field toString; the id
 * is null until set and throws if unboxed then.
 */
package com.pelranix.Yuye.entry;

/**
 * @ClassName: GuaHaoAnNiuBean
 * @Description:挂号按钮实体类
 *
 */
public class GuaHaoAnNiuBean {
    private Integer guahaoid;  // 挂号id

    public Integer getGuahaoid() {
        return guahaoid;
    }

    public void setGuahaoid(Integer guahaoid) {
        this.guahaoid = guahaoid;
    }

    @Override
    public String toString() {
        return "GuaHaoAnNiuBean [guahaoid=" + guahaoid +  "]";
    }

}
