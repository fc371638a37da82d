/*
 * Stand-in for the Google Play licence checker, whose licence server can't be had here. This
 * server always refuses: every check answers dontAllow, later on the main thread, never inside
 * checkAccess. See README.md, "Stand-ins".
 */
package com.dorlanex.google.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	/** The reason given with every refusal. */
	public static final int NOT_LICENSED = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Ignores all its arguments, unlike the licensing library's checker, which keeps the policy
	 * and decodes the public key.
	 */
	public LicenseChecker(Context context, MyServerManagedPolicy policy, String encodedPublicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow(NOT_LICENSED);
			}
		});
	}
}
