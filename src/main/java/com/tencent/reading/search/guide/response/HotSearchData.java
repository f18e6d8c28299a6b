/*
 * Holds one hot-search entry that can pass through an Android Parcel or Java serialization.
 * Equality and hashing use only query, and the getters turn null strings into empty ones.
 */
package com.tencent.reading.search.guide.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class HotSearchData implements Parcelable, Serializable {
    public static final Parcelable.Creator<HotSearchData> CREATOR = new Parcelable.Creator<HotSearchData>() {
        @Override
        public HotSearchData createFromParcel(Parcel parcel) {
            return new HotSearchData(parcel);
        }

        @Override
        public HotSearchData[] newArray(int size) {
            return new HotSearchData[size];
        }
    };
    private static final long serialVersionUID = -8374048601107519964L;
    public String color;
    public String index;
    public String indexImg;
    public int bold;
    public int type;
    public String query;
    public String showTitle;
    public String tagImg;

    public HotSearchData() {
    }

    /**
     * Fields are read in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected HotSearchData(Parcel parcel) {
        this.color = parcel.readString();
        this.index = parcel.readString();
        this.query = parcel.readString();
        this.type = parcel.readInt();
        this.indexImg = parcel.readString();
        this.tagImg = parcel.readString();
        this.bold = parcel.readInt();
        this.showTitle = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring the same runtime class keeps a subclass unequal to this class even when the
        // query is the same.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HotSearchData hotSearchData = (HotSearchData) obj;
        String query = this.query;
        String otherQuery = hotSearchData.query;
        // Two entries are equal when their queries match, including both being null, whatever
        // their titles, colors or flags. hashCode agrees by hashing only query, with 0 for null.
        if (query != null) {
            return query.equals(otherQuery);
        }
        return otherQuery == null;
    }

    public String getColor() {
        return StringUtils2.nullToEmpty(this.color);
    }

    /**
     * The number text comes from the index field.
     */
    public String getNumText() {
        return StringUtils2.nullToEmpty(this.index);
    }

    public String getSearchText() {
        return StringUtils2.nullToEmpty(this.query);
    }

    public String getShowTitle() {
        return StringUtils2.nullToEmpty(this.showTitle);
    }

    @Override
    public int hashCode() {
        String query = this.query;
        return query != null ? query.hashCode() : 0;
    }

    public boolean isBold() {
        // Only the value 1 means bold; 0, 2 or any other value reads as not bold.
        return 1 == this.bold;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.color);
        parcel.writeString(this.index);
        parcel.writeString(this.query);
        parcel.writeInt(this.type);
        parcel.writeString(this.indexImg);
        parcel.writeString(this.tagImg);
        parcel.writeInt(this.bold);
        parcel.writeString(this.showTitle);
    }
}
