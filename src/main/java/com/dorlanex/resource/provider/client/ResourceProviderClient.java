/*
 * Wraps a content provider under one authority and exposes three of its tables as nested classes
 * with column-name constants, a Bean holding one row, and static read and write helpers. Provider
 * forwards query, insert, update and delete to the Context's ContentResolver, turning a null
 * Context, a null resolver or a SecurityException into null or -1. LocalResource, NetWorkResource
 * and DownloadResource extend Provider, copy Bean fields into ContentValues for writes, and copy
 * Cursor columns back into Beans for reads. Every read and write here goes through the table's
 * CONTENT_URI, which carries notify=true; the no-notification URIs and getContentUri are defined
 * but not called within these classes.
 */
package com.dorlanex.resource.provider.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorlanex.core.util.GUIDUtil;
import com.dorlanex.core.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceProviderClient {
	/**
	 * Authority shared by every URI built below; it must match the authority the provider
	 * registers, or resolver calls find no provider.
	 */
	public static final String AUTHORITY = "com.dorlanex.appbodyMedia.resource.operator";
	/**
	 * Name of the query parameter that each table URI carries with the value true or false, so the
	 * choice reaches the provider inside the URI itself.
	 */
	public static final String PARAMETER_NOTIFY = "notify";

	public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/");
	
	/**
	 * Static pass-throughs to the ContentResolver that every table class inherits; failure is
	 * reported as null for query and insert and -1 for update and delete, never as a
	 * SecurityException.
	 */
	public static class Provider{
		/**
		 * Returns the resolver's cursor, which the caller must close; null means a null Context, a
		 * null resolver or a SecurityException, so callers check for null before reading.
		 * Exceptions other than SecurityException propagate.
		 */
		public static final Cursor query(Context context, Uri uri,
				String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			if(context == null){
				return null;
			}
			final ContentResolver resolver = context.getContentResolver();
			if(resolver != null){
				try {
					return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
				} catch (SecurityException e) {
					// The SecurityException is printed and swallowed, so a caller sees the same
					// null as for a missing Context.
					e.printStackTrace();
					return null;
				}
			}else{
				return null;
			}
		}
		
		/**
		 * Returns the URI of the new row as given by the resolver, or null on a null Context, a
		 * null resolver or a SecurityException.
		 */
		public static final Uri insert(Context context, Uri uri, ContentValues initialValues){
			if(context != null){
				final ContentResolver resolver = context.getContentResolver();
				if (resolver != null) {
					try {
						return resolver.insert(uri, initialValues);
					} catch (SecurityException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
			return null;
		}
		
		/**
		 * Returns the resolver's count of updated rows; -1 marks failure, so callers can tell it
		 * apart from 0, which means the selection matched nothing.
		 */
		public static final int update(Context context, Uri uri, ContentValues values,
				String selection, String[] selectionArgs){
			if(context != null){
				final ContentResolver resolver = context.getContentResolver();
				if (resolver != null) {
					try {
						return resolver.update(uri, values, selection, selectionArgs);
					} catch (SecurityException e) {
						e.printStackTrace();
						return -1;
					}
				}			
			}
			return -1;
		}	

		/**
		 * Returns the resolver's count of deleted rows, with -1 for a null Context, a null
		 * resolver or a SecurityException, and 0 when nothing matched.
		 */
		public static final int delete(Context context, Uri uri, String selection, String[] selectionArgs){
			if (context != null) {
				final ContentResolver resolver = context.getContentResolver();
				if (resolver != null) {
					try {
						return resolver.delete(uri, selection, selectionArgs);
					} catch (SecurityException e) {
						e.printStackTrace();
						return -1;
					}
				}
			}
			return -1;
		}
	}

	/**
	 * Local resource table: the column names below double as ContentValues keys and selection
	 * column names, so renaming one changes the SQL sent to the provider.
	 */
	public static class LocalResource extends Provider{
		private static final String TABLE = "xmedia_local_resource";
		public static final String id = "id";// 标识id
		public static final String title = "title";// 标题名
		public static final String resource_type = "resource_type";// 资源类型
		public static final String category_id = "category_id";// 默认为0
		public static final String app_version = "app_version";
		public static final String intent = "intent";// 打开Intent属性
		public static final String width = "width";// 宽度
		public static final String height = "height";// 高度
		public static final String time_len = "time_len";// 播放时间
		public static final String resolution = "resolution";// 清晰度标识
		public static final String childcount = "childcount";// 此文件个数
		public static final String author = "author";// 作者
		public static final String descript = "descript";// 此项资源描述
		public static final String comment = "comment";// 备注
		public static final String password = "password";// 此文件是否有密码
		public static final String size = "size";// 文件大小
		public static final String sourceurl = "sourceurl";// 源网址
		public static final String format = "format";// 格式
		public static final String suffix = "suffix";// 后缀
		public static final String tags = "tags";// 用于搜索的tags
		public static final String language = "language";// 语言支持
		public static final String uri = "uri";// IO中对应文件位置
		public static final String folderid = "folderid";// 所在文件夹id
		public static final String screen = "screen";// 坐标 Lanuch
		public static final String cellX = "cellX";// Lanuch
		public static final String cellY = "cellY";// Lanuch
		public static final String spanX = "spanX";// Lanuch
		public static final String spanY = "spanY";// Lanuch
		public static final String createTime = "createTime";//创建时间
		public static final String lastTime = "lastTime";// 最后修改时间修改后更新
		public static final String language2 = "language2";// 为多国语言资源
		public static final String locale = "locale";// 区域的语义如"china"或区域代码"CH"
		public static final String state = "state";// 状态:1默认
		/**
		 * Seven-column projection without createTime; the read methods below do not use it and
		 * build an eight-column projection that adds createTime.
		 */
		public static final String[] PROJACTION = { id, title,
				resource_type,intent, uri, lastTime,
				state };
		public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"?"+ PARAMETER_NOTIFY +"=true");
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"?"+ PARAMETER_NOTIFY +"=false");
		/**
		 * Appends the id as a path segment by plain concatenation, e.g. id "abc" with notify false
		 * gives .../xmedia_local_resource/abc?notify=false, so the id must be usable as one path
		 * segment.
		 */
		public static Uri getContentUri(String id, boolean notify){
			return Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"/"+ id +"?"+ PARAMETER_NOTIFY +"="+ notify);
		}

		/**
		 * One row of the local table; the read methods fill only id, title, resource_type, intent,
		 * uri, lastTime, createTime and state, so every other field keeps the default below.
		 */
		public static class Bean {
			/**
			 * Left null by default; insert assigns a GUID when it is empty and writes it back into
			 * this field.
			 */
			public String id;// 标识GUID值
			public String title = "";// 标题
			public int resource_type = 0;// 资源类型
			public String category_id = "0";// 分类id
			public String app_version = "";
			public String intent = "";// 打开Intent属性
			public int width = 0;// 宽度
			public int height = 0;// 高度
			public String time_len = "";
			public String resolution = "";// 清晰度标识
			public int childcount = 0;// 此文件个数
			public String author = "";// 作者
			public String descript = "";// 此项资源描述
			public String comment = "";
			public String password = "";// 此文件是否有密码或者其他加密方式
			public long size = 0l;// 文件大小
			public String sourceurl = "";// 源网址
			public String format = "";
			public String suffix = "";
			public String tags = "";// 用于搜索的tags
			public String language = "";// 语言支持
			public String uri = "";// IO中对应文件位置
			/**
			 * insert and update write "/" in place of a null or empty folderid.
			 */
			public String folderid = "";// 所在文件夹id为/
											// 为默认"根"文件夹
			public int screen = -1;// 坐标 Lanuch
			public int cellX = -1;// Lanuch
			public int cellY = -1;// Lanuch
			public int spanX = -1;// Lanuch
			public int spanY = -1;// Lanuch
			public long createTime = 0l;
			public long lastTime = 0l;// 最后修改时间修改后更新
			public String language2 = "";// 为多国语言资源
			public String locale = "";// 区域的语义如"china"或区域代码"CH"
			public int state = 1;// 状态:1默认
		}

		/**
		 * Returns null for a null Context and an empty map when the query fails or matches no row.
		 * Map keys are the lowercased uri column, so rows whose uri differs only in case share one
		 * key and the later row in cursor order replaces the earlier one.
		 */
		public static HashMap<String, Bean> list4Scan(Context context, int resourceType){
			if (context == null) {
				return null;
			}
			final HashMap<String, Bean> result = new HashMap<String, Bean>();
			
			final String[] projection = new String[]{id, title, resource_type, intent, uri, lastTime, createTime, state};
			// Default filter used when resourceType is 0 or negative: types 4, 5, 6 and 7
			// together.
			String selection = " resource_type in (4,7,6,5)";
			String[] selectionArgs = null;
			// A positive type replaces the default filter, e.g. resourceType 3 gives
			// "resource_type=?" with the argument "3", bound as a parameter rather than spliced
			// into the SQL.
			if(resourceType > 0){
				selection = resource_type +"=?";
				selectionArgs = new String[1];
				selectionArgs[0] = resourceType+ "";
			}
			final String sortOrder = null;
			// Inherited Provider.query, so a SecurityException or missing resolver yields null and
			// the loop is skipped.
			final Cursor cursor = LocalResource.query(context, CONTENT_URI, projection, selection, selectionArgs, sortOrder);
			if(cursor != null){
				// Each index lookup throws IllegalArgumentException when the provider's cursor
				// lacks that column, so the projection and these names must stay in step.
				final int INDEX_id = cursor.getColumnIndexOrThrow(id);
				final int INDEX_title = cursor.getColumnIndexOrThrow(title);
				final int INDEX_resource_type = cursor.getColumnIndexOrThrow(resource_type);
				final int INDEX_intent = cursor.getColumnIndexOrThrow(intent);
				final int INDEX_uri = cursor.getColumnIndexOrThrow(uri);
				final int INDEX_lastTime = cursor.getColumnIndexOrThrow(lastTime);
				final int INDEX_createTime = cursor.getColumnIndexOrThrow(createTime);
				final int INDEX_state = cursor.getColumnIndexOrThrow(state);
				while (cursor.moveToNext()) {
					final String p_id = cursor.getString(INDEX_id);
					final String p_title = cursor.getString(INDEX_title);
					final int p_resource_type = cursor.getInt(INDEX_resource_type);
					final String p_intent = cursor.getString(INDEX_intent);
					final String p_uri = cursor.getString(INDEX_uri);
					final long p_lastTime = cursor.getLong(INDEX_lastTime);
					final long p_createTime = cursor.getLong(INDEX_createTime);
					final int p_state = cursor.getInt(INDEX_state);

					final Bean readBean = new Bean();
					readBean.id = p_id;
					readBean.title = p_title;
					readBean.resource_type = p_resource_type;
					readBean.intent = p_intent;
					readBean.uri = p_uri;
					readBean.lastTime = p_lastTime;
					readBean.createTime = p_createTime;
					readBean.state = p_state;
					// Calls toLowerCase on the uri, so every matched row needs a non-null uri;
					// callers must lowercase a path before looking it up in this map.
					String key = p_uri.toLowerCase();
					result.put(key, readBean);
				}
				// Closed only after the loop has read every row, since the Beans copy values out
				// of the cursor.
				cursor.close();
			}
			return result;
		}
		/**
		 * 扫描时按资源类型和传入的状态值筛选
		 */
		public static HashMap<String, Bean> list4ScanByState(Context context, int resourceType,int stateValue){
			// Same read and keying as list4Scan, with state added to the filter. Returns null for
			// a null Context and an empty map when the query fails or nothing matches.
			if (context == null) {
				return null;
			}
			final HashMap<String, Bean> result = new HashMap<String, Bean>();
			
			final String[] projection = new String[]{id, title, resource_type, intent, uri, lastTime, createTime, state};
			String selection;
			String[] selectionArgs;
			// A positive type gives two bound arguments, e.g. type 5 and state 1 give
			// "resource_type=? and state=?" with ["5", "1"].
			if(resourceType > 0){
				selection = resource_type +"=? and "+ state +"=? ";
				selectionArgs = new String[2];
				selectionArgs[0] = resourceType+ "";
				selectionArgs[1] = stateValue+ "";
			}else{
				// Without a type the state argument is bound and the type set 4, 5, 6, 7 stays
				// literal in the SQL, so only one argument is passed.
				selection = " "+ state +"=? and resource_type in (4,7,6,5)";
				selectionArgs = new String[1];
				selectionArgs[0] = stateValue+ "";
			}
			final String sortOrder = null;
			final Cursor cursor = LocalResource.query(context, CONTENT_URI, projection, selection, selectionArgs, sortOrder);
			if(cursor != null){
				final int INDEX_id = cursor.getColumnIndexOrThrow(id);
				final int INDEX_title = cursor.getColumnIndexOrThrow(title);
				final int INDEX_resource_type = cursor.getColumnIndexOrThrow(resource_type);
				final int INDEX_intent = cursor.getColumnIndexOrThrow(intent);
				final int INDEX_uri = cursor.getColumnIndexOrThrow(uri);
				final int INDEX_lastTime = cursor.getColumnIndexOrThrow(lastTime);
				final int INDEX_createTime = cursor.getColumnIndexOrThrow(createTime);
				final int INDEX_state = cursor.getColumnIndexOrThrow(state);
				while (cursor.moveToNext()) {
					final String p_id = cursor.getString(INDEX_id);
					final String p_title = cursor.getString(INDEX_title);
					final int p_resource_type = cursor.getInt(INDEX_resource_type);
					final String p_intent = cursor.getString(INDEX_intent);
					final String p_uri = cursor.getString(INDEX_uri);
					final long p_lastTime = cursor.getLong(INDEX_lastTime);
					final long p_createTime = cursor.getLong(INDEX_createTime);
					final int p_state = cursor.getInt(INDEX_state);

					final Bean readBean = new Bean();
					readBean.id = p_id;
					readBean.title = p_title;
					readBean.resource_type = p_resource_type;
					readBean.intent = p_intent;
					readBean.uri = p_uri;
					readBean.lastTime = p_lastTime;
					readBean.createTime = p_createTime;
					readBean.state = p_state;
					String key = p_uri.toLowerCase();
					result.put(key, readBean);
				}
				cursor.close();
			}
			return result;
		}
		/**
		 * 获取映射的扫描用数据
		 */
		public static HashMap<String, Bean> list4MediaScan(Context context){
			// Reads types 5, 6 and 7 only, leaving out type 4, with no bound arguments; results
			// are keyed by the lowercased uri as in list4Scan.
			if (context == null) {
				return null;
			}
			final HashMap<String, Bean> result = new HashMap<String, Bean>();
			
			final String[] projection = new String[]{id, title, resource_type, intent, uri, lastTime, createTime, state};
			String selection = " resource_type in (7,6,5)";
			String[] selectionArgs = null;
			final String sortOrder = null;
			final Cursor cursor = LocalResource.query(context, CONTENT_URI, projection, selection, selectionArgs, sortOrder);
			if(cursor != null){
				final int INDEX_id = cursor.getColumnIndexOrThrow(id);
				final int INDEX_title = cursor.getColumnIndexOrThrow(title);
				final int INDEX_resource_type = cursor.getColumnIndexOrThrow(resource_type);
				final int INDEX_intent = cursor.getColumnIndexOrThrow(intent);
				final int INDEX_uri = cursor.getColumnIndexOrThrow(uri);
				final int INDEX_lastTime = cursor.getColumnIndexOrThrow(lastTime);
				final int INDEX_createTime = cursor.getColumnIndexOrThrow(createTime);
				final int INDEX_state = cursor.getColumnIndexOrThrow(state);
				while (cursor.moveToNext()) {
					final String p_id = cursor.getString(INDEX_id);
					final String p_title = cursor.getString(INDEX_title);
					final int p_resource_type = cursor.getInt(INDEX_resource_type);
					final String p_intent = cursor.getString(INDEX_intent);
					final String p_uri = cursor.getString(INDEX_uri);
					final long p_lastTime = cursor.getLong(INDEX_lastTime);
					final long p_createTime = cursor.getLong(INDEX_createTime);
					final int p_state = cursor.getInt(INDEX_state);

					final Bean readBean = new Bean();
					readBean.id = p_id;
					readBean.title = p_title;
					readBean.resource_type = p_resource_type;
					readBean.intent = p_intent;
					readBean.uri = p_uri;
					readBean.lastTime = p_lastTime;
					readBean.createTime = p_createTime;
					readBean.state = p_state;
					// Rows whose uri differs only in case collapse into one entry, the later row
					// winning.
					String key = p_uri.toLowerCase();
					result.put(key, readBean);
				}
				cursor.close();
			}
			return result;
		}

		/**
		 * App scan: list4Scan with type 1, which replaces the default 4–7 filter with
		 * "resource_type=1".
		 */
		public static HashMap<String, Bean> list4ScanApp(Context context) {
			if (context == null) {
				return null;
			}
			return list4Scan(context,1);
		}

		/**
		 * Matches the uri column against queryUri as passed, not lowercased, unlike the keys of
		 * the scan maps. Returns null for a null Context, an empty queryUri, a failed query or no
		 * match.
		 */
		public static Bean getByUri(Context context, String queryUri) {
			if (context == null || StringUtils.isNull(queryUri)) {
				return null;
			}
			
			Bean result = null;
			
			final String[] projection = new String[]{id, title, resource_type, intent, uri, lastTime, createTime, state};
			final String selection = uri +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = queryUri;
			final String sortOrder = null;
			final Cursor cursor = LocalResource.query(context, CONTENT_URI, projection, selection, selectionArgs, sortOrder);
			if(cursor != null){
				final int INDEX_id = cursor.getColumnIndexOrThrow(id);
				final int INDEX_title = cursor.getColumnIndexOrThrow(title);
				final int INDEX_resource_type = cursor.getColumnIndexOrThrow(resource_type);
				final int INDEX_intent = cursor.getColumnIndexOrThrow(intent);
				final int INDEX_uri = cursor.getColumnIndexOrThrow(uri);
				final int INDEX_lastTime = cursor.getColumnIndexOrThrow(lastTime);
				final int INDEX_createTime = cursor.getColumnIndexOrThrow(createTime);
				final int INDEX_state = cursor.getColumnIndexOrThrow(state);
				// Only the first matching row is read; when several rows share the uri, the rest
				// are ignored.
				if (cursor.moveToFirst()) {
					final String p_id = cursor.getString(INDEX_id);
					final String p_title = cursor.getString(INDEX_title);
					final int p_resource_type = cursor.getInt(INDEX_resource_type);
					final String p_intent = cursor.getString(INDEX_intent);
					final String p_uri = cursor.getString(INDEX_uri);
					final long p_lastTime = cursor.getLong(INDEX_lastTime);
					final long p_createTime = cursor.getLong(INDEX_createTime);
					final int p_state = cursor.getInt(INDEX_state);

					result = new Bean();
					result.id = p_id;
					result.title = p_title;
					result.resource_type = p_resource_type;
					result.intent = p_intent;
					result.uri = p_uri;
					result.lastTime = p_lastTime;
					result.createTime = p_createTime;
					result.state = p_state;
				}
				cursor.close();
			}
			return result;
		}

		/**
		 * Returns every row whose uri equals queryUri, in cursor order; an empty list means a
		 * failed query or no match, while null means a null Context or an empty queryUri.
		 */
		public static ArrayList<Bean> listByUri(Context context, String queryUri) {
			if (context == null || StringUtils.isNull(queryUri)) {
				return null;
			}
			
			ArrayList<Bean> result = new ArrayList<Bean>();
			
			final String[] projection = new String[]{id, title, resource_type, intent, uri, lastTime, createTime, state};
			final String selection = uri +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = queryUri;
			final String sortOrder = null;
			final Cursor cursor = LocalResource.query(context, CONTENT_URI, projection, selection, selectionArgs, sortOrder);
			if(cursor != null){
				final int INDEX_id = cursor.getColumnIndexOrThrow(id);
				final int INDEX_title = cursor.getColumnIndexOrThrow(title);
				final int INDEX_resource_type = cursor.getColumnIndexOrThrow(resource_type);
				final int INDEX_intent = cursor.getColumnIndexOrThrow(intent);
				final int INDEX_uri = cursor.getColumnIndexOrThrow(uri);
				final int INDEX_lastTime = cursor.getColumnIndexOrThrow(lastTime);
				final int INDEX_createTime = cursor.getColumnIndexOrThrow(createTime);
				final int INDEX_state = cursor.getColumnIndexOrThrow(state);
				while(cursor.moveToNext()) {
					final String p_id = cursor.getString(INDEX_id);
					final String p_title = cursor.getString(INDEX_title);
					final int p_resource_type = cursor.getInt(INDEX_resource_type);
					final String p_intent = cursor.getString(INDEX_intent);
					final String p_uri = cursor.getString(INDEX_uri);
					final long p_lastTime = cursor.getLong(INDEX_lastTime);
					final long p_createTime = cursor.getLong(INDEX_createTime);
					final int p_state = cursor.getInt(INDEX_state);

					Bean bean = new Bean();
					bean.id = p_id;
					bean.title = p_title;
					bean.resource_type = p_resource_type;
					bean.intent = p_intent;
					bean.uri = p_uri;
					bean.lastTime = p_lastTime;
					bean.createTime = p_createTime;
					bean.state = p_state;
					result.add(bean);
				}
				cursor.close();
			}
			return result;
		}

		/**
		 * Writes fourteen columns: id, resource_type, title, uri, folderid, intent, suffix, size,
		 * createTime, lastTime, author, descript, time_len and state; the other Bean fields are
		 * not sent. Returns the new row's URI, or null for a null bean or on any Provider.insert
		 * failure.
		 */
		public static Uri insert(Context context, Bean bean) {
			if(bean == null){
				return null;
			}
			
			final ContentValues mContentValues = new ContentValues();
			// Mutates the caller's bean, so after the call bean.id holds the generated GUID, which
			// the caller can use with update or delete.
			bean.id = StringUtils.isNull(bean.id)?GUIDUtil.guid():bean.id;
			mContentValues.put(id, bean.id);
			mContentValues.put(resource_type, bean.resource_type);
			mContentValues.put(title, bean.title);
			mContentValues.put(uri, bean.uri);
			// Null or empty folderid is stored as "/", e.g. "" becomes "/", while any other value
			// is stored unchanged.
			mContentValues.put(folderid, (bean.folderid!=null && bean.folderid.length()!=0)?bean.folderid:"/");
			mContentValues.put(intent, bean.intent);
			mContentValues.put(suffix, bean.suffix);
			mContentValues.put(size, bean.size);
			mContentValues.put(createTime, bean.createTime);
			mContentValues.put(lastTime, bean.lastTime);
			mContentValues.put(author, bean.author);
			mContentValues.put(descript, bean.descript);
			mContentValues.put(time_len, bean.time_len);
			mContentValues.put(state, bean.state);
			return Provider.insert(context, CONTENT_URI, mContentValues);
		}

		/**
		 * Rewrites the same columns as insert except id, matching the row by bean.id; returns -1
		 * when bean is null or its id is empty. Since createTime is always sent, a bean built from
		 * scratch with the default 0 overwrites the stored creation time.
		 */
		public static int update(Context context, Bean bean) {
			if(bean == null || StringUtils.isNull(bean.id)){
				return -1;
			}

			final ContentValues mContentValues = new ContentValues();
			mContentValues.put(resource_type, bean.resource_type);
			mContentValues.put(title, bean.title);
			mContentValues.put(uri, bean.uri);
			mContentValues.put(folderid, (bean.folderid!=null && bean.folderid.length()!=0)?bean.folderid:"/");
			mContentValues.put(intent, bean.intent);
			mContentValues.put(suffix, bean.suffix);
			mContentValues.put(size, bean.size);
			mContentValues.put(createTime, bean.createTime);
			mContentValues.put(lastTime, bean.lastTime);
			mContentValues.put(author, bean.author);
			mContentValues.put(descript, bean.descript);
			mContentValues.put(time_len, bean.time_len);
			mContentValues.put(state, bean.state);
			final String selection = id +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = bean.id;
			// Returns the number of rows updated, so 0 means no row has this id.
			return Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);
		}

		/**
		 * Changes only lastTime on the row with this id and leaves the other columns alone; -1 for
		 * an empty id or a provider failure.
		 */
		public static int updateLastTime(Context context, String p_id,
				long p_lastTime) {
			if (StringUtils.isNull(p_id)) {
				return -1;
			}
			
			final ContentValues mContentValues = new ContentValues();
			mContentValues.put(lastTime, p_lastTime);
			final String selection = id +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = p_id;
			return Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);
		}
		
		/*
		 * 修改资源状态
		 */
		public static int updatState(Context context, String p_id,
				int p_state,long CreateTime) {
			// Sets state and createTime together on the row with this id, so each state change
			// here also replaces the stored creation time with the value passed.
			if (StringUtils.isNull(p_id)) {
				return -1;
			}
			
			final ContentValues mContentValues = new ContentValues();
			mContentValues.put(state, p_state);
			mContentValues.put(createTime, CreateTime);//添加创建时间
			final String selection = id +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = p_id;
			return Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);
		}
		
		/*
		 * 修改符合条件所有资源状态
		 */
		public static int updatState(Context context, int p_resource_type,
				int p_state,int pStateBefore) {
			if (StringUtils.isNull(id)) {
				return -1;
			}
			
			// Bulk state change: every row of p_resource_type whose state equals pStateBefore gets
			// p_state, e.g. (5, 2, 1) moves all type-5 rows from state 1 to state 2; returns how
			// many rows changed.
			final ContentValues mContentValues = new ContentValues();
			mContentValues.put(state, p_state);
			final String selection = resource_type +"=? and "+ state +"=? ";
			final String[] selectionArgs = new String[2];
			selectionArgs[0] = p_resource_type+"";
			selectionArgs[1] = pStateBefore+"";
			return Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);
		}

		/**
		 * Deletes the row whose id equals p_id and returns the deleted count, or -1 for an empty
		 * id or a provider failure.
		 */
		public static int delete(Context context, String p_id) {
			if (StringUtils.isNull(p_id)) {
				return -1;
			}
			
			final String selection = id +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = p_id;
			return Provider.delete(context, CONTENT_URI, selection,	selectionArgs);
		}

		/**
		 * Deletes every row whose intent column equals p_intent exactly, so several rows can go at
		 * once; -1 for an empty p_intent.
		 */
		public static int deleteByPackage(Context context, String p_intent) {
			if (StringUtils.isNull(p_intent)) {
				return -1;
			}
			
			final String selection = intent +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = p_intent;
			return Provider.delete(context, CONTENT_URI, selection,	selectionArgs);
		}
	}

	/**
	 * Network resource table, used here only to set download_state by id.
	 */
	public static class NetWorkResource extends Provider{
		private static final String TABLE = "xmedia_network_resource";
		public static final String id = "id";//标识id
		public static final String download_state = "download_state";//下载状态
		/**
		 * Resolves to .../xmedia_network_resource?notify=true; update below writes through it.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"?"+ PARAMETER_NOTIFY +"=true");
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"?"+ PARAMETER_NOTIFY +"=false");
		public static Uri getContentUri(String id, boolean notify){
			return Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"/"+ id +"?"+ PARAMETER_NOTIFY +"="+ notify);
		}

		public static class Bean{
			public String id;//标识id
			public int download_state = 0;//下载状态
		}

		/**
		 * Sets download_state on the row with this id; returns the updated count, 0 when no row
		 * has that id, or -1 for an empty id or a provider failure.
		 */
		public static int update(Context context, String p_id,
				int p_download_state) {
			if( StringUtils.isNull(p_id)){
				return -1;
			}
			final ContentValues mContentValues = new ContentValues();
			mContentValues.put(download_state, p_download_state);
			final String selection = id +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = p_id;
			return Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);
		}
	}

	/**
	 * Download history table: each row ties a server resource id and a part index to a local file
	 * path.
	 */
	public static class DownloadResource extends Provider{
		private static final String TABLE = "xmedia_downloadHistory";
		public static final String id = "id";//标识id
		public static final String resource_id = "resource_id";//服务器资源id
		public static final String resource_type = "resource_type";//资源类型
		public static final String part_index = "part_index";//数据片段位置
		public static final String resource_filepath = "resource_filepath";//文件路径
		/**
		 * Five-column projection, passed as-is to query by list4Scan.
		 */
		public static final String[] PROJACTION = {id, resource_id, resource_type, part_index, resource_filepath};
		public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"?"+ PARAMETER_NOTIFY +"=true");
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"?"+ PARAMETER_NOTIFY +"=false");
		public static Uri getContentUri(String id, boolean notify){
			return Uri.parse("content://"+ AUTHORITY +"/"+ TABLE +"/"+ id +"?"+ PARAMETER_NOTIFY +"="+ notify);
		}
		public static class Bean{
			public String id;//标识id
			public String resource_id = "";//服务器资源id
			public int resource_type = 0;//资源类型
			/**
			 * Defaults to 1, so a Bean built here starts at part 1 rather than part 0.
			 */
			public int part_index = 1;//数据片段位置
			public String resource_filepath = "";//文件路径
		}

		/**
		 * Uses the same type filter as LocalResource.list4Scan: a positive type selects that type,
		 * otherwise types 4, 5, 6 and 7. Keys are resource_filepath exactly as stored, not
		 * lowercased, so rows sharing a path collapse to the later one.
		 */
		public static HashMap<String, Bean> list4Scan(Context context, int p_resource_type){
			if (context == null) {
				return null;
			}
			final HashMap<String, Bean> result = new HashMap<String, Bean>();
			
			final String[] projection = PROJACTION;
			String selection = " resource_type in (4,7,6,5)";
			String[] selectionArgs = null;
			if(p_resource_type > 0){
				selection = resource_type +"=?";
				selectionArgs = new String[1];
				selectionArgs[0] = p_resource_type+ "";
			}
			final String sortOrder = null;
			final Cursor cursor = DownloadResource.query(context, CONTENT_URI, projection, selection, selectionArgs, sortOrder);
			if(cursor != null){
				final int INDEX_id = cursor.getColumnIndexOrThrow(DownloadResource.id);
				final int INDEX_resource_id = cursor.getColumnIndexOrThrow(DownloadResource.resource_id);
				final int INDEX_resource_type = cursor.getColumnIndexOrThrow(DownloadResource.resource_type);
				final int INDEX_part_index = cursor.getColumnIndexOrThrow(DownloadResource.part_index);
				final int INDEX_resource_filepath = cursor.getColumnIndexOrThrow(DownloadResource.resource_filepath);
				while (cursor.moveToNext()) {
					final String bean_id = cursor.getString(INDEX_id);
					final String bean_resource_id = cursor.getString(INDEX_resource_id);
					final int bean_resource_type = cursor.getInt(INDEX_resource_type);
					final int bean_part_index = cursor.getInt(INDEX_part_index);
					final String bean_resource_filepath = cursor.getString(INDEX_resource_filepath);

					final Bean readBean = new Bean();
					readBean.id = bean_id;
					readBean.resource_id = bean_resource_id;
					readBean.resource_type = bean_resource_type;
					readBean.part_index = bean_part_index;
					readBean.resource_filepath = bean_resource_filepath;
					// HashMap accepts a null key, so a row with a null file path still lands in
					// the map under null.
					result.put(readBean.resource_filepath, readBean);
				}
				cursor.close();
			}
			return result;
		}

		/**
		 * Deletes the single history row whose id equals p_id; -1 for an empty id or a provider
		 * failure.
		 */
		public static int delete(Context context, String p_id) {
			if (StringUtils.isNull(p_id)) {
				return -1;
			}
			
			// The column name comes from NetWorkResource.id, whose value "id" is the same string
			// as DownloadResource.id.
			final String selection = NetWorkResource.id +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = p_id;
			return Provider.delete(context, CONTENT_URI, selection,	selectionArgs);
		}

		/**
		 * Deletes every history row for one server resource, i.e. all its parts at once, and
		 * returns how many were removed.
		 */
		public static int deleteByResourceId(Context context, String p_id) {
			if (StringUtils.isNull(p_id)) {
				return -1;
			}
			
			final String selection = resource_id +"=?";
			final String[] selectionArgs = new String[1];
			selectionArgs[0] = p_id;
			return Provider.delete(context, CONTENT_URI, selection,	selectionArgs);
		}
	}
}
