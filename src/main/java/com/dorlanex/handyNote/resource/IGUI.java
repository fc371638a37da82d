/*
 * Declares the resources a UI theme supplies: a centre background, product ads, resource ads and a
 * product list. It also declares the nested value types for those entries. Product, ProductAd and
 * ResourceAd work out where to send the user. ProductManager looks for an installed package for
 * the product name and opens it. Otherwise a store and package name are chosen, and
 * AppHelper.goAppStore opens that store. All three read the store name from the AppBean of the
 * application singleton.
 */
package com.dorlanex.handyNote.resource;

import android.content.Context;

import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.StringUtils;

public interface IGUI {
	
	int getCenterBg();
	ProductAd[] getProductAds();
	ResourceAd[] getResourceAds();
	Product[] getProducts();
	class Product {
		public String productName;
		public int versionCode;
		public int drawableId;
		public int stringId;
		public Product(String pName, int vCode, int drawId, int strId) {
			productName = pName;
			versionCode = vCode;
			drawableId = drawId;
			stringId = strId;
		}
		
		public String[] getSuggestedStoreAndPackageName() {
			return ProductManager.getSuggestedStoreAndPackageName(
					ResourceApplication.Instance(),
					ResourceApplication.Instance().getAppBean().appStore, productName);
		}
	}
	class ProductAd {
		public String productName;
		public int[] drawableIds;
		public ProductAd(String pName, int[] ids) {
			productName = pName;
			drawableIds = ids;
		}
		/**
		 * first is Suggested App Store
		 * second is PackageName
		 */
		public String[] getSuggestedStoreAndPackageName() {
			return ProductManager.getSuggestedStoreAndPackageName(
					ResourceApplication.Instance(),
					ResourceApplication.Instance().getAppBean().appStore, productName);
		}
		/**
		 * An installed package takes priority. The store is opened only when none is found and the
		 * suggestion has exactly two entries, store first and package second.
		 */
		public void open(Context context) {
			String pName = ProductManager.getInstalledPackageName(ResourceApplication.Instance(), productName);
			if (!StringUtils.isNull(pName)) {
				ProductManager.openProduct(context, pName);
				return;
			} else {
				String[] sAndpName = getSuggestedStoreAndPackageName();
				if (sAndpName != null && sAndpName.length == 2) {
					AppHelper.goAppStore(context, sAndpName[1], sAndpName[0]);
				}
			}
		}
	}
	class ResourceAd {
		final public static String RESOURCE_PACKAGE_PRIFIX = "com.dorlanex.handyNote.resourcePackage";
		public String productName;
		public int[] drawableIds;
		public ResourceAd (String pName, int[] ids) {
			productName = pName;
			drawableIds = ids;
		}
		/**
		 * Builds the prefix, then the product name, a dot and the store suffix. A free build on
		 * the "google" store uses the suffix "free" instead. Throws if appStore is null.
		 */
		public String getPackageName(String appStore) {
			String sufix = appStore;
			if (ResourceApplication.Instance().getAppBean().isFree()
					&& appStore.equals("google")) {
				sufix = "free";
			} 
			// No separator is inserted between the prefix and productName. For a product "Abc" on
			// store "x", the result is the prefix, then "Abc.x".
			return RESOURCE_PACKAGE_PRIFIX + productName+ "." + sufix;
		}
		/**
		 * Keeps the configured store if it equals "google" ignoring case, or if the device lacks
		 * Google Play; otherwise it switches to "google". For example, store "x" on a device with
		 * Google Play gives "google" and a package ending ".google", or ".free" for a free build.
		 */
		public String[] getSuggestedStoreAndPackageName() {
			String[] values = new String[2];
			String appStore = ResourceApplication.Instance().getAppBean().appStore;
			if (appStore.equalsIgnoreCase("google")
					|| !AppHelper.isHasGooglePlay(ResourceApplication.Instance())) {
				values[0] = appStore;
			} else {
				values[0] = "google";
			} 
			values[1] = getPackageName(values[0]);
			return values;
		}
		public void open(Context context) {
			String pName = ProductManager.getInstalledPackageName(ResourceApplication.Instance(), productName);
			if (!StringUtils.isNull(pName)) {
				ProductManager.openProduct(context, pName);
				return;
			} else {
				String[] sAndpName = getSuggestedStoreAndPackageName();
				if (sAndpName != null && sAndpName.length == 2) {
					AppHelper.goAppStore(context, sAndpName[1], sAndpName[0]);
				}
			}
		}
	}
 
}
