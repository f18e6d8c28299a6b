package com.tencent.reading.cache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an RssControlInfo from the parcel that RssControlInfo#writeToParcel wrote.
 */
class RssControlInfoCreator implements Parcelable.Creator<RssControlInfo> {
    @Override
    public RssControlInfo createFromParcel(Parcel source) {
        return new RssControlInfo(source);
    }

    @Override
    public RssControlInfo[] newArray(int size) {
        return new RssControlInfo[size];
    }
}
