/*
 * Rebuilds House objects from a Parcel by handing it to House's Parcel constructor.
 */
package com.tencent.reading.house.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of House.
 */
class HouseCreator implements Parcelable.Creator<House> {
    @Override
    public House createFromParcel(Parcel source) {
        return new House(source);
    }

    @Override
    public House[] newArray(int size) {
        // Every slot starts null for the caller to fill.
        return new House[size];
    }
}
