/*
 * Rebuilds AllStarItem objects from a Parcel by passing the parcel to the AllStarItem constructor,
 * and allocates typed arrays for Parcel's array readers.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of AllStarItem.
 */
class AllStarItemCreator implements Parcelable.Creator<AllStarItem> {
    @Override
    public AllStarItem createFromParcel(Parcel source) {
        return new AllStarItem(source);
    }

    @Override
    public AllStarItem[] newArray(int size) {
        return new AllStarItem[size];
    }
}
