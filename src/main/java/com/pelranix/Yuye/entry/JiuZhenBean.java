/*
 * Data holder for one person record: mrid, name, sex, age, moren, idcard, phone, address and gx.
 * The numeric fields are boxed Integers, so any of them may be null. Every field is a plain getter
 * and setter pair with no checks on the values.
 */
package com.pelranix.Yuye.entry;

/**
 * moren (1 = default) is unboxed by JiuZhenAdapter and JiuZhenRenActivity, so it must be non-null.
 */
public class JiuZhenBean {
	private Integer mrid;
	private String name;
	private String sex;
	/**
	 * Unlike sex, age is numeric; for example, 35 is stored as the number 35, not as text.
	 */
	private Integer age;
	private Integer moren;
	private String idcard;
	private String phone;
	private String address;
	private String gx;

	public Integer getMrid() {
		return mrid;
	}

	public void setMrid(Integer mrid) {
		this.mrid = mrid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Integer getMoren() {
		return moren;
	}

	public void setMoren(Integer moren) {
		this.moren = moren;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGx() {
		return gx;
	}

	public void setGx(String gx) {
		this.gx = gx;
	}

	@Override
	public String toString() {
		// toString prints every field, including idcard, phone and address, so logging an instance
		// writes those values into the log.
		return "JiuZhenBean [mrid=" + mrid + ", name=" + name + ", sex=" + sex + ", age=" + age + ", moren=" + moren + ", idcard=" + idcard + ", phone=" + phone + ", address=" + address + ", gx=" + gx + "]";
	}
}
