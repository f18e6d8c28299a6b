/*
 * Package-private creator that turns a Parcel back into RssCatListItemSearch.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssCatListItemSearch.
 */
class RssCatListItemSearchCreator implements Parcelable.Creator<RssCatListItemSearch> {
    /**
     * The Parcel constructor must read values in the order that class writes them.
     */
    @Override
    public RssCatListItemSearch createFromParcel(Parcel source) {
        return new RssCatListItemSearch(source);
    }

    @Override
    public RssCatListItemSearch[] newArray(int size) {
        return new RssCatListItemSearch[size];
    }
}
