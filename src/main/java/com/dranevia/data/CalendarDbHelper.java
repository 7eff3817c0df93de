/*
 * Creates and versions the local SQLite database and fills it from SQL files bundled as app
 * assets. onCreate builds the message, notification and calendar tables, then runs calendar.sql
 * and messages.sql, each in its own transaction. onUpgrade drops or clears tables depending on the
 * old version and then calls onCreate again. Its CREATE TABLE IF NOT EXISTS statements keep any
 * table left in place before both files are reloaded.
 */
package com.dranevia.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CalendarDbHelper extends SQLiteOpenHelper {

    static String dbPath = null;
    /**
     * Needed only to open the asset files during onCreate.
     */
    Context context;

    public CalendarDbHelper(Context context) {

        // Raising the version from 4 makes SQLiteOpenHelper call onUpgrade the next time the
        // database is opened.
        super(context, "telugucalendar", null, 4);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS message("
                + "id INTEGER PRIMARY KEY" + "," + "catid" + " INTEGER"
                + "," + "msgid" + " INTEGER" + "," + "mtext" + " TEXT"
                + "," + "lang" + " TEXT )";


        String NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS notification("
                + "id INTEGER PRIMARY KEY" + "," + "refid" + " INTEGER "
                + "," + "ndate" + " TEXT "
                + "," + "ntext" + " TEXT "
                + "," + "ntype" + " TEXT "
                + "," + "lang" + " TEXT )";


        String CALENDAR_TABLE = "CREATE TABLE IF NOT EXISTS calendar("
                + "id INTEGER PRIMARY KEY" + "," + "cdate" + " TEXT"
                + "," + "activedate" + " TEXT" + "," + "month" + " INTEGER"
                +  "," + "day" + " TEXT" + "," + "year" + " INTEGER"
                + "," + "tmonth" + " TEXT" + ", "
                    + "tyear" + " TEXT" + ", "+ "tday" + " TEXT "
                    + "," + "tdate" + " INTEGER "
                + "," + "engmonthtamil" + " TEXT " + "," + "dayfestival" + " TEXT "
                + "," + "dayauspicious" + " TEXT " + "," + "inauspicioustime" + " TEXT "
                + "," + "tithiimages" + " TEXT " + "," + "panchagam" + " TEXT "
                + "," + "lang" + " TEXT "
                + ")";


        db.execSQL(MESSAGE_TABLE);
        db.execSQL(NOTIFICATION_TABLE);
        db.execSQL(CALENDAR_TABLE);

        // Each file runs in its own transaction, so a failure in messages.sql leaves the rows from
        // calendar.sql committed.
        db.beginTransaction();
        try {
            try {
                InputStream in = context.getAssets().open("calendar.sql");

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                try {

                    // Each line of the asset is run as a single statement, so every SQL statement
                    // must fit on one line.
                    while (reader.ready()) {

                        db.execSQL(reader.readLine());
                    }
                    reader.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                in.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // This is reached even after an SQLException ends the loop above, so the statements
            // run before the failure are committed and the rest of the file is skipped.
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.beginTransaction();
        try {
            try {
                InputStream in = context.getAssets().open("messages.sql");

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                try {

                    while (reader.ready()) {
                        db.execSQL(reader.readLine());
                    }
                    reader.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                in.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Versions 1 and 2 lose calendar and notification but keep message and its rows, so
        // onCreate re-creates the two dropped tables and then runs both files over the existing
        // messages.
        if (oldVersion <= 2) {
            String DROP_CALENDAR = "DROP TABLE IF EXISTS calendar";
            String DROP_NOTIFICATION = "DROP TABLE IF EXISTS notification";

            db.execSQL(DROP_CALENDAR);
            db.execSQL(DROP_NOTIFICATION);
        }

        if (oldVersion == 3) {
            String DROP_NOTIFICATION = "DROP TABLE IF EXISTS notification";
            String DROP_MESSAGE = "DROP TABLE IF EXISTS message";

            // Version 3 keeps the calendar table and its schema but deletes every row, so
            // calendar.sql refills the table instead of re-creating it.
            db.delete("calendar", null, null);

            db.execSQL(DROP_NOTIFICATION);
            db.execSQL(DROP_MESSAGE);
        }

        // Version 4 itself matches neither branch; for example, oldVersion 3 reaches here with an
        // empty calendar table and no message or notification tables, which onCreate re-creates
        // before loading both files.
        onCreate(db);

    }

}
