package com.dorlanex.note.reader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.dorlanex.core.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads image files in the background, within a pixel budget, and keeps what it loaded.
 */
public class AsyncLocalImageLoader {

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	private final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the image when it is already loaded; otherwise null, and the callback hears of it
	 * on the main thread once it is.
	 */
	public Drawable loadDrawable(final String imageUrl, final int maxNumOfPixels, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = ImageUtil.decodeFile(imageUrl, maxNumOfPixels);
				final Drawable drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
				}
				handler.post(new Runnable() {
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}
}
