/*
 * Carries one video's fields inherited from VideoValue plus its own duration and playback
 * position, and moves them through Android Parcels. writeToParcel writes ten strings and then the
 * broadcast object, and the Parcel constructor reads them back in that same order. CREATOR is the
 * static factory Android looks up when it rebuilds a Parcelable from a Parcel.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.video.VideoValue;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

public class VideoInfo extends VideoValue implements Parcelable {
    public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();
    private static final long serialVersionUID = -997823544916877047L;
    /**
     * Not written to or read from the Parcel, so a copy rebuilt from a Parcel starts at 0 whatever
     * the sender held.
     */
    private int curPosition;
    private String duration;

    public String getDuration() {
        return StringUtils2.nullToEmpty(this.duration);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCurPosition() {
        return this.curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public VideoInfo() {
    }

    /**
     * Parcel data carries no field names, so reads must follow writeToParcel slot for slot;
     * swapping two lines here shifts every later value into the wrong field.
     */
    public VideoInfo(Parcel parcel) {
        this.videosourcetype = parcel.readString();
        this.playmode = parcel.readString();
        this.playurl = parcel.readString();
        this.vid = parcel.readString();
        this.desc = parcel.readString();
        this.img = parcel.readString();
        this.bigimg = parcel.readString();
        this.width = parcel.readString();
        this.height = parcel.readString();
        this.duration = parcel.readString();
        // readSerializable returns Object, so the cast only holds if the matching slot in
        // writeToParcel wrote a BroadCast.
        this.broadcast = (BroadCast) parcel.readSerializable();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videosourcetype);
        dest.writeString(this.playmode);
        dest.writeString(this.playurl);
        dest.writeString(this.vid);
        dest.writeString(this.desc);
        dest.writeString(this.img);
        dest.writeString(this.bigimg);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.duration);
        dest.writeSerializable(this.broadcast);
    }
}
