/*
 * Holds a media category and a sort-order string so they can be passed between components, either
 * as an Android Parcel through writeToParcel, the Parcel constructor and CREATOR, or by Java
 * serialization.
 */
package com.tencent.reading.subscription.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 订阅号排行榜--更多界面跳转信息(即跳转界面时的附带数据)
 */

public class RankListMoreInfo implements Parcelable,Serializable{
    /**
     * 内容分类
     */
    public RssMediaCategory mediaCategory;

    /**
     * 排序方式
     */
    public String orderBy;

    public RankListMoreInfo() {
    }

    @Override
    public String toString() {
        // A null category prints as a placeholder message and a null orderBy as an empty string,
        // so this never throws on unset fields.
        return "RankListMoreInfo{" +
                "mediaCategory=" + (mediaCategory != null ? mediaCategory.toString() : " mediaCategory is null") +
                ", orderBy='" + StringUtils2.nullToEmpty(orderBy) + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: category first, then
        // orderBy.
        dest.writeParcelable(this.mediaCategory, flags);
        dest.writeString(this.orderBy);
    }

    protected RankListMoreInfo(Parcel in) {
        // The category's own class loader is passed so the nested Parcelable can be found when
        // unparceling.
        this.mediaCategory = in.readParcelable(RssMediaCategory.class.getClassLoader());
        this.orderBy = in.readString();
    }

    public static final Parcelable.Creator<RankListMoreInfo> CREATOR = new Parcelable.Creator<RankListMoreInfo>() {
        @Override
        public RankListMoreInfo createFromParcel(Parcel source) {
            return new RankListMoreInfo(source);
        }

        @Override
        public RankListMoreInfo[] newArray(int size) {
            return new RankListMoreInfo[size];
        }
    };

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 518457305190505930L;
}
