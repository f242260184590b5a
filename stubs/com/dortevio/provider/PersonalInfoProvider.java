package com.dortevio.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the personal-info provider of the device's user centre (authority
 * com.dortevio.provider.personalinfo), which the live-class app reads for the signed-in user
 * (teachingvideo's UserInfos with "current=1", usercenter's UserInfo by its first row): a SQLite
 * store of the personalinfo rows, the current user first. The user centre writes them; here
 * insert, update and delete do.
 */
public class PersonalInfoProvider extends ContentProvider {
	public static final String AUTHORITY = "com.dortevio.provider.personalinfo";
	private static final String TABLE = "personalinfo";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "personalinfo.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, uid TEXT, username TEXT,"
						+ " realname TEXT, pw TEXT, edu_stage TEXT, grade_id TEXT, edu_system TEXT,"
						+ " type INTEGER DEFAULT 1, sex TEXT, school_id TEXT, school_name TEXT,"
						+ " province_name TEXT, city_name TEXT, district_name TEXT, qq TEXT, phone TEXT,"
						+ " email TEXT, birthday TEXT, register_type INTEGER DEFAULT 1, head BLOB,"
						+ " current INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static void check(Uri uri) {
		if (!TABLE.equals(uri.getLastPathSegment())) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		check(uri);
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
				sortOrder != null ? sortOrder : "current DESC, _id");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		check(uri);
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		check(uri);
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		check(uri);
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/personalinfo";
	}
}
