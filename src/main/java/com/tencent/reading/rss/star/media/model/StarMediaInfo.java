/*
 * Carries one star media account's profile data (ids, name, banner, icon with its size,
 * description and its colour, type, post count) between Android components as a Parcelable, and
 * through Java serialization as a Serializable. The Parcel constructor and writeToParcel must
 * handle the fields in the same order and with the same types. That order puts postsCount before
 * icon_width, icon_height and media_type, which is not the order the fields are declared in.
 */
package com.tencent.reading.rss.star.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StarMediaInfo implements Parcelable, Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field set is unchanged; altering
     * fields without keeping this value compatible breaks deserialization of stored data.
     */
    private static final long serialVersionUID = -3630515251956337095L;

    /**
     * 号id
     */
    public String chlid;
    /**
     * 号名称
     */
    public String chlname;
    /**
     * banner
     */
    public String banner;
    /**
     * 头像地址
     */
    public String star_icon;

    /**
     * 号介绍
     */
    public String star_desc;
    /**
     * 号类型
     */
    public int media_type;

    /**
     * 头像宽度
     */
    public int icon_width;

    /**
     * 头像高度
     */
    public int icon_height;

    public int postsCount;

    /**
     * 号描述字体颜色
     */
    public String star_desc_color;

    /**
     * Reads in exactly the order writeToParcel writes: five strings, then four ints, then one
     * string; swapping any two reads would shift every later value.
     */
    protected StarMediaInfo(Parcel in) {
        chlid = in.readString();
        chlname = in.readString();
        banner = in.readString();
        star_icon = in.readString();
        star_desc = in.readString();
        postsCount = in.readInt();
        icon_width = in.readInt();
        icon_height = in.readInt();
        media_type = in.readInt();
        star_desc_color = in.readString();
    }

    public StarMediaInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chlid);
        dest.writeString(chlname);
        dest.writeString(banner);
        dest.writeString(star_icon);
        dest.writeString(star_desc);
        dest.writeInt(postsCount);
        dest.writeInt(icon_width);
        dest.writeInt(icon_height);
        dest.writeInt(media_type);
        dest.writeString(star_desc_color);
    }

    /**
     * Lets Parcelable consumers rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<StarMediaInfo> CREATOR = new Creator<StarMediaInfo>() {
        @Override
        public StarMediaInfo createFromParcel(Parcel in) {
            return new StarMediaInfo(in);
        }

        @Override
        public StarMediaInfo[] newArray(int size) {
            return new StarMediaInfo[size];
        }
    };
}
