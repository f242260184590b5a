/*
 * Stand-in for the device's personal-info content provider (authority
 * com.dortevio.provider.personalinfo): the signed-in user's profile, which the dictionary, the
 * new-word book, the knowledge bubbles and the user centre read from its table personalinfo. It
 * keeps the table in SQLite, with the columns its readers name.
 */
package com.dortevio.provider.personalinfo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class PersonalInfoProvider extends ContentProvider {
    public static final String AUTHORITY = "com.dortevio.provider.personalinfo";
    private static final String TABLE = "personalinfo";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "personalinfo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " uid TEXT, username TEXT, realname TEXT, edu_stage TEXT, grade_id TEXT,"
                        + " edu_system TEXT, type INTEGER, head BLOB, sex TEXT, school_id TEXT,"
                        + " school_name TEXT, qq TEXT, phone TEXT, email TEXT, birthday TEXT,"
                        + " province_name TEXT, city_name TEXT, district_name TEXT,"
                        + " register_type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static void check(Uri uri) {
        if (!TABLE.equals(uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown table " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        check(uri);
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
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
        return null;
    }
}
