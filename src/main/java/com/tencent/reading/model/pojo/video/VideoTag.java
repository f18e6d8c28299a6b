/*
 * Carries a video tag's id and name by Parcel and by Java serialization. CREATOR passes the Parcel
 * to the protected constructor, which reads tagid and then tagname in the order writeToParcel
 * writes them. Getters pass each field through StringUtils2.nullToEmpty, while setters store the
 * given value unchanged, including null.
 */
package com.tencent.reading.model.pojo.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 视频标签
 */
public class VideoTag implements Parcelable, Serializable {
    private static final long serialVersionUID = 26240037713307L;

    public String tagid;
    public String tagname;

    public static final Parcelable.Creator<VideoTag> CREATOR = new Parcelable.Creator<VideoTag>() {
        @Override
        public VideoTag createFromParcel(Parcel source) {
            return new VideoTag(source);
        }

        @Override
        public VideoTag[] newArray(int size) {
            return new VideoTag[size];
        }
    };

    public VideoTag() {
    }

    /**
     * Order must match writeToParcel; swapping these two reads would exchange id and name after a
     * round trip.
     */
    protected VideoTag(Parcel in) {
        tagid = in.readString();
        tagname = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagid);
        dest.writeString(tagname);
    }

    public String getTagid() {
        return StringUtils2.nullToEmpty(tagid);
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return StringUtils2.nullToEmpty(tagname);
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }
}
