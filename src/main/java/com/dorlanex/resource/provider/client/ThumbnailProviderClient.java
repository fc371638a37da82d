/*
 * Inserts a Bitmap into the MediaStore images collection with the given title and no description,
 * returning the new entry's URI string or null.
 */
package com.dorlanex.resource.provider.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ThumbnailProviderClient {

	/**
	 * 保存缩略图到本地
	 * 
	 * @param context
	 * @param bitmap
	 */
	public static String saveThumbnail(Context context, Bitmap bitmap, String title) {
		return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
	}
}
