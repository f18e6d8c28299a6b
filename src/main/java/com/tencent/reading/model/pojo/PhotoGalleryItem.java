/*
 * Describes one gallery image and carries it through a Parcel or Java serialization. It holds a
 * display url, an origUrl that PhotoGalleryInfo.getGifUrl matches against, pixel width and height,
 * a separate showWidth and showHeight, and a size string.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PhotoGalleryItem implements Parcelable, Serializable {
    public static final Creator<PhotoGalleryItem> CREATOR = new Creator<PhotoGalleryItem>() {
        public PhotoGalleryItem[] newArray(int i) {
            return new PhotoGalleryItem[i];
        }

        public PhotoGalleryItem createFromParcel(Parcel parcel) {
            return new PhotoGalleryItem(parcel);
        }
    };
    private static final long serialVersionUID = 7886242465828720530L;
    public int height;
    public String origUrl;
    public int showHeight;
    public int showWidth;
    public String size;
    public String url;
    public int width;

    public PhotoGalleryItem() {
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * getGifUrl compares its argument with this wrapped value, not with the raw field.
     */
    public String getOrigUrl() {
        return StringUtils2.nullToEmpty(this.origUrl);
    }

    /**
     * size is kept as text and returned through StringUtils2.nullToZero rather than parsed into a
     * number.
     */
    public String getSize() {
        return StringUtils2.nullToZero(this.size);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public int getWidth() {
        return this.width;
    }

    public int getShowWidth() {
        return this.showWidth;
    }

    public int getShowHeight() {
        return this.showHeight;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the same order writeToParcel writes: url, origUrl, the four ints, then size.
     * Swapping two reads of the same type would silently exchange their values.
     */
    public PhotoGalleryItem(Parcel parcel) {
        this.url = parcel.readString();
        this.origUrl = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.showWidth = parcel.readInt();
        this.showHeight = parcel.readInt();
        this.size = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeString(this.origUrl);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.showWidth);
        parcel.writeInt(this.showHeight);
        parcel.writeString(this.size);
    }
}
