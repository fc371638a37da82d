/*
 * Runs a full-screen photo reader: the image file paths passed in the launching intent are shown
 * one at a time in a GlideView and also as a strip of thumbnails. Both views are fed from the same
 * mImageUrlList, so a thumbnail's position is also the GlideView's page index. onCreate must first
 * set the content view and read the extras, then set the GlideView adapter, and only after that
 * call initFirstPage and setupThumbGallery, because both of those rely on the adapter and the list
 * being in place. A play button starts or stops the GlideView slideshow, and showBnt toggles the
 * toolbar, zoom controls and thumbnails as one group. Page XML files give hotspot rectangles in
 * original-image pixels; they are kept in mObjList, sorted so that a hit test returns the topmost
 * one.
 */
package com.dorlanex.note.reader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.dorlanex.core.R;
import com.dorlanex.core.activity.IRotateActivity;
import com.dorlanex.core.exception.UncaughtExceptionHandler;
import com.dorlanex.core.util.ImageUtil;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.resource.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * 阅读照片
 * 
 */
public class NoteReader extends AbsGalleryActivity implements IRotateActivity {
	protected static final String TAG = "NoteReader";
	public static final String GalleryKey_DocumentID = "DocumentID";
	private ComponentName callName;// 调用的程序
	private String externalSectionID;
	public static final String PARAM_DOCUMENT = "DocumentID";// 传入的参数
	public static final String PARAM_FIRST_PAGE = "firstPage";
	public static final String PARAM_IMAGE_LIST = "ImageUrlList";
	public static final String PARAM_PAGEID_LIST = "PageIdList";
	private static final int IO_BUFFER_SIZE = 0;
	public static int PREVIEW_WIDTH = 210;// 预览图大小
	public static int PREVIEW_HEIGHT = 270;// 预览图大小
	private TextView mGalleryText;// 播放的文字显示
	private ImageView mPlayButton;// 播放
	private ImageView mExitButton;// 退出
	GlideView mGlideView;// 视图类
	Button playButton;
	Button exitButton;
	Gallery thumbGallery;// 缩略图Gallery
	int mImageWidth; // 屏幕上显示图片的输出宽度
	int mImageHeight; // 屏幕上显示图片的输出高度
	// 图片上的动态区域列表是按照原图分辨率的
	int mOriginImageWidth; // 原图的输出宽度
	int mOriginImageHeight; // 原图的输出高度
	/**
	 * Read from the "scale" attribute of the page XML; nothing in this class reads it back.
	 */
	Double mImageRatio; // 原图的输出显示的比率
	/**
	 * Hotspots in original-image pixels, kept ordered by insertObj with the highest level first,
	 * then the highest layer.
	 */
	List<ObjectInfo> mObjList;// 点语
	MyAdapter mMyAdapter;
	private Animation mFadeInAnimation;// 动画
	private Animation mFadeOutAnimation;// 消失动画

	private ArrayList<String> mImageUrlList;
	private ArrayList<String> mPageIdList;
	private int requestedWidth;
	private int requestedHeight;
	private int imageCount;
	private View toolbar_top;
	private View mEditbnt;
	private ZoomControls mZoomControls;
	final float zoom;
	/**
	 * True while the GlideView slideshow is running; the play button handler and stopGallery both
	 * change it.
	 */
	private Boolean isPlayMode;
	/**
	 * A 1-based page number from the intent; 0 or any value above imageCount keeps the GlideView's
	 * default page.
	 */
	private int firstPage;
	private boolean bRotating;// 标识旋转中

	/**
	 * The constructor gives the final field zoom its only value of 0.8 and starts with the toolbar
	 * hidden and no slideshow or rotation running.
	 */
	public NoteReader()// 构造函数
	{

		callName = null;
		zoom = 0.8f;
		isPlayMode = false;
		firstPage = 0;
		bShowBnt = false;
		bRotating = false;
	}

	/**
	 * One hotspot parsed from an "object" element. mRect is in original-image pixels, and mLevel
	 * and mLayer decide its stacking order.
	 */
	class ObjectInfo
	{
		public int mType;
		public Rect mRect;
		public int mLayer;
		public int mLevel;
		public String mUri;

		public ObjectInfo() {
			mRect = new Rect();// 热点区域
		}
	}

