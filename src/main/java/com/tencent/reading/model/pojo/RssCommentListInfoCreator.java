/*
 * Package-private creator that turns a Parcel back into RssCommentListInfo.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssCommentListInfo.
 */
class RssCommentListInfoCreator implements Parcelable.Creator<RssCommentListInfo> {
    /**
     * The Parcel constructor must read values in the order they were written.
     */
    @Override
    public RssCommentListInfo createFromParcel(Parcel source) {
        return new RssCommentListInfo(source);
    }

    @Override
    public RssCommentListInfo[] newArray(int size) {
        return new RssCommentListInfo[size];
    }
}
