/*
 * Holds an askid, asktitle and youyong value as a Serializable entry, which lets it sit in the
 * xgjy list of the Serializable TiWenChengGongBean.
 */
package com.pelranix.Yuye.entry;

import java.io.Serializable;

public class XiangGuanJingYanBean  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private Integer askid;
	private String asktitle;
	/**
	 * youyong is an Integer wrapper, so a missing value stays null rather than 0.
	 */
	private Integer youyong;
	
	public Integer getAskid() {
		return askid;
	}
	public void setAskid(Integer askid) {
		this.askid = askid;
	}
	public Integer getYouyong() {
		return youyong;
	}
	public void setYouyong(Integer youyong) {
		this.youyong = youyong;
	}
	public String getAsktitle() {
		return asktitle;
	}
	public void setAsktitle(String asktitle) {
		this.asktitle = asktitle;
	}
	@Override
	public String toString() {
		return "XiangGuanJingYanBean [askid=" + askid + ", youyong=" + youyong
				+ ", asktitle=" + asktitle + "]";
	}
	
}
