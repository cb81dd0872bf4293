/*
 * Leaf entry of DaoZhenBean.jblist with an id and a jbname. Its toString lets a nested list print
 * in full inside DaoZhenBean.toString.
 */
package com.pelranix.Yuye.entry;

public class JbListBean {
	private Integer id;
	private String jbname;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getJbname() {
		return jbname;
	}

	public void setJbname(String jbname) {
		this.jbname = jbname;
	}

	@Override
	public String toString() {
		return "JbListBean [id=" + id + ", jbname=" + jbname + "]";
	}
}
