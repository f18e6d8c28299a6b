/*
 * Describes a broadcast slot by URL, start time, end time and program id, passed around as
 * Parcelable or Serializable. The parcel holds four strings, url, starttime, endtime and progid,
 * and the Parcel constructor reads them in that sequence. Getters pass fields through StringUtils2
 * helpers, and isAvailable depends on the program id alone.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class BroadCast implements Parcelable, Serializable {
    public static final Creator<BroadCast> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return arrayOf(size);
        }

        public BroadCast fromParcel(Parcel parcel) {
            return new BroadCast(parcel);
        }

        public BroadCast[] arrayOf(int size) {
            return new BroadCast[size];
        }
    };
    private static final long serialVersionUID = -3402124084613117541L;
    public String endtime;
    public String progid;
    public String starttime;
    public String url;

    public BroadCast() {
    }

    /**
     * Shallow copy of four String references; Strings are immutable, so neither copy can change
     * the other's text. A null argument throws NullPointerException.
     */
    public BroadCast(BroadCast broadCast) {
        this.url = broadCast.url;
        this.starttime = broadCast.starttime;
        this.endtime = broadCast.endtime;
        this.progid = broadCast.progid;
    }

    public BroadCast(Parcel parcel) {
        this.url = parcel.readString();
        this.starttime = parcel.readString();
        this.endtime = parcel.readString();
        this.progid = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getEndTime() {
        return StringUtils2.nullToZero(this.endtime);
    }

    public String getProgid() {
        return StringUtils2.nullToEmpty(this.progid);
    }

    public String getStartTime() {
        return StringUtils2.nullToZero(this.starttime);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public boolean isAvailable() {
        // True only when getProgid returns a non-empty string; url and the two times play no part.
        return getProgid().length() > 0;
    }

    /**
     * Setters exist for url and the two times but not progid, which is set only through the public
     * field, the copy constructor or a parcel.
     */
    public void setEndTime(String endtime) {
        this.endtime = endtime;
    }

    public void setStartTime(String starttime) {
        this.starttime = starttime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeString(this.starttime);
        parcel.writeString(this.endtime);
        parcel.writeString(this.progid);
    }
}
