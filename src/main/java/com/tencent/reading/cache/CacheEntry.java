/*
 * Pairs a string key with an Item and converts that pair to and from a database row. The
 * constructors rebuild the Item by unmarshalling a Parcel blob, taken from cursor column 1 or from
 * a byte array. toContentValues marshals it back under the "_id" and "item" columns. A round trip
 * only works if Item's Parcel constructor reads exactly what its writeToParcel writes.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.tencent.reading.model.pojo.Item;

import java.io.ByteArrayOutputStream;

public class CacheEntry {

    private String rowKey = "";

    private Item item;

    public CacheEntry() {

    }

    /**
     * Takes the key from column 0 and the blob from column 1. A null blob leaves item null, and
     * the Parcel is recycled even if the Item constructor throws.
     */
    public CacheEntry(Cursor cursor) {
        rowKey = cursor.getString(0);
        Parcel p = Parcel.obtain();
        try {
            byte[] bs = cursor.getBlob(1);
            if (bs != null) {
                p.unmarshall(bs, 0, bs.length);
                // Rewinds after unmarshall, because unmarshall leaves the position at the end of
                // the data and Item would otherwise read nothing.
                p.setDataPosition(0);
                item = new Item(p);
            }
        } finally {
            p.recycle();
        }
    }

    public CacheEntry(String key) {
        rowKey = key;
    }

    public CacheEntry(String key, Item item) {
        rowKey = key;
        this.item = item;
    }

    /**
     * Unlike the cursor constructor, data is not null-checked, so a null array throws on
     * data.length.
     */
    public CacheEntry(String key, byte[] data) {
        rowKey = key;
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(data, 0, data.length);
            p.setDataPosition(0);
            item = new Item(p);
        } finally {
            p.recycle();
        }
    }

    /**
     * With a null item only "_id" is put. If writing fails, the exception is printed and the
     * values come back without the "item" column.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", rowKey);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        Parcel p = Parcel.obtain();
        try {
            if (item != null) {
                item.writeToParcel(p, 0);
                values.put("item", p.marshall());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.recycle();
        }
        return values;
    }

    public Item getItem() {
        return item;
    }

    public String getKey() {
        return rowKey;
    }

    public void setKey(String key) {
        rowKey = key;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
