/*
 * Extends Item with one extra uin string and keeps it across Parcel round trips by appending it
 * after the fields Item writes.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NewsItem extends Item implements Parcelable, Serializable {
    private static final long serialVersionUID = -1464010030967148849L;

    public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>() {
        public NewsItem createFromParcel(Parcel parcel) {
            return new NewsItem(parcel);
        }

        public NewsItem[] newArray(int i) {
            return new NewsItem[i];
        }
    };

    private String uin;

    public int describeContents() {
        return super.describeContents();
    }

    public NewsItem() {
    }

    public NewsItem(String str) {
        super(str);
    }

    /**
     * Reads Item's part first and then uin, matching the order writeToParcel uses; reordering
     * either side would shift every field after it.
     */
    public NewsItem(Parcel parcel) {
        super(parcel);
        this.uin = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.uin);
    }
}
