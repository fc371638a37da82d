package com.dorlanex.core.exception;

import android.content.Context;
import android.util.Log;

/**
 * Logs a crash, then hands it on to the handler that was installed before this one.
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "UncaughtException";

	private final Context mContext;
	private final Thread.UncaughtExceptionHandler mDefaultHandler;

	public UncaughtExceptionHandler(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Crash in " + mContext.getClass().getName() + " on " + thread.getName(), ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
