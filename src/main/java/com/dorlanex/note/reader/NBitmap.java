/*
 * Holds one page bitmap together with a three-value load state, and works out the size and
 * position at which it is drawn. getSize and draw choose the same way between three scalings: a
 * uniform fit into the given box, the per-axis factors stored by setBitmapScales, or the bitmap's
 * natural size. draw adds a fourth choice, the mZoom factor, which takes precedence. A static
 * Matrix is shared by every instance and is reset before each draw.
 */
package com.dorlanex.note.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class NBitmap {
	public float mZoom = 1.0f;
	public float mRotate = 0.0F;
	private Bitmap mBitmap;
	/**
	 * Stays null until setBitmapScales is called; after that it drives getSize and draw whenever
	 * fit-to-box scaling is not requested.
	 */
	private float[] bitmapScales = null;
	static Matrix mMatrix = new Matrix();
	/**
	 * Starts at 0, so a new instance reports isNull until a bitmap is set.
	 */
	private int state;
	static final int STATE_NULL = 0;
	static final int STATE_LOADING = 1;
	static final int STATE_LOAD_OVER = 2;
	Act mAct;

	public NBitmap(Act act) {
		mAct = act;
	}

	public void setBitmapMatrix(Matrix matrix) {
	}

	public void setBitmapScales(float wScale, float hScale) {
		bitmapScales = new float[2];
		bitmapScales[0] = wScale;
		bitmapScales[1] = hScale;
	}

	public boolean isNull() {
		return this.state == STATE_NULL;
	}

	public void setNull() {
		this.state = STATE_NULL;
	}

	public boolean isLoading() {
		return this.state == STATE_LOADING;
	}

	public void setLoading() {
		this.state = STATE_LOADING;
	}

	public boolean isLoadOver() {
		return this.state == STATE_LOAD_OVER;
	}

	public void setLoadOver() {
		this.state = STATE_LOAD_OVER;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void recycle() {
		if (mBitmap != null && (!mBitmap.isRecycled()))
			mBitmap.recycle();
		mBitmap = null;
	}

	/**
	 * The state becomes load-over before the bitmap is stored, and mAct is then asked to
	 * invalidate only if it was supplied.
	 */
	public void setBitmap(Bitmap bitmap) {
		setLoadOver();
		mBitmap = bitmap;
		if (mAct != null)
			mAct.invalidate();
	}

	public void setDefaultBitmap(Bitmap bitmap) {
		setLoadOver();
		mBitmap = bitmap;
		if (mAct != null)
			mAct.invalidate();
	}

	static int bw, bh;

	public static void setWH(int w, int h) {
		bw = w;
		bh = h;
	}

	/**
	 * Writes the width into size[0] and the height into size[1], and leaves the array untouched
	 * when there is no bitmap.
	 */
	public void getSize(boolean isScaled, int w, int h, int[] size) {
		if (size == null)
			throw new NullPointerException();
		if (size.length < 2)
			throw new ArrayIndexOutOfBoundsException();
		Bitmap bt = mBitmap;
		if (bt != null) {
			if (isScaled) {
				int rw, rh;
				rw = bt.getWidth();
				rh = bt.getHeight();
				float wzoom, hzoom;
				// A single factor keeps the aspect ratio: an 800x600 bitmap fitted into 400x400
				// gives min(0.5, 0.667) = 0.5, so the size is 400x300.
				wzoom = hzoom = Math.min(w / (float) rw, h / (float) rh);
				size[0] = (int) (rw * wzoom);
				size[1] = (int) (rh * hzoom);
			} else {
				if (bitmapScales != null && bitmapScales.length == 2) {
					int rw, rh;
					rw = bt.getWidth();
					rh = bt.getHeight();
					size[0] = (int) (rw * bitmapScales[0]);
					size[1] = (int) (rh * bitmapScales[1]);
				} else {
					size[0] = bt.getWidth();
					size[1] = bt.getHeight();
				}
			}
		}
	}

	public void setZoomRotate(float zoom, float rotate) {
		mZoom = zoom;
		mRotate = rotate;
	}

	public void draw(Canvas canvas, int width, int height, int offsetX,
			int offsetY, Paint paint, boolean isScaleStart, boolean isScaled) {
		Bitmap bt = mBitmap;
		if (bt != null) {
			if (isScaleStart || isScaled) {
				int rw, rh;
				rw = bt.getWidth();
				rh = bt.getHeight();

				float wzoom, hzoom;
				// isScaleStart wins over isScaled, so mZoom is used even when both are true.
				if (isScaleStart) {
					wzoom = hzoom = mZoom;
				} else {
					wzoom = hzoom = Math.min(width / (float) rw, height
							/ (float) rh);
				}

				int sw = (int) (rw * wzoom), sh = (int) (rh * hzoom);
				// This centres the scaled bitmap and then applies the offsets: a 400x300 image in
				// a 400x400 box lands at x = offsetX and y = 50 + offsetY.
				int x = ((width - sw) >> 1) + offsetX, y = ((height - sh) >> 1)
						+ offsetY;
				Matrix m = mMatrix;
				m.reset();
				m.postScale(wzoom, hzoom);
				m.postTranslate(x, y);
				canvas.drawBitmap(bt, m, paint);
			} else {
				if (bitmapScales != null && bitmapScales.length == 2) {
					int rw, rh;
					rw = bt.getWidth();
					rh = bt.getHeight();
					int rsw = (int) (rw * bitmapScales[0]), rsh = (int) (rh * bitmapScales[1]);
					int x = ((width - rsw) >> 1) + offsetX, y = ((height - rsh) >> 1)
							+ offsetY;
					Matrix m = mMatrix;
					m.reset();
					m.postScale(bitmapScales[0], bitmapScales[1]);
					m.postTranslate(x, y);
					canvas.drawBitmap(bt, m, paint);
				} else {
					// The +1 rounds an odd leftover up, so a 400-wide bitmap in a 401-wide box
					// gets x = 1 + offsetX.
					int x = ((width - bt.getWidth() + 1) >> 1) + offsetX, y = ((height
							- bt.getHeight() + 1) >> 1)
							+ offsetY;
					canvas.drawBitmap(bt, x, y, paint);
				}
			}
		}
	}

	/**
	 * The bitmap is released first and then the state returns to null, so isNull is true
	 * afterwards.
	 */
	public void clear() {
		recycle();
		setNull();
	}

	public void ifNeedRotate(int bimapWidth, int bitmapheight) {
		Bitmap b = mBitmap;
		if (b != null) {
			// rotate only when the screen and the bitmap differ in orientation
			int sr = bimapWidth < bitmapheight ? 1 : 0;
			int br = b.getWidth() < b.getHeight() ? 2 : 0;
			// sr is 1 when the given box is portrait and br is 2 when the bitmap is portrait, so
			// the sum 1 rotates -90, the sum 2 rotates +90, and 0 or 3 leaves the bitmap as it is.
			switch (sr + br) {
			case 1:
				mBitmap = zoomImage(b, 1.0f, -90);
				break;
			case 2:
				mBitmap = zoomImage(b, 1.0f, 90);
				break;
			}
		}
	}

	/**
	 * Returns null for a null or recycled input and the same instance when there is neither zoom
	 * nor rotation. Otherwise it builds a new filtered bitmap that is rotated first and then
	 * scaled.
	 */
	public Bitmap zoomImage(Bitmap bgimage, float zoom, float rotate) {
		Bitmap bitmap = null;
		if (bgimage != null && !bgimage.isRecycled()) {
			if (zoom != 1.0f || rotate != 0.0F) {
				int width = bgimage.getWidth();
				int height = bgimage.getHeight();
				Matrix matrix = new Matrix();
				matrix.postRotate(rotate);
				matrix.postScale(zoom, zoom);
				bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
						matrix, true);
			} else {
				bitmap = bgimage;
			}
		}
		return bitmap;
	}
}
