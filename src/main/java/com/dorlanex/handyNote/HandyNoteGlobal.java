/*
 * Holds app-wide constants and static state shared across activities: intent action and extra
 * keys, request codes, operator codes and component targets, plus the registered Activity, gallery
 * Activity and Application. Callers register the Application with setApplication and the
 * foreground Activity with setActivity. Helpers such as getString and getDrawable then resolve
 * resources through that Activity, while the dimension helpers use the Application. A static
 * key/value map is a shared scratch store, and destroy clears it when the registered Activity goes
 * away. Resource lookups by name use reflection over the generated R classes, and the screen
 * helpers read DisplayMetrics or a view's visible window frame.
 */
package com.dorlanex.handyNote;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.core.util.ViewUtil;
import com.dorlanex.handyNote.resource.R;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;

public class HandyNoteGlobal {
	
	public static final String PAGE_ACTION_OPEN_PAGE="com.dorlanex.action.page.openpage";
	public static final String PAGE_ACTION_NEW_DOC="com.dorlanex.action.page.newdoc";
	public static final String PAGE_ACTION_NEW_PAGE = "com.dorlanex.action.page.newpage";
	public static final String PAGE_ACTION_OPEN_DOC = "com.dorlanex.action.page.opendoc";
	
	public static final String PAGE_ACTION_OPEN_PAGE_EXTERNAL="com.dorlanex.action.page.openpage_external";
	public static final String PAGE_ACTION_NEW_DOC_EXTERNAL="com.dorlanex.action.page.newdoc_external";
	public static final String PAGE_ACTION_NEW_PAGE_EXTERNAL = "com.dorlanex.action.page.newpage_external";
	public static final String PAGE_ACTION_OPEN_DOC_EXTERNAL = "com.dorlanex.action.page.opendoc_external";

	public static final String PARAM_PAGE_ID="pageId";
	public static final String PARAM_PAGE_NAME="pageName";
	public static final String PARAM_PAGE_NO="pageNo";
	public static final String PARAM_DOC_NAME="docName";
	public static final String PARAM_DOC_ID="docId";
	public static final String PARAM_BG_PATH="bg_path";
	public static final String PARAM_CALLING_ACTIVITY = "callingActivity";
	public static final String PARAM_ROTATE_ACTIVITY = "rotateActivity";
	public static final String PARAM_Orientation = "orientation";
	public static final String PARAM_PAGE_THEME_ID = "page_theme_id";
	public static final String PARAM_PAGE_PAGE_TEMP_TYPE = "page_temp_type";
	public static final String PARAM_DOC_THEME = "docTheme";
	public static final String PARAM_DOC_THEME_ID = "doc_theme_id";
	public static final String PARAM_PAGE_DOC_TEMP_TYPE = "doc_temp_type";
	
	public static final String COPYTXT_KEY = "copy_txt";
	
	public static final String URL_KEY = "url";
	public static final String CLIP_IMG_KEY = "clip_bitmap";
	
	public static final String CAPTURE_IMG_PATH = "capture_path";
	public static final String CAPTURE_TITLE = "capture_title";
	public static final String CAPTURE_TEXT = "capture_txt";
	
	/**
	 * All request codes here, including MAP_ACTIVITY_REQUEST_CODE (2000), are distinct, so
	 * activity results can be dispatched by code alone.
	 */
	public static final int REQUEST_CREATE_APPWIDGET = 5;
	public static final int REQUEST_CREATE_APPWIDGET2 = 6;
	public static final int REQUEST_PICK_APPWIDGET = 2001;
	public static final int REQUEST_PICK_CONFIG_APPWIDGET = 2002;
	public static final int REQUEST_CODE_TAKE_PICTURE = 2003;
	public static final int REQUEST_CODE_VIDEO_CAPTURE = 2004;
	public static final int REQUEST_CODE_RECORD_SOUND = 2005;
	public static final int REQUEST_CODE_BROWSER_CAPTURE = 2006;
	public static final int REQUEST_CODE_PICK_PICTURE = 2007;
	public static final int REQUEST_CODE_ZOOM_PICTURE = 2008;
	public static final int REQUEST_CODE_SAMSUNG_SKETCH = 2009;
	public static final int REQUEST_SPEECH_INPUT = 2010;
	public static final int REQUEST_PICK_CONTACT=2011;
	public static final int REQUEST_MODIFY_CONTACT=2012;
	public static final int REQUEST_PICK_LINK_NOTEBOOK=2013;
	public static final int REQUEST_PICK_LINK_NOTEPAGE=2014;
	public static final int REQUEST_PICK_LINK_APP=2015;
	public static final int REQUEST_PICK_LINK_FILE=2016;
	public static final int REQUEST_PICK_LINK_WEBSITE=2017;
	public static final int REQUEST_PICK_LINK=2018;
	public static final int REQUEST_UPDATE_LINK=2019;
	
