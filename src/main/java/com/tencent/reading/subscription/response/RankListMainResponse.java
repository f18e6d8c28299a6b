/*
 * Main ranking response holding two RssMediaListInfo objects, hot_list and new_list, plus a return
 * code and message. ret 0 counts as success. The data counts as empty only when either list object
 * is null, not when a list has no entries. Each list is nested into the Parcel with
 * writeParcelable and restored with RssMediaListInfo's class loader.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.subscription.data.RssMediaListInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RankListMainResponse implements Parcelable, BaseResponse, Serializable {


    public int ret;
    public String info;

    /**
     * Both lists start non-null, so a freshly constructed response is not reported as empty.
     */
    public RssMediaListInfo hot_list = new RssMediaListInfo();
    public RssMediaListInfo new_list = new RssMediaListInfo();


    public RankListMainResponse() {
    }

    /**
     * Read order must mirror writeToParcel. A list written as null by writeParcelable comes back
     * as null, and isDataEmpty then reports the response as empty.
     */
    protected RankListMainResponse(Parcel in) {
        this.ret = in.readInt();
        this.info = in.readString();
        this.hot_list = in.readParcelable(RssMediaListInfo.class.getClassLoader());
        this.new_list = in.readParcelable(RssMediaListInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.info);
        dest.writeParcelable(this.hot_list, flags);
        dest.writeParcelable(this.new_list, flags);
    }

    public static final Creator<RankListMainResponse> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayInstance(size);
        }

        public RankListMainResponse fromParcel(Parcel source) {
            return new RankListMainResponse(source);
        }

        public RankListMainResponse[] newArrayInstance(int size) {
            return new RankListMainResponse[size];
        }
    };

    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return this.ret == 0;
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(info);
    }

    /**
     * Checks object presence only, so an RssMediaListInfo without entries still counts as data.
     */
    @Override
    public boolean isDataEmpty() {
        return hot_list == null || new_list == null;
    }
}
