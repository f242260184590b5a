/*
 * Serves two SQLite tables through one helper: the matcher turns a URI into parents_settings or
 * controlled_apps, and query, insert, update, delete and getType all go through that lookup, so a
 * URI it does not match throws IllegalArgumentException. Both tables are created when the database
 * is first opened.
 */
package com.dortevio.pmc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the settings provider of the device's parental-control app (authority
 * com.dortevio.pmc.provider), which PmcPasswordDialog reads: a SQLite store of the parents_settings
 * row (the MD5 of the password, the control mode and the switches per behaviour) and of the
 * controlled_apps rows. The parental-control app writes them; here insert, update and delete do.
 */
public class PmcProvider extends ContentProvider {
	public static final String AUTHORITY = "com.dortevio.pmc.provider";
	private static final String SETTINGS = "parents_settings";
	private static final String APPS = "controlled_apps";
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, SETTINGS, 1);
		MATCHER.addURI(AUTHORITY, APPS, 2);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "pmc.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + SETTINGS + " (_id INTEGER PRIMARY KEY, password TEXT,"
						+ " controll_mode INTEGER DEFAULT 0, app_controll INTEGER DEFAULT 0,"
						+ " internet_controll INTEGER DEFAULT 0, whole_ryg INTEGER DEFAULT 0,"
						+ " spec_controlled INTEGER DEFAULT 0, access_exercise_answer INTEGER DEFAULT 0,"
						+ " access_exercise_answer_in_recommend INTEGER DEFAULT 0,"
						+ " access_online_answer INTEGER DEFAULT 0,"
						+ " access_online_answer_in_recommend INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE " + APPS + " (_id INTEGER PRIMARY KEY, app_type TEXT, app_name TEXT,"
						+ " package_name TEXT, class_name TEXT, controlled_in_recommend INTEGER DEFAULT 0,"
						+ " controlled_in_user_defined INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String table(Uri uri) {
		switch (MATCHER.match(uri)) {
		case 1:
			return SETTINGS;
		case 2:
			return APPS;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	/** The settings are one row: an insert there replaces it. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (SETTINGS.equals(table)) {
			db.delete(table, null, null);
		}
		long id = db.insert(table, null, values);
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
		return "vnd.android.cursor.dir/vnd.dortevio.pmc." + table(uri);
	}
}
