/*
 * Represents one read-history row and converts it to and from the database. The Cursor constructor
 * reads id, time_stamp, news_id, class and item. It rebuilds the Item from the item column either
 * as JSON text or as a Parcel blob, chosen by useParcel. toContentValues writes the row back with
 * the item always as JSON. The class column names the concrete Item type, so both directions must
 * agree on it and on the column names.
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

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReadHistoryItem {

    public long timeStamp = 0;
    public String newsId = "";
    public Item item = null;
    /**
     * Row id read from the cursor; toContentValues never writes it.
     */
    public Long id;

    public ReadHistoryItem(Item item, String newsId, long timeStamp) {
        this.item = item;
        this.newsId = newsId;
        this.timeStamp = timeStamp;
    }

    public ReadHistoryItem(Cursor cur, boolean useParcel) {
        id = cur.getLong(cur.getColumnIndex("id"));
        timeStamp = cur.getLong(cur.getColumnIndex("time_stamp"));
        newsId = cur.getString(cur.getColumnIndex("news_id"));

        String className = cur.getString(cur.getColumnIndex("class"));
        // Without a class name the entry keeps its id, timestamp and news id, but item stays null.
        if (TextUtils.isEmpty(className)) {
            return;
        }

        if (!useParcel) {
            String json = cur.getString(cur.getColumnIndex("item"));
            try {
                // A missing class only prints the stack trace and leaves item null.
                Class jsonItem = Class.forName(className);
                item = (Item) JSON.parseObject(json, jsonItem);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Parcel p = Parcel.obtain();
            byte[] buf = cur.getBlob(cur.getColumnIndex("item"));
            p.unmarshall(buf, 0, buf.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before any field is read.
            p.setDataPosition(0);
            try {
                // Item and FavorNewsItem are read by ActivityHelper; any other subclass must have
                // a public constructor that takes a Parcel.
                if (className.equals(Item.class.getName())) {
                    this.item = ActivityHelper.readItem(p);
                } else if (className.equals(FavorNewsItem.class.getName())) {
                    this.item = ActivityHelper.readFavorNewsItem(p);
                } else {
                    // 其他子类通过其 Parcel 构造函数还原
                    Class<? extends Item> c = (Class<? extends Item>) Class.forName(className);
                    Constructor constructor = c.getConstructor(Parcel.class);
                    this.item = (Item) constructor.newInstance(p);
                }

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
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Every failure above only prints its trace and leaves item null; the Parcel is
                // recycled in all cases.
                p.recycle();
            }
        }
    }

    public ContentValues toContentValues() {
        ContentValues initialValues = new ContentValues();
        // With no item the result is an empty ContentValues, with no timestamp or news id.
        if (this.item == null) {
            return initialValues;
        }
        initialValues.put("time_stamp", this.timeStamp);
        initialValues.put("news_id", this.newsId);
        initialValues.put("class", this.item.getClass().getName());

        String json = "";
        // If serialisation throws, an empty string is stored as the item and
        // boss_item_to_json_fail is reported with the item id.
        try {
            json = this.item.toJsonString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            PropertiesSafeWrapper p = new PropertiesSafeWrapper();
            p.put("id", this.item.getId());
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_item_to_json_fail", p);
        }

        initialValues.put("item", json);
        return initialValues;
    }
}
