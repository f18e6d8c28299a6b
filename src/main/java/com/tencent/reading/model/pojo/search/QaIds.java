/*
 * Wraps a single id so it can be passed as a Parcelable, for example inside an Intent or Bundle,
 * and also serialized. CREATOR calls the Parcel constructor to rebuild it.
 */
package com.tencent.reading.model.pojo.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 问答搜索的一个 id
 */
public class QaIds implements Parcelable, Serializable {
    private static final long serialVersionUID = 26179131860731L;

    public String id;

    public static final Parcelable.Creator<QaIds> CREATOR = new Parcelable.Creator<QaIds>() {
        @Override
        public QaIds createFromParcel(Parcel source) {
            return new QaIds(source);
        }

        @Override
        public QaIds[] newArray(int size) {
            return new QaIds[size];
        }
    };

    public QaIds() {
    }

    protected QaIds(Parcel in) {
        // Reads the one string that writeToParcel writes, so a null id round-trips as null.
        id = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
