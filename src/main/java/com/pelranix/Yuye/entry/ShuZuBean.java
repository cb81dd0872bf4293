/*
 * Holds shangwu as a list of ShangWuBean and xiawu as a list of XiaWuBean; the two element types
 * have identical fields but, being separate classes, can't share one list.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class ShuZuBean {
	private List<ShangWuBean> shangwu;
	private List<XiaWuBean> xiawu;
	
	public List<ShangWuBean> getShangwu() {
		return shangwu;
	}
	public void setShangwu(List<ShangWuBean> shangwu) {
		this.shangwu = shangwu;
	}
	public List<XiaWuBean> getXiawu() {
		return xiawu;
	}
	public void setXiawu(List<XiaWuBean> xiawu) {
		this.xiawu = xiawu;
	}
	@Override
	public String toString() {
		return "ShuZuBean [shangwu=" + shangwu + ", xiawu=" + xiawu + "]";
	}
	
		
}
