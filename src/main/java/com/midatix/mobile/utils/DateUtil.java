/*
 * Parses a date string with one of sixteen fixed patterns chosen by a numeric type code. A new
 * formatter is built on every call, so no formatter is shared between threads.
 */
package com.midatix.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * Matches case 5 in getDateFormat, so callers can pass this name instead of the bare number.
	 */
	public static int yyyy_MM_dd_HH_mm_ss = 5; // yyyy-MM-dd HH:mm:ss

	public static Date getDateFormat(String str, int type) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat();
		// Any code outside 1 to 16 leaves the default-locale pattern from the no-argument
		// constructor in place.
		switch (type) {
		case 1:
			format.applyPattern("yyyy-MM-dd");
			break;
		case 2:
			format.applyPattern("yyyy-M-d");
			break;
		case 3:
			format.applyPattern("yy-MM-dd");
			break;
		case 4:
			format.applyPattern("yy-M-d");
			break;
		case 5:
			format.applyPattern("yyyy-MM-dd HH:mm:ss");
			break;
		case 6:
			format.applyPattern("yyyy-M-d H:m:s");
			break;
		case 7:
			format.applyPattern("yy-MM-dd HH:mm:ss");
			break;
		case 8:
			format.applyPattern("yy-M-d H:m:s");
			break;

		case 9:
			format.applyPattern("yyyy");
			break;
		case 10:
			format.applyPattern("yyyy-MM");
			break;
		case 11:
			format.applyPattern("yyyyMMdd");
			break;
		case 12:
			format.applyPattern("yyyyMM");
			break;
		case 13:
			format.applyPattern("yyMMddHHmmss");
			break;
		case 14:
			format.applyPattern("yyyyMMddHHmmss");
			break;
		case 15:
			format.applyPattern("yyyy-MM-dd HH:mm:ss.SSSZ");
			break;
		case 16:
			format.applyPattern("yyMMddHHmmssSSS");
			break;
		}

		// Throws ParseException when the start of str does not match the chosen pattern.
		return format.parse(str);
	}
}
