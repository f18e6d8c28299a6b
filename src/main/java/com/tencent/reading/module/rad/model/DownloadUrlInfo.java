/*
 * Pairs an int ret with a nested DownloadUrlData payload and parcels them in that order: the int
 * first, then the payload.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DownloadUrlInfo implements Parcelable, Serializable {

    public static final Creator<DownloadUrlInfo> CREATOR = new Creator<DownloadUrlInfo>() {
        @Override
        public DownloadUrlInfo createFromParcel(Parcel in) {
            return new DownloadUrlInfo(in);
        }

        @Override
        public DownloadUrlInfo[] newArray(int size) {
            return new DownloadUrlInfo[size];
        }
    };

    private static final long serialVersionUID = -9163640968875148791L;
    public int ret;
    public DownloadUrlData data;

    public DownloadUrlInfo() {

    }

    protected DownloadUrlInfo(Parcel in) {
        ret = in.readInt();
        // Uses DownloadUrlData's class loader so the nested object can be recreated. A null data
        // written by writeParcelable comes back as null.
        data = in.readParcelable(DownloadUrlData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeParcelable(data, flags);
    }
}
