/*
 * Carries a link made of six string fields that can cross component boundaries as a Parcel or be
 * stored through Java serialization. Most getters apply nullToEmpty and then trim, so callers
 * compare against normalized strings. getEnable_slide is the exception and returns the raw field.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseLink implements Parcelable, Serializable {
    public static final Parcelable.Creator<RoseLink> CREATOR = new RoseLinkCreator();
    private static final long serialVersionUID = 2527502732819884402L;
    private String desc;
    private String enable_slide;
    private String is_open_browser;
    private String news_id;
    private String type;
    private String url;

    public RoseLink() {
    }

    /**
     * The read order here is type, url, news_id, desc, is_open_browser, enable_slide, and it must
     * stay identical to writeToParcel.
     */
    public RoseLink(Parcel parcel) {
        this.type = parcel.readString();
        this.url = parcel.readString();
        this.news_id = parcel.readString();
        this.desc = parcel.readString();
        this.is_open_browser = parcel.readString();
        this.enable_slide = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        // Surrounding whitespace is removed, so a desc of "  text " comes back as "text".
        return StringUtils2.nullToEmpty(this.desc).trim();
    }

    public String getEnable_slide() {
        // Unlike the other getters, this returns the stored value untouched, so the result can be
        // null or padded with whitespace.
        return this.enable_slide;
    }

    public String getIs_open_browser() {
        return StringUtils2.nullToEmpty(this.is_open_browser).trim();
    }

    public String getNews_id() {
        return StringUtils2.nullToEmpty(this.news_id).trim();
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type).trim();
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url).trim();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable_slide(String enable_slide) {
        this.enable_slide = enable_slide;
    }

    public void setIs_open_browser(String is_open_browser) {
        this.is_open_browser = is_open_browser;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in the same order the Parcel constructor reads. A new field must be added at the
        // same position on both sides.
        parcel.writeString(this.type);
        parcel.writeString(this.url);
        parcel.writeString(this.news_id);
        parcel.writeString(this.desc);
        parcel.writeString(this.is_open_browser);
        parcel.writeString(this.enable_slide);
    }
}
