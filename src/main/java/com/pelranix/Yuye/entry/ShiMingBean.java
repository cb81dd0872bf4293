/*
 * Data holder for one person's identity details: truename, cardid, medicalid, phone and address.
 * All five are plain strings with unchecked setters.
 */
package com.pelranix.Yuye.entry;

public class ShiMingBean {
	private String truename;
	private String cardid;
	private String medicalid;
	private String phone;
	private String address;

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getMedicalid() {
		return medicalid;
	}

	public void setMedicalid(String medicalid) {
		this.medicalid = medicalid;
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

	@Override
	public String toString() {
		// toString includes every field, so logging an instance writes the card id, medical id and
		// phone number into the log.
		return "ShiMingBean [truename=" + truename + ", cardid=" + cardid + ", medicalid=" + medicalid + ", phone=" + phone + ", address=" + address + "]";
	}
}
