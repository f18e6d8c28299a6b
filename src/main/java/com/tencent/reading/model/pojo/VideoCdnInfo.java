/*
 * Holds a list of URLs and a long expire_at value, passed by Parcel or Java serialization. The
 * Parcel constructor reads the long first and then the string list, matching writeToParcel.
 * getUrls returns the field as stored, so callers may receive null.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class VideoCdnInfo implements Parcelable, Serializable {
    /**
     * Raw Creator whose Object-returning overrides delegate to typed helpers that build
     * VideoCdnInfo objects.
     */
    public static final Creator<VideoCdnInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return createFromParcelTyped(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayTyped(size);
        }

        public VideoCdnInfo createFromParcelTyped(Parcel in) {
            return new VideoCdnInfo(in);
        }

        public VideoCdnInfo[] newArrayTyped(int size) {
            return new VideoCdnInfo[size];
        }
    };
    private static final long serialVersionUID = -3749224950320471323L;
    public long expire_at;
    public List<String> urls;

    public VideoCdnInfo() {
    }

    /**
     * A null list written by writeStringList is read back as null, so a null urls survives a
     * parcel round trip.
     */
    protected VideoCdnInfo(Parcel in) {
        this.expire_at = in.readLong();
        this.urls = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getExpire_at() {
        return this.expire_at;
    }

    public List<String> getUrls() {
        return this.urls;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.expire_at);
        dest.writeStringList(this.urls);
    }
}
