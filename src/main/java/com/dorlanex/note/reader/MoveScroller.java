/*
 * Frame-counted linear interpolator: startScroll records a start and a delta, and each
 * computeScrollOffset call advances one frame toward start + delta.
 */
package com.dorlanex.note.reader;

public class MoveScroller{

	private int mStartX;
	private int mStartY;
	private int mDeltaX;
	private int mDeltaY;
	private int mCurrX;
	private int mCurrY;
	private boolean mFinished;
	private int mFrame;
	private int mMaxFrame;
	private static final int MAX_FRAME = 30;
	
	public MoveScroller(){
	}
	
	public void startScroll(final int startX,final int startY,final int dx,final int dy,int frame){
		mStartX = startX;
		mStartY = startY;
		mDeltaX = dx;
		mDeltaY = dy;
		// Frame counts below one fall back to 30.
		if(frame <= 0){
			mMaxFrame = MAX_FRAME;
		}else{
			mMaxFrame = frame;
		}
		mFrame = 0;
		mFinished = false;
	}
	
	public boolean computeScrollOffset(){
		boolean res = false;
		if(!mFinished){
			mFrame ++;
			// Integer division truncates: start 0, delta 1080 over 25 frames gives 43 at frame 1
			// and exactly 1080 at frame 25. That call returns false while still setting the final
			// position, and later calls change nothing.
			mCurrX = mStartX + mDeltaX*mFrame/mMaxFrame;
			mCurrY = mStartY + mDeltaY*mFrame/mMaxFrame;
			if(mFrame >= mMaxFrame){
				mFinished = true;
			}else{
				res = true;
			}
		}
		return res;
	}
	
	public int getCurrX(){
		return mCurrX;
	}
	
public int getCurrY(){
		
		return mCurrY;
	}
}
