/*
 * Holds source fields plus a map from event-code strings to report URLs. Four getters look up
 * fixed codes, and the whole object is copied through Parcels.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class PendantExtraInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -3759734842979773532L;

    /**
     * Keyed by the decimal text of an event code, so the getters convert their int codes with
     * String.valueOf before looking them up.
     */
    public HashMap<String, String> mStatUrl;
    public String sAdName;
    public String source;
    public String sourceType;

    public int describeContents() {
        return 0;
    }

    public PendantExtraInfo() {
    }

    protected PendantExtraInfo(Parcel parcel) {
        this.source = parcel.readString();
        this.sourceType = parcel.readString();
        this.sAdName = parcel.readString();
        // readHashMap returns a raw HashMap, stored here unchecked. This must stay the fourth read
        // to match writeMap in writeToParcel.
        this.mStatUrl = parcel.readHashMap(HashMap.class.getClassLoader());
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public String getsAdName() {
        return this.sAdName;
    }

    public String getSource() {
        return this.source;
    }

    public String getExposureReportUrl() {
        return getReportUrl(String.valueOf(1));
    }

    public String getClickReportUrl() {
        return getReportUrl(String.valueOf(0));
    }

    public String getCloseReportUrl() {
        return getReportUrl(String.valueOf(4));
    }

    public String getDataArrivalReportUrl() {
        return getReportUrl(String.valueOf(1036));
    }

    /**
     * Returns an empty string when the map itself is null, but null when the map exists and lacks
     * the key. For example, a map holding only "1" gives a URL for getExposureReportUrl and null
     * for getClickReportUrl, which asks for "0".
     */
    private String getReportUrl(String str) {
        HashMap<String, String> hashMap = this.mStatUrl;
        if (hashMap != null) {
            return hashMap.get(str);
        }
        return "";
    }

    public String toString() {
        return "{source='" + this.source + '\'' + ", sourceType='" + this.sourceType + '\'' + ", sAdName='" + this.sAdName + '\'' + ", mStatUrl=" + this.mStatUrl + '}';
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.source);
        parcel.writeString(this.sourceType);
        parcel.writeString(this.sAdName);
        parcel.writeMap(this.mStatUrl);
    }

    public static final Parcelable.Creator<PendantExtraInfo> CREATOR = new Parcelable.Creator<PendantExtraInfo>() {
        public PendantExtraInfo createFromParcel(Parcel parcel) {
            return new PendantExtraInfo(parcel);
        }

        public PendantExtraInfo[] newArray(int i) {
            return new PendantExtraInfo[i];
        }
    };
}
