/*
 * Three download state codes, for default, finished and in progress, numbered 0 to 2.
 */
package com.dorlanex.download;

public class DownloadManager {
	
	/*缺省状态*/
	public static final int DOWNLOAD_STATE_INIT=0;
	
	/*已经完成*/
	public static final int DOWNLOAD_STATE_OK=1;
	
    /*正在下载*/
	public static final int DOWNLOAD_STATE_DOING=2;
	
}
