/*
 * Data holder for a user profile: phone, picpath, nickname, sex, birthday and address. All six are
 * strings, so birthday carries whatever text the data sends, with no date parsing or checking
 * here. An absent field stays null.
 */
package com.pelranix.Yuye.entry;

public class UserInfoBean {
	private String phone;
	private String picpath;
	private String nickname;
	private String sex;
	private String birthday;
	private String address;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		// Every field, phone included, appears in this output.
		return "UserInfoBean [phone=" + phone + ", picpath=" + picpath + ", nickname=" + nickname + ", sex=" + sex + ", birthday=" + birthday + ", address=" + address + "]";
	}
}
