/*
 * Book entry model that can travel through both Java serialization and Android Parcels. The Parcel
 * constructor and writeToParcel move all twelve fields in one fixed order, with the nested Item
 * written last as a Parcelable.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Novel implements Parcelable, Serializable {
    private static final long serialVersionUID = 2328378490100293078L;
    public String author;
    /**
     * With the no-arg constructor, bookid starts as an empty string and isPay as "0". The Parcel
     * constructor overwrites both with whatever was written, which may be null.
     */
    public String bookid = "";
    public String buttonTxt;
    public String category;
    public String imgTxt;
    public String imgUrl;
    public String isPay = "0";
    public String key;
    public String openUrl;
    public Item subItem;
    public String title;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    protected Novel(Parcel parcel) {
        this.key = parcel.readString();
        this.bookid = parcel.readString();
        this.title = parcel.readString();
        this.url = parcel.readString();
        this.imgUrl = parcel.readString();
        this.openUrl = parcel.readString();
        this.author = parcel.readString();
        this.category = parcel.readString();
        this.buttonTxt = parcel.readString();
        this.imgTxt = parcel.readString();
        this.isPay = parcel.readString();
        // Uses Item's class loader so the nested Parcelable can be resolved; it must stay the last
        // read to match writeToParcel.
        this.subItem = (Item) parcel.readParcelable(Item.class.getClassLoader());
    }

    public Novel() {
    }

    public String getImgUrl() {
        return StringUtils2.nullToEmpty(this.imgUrl);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.bookid);
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.openUrl);
        parcel.writeString(this.author);
        parcel.writeString(this.category);
        parcel.writeString(this.buttonTxt);
        parcel.writeString(this.imgTxt);
        parcel.writeString(this.isPay);
        // Passes the flags through, so subItem is written with the same flags as this object.
        parcel.writeParcelable(this.subItem, i);
    }

    public static final Parcelable.Creator<Novel> CREATOR = new Parcelable.Creator<Novel>() {
        public Novel createFromParcel(Parcel parcel) {
            return new Novel(parcel);
        }

        public Novel[] newArray(int i) {
            return new Novel[i];
        }
    };
}
