/*
 * Holds a radio item's stream URL, time and play state, passed on as a Parcelable or stored
 * through Java serialization. All three fields, playState included, go into the Parcel in the
 * order url, time, playState, and the Parcel constructor reads them back in that same order.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Radio implements Parcelable, Serializable {

    public static final Creator<Radio> CREATOR = new Creator<Radio>() {
        public Radio readRadio(Parcel source) {
            return new Radio(source);
        }

        public Radio[] newRadioArray(int size) {
            return new Radio[size];
        }

        public Radio createFromParcel(Parcel source) {
            return readRadio(source);
        }

        public Radio[] newArray(int size) {
            return newRadioArray(size);
        }
    };
    private static final long serialVersionUID = -4219323520263662284L;
    public String playState;
    public String url;
    public String time;

    public Radio() {
    }

    /**
     * The read order must stay in step with writeToParcel, because a Parcel carries values by
     * position rather than by name.
     */
    public Radio(Parcel in) {
        url = in.readString();
        time = in.readString();
        playState = in.readString();
    }

    public String getPlayState() {
        return StringUtils2.nullToEmpty(playState);
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Unlike the other getters, a null time goes through nullToZero rather than nullToEmpty.
     */
    public String getTime() {
        return StringUtils2.nullToZero(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(time);
        dest.writeString(playState);
    }
}
