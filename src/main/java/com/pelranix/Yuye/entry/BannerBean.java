/*
 * Data holder for one banner entry, a pic string and a news string; toString lists both for
 * logging.
 */
package com.pelranix.Yuye.entry;

public class BannerBean {
	private String pic;
	private String news;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}

	@Override
	public String toString() {
		return "BannerBean [pic=" + pic + ", news=" + news + "]";
	}
}
