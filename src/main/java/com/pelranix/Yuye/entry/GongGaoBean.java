package com.pelranix.Yuye.entry;

/**
 * newstitle and newstime are the row fields GongGaoAdapter is expected to show (same keys as
 * GongGaoWebBean); only newsid is read by GongGaoFragment.
 */
public class GongGaoBean {
	private Integer newsid;
	private String newstitle;
	private String newstime;

	public Integer getNewsid() {
		return newsid;
	}

	public void setNewsid(Integer newsid) {
		this.newsid = newsid;
	}

	public String getNewstitle() {
		return newstitle;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public String getNewstime() {
		return newstime;
	}

	public void setNewstime(String newstime) {
		this.newstime = newstime;
	}

	@Override
	public String toString() {
		return "GongGaoBean [newsid=" + newsid + ", newstitle=" + newstitle + ", newstime=" + newstime + "]";
	}
}
