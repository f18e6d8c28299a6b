/*
 * Carries no fields. Its Parcelable form writes nothing, and the creator builds a fresh instance
 * without reading.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 订阅列表里的一个文章 id
 */
public class RssId implements Parcelable, Serializable {
    private static final long serialVersionUID = 25596534792256L;

    public static final Parcelable.Creator<RssId> CREATOR = new Parcelable.Creator<RssId>() {
        @Override
        public RssId createFromParcel(Parcel source) {
            return new RssId();
        }

        @Override
        public RssId[] newArray(int size) {
            return new RssId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing nothing keeps this in step with createFromParcel, which reads nothing. Any field
     * added here needs both sides updated in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
