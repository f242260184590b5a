package com.android.settings.dataprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the device's system settings provider (authority
 * com.android.settings.dataprovider.DataProvider), which np2600's HandWrite reads: a SQLite store
 * of the one SYS_TABLE row, among them the pen's stroke width index (sys_xtkd, 0 thin to 3 extra
 * thick) and stroke colour (sys_xtys, 0 for a random one). The row is there from the start, as on
 * the device; here it starts with a thin black pen. The settings app writes it; here insert and
 * update do.
 */
public class DataProvider extends ContentProvider {
	public static final String AUTHORITY = "com.android.settings.dataprovider.DataProvider";
	private static final String SYS_TABLE = "SYS_TABLE";
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, SYS_TABLE, 1);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "settings.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + SYS_TABLE + " (_id INTEGER PRIMARY KEY, sys_tbsj INTEGER DEFAULT 0,"
						+ " sys_xtkd INTEGER DEFAULT 0, sys_xtys INTEGER DEFAULT -16777216,"
						+ " sys_pmtj INTEGER DEFAULT 0, sys_zmbj INTEGER DEFAULT 0, sys_pmdj INTEGER DEFAULT 0,"
						+ " sys_zdgj INTEGER DEFAULT 0, sys_fylx INTEGER DEFAULT 0, sys_fysd INTEGER DEFAULT 0,"
						+ " sys_jftx INTEGER DEFAULT 0)");
				db.execSQL("INSERT INTO " + SYS_TABLE + " DEFAULT VALUES");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String table(Uri uri) {
		if (MATCHER.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return SYS_TABLE;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	/** The settings are one row: an insert replaces it. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(table(uri), null, null);
		long id = db.insert(SYS_TABLE, null, values);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.item/vnd.android.settings." + table(uri);
	}
}
