/*
 * Rebuilds an RssIdsAndNewslistInfo from a Parcel by handing the whole Parcel to that type's
 * Parcel constructor, and makes empty typed arrays on request.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssIdsAndNewslistInfo.
 */
class RssIdsAndNewslistInfoCreator implements Parcelable.Creator<RssIdsAndNewslistInfo> {
    @Override
    public RssIdsAndNewslistInfo createFromParcel(Parcel source) {
        return new RssIdsAndNewslistInfo(source);
    }

    @Override
    public RssIdsAndNewslistInfo[] newArray(int size) {
        return new RssIdsAndNewslistInfo[size];
    }
}
