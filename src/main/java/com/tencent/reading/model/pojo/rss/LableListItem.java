/*
 * Carries one label's id, name and picture by both Java serialization and Android Parcel.
 * writeToParcel writes id, name and img in that order, and CREATOR hands the Parcel to the
 * protected constructor, which reads them back in the same order.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 负反馈的一个标签
 */
public class LableListItem implements Parcelable, Serializable {
    private static final long serialVersionUID = 15843846352211L;

    public String id;
    public String name;
    /** The label's picture, shown in the interest card's circle. */
    public String img;

    public static final Parcelable.Creator<LableListItem> CREATOR = new Parcelable.Creator<LableListItem>() {
        @Override
        public LableListItem createFromParcel(Parcel source) {
            return new LableListItem(source);
        }

        @Override
        public LableListItem[] newArray(int size) {
            return new LableListItem[size];
        }
    };

    public LableListItem() {
    }

    /**
     * Read order must match writeToParcel exactly; reordering either side silently swaps the
     * string values.
     */
    protected LableListItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        img = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(img);
    }
}
