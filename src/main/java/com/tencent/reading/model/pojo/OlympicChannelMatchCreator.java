/*
 * Package-private creator that rebuilds OlympicChannelMatch from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of OlympicChannelMatch.
 */
class OlympicChannelMatchCreator implements Parcelable.Creator<OlympicChannelMatch> {
    /**
     * Delegates to the Parcel constructor, which must read fields in the order the class writes
     * them.
     */
    @Override
    public OlympicChannelMatch createFromParcel(Parcel source) {
        return new OlympicChannelMatch(source);
    }

    @Override
    public OlympicChannelMatch[] newArray(int size) {
        return new OlympicChannelMatch[size];
    }
}
