/*
 * Data holder for one category entry: id, classname, pic and isnew. The numbers are boxed
 * Integers, so a field absent from the data stays null rather than 0, and unboxing it throws
 * NullPointerException.
 */
package com.pelranix.Yuye.entry;

/**
 * isnew is unboxed by DiscoverFragment for logged-in users, so the server must send it then.
 */
public class BottomBean {
	private Integer id;
	private String classname;
	private String pic;
	private Integer isnew;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public Integer getIsnew() {
		return isnew;
	}

	public void setIsnew(Integer isnew) {
		this.isnew = isnew;
	}

	@Override
	public String toString() {
		return "BottomBean [id=" + id + ", classname=" + classname + ", pic=" + pic + ", isnew=" + isnew + "]";
	}
}
