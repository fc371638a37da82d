package com.dorlanex.image.thumbnail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class WjThumbnailUtils {

	/**
	 * A thumbnail of the image file of the given kind (MediaStore's MINI_KIND 1 or MICRO_KIND 3);
	 * with bCatch, a failure gives null instead of throwing.
	 */
	public static Bitmap createImageThumbnail(String filePath, int kind, boolean bCatch) {
		try {
			return ThumbnailUtils.createImageThumbnail(filePath, kind);
		} catch (RuntimeException e) {
			if (!bCatch) {
				throw e;
			}
			e.printStackTrace();
			return null;
		}
	}
}
