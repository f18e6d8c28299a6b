/*
 * Package-private creator that turns a Parcel back into RoseDataAttachmentImageInfo.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RoseDataAttachmentImageInfo.
 */
class RoseDataAttachmentImageInfoCreator implements Parcelable.Creator<RoseDataAttachmentImageInfo> {
    /**
     * The Parcel constructor must read values in the same order that class writes them.
     */
    @Override
    public RoseDataAttachmentImageInfo createFromParcel(Parcel source) {
        return new RoseDataAttachmentImageInfo(source);
    }

    @Override
    public RoseDataAttachmentImageInfo[] newArray(int size) {
        return new RoseDataAttachmentImageInfo[size];
    }
}
