/*
 * Package-private creator that rebuilds RoseDataSports from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RoseDataSports.
 */
class RoseDataSportsCreator implements Parcelable.Creator<RoseDataSports> {
    @Override
    public RoseDataSports createFromParcel(Parcel source) {
        return new RoseDataSports(source);
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    @Override
    public RoseDataSports[] newArray(int size) {
        return new RoseDataSports[size];
    }
}
