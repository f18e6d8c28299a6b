/*
 * A parcelable and serializable holder with no fields: writeToParcel writes nothing and the Parcel
 * constructor reads nothing. Any field added must be written and read back in the same order in
 * both places.
 */
package com.tencent.reading.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The live room's host, carried in LiveVideoInfo; the app reads none of its fields yet.
 */
public class HostInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public HostInfo() {
    }

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    protected HostInfo(Parcel in) {
    }

    public static final Creator<HostInfo> CREATOR = new Creator<HostInfo>() {
        @Override
        public HostInfo createFromParcel(Parcel in) {
            return new HostInfo(in);
        }

        @Override
        public HostInfo[] newArray(int size) {
            return new HostInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
