/*
 * Package-private creator that rebuilds RssAuthor from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssAuthor.
 */
class RssAuthorCreator implements Parcelable.Creator<RssAuthor> {
    /**
     * Delegates to the Parcel constructor of RssAuthor.
     */
    @Override
    public RssAuthor createFromParcel(Parcel source) {
        return new RssAuthor(source);
    }

    @Override
    public RssAuthor[] newArray(int size) {
        return new RssAuthor[size];
    }
}
