package com.dorlanex.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore.Video;

import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.ImageUtil;
import com.dorlanex.resource.provider.client.ResourceThumbnailProviderClient;

import java.io.File;

public class ThumbnailUtil {

	/* Create a mini thumbnail from the given Bitmap and save it into db.
	 * Only image (6) and video (5) types are handled.
	 */
	 public static void saveThumbnail2Db_local(Context context, Bitmap pSource, 
			 String id, int type, String pLanguage, String pLocale) {
		if (pSource != null){
			int[] size = ResourceManager.getThumbnailSize(type);
			// Only images and videos get a thumbnail; any other type saves nothing.
			if (type == ResourceManager.RESOURCE_TYPE_IMAGE) {
				// A failure while shrinking the bitmap is swallowed, so a thumbnail can silently
				// go missing.
				try{
					Bitmap bmp = ImageUtil.extractMiniThumb(pSource, size[0], size[1], true);
					if (bmp != null){
						saveThumbnail2Db(context, bmp, id, type, 0, pLanguage, pLocale, 0);
					}
				}catch(Exception e){ //ignore
				}
			}
			else if (type == ResourceManager.RESOURCE_TYPE_VEDIO) {
				try{
					Bitmap bmp = ImageUtil.extractMiniThumb(pSource, size[0], size[1], true);
					if (bmp != null){
						saveThumbnail2Db(context, bmp, id, type, 0, pLanguage, pLocale, 0);
					}
				}catch(Exception e){ //ignore
				}
			}
		}
	}
	
	/* Create a mini thumbnail from the resource file and save it into db.
	 * If type is video (5), the source is a video thumbnail of the file,
	 * if type is image (6), the source is the decoded file.
	 */
	 public static void saveThumbnail2Db_local(Context context, File resourceFile, 
			 String id, int type, String pLanguage, String pLocale) {
		 
		int[] size = ResourceManager.getThumbnailSize(type);
		if (type == ResourceManager.RESOURCE_TYPE_IMAGE) {
			// The second argument, width * height of the thumbnail, caps how large the decoded
			// bitmap may be.
			Bitmap bmp = ImageUtil.decodeFile(resourceFile.getAbsolutePath(), size[0] * size[1]);
			if (bmp != null){
				try{
					Bitmap pbmp = ImageUtil.extractMiniThumb(bmp, size[0], size[1], true);
					if (pbmp != null){
						saveThumbnail2Db(context, pbmp, id, type, 0, pLanguage, pLocale, 0);
					}
				}catch(Exception e){ //ignore
				}
			}
		}
		else if (type == ResourceManager.RESOURCE_TYPE_VEDIO) {
			// This returns null on SDK 7 or lower, or when memory runs out; in both cases nothing
			// is saved.
			Bitmap bmp = createVideoMicroThumbnail(resourceFile.getAbsolutePath());
			if (bmp != null){
				try{
					Bitmap pbmp = ImageUtil.extractMiniThumb(bmp, size[0], size[1], true);
					if (pbmp != null){
						saveThumbnail2Db(context, pbmp, id, type, 0, pLanguage, pLocale, 0);
					}
				}catch(Exception e){ //ignore
				}
			}
		}
	}
	
	public static void saveThumbnail2File_local(File resourceFile, String fileName, int type) {
			
		int[] size = ResourceManager.getThumbnailSize(type);
		if (type == ResourceManager.RESOURCE_TYPE_IMAGE) {
			Bitmap bmp = ImageUtil.decodeFile(resourceFile.getAbsolutePath(), size[0] * size[1]);
			if (bmp != null) {
				ResourceManager.saveThumbnail(bmp, type, fileName, Bitmap.CompressFormat.PNG);
			}
		}
		else if (type == ResourceManager.RESOURCE_TYPE_VEDIO) {
			Bitmap bmp = createVideoMicroThumbnail(resourceFile.getAbsolutePath());
			if (bmp != null) {
				ResourceManager.saveThumbnail(bmp, type, fileName, Bitmap.CompressFormat.PNG);
			}
		}
	}
	
	
	/**
	 * just place the given image into db, do not change it; the bitmap is recycled afterwards
	 * @param context
	 * @param bmp
	 * @param id
	 * @param resourceType
	 * @param top100
	 * @param language
	 * @param local
	 * @param resourceVersion
	 */
	 public static void saveThumbnail2Db(Context context, Bitmap bmp, 
			 String id, int resourceType, int top100, String language, String local, int resourceVersion) {
		ResourceThumbnailProviderClient.ThumbnailResource.Bean bean = new ResourceThumbnailProviderClient.ThumbnailResource.Bean();
		bean.id = id;
		bean.source = bmp;
		bean.resource_type = resourceType;
		bean.top100 = top100;
		bean.language = language;
		bean.locale = local;
		bean.versionCode = resourceVersion;
		ResourceThumbnailProviderClient.ThumbnailResource.insert(context, bean);
		// The caller's bitmap is recycled here, so the caller must not draw it after this call.
		if (!bmp.isRecycled())
			bmp.recycle();
	}

