/*
 * Rebuilds DuanZiItem objects from a Parcel and allocates typed arrays for Android's
 * Parcelable.Creator contract.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of DuanZiItem.
 */
class DuanZiItemCreator implements Parcelable.Creator<DuanZiItem> {
    @Override
    public DuanZiItem createFromParcel(Parcel source) {
        // The DuanZiItem constructor does all the reading.
        return new DuanZiItem(source);
    }

    @Override
    public DuanZiItem[] newArray(int size) {
        return new DuanZiItem[size];
    }
}
