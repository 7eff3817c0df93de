package com.dranevia.telugucalendar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.dranevia.data.CalendarDbHelper;

/**
 * Gives read access to the "notification" table. Insert, update and delete change nothing and
 * return null or 0.
 */
public class NotificationProvider extends ContentProvider {

    CalendarDbHelper dbHelper;
    SQLiteDatabase database;

    static final Uri CONTENT_URI = Uri.parse("content://com.dranevia.telugucalendar.telugucalendar/notification");

    @Override
    public boolean onCreate() {
        dbHelper = new CalendarDbHelper(getContext());
        // The database is opened once here and shared by every query. Creation is reported as
        // failed only when no handle comes back.
        database = dbHelper.getWritableDatabase();
        return database != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The URI is never inspected, so every query reads the notification table.
        queryBuilder.setTables("notification");

        // selection and selectionArgs are passed on unchanged. Callers should bind their values
        // through selectionArgs.
        return queryBuilder.query(
                database,  // The database to query
                projection, // The columns to return from the query
                selection, // The columns for the where clause
                selectionArgs, // The values for the where clause
                null, // don't group the rows
                null, // don't filter by row groups
                sortOrder // The sort order
        );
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
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
