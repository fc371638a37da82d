package com.dorlanex.note.reader;

public class AlphaCalc {

	private final static int MAX_FRAME = 10;
	private int mFrame;
	private boolean mFinished;
	private int mStartAlpha;
	private int mDeltaAlpha;
	private int mMaxFrame;
	private int mCurrentAlpha;
	
	public void startScroll(int start, int delta, int frameNum){
		// A frame count below one falls back to 10 frames.
		if(frameNum <= 0 )mMaxFrame=MAX_FRAME;
		else mMaxFrame=frameNum;
		mFrame = 0;
		mStartAlpha = start;
		mDeltaAlpha = delta;
		mFinished = false;
		
	}
	
	// Advances one frame; returns true while more frames remain after this one.
	public boolean computeScrollOffset(){
		if(mFinished){
			return false;
		}
		mFrame ++;
		// Integer division truncates: start 0, delta 255, 10 frames gives 25, 51, ... 255, so the
		// last frame lands exactly on start + delta.
		mCurrentAlpha = mStartAlpha + (mDeltaAlpha * mFrame)/mMaxFrame;
		if(mFrame >= mMaxFrame){
			mFinished = true;
			return false;
		}
		return true;
	}

	
	public int getCurrentAlpha() {
		return mCurrentAlpha;
	}

	
}
