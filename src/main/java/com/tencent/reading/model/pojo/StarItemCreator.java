/*
 * Recreates a StarItem by passing the Parcel straight to StarItem's Parcel constructor; newArray
 * allocates size null slots.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of StarItem.
 */
class StarItemCreator implements Parcelable.Creator<StarItem> {
    @Override
    public StarItem createFromParcel(Parcel source) {
        return new StarItem(source);
    }

    @Override
    public StarItem[] newArray(int size) {
        return new StarItem[size];
    }
}
