/*
 * Maps a per-day history count between a database row and ContentValues, using the same "date" and
 * "sum" column names in both directions, so a row written by toContentValues reads back through
 * the Cursor constructor.
 */
package com.tencent.reading.articlehistory.readhistory.model;

import android.content.ContentValues;
import android.database.Cursor;

public class ReadHistoryDaySum {
    public String date = "";
    public int sum;

    public ReadHistoryDaySum(String date, int sum) {
        this.date = date;
        this.sum = sum;
    }

    public ReadHistoryDaySum(Cursor cursor) {
        this.date = cursor.getString(cursor.getColumnIndex("date"));
        this.sum = cursor.getInt(cursor.getColumnIndex("sum"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("sum", sum);
        return values;
    }
}
