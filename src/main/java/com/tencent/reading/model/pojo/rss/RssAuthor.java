/*
 * Holds an author's name and URL so they can be passed between components with Parcel or Java
 * serialization. writeToParcel writes the name, then the URL, and the Parcel constructor reads
 * them back in that order. The getters pass the values through StringUtils.nullToEmpty.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class RssAuthor implements Parcelable, Serializable {

    public String authorName;

    public String authorUrl;

    public static final Parcelable.Creator<RssAuthor> CREATOR = new RssAuthorCreator();

    public RssAuthor() {
        super();
    }

    /**
     * authorName must be read before authorUrl, matching writeToParcel; otherwise the two strings
     * swap.
     */
    public RssAuthor(Parcel parcel) {
        authorName = parcel.readString();
        authorUrl = parcel.readString();
    }


    public String getAuthorName() {
        return StringUtils.nullToEmpty(authorName);
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }


    public String getAuthorUrl() {
        return StringUtils.nullToEmpty(authorUrl);
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(authorName);
        parcel.writeString(authorUrl);
    }
}
