/*
 * Package-private creator that turns a Parcel back into OlympicGoldPageParam.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of OlympicGoldPageParam.
 */
class OlympicGoldPageParamCreator implements Parcelable.Creator<OlympicGoldPageParam> {
    /**
     * The Parcel constructor must read values in the same order writeToParcel wrote them.
     */
    @Override
    public OlympicGoldPageParam createFromParcel(Parcel source) {
        return new OlympicGoldPageParam(source);
    }

    @Override
    public OlympicGoldPageParam[] newArray(int size) {
        return new OlympicGoldPageParam[size];
    }
}
