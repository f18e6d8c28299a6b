package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class CyMarks implements Parcelable, Serializable {
    public static final Parcelable.Creator<CyMarks> CREATOR = new Parcelable.Creator<CyMarks>() {
        @Override // android.os.Parcelable.Creator
        public CyMarks createFromParcel(Parcel source) {
            return new CyMarks(source);
        }

        @Override // android.os.Parcelable.Creator
        public CyMarks[] newArray(int size) {
            return new CyMarks[size];
        }
    };
    private static final long serialVersionUID = -2107424418380651943L;
    public String id;
    public CyMarkInfo[] marks;
    public String text;
    public String type;
    public String url;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return StringUtils.safeString(this.text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return StringUtils.safeString(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Replaces a null array with an empty one and stores it, so callers can loop without a null
     * check. A later setMarks(null) brings the null back until the next call.
     */
    public CyMarkInfo[] getMarks() {
        if (this.marks == null) {
            this.marks = new CyMarkInfo[0];
        }
        return this.marks;
    }

    public void setMarks(CyMarkInfo[] marks) {
        this.marks = marks;
    }

    /**
     * A null type, or any value other than "0", gives false. A type of "1" gives false here and
     * true in isImageMode, and a type such as "2" is false in both.
     */
    public boolean isTextMode() {
        return this.type != null && this.type.equals("0");
    }

    public boolean isImageMode() {
        return this.type != null && this.type.equals("1");
    }

    public String getId() {
        return StringUtils.safeString(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return StringUtils.safeString(this.type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public CyMarks() {
    }

    /**
     * createTypedArray reads back the length and elements that writeTypedArray wrote. A null array
     * written by writeToParcel comes back as null, and getMarks covers that case.
     */
    public CyMarks(Parcel parcel) {
        this.id = parcel.readString();
        this.type = parcel.readString();
        this.url = parcel.readString();
        this.text = parcel.readString();
        this.marks = parcel.createTypedArray(CyMarkInfo.CREATOR);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.text);
        // Each mark is written through CyMarkInfo's own writeToParcel with the same flags, and
        // must come last to match the constructor's read order.
        dest.writeTypedArray(this.marks, flags);
    }
}
