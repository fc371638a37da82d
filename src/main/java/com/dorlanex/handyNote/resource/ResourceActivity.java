/*
 * Supplies fixed tables of resource-pack ads and product ads, each pairing a ProductManager key
 * with drawable ids, through getter methods. It also supplies the center background. compXW1 turns
 * the fixed button constants into pixel values for the current screen width, using getRealScreenWH
 * and Init_w from the base class.
 */
package com.dorlanex.handyNote.resource;

public class ResourceActivity extends MainActivity {
	
	/**
	 * Button width and x offset in reference-layout pixels, scaled by compXW1.
	 */
	public static final int Bnt_w = 147;
	public static final int Bnt_x1 = 326;
	
	/**
	 * Keys are ProductManager constants that also index APPS, each with three preview drawables.
	 * RESOURCE_Health has an APPS entry but no ad here.
	 */
	static IGUI.ResourceAd[] mResourceAds = null;
	static {
		mResourceAds = new IGUI.ResourceAd[3];
		mResourceAds[0] = new IGUI.ResourceAd(ProductManager.RESOURCE_Classic, new int[] {R.drawable.resource_classic_1, R.drawable.resource_classic_2, R.drawable.resource_classic_3});
		mResourceAds[1] = new IGUI.ResourceAd(ProductManager.RESOURCE_Album1, new int[] {R.drawable.resource_album_1, R.drawable.resource_album_2, R.drawable.resource_album_3});
		mResourceAds[2] = new IGUI.ResourceAd(ProductManager.RESOURCE_Diary, new int[] {R.drawable.resource_diary_1, R.drawable.resource_diary_2, R.drawable.resource_diary_3});		
	}
	
	/**
	 * One image per product. PRODUCT_HandyNote_KINDLE has no ad entry.
	 */
	static IGUI.ProductAd[] mProductAds = null;
	static {
		mProductAds = new IGUI.ProductAd[4];
		mProductAds[0] = new IGUI.ProductAd(ProductManager.PRODUCT_HandyNote, new int[] {R.drawable.handynote_propaganda});
		mProductAds[1] = new IGUI.ProductAd(ProductManager.PRODUCT_HandyAlbum, new int[] {R.drawable.handyalbum_propaganda});
		mProductAds[2] = new IGUI.ProductAd(ProductManager.PRODUCT_NotesOnLife, new int[] {R.drawable.notesonlife_propaganda});
		mProductAds[3] = new IGUI.ProductAd(ProductManager.PRODUCT_TagOnVoice, new int[] {R.drawable.voice_propaganda});
	}
	
	public IGUI.Product[] getProducts() {
		return null;
	}
	
	public IGUI.ProductAd[] getProductAds() {
		return mProductAds;
	}

	public IGUI.ResourceAd[] getResourceAds() {
		return mResourceAds;
	}
	
	public int getCenterBg() {
		return R.drawable.center_bg;
	}
	
	/**
	 * Scales positions laid out for an 800 px wide screen. For example, at 1280 px the ratio is
	 * 1.6, so x1 = 326 × 1.6 = 521.6, rounded to 522, and w = 147 × 1.6 = 235.2, rounded to 235.
	 */
	public int[] compXW1() {
		int[] screenWH = getRealScreenWH(getApplicationContext());
		float ratio = screenWH[0] / Init_w;
		float x1 = Bnt_x1 * ratio;
		float w = Bnt_w * ratio;
		return new int[] {Math.round(x1), Math.round(w)};
	}

}
