/*
 * Reads book and file records from a book content provider with read-only queries and returns them
 * as maps keyed by file id. Each table class builds its URI from the shared authority and notify
 * parameter. Each one queries through the inherited Provider.query helper, which turns a missing
 * context or resolver, or a SecurityException, into a null cursor. The list4Scan methods hand back
 * a non-null map, which is empty when nothing could be read.
 */
package com.dorlanex.resource.provider.client;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.util.HashMap;

public class BookProviderClient {

	private static final String   AUTHORITY = "com.dorlanex.wjreader.book.operator";
	private static final Uri      CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
	/**
	 * Every table URI carries this parameter as notify=true, or as the flag passed to
	 * getContentUri.
	 */
	private static final String   PARAMETER_NOTIFY = "notify";

	private static class Provider{
		/**
		 * Returns null instead of throwing when the context or resolver is missing or the provider
		 * denies access. A non-null cursor must be closed by the caller.
		 */
		public static final Cursor query(Context context, Uri uri,String[] projection, String selection, String[] selectionArgs, String sortOrder){
			if (context == null) {
				return null;
			}
			ContentResolver resolver = context.getContentResolver();
			if (resolver == null) {
				return null;
			}
			try{
				return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
			}catch(SecurityException se){
				se.printStackTrace();
				return null;
			}
		}		
	}

	public static class BookResource extends Provider{
		private static final String TABLE = "Books";
		public static final String book_id = "book_id";
		public static final String encoding = "encoding";
		public static final String language = "language";
		public static final String title = "title";
		public static final String file_name = "file_name";
		public static final String file_id = "file_id";
		/**
		 * The result is the Books table URI with notify=true, used for full-table scans.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BookProviderClient.CONTENT_URI + TABLE + "?" + PARAMETER_NOTIFY + "=true");
		
		/**
		 * For example, sid "7" with notify false gives .../Books/7?notify=false.
		 */
		public static Uri getContentUri(String sid, boolean notify) {
			return Uri.parse(BookProviderClient.CONTENT_URI + TABLE + "/" + sid + "?" + PARAMETER_NOTIFY + "=" + notify);
		}
		
		/**
		 * list4Scan fills every field except file_name, which stays "".
		 */
		public static class Bean {
			public int book_id = 0;
			public String encoding = "";
			public String language = "";
			public String title = "";
			public String file_name = "";
			public int file_id = 0;
		}
		
		/**
		 * If the context is null or the books directory does not exist, this returns an empty map
		 * without querying.
		 */
		public static HashMap<Integer, Bean> list4Scan(Context context) {
			HashMap<Integer, Bean> map = new HashMap<Integer, Bean>();
			//return if the books directory does not exist
			if (context == null || !new File(Paths.BooksDirectoryOption.getValue()).exists()) return map;
//			SELECT book_id, title, encoding, language, file_id FROM Books;
			String[] projection = new String[]{
					BookResource.book_id, BookResource.title, BookResource.encoding, BookResource.language, BookResource.file_id
			};
			// With no selection or sort order, every row of Books is read, in the provider's
			// order.
			String selection = null;
			String[] selectionArgs = null;
			String sortOrder = null;
			Cursor c = query(context, CONTENT_URI, projection, selection, selectionArgs, sortOrder);
			if (c != null) {
				// Column indices are looked up once before the loop. getColumnIndexOrThrow throws
				// if the provider omits a projected column.
				int bookIdIndex = c.getColumnIndexOrThrow(BookResource.book_id);
				int titleIndex = c.getColumnIndexOrThrow(BookResource.title);
				int encodeIndex = c.getColumnIndexOrThrow(BookResource.encoding);
				int languageIndex = c.getColumnIndexOrThrow(BookResource.language);
				int fileidIndex = c.getColumnIndexOrThrow(BookResource.file_id);
				while (c.moveToNext()) {
					int book_id = c.getInt(bookIdIndex);					
					String title = c.getString(titleIndex);
					int file_id = c.getInt(fileidIndex);
					String encoding = c.getString(encodeIndex);
					String language= c.getString(languageIndex);
					BookResource.Bean book = new BookResource.Bean();
					book.book_id = book_id;
					book.title = title;
					book.file_id = file_id;
					book.encoding = encoding;
					book.language = language;
					// The map is keyed by file_id rather than book_id, so a later row with the
					// same file_id replaces the earlier one.
					map.put(file_id, book);
				}
				c.close();
				return map;
			}
			return map;
		}
	}

	public static class FilesResource extends Provider{
		/**
		 * The table name carries the alias file1, so the selection and projection can tell the two
		 * copies of Files apart in the self-join.
		 */
		private static final String TABLE = "Files file1";
		public static final String file_id = "file_id";
		public static final String name = "name";
		public static final String size = "size";
		public static final String parent_id = "parent_id";
		public static final Uri CONTENT_URI = Uri.parse(BookProviderClient.CONTENT_URI + TABLE + "?" + PARAMETER_NOTIFY + "=" + true);
		
		public static Uri getContentUri(String sid, boolean notify) {
			return Uri.parse(BookProviderClient.CONTENT_URI + TABLE + "/" + sid + "?" + PARAMETER_NOTIFY + "=" + notify);
		}
		
		public static class FilesBean {
			public int file_id = 0;
			/**
			 * list4Scan sets this to the parent's name, a slash and the file's own name.
			 */
			public String path = "";
			public String title = "";
		}
		
		/**
		 * Returns only entries whose parent is a top-level file, keyed by file_id. It returns an
		 * empty map on a null context or a null cursor.
		 */
		public static HashMap<Integer, FilesBean> list4Scan(Context context) {
			HashMap<Integer, FilesBean> map = new HashMap<Integer, FilesBean>();
			if (context == null) {
				return map;
			}
//			SELECT file2.[file_id], file1.[name] path, file2.[name] title 
//				FROM [Files file1], [Files file2] 
//				WHERE file1.[file_id] = file2.[parent_id] and file1.[parent_id] is null;
			String[] projection = new String[]{
					"file2.[" +FilesResource.file_id+ "]", "file1.[" + FilesResource.name + "] path", "file2.[" + FilesResource.name + "] title"
			};
			// Joins each file2 row to its parent file1, and keeps only parents with a null
			// parent_id, so deeper entries are skipped.
			String selection = "file1." + FilesResource.file_id + " = file2.[" + FilesResource.parent_id + "] and file1." + FilesResource.parent_id + " is null";
			String[] selectionArgs = null;
			String sortOrder = null;
			// Adds the second aliased table as an extra path segment, so the provider sees both
			// halves of the join.
			Uri uri = Uri.withAppendedPath(CONTENT_URI, "Files file2");//add subtable
			Cursor c = query(context, uri, projection, selection, selectionArgs, sortOrder);
			if (c != null) {
				int fileIdIndex = c.getColumnIndexOrThrow(FilesResource.file_id);
				// The aliases "path" and "title" given in the projection are the names used to
				// find these columns.
				int pathIndex = c.getColumnIndexOrThrow("path");
				int titleIndex = c.getColumnIndexOrThrow("title");
				while (c.moveToNext()) {
					int file_id = c.getInt(fileIdIndex);					
					String path = c.getString(pathIndex);
					String title = c.getString(titleIndex);
					FilesBean bean = new FilesBean();
					bean.file_id = file_id;
					// For example, parent "books" and title "a.txt" give the path "books/a.txt".
					bean.path = path + "/" + title;
					bean.title = title;
					map.put(file_id, bean);
				}
				c.close();
				return map;
			}
			return map;
		}
	}
}
