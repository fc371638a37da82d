package com.dorlanex.handyNote.resource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Holds the product flipper. Once given the activity's gesture detector it keeps the flipper's
 * touches, so that its touch listener hands whole swipes and taps to that detector.
 */
public class MyScrollView extends ScrollView {

	private GestureDetector mGestureDetector;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	/**
	 * With a gesture detector set, the view keeps every touch from its children, so the touch
	 * listener that feeds that detector sees the whole gesture.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mGestureDetector != null || super.onInterceptTouchEvent(ev);
	}
}
