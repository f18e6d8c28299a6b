/*
 * Holds four strings, namely store name, URL, address and distance text, and writes them to a
 * Parcel in that order.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StAdsNativeInfo implements Parcelable, Serializable {


    /**
     * Fixed so Java-serialized instances stay readable.
     */
    private static final long serialVersionUID = -1356212686750807664L;

    /**
     * Each string field may be null; writeString and readString carry a null through the parcel as
     * null.
     */
    private String sStoreName;

    private String sStoreUrl;

    private String sStoreAddr;

    private String sDistanceDesc;


    /**
     * Both creator methods delegate to readFromParcel and createArray.
     */
    public static final Creator<StAdsNativeInfo> CREATOR = new Creator<StAdsNativeInfo>() {
        public StAdsNativeInfo readFromParcel(Parcel source) {
            return new StAdsNativeInfo(source);
        }

        public StAdsNativeInfo[] createArray(int size) {
            return new StAdsNativeInfo[size];
        }

        @Override
        public StAdsNativeInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StAdsNativeInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    public StAdsNativeInfo() {
    }

    /**
     * Strings are read by position, so reordering these lines without changing writeToParcel would
     * swap values between fields, for example putting the URL into the address.
     */
    protected StAdsNativeInfo(Parcel in) {
        this.sStoreName = in.readString();
        this.sStoreUrl = in.readString();
        this.sStoreAddr = in.readString();
        this.sDistanceDesc = in.readString();
    }

    public void setSStoreName(String sStoreName) {
        this.sStoreName = sStoreName;
    }

    public String getSStoreName() {
        return this.sStoreName;
    }

    public void setSStoreUrl(String sStoreUrl) {
        this.sStoreUrl = sStoreUrl;
    }

    public String getSStoreUrl() {
        return this.sStoreUrl;
    }

    public void setSStoreAddr(String sStoreAddr) {
        this.sStoreAddr = sStoreAddr;
    }

    public String getSStoreAddr() {
        return this.sStoreAddr;
    }

    public void setSDistanceDesc(String sDistanceDesc) {
        this.sDistanceDesc = sDistanceDesc;
    }

    public String getSDistanceDesc() {
        return this.sDistanceDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of name, URL, address and distance must match the Parcel constructor.
        dest.writeString(this.sStoreName);
        dest.writeString(this.sStoreUrl);
        dest.writeString(this.sStoreAddr);
        dest.writeString(this.sDistanceDesc);
    }
}
