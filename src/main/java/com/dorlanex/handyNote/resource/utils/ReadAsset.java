package com.dorlanex.handyNote.resource.utils;

import android.content.Context;

import com.dorlanex.core.util.FileUtil;

import java.io.InputStream;

public class ReadAsset {

	/**
	 * The asset's text as UTF-8, or null when it can't be read.
	 */
	public static String getContent(Context context, String path) {
		InputStream is = null;
		try {
			is = context.getAssets().open(path);
			return new String(FileUtil.readAll(is), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
