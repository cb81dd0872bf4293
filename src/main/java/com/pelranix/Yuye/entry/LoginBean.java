/*
 * Carries the user record described in the field note below: identity, contact, balance, sign-in
 * counters, token and subscription string, each through a getter and setter. Every numeric field
 * uses a wrapper type such as Integer or Float. An absent value therefore stays null instead of
 * becoming zero, and a caller that unboxes one, for example in arithmetic or an if test, gets a
 * NullPointerException unless it checks first.
 */
package com.pelranix.Yuye.entry;

public class LoginBean {
	/*
	 * userid（Int），用户ID
phone（字符串），手机号
nickname（字符串），昵称
truename（字符串），用户真实姓名
wx_id（字符串），微信唯一标示，如果为第三方登录，此ID不能为空
loginnum（Int），用户登陆次数
userfen（Int），用户积分
money（Float），用户余额，就是用于支付外网问答的费用
medicalid（字符串），用户就症卡号
cardid（字符串），身份证号
usertypeid（Int），用户类型ID
picpath（字符串），用户头像
registertype（字符串），注册类型，不填写为手机号注册,第三方登陆直接给我填写第三方登陆唯一ID
token（字符串），密钥
signtime（Int），用户签到时间，如果没有，此字段为空
signfens（Int），用户签到送的积分时间，默认为0
signtimes（Int），累计签到次数，默认为0
dylist（字符串），用户订阅的科室，如果没有，用户订阅为空
	 */
	private Integer userid;
	private String phone;
	private String nickname;
	private String truename;
	private String wx_id;
	private Integer loginnum;
	private Integer userfen;
	/**
	 * money is a Float, a binary floating-point type, so a decimal amount such as 0.1 is held only
	 * approximately, and adding several amounts can drift by small fractions.
	 */
	private Float money;
	private String medicalid;
	private String cardid;
	private Integer usertypeid;
	private String picpath;
	private String registertype;
	private String token;
	/**
	 * signtime, signfens and signtimes have no initializers, so on a new LoginBean all three are
	 * null rather than the 0 the note gives as a default, until something calls their setters.
	 */
	private Integer signtime;
	private Integer signfens;
	private Integer signtimes;
	/**
	 * dylist is a single String, not a list; splitting it into separate entries is left to whoever
	 * reads it.
	 */
	private String dylist;
	
	public String getDylist() {
		return dylist;
	}
	public void setDylist(String dylist) {
		this.dylist = dylist;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public Integer getUserid() {
		return userid;
	}
	public void setUserid(Integer userid) {
		this.userid = userid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	/**
	 * The accessor names keep the underscore, getWx_id and setWx_id, so a mapper that derives
	 * property names from accessors sees the property as wx_id.
	 */
	public String getWx_id() {
		return wx_id;
	}
	public void setWx_id(String wx_id) {
		this.wx_id = wx_id;
	}
	public Integer getLoginnum() {
		return loginnum;
	}
	public void setLoginnum(Integer loginnum) {
		this.loginnum = loginnum;
	}
	public Integer getUserfen() {
		return userfen;
	}
	public void setUserfen(Integer userfen) {
		this.userfen = userfen;
	}
	public Float getMoney() {
		return money;
	}
	public void setMoney(Float money) {
		this.money = money;
	}
	public String getMedicalid() {
		return medicalid;
	}
	public void setMedicalid(String medicalid) {
		this.medicalid = medicalid;
	}
	public String getCardid() {
		return cardid;
	}
	public void setCardid(String cardid) {
		this.cardid = cardid;
	}
	public Integer getUsertypeid() {
		return usertypeid;
	}
	public void setUsertypeid(Integer usertypeid) {
		this.usertypeid = usertypeid;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public String getRegistertype() {
		return registertype;
	}
	public void setRegistertype(String registertype) {
		this.registertype = registertype;
	}
	public Integer getSigntime() {
		return signtime;
	}
	public void setSigntime(Integer signtime) {
		this.signtime = signtime;
	}
	public Integer getSignfens() {
		return signfens;
	}
	public void setSignfens(Integer signfens) {
		this.signfens = signfens;
	}
	public Integer getSigntimes() {
		return signtimes;
	}
	public void setSigntimes(Integer signtimes) {
		this.signtimes = signtimes;
	}

	
	/**
	 * Concatenates every field in declaration order, including token, cardid and money; a null
	 * field prints as the text null.
	 */
	@Override
	public String toString() {
		return "LoginBean [userid=" + userid + ", phone=" + phone
				+ ", nickname=" + nickname + ", truename=" + truename
				+ ", wx_id=" + wx_id + ", loginnum=" + loginnum + ", userfen="
				+ userfen + ", money=" + money + ", medicalid=" + medicalid
				+ ", cardid=" + cardid + ", usertypeid=" + usertypeid
				+ ", picpath=" + picpath + ", registertype=" + registertype
				+ ", token=" + token + ", signtime=" + signtime + ", signfens="
				+ signfens + ", signtimes=" + signtimes + ", dylist=" + dylist
				+ "]";
	}
	

}
