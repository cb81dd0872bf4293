/*
 * Pairs one category name with the list of KeShiInfoBean entries filed under it, so a grouped list
 * travels as one object with plain getters and setters.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class KeShiFenLeiBean {
	private String father;//科室分类名称
	private List<KeShiInfoBean> keshiInfo;//科室相信信息
	public String getFather() {
		return father;
	}
	public void setFather(String father) {
		this.father = father;
	}
	public List<KeShiInfoBean> getKeshiInfo() {
		return keshiInfo;
	}
	public void setKeshiInfo(List<KeShiInfoBean> keshiInfo) {
		this.keshiInfo = keshiInfo;
	}
	@Override
	public String toString() {
		return "KeShiFenLeiBean [father=" + father + ", keshiInfo=" + keshiInfo
				+ "]";
	}
	
}
