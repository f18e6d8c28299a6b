/*
 * Rebuilds LongVideo objects from a Parcel by handing it to LongVideo's Parcel constructor.
 */
package com.tencent.reading.kkvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of LongVideo.
 */
class LongVideoCreator implements Parcelable.Creator<LongVideo> {
    @Override
    public LongVideo createFromParcel(Parcel source) {
        return new LongVideo(source);
    }

    @Override
    public LongVideo[] newArray(int size) {
        // Every slot starts null for the caller to fill.
        return new LongVideo[size];
    }
}
