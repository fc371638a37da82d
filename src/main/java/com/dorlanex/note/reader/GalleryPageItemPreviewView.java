/*
 * Page thumbnail tile that stores its page position, shows that number in the pageNum text view,
 * and sets a hover background when the position equals the current position of the activity held
 * in AbsGalleryActivity.instance; init binds a tile and refresh rebinds it with extra text
 * styling.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.core.R;

public class GalleryPageItemPreviewView extends RelativeLayout {
    int position;
    public int w,h;
    private TextView mPageNum;
    public static final String TAG = "GalleryPageItemPreviewView";
	public GalleryPageItemPreviewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public GalleryPageItemPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryPageItemPreviewView(Context context) {
		super(context);
	}
	
	protected void onFinishInflate(){
		super.onFinishInflate();
	}
	protected void onAttachedToWindow () {
		super.onAttachedToWindow();
	}
	
	protected void onDetachedFromWindow () {
		super.onDetachedFromWindow();
	}
	public void init(int position) {
    	// Position is stored first because setBackgroundResource compares it against the gallery's
    	// current position.
    	this.position = position;
    	setBackgroundResource();
    	mPageNum = ((TextView) findViewById(R.id.pageNum));
    	if (mPageNum != null) {
        	mPageNum.setText(position + "");
    	}
 	}


	@Override
	public boolean isSelected() {
		// Returns false whenever no gallery activity is registered, so every tile then gets the
		// normal background.
		return AbsGalleryActivity.instance != null && AbsGalleryActivity.instance.getCurrPosition() == position;
	}

	public void setBackgroundResource() {
		if (isSelected()) {
			this.setBackgroundResource(R.drawable.gallery_item_bg_hover);
		}
		else {
			this.setBackgroundResource(R.drawable.gallery_item_bg_normal);
		}
	}
	public void setBitmap(Drawable bitmap) {
		// A null drawable leaves the current image in place instead of clearing it.
		if (bitmap != null) {
			final ImageView mImageView = (ImageView) findViewById(R.id.GridViewImage);
			if (mImageView != null) {
				mImageView.setImageDrawable(bitmap);
			}
		}

	}

	public void refresh(int position) {
		this.position = position;
		setBackgroundResource();
		mPageNum = ((TextView) findViewById(R.id.pageNum));
		if (mPageNum != null) {
			mPageNum.setText(this.position + "");
			// Only refresh applies red 14sp text, and init does not reset it, so a tile that has
			// been refreshed keeps this style.
			mPageNum.setTextColor(Color.RED);
			mPageNum.setTextSize(14f);
		}
		
		
	}

}