	/**
	 * Rebuilds mObjList from scratch on every call, so hotspots from an earlier page never stay
	 * behind. It returns true only when the whole file has been read; parser, SAX and IO failures
	 * are printed and give false. A non-numeric attribute raises NumberFormatException, which is
	 * not caught here.
	 */
	protected boolean parseXml(String xmlFile) {
		boolean ret = false;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// Turning off external general and parameter entities stops the parser from fetching
			// outside resources that the XML refers to; a parser that lacks these features simply
			// goes on without them.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性
		}
		DocumentBuilder db;
		mObjList = new ArrayList<ObjectInfo>();
		try {
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(new File(xmlFile));
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("pagebitemap");
			if (nodeList != null) {
				Element element = (Element) nodeList.item(0);
				// The first "pagebitemap" element gives the size of the original image, which
				// findTopObject uses to map screen points back to image pixels.
				String sTemp = element.getAttribute("w");
				mOriginImageWidth = Integer.parseInt(sTemp);
				sTemp = element.getAttribute("h");
				mOriginImageHeight = Integer.parseInt(sTemp);
				sTemp = element.getAttribute("scale");
				mImageRatio = Double.parseDouble(sTemp);
				nodeList = element.getElementsByTagName("object");
				for (int i = 0; i < nodeList.getLength(); i++) {
					element = (Element) nodeList.item(i);
					ObjectInfo obj = new ObjectInfo();
					sTemp = element.getAttribute("type");
					obj.mType = Integer.parseInt(sTemp);
					sTemp = element.getAttribute("l");
					obj.mRect.left = Integer.parseInt(sTemp);
					sTemp = element.getAttribute("t");
					obj.mRect.top = Integer.parseInt(sTemp);
					sTemp = element.getAttribute("w");
					// The XML gives a width and height, but Rect needs a right and bottom edge, so
					// they are added to left and top; for example l=10 and w=40 give right=50.
					obj.mRect.right = obj.mRect.left + Integer.parseInt(sTemp);
					sTemp = element.getAttribute("h");
					obj.mRect.bottom = obj.mRect.top + Integer.parseInt(sTemp);
					sTemp = element.getAttribute("level");
					obj.mLevel = Integer.parseInt(sTemp);
					sTemp = element.getAttribute("layer");
					obj.mLayer = Integer.parseInt(sTemp);
					sTemp = element.getAttribute("uri");
					obj.mUri = sTemp;
					insertObj(obj);
				}
				ret = true;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Turns a screen point into original-image pixels and returns the first hotspot that contains
	 * it. Because the list is kept sorted, that hotspot is the topmost one. Example: x=150,
	 * imageLeft=50, imageWidth=500 and an original width of 1000 give pageX=(100*1000)/500=200. It
	 * returns null when the shown size is not positive, when no list exists yet, or when no
	 * hotspot contains the point.
	 */
	protected ObjectInfo findTopObject(int x, int y, int imageLeft,
			int imageTop, int imageWidth, int imageHeight) {
		ObjectInfo obj = null;
		if (imageWidth > 0 && imageHeight > 0) {
			int pageX = (x - imageLeft) * mOriginImageWidth / imageWidth;
			int pageY = (y - imageTop) * mOriginImageHeight / imageHeight;
			if (mObjList != null) {
				for (int i = 0; i < mObjList.size(); i++) {
					ObjectInfo objTemp = mObjList.get(i);
					if (objTemp.mRect.contains(pageX, pageY)) {
						obj = objTemp;
						break;
					}
				}
			}
		}
		return obj;
	}

	/**
	 * Inserts the new hotspot before the first entry it outranks, either by a higher level or by
	 * the same level and a higher layer. For levels [3,1], a level-2 object goes in at index 1.
	 * When level and layer are equal, the new object goes after the existing entries.
	 */
	protected void insertObj(ObjectInfo obj) {
		int i;
		for (i = 0; i < mObjList.size(); i++) {
			ObjectInfo objTemp = mObjList.get(i);
			if (obj.mLevel > objTemp.mLevel)
				break;
			if (obj.mLevel == objTemp.mLevel && obj.mLayer > objTemp.mLayer)
				break;
		}
		mObjList.add(i, obj);
	}

	/**
	 * Looks up the page's hotspot XML path from the two ids, then parses it into mObjList.
	 */
	protected void getBitmapInfos4notePreview(String arg, String arg2) {
		String xmlPath =
			 ResourceManager.getPageBitmapXmlPath(arg, arg2);
		this.parseXml(xmlPath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		UncaughtExceptionHandler  mUncaughtExceptionHandler =  
			new UncaughtExceptionHandler(this);//注册异常处理
		Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
		setContentView(R.layout.gallery);// Binding XML
		// These overwrite the static defaults with dimension resources, so the thumbnail pixel
		// budget in MyAdapter depends on the device.
		PREVIEW_WIDTH = this.getResources().getDimensionPixelSize(
				R.dimen.page_review_width);
		PREVIEW_HEIGHT = this.getResources().getDimensionPixelSize(
				R.dimen.page_review_height);
		mFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);// 动画
		mFadeInAnimation.setDuration(3000);
		mFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);// 动画
		mFadeOutAnimation.setDuration(3000);
		mGalleryText = (TextView) findViewById(R.id.Gallery_Text);
		mGalleryText.setTextSize(14);
		Intent intent = getIntent();
		mImageUrlList = intent.getStringArrayListExtra(PARAM_IMAGE_LIST);
		mPageIdList = intent.getStringArrayListExtra(PARAM_PAGEID_LIST);
		firstPage = intent.getIntExtra(PARAM_FIRST_PAGE, 0);
		// The image list extra must be present, because its size is read here without a null
		// check.
		imageCount = mImageUrlList.size();
		toolbar_top = findViewById(R.id.toolbar_top);
		if (toolbar_top != null)
			toolbar_top.setVisibility(View.GONE);
		this.mEditbnt = this.findViewById(R.id.edit);
		mPlayButton = (ImageView) findViewById(R.id.Gallery_Play);
		mPlayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "PlayButton.click");
				// When the slideshow is running, a click stops it, shows the play icon again and
				// brings the zoom controls back after 100 ms.
				if (isPlayMode) {
					Log.i(TAG, "PlayButton.click-play");

					mGlideView.stopAnimate();
					mPlayButton.setImageResource(R.drawable.play);

					isPlayMode = false;
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mZoomControls != null)
								mZoomControls.show();
						}
					}, 100);

				} else {
					// Starting playback always hides the toolbar, zoom controls and thumbnails
					// first.
					showBnt(true);
					Log.i(TAG, "PlayButton.click-pause");
					// On the last image there is nothing to play, so play mode is not set.
					if (mGlideView.selectID == mGlideView.all - 1) {
						Toast.makeText(
								NoteReader.this,
								NoteReader.this.getResources().getString(
										R.string.playimage_lastimage),
								Toast.LENGTH_SHORT).show();
					} else {
						isPlayMode = true;
						mGlideView.startAnimate();
						mPlayButton.setImageResource(R.drawable.pause);
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mZoomControls != null)
									mZoomControls.hide();
							}
						}, 500);
					}
				}
			}
		});

		mExitButton = (ImageView) findViewById(R.id.Gallery_Exit);
		mExitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishMe();
			}
		});
		mGlideView = (GlideView) findViewById(R.id.glideview);// 取得glibeview

		mGlideView.setImageAdapter(new GlideView.ImageAdapter() { // 载入数据
			ArrayList<String> mlist;

			public GlideView.ImageAdapter setSource(ArrayList<String> list) {
				mlist = list;
				return this;
			}

			@Override
			public String firstPicture() {

				return NoteReader.this
						.getMyString(R.string.playimage_firstimage);
			}

			@Override
			public String lastPicture() {

				return NoteReader.this
						.getMyString(R.string.playimage_lastimage);
			}

			@Override
			public void getBitmap(final NBitmap nBitmap, int i, int width,
					int height) {
				requestedWidth = width;
				requestedHeight = height;
				Log.i(TAG, "调用GetBitmap,i=" + i);
				if (!StringUtils.isNull(mlist.get(i))) {

					Bitmap bitmap = null;
					String imageUrl = mlist.get(i);
					Bitmap imgmap = ImageUtil.decodeFile(imageUrl, 0, true);

					if (imgmap != null) {
						int swidth = imgmap.getWidth();
						int sheight = imgmap.getHeight();
						Log.i(TAG, "原始的bitmap-width=" + swidth + ",height="
								+ sheight);
						Log.i(TAG, "缩放目的bitmap-width=" + width + ",height="
								+ height);

						if (width >= swidth && height >= sheight) {
							bitmap = imgmap;
						} else {
							if (swidth != 0 && sheight != 0) {
								// This compares the source and target aspect ratios by
								// cross-multiplying, so no integer division happens before the
								// comparison.
								if ((width * sheight) < (swidth * height)) {
									height = width * sheight / swidth;
								} else {
									width = height * swidth / sheight;
								}
							}
							Log.i(TAG, "转换后的bitmap-width=" + width + ",height="
									+ height);
							bitmap = imgmap;
							float scaleW = (float) width / swidth;
							float scaleH = (float) height / sheight;
							nBitmap.setBitmapScales(scaleW, scaleH);
						}
						nBitmap.setBitmap(bitmap);
					}

					File file = new File(imageUrl);
					Log.i(TAG, "file=" + file.exists());
					if (bitmap == null) {
						Log.i(TAG, "打开的缩略图空的");
						bitmap = BitmapFactory.decodeResource(
								NoteReader.this.getResources(),
								R.drawable.imagethumb);// 文件里没有内容，则从资源中取一张bitmap
						nBitmap.setDefaultBitmap(bitmap);
					}

				}
			}

			@Override
			public int getCount() {
				return mlist == null ? 0 : mlist.size();
			}

			@Override
			public boolean onClick(View v, MotionEvent e, int curid,
					int imageLeft, int imageTop, int imageWidth, int imageHeight) {
				ObjectInfo obj = findTopObject((int) e.getX(),
						(int) e.getY(), imageLeft, imageTop, imageWidth,
						imageHeight);
				Log.d(TAG, "调图片分析点击区域");

				return false;
			}

			@Override
			public Paint getPaint() {
				return null;
			}

			@Override
			public void onDeletePre(int ID) {

			}

			@Override
			public void selectShowID(int ID, int all) {
				// Shows the current position as "ID/all" in the caption, using whatever numbering
				// the GlideView passes in.
				mGalleryText.setText(ID + "/" + all);
			}

			@Override
			public void onButtonInit(boolean flag, boolean flag2) {

			}

			@Override
			public void onScaledStart(boolean scaled) {
				Log.i("", "onScaledStart:" + scaled);
			}

			@Override
			public void onScaledEnd(boolean scaled) {
				Log.i("", "onScaledEnd:" + scaled);
			}

			@Override
			public void getBitmapInf(final int i) {
				if (mlist != null) {
					// Only indices inside the list are looked up; the hotspot loading below also
					// needs a section id.
					if (i >= 0 && i <= mlist.size() - 1) {
						if (!StringUtils.isNull(mlist.get(i))) {
							String imageFile = mlist.get(i);
							String selectionId = null;
							if (!StringUtils.isNull(selectionId)) {
								Log.i("test", "the selectionId:" + selectionId);
								// The page id is taken as the file name between the last slash and
								// the last dot.
								int start = imageFile.lastIndexOf("/") + 1;
								int end = imageFile.lastIndexOf(".");
								String pageId = imageFile
										.substring(start, end);
								Log.i("test", "the pageId:" + pageId);

								getBitmapInfos4notePreview(selectionId, pageId);// 取点语热区
							}
						}
					}
				}

			}

			@Override
			public void onGlideStart() {

			}

			@Override
			public void onGlideEnd(boolean flag, boolean flag2) {

			}
		}.setSource(mImageUrlList));
		initFirstPage();
		setupThumbGallery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Converts the 1-based firstPage to the GlideView's 0-based index. For example, firstPage 3
	 * with 5 images shows "3/5" and selects index 2.
	 */
	private void initFirstPage() {
		if (firstPage <= 0 || firstPage > imageCount)
			return;
		mGalleryText.setText(firstPage + "/" + imageCount);
		mGlideView.setAndInit(firstPage - 1);
	}

	boolean bShowBnt;

	@Override
	public void showBnt(boolean bForceHide) {
		if (bShowBnt || bForceHide) {
			if (mZoomControls != null)
				mZoomControls.setVisibility(View.GONE);

			if (toolbar_top != null)
				toolbar_top.setVisibility(View.GONE);

			if (thumbGallery != null)
				thumbGallery.setVisibility(View.INVISIBLE);
		} else {
			if (mZoomControls != null)
				mZoomControls.setVisibility(View.VISIBLE);

			if (toolbar_top != null)
				toolbar_top.setVisibility(View.VISIBLE);

			if (thumbGallery != null) {
				thumbGallery.setVisibility(View.VISIBLE);
				if (mGlideView != null) {
					int pos = mGlideView.getSelectID();
					int cnt = thumbGallery.getCount();
					if (pos > cnt - 1) {
						pos = cnt - 1;
					}
					thumbGallery.setSelection(pos, true);

				}
			}
		}
		bShowBnt = !bShowBnt;
		if (bForceHide)
			bShowBnt = false;
	}

	private boolean isViewVisible(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	private void changeVisible(View v) {
		if (isViewVisible(v)) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void stopGallery() {

		// The icon reset and the showing of the zoom controls are delayed by 500 ms and posted on
		// a Handler created here.
		mGlideView.stopAnimate();
		isPlayMode = false;
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPlayButton.setImageResource(R.drawable.play);
				if (mZoomControls != null)
					mZoomControls.show();
			}
		}, 500);

	}

	/**
	 * Uses the same URL list as the GlideView, so tapping a thumbnail selects the matching page
	 * index directly.
	 */
	public void setupThumbGallery() {
		thumbGallery = (Gallery) findViewById(R.id.thumb_gallery);
		mMyAdapter = new MyAdapter(this, mImageUrlList);
		thumbGallery.setAdapter(mMyAdapter);
		thumbGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				mGlideView.setSelectID(position);
				if (mMyAdapter != null)
					mMyAdapter.notifyDataSetChanged();
			}
		});
	}

	public class MyAdapter extends ArrayAdapter<String> {
		Context mContext;
		LayoutInflater inflater;
		private AsyncLocalImageLoader asyncLoader;

		public MyAdapter(Context context, List<String> objects) {
			super(context, 0, objects);
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			asyncLoader = new AsyncLocalImageLoader();
			System.gc();
		}

		/**
		 * A recycled view is reused only when its tag is the same String object as this item;
		 * otherwise a new preview view is inflated and its image is loaded. While an image is
		 * still loading, the app icon stands in, and the loader callback later replaces it with
		 * the loaded drawable.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final String model = getItem(position);
			final GalleryPageItemPreviewView view;
			if (convertView != null
					&& ((View) convertView).getTag() == model) {

				view = (GalleryPageItemPreviewView) convertView;

			} else {
				final GalleryPageItemPreviewView v = (GalleryPageItemPreviewView) inflater
						.inflate(R.layout.gallery_page_item_preview, null);
				v.init(position + 1);
				String imageUrl = model;
				// The loader's pixel budget is the preview area, for example 210*270=56700 before
				// onCreate replaces the defaults.
				int maxNumOfPixels = PREVIEW_WIDTH * PREVIEW_HEIGHT;
				Drawable cachedImage = asyncLoader.loadDrawable(imageUrl,
						maxNumOfPixels, new AsyncLocalImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								if (imageDrawable != null) {
									v.setBitmap(imageDrawable);
								}
							}
						});
				view = v;
				try {
					if (cachedImage == null) {
						view.setBitmap(mContext.getResources().getDrawable(
								R.drawable.icon));
					} else {
						view.setBitmap(cachedImage);

					}
				} catch (Exception e) {

				}

			}

			// The tag records which item this view shows, and the same-item reuse check at the top
			// of getView depends on it.
			view.setTag(model);
			view.refresh(position + 1);
			return view;
		}
	}

	@Override
	public int getCurrPosition() {
		if (mGlideView == null)
			return 0;
		return mGlideView.getSelectID() + 1;
	}

	@Override
	public void onBackPressed() {
		finishMe();
	}

	public void finishMe() {
		finish();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public boolean isRotating() {
		return bRotating;
	}

	@Override
	public void startRotate() {
		bRotating = true;
	}

	@Override
	public void endRotate() {
		bRotating = false;
	}

	public String getMyString(int stringRes) {

		return getResources().getString(stringRes);
	}
}
