/*
 * Pairs a cache key with an Item stored as the bytes of an Android Parcel. The Cursor constructor
 * reads the key from column 0 and the blob from column 1, and toContentValues writes them back as
 * "_id" and "item". Each conversion takes a Parcel from the pool and recycles it in a finally
 * block, after rewinding the data position before the Item is read.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.tencent.reading.model.pojo.Item;

import java.io.ByteArrayOutputStream;

public class ItemCacheEntry
{
    public String key;
    public Item item = null;

    public ItemCacheEntry()
    {
        this.key = "";
    }

    public ItemCacheEntry(Cursor cursor) {
        this.key = cursor.getString(0);
        Parcel parcel = Parcel.obtain();
        try {
            byte[] blob = cursor.getBlob(1);
            // A null blob leaves item null instead of failing.
            if (blob != null) {
                parcel.unmarshall(blob, 0, blob.length);
                parcel.setDataPosition(0);
                this.item = new Item(parcel);
            }
        } finally {
            parcel.recycle();
        }
    }

    public ItemCacheEntry(String key) {
        this.key = key;
    }

    public ItemCacheEntry(String key, Item item) {
        this.key = key;
        this.item = item;
    }

    public ItemCacheEntry(String key, byte[] data) {
        this.key = key;
        Parcel parcel = Parcel.obtain();
        try {
            // data must be non-null; its bytes are read back as an Item from position 0.
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            this.item = new Item(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", this.key);
        new ByteArrayOutputStream();
        Parcel parcel = Parcel.obtain();
        try
        {
            // With a null item only "_id" is put, and a serialization error is printed while the
            // values with "_id" are still returned.
            if (this.item != null) {
                this.item.writeToParcel(parcel, 0);
                byte[] bytes = parcel.marshall();
                values.put("item", bytes);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            parcel.recycle();
        }
        return values;
    }
}
