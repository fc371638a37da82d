/*
 * String helpers for tagged feed text and for full-width CJK characters. They pull title, link and
 * content out of tagged text, turn img tags into label tags, strip tags, and convert between
 * full-width and half-width forms. All helpers except SubContent are static. SubContent builds its
 * output in the instance field result across its recursive calls.
 */
package com.dorlanex.handyNote.resource.view;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ParseString {
	private String result = "";

	/**
	 * Fixed offsets skip the tag text itself, for example 7 for the opening title tag; if a tag is
	 * absent indexOf gives -1 and substring can throw.
	 */
	public static HashMap<String, String> parseFeatureContent(
			HashMap<String, String> hashMap, String contents) {
		hashMap.put("title", contents.substring(contents.indexOf("<title>") + 7,
				contents.indexOf("</title>")).trim());
		// The branch is picked by any occurrence of "href", not only one inside an anchor.
		if (contents.indexOf("href") != -1) {
			// Keeps text from six characters past the start of "href=" up to two characters before
			// "<img". So one character after "=" and the two characters in front of the img tag
			// are dropped.
			hashMap.put("hret", contents.substring(contents.indexOf("href=") + 6,
				contents.indexOf("<img") - 2).trim());
			// The +4 skips the closing anchor tag. Everything after it, to the end, becomes the
			// content.
			hashMap.put("content", contents.substring(contents.indexOf("</a>") + 4,
					contents.length()).trim());
		} else {
			// The +11 skips the closing category tag.
			hashMap.put("content", contents.substring(contents.indexOf("</category>") + 11,
					contents.length()).trim());
		}
		return hashMap;
	}
    
	public static String parseSrcContent(String contents) {
		if (contents.indexOf("<img") != -1) {
			// Every img tag opening becomes a label opening, and its attributes are kept.
			String str = contents.replaceAll("<img", "<label");
			return str.trim();
		} else {
			return contents.trim();
		}
	}

	/**
	 * Appends the text before the first "<", drops everything up to the next ">", and recurses on
	 * the rest. Example: "a<b>c" gives result "a", then "c" is appended, giving "ac". Text pieces
	 * are joined without spaces. An input without "<" replaces any earlier result, whereas tagged
	 * input appends to it.
	 */
	public String SubContent(String temp) {
		if (temp.contains("<")) {
			this.result = this.result
					+ temp.substring(0, temp.indexOf("<")).trim();
			temp = temp.substring(temp.indexOf(">") + 1).trim();
			if (temp.contains("<")) {
				SubContent(temp);
			} else {
				this.result = this.result.trim() + temp.trim();
			}
		} else {
			this.result = temp.trim();
		}

		return this.result;
	}

	public static String ToDBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space becomes an ASCII space. U+FF01 through U+FF5E shift down by
			// 0xFEE0 (65248) into ASCII 0x21–0x7E, so full-width 'Ａ' U+FF21 becomes 'A' U+0041.
			if (c[i] == '　') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '｟') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static String StringFilter(String str) throws PatternSyntaxException {
	    // Maps these six full-width marks to ASCII, then deletes the corner brackets 『 and 』
	    // entirely.
	    str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("（", "(").replaceAll("）", ")").replaceAll("！", "!").replaceAll("，", ","); 
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * Relies on the unicode charset emitting a two-byte big-endian byte-order mark, so bytes 2 and 3
	 * hold the character's high and low bytes.
	 */
	public static final String BQchange(String QJstr) {
		String outStr = "";
		String Tstr = "";
		byte[] b = null;
		for (int i = 0; i < QJstr.length(); i++) {
			try {
				Tstr = QJstr.substring(i, i + 1);
				b = Tstr.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Any character whose high byte is not 0xFF gets high byte 0xFF and its low byte
			// lowered by 32. For example, 'A' (0x0041) becomes 0xFF21, full-width Ａ.
			if (b[2] != -1) {
				b[3] = (byte) (b[3] - 32);
				b[2] = -1; // FF
				try {
					outStr = outStr + new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				outStr = outStr + Tstr;
			}
		}
		return outStr;
	}

	public static final String QBchange(String QJstr) {
		String outStr = "";
		String Tstr = "";
		byte[] b = null;
		for (int i = 0; i < QJstr.length(); i++) {
			try {
				Tstr = QJstr.substring(i, i + 1);
				b = Tstr.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Reverses BQchange: high byte 0xFF becomes 0 and the low byte rises by 32, so 0xFF21
			// becomes 'A'.
			if (b[2] == -1) {
				b[3] = (byte) (b[3] + 32);
				b[2] = 0;
				try {
					outStr = outStr + new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				outStr = outStr + Tstr;
			}
		}
		return outStr;
	}

	public static final String Change(String str) throws Exception {
		try {
			// The character class also contains '|', so leading and trailing pipes are trimmed
			// along with ASCII and ideographic spaces. Any remaining ideographic spaces are then
			// removed before conversion to full width.
			str = str.replaceAll("(^[ |　]*|[ |　]*$)", "");
			str = str.replaceAll("　", "");
			return ParseString.BQchange(str);
		} catch (Exception ex) {
			throw new Exception("ERROR:" + ex.getMessage());
		}
	}
}
