/*
 * Keeps messages in an in-memory SQLite database and sends query, update and delete through where
 * and args, which add the folder's type as the first bound argument.
 */
package org.brivolin.btouch.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for Android's SMS provider (authority sms), which Robolectric lacks. One SQLite table;
 * content://sms/inbox is type 1, content://sms/sent type 2, content://sms every message. The
 * app's selections are passed through to SQLite.
 */
public class SmsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, body TEXT,"
						+ " date INTEGER, read INTEGER DEFAULT 0, type INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	/** The folder's type, or null for content://sms (every folder). */
	private static String tipe(Uri uri) {
		String folder = uri.getLastPathSegment();
		return "inbox".equals(folder) ? "1" : "sent".equals(folder) ? "2" : null;
	}

	/** The app's selection, limited to the folder of the uri. */
	private static String where(Uri uri, String selection) {
		String folder = tipe(uri) == null ? null : "type = ?";
		if (TextUtils.isEmpty(selection)) {
			return folder;
		}
		return folder == null ? selection : folder + " AND (" + selection + ")";
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		String type = tipe(uri);
		if (type == null) {
			return selectionArgs;
		}
		String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
		args[0] = type;
		if (selectionArgs != null) {
			System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("sms", projection, where(uri, selection), args(uri, selectionArgs), null, null,
				sortOrder == null ? "date DESC, _id DESC" : sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Unlike Android's SMS provider, which fills a missing thread_id from the address, this
		// stub leaves it null.
		ContentValues row = new ContentValues(values);
		row.put("type", tipe(uri));
		if (!row.containsKey("date")) {
			row.put("date", System.currentTimeMillis());
		}
		if (!row.containsKey("read")) {
			row.put("read", 0);
		}
		return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, row));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("sms", values, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("sms", where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
