/*
 * Data holder for a named class and its list of SonClassBean children. toString prints the name
 * followed by each child through the list's own toString.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class SelectBean {
	private String classname;
	private List<SonClassBean> sonclass;

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public List<SonClassBean> getSonclass() {
		return sonclass;
	}

	public void setSonclass(List<SonClassBean> sonclass) {
		this.sonclass = sonclass;
	}

	@Override
	public String toString() {
		return "SelectBean [classname=" + classname + ", sonclass=" + sonclass + "]";
	}
}
