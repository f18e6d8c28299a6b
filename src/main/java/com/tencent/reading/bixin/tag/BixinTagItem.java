/*
 * Model for one tag: its KkTag, the items listed under it and its change info, carried by both
 * Parcelable and Serializable. Identity depends only on tagInfo, so two instances with the same
 * tag but different item lists are equal.
 */
package com.tencent.reading.bixin.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class BixinTagItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<BixinTagItem> CREATOR = new Parcelable.Creator<BixinTagItem>() {
        @Override
        public BixinTagItem createFromParcel(Parcel parcel) {
            return new BixinTagItem(parcel);
        }

        @Override
        public BixinTagItem[] newArray(int size) {
            return new BixinTagItem[size];
        }
    };
    /**
     * Starts empty, but the parcel constructor replaces it with whatever createTypedArrayList
     * returns.
     */
    public ArrayList<Item> list = new ArrayList<>();
    public RssChangeInfo rssChangeInfo;
    public KkTag tagInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    public BixinTagItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side means
     * changing both.
     */
    protected BixinTagItem(Parcel parcel) {
        this.tagInfo = (KkTag) parcel.readParcelable(KkTag.class.getClassLoader());
        this.list = parcel.createTypedArrayList(Item.CREATOR);
        this.rssChangeInfo = (RssChangeInfo) parcel.readParcelable(RssChangeInfo.class.getClassLoader());
    }

    public String getTagid() {
        KkTag kkTag = this.tagInfo;
        // Both a null tag and a null id give an empty string.
        return kkTag != null ? StringUtils2.nullToEmpty(kkTag.getId()) : "";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BixinTagItem bixinTagItem = (BixinTagItem) obj;
        KkTag kkTag = this.tagInfo;
        KkTag kkTag2 = bixinTagItem.tagInfo;
        // Null-safe comparison: two items without tagInfo are equal, and the list and change info
        // are ignored.
        return kkTag != null ? kkTag.equals(kkTag2) : kkTag2 == null;
    }

    public int hashCode() {
        KkTag kkTag = this.tagInfo;
        // Kept consistent with equals; a null tag hashes to 0.
        return kkTag != null ? kkTag.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.tagInfo, flags);
        parcel.writeTypedList(this.list);
        parcel.writeParcelable(this.rssChangeInfo, flags);
    }
}
