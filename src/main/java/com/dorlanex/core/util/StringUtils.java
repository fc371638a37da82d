package com.dorlanex.core.util;

import java.util.Date;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True for null or ""; with bTrim also for a string of blanks.
	 */
	public static boolean isNull(String str, boolean bTrim) {
		return isNull(str) || (bTrim && str.trim().length() == 0);
	}

	public static boolean isBlank(String str) {
		return isNull(str, true);
	}

	public static String SimpleDateFormat(Date date, String format) {
		return new java.text.SimpleDateFormat(format).format(date);
	}
}
