/*
 * Holds four optional text-style strings and carries them across Android Parcels and Java
 * serialization. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them: pre, end, weight, show. Getters pass each stored value through
 * StringUtils2.nullToEmpty, while setters and writeToParcel use the raw field.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseTxtStyle implements Parcelable, Serializable {
    /**
     * CREATE and CREATOR refer to one creator instance. Android's Parcelable lookup uses the field
     * named CREATOR, so that name must stay.
     */
    public static final Parcelable.Creator<RoseTxtStyle> CREATE = new RoseTxtStyleCreator();
    public static final Parcelable.Creator<RoseTxtStyle> CREATOR = CREATE;

    private static final long serialVersionUID = -1593860544618889918L;

    /** 最前面的一段文字 */
    private String pre;

    private String end;

    /** 加粗,0/1 */
    private String weight;

    /** 是否显示,0/1 */
    private String show;


    public RoseTxtStyle() {
        super();
    }

    /**
     * Reads must mirror writeToParcel exactly; adding or reordering a field on one side only
     * shifts every later value into the wrong field.
     */
    public RoseTxtStyle(Parcel in) {
        this.pre = in.readString();
        this.end = in.readString();
        this.weight = in.readString();
        this.show = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pre);
        dest.writeString(this.end);
        dest.writeString(this.weight);
        dest.writeString(this.show);
    }

    public String getPre() {
        return StringUtils2.nullToEmpty(pre);
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getEnd() {
        return StringUtils2.nullToEmpty(end);
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getWeight() {
        return StringUtils2.nullToEmpty(weight);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShow() {
        return StringUtils2.nullToEmpty(show);
    }

    public void setShow(String show) {
        this.show = show;
    }

}
