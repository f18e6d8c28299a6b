/*
 * Holds a publisher's display data as strings and carries it through a Parcel or Java
 * serialization; PhotoGalleryInfo embeds one. The strings are nickname, icon, desc, intro, quin
 * and a video count kept as text.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Publisher implements Parcelable, Serializable {
    public static final Creator<Publisher> CREATOR = new Creator<Publisher>() {
        public Publisher[] newArray(int i) {
            return new Publisher[i];
        }

        public Publisher createFromParcel(Parcel parcel) {
            return new Publisher(parcel);
        }
    };
    private static final long serialVersionUID = -7411685433141707209L;
    public String desc;
    public String icon;
    public String intro;
    public String nickname;
    public String quin;
    public String videonum;

    public Publisher() {
    }

    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Unlike getDesc, getIcon and getQuin, this passes the field through StringUtils2.nullToEmpty.
     */
    public String getNickname() {
        return StringUtils2.nullToEmpty(this.nickname);
    }

    public String getQuin() {
        return this.quin;
    }

    /**
     * videonum stays text: nullToZero is applied only on read, and setVideonum stores whatever it
     * is given, null included.
     */
    public String getVideonum() {
        return StringUtils2.nullToZero(this.videonum);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQuin(String quin) {
        this.quin = quin;
    }

    public void setVideonum(String videonum) {
        this.videonum = videonum;
    }

    /**
     * Protected and reached through CREATOR; it reads the six strings in the order writeToParcel
     * writes them. intro has no getter or setter here but still travels in both the parcel and
     * serialization.
     */
    protected Publisher(Parcel parcel) {
        this.nickname = parcel.readString();
        this.icon = parcel.readString();
        this.desc = parcel.readString();
        this.intro = parcel.readString();
        this.quin = parcel.readString();
        this.videonum = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.nickname);
        parcel.writeString(this.icon);
        parcel.writeString(this.desc);
        parcel.writeString(this.intro);
        parcel.writeString(this.quin);
        parcel.writeString(this.videonum);
    }
}
