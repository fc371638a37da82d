/*
 * Stand-in for the content providers of the maker's other apps (the note app's documents, the
 * media app's resources, the thumbnails, the book reader's books), which can't be had here. One
 * plain provider backed by SQLite serves all their authorities: a URI's first path segment names
 * the table, a further segment with a space names a second aliased table (a join), any other
 * further segment is a row id. Its tables and columns are those that the clients name in their
 * constants, with numeric affinity so that a number given as a string argument matches; a column
 * that a row brings and the table lacks is added. A selection that ends in
 * " limit a,b" is limited as the note app's provider does. Writes notify observers unless the URI
 * says notify=false. Tests and tries register it for the authorities. See README.md, "Stand-ins".
 */
package com.dorlanex.host.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dorlanex.resource.provider.client.AppBodyDocumentProviderClient;
import com.dorlanex.resource.provider.client.BookProviderClient;
import com.dorlanex.resource.provider.client.ResourceProviderClient;
import com.dorlanex.resource.provider.client.ResourceThumbnailProviderClient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostProvider extends ContentProvider {

	/** The client classes whose TABLE and column constants make the schema. */
	static final Class<?>[] TABLES = { AppBodyDocumentProviderClient.Document.class,
			AppBodyDocumentProviderClient.Page.class, AppBodyDocumentProviderClient.NoteRight.class,
			AppBodyDocumentProviderClient.Recent.class, ResourceProviderClient.LocalResource.class,
			ResourceProviderClient.NetWorkResource.class, ResourceProviderClient.DownloadResource.class,
			ResourceThumbnailProviderClient.ThumbnailResource.class, BookProviderClient.BookResource.class,
			BookProviderClient.FilesResource.class };

	private static final Pattern LIMIT = Pattern.compile("(?i)\\s+limit\\s+(\\d+)\\s*,\\s*(\\d+)\\s*$");

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "host_providers.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (Class<?> client : TABLES) {
					try {
						db.execSQL(createTable(client));
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	static String createTable(Class<?> client) throws IllegalAccessException, NoSuchFieldException {
		Field tableField = client.getDeclaredField("TABLE");
		tableField.setAccessible(true);
		String table = ((String) tableField.get(null)).split(" ")[0];
		Set<String> columns = new LinkedHashSet<String>();
		for (Field field : client.getDeclaredFields()) {
			int mod = field.getModifiers();
			if (Modifier.isStatic(mod) && Modifier.isPublic(mod) && field.getType() == String.class) {
				columns.add("[" + field.get(null) + "] NUMERIC");
			}
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE [" + table + "] (");
		boolean first = true;
		for (String column : columns) {
			sql.append(first ? "" : ", ").append(column);
			first = false;
		}
		return sql.append(")").toString();
	}

	/** The FROM clause: the first segment, with an aliased second one for a join. */
	private static String from(Uri uri) {
		List<String> segments = uri.getPathSegments();
		String from = segments.get(0);
		if (segments.size() > 1 && segments.get(1).contains(" "))
			from += ", " + segments.get(1);
		return from;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0).split(" ")[0];
	}

	/** The row id segment, if the URI has one. */
	private static String id(Uri uri) {
		List<String> segments = uri.getPathSegments();
		return segments.size() > 1 && !segments.get(1).contains(" ") ? segments.get(1) : null;
	}

	private static String where(Uri uri, String selection) {
		String id = id(uri);
		if (id == null)
			return selection;
		String byId = "rowid=" + android.database.DatabaseUtils.sqlEscapeString(id);
		return selection == null || selection.trim().length() == 0 ? byId : "(" + selection + ") and " + byId;
	}

	private void notify(Uri uri) {
		if (!"false".equals(uri.getQueryParameter("notify")))
			getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String limit = null;
		if (selection != null) {
			Matcher m = LIMIT.matcher(selection);
			if (m.find()) {
				limit = m.group(1) + "," + m.group(2);
				selection = selection.substring(0, m.start());
			}
		}
		selection = where(uri, selection);
		StringBuilder sql = new StringBuilder("SELECT ");
		if (projection == null) {
			sql.append("*");
		} else {
			for (int i = 0; i < projection.length; i++)
				sql.append(i == 0 ? "" : ", ").append(projection[i]);
		}
		sql.append(" FROM ").append(from(uri));
		if (selection != null && selection.trim().length() > 0)
			sql.append(" WHERE ").append(selection);
		if (sortOrder != null)
			sql.append(" ORDER BY ").append(sortOrder);
		if (limit != null)
			sql.append(" LIMIT ").append(limit);
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql.toString(), selectionArgs);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		addMissingColumns(db, table(uri), values);
		long rowId = db.insertOrThrow(table(uri), null, values);
		notify(uri);
		return Uri.withAppendedPath(Uri.parse("content://" + uri.getAuthority() + "/" + table(uri)), String.valueOf(rowId));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		addMissingColumns(db, table(uri), values);
		int count = db.update(table(uri), values, where(uri, selection), selectionArgs);
		notify(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
		notify(uri);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private static void addMissingColumns(SQLiteDatabase db, String table, ContentValues values) {
		Set<String> existing = new LinkedHashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info([" + table + "])", null);
		while (c.moveToNext())
			existing.add(c.getString(1));
		c.close();
		for (String key : values.keySet()) {
			if (!existing.contains(key))
				db.execSQL("ALTER TABLE [" + table + "] ADD COLUMN [" + key + "] NUMERIC");
		}
	}
}
