/*
 * Data holder for one named group: an id, a jbname, and a nested jblist of JbListBean entries that
 * carry the same two fields. jblist stays null when the data has none.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class DaoZhenBean {
	private Integer id;
	private String jbname;
	private List<JbListBean> jblist;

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

	public List<JbListBean> getJblist() {
		return jblist;
	}

	public void setJblist(List<JbListBean> jblist) {
		this.jblist = jblist;
	}

	@Override
	public String toString() {
		return "DaoZhenBean [id=" + id + ", jbname=" + jbname + ", jblist=" + jblist + "]";
	}
}
