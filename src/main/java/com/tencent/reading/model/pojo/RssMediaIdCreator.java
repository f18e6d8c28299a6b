/*
 * Turns a Parcel back into an RssMediaId through RssMediaId's Parcel constructor; newArray returns
 * an array of the given size filled with nulls.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssMediaId.
 */
class RssMediaIdCreator implements Parcelable.Creator<RssMediaId> {
    @Override
    public RssMediaId createFromParcel(Parcel source) {
        return new RssMediaId(source);
    }

    @Override
    public RssMediaId[] newArray(int size) {
        return new RssMediaId[size];
    }
}
