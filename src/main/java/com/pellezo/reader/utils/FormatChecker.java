/*
 * Holds shared date formatters and string checks: emptiness, phone number, email and the
 * digit-string check in isQq. Each pattern check uses Pattern.matches, which requires the whole
 * input to match.
 */
package com.pellezo.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class FormatChecker {

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	public static final SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public static String format(SimpleDateFormat format, Date date) {
		return format.format(date);
	}

	public static boolean isEmpty(String strVal) {
		return isEmptyOrEqual(strVal, null);
	}

	public static boolean isEmptyOrEqual(String strVal, String target) {
		// Null or whitespace-only input counts as empty. Otherwise the input is compared with
		// target ignoring case, so ("NULL", "null") gives true.
		return strVal == null || strVal.trim().length() == 0
				|| ((target != null) && (strVal.equalsIgnoreCase(target)));
	}

	public static String timestampToDate(String timestamp) {
		// The timestamp is seconds as decimal text; non-numeric text throws NumberFormatException.
		long seconds = Long.parseLong(timestamp);
		return format(FormatChecker.minuteFormat, new Date(seconds*1000));
	}

	public static boolean isPhone(String phone) {
		// Optional +digits prefix, then 1, then one of 3, 4, 5, 7 or 8, then nine digits: eleven
		// digits in total, as in "13812345678".
		String regex = "(\\+\\d+)?1[34578]\\d{9}$";
		return Pattern.matches(regex, phone);
	}

	public static boolean isEmail(String email) {
		String regex = "\\w+@\\w+\\.[a-z]+(\\.[a-z]+)?";
		return Pattern.matches(regex, email);
	}

	public static boolean isQq(String qq) {
		// At least five digits with no leading zero, so "10000" passes and "01234" fails.
		String regex = "[1-9][0-9]{4,}";
		return Pattern.matches(regex, qq);
	}
}
