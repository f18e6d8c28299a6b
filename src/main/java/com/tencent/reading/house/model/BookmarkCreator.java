/*
 * Rebuilds Bookmark objects from a Parcel by handing it to Bookmark's Parcel constructor.
 */
package com.tencent.reading.house.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of Bookmark.
 */
class BookmarkCreator implements Parcelable.Creator<Bookmark> {
    @Override
    public Bookmark createFromParcel(Parcel source) {
        return new Bookmark(source);
    }

    @Override
    public Bookmark[] newArray(int size) {
        // Every slot starts null for the caller to fill.
        return new Bookmark[size];
    }
}
