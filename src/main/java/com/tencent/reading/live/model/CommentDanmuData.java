/*
 * Wraps one bullet-screen response: a return code, a refresh interval, the comment list, a default
 * text and a forbid flag. Only ret, update_interval, default_barrage and forbid_barrage travel
 * through a Parcel. A copy rebuilt from a Parcel therefore has null comments until getComments
 * creates an empty DanmuComment.
 */
package com.tencent.reading.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommentDanmuData implements Parcelable, Serializable {

    private static final long serialVersionUID = -4117499299240180930L;
    public int ret;
    /**
     * 更新时间间隔
     */
    public long update_interval;

    /**
     * 弹幕数据
     */
    public DanmuComment comments;

    /**
     * 默认弹幕
     */
    public String default_barrage;

    /**
     * "forbid_barrage":"0"
     */
    public String forbid_barrage = "0";

    public CommentDanmuData() {}

    /**
     * Must mirror writeToParcel, reading ret, update_interval, default_barrage and forbid_barrage
     * in that order.
     */
    protected CommentDanmuData(Parcel parcel) {
        ret = parcel.readInt();
        update_interval = parcel.readLong();
        default_barrage = parcel.readString();
        forbid_barrage = parcel.readString();
    }

    public static final Creator<CommentDanmuData> CREATOR = new Creator<CommentDanmuData>() {
        @Override
        public CommentDanmuData createFromParcel(Parcel in) {
            return new CommentDanmuData(in);
        }

        @Override
        public CommentDanmuData[] newArray(int size) {
            return new CommentDanmuData[size];
        }
    };

    /**
     * Creates and stores an empty DanmuComment on first call, so callers get a non-null object and
     * later calls return the same instance.
     */
    public DanmuComment getComments() {
        if (comments == null) {
            comments = new DanmuComment();
        }
        return comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeLong(update_interval);
        dest.writeString(default_barrage);
        dest.writeString(forbid_barrage);
    }
}
