/*
 * Stand-in for the content provider of the device's new-word book app (authority
 * com.dortevio.newwordbook.newwordprovider), which newworddatabases.NewwordDatabase reads and
 * writes. It keeps the book in SQLite: tables engtb (English words), chinatb (Chinese words) and
 * reviewtb, one per path. NewwordDatabase hands a whole SELECT statement as the selection of a
 * query; such a query runs as it is.
 */
package com.dortevio.newwordbook;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class NewwordProvider extends ContentProvider {
    public static final String AUTHORITY = "com.dortevio.newwordbook.newwordprovider";
    private static final List<String> TABLES = Arrays.asList("engtb", "chinatb", "reviewtb");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "newworddb.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " dict_id INTEGER, word TEXT, explain TEXT, wdindex INTEGER,"
                            + " level INTEGER, date TEXT, phonetic TEXT, user TEXT)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown table " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table = table(uri);
        SQLiteDatabase db = helper.getReadableDatabase();
        if (selection != null && selection.trim().regionMatches(true, 0, "SELECT", 0, 6)) {
            return db.rawQuery(selection, selectionArgs);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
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
        return null;
    }
}
