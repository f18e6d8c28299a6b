/*
 * Describes one attached image as strings: a display URL and size, the original image's URL and
 * size, and a GIF URL and size. It is parceled field by field and read back by the Parcel
 * constructor in the same order. Getters return the field after a StringUtils2 helper rather than
 * the raw value.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseDataAttachmentImageInfo implements Parcelable,
        Serializable {
    private static final long serialVersionUID = -3515035049100219762L;
    public static final Parcelable.Creator<RoseDataAttachmentImageInfo> CREATOR = new RoseDataAttachmentImageInfoCreator();
    private String url;
    private String width;
    private String height;
    private String origUrl;
    private String origWidth;
    private String origHeight;
    private String gifUrl;
    private String gifSize;

    public RoseDataAttachmentImageInfo() {
    }

    /**
     * Reads the eight strings in the same order writeToParcel writes them; reordering either side
     * alone shifts every later value into the wrong field.
     */
    public RoseDataAttachmentImageInfo(Parcel in) {
        url = in.readString();
        width = in.readString();
        height = in.readString();
        origUrl = in.readString();
        origWidth = in.readString();
        origHeight = in.readString();
        gifUrl = in.readString();
        gifSize = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(origUrl);
        dest.writeString(origWidth);
        dest.writeString(origHeight);
        dest.writeString(gifUrl);
        dest.writeString(gifSize);
    }

    /**
     * The dimensions stay strings; none of the getters here parse them.
     */
    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeight() {
        return StringUtils2.nullToEmpty(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return StringUtils2.nullToEmpty(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getOrigUrl() {
        return StringUtils2.nullToEmpty(origUrl);
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getOrigWidth() {
        return StringUtils2.nullToEmpty(origWidth);
    }

    public void setOrigWidth(String origWidth) {
        this.origWidth = origWidth;
    }

    public String getOrigHeight() {
        return StringUtils2.nullToEmpty(origHeight);
    }

    public void setOrigHeight(String origHeight) {
        this.origHeight = origHeight;
    }

    public String getGifUrl() {
        return StringUtils2.nullToEmpty(gifUrl);
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    /**
     * Only gifSize goes through nullToZero; the other seven getters use nullToEmpty.
     */
    public String getGifSize() {
        return StringUtils2.nullToZero(gifSize);
    }

    public void setGifSize(String gifSize) {
        this.gifSize = gifSize;
    }
}
