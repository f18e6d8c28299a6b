/*
 * Package-private creator that rebuilds RoseH5Feed from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RoseH5Feed.
 */
class RoseH5FeedCreator implements Parcelable.Creator<RoseH5Feed> {
    /**
     * Delegates to the Parcel constructor of RoseH5Feed.
     */
    @Override
    public RoseH5Feed createFromParcel(Parcel source) {
        return new RoseH5Feed(source);
    }

    @Override
    public RoseH5Feed[] newArray(int size) {
        return new RoseH5Feed[size];
    }
}
