/*
 * Maps a pair of integer codes to a short lowercase language code string, using one switch on the
 * primary code and, for two primary codes, a nested decision on the secondary code. The class is
 * abstract, keeps no state and offers one static method. Unknown primary codes yield null, so
 * callers must handle a null result.
 */
package com.dorlanex.core.util;

public abstract class LanguageUtil {
	/**
	 * Converts primary and sub-language ID codes to a language code<br> 
	 * 
	 * @param languageCode  language id code
	 * @param subLanguageCode sub language id code
	 * @return language notation, or null if the code is unknown
	 */
	public static String languageByCode( int languageCode, int subLanguageCode ){		
		// Assigned on every path of the switch, including null in the default, so it is always
		// definitely assigned before the return.
		String language;
		// Only languageCode picks the branch; subLanguageCode is read only for 0x1a and 0x2e and
		// ignored otherwise, so for example (0x09, 0x07) and (0x09, 0) both give "en".
		switch( languageCode ){
		case 0x01: language = "ar"; break;
		case 0x02: language = "bg"; break;
		case 0x03: language = "ca"; break;
		case 0x04: language = "zh"; break;
		case 0x05: language = "cs"; break;
		case 0x06: language = "da"; break;
		case 0x07: language = "de"; break;
		case 0x08: language = "el"; break;
		case 0x09: language = "en"; break;
		case 0x0a: language = "es"; break;
		case 0x0b: language = "fi"; break;
		case 0x0c: language = "fr"; break;
		case 0x0d: language = "he"; break;
		case 0x0e: language = "hu"; break;
		case 0x0f: language = "is"; break;
		case 0x10: language = "it"; break;
		case 0x11: language = "ja"; break;
		case 0x12: language = "ko"; break;
		case 0x13: language = "nl"; break;
		case 0x14: language = "no"; break;
		case 0x15: language = "pl"; break;
		case 0x16: language = "pt"; break;
		case 0x17: language = "rm"; break;
		case 0x18: language = "ro"; break;
		case 0x19: language = "ru"; break;
		// Three-way split on the secondary code: 0x04 and 0x10 give "hr", 0x14, 0x20 and 0x78 give
		// "bs", and any other value, including 0, falls to "sr"; e.g. (0x1a, 0x20) returns "bs"
		// and (0x1a, 0x0c) returns "sr". The break after the inner switch ends the outer case;
		// without it control would fall into 0x1b and overwrite the result with "sk".
		case 0x1a: switch( subLanguageCode ){
			case 0x04:
			case 0x10: language = "hr"; break;
			
			case 0x14: 
			case 0x20:
			case 0x78: 
				language = "bs"; break;
			default: language = "sr"; break;
		} break;
		case 0x1b: language = "sk"; break;
		case 0x1c: language = "sq"; break;
		case 0x1d: language = "sv"; break;
		case 0x1e: language = "th"; break;
		case 0x1f: language = "tr"; break;
		case 0x20: language = "ur"; break;
		case 0x21: language = "id"; break;
		case 0x22: language = "uk"; break;
		case 0x23: language = "be"; break;
		case 0x24: language = "sl"; break;
		case 0x25: language = "et"; break;
		case 0x26: language = "lv"; break;
		case 0x27: language = "lt"; break;
		case 0x28: language = "tg"; break;
		case 0x29: language = "fa"; break;
		case 0x2a: language = "vi"; break;
		case 0x2b: language = "hy"; break;
		case 0x2c: language = "az"; break;
		case 0x2d: language = "eu"; break;
		// Only secondary code 0x08 selects "dsb"; every other secondary value, including 0, gives
		// "wen".
		case 0x2e: language = ( subLanguageCode == 0x08 ? "dsb" : "wen" ); break;
		case 0x2f: language = "mk"; break;
		case 0x32: language = "tn"; break;
		case 0x34: language = "xh"; break;
		case 0x35: language = "zu"; break;
		case 0x36: language = "af"; break;
		case 0x37: language = "ka"; break;
		case 0x38: language = "fo"; break;
		case 0x39: language = "hi"; break;
		case 0x3a: language = "mt"; break;
		case 0x3b: language = "se"; break;
		case 0x3c: language = "ga"; break;
		case 0x3e: language = "ms"; break;
		case 0x3f: language = "kk"; break;
		case 0x40: language = "ky"; break;
		case 0x41: language = "sw"; break;
		case 0x42: language = "tk"; break;
		case 0x43: language = "uz"; break;
		case 0x44: language = "tt"; break;
		case 0x45: language = "bn"; break;
		case 0x46: language = "pa"; break;
		case 0x47: language = "gu"; break;
		case 0x48: language = "or"; break;
		case 0x49: language = "ta"; break;
		case 0x4A: language = "te"; break;
		case 0x4B: language = "kn"; break;
		case 0x4C: language = "ml"; break;
		case 0x4D: language = "as"; break;
		case 0x4E: language = "mr"; break;
		case 0x4F: language = "sa"; break;
		case 0x50: language = "mn"; break;
		case 0x51: language = "bo"; break;
		case 0x52: language = "cy"; break;
		case 0x53: language = "kh"; break;
		case 0x54: language = "lo"; break;
		case 0x56: language = "gl"; break;
		// Results are not all two letters: this and several other cases return three-letter codes,
		// so callers should not assume a fixed length.
		case 0x57: language = "kok"; break;
		case 0x58: language = "mni"; break;
		case 0x59: language = "sd"; break;
		case 0x5A: language = "syr"; break;
		case 0x5B: language = "si"; break;
		case 0x5D: language = "iu"; break;
		case 0x5E: language = "am"; break;
		case 0x5F: language = "tzm"; break;
		case 0x60: language = "ks"; break;
		case 0x61: language = "ne"; break;
		case 0x62: language = "fy"; break;
		case 0x63: language = "ps"; break;
		case 0x64: language = "fil"; break;
		case 0x65: language = "dv"; break;
		case 0x68: language = "ha"; break;
		case 0x6A: language = "yo"; break;
		case 0x6B: language = "quz"; break;
		case 0x6C: language = "ns"; break;
		case 0x6D: language = "ba"; break;
		case 0x6E: language = "lb"; break;
		case 0x6F: language = "kl"; break;
		case 0x70: language = "ig"; break;
		case 0x73: language = "ti"; break;
		case 0x78: language = "yi"; break;
		case 0x7A: language = "arn"; break;
		case 0x7C: language = "moh"; break;
		case 0x7E: language = "br"; break;
		case 0x80: language = "ug"; break;
		case 0x81: language = "mi"; break;
		case 0x82: language = "oc"; break;
		case 0x83: language = "co"; break;
		case 0x84: language = "gsw"; break;	
		case 0x85: language = "sah"; break;
		case 0x86: language = "qut"; break;
		case 0x87: language = "rw"; break;
		case 0x88: language = "wo"; break;
		case 0x8c: language = "prs"; break;
		case 0x8d: language = "mg"; break;
		// Reached for any value without a case, such as 0, negatives, gaps like 0x30 or 0x55, and
		// anything above 0x8d; the method then returns null rather than throwing.
		default: language = null;
		}
		
		return language;
	}

}
