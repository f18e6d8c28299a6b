/*
 * Package-private creator that rebuilds RssComment from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssComment.
 */
class RssCommentCreator implements Parcelable.Creator<RssComment> {
    /**
     * Delegates to the Parcel constructor of RssComment.
     */
    @Override
    public RssComment createFromParcel(Parcel source) {
        return new RssComment(source);
    }

    @Override
    public RssComment[] newArray(int size) {
        return new RssComment[size];
    }
}