	public static final int REQUEST_SELECT_DOC_FOR_LIVEWALLPAPER=2020;
	
	/**
	 * Matches only the generic REQUEST_PICK_LINK code (2018); the specific link requests 2013 to
	 * 2017 and REQUEST_UPDATE_LINK return false.
	 */
	public static boolean isPickLink(int requestCode){
		return requestCode==REQUEST_PICK_LINK;
	}
	
	public static final int MAP_ACTIVITY_REQUEST_CODE = 2000;
	
	public static final int OPERATOR_COPY = 0;
	public static final int OPERATOR_CLIP = 1;
	public static final int OPERATOR_SAVE2BOx = 10;
	public static final int OPERATOR_SAVE2NOTE = 11;
	public static final int OPERATOR_SAVE2DISK = 12;//保存到文件
	public static final int OPERATOR_CANCEL = 13;
	
	public static final int BROWSER_OPERATOR_COPYTEXT = 2; 
	public static final int BROWSER_OPERATOR_CLIPRECTIMG=3;
	public static final int BROWSER_OPERATOR_CLIPFREEDRAWIMG=4;
	public static final int BROWSER_OPERATOR_COPYFULLPAGEIMG=5;
	public static final int BROWSER_OPERATOR_COPYCURSHOWIMG=6;
	public static final int BROWSER_OPERATOR_SAVEIMG=7;
	public static final String TIME_FORMAT = "yyyy-MM-dd";
	
	private static final String TAG="HandyNoteGlobal";
	
	/**
	 * Set by setActivity; getContext, getString and getDrawable(String) depend on it and return
	 * null or a fallback while it is unset.
	 */
	private static Activity activity;
	private static Activity galleryActivity;
	/**
	 * Set through setApplication; while it is null the dimension helpers return their supplied
	 * default.
	 */
	private static Application mApplication;
	
	public static final int FREEDRAW_VER = 3;
	public static final int MIN_WORD_HEIGHT = 70;
	public static final int PROJECT_VER = 1;
	public static final int PROJECT_YIDAO = 2;
	public static final int PROJECT_HANWANG = 1;
	
	public static final ComponentName BOOK_COMPONENT = new ComponentName(
			"com.dorlanex.wjreader",
			"com.dorlanex.wjreader.book.android.XBook");
	public static final ComponentName BROWSER_COMPONENT = new ComponentName(
			"com.dorlanex.wjbrowser",
			"com.dorlanex.wjbrowser.activities.MainActivity");
	public static final ComponentName VEDIO_COMPONENT = new ComponentName(
			"com.android.gallery",
			"com.android.camera.MovieView");
	public static final ComponentName AUDIO_COMPONENT = new ComponentName(
			"com.android.music",
			"com.android.music.MediaPlaybackActivity");
	public static final ComponentName IMAGE_COMPONENT = new ComponentName(
			"com.dorlanex.image",
			"com.dorlanex.image.ZMediaImage");
	public static final ComponentName GESTURE_COMPONENT = new ComponentName(
			GlobalConst.HANDYNOTE_PACKAGE,
			"com.dorlanex.handyNote.gesture.manager.GestureBuilderActivity");
	
	public static final String ACTIVITY_OPERATOR_KEY = "operator";
	
	public static void setApplication(Application mApp){
		mApplication = mApp;
	}
	public static Application getApplication(){
		return mApplication ;
	}
	
	/**
	 * Clears shared state only when the Activity being destroyed is the registered one, so tearing
	 * down an older Activity does not wipe the reference or data map of a newer one that already
	 * called setActivity.
	 */
	public static final void destroy(Activity _activity){
		if(_activity == activity){
			if(myData!=null){
				myData.clear();
			}
			activity=null;
		}
	}
	
