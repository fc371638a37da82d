/*
 * String keys for a goto target and a new document's parent id.
 */
package com.dorlanex.handyNote;

public class ActivityConst {
	public final static String PARAM_GOTO="goto";
	public final static String PARAM_NEW_DOCUMENT_PARENTID="document_parentid";
}
