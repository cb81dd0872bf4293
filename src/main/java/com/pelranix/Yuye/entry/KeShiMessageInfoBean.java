/*
 * Gathers what one department view needs into one object: text fields, an array of picture paths,
 * a list of YiShengTuiJianBean entries, a list of ChuZhenBean entries, and a ShuZuBean holding
 * shangwu and xiawu lists.
 */
package com.pelranix.Yuye.entry;

import java.util.Arrays;
import java.util.List;

/**
 * 科室信息
 */
public class KeShiMessageInfoBean {
	private String keshiname;//科室名称
	private String keshimiaoshu;//科室描述
	private String tszl;//特色专栏
	private String zannum;//赞
	private String[] departpics;//科室里面的图片
	private List<YiShengTuiJianBean> zjtd;//专家团队
	private List<ChuZhenBean> czri;//出诊信息
	/**
	 * czzj is a ShuZuBean; its shangwu and xiawu lists hold ShangWuBean and XiaWuBean rows, and
	 * each row is a xingqi string plus an array of expertname strings.
	 */
	private ShuZuBean czzj;
	public String getZannum() {
		return zannum;
	}
	public void setZannum(String zannum) {
		this.zannum = zannum;
	}
	public String getKeshiname() {
		return keshiname;
	}
	public void setKeshiname(String keshiname) {
		this.keshiname = keshiname;
	}
	public String getKeshimiaoshu() {
		return keshimiaoshu;
	}
	public void setKeshimiaoshu(String keshimiaoshu) {
		this.keshimiaoshu = keshimiaoshu;
	}
	public String getTszl() {
		return tszl;
	}
	public void setTszl(String tszl) {
		this.tszl = tszl;
	}
	public String[] getDepartpics() {
		return departpics;
	}
	/**
	 * The array is stored and returned as the same reference with no copy, so a later change a
	 * caller makes to it shows up in this bean too.
	 */
	public void setDepartpics(String[] departpics) {
		this.departpics = departpics;
	}
	public List<YiShengTuiJianBean> getZjtd() {
		return zjtd;
	}
	public void setZjtd(List<YiShengTuiJianBean> zjtd) {
		this.zjtd = zjtd;
	}
	public List<ChuZhenBean> getCzri() {
		return czri;
	}
	public void setCzri(List<ChuZhenBean> czri) {
		this.czri = czri;
	}
	public ShuZuBean getCzzj() {
		return czzj;
	}
	public void setCzzj(ShuZuBean czzj) {
		this.czzj = czzj;
	}
	/**
	 * Uses Arrays.toString for departpics because an array's own toString prints only a type and
	 * hash code; the lists and czzj rely on their elements' toString.
	 */
	@Override
	public String toString() {
		return "KeShiMessageInfoBean [keshiname=" + keshiname
				+ ", keshimiaoshu=" + keshimiaoshu + ", tszl=" + tszl
				+ ", zannum=" + zannum + ", departpics="
				+ Arrays.toString(departpics) + ", zjtd=" + zjtd + ", czri="
				+ czri + ", czzj=" + czzj + "]";
	}
	
		
	
}
