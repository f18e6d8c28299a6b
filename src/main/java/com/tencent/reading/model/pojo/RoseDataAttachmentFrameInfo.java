/*
 * Holds a frame image's url and int size. The object can travel as Parcelable or as Serializable,
 * and the two forms are handled separately.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 玫瑰附件的边框图
 */
public class RoseDataAttachmentFrameInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 4679183930702L;

    public String url;
    public int width;
    public int height;

    public static final Parcelable.Creator<RoseDataAttachmentFrameInfo> CREATOR = new Parcelable.Creator<RoseDataAttachmentFrameInfo>() {
        @Override
        public RoseDataAttachmentFrameInfo createFromParcel(Parcel source) {
            return new RoseDataAttachmentFrameInfo(source);
        }

        @Override
        public RoseDataAttachmentFrameInfo[] newArray(int size) {
            return new RoseDataAttachmentFrameInfo[size];
        }
    };

    public RoseDataAttachmentFrameInfo() {
    }

    /**
     * Reads url, width and height in exactly the order writeToParcel writes them. Changing one
     * order without the other shifts every field.
     */
    protected RoseDataAttachmentFrameInfo(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw url, so a null url is still null after the round trip, while getUrl
        // passes it through StringUtils2.nullToEmpty.
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
