/*
 * Holds one stick_log row and converts it both ways: the Item is flattened into bytes with an
 * Android Parcel for the list_item blob, and rebuilt from those bytes when a row is read.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.tencent.reading.model.pojo.Item;

import java.io.ByteArrayOutputStream;

public class StickRecord {
    public int id;
    public String newsId;
    public String channelId;
    public long timestamp;
    public Item item;

    public StickRecord() {
    }

    /**
     * Reads columns by position, so the cursor must follow StickDatabase's projection order. The
     * Parcel is rewound to position 0 before Item reads it, and it is recycled even if decoding
     * throws.
     */
    public StickRecord(Cursor cursor) {
        id = cursor.getInt(0);
        newsId = cursor.getString(1);
        channelId = cursor.getString(2);
        timestamp = cursor.getLong(3);
        Parcel parcel = Parcel.obtain();
        try {
            byte[] blob = cursor.getBlob(4);
            parcel.unmarshall(blob, 0, blob.length);
            parcel.setDataPosition(0);
            item = new Item(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Leaves out id so SQLite assigns it on insert; if writing the Item fails, the values lack
     * list_item and the error is only printed.
     */
    public ContentValues toContentValues() {
        ContentValues ret = new ContentValues();
        ret.put(StickDatabase.COLUMN_NEWS_ID, newsId);
        ret.put(StickDatabase.COLUMN_CHANNELID, channelId);
        ret.put(StickDatabase.COLUMN_TIMESTAMP, timestamp);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        Parcel parcel = Parcel.obtain();
        try {
            item.writeToParcel(parcel, 0);
            ret.put(StickDatabase.COLUMN_LIST_ITEM, parcel.marshall());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
        return ret;
    }
}
