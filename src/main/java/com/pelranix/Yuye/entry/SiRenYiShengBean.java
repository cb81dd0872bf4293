/*
 * Holds one expert's profile fields, counters and contact details, each through a plain getter and
 * setter, with a toString that lists all seventeen fields. The flags and counts are Integer
 * wrappers, so an unset value is null, and unboxing it, for example in an if test, throws
 * NullPointerException.
 */
package com.pelranix.Yuye.entry;

public class SiRenYiShengBean {
	private Integer zixun_userid;//专家id
	/**
	 * isonline and isdz hold Integer codes, not booleans; nothing here says which values mean yes,
	 * so callers must compare against the values the data source sends.
	 */
	private Integer isonline;//是否在线
	private Integer isdz;//是否点赞
	private Integer servicepeople;//专家服务用户
	private Integer online_answer;//在线回答
	private Integer offline_answer;//离线回答
	private Integer goodping;//专家好评
	private Integer score;//评分
	/**
	 * zannum is an Integer here but a String in KeShiInfoBean and KeShiMessageInfoBean, so moving
	 * a count between them needs a conversion.
	 */
	private Integer zannum;//赞 
	private String imgpath;//图片地址
	private String name;//名称
	private String ydtime;//预定时间
	private String zc;//专长
	/**
	 * qq, telphone and phone are Strings, so leading zeros and characters such as plus or dash are
	 * kept exactly as given.
	 */
	private String qq;//QQ号
	private String telphone;//电话
	private String phone;//手机号
	/**
	 * zybh is passed through unchanged; nothing here checks its format.
	 */
	private String zybh;
	
	public Integer getZannum() {
		return zannum;
	}
	public void setZannum(Integer zannum) {
		this.zannum = zannum;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getZybh() {
		return zybh;
	}
	public void setZybh(String zybh) {
		this.zybh = zybh;
	}
	public Integer getIsdz() {
		return isdz;
	}
	public void setIsdz(Integer isdz) {
		this.isdz = isdz;
	}
	public String getZc() {
		return zc;
	}
	public void setZc(String zc) {
		this.zc = zc;
	}

	/**
	 * The accessors for zixun_userid, online_answer and offline_answer keep the underscores, so a
	 * mapper that derives property names from them sees names such as zixun_userid.
	 */
	public Integer getZixun_userid() {
		return zixun_userid;
	}
	public void setZixun_userid(Integer zixun_userid) {
		this.zixun_userid = zixun_userid;
	}
	public Integer getIsonline() {
		return isonline;
	}
	public void setIsonline(Integer isonline) {
		this.isonline = isonline;
	}
	public Integer getServicepeople() {
		return servicepeople;
	}
	public void setServicepeople(Integer servicepeople) {
		this.servicepeople = servicepeople;
	}
	public Integer getOnline_answer() {
		return online_answer;
	}
	public void setOnline_answer(Integer online_answer) {
		this.online_answer = online_answer;
	}
	public Integer getOffline_answer() {
		return offline_answer;
	}
	public void setOffline_answer(Integer offline_answer) {
		this.offline_answer = offline_answer;
	}
	public Integer getGoodping() {
		return goodping;
	}
	public void setGoodping(Integer goodping) {
		this.goodping = goodping;
	}
	public Integer getScore() {
		return score;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getYdtime() {
		return ydtime;
	}
	public void setYdtime(String ydtime) {
		this.ydtime = ydtime;
	}
	@Override
	public String toString() {
		return "SiRenYiShengBean [zixun_userid=" + zixun_userid
				+ ", isonline=" + isonline + ", isdz=" + isdz
				+ ", servicepeople=" + servicepeople + ", online_answer="
				+ online_answer + ", offline_answer=" + offline_answer
				+ ", goodping=" + goodping + ", score=" + score + ", zannum="
				+ zannum + ", imgpath=" + imgpath + ", name=" + name
				+ ", ydtime=" + ydtime + ", zc=" + zc + ", qq=" + qq
				+ ", telphone=" + telphone + ", phone=" + phone + ", zybh="
				+ zybh + "]";
	}

	
	
}
