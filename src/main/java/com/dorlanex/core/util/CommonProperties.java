/*
 * Loads one properties file once per process and serves typed lookups with caller-supplied
 * defaults. Construction picks the source: in debuggable builds, appbody.properties at the
 * external storage root is tried first; otherwise, or when it is missing, the same name is opened
 * from the app assets. getInstance builds the single instance lazily with double-checked locking
 * on a volatile field, so the first context passed decides the source. Getters never throw and
 * return the default when nothing was loaded or the key is missing.
 */
package com.dorlanex.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 通用配置参数
 */

public class CommonProperties {

	private final static String FILE_NAME = "appbody.properties";

	private static String EXTERNAL_PROPERTIES_FILE_NAME = "";

	static {
		File externalPath = Environment.getExternalStorageDirectory();
		// The external path is computed once, when the class loads.
		EXTERNAL_PROPERTIES_FILE_NAME = externalPath + "/" + FILE_NAME;
	}

	private static volatile CommonProperties instance;

	/**
	 * Google Analytics Code
	 */
	public static final String GA_CODE = "GA_CODE";

	private Properties properties = null;

	/**
	 * The class name, used for logging
	 */
	private final static String TAG = CommonProperties.class.getName();

	private CommonProperties(Context context) {
		InputStream in = null;
		// Debuggable is read from FLAG_DEBUGGABLE of the app's own package info.
		if (isDebugMode(context)) {// 调试模式加载外部配置文件
			File externalPropertiesFile = new File(
					EXTERNAL_PROPERTIES_FILE_NAME);
			if (externalPropertiesFile.exists()) {
				try {
					in = new FileInputStream(externalPropertiesFile);
				} catch (FileNotFoundException e) {
					in = null;
					Log.w(TAG, "Cannot find external properties file");
				}
			}
		}

		// 加载内部配置文件
		if (in == null) {
			AssetManager assetMgr = context.getAssets();
			try {
				in = assetMgr.open(FILE_NAME);
			} catch (IOException e) {
				in = null;
				Log.w(TAG, "Cannot find internal properties file");
			}
		}

		// When neither source opens, properties stays null and every getter returns its default.
		if (in != null) {
			// A failed load still leaves a Properties object, possibly partly filled, and the
			// stream is closed either way.
			properties = new Properties();
			try {
				properties.load(in);
			} catch (IOException e) {
				Log.w(TAG, "Cannot read properties file");
			}
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return CommonProperties
	 */
	public static CommonProperties getInstance(Context context) {
		if (instance == null) {
			synchronized (CommonProperties.class) {
				if (instance == null) {
					instance = new CommonProperties(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 获取布尔类型的取值
	 * 
	 * @param key
	 *            key值
	 * @param defaultValue
	 *            默认值
	 * @return boolean
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		boolean value = defaultValue;
		if (properties == null)
			return value;

		if (properties.containsKey(key)) {
			// parseBoolean is true only for "true" in any case; a present value such as "yes"
			// gives false, not the default.
			value = Boolean.parseBoolean(properties.getProperty(key));
		}

		return value;
	}

	/**
	 * 获取int类型的取值
	 * 
	 * @param key
	 *            key值
	 * @param defaultValue
	 *            默认值
	 * @return int
	 */
	public int getInt(String key, int defaultValue) {
		int value = defaultValue;
		if (properties == null)
			return value;

		if (properties.containsKey(key)) {
			try {
				// "12" gives 12; "abc" is logged and the default kept.
				value = Integer.parseInt(properties.getProperty(key));
			} catch (NumberFormatException e) {
				Log.e(TAG, String.format("Cannot parse int value '%s' for '%s'",
						properties.getProperty(key), key));
			}
		}

		return value;
	}

	/**
	 * 获取字符串类型的配置项取值
	 * 
	 * @param key
	 *            key值
	 * @param defaultValue
	 *            默认值
	 * @return String
	 */
	public String getString(String key, String defaultValue) {
		String value = defaultValue;
		if (properties == null)
			return value;

		if (properties.containsKey(key)) {
			// A key present with an empty value returns "", not the default.
			value = properties.getProperty(key);
		}

		return value;
	}

	/**
	 * 是否为调试模式
	 * 
	 * @param context
	 * @return boolean
	 */
	public boolean isDebugMode(Context context) {
		// A failed package lookup is logged and treated as not debuggable.
		String pkgName = context.getApplicationContext().getPackageName();
		boolean isDebug = false;
		try {
			int flags = context.getPackageManager()
					.getPackageInfo(pkgName, 0).applicationInfo.flags;
			isDebug = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, e);
		}
		return isDebug;
	}

}
