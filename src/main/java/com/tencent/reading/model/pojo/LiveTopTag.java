/*
 * Holds one tag shown at the top of a live video: its name, number, colors, type and an H5
 * address. It moves between components as a Parcelable whose write and read order must match field
 * by field.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Description: 视频直播top tag
 */
public class LiveTopTag implements Parcelable, Serializable {
    public static final Parcelable.Creator<LiveTopTag> CREATOR = new Parcelable.Creator<LiveTopTag>() {
        @Override
        public LiveTopTag createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public LiveTopTag[] newArray(int i) {
            return createArray(i);
        }

        public LiveTopTag parseParcel(Parcel parcel) {
            return new LiveTopTag(parcel);
        }

        public LiveTopTag[] createArray(int i) {
            return new LiveTopTag[i];
        }
    };
    public String color;
    public String num;
    public String tagname;
    public String type;
    public String h5Url;
    public String font_color;

    public LiveTopTag() {
    }

    /**
     * Reads the six strings in writeToParcel's order, tagname first; that order differs from the
     * field declarations, so it must follow writeToParcel rather than the listing above.
     */
    public LiveTopTag(Parcel parcel) {
        tagname = parcel.readString();
        num = parcel.readString();
        color = parcel.readString();
        type = parcel.readString();
        h5Url = parcel.readString();
        font_color = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the name has a null-safe getter; other fields are read directly and may be null.
     */
    public String getTagName() {
        return StringUtils2.nullToEmpty(this.tagname);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tagname);
        parcel.writeString(num);
        parcel.writeString(color);
        parcel.writeString(type);
        parcel.writeString(h5Url);
        parcel.writeString(font_color);
    }
}
