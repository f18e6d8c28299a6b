/*
 * Package-private creator that turns a Parcel back into RssExpressionInfo.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssExpressionInfo.
 */
class RssExpressionInfoCreator implements Parcelable.Creator<RssExpressionInfo> {
    /**
     * The Parcel constructor must read values in the order they were written.
     */
    @Override
    public RssExpressionInfo createFromParcel(Parcel source) {
        return new RssExpressionInfo(source);
    }

    @Override
    public RssExpressionInfo[] newArray(int size) {
        return new RssExpressionInfo[size];
    }
}
