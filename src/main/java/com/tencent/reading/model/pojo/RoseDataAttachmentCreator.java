/*
 * Package-private creator that rebuilds RoseDataAttachment through its Parcel constructor.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RoseDataAttachment.
 */
class RoseDataAttachmentCreator implements Parcelable.Creator<RoseDataAttachment> {
    @Override
    public RoseDataAttachment createFromParcel(Parcel source) {
        return new RoseDataAttachment(source);
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    @Override
    public RoseDataAttachment[] newArray(int size) {
        return new RoseDataAttachment[size];
    }
}
