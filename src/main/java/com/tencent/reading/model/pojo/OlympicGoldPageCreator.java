/*
 * Package-private creator that rebuilds OlympicGoldPage through its Parcel constructor.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of OlympicGoldPage.
 */
class OlympicGoldPageCreator implements Parcelable.Creator<OlympicGoldPage> {
    @Override
    public OlympicGoldPage createFromParcel(Parcel source) {
        return new OlympicGoldPage(source);
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    @Override
    public OlympicGoldPage[] newArray(int size) {
        return new OlympicGoldPage[size];
    }
}
