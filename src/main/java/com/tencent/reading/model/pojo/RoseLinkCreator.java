/*
 * Package-private creator that rebuilds RoseLink from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RoseLink.
 */
class RoseLinkCreator implements Parcelable.Creator<RoseLink> {
    /**
     * Delegates to the Parcel constructor of RoseLink.
     */
    @Override
    public RoseLink createFromParcel(Parcel source) {
        return new RoseLink(source);
    }

    @Override
    public RoseLink[] newArray(int size) {
        return new RoseLink[size];
    }
}
