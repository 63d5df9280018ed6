package com.nordanix.tools.android;

/**
 * Base64 text for the byte slots kept in SharedPreferences; the JDK's codec does the work.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Standard alphabet without line breaks; malformed text throws IllegalArgumentException.
	 */
	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}
}
