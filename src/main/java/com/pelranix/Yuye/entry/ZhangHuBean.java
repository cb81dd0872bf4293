/*
 * Plain mutable holder for six account values: a user name, a picture path, a Float amount and
 * three Integer counts, each read and written through its own getter and setter, with a toString
 * that prints all six.
 */
package com.pelranix.Yuye.entry;

public class ZhangHuBean {
	private String username;
	private String picpath;
	/**
	 * Boxed types let every field stay null until set, so unboxing one to a primitive before it
	 * has been filled throws.
	 */
	private Float money;
	private Integer dongtai;
	private Integer tongzhi;
	private Integer dynum;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public Float getMoney() {
		return money;
	}
	public void setMoney(Float money) {
		this.money = money;
	}
	public Integer getDongtai() {
		return dongtai;
	}
	public void setDongtai(Integer dongtai) {
		this.dongtai = dongtai;
	}
	public Integer getTongzhi() {
		return tongzhi;
	}
	public void setTongzhi(Integer tongzhi) {
		this.tongzhi = tongzhi;
	}
	public Integer getDynum() {
		return dynum;
	}
	public void setDynum(Integer dynum) {
		this.dynum = dynum;
	}
	@Override
	public String toString() {
		return "ZhangHuBean [username=" + username + ", picpath=" + picpath
				+ ", money=" + money + ", dongtai=" + dongtai + ", tongzhi="
				+ tongzhi + ", dynum=" + dynum + "]";
	}
	
}
