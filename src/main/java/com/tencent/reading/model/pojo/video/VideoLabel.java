/*
 * Carries a video's label (a type, a title and a background colour string) and parcels the three
 * strings in one fixed order that the protected constructor reads back. VideoInfo nests it inside
 * its own parcel.
 */
package com.tencent.reading.model.pojo.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 视频标签
 */
public class VideoLabel implements Parcelable, Serializable {

    private static final long serialVersionUID = 7451771327338931536L;

    public static final Parcelable.Creator<VideoLabel> CREATOR = new Parcelable.Creator<VideoLabel>() {
        @Override
        public VideoLabel createFromParcel(Parcel source) {
            return createVideoLabel(source);
        }

        @Override
        public VideoLabel[] newArray(int size) {
            return newVideoLabelArray(size);
        }

        public VideoLabel createVideoLabel(Parcel source) {
            return new VideoLabel(source);
        }

        public VideoLabel[] newVideoLabelArray(int size) {
            return new VideoLabel[size];
        }
    };

    public String type;
    public String title;

    public String bgColor;

    /**
     * Reached through CREATOR. It reads type, title and bgColor in the order writeToParcel writes
     * them, and a null string comes back as null.
     */
    protected VideoLabel(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();

        this.bgColor = in.readString();
    }

    public VideoLabel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);

        dest.writeString(this.bgColor);
    }
}
