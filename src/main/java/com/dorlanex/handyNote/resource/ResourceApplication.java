/*
 * Application subclass that keeps a process-wide singleton reachable through Instance(). The field
 * is set in the constructor and in onCreate and cleared in onTerminate. onCreate sets up
 * preferences, records device-type flags from build properties, runs AppParse, starts
 * LocalResourceService and initializes ThemeManager. Supported apps, supported products and the
 * license flag are read through the AppBean held here. License state is kept in preference-backed
 * options.
 */
package com.dorlanex.handyNote.resource;

import android.app.Application;
import android.content.Intent;

import com.dorlanex.core.config.PreferencesConfig;
import com.dorlanex.core.option.BooleanOption;
import com.dorlanex.core.option.LongOption;
import com.dorlanex.core.option.StringOption;
import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.HandyNoteGlobal;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.template.TemplateManager;

public class ResourceApplication extends Application {
	
	public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	
	public static final byte[] SALTS = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static final long checkLicense_count = 50;
	/**
	 * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. That is computed in int
	 * arithmetic, which it fits, then widened to long.
	 */
	public static final long checkLicense_timeout = 7 * 24 * 60 * 60 * 1000;

	public final BooleanOption CHECKEDLICENSE = new BooleanOption("system", "checkedLicense", false);
	public final LongOption CHECKEDLICENSE_TIME = new LongOption("system", "checkedLicenseTime", 0);
	public final LongOption CHECKEDLICENSE_COUNT = new LongOption("system", "checkedLicenseCount", 0);
	
	private static ResourceApplication ourApplication;
	private AppBean mAppBean = new AppBean();
	
	/**
	 * Matched as a substring of this app's package name in isCkeckLicense.
	 */
	private String checkLicensePackageName = "google";

	private boolean bSamsung;
	private boolean bKindleFire = false;
	public final StringOption LICENSE_CHECK_RANDOM_BYTES = new StringOption("license", "randomBytes", "");
	
	/**
	 * Assigning here as well as in onCreate makes Instance() return this object as soon as the
	 * platform constructs it.
	 */
	public ResourceApplication() {
		ourApplication = this;
	}

	public static ResourceApplication Instance() {
		return ourApplication;
	}
	
	public void setAppBean(AppBean value) {
		this.mAppBean = value;
	}
	
	public AppBean getAppBean() {
		return this.mAppBean;
	}

	public String[] getSubPaths() {
		String pn = getPackageName();
		return new String[] {pn};
	}

	/**
	 * Returns null when setAppBean was given null.
	 */
	public AppBean.SupportedApp[] getSupportedApps() {
		return mAppBean != null ? mAppBean.getSupportedApps() : null;
	}
	
	public AppBean.SupportedProduct[] getSupportedProducts() {
		return mAppBean != null ? mAppBean.getSupportedProducts() : null;
	}

	public boolean isInstalled(String packageName) {
		return AppHelper.isPackageInstalled(this, packageName);
	}

	/**
	 * True when either the AppBean flag is set or the package name contains
	 * checkLicensePackageName anywhere, so a package name that merely includes that text enables
	 * the check even if AppBean says no.
	 */
	public boolean isCkeckLicense() {
		String packageName = this.getPackageName();
		return (mAppBean != null && mAppBean.isCheckLicense()) || packageName.indexOf(checkLicensePackageName) != -1;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ourApplication = this;
		new PreferencesConfig(this);
		HandyNoteGlobal.setApplication(this);
		// The manufacturer is read only when the device test fails, so at most one flag ends up
		// true. Both flags are set before AppParse.parse, startService and ThemeManager run.
		String prop = AppHelper.getBuildProproperties("ro.product.device");
		if (prop != null && prop.equalsIgnoreCase("blaze")) {
			bKindleFire = true;
		} else {
			prop = AppHelper.getBuildProproperties("ro.product.manufacturer");
			if (prop != null && prop.equalsIgnoreCase("samsung")) {
				bSamsung = true;
			}
		}
		AppParse.parse(this);

		startService();
		ThemeManager.getInstance().onCreate();
	}
	
	public boolean isKindleFire() {
		return bKindleFire;
	}
	
	public boolean isSamsung() {
		return bSamsung;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Instance() returns null from here on.
		ourApplication = null;
	}

	public void startService() {
		try {
			Intent mIntent = new Intent();
			String serviceName = "com.dorlanex.handyNote.resource.LocalResourceService";	
			mIntent.setClassName(this, serviceName);
			startService(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The action extra is added only for a non-empty action; otherwise this sends the same intent
	 * as startService(). Start failures are only printed.
	 */
	public void startService(String action) {
		try {
			Intent mIntent = new Intent();
			String serviceName = "com.dorlanex.handyNote.resource.LocalResourceService";	
			mIntent.setClassName(this, serviceName);
			if (!StringUtils.isNull(action)) mIntent.putExtra(TemplateManager.PARAM_RESOURCE_ACTION, action);
			startService(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the SALTS array itself, so writes by a caller change what every later call sees. The
	 * stored LICENSE_CHECK_RANDOM_BYTES option is not read here.
	 */
	public byte[] getLicenseCheckRandomBytes() {
		return SALTS;
	}
	
}
