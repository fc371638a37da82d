package com.dorlanex.core.dialog;

import android.util.Log;

/**
 * Runs long work that the user has to wait for.
 */
public class AppBodyDialogManager {

	private static AppBodyDialogManager ourInstance;

	public static AppBodyDialogManager Instance() {
		if (ourInstance == null) {
			ourInstance = new AppBodyDialogManager();
		}
		return ourInstance;
	}

	/**
	 * Runs the work at once on the caller's thread; key names what is being waited for.
	 */
	public void wait(String key, Runnable runnable) {
		Log.i("AppBodyDialogManager", key);
		runnable.run();
	}
}
