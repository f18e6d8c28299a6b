/*
 * Carries a news id and a source type between components, either as an Android Parcelable rebuilt
 * through CREATOR or through Java serialization. The getters pass the raw fields through
 * StringUtils.emptyIfNull.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class TLReport implements Parcelable, Serializable {
    public static final Creator<TLReport> CREATOR = new Creator<TLReport>() {
        @Override
        public TLReport createFromParcel(Parcel parcel) {
            return new TLReport(parcel);
        }

        @Override
        public TLReport[] newArray(int i) {
            return new TLReport[i];
        }
    };
    private static final long serialVersionUID = -4895884138670817722L;
    private String mNewsId;
    private String mSourceType;

    public TLReport(String mNewsId, String mSourceType) {
        this.mNewsId = mNewsId;
        this.mSourceType = mSourceType;
    }

    public String getNewsId() {
        return StringUtils.emptyIfNull(this.mNewsId);
    }

    public String getSourceType() {
        return StringUtils.emptyIfNull(this.mSourceType);
    }

    /**
     * Reads the two strings in the same order that writeToParcel writes them, news id then source
     * type; reordering either side would swap the two values.
     */
    public TLReport(Parcel parcel) {
        this.mNewsId = parcel.readString();
        this.mSourceType = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mNewsId);
        parcel.writeString(this.mSourceType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
