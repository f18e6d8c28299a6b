/*
 * Pairs an id with a long recommendation count and carries it through Parcel or Java
 * serialization.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RssRecommend implements Parcelable, Serializable {

    private static final long serialVersionUID = 259400100545602977L;
    public String id;
    public long recommends;


    /**
     * Protected, so code outside this package and its subclasses gets parcelled instances only
     * through CREATOR; reads id then recommends, the order writeToParcel uses.
     */
    protected RssRecommend(Parcel in) {
        id = in.readString();
        recommends = in.readLong();
    }

    public RssRecommend() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Written as a long to match readLong in the constructor; any other width would misalign
        // the read.
        dest.writeLong(recommends);
    }

    public static final Creator<RssRecommend> CREATOR = new Creator<RssRecommend>() {

        @Override
        public RssRecommend createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public RssRecommend[] newArray(int size) {
            return allocArray(size);
        }

        public RssRecommend parseParcel(Parcel in) {
            return new RssRecommend(in);
        }

        public RssRecommend[] allocArray(int size) {
            return new RssRecommend[size];
        }
    };
}
