/*
 * Tests whether a char is an ASCII letter, an apostrophe or caret, a Latin-1 or Latin Extended-A
 * letter, or Cyrillic.
 */
package com.dorlanex.core.util;

public abstract class CharacterUtil {

	/**
	 * 判断字符是否是字母
	 * @param c 字符
	 * @return boolean
	 */
	public static boolean isLetter(char c) {
	    return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '\'' || c == '^' || c >= '\u00C0' && c <= '\u00FF' && c != '\u00D7' && c != '\u00F7' || c >= '\u0100' && c <= '\u0178'|| c >= '\u0410' && c <= '\u044F' || c == '\u0401' || c == '\u0451';
	}
	


}
