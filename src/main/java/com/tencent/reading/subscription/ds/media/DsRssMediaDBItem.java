/*
 * Wraps one stored subscription row with the columns _id, child (the item id) and media_item,
 * where media_item holds the RssCatListItem as fastjson text. A row can be built from a Cursor,
 * written back as ContentValues, or parcelled. A JSON parse failure or a serialization failure is
 * only printed and leaves the media_item side empty.
 */
package com.tencent.reading.subscription.ds.media;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.RssCatListItem;

import java.io.Serializable;

public class DsRssMediaDBItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<DsRssMediaDBItem> CREATOR = new Parcelable.Creator<DsRssMediaDBItem>() {
        @Override
        public DsRssMediaDBItem[] newArray(int i) {
            return new DsRssMediaDBItem[i];
        }

        @Override
        public DsRssMediaDBItem createFromParcel(Parcel parcel) {
            return new DsRssMediaDBItem(parcel);
        }
    };
    private static final long serialVersionUID = 1396038137843308979L;
    private String mId;
    private RssCatListItem mItem;
    private String mItemId;

    @Override
    public int describeContents() {
        return 0;
    }

    public DsRssMediaDBItem() {
    }

    /**
     * The int _id is stored as a string. The child column must be non-null because trim is called
     * on it. If the JSON is empty or fails to parse, mItem stays null.
     */
    public DsRssMediaDBItem(Cursor cursor) {
        this.mId = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
        this.mItemId = cursor.getString(cursor.getColumnIndex("child")).trim();
        try {
            String mediaJson = cursor.getString(cursor.getColumnIndex("media_item"));
            if (!TextUtils.isEmpty(mediaJson)) {
                this.mItem = JSON.parseObject(mediaJson, RssCatListItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field order mId, mItemId, mItem must match writeToParcel.
     */
    protected DsRssMediaDBItem(Parcel parcel) {
        this.mId = parcel.readString();
        this.mItemId = parcel.readString();
        this.mItem = (RssCatListItem) parcel.readParcelable(RssCatListItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mId);
        parcel.writeString(this.mItemId);
        parcel.writeParcelable(this.mItem, i);
    }

    /**
     * media_item is left out when mItem is null or serialization throws, so a row may carry only
     * _id and child.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", this.mId);
        contentValues.put("child", this.mItemId);
        try {
            if (this.mItem != null) {
                contentValues.put("media_item", JSON.toJSONString(this.mItem));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentValues;
    }

    public RssCatListItem getRssCatListItem() {
        return this.mItem;
    }

    /**
     * The item must be non-null. The row id becomes its chlid as-is, with no om_chlid
     * substitution.
     */
    public void setItem(RssCatListItem rssCatListItem) {
        this.mItem = rssCatListItem;
        this.mItemId = rssCatListItem.getChlid();
    }

    public void setItemId(String itemId) {
        this.mItemId = itemId;
    }
}
