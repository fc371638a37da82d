/*
 * Helps with picking images and reading their details: one method launches an image picker for a
 * result, another turns a returned uri into a PhotoBean, and a third reads a few EXIF tags of a
 * JPEG file. For content uris, getPhotoFromURI queries five media columns and passes the first row
 * to fetchDataFromCursor, which copies them into the bean. Both readers return null for several
 * failure cases instead of throwing.
 */
package com.dorlanex.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.dorlanex.image.thumbnail.MediaFile;

import java.io.IOException;

public class PhotoUtil {
	public static final String TAG = "PhotoUtil";

	public static class PhotoExif{
		public String date;
		public String aperture;
		public String artist;
		public String speed;
		public String lat;
		public String lng;
		public String comments;
	}
	
	public static class PhotoBean{
		public String uri;
		public String name;
		public String mime;
		public long size;
		public Bitmap thumbnail;
		public long thumbnailId;
		public int w;
		public int h;
	}
	
	/**
	 * Gallery
	 * @param activity
	 */
	public static void callGalleryForInputImage( Activity activity, int galleryPick ){
		// Tries a fixed gallery component first, then ACTION_PICK, then a plain GET_CONTENT
		// intent; the last attempt is not guarded, so if it also finds no activity the
		// ActivityNotFoundException leaves this method.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.setClassName("com.cooliris.media", "com.cooliris.media.Gallery");
			activity.startActivityForResult(intent, galleryPick);
		} catch (ActivityNotFoundException e1) {
			try {

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				activity.startActivityForResult(intent, galleryPick);
			} catch (ActivityNotFoundException e2) {

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, galleryPick);
				e2.printStackTrace();
			}
			e1.printStackTrace();
		}
	}
	
	/**
	 * Read the photo info behind a content or file uri
	 * @param context
	 * @param uri
	 * @return the photo info, or null if it cannot be read
	 */
	public static PhotoBean getPhotoFromURI(Activity context, Uri uri){
		if (context == null || uri == null) return null;
		String os = Build.VERSION.RELEASE;
		PhotoBean photoBean = new PhotoBean();
		Cursor cursor = null;
		String urlPath = uri.toString();
		// File uris skip the media query: the bean gets only its uri, and null is returned when
		// ImageUtil.computeWH reports a zero width or height.
		if (urlPath.startsWith("file://")){
			// getPath decodes the uri, so names with spaces or other escaped characters are found.
			urlPath = uri.getPath();
			photoBean.uri = urlPath;
			int[] wh = ImageUtil.computeWH(urlPath);
			if (wh[0] == 0 || wh[1] == 0)
				return null;
			return photoBean;
		}
		String projection[] = {MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.TITLE,
				MediaStore.Images.ImageColumns.SIZE,
				MediaStore.Images.ImageColumns.MIME_TYPE,//image/png 
				MediaStore.Images.ImageColumns.DATA};//photo path
		
		String where = null;
		String[] whereArgs = null;
		
		
		// The release string picks the query path: releases starting with '4' use a CursorLoader,
		// ones starting with "2.3" use managedQuery, and all others use managedQuery with explicit
		// start and stop of cursor management.
		if (os != null && os.length() > 0 && os.charAt(0) == '4'){
			CursorLoader loader = new CursorLoader(context, uri, projection, where, whereArgs, null);
			if ( loader != null ){
				cursor = loader.loadInBackground();
				if ( cursor != null ){
					// getCount is checked after moveToFirst, so an empty result closes the cursor
					// and returns null; a null cursor instead returns the bean with all fields at
					// their defaults.
					cursor.moveToFirst();
					int fileNum = cursor.getCount();
					if (fileNum <= 0) {
						cursor.close();
						return null;
					}

					fetchDataFromCursor(cursor, photoBean);

					cursor.close();
				}
				return photoBean;
			}
		}else if ( os != null && os.startsWith("2.3") ){//仅限于2.3系统的
			cursor = context.managedQuery(uri, projection, where, whereArgs, null);
			if ( cursor != null){
				cursor.moveToFirst();
				int fileNum = cursor.getCount();
				if (fileNum <= 0) {
					cursor.close();
					return null;
				}
				fetchDataFromCursor(cursor, photoBean);
				cursor.close();
			}
			return photoBean;
		}else {

			cursor = context.managedQuery(uri, projection, where, whereArgs, null);
			if(cursor != null){
				// The cursor is managed only while its data is copied, then released and closed.
				context.startManagingCursor(cursor);
				cursor.moveToFirst();
				int fileNum = cursor.getCount();

				if (fileNum <= 0) {
					cursor.close();
					return null;
				}
				fetchDataFromCursor(cursor, photoBean);
				context.stopManagingCursor(cursor);
				cursor.close();
			}
		}
		
		return photoBean;
	}
	
	/**
	 * Looks up each column by name and copies it; the uri field gets the DATA column path, not the
	 * content uri, and thumbnailId gets the row id, while thumbnail, w and h are left untouched.
	 * Any exception is printed and leaves the bean partly filled.
	 */
	private static void fetchDataFromCursor(Cursor cursor, PhotoBean mPhotoBean){
		if (cursor == null || mPhotoBean == null) return;
		try{
			long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
			long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
			mPhotoBean.name = name;
			mPhotoBean.uri = path;
			mPhotoBean.size = size;
			mPhotoBean.mime = mime;
			mPhotoBean.thumbnailId = id;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Read the exif info of a photo file
	 * @param filepath
	 * @return the exif info, or null if it cannot be read
	 */
	public static PhotoExif getPhotoExif(String filepath) {
		PhotoExif mPhotoExif = null;
		MediaFile.MediaFileType type = MediaFile.getFileType(filepath);
		if (type == null)
			return mPhotoExif;

		// exif is only read for JPEG files
		int valid = 0x00;
		switch (type.fileType) {
		case MediaFile.FILE_TYPE_JPEG:
			valid = 0x01;
			break;
		default:
			valid = 0x00;
			break;
		}
		if (valid == 0x00)
			return mPhotoExif;

		// A file ExifInterface cannot open logs the error and leaves exif null, so the method
		// returns null.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);

		} catch (IOException e) {
			Log.e(TAG, "cannot read exif", e);
		}
		
		// Only date, aperture, artist and speed are filled, speed from the exposure time tag; lat,
		// lng and comments stay null.
		if (exif != null) {
			mPhotoExif = new PhotoExif();
			mPhotoExif.date = exif.getAttribute(ExifInterface.TAG_DATETIME);
			mPhotoExif.aperture = exif.getAttribute(ExifInterface.TAG_APERTURE);
			mPhotoExif.artist = exif.getAttribute(ExifInterface.TAG_ARTIST);
			mPhotoExif.speed = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
		}

		return mPhotoExif;
	}

}
