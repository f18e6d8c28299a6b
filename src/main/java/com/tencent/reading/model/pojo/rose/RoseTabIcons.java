/*
 * Holds the two icon values for a tab, one for its highlighted state and one for its normal state.
 * It can be passed through a Parcel or serialized. The Parcel constructor reads selected and then
 * unselected, the same order writeToParcel writes them.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Tab 图标信息
 */
public class RoseTabIcons implements Parcelable, Serializable {
    private static final long serialVersionUID = -2456298827491546201L;
    /**
     * Found by name when unparceling; createFromParcel delegates to the public Parcel constructor
     * and newArray to a typed array of nulls.
     */
    public static final Parcelable.Creator<RoseTabIcons> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createTabIcons(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createTabIconsArray(i);
        }

        public RoseTabIcons createTabIcons(Parcel in) {
            return new RoseTabIcons(in);
        }

        public RoseTabIcons[] createTabIconsArray(int size) {
            return new RoseTabIcons[size];
        }
    };

    public String selected;    // string 高亮图标
    public String unselected;  // string 非高亮图标

    public RoseTabIcons() {
    }

    /**
     * Read order must match writeToParcel: selected first, unselected second.
     */
    public RoseTabIcons(Parcel parcel) {
        this.selected = parcel.readString();
        this.unselected = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.selected);
        dest.writeString(this.unselected);
    }
}
