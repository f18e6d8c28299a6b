/*
 * An Item that also carries the type of a live-broadcast status bar in roseHeadType. It writes
 * Item's fields through super and then appends this int, and the Parcel constructor reads them
 * back in that order.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 花仙子直播状态栏实体类
 */
public class RoseLiveStatusItem extends Item {

    private static final long serialVersionUID = -1464013030962147849L;
    /**
     * The Creator builds instances with the Parcel constructor, so unparcelling yields this
     * subclass rather than a plain Item.
     */
    public static final Parcelable.Creator<RoseLiveStatusItem> CREATOR = new Parcelable.Creator<RoseLiveStatusItem>() {
        public RoseLiveStatusItem readRoseLiveStatusItem(Parcel source) {
            return new RoseLiveStatusItem(source);
        }

        public RoseLiveStatusItem[] newRoseLiveStatusItemArray(int size) {
            return new RoseLiveStatusItem[size];
        }

        public RoseLiveStatusItem createFromParcel(Parcel source) {
            return readRoseLiveStatusItem(source);
        }

        public RoseLiveStatusItem[] newArray(int size) {
            return newRoseLiveStatusItemArray(size);
        }
    };
    private int roseHeadType;//花仙子直播状态栏类型

    public RoseLiveStatusItem() {
    }

    public RoseLiveStatusItem(Parcel in) {
        super(in);
        roseHeadType = in.readInt();
    }

    /**
     * Hands the id to Item's constructor; roseHeadType stays 0 until it is set.
     */
    public RoseLiveStatusItem(String id) {
        super(id);
    }

    public int getRoseHeadType() {
        return this.roseHeadType;
    }

    public void setRoseHeadType(int param) {
        this.roseHeadType = param;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(roseHeadType);
    }
}
