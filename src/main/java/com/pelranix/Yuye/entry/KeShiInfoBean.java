/*
 * Holds one entry's id, name, click count, picture, introduction and like count, each read and
 * written through a plain getter and setter pair.
 */
package com.pelranix.Yuye.entry;

import java.io.Serializable;

/**
 * Serializable lets instances be written to a byte stream; this works because every field is an
 * Integer or a String, and both are serializable.
 */
public class KeShiInfoBean  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private Integer departmentid;//科室id
	private String departmentname;//科室名称
	private Integer onclick;//点击量
	private String departmentpic;//科室图片
	private String departmentintroduce;//科室简介
	/**
	 * The like count is a String, unlike the Integer counts beside it, so arithmetic on it needs a
	 * parse first.
	 */
	private String zannum;//赞数量
	
	
	public Integer getDepartmentid() {
		return departmentid;
	}
	public void setDepartmentid(Integer departmentid) {
		this.departmentid = departmentid;
	}
	public String getDepartmentname() {
		return departmentname;
	}
	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}
	public Integer getOnclick() {
		return onclick;
	}
	public void setOnclick(Integer onclick) {
		this.onclick = onclick;
	}
	public String getDepartmentpic() {
		return departmentpic;
	}
	public void setDepartmentpic(String departmentpic) {
		this.departmentpic = departmentpic;
	}
	public String getDepartmentintroduce() {
		return departmentintroduce;
	}
	public void setDepartmentintroduce(String departmentintroduce) {
		this.departmentintroduce = departmentintroduce;
	}
	public String getZannum() {
		return zannum;
	}
	public void setZannum(String zannum) {
		this.zannum = zannum;
	}
	@Override
	public String toString() {
		return "KeShiInfoBean [departmentid=" + departmentid
				+ ", departmentname=" + departmentname + ", onclick=" + onclick
				+ ", departmentpic=" + departmentpic + ", departmentintroduce="
				+ departmentintroduce + ", zannum=" + zannum + "]";
	}
	
	
}
