/*
 * Holds one per-date read-history summary row: the Cursor constructor reads the date and sum
 * columns, and toContentValues writes those same two columns back, so both must keep matching
 * names.
 */
package com.tencent.reading.articlehistory.readhistory.model;

import android.content.ContentValues;
import android.database.Cursor;

public class ReadHistorySummary {

    public String date = "";
    public int sum = 0;

    public ReadHistorySummary(Cursor cur) {
        date = cur.getString(cur.getColumnIndex("date"));
        sum = cur.getInt(cur.getColumnIndex("sum"));
    }

    public ReadHistorySummary(String date, int sum) {
        this.date = date;
        this.sum = sum;
    }

    public ContentValues toContentValues() {
        ContentValues initialValues = new ContentValues();
        initialValues.put("date", this.date);
        initialValues.put("sum", this.sum);
        return initialValues;
    }

}
