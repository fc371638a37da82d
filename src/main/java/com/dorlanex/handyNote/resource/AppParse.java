/*
 * Reads the app.xml asset with an XmlPullParser and turns the attributes of each "const" element
 * into an AppBean, which it hands to the application through setAppBean. Semicolon-separated
 * attributes become arrays. Each supportPackages or supportProducts entry is parsed by the
 * SupportedApp or SupportedProduct constructor. Other elements are skipped, and the stream is
 * closed in a finally block on every path.
 */
package com.dorlanex.handyNote.resource;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppParse {
	
	public final static String TAG = "const";
	public final static String PATH = "app.xml";
	
	/**
	 * Returns false on both the normal and the exception path, so the result does not tell success
	 * apart. Whether a bean was installed shows only on ctx. If several const elements appear,
	 * each builds a new bean and the last one wins.
	 */
	public static boolean parse(ResourceApplication ctx){
		AppBean bean = null;
		InputStream inputStream = null;
		try{
			inputStream = ctx.getAssets().open(PATH);
			XmlPullParserFactory mfactory = XmlPullParserFactory.newInstance();
			mfactory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = mfactory.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");

			int eventType = xmlPullParser.getEventType();
			boolean isDone = false;
			while (eventType != XmlPullParser.END_DOCUMENT && !isDone) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:

					String localName = xmlPullParser.getName();
					// With namespace awareness on, getName is the local name, and the match is
					// case-sensitive.
					if (localName.equals(TAG)) {
						bean = new AppBean();
						String versionName_prev = xmlPullParser
								.getAttributeValue(null, "versionName_prev");
						String isAd = xmlPullParser.getAttributeValue(null,"isAd");
						String appStore = xmlPullParser.getAttributeValue(null, "appstore");
						String appSubPaths = xmlPullParser.getAttributeValue(null, "appSubPaths");
						// A missing or empty appSubPaths falls back to the default single path, so
						// the split below always has a string to work on.
						if (StringUtils.isNull(appSubPaths)) {
							appSubPaths = "com.dorlanex";
						}
						
						String[] _appSubPaths = appSubPaths.split(";");
						String supportPackages = xmlPullParser.getAttributeValue(null, "supportPackages");
						String[] _supportPackages = null;
						// Unlike appSubPaths, a missing support list stays null, and the matching
						// bean array is then left unset.
						if (supportPackages != null) {
							_supportPackages = supportPackages.split(";");
						}
						String supportProducts = xmlPullParser.getAttributeValue(null, "supportProducts");
						String[] _supportProducts = null;
						if (supportProducts != null) {
							_supportProducts = supportProducts.split(";");
						}
						
						boolean bAd = false;
						if (!StringUtils.isNull(isAd)) {
							try {
								// Boolean.parseBoolean does not throw. Any text other than a
								// case-insensitive "true" yields false, so "yes" gives false.
								bAd = Boolean.parseBoolean(isAd);
							} catch (Exception e) {
							}
						}
						
						boolean isAllowAnalytic = false;
						String s_isAllowAnalytic = xmlPullParser.getAttributeValue(null, "isAllowAnalytic");
						if (!StringUtils.isNull(s_isAllowAnalytic)) {
							try {
								isAllowAnalytic = Boolean.parseBoolean(s_isAllowAnalytic);
							} catch (Exception e) {
							}
						}
						
						boolean isCheckLicense = false;
						String s_isCheckLicense = xmlPullParser.getAttributeValue(null, "isCheckLicense");
						if (!StringUtils.isNull(s_isCheckLicense)) {
							try {
								isCheckLicense = Boolean.parseBoolean(s_isCheckLicense);
							} catch (Exception e) {
							}
						}
					
						boolean isFree = false;
						String s_isFree = xmlPullParser.getAttributeValue(null, "isFree");
						if (!StringUtils.isNull(s_isFree)) {
							try {
								isFree = Boolean.parseBoolean(s_isFree);
							} catch (Exception e) {
							}
						}
						
						String mainActivity = xmlPullParser.getAttributeValue(null, "mainActivity");
						
						bean.setMainActivity(mainActivity);
						bean.setCheckLicense(isCheckLicense);
						bean.setFree(isFree);
						bean.setAllowAnalytic(isAllowAnalytic);
						bean.setbAd(bAd);
						bean.setVersionName_prev(versionName_prev);
						bean.setAppStore(appStore);
						bean.setAppSubPaths(_appSubPaths);
						// An empty attribute splits into one empty entry, so the length check
						// still passes. The resulting object keeps whatever its constructor gives
						// for empty input.
						if (_supportPackages != null && _supportPackages.length > 0) {
							AppBean.SupportedApp[] mSupportedApps = new AppBean.SupportedApp[_supportPackages.length];
							for (int i=0;i<_supportPackages.length;i++) {
								// An inner-class instance needs the enclosing bean, hence the
								// bean.new form.
								mSupportedApps[i] = bean.new SupportedApp(_supportPackages[i]);
							}
							bean.setSupportedApps(mSupportedApps);
						}
						if (_supportProducts != null && _supportProducts.length > 0) {
							AppBean.SupportedProduct[] mSupportedProducts = new AppBean.SupportedProduct[_supportProducts.length];
							for (int i=0;i<_supportProducts.length;i++) {
								mSupportedProducts[i] = bean.new SupportedProduct(_supportProducts[i]);
							}
							bean.setSupportedProducts(mSupportedProducts);
						}
						
						ctx.setAppBean(bean);
						
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xmlPullParser.next();
			}
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(inputStream != null){
				try{
					inputStream.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