	/**
	 * copy the thumbnail of sourceId to targetId, with top100 = 0
	 * @param context
	 * @param sourceId
	 * @param targetId
	 */
	public static void copyThumbnail2Db(Context context, String sourceId, String targetId) {
		ResourceThumbnailProviderClient.ThumbnailResource.Bean bean = ResourceThumbnailProviderClient.ThumbnailResource.getById(context, sourceId);
		if (bean != null){
			// The bean fetched for sourceId is reused under the new id; top100 is forced to 0 for
			// the copy.
			bean.id = targetId;
			bean.top100 = 0;
			ResourceThumbnailProviderClient.ThumbnailResource.insert(context, bean);
			// The source bitmap is released once it is inserted, because the bean was created only
			// for this copy.
			if (bean.source != null && !bean.source.isRecycled()) {
				bean.source.recycle();
			}
		}
	}
	
	/**
	 * decode the resource file, create a mini thumbnail and place it into db
	 * @param context
	 * @param resourceFile
	 * @param id
	 * @param resourceType
	 * @param top100
	 * @param language
	 * @param local
	 * @param resourceVersion
	 */
	 public static void saveThumbnail2Db(Context context, File resourceFile, 
			 String id, int resourceType, int top100, String language, String local, int resourceVersion) {
		
		if ((resourceFile != null) && resourceFile.exists()){
			int[] size = ResourceManager.getThumbnailSize(resourceType);
			Bitmap bmp = ImageUtil.decodeFile(resourceFile.getAbsolutePath(), size[0] * size[1]);
			if (bmp != null){
				try{
					Bitmap pbmp = ImageUtil.extractMiniThumb(bmp, size[0], size[1], true);
					if (pbmp != null){
						saveThumbnail2Db(context, pbmp, id, resourceType, top100, language, local, resourceVersion);
					}
				}catch(Exception e){ //ignore
				}
			}
		}
	}
	 
	 /**
	 * decode the resource file and save it as a thumbnail file
	 * @param resourceFile
	 * @param fileName
	 * @param resourceType
	 * @param bLocalResource
	 */
	 public static void saveThumbnail2File(File resourceFile, String fileName, 
			 int resourceType, boolean bLocalResource) {
		
		if ((resourceFile != null) && resourceFile.exists()){
			int[] size = ResourceManager.getThumbnailSize(resourceType);
			Bitmap bmp = ImageUtil.decodeFile(resourceFile.getAbsolutePath(), size[0] * size[1]);
			if (bmp != null){
				ResourceManager.saveThumbnail(bmp, resourceType, fileName, Bitmap.CompressFormat.PNG, true, bLocalResource);
			}
		}
	}
	 
	public Bitmap createVideoMiniThumbnail(String path){
		Bitmap bImage = null;
		// SDK levels 7 and below never produce a thumbnail and return null.
		if(AppHelper.getSystemVersion() > Build.VERSION_CODES.ECLAIR_MR1) {
			try{
				bImage = ThumbnailUtils.createVideoThumbnail(path, Video.Thumbnails.MINI_KIND);
			}catch (Exception e) {
				// ignore
			}
		}
		return bImage;
	}
	
	public static Bitmap createVideoMicroThumbnail(String path){
		Bitmap bImage = null;
		if(AppHelper.getSystemVersion() > Build.VERSION_CODES.ECLAIR_MR1) {
			try{
				bImage = ThumbnailUtils.createVideoThumbnail(path, Video.Thumbnails.MICRO_KIND);
			}catch (OutOfMemoryError oom) {
				oom.printStackTrace();
			}
		}
		return bImage;
	}
}
