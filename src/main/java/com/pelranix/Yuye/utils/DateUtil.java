/*
 * Parses date text with a pattern the caller chooses, through SimpleDateFormat.
 */
package com.pelranix.Yuye.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 日期工具 */
public class DateUtil {

	/** 按 pattern 解析日期，格式不符时抛出 ParseException */
	public static Date parse(String text, String pattern) throws ParseException {
		// A new formatter is made on each call, so no formatter is shared between calls; it uses
		// the default locale and lenient parsing.
		return new SimpleDateFormat(pattern).parse(text);
	}
}
