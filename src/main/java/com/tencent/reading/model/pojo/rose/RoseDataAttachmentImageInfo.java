/*
 * Describes one image of a rose attachment: display and original URLs with their sizes plus GIF
 * details, all kept as strings except the int isGif. Ten fields travel through a Parcel, read and
 * written in the same order. desImageViewWidth, desImageViewHeight and isSmallImage are not
 * written, so on the receiving side they start as 0, 0 and false. Most string getters pass their
 * field through StringUtils2 before returning it, while the setters store values unchanged.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseDataAttachmentImageInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -3515035049100219762L;

    public String url;
    public String width;
    public String height;
    public String origUrl;
    public String origWidth;
    public String origHeight;
    public String gifUrl;
    public String gifSize;
    /**
     * Kept as an int. isGif() counts any value above zero as a GIF, so 1 or 2 give true and 0 or
     * -1 give false.
     */
    public int isGif;
    public String gifStaticUrl;

    /**
     * Target view size and the small-image flag are set through the setters below and are never
     * parcelled.
     */
    public int desImageViewWidth;
    public int desImageViewHeight;

    public boolean isSmallImage;

    public RoseDataAttachmentImageInfo() {
    }

    /**
     * Reads must follow writeToParcel exactly: eight strings, then isGif as an int, then
     * gifStaticUrl. Reading isGif as a string would misalign every later value.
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
        isGif = in.readInt();
        gifStaticUrl = in.readString();
    }

    /**
     * RoseDataAttachment passes this CREATOR to createTypedArrayList when it rebuilds its list and
     * pic fields.
     */
    public static final Creator<RoseDataAttachmentImageInfo> CREATOR = new Creator<RoseDataAttachmentImageInfo>() {
        @Override
        public RoseDataAttachmentImageInfo createFromParcel(Parcel in) {
            return new RoseDataAttachmentImageInfo(in);
        }

        @Override
        public RoseDataAttachmentImageInfo[] newArray(int size) {
            return new RoseDataAttachmentImageInfo[size];
        }
    };

    public String getGifStaticUrl() {
        return StringUtils2.nullToEmpty(gifStaticUrl);
    }

    public int getDesImageViewWidth() {
        return desImageViewWidth;
    }

    public void setDesImageViewWidth(int desImageViewWidth) {
        this.desImageViewWidth = desImageViewWidth;
    }

    public int getDesImageViewHeight() {
        return desImageViewHeight;
    }

    public void setDesImageViewHeight(int desImageViewHeight) {
        this.desImageViewHeight = desImageViewHeight;
    }

    public boolean isSmallImage() {
        return isSmallImage;
    }

    public void setSmallImage(boolean isSmallImage) {
        this.isSmallImage = isSmallImage;
    }

    /**
     * gifSize goes through nullToZero, while the other string getters in this class use
     * nullToEmpty.
     */
    public String getGifSize() {
        return StringUtils2.nullToZero(gifSize);
    }

    public boolean isGif() {
        return isGif > 0;
    }

    public String getGifUrl() {
        return StringUtils2.nullToEmpty(gifUrl);
    }

    public String getWidth() {
        return StringUtils2.nullToEmpty(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return StringUtils2.nullToEmpty(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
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

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setGifSize(String gifSize) {
        this.gifSize = gifSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field, including the single
     * writeInt for isGif.
     */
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
        dest.writeInt(isGif);
        dest.writeString(gifStaticUrl);
    }
}
