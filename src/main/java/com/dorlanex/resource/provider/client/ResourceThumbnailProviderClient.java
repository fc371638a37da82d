/*
 * Reads, writes and deletes thumbnail rows in a content provider table through the Android
 * ContentResolver, storing each image as a compressed blob. ThumbnailResource supplies the table's
 * column names, two URIs that differ only in the notify query parameter, a Bean for one row, and
 * row-level operations. It extends Provider, whose static wrappers turn a missing context or
 * resolver, or a SecurityException, into a null or -1 result. Images pass through bitmap2ByteArray
 * on the way in and byteArray2Bitmap on the way out. Blobs written by insert are JPEG whatever the
 * Bean's mime_type says, since that field is stored only as text.
 */
package com.dorlanex.resource.provider.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.dorlanex.core.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 资源缩略图client
 * 
 */
public class ResourceThumbnailProviderClient {
	public static final String AUTHORITY = "com.dorlanex.resource";
	public static final String PARAMETER_NOTIFY = "notify";
	/**
	 * Root URI of the authority; the table URIs below are built from AUTHORITY directly rather
	 * than from this value.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");

	/** 缩略图表：资源 */
	public static class ThumbnailResource extends Provider {
		/** 表名 */
		private static final String TABLE = "xmedia_resource_thumbnail";
		/**
		 * Columns read by getById; getColumnIndexOrThrow there throws IllegalArgumentException if
		 * the returned cursor lacks any of these four.
		 */
		public static final String[] PROJACTION = new String[] {
				"id",
				"mime_type",
				"resource_type",
				"source" };
		/** 内容提供者URI(数据变更后会通知) */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=true");

		/** 内容提供者URI(数据变更后不会通知) */
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=false");

		// [start]------------------------->对应字段
		public static final String id = "id";
		/**
		 * Column-name constants; insert uses them as ContentValues keys and the lookups use them
		 * in selections, so each must match the table's column name exactly.
		 */
		public static final String resource_type = "resource_type";
		public static final String title = "title";
		public static final String desc = "desc";
		public static final String top100 = "top100";
		public static final String versionCode = "versionCode";
		public static final String language = "language";
		public static final String locale = "locale";
		public static final String mime_type = "mime_type";
		public static final String source = "source";

		// [end]<-------------------------

		/**
		 * 缩略图实体
		 * 
		 */
		public static class Bean {
			// 默认值
			public String id;
			/**
			 * Defaults are what insert writes for fields the caller leaves unset; mime_type is
			 * only a label and does not change the JPEG encoding of source.
			 */
			public int resource_type = 0;
			public String mime_type = "image/jpeg";
			public Bitmap source;
			public String title = "";
			public String desc = "";
			public int top100 = 0;
			public int versionCode = 1;
			public String language = "";
			public String locale = "";
		}

		/**
		 * 返回的Bean中，仅包括(ID,TYPE,MIME_TYPE,SOURCE),其它为默认值
		 * 
		 * @param context
		 * @param id
		 * @return
		 */
		public static Bean getById(Context context, String id) {
			Bean result = null;
			if (context != null && !StringUtils.isNull(id)) {
				// The id is bound as a selection argument, not concatenated into the where clause.
				Cursor c = query(context, CONTENT_URI, PROJACTION, ThumbnailResource.id + "=?", new String[] { id }, null);
				if (c != null) {
					// 校验id列存在
					c.getColumnIndexOrThrow(ThumbnailResource.id);
					// Column lookups run before moveToFirst, so a missing column throws even when
					// no row matches.
					int resource_typeIndex = c.getColumnIndexOrThrow(ThumbnailResource.resource_type);
					int mime_typeIndex = c.getColumnIndexOrThrow(ThumbnailResource.mime_type);
					int sourceIndex = c.getColumnIndexOrThrow(ThumbnailResource.source);
					// Only the first matching row is used; with no match result stays null and the
					// cursor is still closed below.
					if (c.moveToFirst()) {

						int resource_type = c.getInt(resource_typeIndex);
						// A NULL mime_type in the row replaces the Bean's default with null.
						String mime_type = c.getString(mime_typeIndex);
						byte[] in = c.getBlob(sourceIndex);
						result = new Bean();
						result.id = id;
						result.resource_type = resource_type;
						result.mime_type = mime_type;
						// A null or undecodable blob gives a null source, while the Bean itself is
						// still returned.
						result.source = byteArray2Bitmap(in);
					}
					c.close();
				}
			}

			// Null when context is null, id is empty, the query yields no cursor, or no row
			// matches.
			return result;
		}

