package com.dorlanex.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import java.io.InputStream;

/**
 * Decoding within a pixel budget, shrinking to a size and centre-cropped thumbnails.
 */
public class ImageUtil {

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * {width, height} of the image file, {0, 0} when it can't be read.
	 */
	public static int[] computeWH(String path) {
		BitmapFactory.Options opts = decodeFile(path);
		if (opts == null) {
			return new int[] { 0, 0 };
		}
		return new int[] { opts.outWidth, opts.outHeight };
	}

	/**
	 * Reads only the bounds of the image file; null when it is not an image.
	 */
	public static BitmapFactory.Options decodeFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts.outWidth > 0 && opts.outHeight > 0 ? opts : null;
	}

	public static Bitmap decodeFile(String path, int maxNumOfPixels) {
		return decodeFile(path, maxNumOfPixels, false);
	}

	public static Bitmap decodeFile(String path, int maxNumOfPixels, boolean bUseNative) {
		return decodeFile(path, maxNumOfPixels, bUseNative, false, false);
	}

	/**
	 * Decodes the file with the smallest power-of-two sample size that keeps it within
	 * maxNumOfPixels; 0 or less decodes it whole.
	 */
	public static Bitmap decodeFile(String path, int maxNumOfPixels, boolean bUseNative, boolean bShare,
			boolean bDefaultDensity) {
		try {
			BitmapFactory.Options bounds = decodeFile(path);
			if (bounds == null) {
				return null;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight, maxNumOfPixels);
			opts.inScaled = !bDefaultDensity;
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap decodeInputStream(InputStream is, int maxNumOfPixels, boolean bUseNative, boolean bShare,
			boolean bDefaultDensity) {
		try {
			byte[] data = FileUtil.readAll(is);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			if (opts.outWidth <= 0 || opts.outHeight <= 0) {
				return null;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = computeSampleSize(opts.outWidth, opts.outHeight, maxNumOfPixels);
			opts.inScaled = !bDefaultDensity;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes the image at about w x h: sampled down first, then scaled to that size.
	 */
	public static Bitmap ShrinkBitmap(InputStream is, int w, int h, boolean bUseNative, boolean bShare) {
		Bitmap bitmap = decodeInputStream(is, w * h * 4, bUseNative, bShare, true);
		return bitmap == null ? null : zoomBitmap(bitmap, w, h);
	}

	public static Bitmap ShrinkBitmap(String path, int w, int h, boolean bUseNative, boolean bShare) {
		Bitmap bitmap = decodeFile(path, w * h * 4, bUseNative, bShare, true);
		return bitmap == null ? null : zoomBitmap(bitmap, w, h);
	}

	/**
	 * A w x h thumbnail cropped from the centre of the source.
	 */
	public static Bitmap extractMiniThumb(Bitmap source, int w, int h, boolean recycle) {
		if (source == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(source, w, h,
				recycle ? ThumbnailUtils.OPTIONS_RECYCLE_INPUT : 0);
	}

	private static int computeSampleSize(int w, int h, int maxNumOfPixels) {
		int sampleSize = 1;
		if (maxNumOfPixels > 0) {
			while ((long) (w / sampleSize) * (h / sampleSize) > maxNumOfPixels) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}

}
