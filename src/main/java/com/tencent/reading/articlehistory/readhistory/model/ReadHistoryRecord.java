/*
 * Holds one read-history row (timestamp, news id and Item) and converts it to and from database
 * columns. The Cursor constructor rebuilds the Item named by the "class" column, either by
 * unmarshalling a Parcel blob or by parsing JSON, and leaves item null on failure. toContentValues
 * writes the class name and the item's JSON text, and never writes "id".
 */
package com.tencent.reading.articlehistory.readhistory.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.articlehistory.readhistory.parcelhelper.ActivityHelper;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.lang.reflect.InvocationTargetException;

public class ReadHistoryRecord {
    public Long recordId;
    public long timeStamp;
    public String newsId = "";
    public Item item;

    /**
     * @param newVersion true: Parcel(自定义序列化); false: json格式
     */
    public ReadHistoryRecord(Cursor cursor, boolean newVersion) {
        recordId = cursor.getLong(cursor.getColumnIndex("id"));
        timeStamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
        newsId = cursor.getString(cursor.getColumnIndex("news_id"));
        String className = cursor.getString(cursor.getColumnIndex("class"));
        // A null or empty class name skips decoding entirely and leaves item null.
        if (!TextUtils.isEmpty(className)) {
            if (newVersion) {
                Parcel parcel = Parcel.obtain();
                byte[] bytes = cursor.getBlob(cursor.getColumnIndex("item"));
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // to 0 before the item fields can be read back.
                parcel.setDataPosition(0);
                try {
                    // Item and FavorNewsItem are read through ActivityHelper; any other class name
                    // is instantiated reflectively through a constructor taking a Parcel, then
                    // cast to Item.
                    item = className.equals(Item.class.getName()) ? ActivityHelper.readItem(parcel) :
                            className.equals(FavorNewsItem.class.getName()) ? ActivityHelper.readFavorNewsItem(parcel) :
                                    (Item) Class.forName(className).getConstructor(Parcel.class).newInstance(parcel);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch(Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, returning the Parcel obtained above to
                    // the pool.
                    parcel.recycle();
                }
            } else {
                String json = cursor.getString(cursor.getColumnIndex("item"));
                try {
                    // Only a missing class is caught here; any exception thrown while parsing
                    // propagates out of the constructor.
                    item = (Item) JSON.parseObject(json, Class.forName(className));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ReadHistoryRecord(Item item, String newsId, long timeStamp) {
        this.item = item;
        this.newsId = newsId;
        this.timeStamp = timeStamp;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // With a null item no columns are put, and an empty ContentValues is returned.
        if (item != null) {
            values.put("time_stamp", timeStamp);
            values.put("news_id", newsId);
            values.put("class", item.getClass().getName());

            String json = "";
            try {
                json = item.toJsonString();
            } catch (Throwable e) {
                e.printStackTrace();
                PropertiesSafeWrapper props = new PropertiesSafeWrapper();
                props.put("id", item.getId());
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_item_to_json_fail", props);
            }
            values.put("item", json);
        }
        return values;
    }
}
