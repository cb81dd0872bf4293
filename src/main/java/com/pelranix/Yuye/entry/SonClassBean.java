/*
 * Holds one entry with an id, a classname and two flags, issel and isbx, through plain getters and
 * setters.
 */
package com.pelranix.Yuye.entry;

public class SonClassBean {
	private Integer id;
	private String classname;
	/**
	 * issel is a String while isbx is an Integer, so the two flags are tested differently: equals
	 * for the text, and a null check before unboxing the number.
	 */
	private String issel;
	private Integer isbx;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getIssel() {
		return issel;
	}

	public void setIssel(String issel) {
		this.issel = issel;
	}

	public Integer getIsbx() {
		return isbx;
	}

	public void setIsbx(Integer isbx) {
		this.isbx = isbx;
	}

	@Override
	public String toString() {
		return "SonClassBean [id=" + id + ", classname=" + classname
				+ ", issel=" + issel + ", isbx=" + isbx + "]";
	}
	
	
}
