/*
 * Keeps process-wide, mutable names for a note application's package, activity classes, document
 * provider authority and forward parameters, plus ComponentName values built from them. The
 * component fields are derived from the package and class strings, so they change only through
 * setPackage or resetComponent. Assigning the string fields directly leaves the components stale.
 */
package com.dorlanex.core;

import android.content.ComponentName;

import com.dorlanex.core.util.StringUtils;

public class GlobalConst {
	public static String HANDYNOTE_PACKAGE = "com.dorlanex.handyNote.main";
	public static String HANDYNOTE_DOCUMENT_PROVIDER = "com.dorlanex.handyNote.document.provider";
	public static final String HANDYNOTE_NEW_CLASS = "com.dorlanex.handyNote.page.CreatPageActivity";
	public static final String HANDYNOTE_WIDGET_FORWARD = "com.dorlanex.resource.provider.client.WidgetForwardActivity";
	public static final String HANDYNOTE_NEW_DOC = "com.dorlanex.handyNote.themeManage.CreateDocumentActivity";
	public static final String HANDYNOTE_OPEN_SLIDSHOW = "com.dorlanex.handyNote.page.OpenSlidShowActivity";
	
	public static final String PARAM_PACKAGE = "packageName";
	public static final String PARAM_CLASS = "className";
	public static String FORWARD_PARAM = "com.dorlanex.handyNote.forward.param";
	public static String FORWARD_OPEN_SHELF = "com.dorlanex.handyNote.forward.shelf";
	public static String FORWARD_NEW_DOC = "com.dorlanex.handyNote.forward.newdoc";
	public static String HANDYNOTE_EDIT_CLASS = "com.dorlanex.handyNote.main.HandyNote";
	public static String HANDYNOTE_SHELF_CLASS = "com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity";
	/**
	 * Built once at class initialisation from the default package and edit class.
	 */
	public static ComponentName NOTE_COMPONENT = new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,
			GlobalConst.HANDYNOTE_EDIT_CLASS);
	/**
	 * Same object as NOTE_COMPONENT; each setter reassigns it after rebuilding NOTE_COMPONENT so
	 * the two stay equal.
	 */
	public static ComponentName NOTE_EXTERNAL_COMPONENT = NOTE_COMPONENT;
	public static ComponentName SHELF_COMPONENT = new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,
			GlobalConst.HANDYNOTE_SHELF_CLASS);
	/**
	 * When StringUtils.isNull flags the name nothing changes; otherwise the package is swapped
	 * while the edit and shelf class names are kept.
	 */
	public static void setPackage(String packageName){
		if(!StringUtils.isNull(packageName)){
			HANDYNOTE_PACKAGE = packageName;
			NOTE_COMPONENT = new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,
					GlobalConst.HANDYNOTE_EDIT_CLASS);
			SHELF_COMPONENT = new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,
					GlobalConst.HANDYNOTE_SHELF_CLASS);
			// Must follow the NOTE_COMPONENT rebuild, or it would keep the old component.
			NOTE_EXTERNAL_COMPONENT = NOTE_COMPONENT;
		}
		
	}
	/**
	 * Each argument that StringUtils.isNull flags is skipped and its field kept, yet the
	 * components are always rebuilt; resetComponent(null, editCls, null) keeps the current package
	 * and shelf class.
	 */
	public static void resetComponent(String pack,String editClass,String shelfClass){
		if(!StringUtils.isNull(pack)){
			HANDYNOTE_PACKAGE = pack;
		}
		if(!StringUtils.isNull(editClass)){
			HANDYNOTE_EDIT_CLASS = editClass;
		}
		if(!StringUtils.isNull(shelfClass)){
			HANDYNOTE_SHELF_CLASS = shelfClass;
		}
		NOTE_COMPONENT = new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,
				GlobalConst.HANDYNOTE_EDIT_CLASS);
		SHELF_COMPONENT = new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,
				GlobalConst.HANDYNOTE_SHELF_CLASS);
		NOTE_EXTERNAL_COMPONENT = NOTE_COMPONENT;
	}
	public static void setDocumentProvider(String authority){
		if(!StringUtils.isNull(authority)){
			HANDYNOTE_DOCUMENT_PROVIDER = authority;
		}
	}
}
