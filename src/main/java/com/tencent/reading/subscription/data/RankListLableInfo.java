/*
 * Holds one tab entry of the hot-ranking list: a display name plus an optional RssMediaCategory.
 * Instances can be passed through Parcelable or written with Java serialization. The two factory
 * methods build the fixed hot and new tabs from string resources, and they leave mediaCategory
 * null.
 */
package com.tencent.reading.subscription.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.utils.AppGlobals;

import java.io.Serializable;

/**
 * 热榜Tab列表数据
 */
public class RankListLableInfo implements Parcelable , Serializable {
    private static final long serialVersionUID = -7437575566274814864L;

    public RssMediaCategory mediaCategory;
    public String name;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RankListLableInfo{" +
                "mediaCategory=" + (mediaCategory != null ? mediaCategory.toString() : "mediaCategory is null") +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * The title is resolved from string resources on every call, so AppGlobals must already return
     * a live application when this runs.
     */
    public static RankListLableInfo getHotLabeInfo() {
        RankListLableInfo item = new RankListLableInfo();
        item.name = AppGlobals.getApplication().getString(MainBaseResources.string.ranklist_hot_title);
        return item;
    }

    public static RankListLableInfo getNewLabeInfo() {
        RankListLableInfo item = new RankListLableInfo();
        item.name = AppGlobals.getApplication().getString(MainBaseResources.string.ranklist_new_title);
        return item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, with the category
        // first and the name second; swapping either side would misread the data.
        dest.writeParcelable(this.mediaCategory, flags);
        dest.writeString(this.name);
    }

    public RankListLableInfo() {
    }

    protected RankListLableInfo(Parcel in) {
        this.mediaCategory = in.readParcelable(RssMediaCategory.class.getClassLoader());
        this.name = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<RankListLableInfo> CREATOR = new Creator<RankListLableInfo>() {
        @Override
        public RankListLableInfo createFromParcel(Parcel source) {
            return new RankListLableInfo(source);
        }

        @Override
        public RankListLableInfo[] newArray(int size) {
            return new RankListLableInfo[size];
        }
    };
}
