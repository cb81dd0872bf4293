/*
 * Has the same shape as ShangWuBean, a xingqi string and an expertname array, and is kept as a
 * separate type so ShuZuBean's xiawu list holds only these entries.
 */
package com.pelranix.Yuye.entry;

import java.util.Arrays;

public class XiaWuBean{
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
		return "XiaWuBean [xingqi=" + xingqi + ", expertname="
				+ Arrays.toString(expertname) + "]";
	}
		
}
