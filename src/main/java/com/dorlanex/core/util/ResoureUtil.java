/*
 * Looks up strings from the app's resources, either by a given id or for the fixed ok, cancel and
 * quit button texts. Every method returns null when the context is null and otherwise reads the
 * string through context.getResources().
 */
package com.dorlanex.core.util;

import android.content.Context;
import android.content.res.Resources;

import com.dorlanex.core.R;

/**
 * Resource Util
 *
 */
public class ResoureUtil {
	public final static String getString( Context context, int resId ){
		String connectDesc = null;
		if ( context != null ){
			Resources res = context.getResources();
			// An id with no string resource makes Resources.getString throw
			// Resources.NotFoundException, which is not caught here.
			connectDesc = res.getString(resId);
		}
		return connectDesc;
	}
	
	/**
	 * Get Ok button description
	 * 
	 * @param context
	 * @return
	 */
	public final static String getOkBntDesc(Context context){
		String okDesc = null;
		if ( context != null ){
			Resources res = context.getResources();
			okDesc = res.getString(R.string.bnt_ok);
		}
		return okDesc;
	}
	
	/**
	 * Get cancel button description
	 * 
	 * @param context
	 * @return
	 */
	public final static String getCancelBntDesc(Context context){
		String cancelDesc = null;
		if ( context != null ){
			Resources res = context.getResources();
			cancelDesc = res.getString(R.string.bnt_cancel);
		}
		return cancelDesc;
	}
	
	/**
	 * Get exit button description
	 * 
	 * @param context
	 * @return
	 */
	public final static String getQuitBntDesc(Context context){
		String quitDesc = null;
		if ( context != null ){
			Resources res = context.getResources();
			quitDesc = res.getString(R.string.bnt_quit);
		}
		return quitDesc;
	}
}