		/**
		 * 根据ID获取缩略图
		 * 
		 * @param context
		 * @param id
		 * @return
		 */
		public static Bitmap getBitmapById(Context context, String id) {
			Bitmap result = null;
			if (context != null && !StringUtils.isNull(id)) {
				// Projects only the source column, so the blob is the single value fetched per
				// row.
				Cursor c = query(context, CONTENT_URI, new String[] { ThumbnailResource.source }, ThumbnailResource.id + "=?", new String[] { id }, null);
				if (c != null) {
					int sourceIndex = c.getColumnIndexOrThrow(ThumbnailResource.source);
					if (c.moveToFirst()) {
						byte[] in = c.getBlob(sourceIndex);
						result = byteArray2Bitmap(in);
					}
					c.close();
				}
			}
			return result;
		}

		/**
		 * 新增缩略图
		 * 
		 * @param context
		 * @param bean
		 * @return
		 */
		public static Uri insert(Context context, Bean bean) {
			Uri result = null;
			// Without an image or a non-empty id nothing is inserted and null is returned; a null
			// context reaches Provider.insert, which also returns null.
			if (bean != null && bean.source != null && !StringUtils.isNull(bean.id)) {
				ContentValues mContentValues = new ContentValues();
				mContentValues.put(id, bean.id);
				mContentValues.put(resource_type, bean.resource_type);
				mContentValues.put(title, bean.title);
				mContentValues.put(desc, bean.desc);
				mContentValues.put(top100, bean.top100);
				mContentValues.put(versionCode, bean.versionCode);
				mContentValues.put(language, bean.language);
				mContentValues.put(locale, bean.locale);
				mContentValues.put(mime_type, bean.mime_type);
				// bitmap2ByteArray recycles bean.source after compressing it, so the caller's
				// Bitmap cannot be drawn once this returns.
				mContentValues.put(source, bitmap2ByteArray(bean.source));
				// Resolves to Provider.insert by its three-argument signature; yields the
				// provider's URI for the new row, or null.
				result = insert(context, CONTENT_URI, mContentValues);
			}
			return result;
		}

		/**
		 * 根据ID删除
		 * 
		 * @param context
		 * @param id
		 * @return
		 */
		public static int delete(Context context, String id) {
			// -1 for an empty id, and also from Provider.delete when context or resolver is
			// missing or a SecurityException occurs; otherwise the provider's deleted-row count.
			int result = -1;
			if (!StringUtils.isNull(id)) {
				result = delete(context, CONTENT_URI, ThumbnailResource.id + "=?", new String[] { id });
			}
			return result;
		}

		/**
		 * 删除top100数据
		 * 
		 * @param context
		 * @param resource_type
		 *            --资源类型
		 * @param versionCode
		 *            --版本
		 * @param language
		 *            --语言
		 * @param locale
		 *            --地区
		 * @return
		 */
		public static int delete4Top100(Context context, int resource_type, int versionCode, String language, String locale) {
			int result = -1;
			// resource_type must be at least 2 and versionCode at least 1, otherwise -1 is
			// returned with no delete.
			if (resource_type >= 2 && !StringUtils.isNull(id) && versionCode >= 1) {
				String where;
				String[] whereArgs;
				// Language and locale narrow the delete only when both are non-empty; if either is
				// empty, rows of every language and locale match. Example: versionCode 3,
				// resource_type 2 and no language give top100=1 and versionCode<=? and
				// resource_type=? with args 3 and 2, deleting top100 rows of type 2 with
				// versionCode 3 or lower.
				if (StringUtils.isNull(language) || StringUtils.isNull(locale)) {
					where = " top100=1" + " and " + ThumbnailResource.versionCode + "<=?" + " and " + ThumbnailResource.resource_type + "=?";
					// Selection arguments are strings, so both numbers are converted before
					// binding.
					whereArgs = new String[] { new StringBuilder().append(versionCode).toString(), new StringBuilder().append(resource_type).toString() };
				} else {
					where = " top100=1" + " and " + ThumbnailResource.versionCode + "<=?" + " and " + ThumbnailResource.resource_type + "=?" + " and " + ThumbnailResource.language + "=?" + " and "
							+ ThumbnailResource.locale + "=?";
					whereArgs = new String[] { new StringBuilder().append(versionCode).toString(), new StringBuilder().append(resource_type).toString(), language, locale };
				}
				result = delete(context, CONTENT_URI, where, whereArgs);
			}
			return result;
		}
	}

