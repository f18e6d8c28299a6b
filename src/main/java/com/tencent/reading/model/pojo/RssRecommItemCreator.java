/*
 * Recreates an RssRecommItem from a Parcel via its Parcel constructor and allocates RssRecommItem
 * arrays whose slots start as null.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssRecommItem.
 */
class RssRecommItemCreator implements Parcelable.Creator<RssRecommItem> {
    @Override
    public RssRecommItem createFromParcel(Parcel source) {
        return new RssRecommItem(source);
    }

    @Override
    public RssRecommItem[] newArray(int size) {
        return new RssRecommItem[size];
    }
}
