/*
 * Rebuilds RoseCommentTag instances from a Parcel by passing it to RoseCommentTag's Parcel
 * constructor, and creates correctly typed arrays when a Parcel holds several of them.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RoseCommentTag.
 */
class RoseCommentTagCreator implements Parcelable.Creator<RoseCommentTag> {
    @Override
    public RoseCommentTag createFromParcel(Parcel source) {
        return new RoseCommentTag(source);
    }

    @Override
    public RoseCommentTag[] newArray(int size) {
        return new RoseCommentTag[size];
    }
}
