/*
 * Holds one expert's id, like count, name, title, picture path, visit time, jbname and two goodat
 * texts, each through a plain getter and setter. KeShiMessageInfoBean keeps a list of these as
 * zjtd, and being Serializable lets entries be written to a stream.
 */
package com.pelranix.Yuye.entry;

import java.io.Serializable;

public class YiShengTuiJianBean  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private Integer expertid;
	/**
	 * zannum is an Integer here but a String in KeShiInfoBean and KeShiMessageInfoBean, so copying
	 * a count across needs a conversion, and a null stays null rather than 0.
	 */
	private Integer zannum;
	private String  expertgoodat;
	private String expertgoodatjibing;
	private String expertpicpath;
	private String expertname;
	private String experttitle;
	private String expertvisittime;
	private String jbname;
	
	public String getExpertgoodat() {
		return expertgoodat;
	}
	public void setExpertgoodat(String expertgoodat) {
		this.expertgoodat = expertgoodat;
	}
	public Integer getZannum() {
		return zannum;
	}
	public void setZannum(Integer zannum) {
		this.zannum = zannum;
	}
	public String getExpertgoodatjibing() {
		return expertgoodatjibing;
	}
	public void setExpertgoodatjibing(String expertgoodatjibing) {
		this.expertgoodatjibing = expertgoodatjibing;
	}
	public Integer getExpertid() {
		return expertid;
	}
	public void setExpertid(Integer expertid) {
		this.expertid = expertid;
	}
	public String getExpertpicpath() {
		return expertpicpath;
	}
	public void setExpertpicpath(String expertpicpath) {
		this.expertpicpath = expertpicpath;
	}
	public String getExpertname() {
		return expertname;
	}
	public void setExpertname(String expertname) {
		this.expertname = expertname;
	}
	public String getExperttitle() {
		return experttitle;
	}
	public void setExperttitle(String experttitle) {
		this.experttitle = experttitle;
	}
	public String getExpertvisittime() {
		return expertvisittime;
	}
	public void setExpertvisittime(String expertvisittime) {
		this.expertvisittime = expertvisittime;
	}
	public String getJbname() {
		return jbname;
	}
	public void setJbname(String jbname) {
		this.jbname = jbname;
	}
	/**
	 * Prints the two goodat fields last, out of declaration order; a null field prints as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "YiShengTuiJianBean [expertid=" + expertid + ", zannum="
				+ zannum + ", expertpicpath=" + expertpicpath + ", expertname="
				+ expertname + ", experttitle=" + experttitle
				+ ", expertvisittime=" + expertvisittime + ", jbname=" + jbname
				+ ", expertgoodatjibing=" + expertgoodatjibing
				+ ", expertgoodat=" + expertgoodat + "]";
	}
	
	
	
}
