/*
 * Pairs one xingqi string with an array of expertname strings; ShuZuBean keeps a list of these as
 * shangwu, and XiaWuBean has the same shape.
 */
package com.pelranix.Yuye.entry;

import java.util.Arrays;

public class ShangWuBean {
	private String[] expertname;
	private String xingqi;
	
	public String getXingqi() {
		return xingqi;
	}
	public void setXingqi(String xingqi) {
		this.xingqi = xingqi;
	}
	public String[] getExpertname() {
		return expertname;
	}
	public void setExpertname(String[] expertname) {
		this.expertname = expertname;
	}
	@Override
	public String toString() {
		return "ShangWuBean [xingqi=" + xingqi + ", expertname="
				+ Arrays.toString(expertname) + "]";
	}
		
}
