/*
 * Link-picture variant of a full-screen item. It adds a link URL, share info, close-button values
 * and a width rate. The object travels through Android Parcels by way of CREATOR, the protected
 * Parcel constructor and writeToParcel, which must handle the fields in the same order. equals and
 * hashCode extend the base versions with the fields added here.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class FullScreenLinkPicInfo extends FullScreenInfo implements Parcelable, Serializable {
    /**
     * Android calls createFromParcel through this creator to rebuild an instance from a Parcel,
     * and newArray to allocate typed arrays. Both delegate to the typed helpers above them.
     */
    public static final Parcelable.Creator<FullScreenLinkPicInfo> CREATOR = new Parcelable.Creator() {
        public FullScreenLinkPicInfo[] createArray(int i) {
            return new FullScreenLinkPicInfo[i];
        }

        public FullScreenLinkPicInfo readFromParcel(Parcel parcel) {
            return new FullScreenLinkPicInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return createArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }
    };
    private static final long serialVersionUID = 6463856030161793121L;
    public String close_color;
    public String close_url;
    public String close_url_md5;
    public String linkUrl;
    public FullScreenLinkPicShareInfo share;
    public float widthRate;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public FullScreenLinkPicInfo() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them: the seven base fields,
     * then link URL, share, close color, close URL, close MD5 and width rate. Adding or moving a
     * field on one side without the other makes every later read pick up the wrong value.
     */
    protected FullScreenLinkPicInfo(Parcel parcel) {
        this.full = parcel.readString();
        this.fullMd5 = parcel.readString();
        this.count = parcel.readString();
        this.action = parcel.createIntArray();
        this.search_words = parcel.createStringArray();
        this.start = parcel.readString();
        this.end = parcel.readString();
        this.linkUrl = parcel.readString();
        // The nested share object is read with its own class's loader, so its CREATOR can be
        // found.
        this.share = (FullScreenLinkPicShareInfo) parcel.readParcelable(FullScreenLinkPicShareInfo.class.getClassLoader());
        this.close_color = parcel.readString();
        this.close_url = parcel.readString();
        this.close_url_md5 = parcel.readString();
        this.widthRate = parcel.readFloat();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.full);
        parcel.writeString(this.fullMd5);
        parcel.writeString(this.count);
        parcel.writeIntArray(this.action);
        parcel.writeStringArray(this.search_words);
        parcel.writeString(this.start);
        parcel.writeString(this.end);
        parcel.writeString(this.linkUrl);
        // The share object is written with the same flags this object received. A null share is
        // written as null and read back as null.
        parcel.writeParcelable(this.share, i);
        parcel.writeString(this.close_color);
        parcel.writeString(this.close_url);
        parcel.writeString(this.close_url_md5);
        parcel.writeFloat(this.widthRate);
    }

    @Override // com.tencent.reading.model.pojo.FullScreenInfo
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        FullScreenLinkPicInfo fullScreenLinkPicInfo = (FullScreenLinkPicInfo) obj;
        if (Float.compare(fullScreenLinkPicInfo.widthRate, this.widthRate) != 0) {
            return false;
        }
        String str = this.linkUrl;
        if (str == null ? fullScreenLinkPicInfo.linkUrl != null : !str.equals(fullScreenLinkPicInfo.linkUrl)) {
            return false;
        }
        FullScreenLinkPicShareInfo fullScreenLinkPicShareInfo = this.share;
        if (fullScreenLinkPicShareInfo == null ? fullScreenLinkPicInfo.share != null : !fullScreenLinkPicShareInfo.equals(fullScreenLinkPicInfo.share)) {
            return false;
        }
        String str2 = this.close_color;
        if (str2 == null ? fullScreenLinkPicInfo.close_color != null : !str2.equals(fullScreenLinkPicInfo.close_color)) {
            return false;
        }
        String str3 = this.close_url;
        if (str3 == null ? fullScreenLinkPicInfo.close_url != null : !str3.equals(fullScreenLinkPicInfo.close_url)) {
            return false;
        }
        String str4 = this.close_url_md5;
        String str5 = fullScreenLinkPicInfo.close_url_md5;
        if (str4 != null) {
            return str4.equals(str5);
        }
        if (str5 == null) {
            return true;
        }
        return false;
    }

    @Override // com.tencent.reading.model.pojo.FullScreenInfo
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.linkUrl;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        FullScreenLinkPicShareInfo fullScreenLinkPicShareInfo = this.share;
        int hashCode3 = (hashCode2 + (fullScreenLinkPicShareInfo != null ? fullScreenLinkPicShareInfo.hashCode() : 0)) * 31;
        float f = this.widthRate;
        int floatToIntBits = (hashCode3 + (f != 0.0f ? Float.floatToIntBits(f) : 0)) * 31;
        String str2 = this.close_color;
        int hashCode4 = (floatToIntBits + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.close_url;
        int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.close_url_md5;
        return hashCode5 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
