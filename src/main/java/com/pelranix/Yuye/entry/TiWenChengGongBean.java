/*
 * Bundles twsj, jbzzname, one AskNrBean and a list of XiangGuanJingYanBean entries as a
 * Serializable holder with plain getters and setters.
 */
package com.pelranix.Yuye.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class TiWenChengGongBean  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String twsj;
	private String jbzzname;
	private AskNrBean asknr;
	/**
	 * Declared as ArrayList rather than List, so setXgjy accepts only an ArrayList. Serializing
	 * succeeds only if the AskNrBean and every list element are serializable, which
	 * XiangGuanJingYanBean is.
	 */
	private ArrayList<XiangGuanJingYanBean> xgjy;
	public String getTwsj() {
		return twsj;
	}
	public void setTwsj(String twsj) {
		this.twsj = twsj;
	}
	public String getJbzzname() {
		return jbzzname;
	}
	public void setJbzzname(String jbzzname) {
		this.jbzzname = jbzzname;
	}
	public AskNrBean getAsknr() {
		return asknr;
	}
	public void setAsknr(AskNrBean asknr) {
		this.asknr = asknr;
	}
	public ArrayList<XiangGuanJingYanBean> getXgjy() {
		return xgjy;
	}
	public void setXgjy(ArrayList<XiangGuanJingYanBean> xgjy) {
		this.xgjy = xgjy;
	}
	@Override
	public String toString() {
		return "TiWenChengGongBean [twsj=" + twsj + ", jbzzname=" + jbzzname
				+ ", asknr=" + asknr + ", xgjy=" + xgjy + "]";
	}
	
	
	
}
