/*
 * Runs three NumberPickers for year, month and day, found in the view it is given. The year and
 * month pickers share one listener that recomputes the day picker's range, so the last day always
 * fits the chosen month. setTime sets every range and value; the getters read the pickers' current
 * values.
 */
package com.pelranix.Yuye.wheel;

import android.view.View;
import android.widget.NumberPicker;

import com.pelranix.Yuye.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮（布局 selectbirthday），月份显示 1-12，日的范围随年月变化
 */
public class WheelMain {
	public int screenheight;
	private NumberPicker wv_year;
	private NumberPicker wv_month;
	private NumberPicker wv_day;

	public WheelMain(View timepickerview) {
		wv_year = (NumberPicker) timepickerview.findViewById(R.id.year);
		wv_month = (NumberPicker) timepickerview.findViewById(R.id.month);
		wv_day = (NumberPicker) timepickerview.findViewById(R.id.day);
		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setDayRange();
			}
		};
		wv_year.setOnValueChangedListener(days);
		wv_month.setOnValueChangedListener(days);
	}

	/** month 从 0 开始，与 Calendar.MONTH 相同 */
	public void setTime(int year, int month, int day) {
		wv_year.setMinValue(1900);
		wv_year.setMaxValue(2100);
		wv_year.setValue(year);
		wv_month.setMinValue(1);
		wv_month.setMaxValue(12);
		// Calendar months run 0-11 and the wheel shows 1-12; e.g. month 2 (March) shows as 3.
		wv_month.setValue(month + 1);
		// The day range is set before the day, so the day is checked against the chosen month's
		// length.
		setDayRange();
		wv_day.setValue(day);
	}

	private void setDayRange() {
		Calendar c = Calendar.getInstance();
		// clear drops the current time fields, so only the year, month and day set below count.
		c.clear();
		// The wheel's 1-12 month goes back to Calendar's 0-11; e.g. 2016 and 2 means February
		// 2016, whose maximum is 29.
		c.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMinValue(1);
		// If the current day is above the new maximum, NumberPicker lowers it to that maximum;
		// e.g. 31 becomes 30 when April is chosen.
		wv_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** 例如 "2015-3-18" */
	public String getTime() {
		// Numbers are not zero-padded, so March shows as 3, not 03.
		return getYear() + "-" + getMonth() + "-" + getDay();
	}

	public int getYear() {
		return wv_year.getValue();
	}

	/** 1-12 */
	public int getMonth() {
		return wv_month.getValue();
	}

	public int getDay() {
		return wv_day.getValue();
	}
}
