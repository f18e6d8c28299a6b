/*
 * Parcelable and Serializable pair of a tab name and a tab type, both strings, with no setters:
 * values are set through the public fields or read back from a Parcel.
 */
package com.tencent.reading.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SearchTabInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -2861196651093955060L;
    /**
     * createFromParcel reaches the protected Parcel constructor, which code outside this package
     * can only call through this factory or a subclass.
     */
    public static final Parcelable.Creator<SearchTabInfo> CREATOR = new Parcelable.Creator<SearchTabInfo>() {

        public SearchTabInfo[] newTabInfoArray(int i) {
            return new SearchTabInfo[i];
        }

        public SearchTabInfo parseTabInfoFromParcel(Parcel parcel) {
            return new SearchTabInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SearchTabInfo[] newArray(int i) {
            return newTabInfoArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public SearchTabInfo createFromParcel(Parcel parcel) {
            return parseTabInfoFromParcel(parcel);
        }
    };
    public String name;
    public String type;

    public SearchTabInfo() {
    }

    /**
     * Reads name then type, the order writeToParcel uses; both sides must change together.
     */
    protected SearchTabInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.type = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both getters pass their field through StringUtils2.nullToEmpty.
     */
    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.type);
    }
}
