/*
 * Describes one image in a text-and-picture live feed. Each has URLs at several sizes, a
 * description, text width and height, and an item flag. It is filled by one of two constructors,
 * or rebuilt from a Parcel through CREATOR and the private parcel constructor. The URL and
 * description getters map null to "" through StringUtils2.nullToEmpty. getItemFlag returns the raw
 * value, and width and height have no getters.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 图文直播的图片实体
 */
public class ImgTxtLiveImage implements Parcelable, Serializable {

    private static final long serialVersionUID = -5140337052042971764L;

    public String width;

    public String height;

    public String compressurl;

    public String smallimgurl;

    public String imgurl;

    public String desc;

    public String itemFlag;

    public ImgTxtLiveImage() {
    }

    /**
     * Leaves compressurl and smallimgurl null, so getCompressUrl and getSmallimgurl pass null
     * through nullToEmpty.
     */
    public ImgTxtLiveImage(String itemFlag, String imgurl, String desc, String width, String height) {

        this.itemFlag = itemFlag;
        this.imgurl = imgurl;
        this.desc = desc;
        this.width = width;
        this.height = height;
    }

    /**
     * Same as the five-argument form but also sets compressurl. No constructor sets smallimgurl;
     * it is only filled from a Parcel or by assigning the field.
     */
    public ImgTxtLiveImage(String itemFlag, String compressurl, String imgurl, String desc, String width, String height) {

        this.itemFlag = itemFlag;
        this.compressurl = compressurl;
        this.imgurl = imgurl;
        this.desc = desc;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the parcel constructor: imgurl, compressurl, smallimgurl,
        // desc, width, height, itemFlag.
        dest.writeString(imgurl);
        dest.writeString(compressurl);
        dest.writeString(smallimgurl);
        dest.writeString(desc);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(itemFlag);
    }

    public String getImgurl() {

        return StringUtils2.nullToEmpty(imgurl);
    }

    public String getCompressUrl() {

        return StringUtils2.nullToEmpty(compressurl);
    }

    public String getSmallimgurl() {

        return StringUtils2.nullToEmpty(smallimgurl);
    }

    public String getDesc() {

        return StringUtils2.nullToEmpty(desc);
    }

    /**
     * Has no null mapping, unlike the other getters, so the result can be null.
     */
    public String getItemFlag() {

        return itemFlag;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling. It delegates to
     * the private parcel constructor.
     */
    public static final Parcelable.Creator<ImgTxtLiveImage> CREATOR = new Parcelable.Creator<ImgTxtLiveImage>() {

        @Override
        public ImgTxtLiveImage createFromParcel(Parcel in) {

            return new ImgTxtLiveImage(in);
        }

        @Override
        public ImgTxtLiveImage[] newArray(int size) {

            return new ImgTxtLiveImage[size];
        }
    };

    /**
     * Private, so it is reachable only through CREATOR. It reads seven strings in the order that
     * writeToParcel writes them.
     */
    private ImgTxtLiveImage(Parcel source) {

        imgurl = source.readString();
        compressurl = source.readString();
        smallimgurl = source.readString();
        desc = source.readString();
        width = source.readString();
        height = source.readString();
        itemFlag = source.readString();
    }
}
