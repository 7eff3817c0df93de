/*
 * Reads the bundled calendar database and returns rows as lists of string maps. A caller builds
 * the object, which only creates the helper, then calls open() so that database is set, then runs
 * any of the four query methods, then calls close(). Each query method makes one
 * SQLiteDatabase.query call with bound arguments and walks the cursor from the first row. It
 * copies the chosen columns into a new HashMap per row under camel-case keys, closes the cursor
 * and returns the list, which is empty when no row matches.
 */
package com.dranevia.data;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CalendarDao {

    /**
     * The helper locates the database file; open() takes the handle from it, and the query methods
     * use only that handle.
     */
    private CalendarDbHelper dbHelper;
    /**
     * Stays null until open() runs, so open() must be called before any query method.
     */
    public SQLiteDatabase database;

    Context context;
    Activity theActivity;

    /**
     * Building the helper does not open or create the database; that first happens in open().
     */
    public CalendarDao(Context context, Activity theActivity) {
        this.context = context;
        this.theActivity = theActivity;
        dbHelper = new CalendarDbHelper(context);
    }

    /**
     * The first call to getReadableDatabase triggers the helper's onCreate or onUpgrade, so a
     * fresh install loads the bundled SQL here.
     */
    public void open() {
        database = dbHelper.getReadableDatabase();
    }

    /*
     * Messages in "tm" are transliterated for display; the original text is kept for sharing.
     */
    public ArrayList getMessages(int catid, String lang, int recCount, int offset) {

        String tableName = "message";

        String[] columns = new String[]{
                "catid", "msgid", "mtext"
        };
        // This query overload takes no limit argument, so the paging clause goes at the end of the
        // selection. Only lang is bound; the three ints are concatenated, e.g. catid 5, recCount 20,
        // offset 10 gives "catid = 5 AND lang = ? LIMIT 20 OFFSET 10".
        String WHERE = "catid = " + catid + " AND lang = ? LIMIT " + recCount + " OFFSET " + offset;
        String GROUP_BY = null;
        String HAVING = null;
        String ORDER_BY = null;

        Cursor cursor = database.query(tableName,
                columns,
                WHERE,
                new String[]{String.valueOf(lang)}, GROUP_BY, HAVING, ORDER_BY);

        ArrayList MessageList = new ArrayList();

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                Map<String, String> map = new HashMap<String, String>();

                // Values are read by position, so indexes 0 to 2 must follow the order of the
                // columns array above; catid and msgid come back as their text form.
                String categoryId = cursor.getString(0);
                String messageId = cursor.getString(1);
                String msg_text = cursor.getString(2);

                map.put("categoryId", categoryId);
                map.put("msgId", messageId);

                // The check ignores case, so "TM" is transliterated too; shareText is set only in
                // this branch, so for any other language map.get("shareText") gives null.
                if (lang.equalsIgnoreCase("tm")) {
                    String targetStr = new Transliterator().transliterate(msg_text);
                    map.put("msgText", targetStr);
                    map.put("shareText", msg_text);
                }
                else
                    map.put("msgText", msg_text);

                MessageList.add(map);

            } while (cursor.moveToNext());

        }

        cursor.close();
        return MessageList;
    }

    public ArrayList getCalendarByDate (String cdate) {

        String tableName = "calendar";

        String[] columns = new String[]{
                "inauspicioustime", "panchagam", "cdate", "tmonth", "tday",
                "tithiimages"
        };
        // cdate is matched as exact text, so the argument must use the same format as the stored
        // column; if several rows share a date, each becomes its own map.
        String WHERE = "cdate = ?";
        String GROUP_BY = null;
        String HAVING = null;
        String ORDER_BY = null;

        Cursor cursor = database.query(tableName,
                columns,
                WHERE,
                new String[]{String.valueOf(cdate)}, GROUP_BY, HAVING, ORDER_BY);

        ArrayList CalendarByDateList = new ArrayList();

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                Map<String, String> map = new HashMap<String, String>();

                // Unlike the other methods, columns are found by name here, so the order of the
                // columns array does not matter, but a name left out of that array gives index -1.
                int inAuspiciousCol = cursor.getColumnIndex("inauspicioustime");
                String inAuspicious_time = cursor.getString(inAuspiciousCol);

                int panchagamCol = cursor.getColumnIndex("panchagam");
                String panchagam = cursor.getString(panchagamCol);

                int dateCol = cursor.getColumnIndex("cdate");
                String date = cursor.getString(dateCol);

                int monthCol = cursor.getColumnIndex("tmonth");
                String month = cursor.getString(monthCol);

                int dayCol = cursor.getColumnIndex("tday");
                String day = cursor.getString(dayCol);

                int tithiCol = cursor.getColumnIndex("tithiimages");
                String tithiImg = cursor.getString(tithiCol);

                map.put("inAuspicious", inAuspicious_time);
                // The key is spelled "panchangam", unlike the column name, and callers must read
                // it with this spelling.
                map.put("panchangam", panchagam);
                map.put("date", date);
                map.put("month", month);
                map.put("day", day);
                map.put("tithi", tithiImg);

                CalendarByDateList.add(map);

            } while (cursor.moveToNext());

        }

        cursor.close();

        return CalendarByDateList;
    }


    public ArrayList getCalendarByMonth(String month, String year) {

        String tableName = "calendar";

        String[] columns = new String[]{
                "cdate", "activedate", "month", "day", "year",
                "tmonth", "tyear", "tday", "tdate", "engmonthtamil",
                "dayfestival", "dayauspicious", "tithiimages"
        };
        // month and year are INTEGER columns and bound values carry no affinity, so SQLite
        // compares them as numbers; month "3" and "03" both match a stored 3.
        String WHERE = "month = ? AND year = ?";
        String GROUP_BY = null;
        String HAVING = null;
        String ORDER_BY = null;

        Cursor cursor = database.query(tableName,
                columns,
                WHERE,
                new String[]{String.valueOf(month), String.valueOf(year)}, GROUP_BY, HAVING, ORDER_BY);

        ArrayList CalendarByMonthList = new ArrayList();

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                Map<String, String> map = new HashMap<String, String>();

                // Indexes 0 to 12 follow the columns array one for one, so adding or moving a
                // column there shifts every later read.
                String date = cursor.getString(0);
                String activeDate = cursor.getString(1);
                String month1 = cursor.getString(2);
                String day = cursor.getString(3);
                String year1 = cursor.getString(4);
                String tamilMonth = cursor.getString(5);
                String tamilYear = cursor.getString(6);
                String tamilDay = cursor.getString(7);
                String tamilDate = cursor.getString(8);
                String engMonthtamil = cursor.getString(9);
                String dayFestival = cursor.getString(10);
                String dayAuspicious = cursor.getString(11);
                String tithiImagesList = cursor.getString(12);

                map.put("date", date);
                map.put("activeDate", activeDate);
                map.put("month", month1);
                map.put("day", day);
                map.put("year", year1);
                map.put("tamilMonth", tamilMonth);
                map.put("tamilYear", tamilYear);
                map.put("tamilDay", tamilDay);
                map.put("tamilDate", tamilDate);
                map.put("engMonthTamil", engMonthtamil);
                map.put("dayFestival", dayFestival);
                map.put("dayAuspicious", dayAuspicious);
                map.put("tithiImages", tithiImagesList);

                CalendarByMonthList.add(map);

            } while (cursor.moveToNext());

        }

        cursor.close();
        return CalendarByMonthList;
    }

    /**
     * Returns one map per calendar row of the month, including days whose dayfestival is null or
     * empty, because the query does not filter on that column.
     */
    public ArrayList getFestivals(String month, String year) {

        String tableName = "calendar";


        String[] columns = new String[]{
                "cdate", "dayfestival"
        };
        String WHERE = "month = ? AND year = ?";
        String GROUP_BY = null;
        String HAVING = null;
        String ORDER_BY = null;

        Cursor cursor = database.query(tableName,
                columns,
                WHERE,
                new String[]{String.valueOf(month), String.valueOf(year)}, GROUP_BY, HAVING, ORDER_BY);

        ArrayList festivalsList = new ArrayList();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    Map<String, String> map = new HashMap<String, String>();

                    String festivalDate = cursor.getString(0);
                    String festivalName = cursor.getString(1);

                    map.put("festivalDate", festivalDate);
                    map.put("festivalName", festivalName);

                    festivalsList.add(map);

                } while (cursor.moveToNext());

            }
        }

        cursor.close();
        return festivalsList;
    }

    /**
     * Closes the shared handle, and any later query needs open() again.
     */
    public void close() {
        database.close();
    }


}
