/*
 * Package-private creator that rebuilds RoseTxtStyle from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RoseTxtStyle.
 */
class RoseTxtStyleCreator implements Parcelable.Creator<RoseTxtStyle> {
    @Override
    public RoseTxtStyle createFromParcel(Parcel source) {
        return new RoseTxtStyle(source);
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    @Override
    public RoseTxtStyle[] newArray(int size) {
        return new RoseTxtStyle[size];
    }
}
