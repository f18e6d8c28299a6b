/*
 * Carries one photo gallery's data (id strings, two int flags, pages of PhotoGalleryItem arrays, a
 * separate GIF item array with its count, a video, a publisher and tags) and moves it between
 * Android components as a Parcelable or through Java serialization. The getters for gif_photos,
 * photos and video replace a null field with an empty value and store it, so once a getter has run
 * that field is non-null. getGifUrl builds on getGif_photos to map an original URL to a display
 * URL. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.pojo.video.VideoTag;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.ParcelUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoGalleryInfo implements Parcelable, Serializable {
    public static final Creator<PhotoGalleryInfo> CREATOR = new Creator<PhotoGalleryInfo>() {
        public PhotoGalleryInfo[] newArray(int i) {
            return new PhotoGalleryInfo[i];
        }

        public PhotoGalleryInfo createFromParcel(Parcel parcel) {
            return new PhotoGalleryInfo(parcel);
        }
    };
    private static final long serialVersionUID = 6417355770859355026L;
    public String egid;
    public String eid;
    public String gifCount;
    public PhotoGalleryItem[] gif_photos;
    public int hasMorePics;
    public int openSupport;
    public ArrayList<PhotoGalleryItem[]> photos;
    public Publisher publisher;
    public VideoTag[] tags;
    public VideoInfo video;

    public PhotoGalleryInfo() {
    }

    public String getGifCount() {
        return this.gifCount;
    }

    /**
     * Returns the url of the first non-null GIF item whose origUrl equals str. It returns an empty
     * string when str is null or empty, the array is empty, or nothing matches. For example, with
     * items {origUrl "a", url "b"} and {origUrl "c", url "d"}, getGifUrl("c") returns "d".
     */
    public String getGifUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Going through the getter stores an empty array into gif_photos when it was null, so even
        // a lookup changes the field.
        PhotoGalleryItem[] gif_photos = getGif_photos();
        if (ArrayUtils.isArrayEmpty(gif_photos)) {
            return "";
        }
        String str2 = "";
        for (PhotoGalleryItem photoGalleryItem : gif_photos) {
            if (photoGalleryItem != null && TextUtils.equals(str, photoGalleryItem.getOrigUrl())) {
                str2 = photoGalleryItem.getUrl();
                break;
            }
        }
        return str2;
    }

    public PhotoGalleryItem[] getGif_photos() {
        if (this.gif_photos == null) {
            this.gif_photos = new PhotoGalleryItem[0];
        }
        return this.gif_photos;
    }

    public int getHasMorePics() {
        return this.hasMorePics;
    }

    public int getOpenSupport() {
        return this.openSupport;
    }

    public ArrayList<PhotoGalleryItem[]> getPhotos() {
        if (this.photos == null) {
            this.photos = new ArrayList(0);
        }
        return this.photos;
    }

    public VideoInfo getVideo() {
        if (this.video == null) {
            this.video = new VideoInfo();
        }
        return this.video;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null video, publisher, gif_photos or tags
     * written on the other side comes back null here, not as the empty values the getters create.
     */
    public PhotoGalleryInfo(Parcel parcel) {
        this.egid = parcel.readString();
        this.eid = parcel.readString();
        this.openSupport = parcel.readInt();
        this.hasMorePics = parcel.readInt();
        this.photos = ParcelUtils.readTypedArrayList(parcel, PhotoGalleryItem.CREATOR);
        this.video = (VideoInfo) parcel.readParcelable(VideoInfo.class.getClassLoader());
        this.gif_photos = parcel.createTypedArray(PhotoGalleryItem.CREATOR);
        this.gifCount = parcel.readString();
        this.publisher = (Publisher) parcel.readParcelable(Publisher.class.getClassLoader());
        this.tags = parcel.createTypedArray(VideoTag.CREATOR);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.egid);
        parcel.writeString(this.eid);
        parcel.writeInt(this.openSupport);
        parcel.writeInt(this.hasMorePics);
        ParcelUtils.writeTypedArrayList(parcel, i, this.photos);
        parcel.writeParcelable(this.video, i);
        parcel.writeTypedArray(this.gif_photos, i);
        parcel.writeString(this.gifCount);
        parcel.writeParcelable(this.publisher, i);
        parcel.writeTypedArray(this.tags, i);
    }
}
