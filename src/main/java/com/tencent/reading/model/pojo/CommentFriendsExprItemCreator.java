/*
 * Rebuilds CommentFriendsExprItem objects from a Parcel and allocates typed arrays of them for
 * Android's Parcelable.Creator contract.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of CommentFriendsExprItem.
 */
class CommentFriendsExprItemCreator implements Parcelable.Creator<CommentFriendsExprItem> {
    @Override
    public CommentFriendsExprItem createFromParcel(Parcel source) {
        // The item's constructor reads the parcel's fields in its own order.
        return new CommentFriendsExprItem(source);
    }

    @Override
    public CommentFriendsExprItem[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new CommentFriendsExprItem[size];
    }
}
