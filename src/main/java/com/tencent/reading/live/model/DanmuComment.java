/*
 * Holds the count and the Comment list of one bullet-screen batch. It is parceled as the count
 * followed by a typed list of Comment built through Comment.CREATOR.
 */
package com.tencent.reading.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 弹幕数据
 */
public class DanmuComment implements Parcelable, Serializable {

    private static final long serialVersionUID = 7355513464776317009L;
    /**
     * 弹幕条数
     */
    public long count;

    /**
     * 弹幕数组
     */
    public ArrayList<Comment> barrage;

    public DanmuComment() {}


    /**
     * createTypedArrayList reads back what writeTypedList wrote. A null list written on the other
     * side comes back as null, which getBarrage then replaces with an empty list.
     */
    protected DanmuComment(Parcel in) {
        count = in.readLong();
        barrage = in.createTypedArrayList(Comment.CREATOR);
    }

    public static final Creator<DanmuComment> CREATOR = new Creator<DanmuComment>() {
        @Override
        public DanmuComment createFromParcel(Parcel in) {
            return new DanmuComment(in);
        }

        @Override
        public DanmuComment[] newArray(int size) {
            return new DanmuComment[size];
        }
    };

    /**
     * Returns the stored list itself, so adding to it changes this object's barrage.
     */
    public ArrayList<Comment> getBarrage() {
        if (barrage == null) {
            barrage = new ArrayList<Comment>();
        }
        return barrage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(count);
        dest.writeTypedList(barrage);
    }
}
