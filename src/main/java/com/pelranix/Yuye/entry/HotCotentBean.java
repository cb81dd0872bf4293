/*
 * Data holder for one content item: newsid, titpic, title, keywords, markclass and hots. The id
 * and the hots count are boxed Integers, so either may be null when the data leaves it out, and
 * toString prints every field for logging.
 */
package com.pelranix.Yuye.entry;

public class HotCotentBean {
	private Integer newsid;
	private String titpic;
	private String title;
	private String keywords;
	private String markclass;
	/**
	 * This is null, not 0, when absent; unboxing it without a check throws NullPointerException.
	 */
	private Integer hots;

	public Integer getNewsid() {
		return newsid;
	}

	public void setNewsid(Integer newsid) {
		this.newsid = newsid;
	}

	public String getTitpic() {
		return titpic;
	}

	public void setTitpic(String titpic) {
		this.titpic = titpic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getMarkclass() {
		return markclass;
	}

	public void setMarkclass(String markclass) {
		this.markclass = markclass;
	}

	public Integer getHots() {
		return hots;
	}

	public void setHots(Integer hots) {
		this.hots = hots;
	}

	@Override
	public String toString() {
		return "HotCotentBean [newsid=" + newsid + ", titpic=" + titpic + ", title=" + title + ", keywords=" + keywords + ", markclass=" + markclass + ", hots=" + hots + "]";
	}
}
