package com.melveza.realmadrid.utils;

public class StringUtility {
	/** True for null and for text that is empty or only white space. */
	public static boolean isEmptyString(String text) {
		return text == null || text.trim().length() == 0;
	}
}
