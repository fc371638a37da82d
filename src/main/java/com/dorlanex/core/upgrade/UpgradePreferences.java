/*
 * Keeps update-check state in a private SharedPreferences file: whether an update is still pending
 * and when the last check ran. One instance is created lazily and reused, and all writes go
 * through its single shared editor.
 */
package com.dorlanex.core.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

public class UpgradePreferences {
	private String DB_NAME = "Update.db";
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	private Context context;
	private static UpgradePreferences instance;

	private UpgradePreferences(Context context) {
		// The application context, so the singleton keeps no activity alive.
		this.context = context.getApplicationContext();
		settings = this.context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	/**
	 * Not synchronized; only the context passed on the first call is used.
	 */
	public static UpgradePreferences getInstance(Context context) {
		if (instance == null) {
			instance = new UpgradePreferences(context);
		}
		return instance;
	}

	public boolean getIsNeedCheckUpdate() {
		return settings.getBoolean("IsNeedCheckUpdate", false);
	}

	/**
	 * Zero when never set, so the first check always runs.
	 */
	public long getUpdateTime() {
		return settings.getLong("updateTime", 0);
	}

	public void setIsNeedCheckUpdate(boolean value) {
		if (settings.contains("IsNeedCheckUpdate")) {
			editor.remove("IsNeedCheckUpdate");
		}
		editor.putBoolean("IsNeedCheckUpdate", value);
		// commit writes synchronously, blocking the calling thread until the value is stored.
		editor.commit();
	}
	
	public void setUpdateTime(long value) {
		if (settings.contains("updateTime")) {
			editor.remove("updateTime");
		}
		editor.putLong("updateTime", value);
		editor.commit();
	}
}
