/*
 * Builds an ad screen with three parts: a ViewFlipper of full-width product ad pages that turns
 * every three seconds, a looping Gallery of resource ad thumbnails, and two install buttons placed
 * from an 800-pixel-wide layout. onCreate inflates the views, and initView wires the listeners,
 * starts the timer and then calls setupAds to decode and scale every ad image. onResume places the
 * buttons again and sets each button's label and tag from whether its product is installed.
 * Touches on the scroll view go to a GestureDetector, whose flings turn pages and pause the
 * auto-advance. The Timer task sends its page turns through mHandler, so the flipper only changes
 * on the UI thread.
 */
package com.dorlanex.handyNote.resource;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.resource.asyncTask.UnPackAllResourceAsyncTask;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.core.util.ImageUtil;
import com.dorlanex.handyNote.resource.view.MyScrollView;
import com.dorlanex.handyNote.resource.view.PageControlView;
import com.dorlanex.handyNote.resource.view.ParseString;
import com.dorlanex.template.TemplateManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*****
 * 进行完整界面的一个demo，需要继承后实现以下
 */
public abstract class MainActivity extends Activity implements
        GestureDetector.OnGestureListener, View.OnTouchListener, IGUI {
    /****
     * viewFlipper
     */
    private ViewFlipper viewFlipper;
    /****
     * 按钮1
     */
    private Button install_btn1;
    /*****
     * 按钮2
     */
    private Button install_btn2;
    /*****
     * 最小多少距离时候触发事件
     */
    private static final int FLING_MIN_DISTANCE = 50;
    /*****
     * 最小触发的速度
     */
    private static final int FLING_MIN_VELOCITY = 0;
    /*****
     * 手势检测
     */
    private GestureDetector mGestureDetector;
    /****
     * scrollView
     */
    private MyScrollView myScrollView;
    /***
     * 控制的pageControl
     */
    private PageControlView pageControl;
    
    /******
     * 展示资源广告的Gallery
     */
    private Gallery mGallery;
    /*****
     * 页面切换通知
     */
    public interface OnScreenChangeListener {
        /**
         * Called after each page turn, from a fling or from the timer, with the flipper's new
         * displayed child index.
         */
        public void onScreenChange(int currentIndex);
    }
    /*****
     * currentPage的编号
     */
    private int currentPage;
    /*****
     * onScreenchangeListener
     */
    private OnScreenChangeListener onScreenChangeListener;
    /****
     * 经济产品的中间点击部分
     */
    private RelativeLayout product_content;
    /*****
     * 下方的安装·图标
     */
    private RelativeLayout install_btn_content;
    /****
     * 安装图标上面的tips
     */
    private LinearLayout tips_content;
    /*****
     * 安装的·提示语句
     */
    private TextView tips_textView;
    /*****
     * height的·缩放因子
     */
    double heightScale = 0.3125;
    /******
     * 宽度的缩放因子
     */
    double widthScale = 0.325;
    
    /*****
     * 左边整个的缩放
     */
    double leftwidthScale = 0.33125;
    /****
     * 中间部分展示的LayOut
     */
    private LinearLayout gallery_view;
    /*******
     * 中间的View，用于设置背景
     */
    private ImageView center_view_content; 

    /**
     * Button left edges and the shared button width, in pixels on an 800-pixel-wide reference
     * layout; compXW1 and compXW2 scale them by screen width divided by Init_w.
     */
    public static final int Bnt_x1 = 251;
    public static final int Bnt_x2 = 458;
    public static final int Bnt_w = 140;
    public static final float Init_w = 800;
    /**
     * Returns {leftMargin, width} for the first button. On a 1080-pixel-wide screen the rate is
     * 1.35, so x = 251 * 1.35 = 338.85, rounded to 339, and w = 140 * 1.35 = 189.
     */
    public int[] compXW1(){
        int[] wh = getRealScreenWH(getApplicationContext());
        int scrW = wh[0];
        // Init_w is a float, so this is float division; an int divisor would truncate every rate
        // below 1 to 0.
        float rate = scrW / Init_w;
        float x = Bnt_x1 * rate;
        float w = Bnt_w * rate;
        return new int[]{Math.round(x),Math.round(w)};
    }
    
    /**
     * Same scaling for the second button; at a rate of 1.35, x = 458 * 1.35 = 618.3, rounded to
     * 618.
     */
    public int[] compXW2(){
        int[] wh = getRealScreenWH(getApplicationContext());
        int scrW = wh[0];
        float rate = scrW / Init_w;
        float x = Bnt_x2 * rate;
        float w = Bnt_w * rate;
        return new int[]{Math.round(x),Math.round(w)};
    }
    /**
     * Writes the scaled margin and width into each button's existing params object. The params
     * must be RelativeLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void resetBntPosition(){
        if(install_btn1!=null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) install_btn1.getLayoutParams();
            if(layoutParams!=null){
                int[] xw = compXW1();
                layoutParams.leftMargin = xw[0];
                layoutParams.width = xw[1];
            }
        }
        
        if(install_btn2!=null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) install_btn2.getLayoutParams();
            if(layoutParams!=null){
                int[] xw = compXW2();
                layoutParams.leftMargin = xw[0];
                layoutParams.width = xw[1];
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resource_main);
        initView();
        // Resources are unpacked only when ThemeManager reports that they are needed; otherwise
        // onCreate ends after initView.
        if(ThemeManager.getInstance().isNeedUnZipResource()){
            UnPackAllResourceAsyncTask task = new UnPackAllResourceAsyncTask(this, new UnPackAllResourceAsyncTask.UnPackAllResourceAsyncTaskListener() {
                
                @Override
                public void onResult(boolean result) {
                    // Only a successful unpack starts the load-all-resources service; a false
                    // result starts nothing.
                    if(result){
                        ResourceApplication.Instance().startService(TemplateManager.PARAM_LOAD_ALL_RESOURCE_ACTION);
                    }
                }
            });
            task.localExecute();
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        // These lists must exist before setupAds fills the bitmap lists and before the first
        // touch-up writes to lastFlingTimes.
        packageBitmap = new ArrayList<Bitmap>();
        productBitmap = new ArrayList<Bitmap>();
        lastFlingTimes = new ArrayList<Integer>();
        // The activity itself is the OnGestureListener, so onFling and onSingleTapUp below receive
        // this detector's callbacks.
        mGestureDetector = new GestureDetector(this);
        myScrollView = (MyScrollView) findViewById(R.id.viewflipper_scrollview);

        viewFlipper = (ViewFlipper) findViewById(R.id.myViewFliper);

        install_btn1 = (Button) findViewById(R.id.installBtn1);

        install_btn2 = (Button) findViewById(R.id.installBtn2);
        
        tips_textView = (TextView) findViewById(R.id.tipsTv);

        product_content = (RelativeLayout) findViewById(R.id.product_content);

        install_btn_content = (RelativeLayout) findViewById(R.id.install_btn_content);
        
        gallery_view = (LinearLayout) findViewById(R.id.bottom_view);
        
        tips_content = (LinearLayout) findViewById(R.id.tips_content);
        
        center_view_content = (ImageView) findViewById(R.id.center_view);
       
        // onTouch returns false, so touches on the flipper itself are not consumed here.
        viewFlipper.setOnTouchListener(this);

        viewFlipper.setLongClickable(true);

        viewFlipper.setDisplayedChild(0);

        // Scroll view touches go to onTouchListener, which records the touch-up time and then
        // forwards the event to mGestureDetector.
        myScrollView.setOnTouchListener(onTouchListener);

        myScrollView.setGestureDetector(mGestureDetector);

        pageControl = (PageControlView) findViewById(R.id.pageControl);
        
        mGallery = (Gallery) findViewById(R.id.other_template);
        
        mGallery.setAdapter(new ImageAdapter());

        // 从中间位置开始，便于两个方向循环滑动
        mGallery.setSelection(Integer.MAX_VALUE / 2);

        mGallery.setOnItemClickListener(galleryItemListener);

        if (install_btn1 != null) {
            install_btn1.setOnClickListener(installBtn);
        }
        if (install_btn2 != null) {
            install_btn2.setOnClickListener(installBtn);
        }
        // The task first runs at once and then every 3000 ms. On its first run currentTime is
        // still 0, so it only records the time and posts no page turn.
        timer.schedule(task, new Date(), 3000); // 3s切换
        // Runs after the gallery adapter is set, and fills packageBitmap, which getView reads.
        setupAds();
    }
    
	/**
	 * Gets the install state of each supported product from ProductManager. A result equal to
	 * VERSIONCODE_LOWER marks that product for the update label; any other non-empty result is
	 * kept as its installed package name.
	 */
	private void setState() {
		AppBean.SupportedProduct[] mSupportedProducts = ResourceApplication.Instance()
				.getAppBean().getSupportedProducts();
		boolean anyInstalled = false;
		boolean[] bVersionCodeLowers = new boolean[mSupportedProducts.length];
		boolean bVersionCodeLower = false;
		String[] installedPNames = new String[mSupportedProducts.length];
		for (int i = 0; i < mSupportedProducts.length; i++) {
			AppBean.SupportedProduct mSupportedProduct = mSupportedProducts[i];
			int versionCode = mSupportedProduct.versionCode;
			String pName = ProductManager
					.getInstalledPackageName(ResourceApplication.Instance(),
							mSupportedProduct.productName, versionCode);
			if (!StringUtils.isNull(pName)) {
				
				if (pName.equalsIgnoreCase(ProductManager.VERSIONCODE_LOWER)) {
					bVersionCodeLowers[i] = true;
					bVersionCodeLower = true;
				} else {
					anyInstalled = true;
					installedPNames[i] = pName;
				}
			}

		}
		
		// If any product is installed, the resource gallery is shown and the tips are hidden.
		// Otherwise the tips text is chosen by whether any product returned VERSIONCODE_LOWER.
		if (anyInstalled) {
			gallery_view.setVisibility(View.VISIBLE);
			tips_content.setVisibility(View.GONE);
		} else {
			ParseString ps = new ParseString();
			String contentStr = ps
					.SubContent(bVersionCodeLower ? getResources().getString(
							R.string.tipsContent_version) : getResources()
							.getString(R.string.tipsContent_install));
			String con = ParseString.StringFilter(contentStr);
			tips_textView.setText(con);
		}
		// Only the first two supported products are mapped to buttons; any further products get no
		// button.
		if (install_btn1 != null && mSupportedProducts.length > 0) {
			install_btn1.setTag(mSupportedProducts[0].productName);
			install_btn1.setText(getResources().getString(R.string.install_page));
			if (bVersionCodeLowers.length > 0 && bVersionCodeLowers[0]) {
				install_btn1.setText(getResources().getString(R.string.update));
			}
		}
		if (install_btn2 != null && mSupportedProducts.length > 1) {
			install_btn2.setTag(mSupportedProducts[1].productName);
			install_btn2.setText(getResources().getString(R.string.install_page));
			if (bVersionCodeLowers.length > 1 && bVersionCodeLowers[1]) {
				install_btn2.setText(getResources().getString(R.string.update));
			}
		}
		// An installed product replaces the label with "open" and the tag with the package name,
		// which installBtn then passes to ProductManager.openProduct. Example: with products [A,
		// B], where A returns "pkgA" and B returns VERSIONCODE_LOWER, button 1 shows open with tag
		// "pkgA", and button 2 shows update with B's productName as its tag.
		if (installedPNames.length > 0 && installedPNames[0] != null) {
			install_btn1.setText(getResources().getString(R.string.open));
			install_btn1.setTag(installedPNames[0]);
		}
		if (installedPNames.length > 1 && installedPNames[1] != null) {
			install_btn2.setText(getResources().getString(R.string.open));
			install_btn2.setTag(installedPNames[1]);
		}
}

    /**
     * State is worked out again on every resume, so the labels change after the user returns from
     * installing or updating.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetBntPosition();
        setState();
    }

    /*****
     * 启动相关图片
     */
    private void setupAds() {
        // Each drawable id becomes one page. For example, two product ads with 2 and 1 ids give
        // three flipper pages, and clickProductAdList becomes [ad0, ad0, ad1].
        ProductAd[] mProductAds = getProductAds();
        ResourceAd[] mResourceAds = getResourceAds();
        int [] wh = getRealScreenWH(getApplicationContext());
        int width = wh[0];int height = wh[1];
        List<ProductAd> clickProductAdList = new ArrayList<ProductAd>();
        List<ResourceAd> clickResourceAdList = new ArrayList<ResourceAd>();
        int size = 0;
        if(mProductAds != null && mProductAds.length>0){
            for(size = 0; size < mProductAds.length; size++){
                int[] drawableIds = mProductAds[size].drawableIds;
                // Each drawable id is one page: clickProductAdList and productBitmap get one entry
                // per page, in the same order, and the flipper below shows them page by page.
                for(int i = 0; i<drawableIds.length; i++){
                    clickProductAdList.add(mProductAds[size]);
                    int drawableId = drawableIds[i];
                    Bitmap productAdBitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(drawableId));
                    Bitmap mBmp = scale(productAdBitmap);
                    productBitmap.add(mBmp);
                    // scale returns the same object when the width already matches the display.
                    // Recycling in that case would destroy the page image, so only a replaced
                    // original is recycled.
                    if(mBmp != productAdBitmap){
                        recycleBitmap(productAdBitmap);
                    }
                    
                }
            }
            // 以下循环为经济产品的·选择部分的产品
            pageControl.bindScrollViewGroup(this, productBitmap.size());
            for (int i = 0; i < productBitmap.size(); i++) {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setImageBitmap(productBitmap.get(i));
                imageView.setTag(clickProductAdList.get(i));
                viewFlipper.addView(imageView);
            }
        }
        // Indexed by the flipper child index in onSingleTapUp. It is an empty array when there are
        // no product ads.
        clickProductAds = clickProductAdList.toArray(new ProductAd[clickProductAdList.size()]);
        if(mResourceAds != null && mResourceAds.length>0){
            // Thumbnail size from the screen: 1080x1920 gives 1080 * 0.325 = 351 by 1920 * 0.3125
            // = 600.
            int bitmapWidth = (int) (width * widthScale) ;
            int bitmapHeight = (int) (height * heightScale);
            for(size = 0; size < mResourceAds.length; size++){
                if(mResourceAds[size].drawableIds.length > 0){
                    for (int drawableId: mResourceAds[size].drawableIds) {
                        clickResourceAdList.add(mResourceAds[size]);
                        Bitmap resource_bitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(drawableId));
                        Bitmap mBmp = resource_bitmap ;
                        // Because of &&, zooming is skipped when either the width is 800 or the
                        // height is 1280. A 720x1280 screen keeps the original bitmap.
                        if(width != Init_w && height != 1280)//800就暂时不压缩
                            mBmp = ImageUtil.zoomBitmap(resource_bitmap,bitmapWidth,bitmapHeight);
                        packageBitmap.add(mBmp);
                        if(mBmp != resource_bitmap){
                            recycleBitmap(resource_bitmap);
                        }
                    }
                }
            }
           
        }
        // Each entry lines up with the thumbnail at the same index in packageBitmap, so
        // galleryItemListener's position modulo length opens the ad shown.
        clickResourceAds = clickResourceAdList.toArray(new ResourceAd[clickResourceAdList.size()]);
        
        
        // getCenterBg supplies the drawable, which is scaled to screen width like the product
        // pages.
        Bitmap center_bg = ImageUtil.drawableToBitmap(getResources().getDrawable(getCenterBg()));
        Bitmap mBmp = scale(center_bg);
        center_view_content.setImageBitmap(mBmp);

    }
    
    /**
     * Scales the bitmap to the display width and keeps its aspect ratio. A 400x300 bitmap on a
     * 1080-wide display gets scaleW 2.7 and becomes 1080x810. It returns the same object when the
     * widths are already equal.
     */
    private Bitmap scale(Bitmap bitmap)
    {
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        Matrix matrix = new Matrix();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        RectF bitmapRect = new RectF(0.0F, 0.0F, width, height);
        float displayWidth = display.getWidth();
        if(width != displayWidth){
            float scaleW = displayWidth/width;
            float scaledHeight = height*scaleW;
            RectF scaledRect = new RectF(0.0F, 0.0F, displayWidth, scaledHeight);
            // Both rects have the same aspect ratio, so CENTER fitting gives a uniform scale of
            // scaleW on both axes.
            matrix.setRectToRect(bitmapRect, scaledRect, Matrix.ScaleToFit.CENTER);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        
        return bitmap;
    }
    /**
     * Skips null and already recycled bitmaps, so calling this twice on one bitmap is harmless.
     */
    private void recycleBitmap(Bitmap bitmap){
        if(bitmap !=null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
		
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A virtually endless count makes the Gallery wrap around. The position is reduced
            // modulo the bitmap count in getView, so the subclass must have resource ads: initView
            // sets this adapter and its middle selection before setupAds fills packageBitmap.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the looked-up ImageView on each recycled row, so findViewById runs only once per
         * inflated view.
         */
        class ViewHolder {
            ImageView imageView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.other_template, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.template_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Wraps the virtual position onto the real thumbnails. With 5 thumbnails, the starting
            // position 1073741823 gives 1073741823 % 5 = 3.
            holder.imageView.setImageBitmap(packageBitmap.get(position %packageBitmap.size()));
            
            return convertView;
        }

    }

    /**
     * Direction follows the last fling, so auto-advance keeps going the way the user last swiped;
     * showNext starts out true.
     */
    private void drawScroll() {
        if (showNext) {
            showNextView();
        } else {
            showPreviousView();
        }
    }
     /***
     * 下一页
     */
    private void showNextView() {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_left_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_left_out));
        viewFlipper.showNext();
        // ViewFlipper wraps from the last child to the first, so currentPage stays within
        // 0..childCount-1.
        currentPage = viewFlipper.getDisplayedChild();
        if (onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChange(currentPage);
        }
    }
    /***
     * 上一页
     */
    private void showPreviousView() {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_right_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_right_out));
        viewFlipper.showPrevious();
        currentPage = viewFlipper.getDisplayedChild();
        if (onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChange(currentPage);
        }
    }
    /*****
     * 点击安装，打开的
     */
    private View.OnClickListener installBtn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String open = getResources().getString(R.string.open);
			Button bnt = (Button) v;
			String txt = bnt.getText().toString();
			String tags = (String) v.getTag();
			// A null or empty tag does nothing; for example, a button with no matching product
			// never gets a tag from setState.
			if (!StringUtils.isNull(tags)) {
				if (txt.equalsIgnoreCase(open)) {
					ProductManager.openProduct(v.getContext(), tags);
				} else {
					String[] storeAndPName = ProductManager
							.getSuggestedStoreAndPackageName(v.getContext(),
									ResourceApplication.Instance().getAppBean().appStore,
									 tags);
					if (storeAndPName != null) {
						AppHelper.goAppStore(v.getContext(), storeAndPName[1],
								storeAndPName[0]);
					}
				}

			}
		}

	};
    private AdapterView.OnItemClickListener galleryItemListener = new AdapterView.OnItemClickListener() {
        // 点击后显示
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			if(clickResourceAds != null && clickResourceAds.length != 0){
                // Gallery positions are virtual and very large, so the modulo maps them back onto
                // clickResourceAds, which lines up with packageBitmap.
                int index = position % clickResourceAds.length;
				if (index < clickResourceAds.length) {
					ResourceAd mResourceAd = clickResourceAds[index];
					if (mResourceAd != null)
						mResourceAd.open(v.getContext());
				}
			}
		}
	};
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // A leftward swipe of more than 50 px turns to the next page and a rightward one to the
        // previous page. Because FLING_MIN_VELOCITY is 0, any nonzero horizontal velocity counts.
        // Either swipe stops auto-advance until the timer sees at least 3 s since the last
        // touch-up.
        if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            slideUpdateFlag = false;
            showNext = true;
            showNextView();
        } else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            slideUpdateFlag = false;
            showNext = false;
            showPreviousView();
        }
        // Returning false leaves the event unconsumed by this callback.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // currentPage indexes the per-drawable array, which holds the ad of each flipper page.
        if(clickProductAds != null && clickProductAds.length != 0 && currentPage < clickProductAds.length){
            ProductAd mProductAd = clickProductAds[currentPage];
            if(mProductAd != null)
            mProductAd.open(this);
            return true;
        }
        return false;
    }
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clearing the flag stops the timer from posting more page turns; onDestroy cancels
            // the timer thread itself.
            slideUpdateFlag = false;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared first and then timer.cancel stops future runs; a run already in
        // progress may still finish.
        slideUpdateFlag = false;
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 自动滚动代码
     */
    private final int SHOW_NEXT = 1000;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and drawScroll runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_NEXT:
                drawScroll();
                break;
            default:
                break;
            }
        }

    };

    /**
     * Direction used by drawScroll for timer-driven turns; onFling updates it.
     */
    private boolean showNext = true;
    private int currentTime;
    private int currentFlingTime;
    private int lastTime;
    private ArrayList<Integer> lastFlingTimes;
    /**
     * Volatile because the timer thread and the UI thread both read and write it.
     */
    private volatile boolean slideUpdateFlag = true;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The first touch-up inserts slot 0 and later ones overwrite it, so the list only
                // ever holds the most recent touch-up time, in seconds.
                if (lastTime == 0) {
                    // Seconds: the milliseconds are divided before the cast, so they fit an int.
                    lastTime = (int) (new Date().getTime() / 1000);
                    lastFlingTimes.add(0, lastTime);
                }
                currentFlingTime = (int) (new Date().getTime() / 1000);
                lastFlingTimes.set(0, currentFlingTime);
            }
            return MainActivity.this.mGestureDetector.onTouchEvent(event);
        }
    };

    Timer timer = new Timer();
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // The post check runs before the resume check. Example: a touch-up and fling at second
            // 100 clears the flag; a run at 101 sees a gap of 1; a run at 104 sees a gap of 4 and
            // sets the flag; the run at 107 posts the next turn.
            if (slideUpdateFlag && currentTime != 0) {
                mHandler.sendEmptyMessage(SHOW_NEXT);
            }
            currentTime = (int) (new Date().getTime() / 1000);
            if (lastFlingTimes.size() > 0 && !slideUpdateFlag
                    && currentTime - lastFlingTimes.get(0) >= 3) {
                slideUpdateFlag = true;
            }
        }
    };

    /*****
     * 当前滑动到了那个页面
     * @return
     */
    public int getCurrentScreenIndex () {
        // Holds the index from the last flip; it stays 0 until the first page turn.
        return currentPage;
    }

    public void setOnScreenChangeListener (OnScreenChangeListener onScreenChangeListener) {

        this.onScreenChangeListener = onScreenChangeListener;

    }


    /**
     * Package-visible and left null until setupAds assigns it.
     */
    ProductAd[] clickProductAds = null;

    ResourceAd[] clickResourceAds = null;

    /**
     * Resource ad thumbnails for the gallery; productBitmap below holds the full-width flipper
     * pages.
     */
    private ArrayList<Bitmap> packageBitmap;

    private ArrayList<Bitmap> productBitmap;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    
    /**
     * Returns {width, height} in pixels from the display metrics, or {0, 0} for a null context.
     */
    public static int [] getRealScreenWH(Context cxt){
        int[] wh = new int[2];
        if(cxt != null){
            DisplayMetrics dm = cxt.getApplicationContext().getResources().getDisplayMetrics();
            wh[0] = dm.widthPixels;
            wh[1] = dm.heightPixels;
        }
        return wh;
    }

}
