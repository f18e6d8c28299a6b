/*
 * A long-video entry with subtitle, icon, URL, source and id strings, which can be passed in a
 * Parcel or by Java serialization.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LongVideo implements Parcelable, Serializable {

    public static final Creator<LongVideo> CREATOR = new Creator<LongVideo>() {
        @Override
        public LongVideo createFromParcel(Parcel in) {
            return new LongVideo(in);
        }

        @Override
        public LongVideo[] newArray(int size) {
            return new LongVideo[size];
        }
    };

    private static final long serialVersionUID = -7777089827355524230L;

    public String subtitle;
    public String icon;
    public String url;
    public String source;
    public String id;

    public LongVideo() {
    }

    /**
     * Reads source before url, the same sequence writeToParcel uses though not the declaration
     * order. The two methods must stay in step, or source and url swap.
     */
    protected LongVideo(Parcel in) {
        subtitle = in.readString();
        icon = in.readString();
        source = in.readString();
        url = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subtitle);
        dest.writeString(icon);
        dest.writeString(source);
        dest.writeString(url);
        dest.writeString(id);
    }
}
