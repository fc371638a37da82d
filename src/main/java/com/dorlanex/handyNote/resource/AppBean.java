/*
 * Holds app configuration read from the app.xml asset by AppParse. It covers the store name and
 * flags for ads, analytics, in-app purchase, license checking and free builds. It also holds lists
 * of companion apps and products, each with a version code. Fields are public and are also exposed
 * through getters and setters. SupportedApp and SupportedProduct are inner classes, so they must
 * be created through a bean instance, as in bean.new SupportedApp(...).
 */
package com.dorlanex.handyNote.resource;

import com.dorlanex.core.util.StringUtils;

public class AppBean {
	
	public String versionName_prev;
	public boolean bAd;
	public String appStore;
	public String[] appSubPaths;
	/**
	 * getAppSubPath puts this same default back whenever the field has been set to a value that
	 * StringUtils.isNull rejects.
	 */
	public String appSubPath = "com.dorlanex";
	public String mainActivity;
	public boolean isCheckLicense;
	public String[] supportPackages_;
	public SupportedApp[] supportedApps;
	public SupportedProduct[] supportedProducts;
	
	
	public void setAppSubPaths(String[] appSubPaths) {
		this.appSubPaths = appSubPaths;
	}
	public void setSupportedApps(SupportedApp[] supportedApps) {
		this.supportedApps = supportedApps;
	}
	
	public void setSupportedProducts(SupportedProduct[] supportedProducts) {
		this.supportedProducts = supportedProducts;
	}
	
	public boolean allowIap;
	
	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}
	public boolean isFree;
	public boolean isAllowAnalytic;
	
	public SupportedProduct[] getSupportedProducts() {
		return supportedProducts;
	}
	
	public SupportedApp[] getSupportedApps() {
		return supportedApps;
	}
	
	public String[] getAppSubPaths() {
		return appSubPaths;
	}
	public boolean isAllowAnalytic() {
		return isAllowAnalytic;
	}
	public void setAllowAnalytic(boolean isAllowAnalytic) {
		this.isAllowAnalytic = isAllowAnalytic;
	}
	public boolean isbAd() {
		return bAd;
	}
	public void setbAd(boolean bAd) {
		this.bAd = bAd;
	}
	public String getVersionName_prev() {
		return versionName_prev;
	}
	public void setVersionName_prev(String versionName_prev) {
		this.versionName_prev = versionName_prev;
	}
	public String getAppStore() {
		return appStore;
	}
	public void setAppStore(String appStore) {
		this.appStore = appStore;
	}
	public boolean isAllowIap() {
		return allowIap;
	}
	public void setAllowIap(boolean allowIap) {
		this.allowIap = allowIap;
	}
	public String getAppSubPath() {
		if (StringUtils.isNull(appSubPath)) {
			appSubPath = "com.dorlanex";
		}
		return appSubPath;
	}
	public void setAppSubPath(String appSubPath) {
		this.appSubPath = appSubPath;
	}
	public boolean isCheckLicense() {
		return isCheckLicense;
	}
	public void setCheckLicense(boolean isCheckLicense) {
		this.isCheckLicense = isCheckLicense;
	}
	
	
	public void setMainActivity(String mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	/**
	 * An installed companion app, identified by package name and a version code.
	 */
	public class SupportedApp {
		
		public String packageName;
		public int versionCode;
		/**
		 * Parses "name:version". For example, "com.x.app:12" gives packageName com.x.app and
		 * versionCode 12, and "com.x.app" alone keeps version 0. A non-numeric version, as in
		 * "a:b", sets packageName to a and leaves versionCode at 0. Parts after a second colon are
		 * ignored. Input that StringUtils.isNull rejects leaves packageName null.
		 */
		public SupportedApp(String pName) {
			versionCode = 0;
			if(!StringUtils.isNull(pName)){
				String[] ss = pName.split(":");
				if (ss.length >= 2) {
					packageName = ss[0];
					try {
						versionCode = Integer.parseInt(ss[1]);
					} catch (Exception e) {
					}
				} else if(ss.length == 1) {
					packageName = ss[0];
				}
			}
		}
		public SupportedApp(String pName, int code) {
			packageName = pName;
			versionCode = code;
		}
	}
	
	public class SupportedProduct {
		
		public String productName;
		public int versionCode;
		/**
		 * Uses the same "name:version" parsing as SupportedApp, but fills productName instead.
		 */
		public SupportedProduct(String pName) {
			versionCode = 0;
			if(!StringUtils.isNull(pName)){
				String[] ss = pName.split(":");
				if (ss.length >= 2) {
					productName = ss[0];
					try {
						versionCode = Integer.parseInt(ss[1]);
					} catch (Exception e) {
					}
				} else if(ss.length == 1) {
					productName = ss[0];
				}
			}
		}
		
		public SupportedProduct(String pName, int code) {
			productName = pName;
			versionCode = code;
		}
	}
		
}
