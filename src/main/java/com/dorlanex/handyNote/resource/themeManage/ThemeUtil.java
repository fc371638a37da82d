/*
 * Static helpers that turn theme attribute strings into numbers, booleans and ARGB colors,
 * returning the caller's default when the string is null per StringUtils.isNull or fails to parse.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

public class ThemeUtil {
    
    public static int parseInt(String str , int defaultValue) {
        int result = defaultValue;
        if (!StringUtils.isNull(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (Exception e) {}
        }
        
        return result;
    }
    
    public static double parseDouble(String str , double defaultValue) {
        double result = defaultValue;
        if (!StringUtils.isNull(str)) {
            try {
                result = Double.parseDouble(str);
            } catch (Exception e) {}
        }
        
        return result;
    }
    
    /**
     * Boolean.parseBoolean never throws, so any non-null text other than a case-insensitive "true"
     * yields false rather than the default.
     */
    public static boolean parseBoolean(String str , boolean defaultValue) {
        boolean result = defaultValue;
        if (!StringUtils.isNull(str)) {
            try {
                result = Boolean.parseBoolean(str);
            } catch (Exception e) {}
        }
        
        return result;
    }
    
    public static int formatColor(String color) {
        int co = 0;
        try {
            co = Integer.parseInt(color, 16);
        } catch (Exception e) {}
        // A parsed value at or below 0x00FFFFFF has no alpha byte, so full opacity is ORed in. For
        // example, "FF0000" becomes 0xFFFF0000. Unparseable text leaves 0, which becomes opaque
        // black 0xFF000000.
        if (co <= 0x00FFFFFF) {
            co = 0xFF000000 | co;
        }
        return co;
    }
}
