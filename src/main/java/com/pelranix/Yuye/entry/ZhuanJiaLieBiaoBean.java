/*
 * Pairs one group name with the list of YiShengTuiJianBean filed under it;
 * ZhuanJiaLieBiaoFatherBean holds a list of these.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

/**
 * 专家列表信息实体类
 */
public class ZhuanJiaLieBiaoBean {
	private String keshiName;  //科室分类名
	/**
	 * Stored by reference without a copy, and null until set.
	 */
	private List<YiShengTuiJianBean> zhuanjiaInfo;  //科室分类下的专家
	public String getKeshiName() {
		return keshiName;
	}
	public void setKeshiName(String keshiName) {
		this.keshiName = keshiName;
	}
	
	public List<YiShengTuiJianBean> getZhuanjiaInfo() {
		return zhuanjiaInfo;
	}
	public void setZhuanjiaInfo(List<YiShengTuiJianBean> zhuanjiaInfo) {
		this.zhuanjiaInfo = zhuanjiaInfo;
	}
	@Override
	public String toString() {
		return "ZhuanJiaLieBiaoBean [keshiName=" + keshiName
				+ ", zhuanjiaInfo=" + zhuanjiaInfo + "]";
	}
	
}
