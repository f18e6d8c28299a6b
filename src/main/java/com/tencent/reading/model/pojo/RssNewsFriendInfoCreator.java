/*
 * Builds each RssNewsFriendInfo read from a Parcel by calling its Parcel constructor, which
 * consumes the values in order; newArray only allocates null slots.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssNewsFriendInfo.
 */
class RssNewsFriendInfoCreator implements Parcelable.Creator<RssNewsFriendInfo> {
    @Override
    public RssNewsFriendInfo createFromParcel(Parcel source) {
        return new RssNewsFriendInfo(source);
    }

    @Override
    public RssNewsFriendInfo[] newArray(int size) {
        return new RssNewsFriendInfo[size];
    }
}
