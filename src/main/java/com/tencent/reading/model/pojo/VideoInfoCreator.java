/*
 * Rebuilds a VideoInfo from a Parcel through VideoInfo's Parcel constructor and allocates
 * VideoInfo arrays of the requested size, all null.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of VideoInfo.
 */
class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {
    @Override
    public VideoInfo createFromParcel(Parcel source) {
        return new VideoInfo(source);
    }

    @Override
    public VideoInfo[] newArray(int size) {
        return new VideoInfo[size];
    }
}
