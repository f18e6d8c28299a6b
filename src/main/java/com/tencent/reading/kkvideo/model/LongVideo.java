/*
 * Holds four text fields for a long video and carries them across Android parcels and Java
 * serialization. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package com.tencent.reading.kkvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LongVideo implements Parcelable,Serializable {
    private static final long serialVersionUID = -7777089827355524230L;
    public String subtitle;
    public String icon;
    public String source;
    public String url;

    public LongVideo() {

    }

    /**
     * The read order must match writeToParcel (subtitle, icon, source, url). Reordering either
     * side puts values into the wrong fields.
     */
    protected LongVideo(Parcel in) {
        subtitle = in.readString();
        icon = in.readString();
        source = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subtitle);
        dest.writeString(icon);
        dest.writeString(source);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds a LongVideo from a parcel.
     */
    public static final Parcelable.Creator<LongVideo> CREATOR = new LongVideoCreator();
}
