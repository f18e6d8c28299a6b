/*
 * Unmarshals an RssSpecialInfo by passing the Parcel to its Parcel constructor; newArray gives a
 * null-filled array of exactly the requested length.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssSpecialInfo.
 */
class RssSpecialInfoCreator implements Parcelable.Creator<RssSpecialInfo> {
    @Override
    public RssSpecialInfo createFromParcel(Parcel source) {
        return new RssSpecialInfo(source);
    }

    @Override
    public RssSpecialInfo[] newArray(int size) {
        return new RssSpecialInfo[size];
    }
}
