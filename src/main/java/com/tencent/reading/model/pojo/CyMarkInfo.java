package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class CyMarkInfo implements Parcelable, Serializable {
    /**
     * Android finds this by name to recreate marks, including inside the typed array that CyMarks
     * writes.
     */
    public static final Parcelable.Creator<CyMarkInfo> CREATOR = new Parcelable.Creator<CyMarkInfo>() {
        @Override // android.os.Parcelable.Creator
        public CyMarkInfo createFromParcel(Parcel source) {
            return new CyMarkInfo(source);
        }

        @Override // android.os.Parcelable.Creator
        public CyMarkInfo[] newArray(int size) {
            return new CyMarkInfo[size];
        }
    };
    private static final long serialVersionUID = 2509605095952725570L;
    public String bself;
    public String comment;
    public String ePath;
    public String eOffset;
    public String isOwn;
    public String length;
    public String offset;
    public String pPath;
    public String prise;
    public String sOffset;
    public String sPath;
    public String section;
    public String tid;
    public String text;
    public String type;
    public String xpos;
    public String ypos;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Position values go through safeString and are returned as strings, so numeric conversion is
     * up to the caller.
     */
    public String getXpos() {
        return StringUtils.safeString(this.xpos);
    }

    public String getYpos() {
        return StringUtils.safeString(this.ypos);
    }

    /**
     * Unlike the position getters, the comment count goes through safeNumber.
     */
    public String getComment() {
        return StringUtils.safeNumber(this.comment);
    }

    public String getPrise() {
        return StringUtils.safeNumber(this.prise);
    }

    public CyMarkInfo() {
    }

    /**
     * Must mirror writeToParcel field for field. A mismatch shifts every later string into the
     * wrong field, for example xpos into ypos.
     */
    public CyMarkInfo(Parcel parcel) {
        this.bself = parcel.readString();
        this.tid = parcel.readString();
        this.section = parcel.readString();
        this.comment = parcel.readString();
        this.type = parcel.readString();
        this.length = parcel.readString();
        this.offset = parcel.readString();
        this.prise = parcel.readString();
        this.isOwn = parcel.readString();
        this.text = parcel.readString();
        this.pPath = parcel.readString();
        this.sPath = parcel.readString();
        this.ePath = parcel.readString();
        this.sOffset = parcel.readString();
        this.eOffset = parcel.readString();
        this.xpos = parcel.readString();
        this.ypos = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bself);
        dest.writeString(this.tid);
        dest.writeString(this.section);
        dest.writeString(this.comment);
        dest.writeString(this.type);
        dest.writeString(this.length);
        dest.writeString(this.offset);
        dest.writeString(this.prise);
        dest.writeString(this.isOwn);
        dest.writeString(this.text);
        dest.writeString(this.pPath);
        dest.writeString(this.sPath);
        dest.writeString(this.ePath);
        dest.writeString(this.sOffset);
        dest.writeString(this.eOffset);
        dest.writeString(this.xpos);
        dest.writeString(this.ypos);
    }
}