	/**
	 * 保存当前Activity
	 * @param newActivity
	 */
	public static void setActivity(Activity newActivity){
		HandyNoteGlobal.activity = newActivity;
	}
	
	/**
	 * 获取当前Context
	 * @return
	 */
	public static final Context getContext(){
		if (activity != null)
			return activity;
		else
			return null;
	}
	
	/**
	 * 获取当前Activity
	 * @return
	 */
	public static final Activity getActivity()
	{
		// getContext returns activity or null, so this fallback also yields null when no Activity
		// is registered.
		if (activity != null)
			return activity;
		else
			return (Activity)getContext();
	}	

	/**
	 * 获取字符串
	 * 
	 */
	public static String getString(int resId){
		// Returns null rather than throwing when no Activity is registered.
		return getContext() == null ? null : getContext().getResources().getString(resId);
	}
	

	public static String getString(Context context, int resId) {
		return context == null ? null : context.getResources().getString(resId);
	}
	
	/**
	 * 取当前屏幕的Rect
	 */
	public static Rect getScreenBoundRect(Context context){
		// A null context yields an empty Rect (0,0,0,0).
		if(context ==null){
			return new Rect();
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Rect(0,0,dm.widthPixels,dm.heightPixels);
	}
	
	// in landscape, swaps width and height and moves the menu bar height from height to width
	public static int[] getScreenWH(Context context){
		
		// getRealScreenWH returns {0,0} for a null context, so no swap happens in that case.
		int[] xy=getRealScreenWH(context);
		int[] result=new int[]{xy[0],xy[1]};
		// In landscape the size is reported as if in portrait, with the menu height moved from the
		// long side to the short side. Example: real 1280x720, with the menu height converting to
		// 72 px, gives {720+72, 1280-72} = {792, 1208}. Portrait or square input is returned
		// unchanged, as a new array.
		if(xy[0]>xy[1]){
			
			int MENU_MAX_H=ViewUtil.getInstance(context).convertDpToPixels(48);
			result[0]=xy[1]+MENU_MAX_H;
			result[1]=xy[0]-MENU_MAX_H;
			
			
		}
		return result;
	}
	
	public static int[] getRealScreenWH(Context context){
		int[] xy=new int[2];
		if(context !=null){
			// Reads metrics through the application context rather than the passed context itself.
			DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
			xy[0] =dm.widthPixels;
			xy[1] =dm.heightPixels;
		}
		return xy;
	}
	/**
	 * Menu height in dp; getScreenWH uses its own literal 48 instead of this field.
	 */
	public static int MENU_HEIGHT=48;//dp
	
	public static int getOrientation(){
		int wh[]=getRealScreenWH(getContext());
		if(wh[0]>wh[1]){//horizontally
			return 0;
		}else{
			return 0;
		}
	}
	
	/**
	 * 活动的状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Activity context){
		if(context ==null){
			return 0;
		}
		Rect frame = new Rect();
		// The top of the window's visible display frame is the space taken above it by the status
		// bar.
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}
	
	/**OnWindowFocusChanged得到状态栏高度
	 * @param rootV e.g. the TabView 
	 * @return result is 0 if rootV is null
	 */
	public static int getStatusBarHeight(View rootV){
		// The doc comment points to calling this after window focus changes, once the view is
		// attached and laid out.
		int statusBarHeight=0;
		if(rootV !=null){
			Rect r=new Rect();
			rootV.getWindowVisibleDisplayFrame(r);
			statusBarHeight=r.top;
		}
		return statusBarHeight;
	}
	/**
	 * 标题栏高度
	 * @param rootV 根布局视图
	 * @return 标题栏的高度=可见区域高度 - 根视图高度
	 */
	public static int getTitlBarHeight(View rootV){
		int titleBarHeight=0;
		if(rootV !=null){
			Rect r=new Rect();
			rootV.getWindowVisibleDisplayFrame(r);
			// Example: a visible frame 1200 px tall and a root view 1140 px tall give a 60 px
			// title bar.
			titleBarHeight=r.height() - rootV.getHeight();
		}
		return titleBarHeight;
	}
	
	/**
	 * 手机sdk版本号
	 * @return
	 */
	public static int getSdkVersion(){
		// Build.VERSION.SDK holds the API level as a string; if it fails to parse, the method
		// returns 0.
		String s=Build.VERSION.SDK ;
		int ver=0;
		try{
			ver=Integer.parseInt(s);
		}catch(Exception e){
			
		}
		return ver;
		
	}	

	public static int getDimensionPixelSize(int id) {
		return getDimensionPixelSize(id, 0);
	}

	/**
	 * The fallback is returned as given, unconverted, when setApplication has not been called yet.
	 */
	public static int getDimensionPixelSize(int id, int defaultDpi) {
		if(mApplication!=null)
		{
			return mApplication.getResources().getDimensionPixelSize(id);
		}
		else
		{
			return defaultDpi;
		}
	}
	
	public static float getDimension(int id) {
		return getDimension(id, 0);
	}

	/**
	 * Same fallback rule as getDimensionPixelSize; the int default widens to float.
	 */
	public static float getDimension(int id, int defaultDpi) {
		if(mApplication!=null)
		{
			return mApplication.getResources().getDimension(id);
		}
		else
		{
			return defaultDpi;
		}
	}
	
	/**
	 * 获取时间
	 */
	public static String getDateStr(){
		// Uses the current time with TIME_FORMAT, so the result carries only the day, not the
		// time.
		return StringUtils.SimpleDateFormat(new Date(), TIME_FORMAT);
	}
	
	/*----------------------应用资源信息-------------------------*/
	/*
	 * 按名称返回R.string中的字符串
	 * */
	public static final String getString(String keyString){
		// The fallback is a single space. It is returned when the name has no R.string field, when
		// no Activity is registered, or when the lookup throws; every exception is swallowed
		// silently.
		String s=" ";
		
		 try {
			 // getField looks up a public field by name and throws NoSuchFieldException instead of
			 // returning null, so an unknown name ends in the catch.
			 Field field=R.string.class.getField(keyString);
			 if(field !=null){
			    // The R field is static, so the instance argument to getInt is null.
			    int resId=field.getInt(null);				 
				s =getContext().getResources().getString(resId);
			 }
		 } catch (Exception e) {
		}

		return s;
	}
	
	public static final Drawable getDrawable(String key) {
		return getDrawable(getContext(), key);
	}

	public static final Drawable getDrawable(Context context, String key) {
		// Returns null on any failure, including a null context, whose NullPointerException is
		// caught and printed.
		Drawable drawable = null;
		try {
			Field field = R.drawable.class.getField(key);
			if (field != null) {
				int resId = field.getInt(null);
				drawable = context.getResources().getDrawable(resId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return drawable;
	}
		
	public final static int getLayoutResourceId(String keyString){
		// -1 marks a layout name with no matching R.layout field.
		int resId=-1;
		
		 try {
			 Field field=R.layout.class.getField(keyString);
			 if(field !=null){
			    resId =field.getInt(null);				 
			 }
		 } catch (Exception e) {
		    e.printStackTrace();
		}
		 return resId;
	}
	
	/**
	 * Untyped shared store keyed by any object. Entries persist across activities until removed or
	 * until destroy runs for the registered Activity.
	 */
	private static HashMap myData=new HashMap();
	
	public static void putData(Object key,Object value){
		// Putting an existing key replaces its value; HashMap accepts null keys and values.
		myData.put(key, value);
	}
	
	public static void removeData(Object key){
		myData.remove(key);
	}
	
	
	public static Object getData(Object key){
		// Returns null both for absent keys and for keys stored with a null value.
		return myData.get(key);
	}
	
	public static Activity getGalleryActivity() {
		return galleryActivity;
	}
	public static void setGalleryActivity(Activity galleryActivity) {
		HandyNoteGlobal.galleryActivity = galleryActivity;
	}
	
	/**
	 * Uses the same identity check as destroy, so only the registered gallery Activity clears the
	 * reference.
	 */
	public static final void galleryDestroy(Activity _galleryActivity){
		if(_galleryActivity == galleryActivity){
			galleryActivity=null;
		}
	}
	
	/**
	 * Only ever set to true in this class, so isLoadingData stays true once startLoadData has run.
	 */
	private static boolean bLoadingData = false;
	public static void startLoadData(){
		bLoadingData = true;
	}
	public static boolean isLoadingData(){
		return bLoadingData;
	}
}
