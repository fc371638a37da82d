/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorlanex.handyNote.resource.themeManage;

public class I18nUtil {
}
