/*
 * Holds an ad's exposure, click, play and auto-play tracking URL lists and carries them between
 * components, either as a Parcelable or through Java serialization. writeToParcel writes the four
 * lists in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.tencent.reading.module.rad.report.mma.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MMAInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 8374010373907752052L;

    /**
     * 曝光URL
     */
    public List<String> exposure_link;
    /**
     * 点击URL
     */
    public List<String> click_link;
    /**
     * 播放URL
     */
    public List<String> play_link;

    public List<String> auto_play_link;

    public MMAInfo() {
    }

    /**
     * Each list is allocated before reading because readStringList fills an existing list, so a
     * rebuilt object never holds a null list. Reordering these reads against writeToParcel would
     * swap the link types.
     */
    protected MMAInfo(Parcel in) {
        this.exposure_link = new ArrayList<>();
        this.click_link = new ArrayList<>();
        this.play_link = new ArrayList<>();
        this.auto_play_link = new ArrayList<>();
        in.readStringList(this.exposure_link);
        in.readStringList(this.click_link);
        in.readStringList(this.play_link);
        in.readStringList(this.auto_play_link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.exposure_link);
        dest.writeStringList(this.click_link);
        dest.writeStringList(this.play_link);
        dest.writeStringList(this.auto_play_link);
    }

    public static final Creator<MMAInfo> CREATOR = new Creator<MMAInfo>() {

        @Override
        public MMAInfo createFromParcel(Parcel source) {
            return new MMAInfo(source);
        }

        @Override
        public MMAInfo[] newArray(int size) {
            return new MMAInfo[size];
        }
    };
}
