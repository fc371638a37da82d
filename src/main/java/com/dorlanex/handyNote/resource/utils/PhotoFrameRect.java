package com.dorlanex.handyNote.resource.utils;

/**
 * A photo frame's slot, left, top, right and bottom in pixels, with the rotation of the photo
 * it holds.
 */
public class PhotoFrameRect {

	public int left;
	public int top;
	public int right;
	public int bottom;
	public int rotation;

	public PhotoFrameRect(int left, int top, int right, int bottom, int rotation) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.rotation = rotation;
	}

	public int width() {
		return right - left;
	}

	public int height() {
		return bottom - top;
	}
}
