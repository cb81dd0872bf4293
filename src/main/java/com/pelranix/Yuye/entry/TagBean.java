/*
 * Holds two boolean flags, nan and zheng, which are both true on a new instance until a setter
 * clears them.
 */
package com.pelranix.Yuye.entry;

public class TagBean {
	private boolean  nan=true;
	private boolean  zheng=true;
	public boolean isNan() {
		return nan;
	}
	public void setNan(boolean nan) {
		this.nan = nan;
	}
	public boolean isZheng() {
		return zheng;
	}
	public void setZheng(boolean zheng) {
		this.zheng = zheng;
	}
	@Override
	public String toString() {
		return "TagBean [nan=" + nan + ", zheng=" + zheng + "]";
	}
	
	
}
