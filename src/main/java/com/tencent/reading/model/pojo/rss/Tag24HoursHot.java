/*
 * Carries the text colour, text and icon of a label and can be passed between Android components
 * as a Parcelable or kept as Serializable. The private-protected constructor and writeToParcel
 * must keep the same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Tag24HoursHot implements Parcelable, Serializable {
    private static final long serialVersionUID = 2290877092466733610L;

    public String text_color;
    public String text;
    public String icon;

    public Tag24HoursHot() {
    }

    /**
     * Reads text_color, text and icon in the order writeToParcel wrote them. Changing one order
     * without the other puts values into the wrong fields.
     */
    protected Tag24HoursHot(Parcel in) {
        text_color = in.readString();
        text = in.readString();
        icon = in.readString();
    }

    public static final Parcelable.Creator<Tag24HoursHot> CREATOR = new Parcelable.Creator<Tag24HoursHot>() {
        @Override
        public Tag24HoursHot createFromParcel(Parcel in) {
            return new Tag24HoursHot(in);
        }

        @Override
        public Tag24HoursHot[] newArray(int size) {
            return new Tag24HoursHot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text_color);
        dest.writeString(text);
        dest.writeString(icon);
    }
}
