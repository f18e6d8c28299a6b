/*
 * Text with a color string, carried both as Serializable and as Parcelable; the Parcel constructor
 * and writeToParcel move the two strings in one fixed order.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 带颜色的一段文字
 */
public class TextInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 29140700584866L;

    public String text;
    public String color;

    public static final Parcelable.Creator<TextInfo> CREATOR = new Parcelable.Creator<TextInfo>() {
        @Override
        public TextInfo createFromParcel(Parcel source) {
            return new TextInfo(source);
        }

        @Override
        public TextInfo[] newArray(int size) {
            return new TextInfo[size];
        }
    };

    public TextInfo() {
    }

    protected TextInfo(Parcel in) {
        // Must read text then color, mirroring writeToParcel; swapping the order on one side alone
        // would swap the two values on arrival.
        text = in.readString();
        color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(color);
    }
}
