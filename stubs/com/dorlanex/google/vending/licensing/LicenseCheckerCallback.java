/*
 * Stand-in for the Google Play licensing library's callback, which can't be had here.
 * See README.md, "Stand-ins".
 */
package com.dorlanex.google.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
