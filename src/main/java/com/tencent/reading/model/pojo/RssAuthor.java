/*
 * Pairs an author's name with a URL string and moves the pair across Android Parcels, writing and
 * reading authorName then authorUrl in that fixed order. Getters pass each field through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

/**
 * Implements only Parcelable, not Serializable, so passing an instance to ObjectOutputStream fails
 * with NotSerializableException.
 */
public class RssAuthor implements Parcelable {
    public static final Parcelable.Creator<RssAuthor> CREATOR = new RssAuthorCreator();

    private String authorName;
    private String authorUrl;

    public RssAuthor() {
        super();
    }

    public RssAuthor(Parcel in) {
        this.authorName = in.readString();
        this.authorUrl = in.readString();
    }

    public String getAuthorName() {
        return StringUtils2.nullToEmpty(authorName);
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorUrl() {
        return StringUtils2.nullToEmpty(authorUrl);
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authorName);
        dest.writeString(this.authorUrl);
    }

}
