/*
 * Holds four text fields for a feed card and moves them between Android components as a Parcel, or
 * stores them through Java serialization. The Parcel constructor and writeToParcel must keep the
 * same field order, and toString renders the object as JSON with Gson.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseH5Feed implements Parcelable, Serializable {
    /**
     * Android uses this creator to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RoseH5Feed> CREATOR = new RoseH5FeedCreator();
    private static final long serialVersionUID = 2101715044172440482L;
    String desc;
    String icon;
    String title;
    String url;

    public RoseH5Feed() {
    }

    /**
     * Reads icon, title, desc and url in exactly the order writeToParcel writes them. Reordering
     * either side without the other would put values into the wrong fields.
     */
    public RoseH5Feed(Parcel parcel) {
        this.icon = parcel.readString();
        this.title = parcel.readString();
        this.desc = parcel.readString();
        this.url = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.icon);
        parcel.writeString(this.title);
        parcel.writeString(this.desc);
        parcel.writeString(this.url);
    }

    /**
     * Each getter passes its field through StringUtils2.nullToEmpty, while the setters store
     * whatever they receive, including null.
     */
    public String getIcon() {
        return StringUtils2.nullToEmpty(this.icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(this.desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Gson serializes the fields by reflection, so the JSON reflects the raw fields rather
        // than the getters' output.
        return new Gson().toJson(this);
    }
}
