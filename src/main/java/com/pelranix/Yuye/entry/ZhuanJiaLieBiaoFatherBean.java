/*
 * Top level of a three-level nesting: one father string over a list of ZhuanJiaLieBiaoBean, each
 * of which holds its own list of YiShengTuiJianBean, with accessors that store and return
 * references unchanged.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class ZhuanJiaLieBiaoFatherBean {
	private String father;
	private List<ZhuanJiaLieBiaoBean> zhuanjiaxinxi;
	public String getFather() {
		return father;
	}
	public void setFather(String father) {
		this.father = father;
	}
	public List<ZhuanJiaLieBiaoBean> getZhuanjiaxinxi() {
		return zhuanjiaxinxi;
	}
	public void setZhuanjiaxinxi(List<ZhuanJiaLieBiaoBean> zhuanjiaxinxi) {
		this.zhuanjiaxinxi = zhuanjiaxinxi;
	}
	@Override
	public String toString() {
		return "ZhuanJiaLieBiaoFatherBean [father=" + father
				+ ", zhuanjiaxinxi=" + zhuanjiaxinxi + "]";
	}
	
}
