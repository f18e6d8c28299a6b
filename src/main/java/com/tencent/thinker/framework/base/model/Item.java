/*
 * Parcelable feed item that keeps the legacy Item it was built from beside copies of its id, title
 * and article type, so it can travel through Intents and Bundles.
 */
package com.tencent.thinker.framework.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Item extends BaseEntity {

    public com.tencent.reading.model.pojo.Item mOldItem;
	public String mId;
    public String mTitle;
    public String mArticleType;

    public Item() {}

    /**
     * Fields are read in exactly the order writeToParcel writes them, and the legacy class's
     * loader is needed to rebuild mOldItem; mMsgCarrier is transient and not parceled, so an
     * unparceled copy starts with a fresh empty carrier.
     */
    protected Item(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mArticleType = in.readString();
        mOldItem = in.readParcelable(com.tencent.reading.model.pojo.Item.class.getClassLoader());
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mArticleType);
        dest.writeParcelable(mOldItem, PARCELABLE_WRITE_RETURN_VALUE);
    }

    @Override
    public String toString() {
        return "id:" + mId + " type:" + mArticleType + " title:" + mTitle;
    }
}
