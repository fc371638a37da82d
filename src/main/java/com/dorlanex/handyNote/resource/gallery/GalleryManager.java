/*
 * Static launch helpers: slideShow packs the image paths, start page and optional page ids into an
 * intent for Gallery, and openPage sends a page id to the note component, which Gallery's edit
 * button uses.
 */
package com.dorlanex.handyNote.resource.gallery;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.handyNote.HandyNoteGlobal;
import com.dorlanex.handyNote.resource.R;

import java.util.ArrayList;

public class GalleryManager {

	public static final String TAG = "GalleryManager";

	/**
	 * 图片浏览
	 * @param context
	 * @param firstPage 首先打开的页面序号(从1开始) -1:使用默认值
	 * @param pageIdList 会显示编辑按钮，按钮跳转到编辑页面
	 * @param aImageUrlList 图片地址列表
	 */
	public static void slideShow(Context context, int firstPage,
			ArrayList<String> pageIdList, ArrayList<String> aImageUrlList) {
		// A null or empty list starts nothing, so Gallery always receives at least one image.
		if (aImageUrlList == null || aImageUrlList.size() == 0)
			return;
		Intent intent = new Intent(context, Gallery.class);
		Log.i(TAG, "mImageUrl=" + aImageUrlList.size());
		intent.putStringArrayListExtra(Gallery.PARAM_IMAGE_LIST, aImageUrlList);
		intent.putExtra(Gallery.PARAM_FIRST_PAGE, firstPage);
		if (pageIdList != null) {
			intent.putStringArrayListExtra(Gallery.PARAM_PAGEID_LIST, pageIdList);
		}
		if (context instanceof Activity) {
			// An activity caller's component name is recorded as the calling activity.
			intent.putExtra(HandyNoteGlobal.PARAM_CALLING_ACTIVITY, ((Activity) context).getComponentName());
		}
		// setFlags replaces any flags already set; NEW_TASK is then added on top only for callers
		// that are not activities.
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// A start from outside an activity, such as the application or a service, needs a task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing for a null context. If the first start throws, it retries once with NEW_TASK as
	 * the only flag and prints both failures.
	 */
	public static final void openPage(Context context, String pageId) {
		// open the page in the note component
		ComponentName componentName = GlobalConst.NOTE_COMPONENT;
		Intent intent = new Intent();
		intent.setComponent(componentName);
		intent.setAction(HandyNoteGlobal.PAGE_ACTION_OPEN_PAGE);
		intent.putExtra(HandyNoteGlobal.PARAM_PAGE_ID, pageId);
		if (context != null) {
			try {
				context.startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
