/*
 * Holds the shared strings and codes of the download feature: intent actions, the service package
 * and class names, key strings, resource type codes and download state codes. Two helpers build
 * paths under the updater folder of the download directory. openDownloadService builds an intent
 * aimed at the download service and hands it to the DownloadServiceConnect singleton, which starts
 * and binds the service.
 */
package com.dorlanex.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.dorlanex.core.config.Paths;

public class DownloadInstance
{
	public static final String DOWNLOAD_REAL_URL = "download_real_url";
	/**
	 * Together with DOWNLOAD_PACKAGENAME, this action addresses the download service in
	 * openDownloadService and in DownloadServiceConnect.
	 */
	public static final String DOWNLOAD_SEARVICE_ACTION = "com.dorlanex.download.service";
	/** 下载文件名分隔符 **/
	public static final String FILE_NAME_SUFFIX_SEPARATOR = "##@##";

	public static final String DOWNLOAD_XSERVER_ACTION = "com.dorlanex.xserver.action";
	public static final String DOWNLOAD_PACKAGENAME = "com.dorlanex.appbodyMedia.download";
	public static final String DOWNLOAD_CLASSNAME = "com.dorlanex.appbodyMedia.DownloadManagerActivity";
	/**
	 * Key strings; most equal their constant's name, but DOWNLOAD_RESOURCE_DOWNLOADID holds
	 * "RESOURCE_DOWNLOADID".
	 */
	public static final String DOWNLOAD_ADCDOWNLOAD = "DOWNLOAD_ADCDOWNLOAD";
	public static final String DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS";
	public static final String DOWNLOAD_STATE_DESC = "DOWNLOAD_STATE_DESC";
	public static final String DOWNLOAD_ID = "DOWNLOAD_ID";

	public static final String DOWNLOAD_FILE_NAME = "DOWNLOAD_FILE_NAME";

	public static final String DOWNLOAD_FILE_SIZE = "DOWNLOAD_FILE_SIZE";

	public static final String DOWNLOAD_STATE = "DOWNLOAD_STATE";
	public static final String DOWNLOAD_RESOURCE_DOWNLOADID = "RESOURCE_DOWNLOADID";
	public static final String DOWNLOAD_RESOURCE_TYPEID = "DOWNLOAD_RESOURCE_TYPEID";

	public static final String DOWNLOAD_HANDYNOTE_ACTION = "com.dorlanex.note.action";

	
	public static final String DOWNLOAD_ACTION_BROWSER_RESOURCE  = "com.dorlanex.download.action.browser.resource";
	/**自动升级资源的ACTION*/
	/** top100 自动升级下载处理 **/
	public static final String DOWNLOAD_ACTION_UPDATER_RESOURCE_TOP100 = "com.dorlanex.download.action.updater.resource_top100";
	/**自动升级资源的ACTION*/
	public static final String DOWNLOAD_ACTION_UPDATER_RESOURCE = "com.dorlanex.download.action.updater.resource";
	/**top100列表资源的ACTION*/
	public static final String DOWNLOAD_ACTION_TOP100_RESOURCE = "com.dorlanex.download.action.top100.resource";
	
	public static final String DOWNLOAD_ACTION_DOCUMENT_RESOURCE ="com.dorlanex.download.action.document.resource";

	/**下载管理器
	 * 
	 * */
	public static final String DOWNLOAD_ACTION_DOWNLOADMANAGER_FROMVIEW ="com.dorlanex.download.action.download.manager.from.view";
	public static final String DOWNLOAD_ACTION_DOWNLOADMANAGER_FROMSERVICE="com.dorlanex.download.action.download.manager.from.servie";

	/** 下载类型 **/
	public static final int DOWNLOADTYPE_NORMAL = 0;

	/** 下载资源类型定义 **/
	public static final int RESOURCE_TYPE_CATEGORY = 0;
	/**
	 * Resource type codes run from 0 to 11 and then jump to 100 and 101, so no single range covers
	 * them all.
	 */
	public static final int RESOURCE_TYPE_APPLICATION = 1;
	public static final int RESOURCE_TYPE_GAME = 2;
	public static final int RESOURCE_TYPE_TOOL = 3;
	public static final int RESOURCE_TYPE_BOOK = 4;
	public static final int RESOURCE_TYPE_VEDIO = 5;
	public static final int RESOURCE_TYPE_IMAGE = 6;
	public static final int RESOURCE_TYPE_AUDIO = 7;
	public static final int RESOURCE_TYPE_BROWSER = 8;
	public static final int RESOURCE_TYPE_GOOGLE_BOOK = 9;//Google图书下载
	public static final int RESOURCE_TYPE_FREE_BOOK = 10;//免费图书下载
	public static final int RESOURCE_TYPE_DOCUMENT = 11;//文档下载
	public static final int RESOURCE_TYPE_HANDYNOTE = 100;
	public static final int RESOURCE_TYPE_XSERVER = 101;

	/** 下载资源的状态 **/
	public static final int DOWNLOADSTATE_NEW = 0;
	/**
	 * State codes run from 0 to 6 in the order listed, and DOWNLOADSTATE_INVALID sits below them
	 * at -1.
	 */
	public static final int DOWNLOADSTATE_START = 1;
	public static final int DOWNLOADSTATE_DOWNLOADING = 2;
	public static final int DOWNLOADSTATE_PAUSE = 3;
	public static final int DOWNLOADSTATE_DELETE=4;
	public static final int DOWNLOADSTATE_FINISH = 5;
	public static final int DOWNLOADSTATE_ERROR = 6;

	public static final int DOWNLOADSTATE_INVALID = -1;
	private static final String TAG = "DownloadInstance";

	/**
	 * Appends "/updater" to whatever Paths.downloadPath() returns; for "/sdcard/dl" the result is
	 * "/sdcard/dl/updater".
	 */
	public static final String getUpdaterFilePath() {
		return Paths.downloadPath() + "/updater";
	}

	/**
	 * Joins the updater folder and the name with a slash, so "x.apk" gives
	 * "/sdcard/dl/updater/x.apk" in the case above; the name is used as given.
	 */
	public static final String getUpdaterFile(String filename) {
		return getUpdaterFilePath() + "/" + filename;
	}

	/**
	 * 打开下载服务
	 * 
	 * @param context
	 */
	public static void openDownloadService(Context context,
			Handler msg_receivehandler) {
		Intent bindIntent = new Intent();
		bindIntent.setAction(DownloadInstance.DOWNLOAD_SEARVICE_ACTION);
		// Setting the package makes the intent explicit to that package.
		bindIntent.setPackage(DownloadInstance.DOWNLOAD_PACKAGENAME);
		// The singleton keeps this handler and sends it message 0 once the service's binder
		// arrives; the returned flag is only logged.
		boolean bConnetState = DownloadServiceConnect.Instance().connect(
				context, bindIntent, msg_receivehandler);
		Log.i(TAG, "setServiceInstance before  bConnetState: " + bConnetState);

	}
	/**
	 * Makes the same request without a handler; because connect stores whatever handler it gets, a
	 * handler stored earlier is replaced with null.
	 */
	public static void openDownloadService(Context context) {
		Intent bindIntent = new Intent();
		bindIntent.setAction(DownloadInstance.DOWNLOAD_SEARVICE_ACTION);
		bindIntent.setPackage(DownloadInstance.DOWNLOAD_PACKAGENAME);
		boolean bConnetState = DownloadServiceConnect.Instance().connect(
				context, bindIntent,null);
		Log.i(TAG, "setServiceInstance before  bConnetState: " + bConnetState);

	}
}
