/*
 * Static helpers built on PackageManager and intents: they check whether a package, launcher
 * activity, service or intent handler is present, read the running app's version code and a value
 * from the system build properties, and open an app's store listing. The methods keep no state, so
 * each result comes from a fresh PackageManager query at call time. The store launchers share one
 * pattern: guard against a null context or empty package name, build an ACTION_VIEW intent with
 * FLAG_ACTIVITY_NEW_TASK, and print and swallow any exception from startActivity. goAppStore and
 * goAppStore2 pick one of those launchers by a case-insensitive store name.
 */
package com.dorlanex.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用辅助类
 */

public class AppHelper {

	/**
	 * Tag for the LogUtil messages written when a package lookup fails.
	 */
	private static final String TAG = AppHelper.class.getSimpleName();
	
	/**
	 * 应用市场google
	 * @Fields: APPSTORE_GOOGLE
	 */
	public static final String APPSTORE_GOOGLE = "google";

	/**
	* 应用市场亚马逊
	* @Fields: APPSTORE_AMAZON
	*/
	public static final String APPSTORE_AMAZON = "amazon";

	/**
	* 应用市场三星
	* @Fields: APPSTORE_SAMSUNG
	*/
	public static final String APPSTORE_SAMSUNG = "samsung";
	
	/**
	 * 应用市场lenovo
	* @Fields: APPSTORE_LENOVO
	*/
	public static final String APPSTORE_LENOVO = "lenovo";
	
	
	/**
	 * google play 包名
	 * @Fields: GooglePlayStorePackageNameOld
	*/
	public static final String GooglePlayStorePackageNameOld = "com.google.market";
	/**
	 * isHasGooglePlay checks both store package names, and either one being installed counts.
	 */
	public static final String GooglePlayStorePackageNameNew = "com.android.vending";
	
	/**
	 * 应用未安装
	 * @Fields: PACKAGE_FLAG_NO_INSTALLED
	*/
	public static final int PACKAGE_FLAG_NO_INSTALLED = -1;
	
	/**
	 * 已安装该应用
	 * @Fields: PACKAGE_FLAG_INSTALLED
	*/
	public static final int PACKAGE_FLAG_INSTALLED = 0;
	
	/**
	 * 应用已安装,且版本有效
	 * @Fields: PACKAGE_FLAG_INSTALLED_VALID_VERSION
	*/
	public static final int PACKAGE_FLAG_INSTALLED_VALID_VERSION = 1;

	
	/**
	 * 根据包名判断应用是否已安装
	 * @param mContext
	 * @param packageName
	 * @return Boolean
	 */
    public static Boolean isPackageInstalled(Context mContext, String packageName) {
    	// getPackageInfo throws NameNotFoundException for an absent package, so reaching the next
    	// line means it is installed; unlike the three-argument overload, this one does not check
    	// the context for null.
    	boolean installed = false;
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.e(TAG, "Cannot find application " + packageName);
            installed = false;
        }
        
