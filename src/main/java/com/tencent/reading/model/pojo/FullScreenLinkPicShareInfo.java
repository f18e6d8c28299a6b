/*
 * Share details carried by full-screen items: title, long title, abstract, thumbnail and URL. The
 * object can be rebuilt from a Parcel and written back to one in a fixed field order. Getters
 * return the fields through StringUtils2.nullToEmpty, and toString renders the object as JSON.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FullScreenLinkPicShareInfo implements Parcelable, Serializable {
    /**
     * The JSON key "abstract" is a reserved word in Java, so the annotation binds that key to this
     * field.
     */
    @JSONField(name = "abstract")
    public String bstract;
    public String longTitle;
    public String thumbnails_qqnews;
    public String title;
    public String url;
    /**
     * Creator used by Android, and by the readParcelable calls in the link and surprise items, to
     * rebuild this object.
     */
    public static final Parcelable.Creator<FullScreenLinkPicShareInfo> CREATOR = new Parcelable.Creator() {
        public FullScreenLinkPicShareInfo[] createArray(int i) {
            return new FullScreenLinkPicShareInfo[i];
        }

        public FullScreenLinkPicShareInfo readFromParcel(Parcel parcel) {
            return new FullScreenLinkPicShareInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return createArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }
    };
    private static final long serialVersionUID = -7875717149903012567L;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public FullScreenLinkPicShareInfo() {
    }

    /**
     * Reads title, longTitle, bstract, thumbnails_qqnews and url in that order. This must match
     * writeToParcel field for field, or the values shift into the wrong fields.
     */
    protected FullScreenLinkPicShareInfo(Parcel parcel) {
        this.title = parcel.readString();
        this.longTitle = parcel.readString();
        this.bstract = parcel.readString();
        this.thumbnails_qqnews = parcel.readString();
        this.url = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.longTitle);
        parcel.writeString(this.bstract);
        parcel.writeString(this.thumbnails_qqnews);
        parcel.writeString(this.url);
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public String getLongTitle() {
        return StringUtils2.nullToEmpty(this.longTitle);
    }

    /**
     * Reads the field bound to the JSON key "abstract".
     */
    public String getBstract() {
        return StringUtils2.nullToEmpty(this.bstract);
    }

    public String getThumbnails_qqnews() {
        return StringUtils2.nullToEmpty(this.thumbnails_qqnews);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public void setBstract(String bstract) {
        this.bstract = bstract;
    }

    public void setThumbnails_qqnews(String thumbnails_qqnews) {
        this.thumbnails_qqnews = thumbnails_qqnews;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
