/*
 * Describes a block by seven strings (type, title, two icon strings, two color strings and a more
 * string) and carries them across Android Parcels and Java serialization. Getters pass each field
 * through StringUtils2.nullToEmpty, while writeToParcel sends the raw fields.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssBlock implements Parcelable, Serializable {
    /**
     * The value -1L ties serialized data to this class; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1L;
    public static final Parcelable.Creator<RssBlock> CREATOR = new RssBlockCreator();

    private String type;

    private String title;

    private String sicon;

    private String sicon_n;

    private String color;

    private String color_n;

    private String more;

    public RssBlock() {
        super();
    }

    /**
     * The seven reads follow the write order in writeToParcel one to one. Because every field is a
     * String, a mismatch would not throw; it would silently put, for example, the color value into
     * sicon_n.
     */
    public RssBlock(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.sicon = in.readString();
        this.sicon_n = in.readString();
        this.color = in.readString();
        this.color_n = in.readString();
        this.more = in.readString();
    }

    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSicon() {
        return StringUtils2.nullToEmpty(sicon);
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }

    public String getSicon_n() {
        return StringUtils2.nullToEmpty(sicon_n);
    }

    public void setSicon_n(String sicon_n) {
        this.sicon_n = sicon_n;
    }

    public String getColor() {
        return StringUtils2.nullToEmpty(color);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor_n() {
        return StringUtils2.nullToEmpty(color_n);
    }

    public void setColor_n(String color_n) {
        this.color_n = color_n;
    }

    public String getMore() {
        return StringUtils2.nullToEmpty(more);
    }

    public void setMore(String more) {
        this.more = more;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written as stored, so a null field arrives as null on the reading side, and
        // only the getters replace it with the helper's value.
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.sicon);
        dest.writeString(this.sicon_n);
        dest.writeString(this.color);
        dest.writeString(this.color_n);
        dest.writeString(this.more);

    }

}
