/*
 * Holds a local video path, a vid, an image, a task key and two ints for state and percent. The
 * record is changed through setters and copied across components by Parcel or Java serialization.
 * String getters pass through StringUtils2.nullToEmpty, and the ints stay 0 until set. Only
 * localVideoPath is public; the other fields go through accessors.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class UpVideoInCommInfo implements Parcelable, Serializable {
    public static final Creator<UpVideoInCommInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return createFromParcelTyped(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayTyped(size);
        }

        public UpVideoInCommInfo createFromParcelTyped(Parcel in) {
            return new UpVideoInCommInfo(in);
        }

        public UpVideoInCommInfo[] newArrayTyped(int size) {
            return new UpVideoInCommInfo[size];
        }
    };
    private static final long serialVersionUID = -5870270236720749575L;
    private String img;
    public String localVideoPath;
    private String taskKey;
    /**
     * Stored as passed to setUpPercent; this class applies no range check, so a value such as 150
     * or -1 is kept and parcelled unchanged.
     */
    private int upPercent;
    /**
     * Plain int code set through setUpVideoState; this class defines no meaning for its values and
     * gives every new instance 0.
     */
    private int upVideoState;
    private String vid;

    public UpVideoInCommInfo() {
    }

    /**
     * Four strings, then upVideoState, then upPercent, mirroring writeToParcel; both ints share a
     * type, so swapping them would not fail but would exchange state and percent.
     */
    public UpVideoInCommInfo(Parcel in) {
        this.localVideoPath = in.readString();
        this.vid = in.readString();
        this.img = in.readString();
        this.taskKey = in.readString();
        this.upVideoState = in.readInt();
        this.upPercent = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImg() {
        return StringUtils2.nullToEmpty(this.img);
    }

    public String getLocalVideoPath() {
        return StringUtils2.nullToEmpty(this.localVideoPath);
    }

    public String getTaskKey() {
        return StringUtils2.nullToEmpty(this.taskKey);
    }

    public int getUpPercent() {
        return this.upPercent;
    }

    public int getUpVideoState() {
        return this.upVideoState;
    }

    public String getVid() {
        return StringUtils2.nullToEmpty(this.vid);
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setUpPercent(int upPercent) {
        this.upPercent = upPercent;
    }

    public void setUpVideoState(int status) {
        this.upVideoState = status;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Writes the order the Parcel constructor reads; a field added here must also be read at the
     * same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localVideoPath);
        dest.writeString(this.vid);
        dest.writeString(this.img);
        dest.writeString(this.taskKey);
        dest.writeInt(this.upVideoState);
        dest.writeInt(this.upPercent);
    }
}
