/*
 * Plain holder for a chosen Gregorian year, month and day, filled through its setters.
 */
package com.pelranix.Yuye.wheel;

/**
 * 时间选择器选中的公历日期
 */
public class brith_ListItem {
	private int gregorianYear;
	private int gregorianMouth;
	private int gregorianDate;

	public void setGregorianYear(int gregorianYear) {
		this.gregorianYear = gregorianYear;
	}

	public void setGregorianMouth(int gregorianMouth) {
		this.gregorianMouth = gregorianMouth;
	}

	public void setGregorianDate(int gregorianDate) {
		this.gregorianDate = gregorianDate;
	}
}
