/*
 * Exposes a one-table SQLite store of text ids through the ContentProvider interface. onCreate
 * opens the database through the nested helper and derives the provider authority and CONTENT_URI
 * from the app's package name. insert adds a row and notifies observers of the new row's URI, and
 * query reads the id column through a strict query builder. Both rely on the db field and the
 * static URI set in onCreate, which the platform runs before the other callbacks.
 */
package com.xe.currency.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class DeviceIdDataProvider extends ContentProvider {

    /**
     * Null until onCreate runs; insert builds row URIs from CONTENT_URI.
     */
    static String PROVIDER_NAME;
    static String URL;
    static Uri CONTENT_URI;

    static final String DATABASE_NAME = "UUID_DB";
    static final String UUID = "UUID_TABLE";
    static final int DATABASE_VERSION = 1;
    /**
     * Each row has an auto-incremented _id key and a required text id column.
     */
    private static final String CREATE_DB_TABLE =
            " CREATE TABLE " + UUID +
                    " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " id TEXT NOT NULL);";

    private SQLiteDatabase db;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DB_TABLE);
        }

        /**
         * Drops the table and recreates it, discarding every stored id; it runs only when
         * DATABASE_VERSION is raised above an existing database's version.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + UUID);
            onCreate(db);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID = db.insert(UUID, "", values);
        // SQLiteDatabase.insert returns -1 on failure and AUTOINCREMENT ids start at 1, so a
        // positive id means the row was written; for row 3 the result is CONTENT_URI with /3
        // appended.
        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // The authority comes from the running package name, so it matches whatever package the
        // app is built as.
        PROVIDER_NAME = context.getApplicationContext().getPackageName() + ".provider.DeviceIdDataProvider";
        URL = "content://" + PROVIDER_NAME;
        CONTENT_URI = Uri.parse(URL);
        db = dbHelper.getWritableDatabase();
        return db != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "id");
        // Only the id column is mapped, and strict mode rejects projections that name other
        // columns such as _id; a null projection returns the mapped id column.
        qb.setProjectionMap(map);
        qb.setStrict(true);
        qb.setTables(UUID);
        Cursor c;

        c = qb.query(
                db,            // database to query
                projection,    // columns to return from the query
                selection,     // columns for the where clause
                selectionArgs, // values for the where clause
                null,          // don't group the rows
                null,          // don't filter by row groups
                sortOrder
        );
        // register to watch a content URI for changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
