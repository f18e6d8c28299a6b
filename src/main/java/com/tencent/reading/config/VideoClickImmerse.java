/*
 * Two-int value object that can travel both as a Parcelable and through Java serialization. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.tencent.reading.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoClickImmerse implements Parcelable, Serializable {
    private static final long serialVersionUID = -2062806357749926556L;
    /**
     * Creator that Parcel uses to rebuild instances. Its helpers just call the Parcel constructor
     * or allocate a null-filled array.
     */
    public static final Parcelable.Creator<VideoClickImmerse> CREATOR
            = new Parcelable.Creator<VideoClickImmerse>() {
        @Override
        public VideoClickImmerse createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public VideoClickImmerse[] newArray(int i) {
            return newArrayOf(i);
        }

        public VideoClickImmerse fromParcel(Parcel parcel) {
            return new VideoClickImmerse(parcel);
        }

        public VideoClickImmerse[] newArrayOf(int i) {
            return new VideoClickImmerse[i];
        }
    };
    public int videoList;
    public int content;

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoClickImmerse() {
    }

    /**
     * Must read videoList, then content, to match writeToParcel; changing the order on one side
     * alone would swap the two values.
     */
    protected VideoClickImmerse(Parcel parcel) {
        videoList = parcel.readInt();
        content = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.videoList);
        parcel.writeInt(this.content);
    }
}
