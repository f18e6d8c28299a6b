/*
 * Wraps one pending-operation row with the columns _id, child, item_op, item_uniq_id and item,
 * where item holds the JSON text. The row can be built from a Cursor, written as ContentValues, or
 * parcelled. setItem derives the unique id from the item id and the current account uin, so the
 * same item gets a different id under each account.
 */
package com.tencent.reading.subscription.ds.media;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.subscription.data.RssMediaUtils;

import java.io.Serializable;

public class RssMediaOpDBItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<RssMediaOpDBItem> CREATOR = new Parcelable.Creator<RssMediaOpDBItem>() {
        @Override
        public RssMediaOpDBItem[] newArray(int i) {
            return new RssMediaOpDBItem[i];
        }

        @Override
        public RssMediaOpDBItem createFromParcel(Parcel parcel) {
            return new RssMediaOpDBItem(parcel);
        }
    };
    private static final long serialVersionUID = 1396038137843308970L;
    private String mId;
    private String mItemId;
    private String mItemJson;
    private String mOp;
    private String mUniqId;

    @Override
    public int describeContents() {
        return 0;
    }

    public RssMediaOpDBItem() {
    }

    /**
     * child, item_op and item_uniq_id are trimmed, so those columns must be non-null. The item
     * JSON is kept as stored.
     */
    public RssMediaOpDBItem(Cursor cursor) {
        this.mId = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
        this.mItemId = cursor.getString(cursor.getColumnIndex("child")).trim();
        this.mOp = cursor.getString(cursor.getColumnIndex("item_op")).trim();
        this.mUniqId = cursor.getString(cursor.getColumnIndex("item_uniq_id")).trim();
        this.mItemJson = cursor.getString(cursor.getColumnIndex("item"));
    }

    /**
     * The order mId, mItemId, mOp, mUniqId, mItemJson must match writeToParcel.
     */
    protected RssMediaOpDBItem(Parcel parcel) {
        this.mId = parcel.readString();
        this.mItemId = parcel.readString();
        this.mOp = parcel.readString();
        this.mUniqId = parcel.readString();
        this.mItemJson = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mId);
        parcel.writeString(this.mItemId);
        parcel.writeString(this.mOp);
        parcel.writeString(this.mUniqId);
        parcel.writeString(this.mItemJson);
    }

    public String getUniqId() {
        return this.mUniqId;
    }

    public String getItemId() {
        return this.mItemId;
    }

    public String getItemJson() {
        return this.mItemJson;
    }

    public void setItem(String itemId, String op, String itemJson) {
        this.mItemId = itemId;
        this.mOp = op;
        this.mUniqId = createUniqId(itemId);
        this.mItemJson = itemJson;
    }

    /**
     * For item id "123", this gives "uniq_123_" followed by the account uin.
     */
    public static String createUniqId(String itemId) {
        return "uniq_" + itemId + "_" + RssMediaUtils.getAccountUin();
    }

    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", this.mId);
        contentValues.put("child", this.mItemId);
        contentValues.put("item_op", this.mOp);
        contentValues.put("item_uniq_id", this.mUniqId);
        contentValues.put("item", this.mItemJson);
        return contentValues;
    }
}
