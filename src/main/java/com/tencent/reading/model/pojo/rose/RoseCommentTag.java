/*
 * Holds a comment tag's color and text strings and carries them through both Android Parcel and
 * Java serialization. The Parcel constructor reads the two strings in the order writeToParcel
 * writes them. The getters return each field through StringUtils.nullToEmpty instead of returning
 * it raw.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class RoseCommentTag implements Parcelable, Serializable {

    private static final long serialVersionUID = 1857772735969355720L;

    public String color;

    public String text;

    public static final Parcelable.Creator<RoseCommentTag> CREATOR = new RoseCommentTagCreator();

    public RoseCommentTag() {
        super();
    }

    /**
     * The read order must match writeToParcel: color first, then text. Swapping either side would
     * swap the two values after unparceling.
     */
    public RoseCommentTag(Parcel parcel) {
        this.color = parcel.readString();
        this.text = parcel.readString();
    }

    public String getColor() {
        return StringUtils.nullToEmpty(color);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getText() {
        return StringUtils.nullToEmpty(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.color);
        parcel.writeString(this.text);
    }

}
