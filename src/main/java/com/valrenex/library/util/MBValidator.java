package com.valrenex.library.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The rules behind the validation types of the validatable views.
 */
public class MBValidator {

	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	/**
	 * Counts characters, not digits. After the optional plus there are 10 to 16 characters, with a
	 * digit first and last. "0123456789" matches, and so does "012 345 678" (11 characters, 9
	 * digits).
	 */
	private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?[0-9][0-9 -]{8,14}[0-9]");
	private static final int PASSWORD_MIN_LENGTH = 6;

	public static boolean isNotEmpty(String value) {
		return !TextUtils.isEmpty(value);
	}

	public static boolean isValidEmailAddress(String value) {
		return value != null && EMAIL.matcher(value).matches();
	}

	/**
	 * A password has at least six characters.
	 */
	public static boolean isValidPassword(String value) {
		// Any characters count, spaces included.
		return value != null && value.length() >= PASSWORD_MIN_LENGTH;
	}

	/**
	 * Both values are there and equal, as a password and its repeat must be.
	 */
	public static boolean isSame(String value, String other) {
		// Two empty or null values are never the same.
		return isNotEmpty(value) && value.equals(other);
	}

	/**
	 * Ten to sixteen digits, optionally after a plus sign, with spaces or dashes between them.
	 */
	public static boolean isValidPhoneNumber(String value) {
		return value != null && PHONE_NUMBER.matcher(value).matches();
	}

	/**
	 * The whole value matches the regular expression.
	 */
	public static boolean isValidWithPattern(String value, String pattern) {
		// The pattern is compiled on each call, and an invalid one throws PatternSyntaxException.
		return value != null && pattern != null && Pattern.compile(pattern).matcher(value).matches();
	}
}
