/*
 * Holds one profile for display: seven text fields, an Integer like count, a list of ChuZhenBean
 * entries, one ShuZuZhuanJiaBean and a list of YiShengTuiJianBean. Getters and setters pass values
 * straight through with no checks, and toString prints every field.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

/**
 * 专家信息实体类
 */
public class ZhuanJiaInfoBean {
	private String touxiang; //头像
	private String name;  //姓名
	private String keshi;  //科室
	private String zhicheng;  //职称
	private String scjb;  //擅长疾病
	private String scms;   //擅长描述
	private String zjjj;   //专家简介
	private Integer zannum;  //点赞数
	/**
	 * The list setters store the reference they are given, so later changes to the caller's list
	 * show through this bean and the reverse.
	 */
	private List<ChuZhenBean> czri;  //出诊日期
	private ShuZuZhuanJiaBean czrqxx; //出诊日其他信息
	/**
	 * Same element type as the list in ZhuanJiaLieBiaoBean, so both can hold the same
	 * YiShengTuiJianBean objects.
	 */
	private List<YiShengTuiJianBean> zjtj;
	public List<YiShengTuiJianBean> getZjtj() {
		return zjtj;
	}
	public void setZjtj(List<YiShengTuiJianBean> zjtj) {
		this.zjtj = zjtj;
	}
	public String getTouxiang() {
		return touxiang;
	}
	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getKeshi() {
		return keshi;
	}
	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}
	public String getZhicheng() {
		return zhicheng;
	}
	public void setZhicheng(String zhicheng) {
		this.zhicheng = zhicheng;
	}
	public String getScjb() {
		return scjb;
	}
	public void setScjb(String scjb) {
		this.scjb = scjb;
	}
	public String getScms() {
		return scms;
	}
	public void setScms(String scms) {
		this.scms = scms;
	}
	public String getZjjj() {
		return zjjj;
	}
	public void setZjjj(String zjjj) {
		this.zjjj = zjjj;
	}
	public Integer getZannum() {
		return zannum;
	}
	public void setZannum(Integer zannum) {
		this.zannum = zannum;
	}
	public List<ChuZhenBean> getCzri() {
		return czri;
	}
	public void setCzri(List<ChuZhenBean> czri) {
		this.czri = czri;
	}
	public ShuZuZhuanJiaBean getCzrqxx() {
		return czrqxx;
	}
	public void setCzrqxx(ShuZuZhuanJiaBean czrqxx) {
		this.czrqxx = czrqxx;
	}
	@Override
	public String toString() {
		// Lists and the nested bean are printed through their own toString, so the output nests
		// each element's text.
		return "ZhuanJiaInfoBean [touxiang=" + touxiang + ", name=" + name
				+ ", keshi=" + keshi + ", zhicheng=" + zhicheng + ", scjb="
				+ scjb + ", scms=" + scms + ", zjjj=" + zjjj + ", zannum="
				+ zannum + ", czri=" + czri + ", czrqxx=" + czrqxx + ", zjtj="
				+ zjtj + "]";
	}
	
	
}
