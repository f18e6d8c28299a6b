/*
 * Like-related display strings in day and night variants, a support flag kept as a string, and a
 * support count. They move through Parcels as nine strings followed by one int.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PhotoChangeInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 2677397201604637552L;

    public String id;
    public String likeBn;
    public String likeBnNight;
    public String likeWord;
    public String likedBn;
    public String likedBnNight;
    public String likedUser;
    public String likedUserNight;
    public String likedWord;
    public String hasSupported;
    /**
     * supportNum is the only int and is written last with writeInt, so changing its type means
     * changing both the read and the write.
     */
    public int supportNum;

    public int describeContents() {
        return 0;
    }

    public PhotoChangeInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. likedWord comes before likedUser here, not in
     * declaration order, so any new field must go into both methods at the same position.
     */
    public PhotoChangeInfo(Parcel parcel) {
        this.likeBn = parcel.readString();
        this.likeBnNight = parcel.readString();
        this.likeWord = parcel.readString();
        this.likedBn = parcel.readString();
        this.likedBnNight = parcel.readString();
        this.likedWord = parcel.readString();
        this.likedUser = parcel.readString();
        this.likedUserNight = parcel.readString();
        this.hasSupported = parcel.readString();
        this.supportNum = parcel.readInt();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.likeBn);
        parcel.writeString(this.likeBnNight);
        parcel.writeString(this.likeWord);
        parcel.writeString(this.likedBn);
        parcel.writeString(this.likedBnNight);
        parcel.writeString(this.likedWord);
        parcel.writeString(this.likedUser);
        parcel.writeString(this.likedUserNight);
        parcel.writeString(this.hasSupported);
        parcel.writeInt(this.supportNum);
    }

    /**
     * Only id goes through nullToEmpty; the other fields are read directly.
     */
    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public static final Parcelable.Creator<PhotoChangeInfo> CREATOR = new Parcelable.Creator<PhotoChangeInfo>() {
        public PhotoChangeInfo createFromParcel(Parcel parcel) {
            return new PhotoChangeInfo(parcel);
        }

        public PhotoChangeInfo[] newArray(int i) {
            return new PhotoChangeInfo[i];
        }
    };
}
