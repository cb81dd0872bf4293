/*
 * Holds the same JbxxBean and MoreinfoBean list as LiXianWenDaJiLuBean, plus a BottomInfoBean. The
 * two classes share no parent type, so code that accepts one must handle the other separately.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class LiXianWenDaJiLuBean2 {
	private JbxxBean jbxx;
	private List<MoreinfoBean> moreinfo;
	private BottomInfoBean bottomInfo;
	
	public JbxxBean getJbxx() {
		return jbxx;
	}
	public void setJbxx(JbxxBean jbxx) {
		this.jbxx = jbxx;
	}
	public List<MoreinfoBean> getMoreinfo() {
		return moreinfo;
	}
	public void setMoreinfo(List<MoreinfoBean> moreinfo) {
		this.moreinfo = moreinfo;
	}
	
	public BottomInfoBean getBottomInfo() {
		return bottomInfo;
	}
	public void setBottomInfo(BottomInfoBean bottomInfo) {
		this.bottomInfo = bottomInfo;
	}
	
	
	/**
	 * Prints bottomInfo before moreinfo, which differs from the order the fields are declared in.
	 */
	@Override
	public String toString() {
		return "LiXianWenDaJiLuBean2 [jbxx=" + jbxx + ", bottomInfo="
				+ bottomInfo + ", moreinfo=" + moreinfo + "]";
	}
	
}
