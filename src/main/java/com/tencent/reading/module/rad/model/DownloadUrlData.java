/*
 * Two strings, clickid and dstlink, packaged as a Parcelable and Serializable value;
 * DownloadUrlInfo carries it as its data payload.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DownloadUrlData implements Parcelable, Serializable {

    public static final Creator<DownloadUrlData> CREATOR = new Creator<DownloadUrlData>() {
        @Override
        public DownloadUrlData createFromParcel(Parcel in) {
            return new DownloadUrlData(in);
        }

        @Override
        public DownloadUrlData[] newArray(int size) {
            return new DownloadUrlData[size];
        }
    };

    private static final long serialVersionUID = -7148745870912075125L;
    public String clickid;
    public String dstlink;

    public DownloadUrlData() {
    }

    /**
     * Reads clickid and then dstlink, the same order writeToParcel uses. Swapping either side
     * would silently exchange the two values.
     */
    protected DownloadUrlData(Parcel in) {
        clickid = in.readString();
        dstlink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clickid);
        dest.writeString(dstlink);
    }
}
