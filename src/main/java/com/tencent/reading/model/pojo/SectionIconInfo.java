/*
 * Describes an icon by URL, width and height, supports both Parcel and Java serialization, and
 * offers a check for whether the icon is usable.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class SectionIconInfo implements Parcelable, Serializable {
    public static final Creator<SectionIconInfo> CREATOR = new Creator() {
        public SectionIconInfo createFromParcel(Parcel parcel) {
            return new SectionIconInfo(parcel);
        }

        public SectionIconInfo[] newArray(int i) {
            return new SectionIconInfo[i];
        }
    };
    private static final long serialVersionUID = -7476921388232590086L;
    public int height;
    /**
     * Starts as "" rather than null, though parcel or JSON input can still set it to null.
     */
    public String url = "";
    public int width;

    public SectionIconInfo() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads url, width, height in the same order writeToParcel writes them. Both methods must
     * change together.
     */
    protected SectionIconInfo(Parcel parcel) {
        this.url = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public String toString() {
        return "SectionIconInfo{url='" + this.url + '\'' + ", width=" + this.width + ", height=" + this.height + '}';
    }

    /**
     * Requires a non-empty url and both dimensions above zero. For example, a URL with width 0
     * gives false, and so does the default empty instance.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.url) && this.height > 0 && this.width > 0;
    }
}
