/*
 * Package-private creator that rebuilds RssCatList from a Parcel.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RssCatList.
 */
class RssCatListCreator implements Parcelable.Creator<RssCatList> {
    @Override
    public RssCatList createFromParcel(Parcel source) {
        return new RssCatList(source);
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    @Override
    public RssCatList[] newArray(int size) {
        return new RssCatList[size];
    }
}
