package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class FocusRelationRecommendList implements Parcelable, Serializable {
    public static final Parcelable.Creator<FocusRelationRecommendList> CREATOR = new Parcelable.Creator<FocusRelationRecommendList>() {
        @Override // android.os.Parcelable.Creator
        public FocusRelationRecommendList createFromParcel(Parcel source) {
            return new FocusRelationRecommendList(source);
        }

        @Override // android.os.Parcelable.Creator
        public FocusRelationRecommendList[] newArray(int size) {
            return new FocusRelationRecommendList[size];
        }
    };
    private static final long serialVersionUID = 7869676496572703907L;
    /**
     * Starts as an empty string for instances built with the no-argument constructor. The Parcel
     * constructor and setId can still store null.
     */
    public String id = "";
    public String relationTagname = "";
    public String relationMsg = "";

    public FocusRelationRecommendList() {
    }

    /**
     * Reads id, tag name and message in writeToParcel's order. Swapping any two here would swap
     * their values after a round trip.
     */
    public FocusRelationRecommendList(Parcel parcel) {
        this.id = parcel.readString();
        this.relationTagname = parcel.readString();
        this.relationMsg = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.relationTagname);
        dest.writeString(this.relationMsg);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return StringUtils.safeString(this.id);
    }

    /**
     * Accepts null without a check, so getId is the way to read this value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getRelationTagname() {
        return StringUtils.safeString(this.relationTagname);
    }

    public void setRelationTagname(String relationTagname) {
        this.relationTagname = relationTagname;
    }

    public String getRelationMsg() {
        return StringUtils.safeString(this.relationMsg);
    }

    public void setRelationMsg(String relationMsg) {
        this.relationMsg = relationMsg;
    }
}
