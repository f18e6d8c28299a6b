/*
 * Extends Item with an author array, uin, a pure-video flag and an avatar style value, keeping
 * Item's Parcelable support. The Parcel constructor calls Item's Parcel constructor first, and
 * writeToParcel calls super.writeToParcel first. Together these keep the subclass fields after
 * Item's data in every parcel this class writes or reads.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FavorNewsItem extends Item {

    private static final long serialVersionUID = 1539692213904004144L;

    /**
     * Has its own CREATOR so that parcels rebuild a FavorNewsItem rather than a plain Item.
     */
    public static final Parcelable.Creator<FavorNewsItem> CREATOR = new Parcelable.Creator<FavorNewsItem>() {

        @Override
        public FavorNewsItem[] newArray(int size) {
            return new FavorNewsItem[size];
        }

        @Override
        public FavorNewsItem createFromParcel(Parcel source) {
            return new FavorNewsItem(source);
        }
    };

    public String uin;
    public String[] author;
    public int    pureVideo;//是否纯视频列表
    public int    roseHeadType;  //头像样式

    public String[] getAuthor() {
        return author;
    }

    public int getPureVideo() {
        return pureVideo;
    }

    public int getRoseHeadType() {
        return roseHeadType;
    }

    public String getUin() {
        return uin;
    }

    public void setAuthor(String[] author) {
        this.author = author;
    }

    public void setPureVideo(int pureVideo) {
        this.pureVideo = pureVideo;
    }

    public void setRoseHeadType(int roseHeadType) {
        this.roseHeadType = roseHeadType;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }


    public FavorNewsItem(String id) {
        super(id);
    }

    public FavorNewsItem() {
        super();
    }

    /**
     * Reads author, uin, pureVideo and roseHeadType after Item's part, the same order
     * writeToParcel appends them. createStringArray restores null when a null array was written.
     */
    public FavorNewsItem(Parcel in) {
        super(in);
        this.author = in.createStringArray();
        this.uin = in.readString();
        this.pureVideo = in.readInt();
        this.roseHeadType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(this.author);
        dest.writeString(this.uin);
        dest.writeInt(this.pureVideo);
        dest.writeInt(this.roseHeadType);
    }
}
