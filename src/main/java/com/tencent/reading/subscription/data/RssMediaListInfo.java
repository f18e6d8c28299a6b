/*
 * Page of media items plus a flag for whether more can be loaded, transferable by Parcel or Java
 * serialization. The Parcel constructor must read fields in the order writeToParcel writes them:
 * the has_more int, then the typed list.
 */
package com.tencent.reading.subscription.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RssMediaListInfo implements Parcelable, Serializable {
    public static final Creator<RssMediaListInfo> CREATOR = new Creator<RssMediaListInfo>() {
        @Override
        public RssMediaListInfo createFromParcel(Parcel parcel) {
            return new RssMediaListInfo(parcel);
        }

        @Override
        public RssMediaListInfo[] newArray(int i) {
            return new RssMediaListInfo[i];
        }
    };
    public int has_more;//是否可以下拉
    public ArrayList<RssCatListItem> list;

    public RssMediaListInfo() {
        list = new ArrayList<>();
    }

    protected RssMediaListInfo(Parcel parcel) {
        list = new ArrayList<RssCatListItem>();
        has_more = parcel.readInt();
        // Uses RssCatListItem.CREATOR to rebuild the list written by writeTypedList.
        list = parcel.createTypedArrayList(RssCatListItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the value 1 counts; 0 or 2 both give false.
     */
    public boolean hasMore() {
        return has_more == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(has_more);
        parcel.writeTypedList(list);
    }
}
