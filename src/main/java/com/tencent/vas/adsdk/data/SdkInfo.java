/*
 * Wraps one ComAdsData so it can cross a Parcel, storing it with Java serialization inside the
 * parcel.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SdkInfo implements Parcelable, Serializable {
    
    /**
     * Must stay fixed so previously serialized SdkInfo data can still be deserialized.
     */
    private static final long serialVersionUID = 7570926805714607922L;
    private ComAdsData comAdsData;
    
    public void setComAdsData(ComAdsData comAdsData) {
        this.comAdsData = comAdsData;
    }

    public ComAdsData getComAdsData() {
        return this.comAdsData;
    }

    /**
     * createFromParcel and newArray just delegate to readFromParcel and createArray.
     */
    public static final Creator<SdkInfo> CREATOR = new Creator<SdkInfo>() {
        public SdkInfo readFromParcel(Parcel source) {
            return new SdkInfo(source);
        }

        public SdkInfo[] createArray(int size) {
            return new SdkInfo[size];
        }

        @Override
        public SdkInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public SdkInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole ComAdsData object graph is serialized here, and the Parcel constructor must
        // read it back with readSerializable.
        dest.writeSerializable(this.comAdsData);
    }

    public SdkInfo() {
    }

    /**
     * ComAdsData is Serializable, so it goes through the parcel as such. A null written by
     * writeToParcel reads back as null.
     */
    protected SdkInfo(Parcel in) {
        this.comAdsData = (ComAdsData) in.readSerializable();
    }
}
