/*
 * Full-screen image viewer: onCreate reads the image paths, optional page ids and a 1-based start
 * page from the launching intent, feeds the images to a GlideView through an inline ImageAdapter
 * that decodes and scales each one on demand, and adds a thumbnail strip whose taps move the
 * GlideView selection. The play button starts or stops GlideView animation and hides or shows the
 * zoom controls after a short delay, while showBnt shows or hides the toolbar, zoom controls and
 * thumbnail strip together. A page's XML description can be parsed into mObjList, ordered by level
 * then layer, so that findTopObject can find the topmost object under a touch. The edit button
 * opens the selected page through GalleryManager.openPage and then finishes.
 */
package com.dorlanex.handyNote.resource.gallery;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.dorlanex.core.activity.IRotateActivity;
import com.dorlanex.core.exception.UncaughtExceptionHandler;
import com.dorlanex.core.util.ImageUtil;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.resource.R;
import com.dorlanex.note.reader.AbsGalleryActivity;
import com.dorlanex.note.reader.AsyncLocalImageLoader;
import com.dorlanex.note.reader.GalleryPageItemPreviewView;
import com.dorlanex.note.reader.GlideView;
import com.dorlanex.note.reader.NBitmap;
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

public class Gallery extends AbsGalleryActivity implements
		IRotateActivity {
	protected static final String TAG = "NoteReader";
	private static final int IO_BUFFER_SIZE = 0;
	// 作为参数传入的所有图片列表
	public static final String PARAM_IMAGE_LIST = "ImageUrlList";
	// 作为参数传入的所有图片对应的所有pageid列表
	public static final String PARAM_PAGEID_LIST = "PageIdList";
	// 作为参数传入的所有的图片所对应的documentId
	public static final String PARAM_DOCUMENT = "DocumentID";
	// ourImageView.docId 参数
	public static final String GalleryKey_DocumentID = "DocumentID";
	// 用来设置，默认打开哪张图片 <=0 将使用默认打开第一张
	public static final String PARAM_FIRST_PAGE = "firstPage";
	// 缩略图的宽度和高度
	public static int PREVIEW_WIDTH = 210;
	/**
	 * Both preview sizes are static and are replaced in onCreate by dimension resources; MyAdapter
	 * multiplies them into a pixel budget for each thumbnail decode, so 210 by 270 gives 56700
	 * pixels.
	 */
	public static int PREVIEW_HEIGHT = 270;
	private String externalSectionID;
	// 全部图片地址列表
	private ArrayList<String> mImageUrlList;
	// 各个图片对应的pageid
	private ArrayList<String> mPageIdList;
	private ComponentName callName;
	/**
	 * Set by startRotate, cleared by endRotate and reported by isRotating.
	 */
	private boolean bRotating;

	android.widget.Gallery thumbGallery;
	private TextView mGalleryText;
	private ImageView mPlayButton, mExitButton;
	private ZoomControls mZoomControls;
	private Animation mFadeInAnimation;
	private Animation mFadeOutAnimation;

	// 图片总数
	private int imageCount;
	// 最近一次请求的bitmap宽高
	private int requestedWidth;
	/**
	 * Written on every getBitmap call with the box the GlideView asked for, before any aspect
	 * fitting changes the local copies.
	 */
	private int requestedHeight;

	/**
	 * 1-based page from the intent; the default 0, like any value above imageCount, leaves the
	 * GlideView at its own start.
	 */
	private int firstPage;

	// controlbar top
	private View toolbar_top;

	private View mEditbnt;
	MyAdapter mMyAdapter;

	final float zoom = 0.8f;
	/**
	 * Filled by parseXml from the pagebitemap element: the page's original pixel size, which
	 * findTopObject maps touches into, and its scale attribute.
	 */
	Double mImageRatio;
	int mOriginImageWidth;
	int mOriginImageHeight;
	// 动画播放图片
	Button playButton;
	// 退出播放
	Button exitButton;
	// glideImagevie
	GlideView mGlideView;
	// 某一页的bitmap的level以及uri
	List<ObjectInfo> mObjList;
	int mImageWidth;
	int mImageHeight;

	/**
	 * True while the GlideView is animating; the play button flips it and stopGallery clears it.
	 */
	private Boolean isPlayMode = false;

	/**
	 * One object from a page's bitmap description: mRect is in original-image pixels, and mLevel
	 * then mLayer decide which of two overlapping objects counts as on top.
	 */
	class ObjectInfo {
		public Rect mRect = new Rect();
		public int mType;
		public int mLevel;
		public int mLayer;
		public String mUri;
	}

	/**
	 * mObjList is replaced before parsing, so objects from an earlier page never remain. The
	 * method returns true only after the first pagebitemap element and all its objects are read.
	 * The three checked parser and IO exceptions are printed and give false, while a non-numeric
	 * attribute throws NumberFormatException out of this method.
	 */
	protected boolean parseXml(String xmlFile) {
		boolean ret = false;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		mObjList = new ArrayList<ObjectInfo>();
		try {
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(new File(xmlFile));
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("pagebitemap");
			if (nodeList != null) {
				// Only the first pagebitemap element is read; its w and h are the original image
				// size.
				Element element = (Element) nodeList.item(0);
				String sTemp = element.getAttribute("w");
				mOriginImageWidth = Integer.parseInt(sTemp);
				sTemp = element.getAttribute("h");
				mOriginImageHeight = Integer.parseInt(sTemp);
				sTemp = element.getAttribute("scale");
				mImageRatio = Double.parseDouble(sTemp);
				// Collects object elements at any depth below the pagebitemap element, in document
				// order; insertObj then reorders them.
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
					// Right and bottom are built as left plus width and top plus height, so with
					// l=10 and w=20 the right edge is 30; Rect.contains accepts x=29 but not x=30.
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
	 * Scales the touch from screen space into original-image space, multiplying before dividing so
	 * integer math keeps precision. For example, an image drawn 500 wide at left 100 over an
	 * original 1000 wide maps x=350 to (250*1000)/500=500. It returns the first object in mObjList
	 * whose rect holds the point, which is the highest by level then layer. It returns null if the
	 * drawn size is not positive, if no list was parsed, or if nothing is hit.
	 */
	protected ObjectInfo findTopObject(int x, int y, int imageLeft,
			int imageTop, int imageWidth, int imageHeight) {
		ObjectInfo obj = null;
		// Change the touch coordinate to origin image's coordinate
		if (imageWidth > 0 && imageHeight > 0) {
			int objX = ((x - imageLeft) * mOriginImageWidth) / imageWidth;
			int objY = ((y - imageTop) * mOriginImageHeight) / imageHeight;
			if (mObjList != null) {
				// Traverse, the mObjList is kept sorted by insertObj.
				for (int index = 0; index < mObjList.size(); index++) {
					ObjectInfo objTemp = mObjList.get(index);

					if (objTemp.mRect.contains(objX, objY)) {
						obj = objTemp;
						break;
					}

				}
			}
		}

		return obj;
	}

	/**
	 * Linear scan for the first entry the new object outranks. With levels [3,1], inserting level
	 * 2 stops at index 1 and gives [3,2,1]. An object that ties an existing one on both level and
	 * layer goes after it, so the earlier one stays on top.
	 */
	protected void insertObj(ObjectInfo obj) {
		int i;
		for (i = 0; i < mObjList.size(); i++) {
			ObjectInfo objTemp = mObjList.get(i);
			if (obj.mLevel > objTemp.mLevel
					|| (obj.mLevel == objTemp.mLevel && obj.mLayer > objTemp.mLayer)) {
				break;
			}
		}
		mObjList.add(i, obj);
	}

	/**
	 * The XML path comes from ResourceManager for the document and page; the boolean result of
	 * parseXml is dropped.
	 */
	protected void getBitmapInfos4notePreview(String documentId, String pageId) {
		String xmlpath = ResourceManager.getPageBitmapXmlPath(documentId,
				pageId);
		parseXml(xmlpath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 未捕获的异常交给UncaughtExceptionHandler处理
		UncaughtExceptionHandler mUncaughtExceptionHandler = new UncaughtExceptionHandler(
				this);
		// This replaces the default handler for every thread in the process, not only this
		// activity's.
		Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);

		setContentView(R.layout.gallery);

		// Overwrites the static defaults, so every later MyAdapter thumbnail uses the resource
		// sizes.
		PREVIEW_WIDTH = getResources().getDimensionPixelSize(
				R.dimen.page_review_width);
		PREVIEW_HEIGHT = getResources().getDimensionPixelSize(
				R.dimen.page_review_height);

		mFadeInAnimation = new AlphaAnimation(0f, 1f);
		mFadeInAnimation.setDuration(3000);
		mFadeOutAnimation = new AlphaAnimation(1.0f, 0f);
		mFadeOutAnimation.setDuration(3000);

		mGalleryText = (TextView) findViewById(R.id.Gallery_Text);
		mGalleryText.setTextSize(14);

		Intent intent = getIntent();
		// 全部的文件列表
		mImageUrlList = intent.getStringArrayListExtra(PARAM_IMAGE_LIST);

		mPageIdList = intent.getStringArrayListExtra(PARAM_PAGEID_LIST);

		// 显示文档的第一个页面，默认从1开始，如果传递了此参数，则直接进入此页面
		firstPage = intent.getIntExtra(PARAM_FIRST_PAGE, 0);

		// mImageUrlList must be present; GalleryManager.slideShow starts this activity only with a
		// non-empty list.
		imageCount = mImageUrlList.size();

		// top controlbar group

		toolbar_top = findViewById(R.id.toolbar_top);
		// Hidden at start; showBnt makes it visible on a later toggle.
		if (toolbar_top != null) {
			toolbar_top.setVisibility(View.GONE);
		}
		
		mEditbnt = findViewById(R.id.edit);
		if (mEditbnt != null) {
			// Edit is offered only when page ids were passed. The click handler uses the
			// GlideView's selected image index to pick the page id at the same position, and the
			// range check skips images that have no matching id.
			if (this.mPageIdList != null && this.mPageIdList.size() > 0) {
				mEditbnt.setVisibility(View.VISIBLE);
				mEditbnt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mGlideView != null) {
							int index = mGlideView.getSelectID();
							if (index >= 0
									&& index <= mPageIdList.size() - 1) {
								String pageId = mPageIdList.get(index);
								if (!StringUtils.isNull(pageId)) {
									GalleryManager.openPage(Gallery.this,
											pageId);
									finish();
								}
							}
						}
					}
				});

			} else {
				mEditbnt.setVisibility(View.GONE);
			}
		}

		// Start the play mode 动画播放图片

		mPlayButton = (ImageView) findViewById(R.id.Gallery_Play);

		mPlayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG, "PlayButton.click");
				// Pausing stops the animation, restores the play icon and brings the zoom controls
				// back after 100 ms.
				if (isPlayMode) {
					Log.i(TAG, "PlayButton.click-play");
					mGlideView.stopAnimate();
					mPlayButton.setImageResource(R.drawable.play);
					isPlayMode = false;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (mZoomControls != null) {
								mZoomControls.show();
							}
						}
					}, 100);

				} else {
					showBnt(true);
					Log.i(TAG, "PlayButton.click-pause");
					// showBnt(true) has already hidden the controls. On the last image a toast is
					// shown instead of starting playback, because there is no next image to move
					// to.
					if (mGlideView.selectID == mGlideView.all - 1) {
						Toast.makeText(
								Gallery.this,
								Gallery.this
										.getResources()
										.getString(R.string.playimage_lastimage),
								Toast.LENGTH_SHORT).show();

					} else {
						isPlayMode = true;
						mGlideView.startAnimate();
						mPlayButton.setImageResource(R.drawable.pause);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								if (mZoomControls != null) {
									mZoomControls.hide();
								}
							}
						}, 500);
					}
				}
			}
		});

		// Exit the play mode exitButton

		mExitButton = (ImageView) findViewById(R.id.Gallery_Exit);

		mExitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishMe();
			}
		});

		// Start the GlideViewLib Group
		mGlideView = (GlideView) findViewById(R.id.glideview);

		// setSource returns the adapter itself, so the image list can be bound in the same
		// expression that registers it.
		mGlideView.setImageAdapter(new GlideView.ImageAdapter() {
			ArrayList<String> mlist;

			public GlideView.ImageAdapter setSource(ArrayList<String> list) {
				mlist = list;
				return this;
			}

			@Override
			public boolean onClick(View v, MotionEvent e, int index, int x,
					int y, int width, int height) {

				// The GlideView passes the image's on-screen left, top, width and height, in the
				// order findTopObject expects them.
				findTopObject((int) e.getX(), (int) e.getY(), x,
						y, width, height);

				Log.d(TAG, "调图片分析点击区域");
				return false;

			}

			@Override
			public void onGlideStart() {
			}

			@Override
			public void onGlideEnd(boolean isPreviousShow, boolean isNextShow) {
			}

			@Override
			public void selectShowID(int id, int all) {
				// Shows the GlideView's id and total as "id/all", the same form initFirstPage
				// uses.
				mGalleryText.setText(id + "/" + all);
			}

			@Override
			public String firstPicture() {
				return getMyString(R.string.playimage_firstimage);
			}

			@Override
			public String lastPicture() {
				return getMyString(R.string.playimage_lastimage);
			}

			// Decodes the file and, when it fits inside the requested box, hands it over unscaled.
			// Otherwise it fits the aspect ratio into the box and passes scale factors with the
			// unscaled bitmap. For a 1600x900 image in an 800x600 box, 800*900=720000 is less than
			// 1600*600=960000, so the width wins: height becomes 800*900/1600=450 and both scales
			// are 0.5.
			@Override
			public void getBitmap(NBitmap nBitmap, int i, int width, int height) {

				// Group temp width and height
				requestedWidth = width;
				requestedHeight = height;

				int bitmapw, bitmaph;
				Bitmap resize = null;
				Log.i("NoteReader", "调用GetBitmap,i=" + i);
				if (!StringUtils.isNull(mlist.get(i))) {
					String imageUrl = mlist.get(i);
					Bitmap original = ImageUtil.decodeFile(imageUrl, 0, true);

					if (original != null) {
						// 缩放比例
						float scaleWidth;
						float scaleHeight;

						bitmapw = original.getWidth();
						bitmaph = original.getHeight();
						Log.i("NoteReader", "原始的bitmap-width=" + bitmapw
								+ ",height=" + bitmaph);
						Log.i("NoteReader", "缩放目的bitmap-width=" + width
								+ ",height=" + height);
						// Scaling starts as soon as either dimension exceeds the box.
						if (width >= bitmapw && height >= bitmaph) {
							// 原图更小，不处理
							resize = original;
						} else {
							// 如果源文件的高宽都不是0
							if (bitmapw != 0 && bitmaph != 0) {
								// 如果图片的宽比例大于高比例
								if ((width * bitmaph) < (bitmapw * height)) {
									// 应该以width为准
									height = (width * bitmaph) / bitmapw;
								} else// 小于等于
								{
									// 应该以height为准
									width = (height * bitmapw) / bitmaph;
								}
							}
							Log.i("NoteReader", "转换后的bitmap-width=" + width
									+ ",height=" + height);
							resize = original;
							scaleWidth = ((float) width / bitmapw);
							scaleHeight = ((float) height / bitmaph);
							// 同时设置两个缩放值
							nBitmap.setBitmapScales(scaleWidth, scaleHeight);
						}
						nBitmap.setBitmap(resize);
					}
					// The existence check is only logged and does not change which bitmap is used.
					File file = new File(imageUrl);
					Log.i("NoteReader", "file=" + file.exists());
					// resize stays null only when decoding failed, so the imagethumb drawable is
					// given as the default bitmap.
					if (resize == null) {
						Log.i("NoteReader", "打开的缩略图空的");
						resize = BitmapFactory.decodeResource(getResources(),
								R.drawable.imagethumb);
						nBitmap.setDefaultBitmap(resize);
					}
				}
			}

			@Override
			public void onDeletePre(int ID) {

			}

			@Override
			public void onButtonInit(boolean isFirst, boolean isLast) {

			}

			@Override
			public Paint getPaint() {
				return null;
			}

			@Override
			public void getBitmapInf(int i) {
				// Range and emptiness checks keep mlist.get from going out of bounds.
				if (mlist != null && i >= 0 && i <= mlist.size() - 1
						&& !StringUtils.isNull(mlist.get(i))) {
					String imageUrl = mlist.get(i);
					final String selectionId = null;
					if (!StringUtils.isNull(selectionId)) {
						Log.i("test", "the selectionId:" + selectionId);
						int from = imageUrl.lastIndexOf("/") + 1;
						int to = imageUrl.lastIndexOf(".");
						final String pageId = imageUrl.substring(from, to);
						Log.i("test", "the pageId:" + pageId);
						getBitmapInfos4notePreview(selectionId, pageId);
					}
				}
			}

			@Override
			public int getCount() {
				return mlist == null ? 0 : mlist.size();
			}

			@Override
			public void onScaledStart(boolean isrotate) {
				Log.i("", "onScaledStart:" + isrotate);
			}

			@Override
			public void onScaledEnd(boolean isrotate) {
				Log.i("", "onScaledEnd:" + isrotate);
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
	 * 初始化第一个显示的页面
	 */
	private void initFirstPage() {
		// firstPage is 1-based and GlideView is 0-based. Values outside 1..imageCount leave GlideView at
		// its own default.
		if (firstPage > 0 && firstPage <= imageCount) {
			// For firstPage 3 of 10 the label reads "3/10" and the GlideView gets index 2.
			mGalleryText.setText("" + firstPage + "/" + imageCount);
			mGlideView.setAndInit(firstPage - 1);

		}
	}

	boolean bShowBnt = false;

	/**
	 * A true bShowBnt means the controls are showing. A call with false toggles them. A call with
	 * true always hides them and leaves the flag false, so the next plain toggle shows them again.
	 */
	@Override
	public void showBnt(boolean bForceHide) {
		if (bShowBnt || bForceHide) {
			if (mZoomControls != null) {
				mZoomControls.setVisibility(View.GONE);
			}
			if (toolbar_top != null) {
				toolbar_top.setVisibility(View.GONE);
			}

			if (thumbGallery != null) {
				thumbGallery.setVisibility(View.INVISIBLE);
			}

		} else {
			if (mZoomControls != null) {
				mZoomControls.setVisibility(View.VISIBLE);
			}
			if (toolbar_top != null) {
				toolbar_top.setVisibility(View.VISIBLE);
			}

			if (thumbGallery != null) {
				thumbGallery.setVisibility(View.VISIBLE);

				if (mGlideView != null) {

					int position = mGlideView.getSelectID();
					int count = thumbGallery.getCount();
					// Clamps the GlideView index to the last thumbnail; with no thumbnails the
					// position becomes -1.
					if (position > count - 1) {
						position = count - 1;
					}
					thumbGallery.setSelection(position, true);
				}
			}
		}

		bShowBnt = !bShowBnt;
		if (bForceHide) {
			bShowBnt = false;
		}
	}

	private boolean isViewVisible(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/**
	 * INVISIBLE counts as not visible, so such a view is switched to VISIBLE rather than GONE.
	 */
	private void changeVisible(View v) {
		if (isViewVisible(v)) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	// 根据返回，停止播放动画
	@Override
	public void stopGallery() {

		// The icon reset and the zoom-control show wait 500 ms, while the animation and the flag
		// change at once.
		mGlideView.stopAnimate();
		isPlayMode = false;

		new Handler().postDelayed(new Runnable() {
			public void run() {
				mPlayButton.setImageResource(R.drawable.play);
				if (mZoomControls != null) {
					mZoomControls.show();
				}
			}
		}, 500);
	}

	/**
	 * Must run after mGlideView is assigned, because the tap listener moves its selection to the
	 * tapped thumbnail's index.
	 */
	public void setupThumbGallery() {
		thumbGallery = (android.widget.Gallery) this
				.findViewById(R.id.thumb_gallery);
		mMyAdapter = new MyAdapter(this, mImageUrlList);
		thumbGallery.setAdapter(mMyAdapter);

		thumbGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				mGlideView.setSelectID(position);
				if (mMyAdapter != null) {
					mMyAdapter.notifyDataSetChanged();
				}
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
			this.asyncLoader = new AsyncLocalImageLoader();
			System.gc();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GalleryPageItemPreviewView listpreview;
			String model = getItem(position);
			// A recycled view is reused only when its tag is the same String instance as this
			// item. Otherwise a new view is inflated and numbered from 1, and an async load is
			// started. A cached drawable is shown at once; if none is cached, the icon is shown
			// until the callback sets the loaded image on that view.
			if (convertView != null && convertView.getTag() == model) {
				listpreview = (GalleryPageItemPreviewView) convertView;
			} else {
				listpreview = (GalleryPageItemPreviewView) inflater.inflate(
						R.layout.gallery_page_item_preview, null);
				listpreview.init(position + 1);
				final GalleryPageItemPreviewView v = listpreview;
				String imageUrl = model;
				int maxNumOfPixels = PREVIEW_WIDTH * PREVIEW_HEIGHT;

				Drawable cachedImage = this.asyncLoader.loadDrawable(imageUrl,
						maxNumOfPixels, new AsyncLocalImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								if (imageDrawable != null) {
									v.setBitmap(imageDrawable);
								}
							}
						});
				try {
					if (cachedImage == null) {
						listpreview.setBitmap(mContext.getResources()
								.getDrawable(R.drawable.icon));
					} else {
						listpreview.setBitmap(cachedImage);
					}
				} catch (Exception ex) {
				}
			}
			listpreview.setTag(model);
			// Each returned view is tagged and refreshed with its 1-based number, whether it was
			// reused or new.
			listpreview.refresh(position + 1);
			return listpreview;
		}
	}

	@Override
	public int getCurrPosition() {
		// 1-based like the page label; 0 when the GlideView has not been set up.
		return mGlideView == null ? 0 : mGlideView.getSelectID() + 1;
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

	public String getMyString(int id) {
		return getResources().getString(id);
	}

}
