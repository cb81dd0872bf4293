/*
 * Combines one JbxxBean with a list of MoreinfoBean rows as a plain holder; each row carries an
 * expertid, hf-prefixed fields and a haoping value.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class LiXianWenDaJiLuBean {
	private JbxxBean jbxx;
	private List<MoreinfoBean> moreinfo;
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
	@Override
	public String toString() {
		return "LiXianWenDaJiLuBean [jbxx=" + jbxx + ", moreinfo=" + moreinfo
				+ "]";
	}
	
}