        return installed;
    }
    
    /**
     * 获取已安装应用的启动组件
     * @param mContext 上下文
     * @param packageName apk包名
     * @return ComponentName
     */
    public static ComponentName getPackageInstalled(Context mContext, String packageName) {
    	// Stays null when the package has no MAIN/LAUNCHER activity or the query throws; with
    	// several launcher activities, the first entry the query returns is used.
    	ComponentName componentName = null;
    	Intent intent = new Intent(Intent.ACTION_MAIN, null);
    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
    	intent.setPackage(packageName);
        PackageManager pm = mContext.getPackageManager();
        try {
        	List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        	if(list != null && list.size() > 0){
        		ResolveInfo info = list.get(0);
        		String name = info.activityInfo.name;
	        	componentName = new ComponentName(packageName, name);
        	}
        } catch (Exception e) {
        	LogUtil.e(TAG, "Cannot find application " + packageName);
        }
        
        return componentName;
    }
    
    /**
     * 判断应用安装的版本是否有效
     * @param mContext
     * @param packageName 包名
     * @param versionCode 版本号
     * @return int
     * PACKAGE_FLAG_NO_INSTALLED:-1 未安装
     * PACKAGE_FLAG_INSTALLED:0  已安装
     * PACKAGE_FLAG_INSTALLED_VALID_VERSION:1 已安装有效
     */
    public static int isPackageInstalled(Context mContext, String packageName, int versionCode) {
    	
    	// A null context or empty name is reported as not installed without querying
    	// PackageManager.
    	if(mContext == null || StringUtils.isNull(packageName)){
    		return PACKAGE_FLAG_NO_INSTALLED;
    	}
    	
    	// Starts at PACKAGE_FLAG_INSTALLED (0) and keeps it for an older install: with versionCode
    	// 15 required, an installed 12 returns 0, while 15 or 20 returns 1.
    	int flag  = 0;
        PackageManager pm = mContext.getPackageManager();
        try {
        	PackageInfo info = pm.getPackageInfo(packageName, 0);
        	if(info != null){
        		if(info.versionCode >= versionCode){
        			flag = PACKAGE_FLAG_INSTALLED_VALID_VERSION;
        		}
        	}else{
        		flag = PACKAGE_FLAG_NO_INSTALLED;
        	}
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.e(TAG, "Cannot find application " + packageName);
        	flag = PACKAGE_FLAG_NO_INSTALLED;
        }
        
        return flag;
    }
    
    /**
     * 根据Action查找服务
     * @param mContext
     * @param action
     * @return List<ComponentName>
     */
    public static List<ComponentName> findServices(Context mContext, String action){
    	List<ComponentName>  list = null;
    	// Bad input returns null, but no matching service returns an empty list, so callers must
    	// handle both.
    	if(mContext == null || StringUtils.isNull(action)){
    		return null;
    	}
    	
    	PackageManager pm = mContext.getPackageManager();
    	Intent intent = new Intent();
    	intent.setAction(action);
    	List<ResolveInfo> infos = pm.queryIntentServices(intent, 0);
    	
    	list = new ArrayList<ComponentName>();
    	if(infos != null && infos.size() > 0){
    		for(ResolveInfo info : infos){
    			// Entries without service info, or with an empty package or class name, are
    			// skipped.
    			if(info.serviceInfo != null){
        			String name = info.serviceInfo.name;
        			String packageName = info.serviceInfo.packageName;
        			if(!StringUtils.isNull(packageName) && !StringUtils.isNull(name)){
        				ComponentName cName = new ComponentName(packageName, name);
            			list.add(cName);
        			}
        		}
    		}
    	}
    	return list;
    }
    
    public static boolean isExistApp(Context mContext, String packageName, String clzzName){
    	boolean flag = false;
    	// This overload checks only the names; a null context fails at getPackageManager.
    	if(StringUtils.isNull(packageName) || StringUtils.isNull(clzzName)){
    		return flag;
    	}
    	Intent intent = new Intent();
		intent.setClassName(packageName,	clzzName);
		intent.setAction(Intent.ACTION_MAIN);
    	PackageManager pm = mContext.getPackageManager();
    	List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
    	// True when the query returns at least one activity for the given package and class.
    	if(infos != null && infos.size() != 0){
			flag = true;
		}else{
			flag = false;
		}
    	return flag;
	}
    
    /**
     * 根据Action判断应用是否存在
     * @param mContext
     * @param action
     * @return boolean
     */
    public static boolean isExistApp(Context mContext, String action){
    	
    	// A null context or empty action means no handler.
    	if(mContext == null || StringUtils.isNull(action)){
    		return false;
    	}
    	
    	boolean flag = false;
    	PackageManager pm = mContext.getPackageManager();
    	Intent intent = new Intent(action);
    	List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
    	if(infos  != null && infos.size() > 0){
    		flag = true;
    	}
    	return flag;
    }
    
    /**
     * 判断是否有可处理拍照的应用
     * @param mContext
     * @return boolean
     */
    public static boolean isAllowCapture(Context mContext){
    	// True when at least one installed activity resolves an image capture intent.
    	return AppHelper.isExistApp(mContext, MediaStore.ACTION_IMAGE_CAPTURE);
    }
    
    /**
     * 判断是否有可处理语音识别的应用
     * @param mContext
     * @return boolean
     */
    public static boolean isAllowSpeechRecognizer(Context mContext){
    	return AppHelper.isExistApp(mContext, RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    }
 
    
    public static boolean isHasPermission(Context context, String hardwareString){
    	if(context == null  || StringUtils.isNull(hardwareString)){
    		return false;
    	}
    	
    	// hardwareString is passed as a permission name; the check succeeds when either this app
    	// or the process calling it over IPC holds that permission.
    	return context.checkCallingOrSelfPermission(hardwareString) == PackageManager.PERMISSION_GRANTED;
    }

    
    /**
     * 获取应用version code
     * @param context
     * @return int
     */
	public static int getVersionCode(Context context) {
		// Falls back to 9 when the context or PackageManager is null or the app's own package
		// lookup fails.
		int versionCode = 9;
		PackageInfo p = null;
		if (context != null ) {
			PackageManager pm = context.getPackageManager();
			if(pm != null){
				try {
					p = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					versionCode = p.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return versionCode;
	}
    
    /**
     * Reads /system/build.prop and returns the text after the first '=' of the first line that
     * contains PropertiesName anywhere. For "ro.product.model", the line "ro.product.model=X"
     * gives "X". A matching line with no '=' returns the whole line, since indexOf gives -1 and -1
     * + 1 = 0. Returns null when nothing matches or the file cannot be read.
     */
    public static String getBuildProproperties(String PropertiesName) {  
        String propertiesValue = null;  
          
        try {  
            FileInputStream is = null;  
            BufferedInputStream bis = null;  
            BufferedReader reader = null;  
            try {  
                is = new FileInputStream(new File("/system/build.prop"));  
                bis = new BufferedInputStream(is);  
                reader = new BufferedReader(new InputStreamReader(bis));  
                String line = null;  
                while((line = reader.readLine()) != null) {  
                    if(line.indexOf(PropertiesName) != -1) {  
                        propertiesValue = line.substring(line.indexOf("=")+1);  
                        break;  
                    }  
                }  
            } catch (Exception e) {  
                if (e.getMessage() != null) {  
                    Log.w("GetBuildProproperties", e.getMessage());  
                } else {  
                    e.printStackTrace();  
                }  
            } finally {  
                // The streams are closed in the finally block; the outer catch swallows errors
                // from close, so the method never throws.
                if (reader != null) {  
                    reader.close();  
                }  
                if (bis != null) {  
                    bis.close();  
                }  
                  
                if (is != null) {  
                    is.close();  
                }  
            }  
        } catch (Exception e) {              
        }  
        return propertiesValue;  
    }
    
    /**
      * 跳转到对应的应用市场
      * @param context
      * @param packageName 包名
      * @param appStore 应用商店
      * @return void
      */
     public static final void goAppStore(Context context, String packageName, String appStore){
     	if(context == null || StringUtils.isNull(packageName) || StringUtils.isNull(appStore)){
     		return;
     	}
     	
     	// Store names are matched ignoring case; any other name does nothing.
     	if(appStore.equalsIgnoreCase(AppHelper.APPSTORE_GOOGLE)){
     		AppHelper.goGoogleAppStore(context, packageName);
     	}else if(appStore.equalsIgnoreCase(AppHelper.APPSTORE_AMAZON)){
     		AppHelper.goAmazonAppStore(context, packageName);
     	}else if(appStore.equalsIgnoreCase(AppHelper.APPSTORE_SAMSUNG)){
     		AppHelper.goSamsungAppStore(context, packageName);
     	}
     }
     
 
     /**
      * 跳转到对应的应用市场(已安装GooglePlay时优先GooglePlay)
      * @param context
      * @param packageName
      * @param appstore
      * @return void
      */
     public static final void goAppStore2(Context context, String packageName, String appstore){
     	if(context == null || StringUtils.isNull(packageName) || StringUtils.isNull(appstore)){
     		return;
     	}
     	
     	// An installed Google Play overrides the requested store, so "amazon" still opens Google
     	// Play when Play is present.
     	if(appstore.equalsIgnoreCase(AppHelper.APPSTORE_GOOGLE) || AppHelper.isHasGooglePlay(context)){
     		AppHelper.goGoogleAppStore(context, packageName);
     	}else if(appstore.equalsIgnoreCase(AppHelper.APPSTORE_AMAZON)){
     		AppHelper.goAmazonAppStore(context, packageName);
     	}else if(appstore.equalsIgnoreCase(AppHelper.APPSTORE_SAMSUNG)){
     		AppHelper.goSamsungAppStore(context, packageName);
     	}
     }
     
     /**
      * 跳转到谷歌GooglePlay
      * @param context
      * @param packageName
      * @return void
      */
      public static final void goGoogleAppStore(Context context, String packageName){
     	if(context == null || StringUtils.isNull(packageName)){
     		return;
     	}
     	
     	try
   			{
     			// The market scheme needs an installed app to handle it; if none does, the
     			// ActivityNotFoundException from startActivity is caught below.
     			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
     			// FLAG_ACTIVITY_NEW_TASK is required when the context may not be an Activity.
     			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     			context.startActivity(intent);
   		} catch (Exception e) {
   			e.printStackTrace();
   		}  
     }
      
      /**
       * 跳转到亚马逊应用
       * @param context
       * @param packageName
       * @return void
       */
       public static final void goAmazonAppStore(Context context, String packageName){
    	   	if(context == null || StringUtils.isNull(packageName)){
    	   		return;
    	   	}
      	
    	   	try
      		{
      			// An http URL, so a browser can open it when no store app handles it.
      			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
      			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      			context.startActivity(intent);
      		} catch (Exception e) {
      			e.printStackTrace();
      		}  
       }
       
       /**
        * 跳转到三星应用
        * @param context
        * @param packageName
        * @return void
        */
        public static final void goSamsungAppStore(Context context, String packageName){
      	if(context == null || StringUtils.isNull(packageName)){
      		return;
      	} 	
      		try
       		{
       			// A custom scheme that only an app registered for it can open; a failed launch is
       			// caught and printed.
       			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" +packageName));
       			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       			context.startActivity(intent);
       		} catch (Exception e) {
       			e.printStackTrace();
       		}  
        }
        
    
    /**
     * 是否已经安装了GooglePlay
     * @param context
     * @return
     */
    public static final boolean isHasGooglePlay(Context context){
    	if(context == null){
    		return false;
    	}
    	// Installed under either the old or the new store package name counts.
    	return isPackageInstalled(context, GooglePlayStorePackageNameOld) || isPackageInstalled(context, GooglePlayStorePackageNameNew);
    }
    
    public static int getSystemVersion(){
		// The device's SDK level, not the app's target level.
		return android.os.Build.VERSION.SDK_INT;
    }
}
