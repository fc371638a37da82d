/*
 * Maps product and resource-pack keys to Android package names, finds which of them are installed,
 * and launches them. getPackageName picks one package from a store key and a product key.
 * getSuggestedStoreAndPackageName may change the store before calling getPackageName. The
 * installed-package lookups walk the candidate arrays in APPS in order and ask AppHelper about
 * each one. The device flags and the Play check come from ResourceApplication.Instance(), not from
 * the context argument, so results depend on that shared application object.
 */
package com.dorlanex.handyNote.resource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductManager {
	
	public static final String PRODUCT_HandyNote = "handyNote";
	public static final String PRODUCT_HandyNote_KINDLE = "handyNote_kindle";
	public static final String PRODUCT_TagOnVoice = "TagOnVoice";
	public static final String PRODUCT_NotesOnLife = "NotesOnLife";
	public static final String PRODUCT_HandyAlbum = "HandyAlbum";
	
	public static final String RESOURCE_Classic = "Classic";
	public static final String RESOURCE_Album1 = "Album1";
	public static final String RESOURCE_Diary = "Diary";
	public static final String RESOURCE_Health = "Health";
	
	public static final String DEFAULT_PACKAGENAME = "com.dorlanex.handyNote.google";
	
	/**
	 * Keys are the PRODUCT_ and RESOURCE_ constants. Each candidate array is ordered, and the
	 * installed-package lookups stop at the first match, so array order sets priority. Lookup is
	 * by exact key, which is case-sensitive, unlike the equalsIgnoreCase product checks in
	 * getPackageName.
	 */
	public static final Map<String, String[]> APPS = new HashMap<String, String[]>();

	/**
	 * Sentinel that the versioned getInstalledPackageName returns in place of a package name, so
	 * callers must compare against it before using the result as a package.
	 */
	public static final String VERSIONCODE_LOWER = "versioncode_lower";
	
	static {
		APPS.put(PRODUCT_HandyNote, new String[]{
				"com.dorlanex.handyNote.google",
				"com.dorlanex.handyNote.general",
				"com.dorlanex.handyNote.main"}
			);
		
		APPS.put(PRODUCT_HandyNote_KINDLE, new String[]{
				"com.dorlanex.handyNote.main"}
			);
		APPS.put(PRODUCT_NotesOnLife, new String[]{
				"com.dorlanex.notesOnLife.google",
				"com.dorlanex.notesOnLife.amazon",
				"com.dorlanex.handyNote.samsung"}
			);
		APPS.put(PRODUCT_HandyAlbum, new String[]{
				"com.dorlanex.handyNote.photo.google",
				"com.dorlanex.handyNote.photo.amazon",
				"com.dorlanex.handyNote.photo.samsung"}
			);
		
		APPS.put(PRODUCT_TagOnVoice, new String[]{
				"com.dorlanex"}
			);
		
		APPS.put(RESOURCE_Classic, new String[]{
				"com.dorlanex.handyNote.resourcePackageClassic.free",
				"com.dorlanex.handyNote.resourcePackageClassic.amazon",
				"com.dorlanex.handyNote.resourcePackageClassic.samsung"}
		);
		
		APPS.put(RESOURCE_Album1, new String[]{
				"com.dorlanex.handyNote.resourcePackageAlbum1.free",
				"com.dorlanex.handyNote.resourcePackageAlbum1.amazon",
				"com.dorlanex.handyNote.resourcePackageAlbum1.samsung"}
		);
		
		APPS.put(RESOURCE_Diary, new String[]{
				"com.dorlanex.handyNote.resourcePackageDiary.google",
				"com.dorlanex.handyNote.resourcePackageDiary.amazon",
				"com.dorlanex.handyNote.resourcePackageDiary.samsung"}
		);
		
		APPS.put(RESOURCE_Health, new String[]{
				"com.dorlanex.handyNote.resourcePackageHealth.free",
				"com.dorlanex.handyNote.resourcePackageHealth.amazon",
				"com.dorlanex.handyNote.resourcePackageHealth.samsung"}
		);
		
	}
	
	
	
	/**
	 * Returns a two-element array of store and package, or null when the context is null or either
	 * string is empty. The package slot can still be null when getPackageName has no mapping for
	 * that store and product.
	 */
	public static final String[] getSuggestedStoreAndPackageName(Context context, String appStore, String productName) {
		
		String[] values = null;
		if (context != null && !StringUtils.isNull(appStore) && !StringUtils.isNull(productName)) {
			values = new String[2];
			String suggestedStore = appStore;
			
			// The store test ignores case. Any other store is replaced whenever
			// AppHelper.isHasGooglePlay reports true for the application instance. In that case
			// the package is the one getPackageName maps under the replacement store rather than
			// the store passed in.
			if (!appStore.equalsIgnoreCase("google") && AppHelper.isHasGooglePlay(ResourceApplication.Instance())) {
				suggestedStore = "google";
			}
			values[0] = suggestedStore;
			values[1] = getPackageName(context, suggestedStore, productName);
			
		}
		return values;
	}
	
	/**
	 * The store is compared exactly and the product ignoring case. The result is null for null or
	 * empty inputs, an unknown store, or a product with no mapping in that store's branch.
	 * TagOnVoice is resolved before any store test, so it gets the same package under every store,
	 * including unknown ones.
	 */
	public static final String getPackageName(Context context, String appStore, String productName) {
		
		String result = null;
		if (context != null && !StringUtils.isNull(appStore) && !StringUtils.isNull(productName)) {
			
			
			if (productName.equalsIgnoreCase(PRODUCT_TagOnVoice)) {
				result = "com.dorlanex";
			} else {
				
				if (appStore.equals("google")) {
					
					if (productName.equalsIgnoreCase(PRODUCT_HandyNote)) {
						result = "com.dorlanex.handyNote.google";
					} else if (productName.equalsIgnoreCase(PRODUCT_NotesOnLife)) {
						result = "com.dorlanex.notesOnLife.google";
					} else if (productName.equalsIgnoreCase(PRODUCT_HandyAlbum)) {
						result = "com.dorlanex.handyNote.photo.google";
					}
					
				} else if (appStore.equals("amazon")) {
					
					if (productName.equalsIgnoreCase(PRODUCT_HandyNote)) {
						result = "com.dorlanex.handyNote.general";
						// In this store branch the device flag set in ResourceApplication.onCreate
						// swaps the HandyNote package for the one PRODUCT_HandyNote_KINDLE maps
						// to, which is the only branch that maps that key.
						if (ResourceApplication.Instance().isKindleFire()) {
							result = "com.dorlanex.handyNote.main";
						}
					} else if(productName.equalsIgnoreCase(PRODUCT_NotesOnLife)) {
						result = "com.dorlanex.notesOnLife.amazon";
					} else if(productName.equalsIgnoreCase(PRODUCT_HandyAlbum)) {
						result = "com.dorlanex.handyNote.photo.amazon";
					} else if(productName.equalsIgnoreCase(PRODUCT_HandyNote_KINDLE)) {
						result = "com.dorlanex.handyNote.main";
					}
					
				} else if (appStore.equals("samsung")) {
					
					if (productName.equalsIgnoreCase(PRODUCT_HandyNote)) {
						result = "com.dorlanex.handyNote.general";
					} else if(productName.equalsIgnoreCase(PRODUCT_NotesOnLife)) {
						result = "com.dorlanex.handyNote.samsung";
					} else if(productName.equalsIgnoreCase(PRODUCT_HandyAlbum)) {
						result = "com.dorlanex.handyNote.photo.samsung";
					}
					
				}
				
			}
		}
		return result;
	}
	
	/**
	 * Returns the first candidate in APPS order that AppHelper reports installed. For example,
	 * HandyNote with only its second and third packages installed yields the second. The result is
	 * null for an unknown key or when nothing is installed.
	 */
	public static final String getInstalledPackageName(Context context, String productName) {
		String result = null;
		if (context != null && !StringUtils.isNull(productName)) {
			String[] pkgs = APPS.get(productName);
			if (pkgs != null && pkgs.length != 0) {
				for (String pn : pkgs) {
					if (AppHelper.isPackageInstalled(context, pn)) {
						result = pn;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * A package installed at a valid version is accepted at once. One installed at a lower version
	 * is only noted, so a later candidate with a valid version still wins.
	 */
	public static final String getInstalledPackageName(Context context, String productName, int versionCode) {
		String result = null;
		if (context != null && !StringUtils.isNull(productName)) {
			String[] pkgs = APPS.get(productName);
			if (pkgs != null && pkgs.length != 0) {
				boolean bVersionCodeLower = false;
				for (String pn : pkgs) {
					int ret = AppHelper.isPackageInstalled(context, pn, versionCode);
					if (ret == AppHelper.PACKAGE_FLAG_INSTALLED_VALID_VERSION) {
						result = pn;
						break;
					} else if (ret == AppHelper.PACKAGE_FLAG_INSTALLED) {
						bVersionCodeLower = true;
					} 
				}
				// With three candidates where only the first is installed, below versionCode, the
				// loop ends with result null and the flag set, so the sentinel is returned. If the
				// third were installed at a valid version, the loop would break on it and return
				// it. Any other status from isPackageInstalled is ignored.
				if (bVersionCodeLower && result == null) {
					result = VERSIONCODE_LOWER;
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Collects every candidate installed at a valid version, in APPS order. Returns null rather than an empty array
	 * when none match or the product is unknown.
	 */
	public static final String[] getInstalledPackageNames(Context context, String productName, int versionCode) {
		String[] result = null;
		if (context != null && !StringUtils.isNull(productName)) {
			String[] pkgs = APPS.get(productName);
			if (pkgs != null && pkgs.length != 0) {
				List<String> installed = new ArrayList<String>();
				for (String pn : pkgs) {
					int ret = AppHelper.isPackageInstalled(context, pn, versionCode);
					if (ret == AppHelper.PACKAGE_FLAG_INSTALLED_VALID_VERSION) {
						installed.add(pn);
					}
				}
				if (installed.size() > 0) {
					result = installed.toArray(new String[installed.size()]);
				}
			}
		}
		return result;
	}
	
	/**
	 * Failure only prints a stack trace. A null component is turned into an exception that is
	 * caught at once, and any exception from startActivity is swallowed the same way, so the
	 * caller gets no signal that nothing opened.
	 */
	public static void openProduct(Context context, String packagesName) {
		try {
			ComponentName componentName = AppHelper.getPackageInstalled(context, packagesName);
			if (componentName != null) {
				Intent intent = new Intent();
				// Android requires this flag when startActivity is called from a context that is
				// not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage(packagesName);
				intent.setAction(Intent.ACTION_MAIN);
				intent.setComponent(componentName);
				context.startActivity(intent);
			} else {
				throw new Exception("component is null:" + packagesName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
