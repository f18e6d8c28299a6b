/*
 * A link ad entry with title, icon, URL, id and spread_id, parceled as five strings and also
 * Java-serializable.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LinkAdInfo implements Parcelable, Serializable {
    public static final Creator<LinkAdInfo> CREATOR = new Creator<LinkAdInfo>() {
        @Override
        public LinkAdInfo createFromParcel(Parcel in) {
            return new LinkAdInfo(in);
        }

        @Override
        public LinkAdInfo[] newArray(int size) {
            return new LinkAdInfo[size];
        }
    };
    private static final long serialVersionUID = -8197178996728951473L;

    public String title;
    public String icon;
    public String url;
    public String id;
    public String spread_id;

    public LinkAdInfo() {
    }

    /**
     * Reads icon before title, matching writeToParcel rather than the field declaration order.
     * Both sides must keep the same sequence, or the strings land in the wrong fields.
     */
    public LinkAdInfo(Parcel in) {
        icon = in.readString();
        title = in.readString();
        url = in.readString();
        id = in.readString();
        spread_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(spread_id);
    }
}
