/*
 * Carries one page of hot-search results plus its status, and can pass through a Parcel or Java
 * serialization. SearchGuidePresenter checks isSuccess and hasMore to decide whether to advance
 * paging.
 */
package com.tencent.reading.search.guide.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotSearchResponse implements Parcelable, Serializable {
    public static final Parcelable.Creator<HotSearchResponse> CREATOR = new Parcelable.Creator<HotSearchResponse>() {
        @Override
        public HotSearchResponse createFromParcel(Parcel parcel) {
            return new HotSearchResponse(parcel);
        }

        @Override
        public HotSearchResponse[] newArray(int size) {
            return new HotSearchResponse[size];
        }
    };
    private static final long serialVersionUID = -4234267261507290586L;
    /**
     * Reading from a Parcel replaces this initial empty list with the list built from the parcel.
     */
    public List<HotSearchData> hot_list = new ArrayList<>();
    public String title;
    public String update_info;

    public int ret;
    /**
     * Integer flags from the response: ret 0 means success and hasMore 1 means another page
     * exists. Any other value reads as failure or as the last page.
     */
    public int hasMore;

    public HotSearchResponse() {
    }

    /**
     * The read order must mirror writeToParcel: ret, hasMore, title, update_info, then the typed
     * list of HotSearchData.
     */
    protected HotSearchResponse(Parcel parcel) {
        this.ret = parcel.readInt();
        this.hasMore = parcel.readInt();
        this.title = parcel.readString();
        this.update_info = parcel.readString();
        this.hot_list = parcel.createTypedArrayList(HotSearchData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty("");
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public String getUpdateInfo() {
        return StringUtils2.nullToEmpty(this.update_info);
    }

    public boolean hasMore() {
        return 1 == this.hasMore;
    }

    public boolean isDataEmpty() {
        return ListUtils.isEmpty(this.hot_list);
    }

    public boolean isSuccess() {
        return this.ret == 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ret);
        parcel.writeInt(this.hasMore);
        parcel.writeString(this.title);
        parcel.writeString(this.update_info);
        parcel.writeTypedList(this.hot_list);
    }
}
