/*
 * Package-private creator that rebuilds OlympicGoldRank through its Parcel constructor.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of OlympicGoldRank.
 */
class OlympicGoldRankCreator implements Parcelable.Creator<OlympicGoldRank> {
    @Override
    public OlympicGoldRank createFromParcel(Parcel source) {
        return new OlympicGoldRank(source);
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    @Override
    public OlympicGoldRank[] newArray(int size) {
        return new OlympicGoldRank[size];
    }
}
