/*
 * Holds one film/TV category as an id and a display name, and carries it between Android
 * components through a Parcel or Java serialization.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FilmTvChannel implements Parcelable, Serializable {

    private static final long serialVersionUID = 8809985046392730868L;
    public String categoryid;
    public String categoryName;

    public FilmTvChannel() {
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, id first and then name;
     * changing one order without the other would swap the fields.
     */
    protected FilmTvChannel(Parcel in) {
        this.categoryid = in.readString();
        this.categoryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "FilmTvChannel{chlid='" + this.categoryid + '\'' + ", chlidName='" + this.categoryName + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryid);
        dest.writeString(this.categoryName);
    }

    /**
     * Rebuilds channels from a Parcel for Android's Parcelable machinery; newArray only allocates,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<FilmTvChannel> CREATOR = new Creator<FilmTvChannel>() {
        @Override
        public FilmTvChannel createFromParcel(Parcel source) {
            return new FilmTvChannel(source);
        }

        @Override
        public FilmTvChannel[] newArray(int size) {
            return new FilmTvChannel[size];
        }
    };
}
