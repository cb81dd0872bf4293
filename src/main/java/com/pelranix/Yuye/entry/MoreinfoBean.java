/*
 * Holds one row of the moreinfo list used by both LiXianWenDaJiLuBean and LiXianWenDaJiLuBean2.
 * Each row has an expertid, hf-prefixed fields, a username, an image path and a haoping value,
 * each reached through a plain getter and setter.
 */
package com.pelranix.Yuye.entry;

public class MoreinfoBean {
	private Integer expertid;
	private Integer hfid;
	/**
	 * ishf is an Integer rather than a boolean, so callers compare its value and must allow for
	 * null.
	 */
	private Integer ishf;
	/**
	 * hftime stays a String, so no date parsing or checking happens here.
	 */
	private String hftime;
	private String hfnr;
	private String username;
	private String imgpath;
	private Integer haoping;
	
	
	
	public Integer getHaoping() {
		return haoping;
	}
	public void setHaoping(Integer haoping) {
		this.haoping = haoping;
	}
	public Integer getExpertid() {
		return expertid;
	}
	public void setExpertid(Integer expertid) {
		this.expertid = expertid;
	}
	public Integer getHfid() {
		return hfid;
	}
	public void setHfid(Integer hfid) {
		this.hfid = hfid;
	}
	public Integer getIshf() {
		return ishf;
	}
	public void setIshf(Integer ishf) {
		this.ishf = ishf;
	}
	public String getHftime() {
		return hftime;
	}
	public void setHftime(String hftime) {
		this.hftime = hftime;
	}
	public String getHfnr() {
		return hfnr;
	}
	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	@Override
	public String toString() {
		return "MoreinfoBean [expertid=" + expertid + ", haoping=" + haoping
				+ ", hfid=" + hfid + ", ishf=" + ishf + ", hftime=" + hftime
				+ ", hfnr=" + hfnr + ", username=" + username + ", imgpath="
				+ imgpath + "]";
	}
	
}
