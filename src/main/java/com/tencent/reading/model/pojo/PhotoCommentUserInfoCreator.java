/*
 * Package-private creator that turns a Parcel back into PhotoCommentUserInfo.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of PhotoCommentUserInfo.
 */
class PhotoCommentUserInfoCreator implements Parcelable.Creator<PhotoCommentUserInfo> {
    /**
     * The Parcel constructor must read values in the same order they were written.
     */
    @Override
    public PhotoCommentUserInfo createFromParcel(Parcel source) {
        return new PhotoCommentUserInfo(source);
    }

    @Override
    public PhotoCommentUserInfo[] newArray(int size) {
        return new PhotoCommentUserInfo[size];
    }
}
