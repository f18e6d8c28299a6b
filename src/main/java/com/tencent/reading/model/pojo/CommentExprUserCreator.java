/*
 * Rebuilds CommentExprUser objects from a Parcel and allocates typed arrays of them, as Android's
 * Parcelable.Creator contract requires.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of CommentExprUser.
 */
class CommentExprUserCreator implements Parcelable.Creator<CommentExprUser> {
    @Override
    public CommentExprUser createFromParcel(Parcel source) {
        // All reading of the parcel's fields is left to the CommentExprUser constructor.
        return new CommentExprUser(source);
    }

    @Override
    public CommentExprUser[] newArray(int size) {
        return new CommentExprUser[size];
    }
}
