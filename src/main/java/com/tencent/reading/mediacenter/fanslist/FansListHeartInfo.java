/*
 * Holds the current user's own entry on the fans ranking: the rank as text, the channel name, the
 * icon URL and the heart count. The list response carries it, and it can be passed on either as a
 * Parcelable or through Java serialization.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 当前用户的榜单信息.
 */
public class FansListHeartInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -4655160360314665693L;

    public String rank;
    public String chlname;
    public String icon;
    public int heart;

    public FansListHeartInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * without the other misaligns every later field.
     */
    protected FansListHeartInfo(Parcel in) {
        this.rank = in.readString();
        this.chlname = in.readString();
        this.icon = in.readString();
        this.heart = in.readInt();
    }

    public static final Creator<FansListHeartInfo> CREATOR = new Creator<FansListHeartInfo>() {
        @Override
        public FansListHeartInfo createFromParcel(Parcel in) {
            return new FansListHeartInfo(in);
        }

        @Override
        public FansListHeartInfo[] newArray(int size) {
            return new FansListHeartInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rank);
        dest.writeString(this.chlname);
        dest.writeString(this.icon);
        dest.writeInt(this.heart);
    }
}
