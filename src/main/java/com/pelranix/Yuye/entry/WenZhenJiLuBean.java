/*
 * Holds an unread count next to a list of AskListBean entries. unread is a boxed Integer and
 * asklist may be null, so readers must handle both cases.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

public class WenZhenJiLuBean {
	private Integer unread;
	private List<AskListBean> asklist;

	public Integer getUnread() {
		return unread;
	}

	public void setUnread(Integer unread) {
		this.unread = unread;
	}

	public List<AskListBean> getAsklist() {
		return asklist;
	}

	public void setAsklist(List<AskListBean> asklist) {
		this.asklist = asklist;
	}

	@Override
	public String toString() {
		return "WenZhenJiLuBean [unread=" + unread + ", asklist=" + asklist + "]";
	}
}
