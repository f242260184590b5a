// Stand-in for the device's shared study-record provider (authority com.jacp.provider.demo.common),
// which another app of the device installs: the favor, review (wrong-question book) and practice
// tables of com.dortevio.primaryexam.wrongbook, kept in an SQLite database.
package com.jacp.provider.demo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CommonProvider extends ContentProvider {
    public static final String AUTHORITY = "com.jacp.provider.demo.common";

    private static final String BOOK_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, FileName TEXT,"
            + " FileID TEXT, Type INTEGER, Subject TEXT, testID TEXT, Addr TEXT, AddrIndex TEXT,"
            + " TestSub TEXT, Source TEXT, Date TEXT, State INTEGER DEFAULT 0, Uid TEXT, Origin TEXT,"
            + " KnowName TEXT, KnowNameID TEXT, stage TEXT, errorCount INTEGER DEFAULT 0";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "jacp_common.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE nssfavor (" + BOOK_COLUMNS + ")");
                db.execSQL("CREATE TABLE nssreview (" + BOOK_COLUMNS + ")");
                db.execSQL("CREATE TABLE practice (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " content_path TEXT, id TEXT, resid TEXT, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table is the first path segment: nssfavor, nssreview or practice. */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!table.equals("nssfavor") && !table.equals("nssreview") && !table.equals("practice")) {
            throw new IllegalArgumentException("unknown table " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = mHelper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return table(uri).equals("practice") ? "vnd.android.cursor.dir/vnd.jacp.practice"
                : "vnd.android.cursor.dir/vnd.jacp.demo";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }
}
