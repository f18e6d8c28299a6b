/*
 * Models a section header with day and night variants of colour and icon strings, plus a name, a
 * title, bnext and the integer num. Outside code builds instances with the public no-arg
 * constructor, where each string starts empty and num starts at zero. Copies made through the
 * parcel carry every field.
 */
package com.tencent.reading.model.pojo.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Section header data for comment lists, with separate day and night colours and icons. The
 * thirteen strings and num go through the parcel.
 */
public class CommentSectionTitleItem implements Parcelable, Serializable {
    private static final long serialVersionUID = 8362136725967559445L;
    /**
     * Every string defaults to empty so that an instance built with the no-arg constructor has no
     * null fields; a null written to the parcel still reads back as null.
     */
    public String bnext = "";
    public String font_color = "";
    public String icron = "";
    public String module_icon = "";
    public String name = "";
    public int num;
    public String night_font_color = "";
    public String night_icron = "";
    public String night_module_icon = "";
    public String night_pre_icon = "";
    public String night_top_icon = "";
    public String pre_icon = "";
    public String title = "";
    public String top_icon = "";

    /**
     * Private, so a parcel becomes an instance only through CREATOR. The thirteen strings and num
     * are read in the same order writeToParcel writes them.
     */
    private CommentSectionTitleItem(Parcel in) {
        this.title = in.readString();
        this.icron = in.readString();
        this.pre_icon = in.readString();
        this.night_icron = in.readString();
        this.night_pre_icon = in.readString();
        this.bnext = in.readString();
        this.name = in.readString();
        this.font_color = in.readString();
        this.night_font_color = in.readString();
        this.module_icon = in.readString();
        this.night_module_icon = in.readString();
        this.top_icon = in.readString();
        this.night_top_icon = in.readString();
        this.num = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order starts with title and icron and ends with the two top icons and num, which
     * is not the declaration order. A new field must be appended at the same position here and in
     * the Parcel constructor, or every later value shifts into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.icron);
        dest.writeString(this.pre_icon);
        dest.writeString(this.night_icron);
        dest.writeString(this.night_pre_icon);
        dest.writeString(this.bnext);
        dest.writeString(this.name);
        dest.writeString(this.font_color);
        dest.writeString(this.night_font_color);
        dest.writeString(this.module_icon);
        dest.writeString(this.night_module_icon);
        dest.writeString(this.top_icon);
        dest.writeString(this.night_top_icon);
        dest.writeInt(this.num);
    }

    public CommentSectionTitleItem() {
    }

    public static final Creator<CommentSectionTitleItem> CREATOR = new Creator<CommentSectionTitleItem>() {
        public CommentSectionTitleItem createFromParcel(Parcel in) {
            return new CommentSectionTitleItem(in);
        }

        public CommentSectionTitleItem[] newArray(int size) {
            return new CommentSectionTitleItem[size];
        }
    };
}
