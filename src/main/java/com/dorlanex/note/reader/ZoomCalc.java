/*
 * Steps a zoom level from a start value to an end value over about FRAME animation frames. init
 * sets up a per-frame factor, and each computeEnd call multiplies or divides by it until the
 * target is reached.
 */
package com.dorlanex.note.reader;

class ZoomCalc {
	float SCALE = 1.15f;
	float startZoom;// 开始放大比率
	float endZoom;// 开始尽头放大比率
	float rzoom;// 当前的比率
	static final int FRAME = 3;// 动画帧数
	boolean isMultiple;

	public void init(float start, float end) {
		this.startZoom = start;
		this.rzoom = this.startZoom;
		this.endZoom = end;
		isMultiple = end >= start;// 放大算法

		if (end >= start)// 放大算法
		{
			// Example: start 1 and end 2 give SCALE=(2-1)/3+1≈1.333.
			SCALE = (end / start - 1) / FRAME + 1;
		} else {// 缩小算法
			SCALE = (start / end - 1) / FRAME + 1;
		}
	}

	/**
	 * Returns false once the target is reached or passed, clamping to it. For 1→2 the levels are
	 * 1.333, 1.778, then 2.370, which is clamped to 2.
	 */
	public boolean computeEnd() {
		if (isMultiple) {
			rzoom *= SCALE;
			if (rzoom >= endZoom) {
				rzoom = endZoom;
				return false;
			}
		} else {
			rzoom /= SCALE;
			if (rzoom <= endZoom) {
				rzoom = endZoom;
				return false;
			}
		}
		return true;
	}

	public float getCurrentZoom() {
		return rzoom;
	}
}