	/**
	 * 将图片内容解析成字节数组
	 * 
	 * @param data
	 */
	public static byte[] bitmap2ByteArray(Bitmap data) {
		// Compresses as JPEG at quality 85 on the 0 to 100 scale, which is lossy and drops any
		// alpha channel.
		byte[] result = null;
		// 输出流，用于接收位图
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// 将位图作为指定格式、指定品质的压缩图片写到输出流中 = 将位图压缩成字节
			data.compress(Bitmap.CompressFormat.JPEG, 85, baos);

			// 将Bitmap 图片资源释放
			data.recycle();

			// 返回字节数组
			result = baos.toByteArray();

		} catch (Exception e) {
			// A null data argument or a compress failure ends here with null.
			result = null;
		} finally {
			// 不使用baos后关闭流
			try {
				// Closing a ByteArrayOutputStream does not affect bytes already copied out; the
				// catch only covers the checked IOException.
				baos.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 将字节数组转化为图片格式
	 * 
	 * @param data
	 * @return
	 */
	public static Bitmap byteArray2Bitmap(byte[] data) {
		Bitmap result = null;
		// A NULL blob column reaches here as null and returns before any decoding.
		if (data == null) {
			return null;
		} else {
			try {
				// 输入流，用于读取位图
				ByteArrayInputStream bais = new ByteArrayInputStream(data);

				// 定义一个BitmapDrawable
				BitmapDrawable bmd = new BitmapDrawable(bais);
				// 将图片数组转化成图片
				result = bmd.getBitmap();
				bais.close();
			} catch (Exception e) {
				// Decoding errors give null instead of propagating, so callers see the same null
				// as for a missing row.
				result = null;
			}
		}
		return result;
	}

	/**
	 * App Provider Client
	 * 
	 */
	public static class Provider {
		/**
		 * 执行查询
		 * 
		 * @param context
		 * @param uri
		 * @param PROJACTION
		 * @param where
		 * @param whereArgs
		 * @param orderBy
		 * @return
		 */
		public static final Cursor query(Context context, Uri uri, String[] PROJACTION, String where, String[] whereArgs, String orderBy) {
			Cursor result = null;
			// Each wrapper returns its sentinel when context or resolver is null or the resolver
			// throws SecurityException; other runtime exceptions from the provider still reach the
			// caller.
			if (context != null) {
				ContentResolver contentResolver = context.getContentResolver();
				if (contentResolver != null) {
					try {
						result = contentResolver.query(uri, PROJACTION, where, whereArgs, orderBy);
					} catch (SecurityException e) {
						// Only logged, so the caller gets the sentinel and cannot tell a
						// permission failure from no result.
						e.printStackTrace();
					}
				}
			}
			return result;
		}

		/**
		 * 执行插入
		 * 
		 * @param context
		 * @param uri
		 * @param initialValues
		 * @return
		 */
		public static final Uri insert(Context context, Uri uri, ContentValues initialValues) {
			Uri result = null;
			if (context != null) {
				ContentResolver contentResolver = context.getContentResolver();
				if (contentResolver != null) {
					try {
						result = contentResolver.insert(uri, initialValues);
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}

		/**
		 * 执行更新
		 * 
		 * @param context
		 * @param uri
		 * @param values
		 * @param where
		 * @param whereArgs
		 * @return
		 */
		public static final int update(Context context, Uri uri, ContentValues values, String where, String[] whereArgs) {
			// -1 separates a call that never completed from a provider reporting 0 affected rows.
			int result = -1;
			if (context != null) {
				ContentResolver contentResolver = context.getContentResolver();
				if (contentResolver != null) {
					try {
						result = contentResolver.update(uri, values, where, whereArgs);
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}

		/**
		 * 执行删除
		 * 
		 * @param context
		 * @param uri
		 * @param selection
		 * @param selectionArgs
		 * @return
		 */
		public static final int delete(Context context, Uri uri, String selection, String[] selectionArgs) {
			int result = -1;
			if (context != null) {
				ContentResolver contentResolver = context.getContentResolver();
				if (contentResolver != null) {
					try {
						result = contentResolver.delete(uri, selection, selectionArgs);
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}

			}
			return result;
		}
	}
}
