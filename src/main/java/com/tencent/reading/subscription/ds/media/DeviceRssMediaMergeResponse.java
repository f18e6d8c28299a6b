/*
 * Carries a merge request's outcome: a ret code, where 0 means success, and an info message that
 * is also returned as the error text. It parcels ret first and then info, and the parcel
 * constructor reads them back in that same order.
 */
package com.tencent.reading.subscription.ds.media;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceRssMediaMergeResponse implements Parcelable {
    public static final Parcelable.Creator<DeviceRssMediaMergeResponse> CREATOR = new Parcelable.Creator<DeviceRssMediaMergeResponse>() {
        @Override
        public DeviceRssMediaMergeResponse[] newArray(int i) {
            return new DeviceRssMediaMergeResponse[i];
        }

        @Override
        public DeviceRssMediaMergeResponse createFromParcel(Parcel parcel) {
            return new DeviceRssMediaMergeResponse(parcel);
        }
    };
    public String info = "";
    public int ret;

    public DeviceRssMediaMergeResponse() {
    }

    /**
     * Reads ret first and then info, which must match the order used in writeToParcel.
     */
    protected DeviceRssMediaMergeResponse(Parcel parcel) {
        this.ret = parcel.readInt();
        this.info = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.ret);
        parcel.writeString(this.info);
    }

    /**
     * Always reports the data as present.
     */
    public boolean isDataEmpty() {
        return false;
    }

    public boolean isSuccess() {
        return this.ret == 0;
    }

    public String getErrorMsg() {
        return this.info;
    }

    @Override
    public String toString() {
        return "DeviceRssMediaMergeResponse{ret=" + this.ret + ", info='" + this.info + '\'' + '}';
    }
}
