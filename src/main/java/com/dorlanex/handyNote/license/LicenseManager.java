package com.dorlanex.handyNote.license;

import android.provider.Settings;
import android.util.Log;

import com.dorlanex.google.vending.licensing.AESObfuscator;
import com.dorlanex.google.vending.licensing.LicenseChecker;
import com.dorlanex.google.vending.licensing.LicenseCheckerCallback;
import com.dorlanex.google.vending.licensing.MyServerManagedPolicy;
import com.dorlanex.handyNote.resource.ResourceApplication;

public class LicenseManager {

	public static final int License_allow = 1000;
	public static final int License_dontallow = 1001;
	public static final int License_error = 1002;

	/**
	 * Returns false without an app instance. Returns true when license checking is off or a
	 * success is already stored. Otherwise it starts a new check and still grants access while the
	 * failure count is below 50. The answer to that check arrives later through the callback, so
	 * this call reads the count as it stood before that answer.
	 */
	public static boolean isAllowAccess() {
		boolean bRet = false;
		if (ResourceApplication.Instance() != null) {
			if (!ResourceApplication.Instance().isCkeckLicense()) {
				bRet = true;
			} else {

				if (ResourceApplication.Instance().CHECKEDLICENSE.getValue()) {
					bRet = true;
				} else {
					doCheck();
					if (ResourceApplication.Instance().CHECKEDLICENSE_COUNT
							.getValue() < 50) {// allow used 50 times, then
												// check
						bRet = true;
					}
				}
			}
		}
		return bRet;
	}

	/**
	 * Gives the remaining grace uses as 50 minus the failure count, floored at 0. A count of 12
	 * gives 38, and a count of 53 gives 0.
	 */
	public static long AllowUseNum() {
		long rentrun = 50 - ResourceApplication.Instance().CHECKEDLICENSE_COUNT
				.getValue();
		if (rentrun < 0)
			rentrun = 0;
		return rentrun;
	}

	/**
	 * Makes the same decision as isAllowAccess, but without the grace count and without starting a
	 * check. It returns true only when checking is off or a success is stored.
	 */
	public static boolean isLicensed() {
		boolean bRet = false;
		if (ResourceApplication.Instance() == null) {
			return bRet;
		}
		if (!ResourceApplication.Instance().isCkeckLicense())
			bRet = true;
		else
			bRet = ResourceApplication.Instance().CHECKEDLICENSE.getValue();
		return bRet;
	}

	/**
	 * Receives the license verdict and persists it on the app singleton. allow clears the failure
	 * count and stamps the check time in milliseconds.
	 */
	public static class MyLicenseCheckerCallback implements
	LicenseCheckerCallback {

		@Override
		public void allow(int reason) {
			ResourceApplication.Instance().CHECKEDLICENSE_COUNT.setValue(0l);
			ResourceApplication.Instance().CHECKEDLICENSE.setValue(true);
			ResourceApplication.Instance().CHECKEDLICENSE_TIME
			.setValue(System.currentTimeMillis());
		}

		/**
		 * A refusal and an application error are treated alike. Each clears the success flag and
		 * counts as one more failed use toward the limit of 50.
		 */
		@Override
		public void dontAllow(int reason) {
			ResourceApplication.Instance().CHECKEDLICENSE.setValue(false);
			ResourceApplication.Instance().CHECKEDLICENSE_COUNT
			.setValue(ResourceApplication.Instance().CHECKEDLICENSE_COUNT
					.getValue() + 1);
		}

		@Override
		public void applicationError(int errorCode) {
			Log.d("", "ercode=" + errorCode);
			ResourceApplication.Instance().CHECKEDLICENSE.setValue(false);
			ResourceApplication.Instance().CHECKEDLICENSE_COUNT
			.setValue(ResourceApplication.Instance().CHECKEDLICENSE_COUNT
					.getValue() + 1);
		}

	}

	/**
	 * Skips the check silently if either argument is null.
	 */
	public static void doCheck(LicenseChecker mChecker,
			MyLicenseCheckerCallback mLicenseCheckerCallback) {
		if (mChecker != null && mLicenseCheckerCallback != null)
			mChecker.checkAccess(mLicenseCheckerCallback);

	}

	/*
	 * check App is allow
	 */
	public static void doCheck() {
		if(ResourceApplication.Instance()!=null){

			// A checker is built only while no success is stored, so once access is allowed later
			// calls do nothing.
			if (!ResourceApplication.Instance().CHECKEDLICENSE.getValue()) {
				String deviceId = Settings.Secure.getString(ResourceApplication
						.Instance().getContentResolver(), "android_id");

				MyLicenseCheckerCallback mLicenseCheckerCallback = new MyLicenseCheckerCallback();
				byte[] SALTs = ResourceApplication.Instance()
						.getLicenseCheckRandomBytes();
				MyServerManagedPolicy mServerManagedPolicy = new MyServerManagedPolicy(
						ResourceApplication.Instance(), new AESObfuscator(SALTs,
								ResourceApplication.Instance().getPackageName(),
								deviceId));
				LicenseChecker mChecker = new LicenseChecker(
						ResourceApplication.Instance(), mServerManagedPolicy,
						"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuXOXXnXbEDp9AwLfBlJwSbEXk6oBcITm2wKGX+XsZsaVv4V3K+Zh3P+b3xk5BbiH4tLLHqru4woC6MkYaNUl72uNAu2cqrKpzIo9TaaGYpZqVw5y8QoZ0ybkMswQxssYELF7Y2aljqUGHxSfqxal/a+V4dcMCPWWSr95aFLW4HUCr6tj2uHkCYtWOMoWLRtPsI1BjTpkeNc8GdmYaF9pF19ywLhriCz76UbcUAF+wBGnyVVM2G9v+qqmDGuV6AAudRl4FqeZI7uTPifSGOPB6AitANrO3nxPEKQiIEkR7Z5Klb3XUGy40gXbEovHh2e/9dVGBMYAxuVwYB842IT5RwIDAQAB");
				doCheck(mChecker, mLicenseCheckerCallback);
			}
		}

	}
}
