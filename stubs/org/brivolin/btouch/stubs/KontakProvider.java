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
 * Stand-in for Android's Contacts provider (authority com.android.contacts), which Robolectric
 * lacks. SQLite holds raw contacts and their data rows; it serves the phone list, the phone lookup
 * and the raw contact and data inserts of TambahKontak's applyBatch, with the app's own
 * selections passed through to SQLite.
 */
public class KontakProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
				// One row per phone number, with the name of the contact it belongs to.
				db.execSQL("CREATE VIEW phones AS SELECT p._id AS _id, p.raw_contact_id AS contact_id, n.data1 AS display_name, p.data1 AS data1, p.data2 AS data2"
						+ " FROM data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = 'vnd.android.cursor.item/name'"
						+ " WHERE p.mimetype = 'vnd.android.cursor.item/phone_v2'");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if ("phone_lookup".equals(uri.getPathSegments().get(0))) {
			// PhoneLookup rows are contacts: _id is the contact's id.
			String where = "data1 = ?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
			String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
			args[0] = uri.getLastPathSegment();
			if (selectionArgs != null) {
				System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
			}
			return db.rawQuery("SELECT DISTINCT contact_id AS _id, contact_id, display_name FROM phones WHERE " + where, args);
		}
		return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// content://com.android.contacts/raw_contacts or .../data
		long id = db.insert(uri.getPathSegments().get(0), "_id", values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
