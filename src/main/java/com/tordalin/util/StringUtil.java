/*
 * True only for a string that is neither null nor empty; whitespace-only text counts as not empty.
 */
package com.tordalin.util;

public final class StringUtil {
	public static boolean isNotEmpty(String field) {
		if (field != null && !"".equals(field)) {
			return true;
		} else {
			return false;
		}
	}
}
