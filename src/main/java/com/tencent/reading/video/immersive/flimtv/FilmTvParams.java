/*
 * Carries a source channel id, a category id and an Item between screens, either as a Parcelable
 * or via Java serialization. The parcel constructor must read the fields in the same order
 * writeToParcel writes them.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class FilmTvParams implements Parcelable, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2883130742037750471L;

    public String mFromChannelid;
    public String categoryId;
    public Item mItem;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(this.mFromChannelid);
        dest.writeString(this.categoryId);
        dest.writeParcelable(this.mItem, flags);
    }

    public FilmTvParams() {
    }

    protected FilmTvParams(Parcel in) {
        this.mFromChannelid = in.readString();
        this.categoryId = in.readString();
        // Item's class loader is passed so the nested Parcelable can be rebuilt.
        this.mItem = in.readParcelable(Item.class.getClassLoader());
    }

    public static final Parcelable.Creator<FilmTvParams> CREATOR = new Parcelable.Creator<FilmTvParams>() {
        @Override
        public FilmTvParams createFromParcel(Parcel source) {
            return new FilmTvParams(source);
        }

        @Override
        public FilmTvParams[] newArray(int size) {
            return new FilmTvParams[size];
        }
    };

    @Override
    public String toString() {
        return "FilmTvParams{" +
                "mFromChannelid='" + mFromChannelid + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", mItem=" + mItem +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
