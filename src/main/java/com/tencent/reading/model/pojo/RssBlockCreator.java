/*
 * Package-private creator that rebuilds RssBlock from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssBlock.
 */
class RssBlockCreator implements Parcelable.Creator<RssBlock> {
    /**
     * Delegates to the Parcel constructor of RssBlock.
     */
    @Override
    public RssBlock createFromParcel(Parcel source) {
        return new RssBlock(source);
    }

    @Override
    public RssBlock[] newArray(int size) {
        return new RssBlock[size];
    }
}
