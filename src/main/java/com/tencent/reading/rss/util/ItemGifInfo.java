/*
 * Holds a still-image URL, a GIF URL and a flag saying whether a GIF exists, and can travel as an
 * Android Parcel or through Java serialization.
 */
package com.tencent.reading.rss.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 动图内容
 */
public class ItemGifInfo implements Parcelable, Serializable{
    private static final long serialVersionUID = -6615075166687811349L;

    public String normalUrl="";
    public String gifUrl="";
    public boolean hasGif;

    /**
     * Reads fields in exactly the order writeToParcel writes them: normalUrl, gifUrl, then hasGif
     * as one byte where any non-zero value means true.
     */
    protected ItemGifInfo(Parcel in) {
        normalUrl = in.readString();
        gifUrl = in.readString();
        hasGif = in.readByte() != 0;
    }

    public ItemGifInfo(){}

    public static final Creator<ItemGifInfo> CREATOR = new Creator<ItemGifInfo>() {
        @Override
        public ItemGifInfo createFromParcel(Parcel in) {
            return new ItemGifInfo(in);
        }

        @Override
        public ItemGifInfo[] newArray(int size) {
            return new ItemGifInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(normalUrl);
        dest.writeString(gifUrl);
        dest.writeByte((byte) (hasGif ? 1 : 0));
    }
}
