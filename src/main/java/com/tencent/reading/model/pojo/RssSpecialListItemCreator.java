/*
 * Hands each Parcel to RssSpecialListItem's Parcel constructor to rebuild the item, and answers
 * array requests with a new array of null entries.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssSpecialListItem.
 */
class RssSpecialListItemCreator implements Parcelable.Creator<RssSpecialListItem> {
    @Override
    public RssSpecialListItem createFromParcel(Parcel source) {
        return new RssSpecialListItem(source);
    }

    @Override
    public RssSpecialListItem[] newArray(int size) {
        return new RssSpecialListItem[size];
    }
}
