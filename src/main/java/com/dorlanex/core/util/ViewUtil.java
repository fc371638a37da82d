package com.dorlanex.core.util;

import android.content.Context;

public class ViewUtil {

	private final float density;

	private ViewUtil(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static ViewUtil getInstance(Context context) {
		return new ViewUtil(context);
	}

	public int convertDpToPixels(int dp) {
		return Math.round(dp * density);
	}
}
