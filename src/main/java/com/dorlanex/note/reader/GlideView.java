/*
 * Shows one image at a time from an adapter-supplied sequence and animates between images. The
 * adapter fills one NBitmap slot per index on request, and after each page change every slot
 * except the current one is cleared. Paging slides the current and target images across with
 * FlingRunnable over 25 frames. scale() zooms the current image to a fit factor with
 * ScaleRunnable. A slideshow chains random slide or fade transitions until the last image. While a
 * slide or zoom runs, isGlideStart and isScalStart block new paging.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;
import android.widget.Toast;

public class GlideView extends BaseView implements Act {
	final static String TAG = "GlideView";
	/**
	 * Callbacks through which the view gets the image count, bitmaps and labels, and reports
	 * paging, zoom and tap events.
	 */
	public interface ImageAdapter{
		public int getCount();
		public Paint getPaint();
		//请求开始了
		public void onGlideStart();
		//请求结束,左或向右滑
		public void onGlideEnd(boolean isPre, boolean isNext);
		/**
		 * Asked to fill input for index, with w and h equal to the view's measured size; the view
		 * calls it only for an empty slot after layout.
		 */
		public void getBitmap(NBitmap input, int index, int w,int h);
		public void getBitmapInf(int index);//获取图片信息
		/**
		 * Receives a one-based position (selectNextID + 1) and the total count.
		 */
		public void selectShowID(int index,int all);
		//初始化上，下一文的按钮
		public void onButtonInit(boolean c,boolean n);
		//删除无用缓存
		public void onDeletePre(int currentid);
		public void onScaledStart(boolean isScaled);
		public void onScaledEnd(boolean isScaled);
		public String firstPicture();
		public String lastPicture();
		/**
		 * Receives the tapped index and the image's centred rectangle from onDoubleTap; its result
		 * becomes that gesture's return value.
		 */
		public boolean onClick(final View v,final MotionEvent e,final int selectID,final int L, final int T, final int w,
				final int h);
		
	}	
	private ImageAdapter imageAdapter;
	/**
	 * Reassigning the same adapter does nothing. A new adapter makes init rebuild every slot,
	 * which discards the old slot array.
	 */
	public void setImageAdapter(ImageAdapter imageAdapter){
		if(this.imageAdapter != imageAdapter){
			this.imageAdapter = imageAdapter;
			init();
		}
	}
	
	/**
	 * Number of steps in a page slide; each step is one posted frame.
	 */
	private static final int FLING_FRAME = 25;
	private Context mContext;
	
	private static final int ANIMATION_ALPHA_FRAME = 30;
	/**
	 * Slideshow slide duration in milliseconds, passed to the platform Scroller.
	 */
	private static final int ANIMATION_TIME = 3000;
	private FlingRunnable mFlingRunnable;
	private ScaleRunnable mScaleRunnable;
	private AnimateMoveRunnable mAnimateMoveRunnable;
	private AnimateAlphaRunnable mAnimateAlphaRunnable;
	
	private boolean isGlideStart;
	
	private boolean isLeft;
	private boolean isScalStart;
	/**
	 * Distance in pixels the current image has slid during paging, from 0 to width, written each
	 * frame by FlingRunnable.
	 */
	public int offset;
	/**
	 * One slot per adapter index, created in init.
	 */
	private NBitmap []mNBitmaps;
	static private final int BUFFER_COUNT = 6;
	static private final int BUFFER_SIDE = 2; 

	/**
	 * -1 until the first layout, so setBitmap requests nothing before the view is measured.
	 */
	private int width = -1;
	private int height = -1;
	
	private int bitmapWidth;
	private int bitmapHeight;
	
	
	private static final float ZOOM_MAX = 2.0F;
	private static final float ZOOM_MIN = 0.20F;
	private final float ZOOM;
	/**
	 * Zoomed-in factor, recomputed by calcZoomBig before each zoom.
	 */
	private  float ZOOM_BIG;
	private final float ZOOM_ORIGION = 1.0F;
	private static final int ALPHA_MAX = 255;
	private static final int ALPHA_MIN = ALPHA_MAX - ALPHA_MAX;
	/**
	 * Flipped when each zoom animation ends, so it tells whether the image shows ZOOM_BIG or
	 * ZOOM_ORIGION.
	 */
	private boolean isScaled;
	public int selectID;
	/**
	 * Target index of a slide or slideshow step; it becomes selectID when the step ends.
	 */
	private int selectNextID;
	
	private float zoom;
	private Paint paint;
	private float rotate;
	private boolean isNeedRecycle;
	
	private String firstPicture;
	private String lastPicture;
	
	private boolean isAnimateRun;
	private Paint mBitampPaint;
	private Paint mErasePaint;
	/**
	 * Fade progress from 255 down to 0.
	 */
	private int mAlpha;
	private boolean mIsAnimateAlpha;
	/**
	 * Last slideshow transition picked, 0 to 8; -1 means none yet, so any first pick is accepted.
	 */
	private int animationType;
	/**
	 * Slideshow slide position of the current image; the next image is drawn
	 * nextOffsetX/nextOffsetY further along.
	 */
	private int offsetX;
	private int offsetY;
	private int nextOffsetX;
	private int nextOffsetY;
	
	/**
	 * All three constructors set the same defaults, so keep them in step when changing one.
	 */
	public GlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ZOOM = 0.8F;
		ZOOM_BIG = 1.25F;
		zoom = 1.0F;
		selectID = 0;
		selectNextID = 0;
		rotate = 0.0F;
		isNeedRecycle  = false;
		firstPicture = "First";
		lastPicture = "Last";
		isAnimateRun = false;
		animationType = -1;
		initRunnable(context);
	}
	
	public GlideView(Context context,AttributeSet attrs) {
		super(context, attrs);	
		ZOOM = 0.8F;
		ZOOM_BIG = 1.25F;
		zoom = 1.0F;
		selectID = 0;
		selectNextID = 0;
		rotate = 0.0F;
		isNeedRecycle  = false;
		firstPicture = "First";
		lastPicture = "Last";
		isAnimateRun = false;
		animationType = -1;
		initRunnable(context);
	}
	
	public GlideView(final Context context){
		super(context);
		ZOOM = 0.8F;
		ZOOM_BIG = 1.25F;
		zoom = 1.0F;
		selectID = 0;
		selectNextID = 0;
		rotate = 0.0F;
		isNeedRecycle  = false;
		firstPicture = "First";
		lastPicture = "Last";
		isAnimateRun = false;
		animationType = -1;
		initRunnable(context);
	}
	
	private void initRunnable(final Context context){
		this.mContext = context;
		mFlingRunnable = new FlingRunnable(context);
		mScaleRunnable = new ScaleRunnable();
		mAnimateMoveRunnable = new AnimateMoveRunnable(context);
		mAnimateAlphaRunnable = new AnimateAlphaRunnable();
		mBitampPaint = new Paint();
		mErasePaint = new Paint();
		// CLEAR mode makes eraseCanvas reset pixels to transparent instead of painting over them.
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.FILL);
	}
	
	
	/**
	 * Sizes the slot array from getCount, or 0 without an adapter. Takes the end-of-list labels
	 * and the toast paint, falling back to defaults when the adapter returns null. Then reports
	 * which directions are available.
	 */
	private void init(){
		all = (imageAdapter == null)?0:imageAdapter.getCount();
		mNBitmaps = new NBitmap[all];
		for(int i = 0;i < all;i++){
			mNBitmaps[i] = new NBitmap(this);
		}
		isNeedRecycle = all > BUFFER_COUNT;
		if(imageAdapter != null){
			String tmp = imageAdapter.firstPicture();
			firstPicture = (tmp != null) ? tmp : firstPicture;
			tmp = imageAdapter.lastPicture();
			lastPicture = (tmp != null) ? tmp : lastPicture;
			paint = imageAdapter.getPaint();
			if(paint == null){
				paint =  new Paint();
				paint.setColor(Color.RED);
				paint.setTextSize(20);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setAntiAlias(true);
			}
			imageAdapter.onButtonInit(isCanGlide(false),isCanGlide(true));
		}	
	}

	private void initBitmap(){
		setBitmap(selectID);
	}
	
	/**
	 * Requests only a valid index whose slot is empty, and only after layout has set a positive
	 * size; otherwise it does nothing, and the reset in onLayout retries the current index.
	 */
	private void setBitmap(final int index){
		if(imageAdapter != null){
			if(mNBitmaps != null && index >= 0 && index < all && width > 0 && height > 0){
				if(index < mNBitmaps.length && mNBitmaps[index].isNull()){
				imageAdapter.getBitmap(mNBitmaps[index], index,bitmapWidth,bitmapHeight);
				}
			}
		}
	}

	
	/**
	 * Called after each slide and slideshow step, so only the current image stays cached until the
	 * next request.
	 */
	private void recycle(){
		for(int i = 0; i < selectID; i++){
			if(i < mNBitmaps.length)
			mNBitmaps[i].clear();
		}
		for(int i=selectID+1; i<all; i++){
			if(i < mNBitmaps.length)
			mNBitmaps[i].clear();
		}
	}
	
	private void prePareNextBitmap(){
		
	}
	
	/**
	 * Skips out-of-range indices and empty slots, so a frame drawn before the adapter delivers a
	 * bitmap shows nothing for that image.
	 */
	private void drawBitmap(final int index,final Canvas canvas,final int offsetX,final int offsetY){
		if(index > -1 && index < mNBitmaps.length && mNBitmaps[index] != null){
			int width = getWidth();
			int height = getHeight();
			if(!mNBitmaps[index].isNull()){
				mNBitmaps[index].draw(canvas, width, height, offsetX, offsetY,mBitampPaint,isScalStart,isScaled);
			}
		}
	}
	
	public int getSelectID(){
		return selectID;
	}


	public int all;
	/**
	 * Does nothing unless the gallery activity instance exists, and out-of-range IDs fall back to
	 * 0. A real change stops a running slideshow and clears the target slot so it is requested
	 * afresh. It then requests the bitmap, its info and the button state.
	 */
	public void setSelectID(int ID){
		if(AbsGalleryActivity.instance == null){
			return;
		}
		if(ID < 0 || ID >= all)
			ID = 0;
		if(selectID != ID){
			if(isAnimateRun){
				AbsGalleryActivity.instance.stopGallery();
			}
			selectID = ID;
			if(!mNBitmaps[selectID].isNull()){
				mNBitmaps[selectID].clear();
			}
			setNextID(ID);
			initBitmap();
			getBitmapInf();
			
			if(imageAdapter != null){
				imageAdapter.onButtonInit(isCanGlide(false),isCanGlide(true));
			}
		}
	}
	
	/**
	 * Commits an index without loading a bitmap or updating buttons; it also clears isScalStart.
	 */
	public void setAndInit(int ID){
		selectID = ID;
		isScalStart = false;
		getBitmapInf();
	}
	
	private void getBitmapInf(){
		if(imageAdapter != null && all > 0){
			imageAdapter.getBitmapInf(selectID);
		}
	}
	
	/**
	 * The adapter sees one-based numbering: index 0 of 5 is reported as 1 and 5.
	 */
	private void setNextID(int ID){
		selectNextID = ID;
		if(imageAdapter != null){
			imageAdapter.selectShowID(selectNextID+1,all);
		}
	}
	
	public void reset(){
		initBitmap();	
		getBitmapInf();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int tw = this.getMeasuredWidth();
		final int th = this.getMeasuredHeight();
		// Only a size change resets. NBitmap.setWH runs before reset, so the shared size is set
		// when the current bitmap is requested at full view size.
		if(width != tw || height != th){
			width = tw;
			height = th;
			bitmapWidth = (int)(width*1);
			bitmapHeight =(int)(height*1);
			NBitmap.setWH(bitmapWidth,bitmapHeight);
			reset();
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isNeedDraw()){
			if(isAnimateRun){
				// In a fade the incoming image is drawn first with alpha 255 - mAlpha, then the
				// outgoing one on top with mAlpha; mAlpha 64 gives 191 and 64.
				if(mIsAnimateAlpha){
					mBitampPaint.setAlpha(ALPHA_MAX - mAlpha);
				}
				// With width 1080, a slide midway has offsetX -540 and nextOffsetX 1080, so the
				// next image sits at 540.
				drawBitmap(selectNextID, canvas,offsetX + nextOffsetX,offsetY + nextOffsetY);
				if(mIsAnimateAlpha){
					mBitampPaint.setAlpha(mAlpha);
				}
				drawBitmap(selectID, canvas,offsetX,offsetY);
			}else{
				if(isGlideStart){	
					// isLeft true (moving to next) slides the current image left and brings the
					// next one in from the right. With width 1080 and offset 270, current is drawn
					// at -270 and next at 810; at offset 1080 the next image reaches 0.
					int isLeftAdd = isLeft?-1:+1;
					drawBitmap(selectID, canvas,offset*isLeftAdd,0);
					drawBitmap(selectNextID, canvas,(-width + offset) *isLeftAdd,0);
				}else{
					drawBitmap(selectID, canvas,0,0);			
				}
			}

		}
	
	}

	public void eraseCanvas(Canvas mCanvas) {
		
		if(mCanvas !=  null){
			Rect rect=new Rect(0,0,getMeasuredWidth(),getMeasuredHeight());
			mCanvas.drawRect(rect, mErasePaint);
			//把所有的内容都永久的清掉，相当于在以前的画布上画了块新的透明的布
		}
		
	}

	
	private boolean isNeedDraw(){
		return all > 0;
	}
	//判断当前能不能滑动
	public boolean isCanGlide(boolean toNext){		
		// With all equal to 0, both directions return false.
		if (toNext) {
			return selectID < all-1;
		}else {
			return selectID > 0;
		}
	}
	
	/**
	 * The target index is not range-checked here, so callers test isCanGlide first. endGlide runs
	 * when the fling from 0 to width finishes.
	 */
	private void startGlide(boolean toNext){
		isGlideStart = true;
		// toNext true means moving to the next index (+1); false means the previous one (-1).
		final int isLeftAdd = toNext?+1:-1;
		setNextID(selectID+isLeftAdd);
		setBitmap(selectNextID);
		offset = 0;
		
		if(imageAdapter != null){
			imageAdapter.onGlideStart();
		}
		mFlingRunnable.startFling(0, width, FLING_FRAME);
	}
	
	/**
	 * Commits the target as selectID, reports which directions are available, then clears every
	 * other slot.
	 */
	private void endGlide(){
		isGlideStart = false;
		setAndInit(selectNextID);
		if(imageAdapter != null){
			final boolean isLe = isCanGlide(false) ;
			final boolean isRi = isCanGlide(true);
			imageAdapter.onGlideEnd(isLe,isRi );
		}
		prePareNextBitmap();
		recycle();
	}
	
	/**
	 * Ignored while a slide or zoom runs; at the first image a toast shows firstPicture instead.
	 */
	public void goPrevious(){
		if(isGlideStart || isScalStart){
			return;
		}
		isLeft = false;
		String pic;
		if (isCanGlide(isLeft)) {
			startGlide(isLeft);
		}else {
			pic = isLeft?lastPicture:firstPicture;
			Toast.makeText(mContext, pic, Toast.LENGTH_SHORT).show();
		}
		if (!isGlideStart && isCanGlide(false)) {
			startGlide(false);
		}	
	}
	
	/**
	 * Mirror of goPrevious toward the next index; at the last image the toast shows lastPicture.
	 */
	public void goNext(){
		if(isGlideStart || isScalStart){
			return;
		}
		isLeft = true;
		String pic;
		if (isCanGlide(isLeft)) {
			startGlide(isLeft);
		}else {
			pic = isLeft?lastPicture:firstPicture;
			Toast.makeText(mContext, pic, Toast.LENGTH_SHORT).show();
		}
		if (!isGlideStart && isCanGlide(true)) {
			startGlide(true);
		}	
	}
	
	
	/**
	 * Posts itself once per frame on the view's queue; removeCallbacks in startFling drops a
	 * pending frame, so a restart does not leave a second chain running.
	 */
	class FlingRunnable implements Runnable{
		MoveScroller mScroller = new MoveScroller();
		FlingRunnable(Context context){
		}
		
		public void startFling(final int startX,final int dx,int frame){
			removeCallbacks(this);
			mScroller.startScroll(startX, 0, dx, 0, frame);
			post(this);
		}
		
		public void run() {
			boolean more;
			
				MoveScroller scroller = mScroller;
				more = scroller.computeScrollOffset();
				offset = scroller.getCurrX();
				// On the last step computeScrollOffset returns false but has already set offset to
				// the full width. endGlide then clears isGlideStart, so invalidate draws the new
				// current image at 0.
				if(more){
					post(this);
				}else{
					endGlide();
				}	
				invalidate();
		
		}

	}
	
	/**
	 * Releases every slot and drops the array; setting a different adapter rebuilds it.
	 */
	public void clear(){
		if(mNBitmaps != null){
			int all = mNBitmaps.length;
			for(int i=0; i<all; i++){
				if(mNBitmaps[i] != null){
					mNBitmaps[i].clear();
					mNBitmaps[i] = null;
				}
			}
			mNBitmaps = null;
		}
	}
	
	/**
	 * Steps ZoomCalc each frame and applies the zoom to the current slot; at the end it flips
	 * isScaled and releases the isScalStart lock.
	 */
	class ScaleRunnable implements Runnable{
		ZoomCalc mZoomCalc = new ZoomCalc();
		public ScaleRunnable(){
		}
		
		
		
		public void startZoom(final float start,final float end) {	
			removeCallbacks(this);
			mZoomCalc.init(start, end);
			post(this);
		}



		@Override
		public void run() {
			boolean more;
				ZoomCalc zoomcalc = mZoomCalc;
				more = zoomcalc.computeEnd();
				float zoom = zoomcalc.getCurrentZoom();
				mNBitmaps[selectID].setZoomRotate(zoom, 0.0F);
				
				invalidate();
				if(more){
					post(this);
				}else{
					isScalStart = false;
					isScaled =!isScaled;		
					if(imageAdapter != null){
						imageAdapter.onScaledEnd(isScaled);
					}
				}		
		}
	}
	
	/**
	 * Fit factor for the current bitmap, the smaller of the width and height ratios: view
	 * 1080x1920 and bitmap 540x1200 give min(2.0, 1.6) = 1.6. The previous value stays if there is
	 * no bitmap or a dimension is zero.
	 */
	private void calcZoomBig(){
		Bitmap bitmap = mNBitmaps[selectID].getBitmap();
		if(bitmap != null){
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			if(w > 0 && h > 0){
				ZOOM_BIG = Math.min( (float)width/w, (float)height/h);
			}
		}
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(!(isGlideStart || isScalStart)){
			// A leftward fling (negative velocityX) goes to the next image. The event is consumed
			// even while paging is locked.
			isLeft = velocityX < 0;
			String pic;
			if (isCanGlide(isLeft)) {
				startGlide(isLeft);
			}else {
				pic = isLeft?lastPicture:firstPicture;
				Toast.makeText(mContext, pic, Toast.LENGTH_SHORT).show();
			}
			//单击之后会出现itmebar，而滑动之后应该让它消失
			if(AbsGalleryActivity.instance != null){
				AbsGalleryActivity.instance.showBnt(true);
			}
			
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Dragging does not move the image; only a fling pages.
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// During any animation the tap is consumed without calling the adapter.
		if(!(isGlideStart || isScalStart || isAnimateRun)){
			int []size = new int[2];
			mNBitmaps[selectID].getSize(isScaled, width, height, size);
			int bWidth = size[0];
			int bHeight = size[1];

			int L,T,w,h;
			// Subtraction binds tighter than >>, so this is (width - bWidth) / 2: view 1080 and
			// image 600 give a left edge of 240, centring the image.
			L = width- bWidth>>1;
			T = height - bHeight>>1;
			w = bWidth;
			h = bHeight;
			
			if(imageAdapter != null){
				return imageAdapter.onClick(this,e, selectID, L, T, w, h);
			}else{
				return false;
			}
		}else{
			return true;
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(AbsGalleryActivity.instance != null){
			//单击之后会出现itmeBar
			AbsGalleryActivity.instance.showBnt(false);
		}
		return true;
	}

	/**
	 * Pinch callbacks accept the gesture but change nothing; zoom comes only from scale().
	 */
	public boolean onScale(ScaleGestureDetector detector) {
		return true;
	}
	
	public boolean onScaleBegin(ScaleGestureDetector detector){
		return true;
	}
	public void onScaleEnd(ScaleGestureDetector detector){	
	}
	
	/**
	 * Zooming in from 1.0 to the fit factor needs no slide, no zoom and no existing zoom. Zooming
	 * out needs only isScaled. isScaled is flipped when ScaleRunnable finishes, not here.
	 */
	public void scale(boolean is){		
		if(is){//放大
			if(!isGlideStart && !isScalStart && !isScaled){	
				if(imageAdapter != null){
					imageAdapter.onScaledStart(isScaled);
				}
				isScalStart = true;
				calcZoomBig();
				mScaleRunnable.startZoom(
						isScaled?ZOOM_BIG:ZOOM_ORIGION,
						!isScaled?ZOOM_BIG:ZOOM_ORIGION);
			}
		}else{//缩小
			if(isScaled){
				if(imageAdapter != null){
					imageAdapter.onScaledStart(isScaled);
				}
				isScalStart = true;
				calcZoomBig();
				mScaleRunnable.startZoom(
						isScaled?ZOOM_BIG:ZOOM_ORIGION,
						!isScaled?ZOOM_BIG:ZOOM_ORIGION);
			}
		}
			
	}
	
	//自动播放相关
	class AnimateMoveRunnable implements Runnable{
		/**
		 * The platform Scroller is timed in milliseconds, unlike the frame-counted MoveScroller
		 * used for paging.
		 */
		Scroller mScroller;
		
		AnimateMoveRunnable(Context context){
			mScroller = new Scroller(context);
		}
		
		public void startFling(final int startx,final int dx,final int starty,final int dy,final int time){
			removeCallbacks(this);
			mScroller.startScroll(startx,starty, dx, dy, time);
			post(this);
		}
		@Override
		public void run() {
			// Checked each frame, so after stopAnimate clears isAnimateRun the runnable stops
			// reposting. When a step finishes, animateEnd commits it and myAnimate starts the next
			// one.
			if(isAnimateRun){
				Scroller scroller = mScroller;
				boolean more = scroller.computeScrollOffset();
				offsetX = scroller.getCurrX();
				offsetY = scroller.getCurrY();
				if(more){
					post(this);
				}else{
					animateEnd();
					myAnimate();
				}
				invalidate();
			}
		}
	}
	
	class AnimateAlphaRunnable implements Runnable{
		/**
		 * Chains steps the same way as the move runnable, but steps alpha by frame count.
		 */
		AlphaCalc mScroller = new AlphaCalc();
		public void startFling(final int startAlpha,final int deltaAlpha,final int frame){
			removeCallbacks(this);
			mScroller.startScroll(startAlpha, deltaAlpha, frame);
			post(this);
		}
		@Override
		public void run() {
			if(isAnimateRun){
				AlphaCalc scroller = mScroller;
				boolean more = scroller.computeScrollOffset();
				mAlpha = scroller.getCurrentAlpha();
				invalidate();
				if(more){
					post(this);
				}else{
					animateEnd();
					myAnimate();
				}
			}
		}
		
	}
	
	/**
	 * At the last index it shows lastPicture and stops the gallery if the context is the gallery
	 * activity. Otherwise it targets selectID + 1, requests both bitmaps and picks a transition.
	 */
	private void myAnimate(){
		int nid = selectID +1;
		if (selectID == all-1) {
			Toast.makeText(mContext, lastPicture, Toast.LENGTH_SHORT).show();
			if(mContext != null && (mContext instanceof AbsGalleryActivity)){
				((AbsGalleryActivity)mContext).stopGallery();
			}
		}else{
			if(nid >= all){
				nid = 0;
			}
			setNextID(nid);	
			setBitmap(selectID);
			setBitmap(selectNextID);
			// Draws 0 to 8 until the value differs from the previous type, so consecutive steps
			// never repeat a type. Type 4 fades; the other eight values all use the same slide.
			while(true){
				int i  = (int)(Math.random() * 9);
				if(animationType != i){
					animationType = i;
					break;
				}
			}
			mIsAnimateAlpha = animationType==4;
			if(mIsAnimateAlpha){
				animateByAlpha();
			}else{
				animateByMove();
			}
		}
	}
	
	private void animateByAlpha(){
		// Alpha runs from 255 by -255 down to 0 over 30 frames.
		mAnimateAlphaRunnable.startFling(ALPHA_MAX, ALPHA_MIN-ALPHA_MAX, ANIMATION_ALPHA_FRAME);
	}
	
	private void animateByMove(){
		int startx,dx,starty,dy;
		startx = 0;
		starty = 0;
		// The current image moves from 0 to -width, while the next one, offset by +width, moves
		// from width to 0.
		dx = -width;
		dy = 0;
		nextOffsetX = -dx;
		nextOffsetY = -dy;
	
		mAnimateMoveRunnable.startFling(startx, dx,starty, dy, ANIMATION_TIME);

	}
	
	/**
	 * Commits the target index, zeroes every offset, restores full alpha on the shared paint and
	 * clears the other slots. stopAnimate also calls it, so stopping mid-step jumps to the target
	 * image.
	 */
	private void animateEnd(){
		setAndInit(selectNextID);
		offsetX = 0;
		offsetY = 0;
		nextOffsetX = 0;
		nextOffsetY = 0;
		mIsAnimateAlpha = false;
		mAlpha = ALPHA_MAX;
		mBitampPaint.setAlpha(mAlpha);
		prePareNextBitmap();
		recycle();
	}
	
	public void startAnimate(){
		// Needs at least two images and is ignored while already running.
		if(all > 1 && !isAnimateRun){
			isAnimateRun = true;
			myAnimate();
		}
	}
	public void stopAnimate(){
		isAnimateRun = false;
		animateEnd();
		invalidate();
	}
	
    /**
     * Carries the current and target indices through a Parcel; the read order in the Parcel
     * constructor must match writeToParcel.
     */
    static class SavedState extends BaseSavedState {
        int selectedId;
        int selectnextId;
        SavedState(Parcelable superState,int id,int nextId) {
            super(superState);
            selectedId = id;
            selectnextId = nextId;
        }

        private SavedState(Parcel in) {
            super(in);
            selectedId = in.readInt();
            selectnextId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedId);
            out.writeInt(selectnextId);
        }

        @Override
        public String toString() {
            return "AbsSpinner.SavedState{"
            + Integer.toHexString(System.identityHashCode(this))+" "
            + "selectedId=" + selectedId  + " selectnextId=" + selectnextId + "}";
        }
        
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState,selectID,selectNextID);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the indices are restored and no bitmap is requested here. A newly created view
        // loads it at its first layout, since width starts at -1.
        SavedState ss = (SavedState) state;
        selectID = ss.selectedId;
        selectNextID = ss.selectnextId;
        super.onRestoreInstanceState(ss.getSuperState());
    }
    
}
