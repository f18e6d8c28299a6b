/*
 * Holds one not-interested reason, its int id and description, as a small Parcelable and
 * Serializable bean. It is parcelled as the int followed by the string, and the Parcel constructor
 * reads them back in that order.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VNfbInfos implements Parcelable, Serializable {
    private static final long serialVersionUID = -7159671590201584828L;
    // 不感兴趣原因id
    private int iRID;

    // 不感兴趣原因描述
    private String sDesc;

    public void setIRID(int iRID) {
        this.iRID = iRID;
    }

    public int getIRID() {
        return iRID;
    }

    public void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    public String getSDesc() {
        return sDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iRID);
        dest.writeString(sDesc);
    }

    public VNfbInfos() {}

    /**
     * A null description survives the round trip as null, since readString returns what
     * writeString recorded. iRID is 0 when it was never set.
     */
    protected VNfbInfos(Parcel in) {
        iRID = in.readInt();
        sDesc = in.readString();
    }

    public static final Creator<VNfbInfos> CREATOR = new Creator<VNfbInfos>() {
        @Override
        public VNfbInfos createFromParcel(Parcel in) {
            return new VNfbInfos(in);
        }

        @Override
        public VNfbInfos[] newArray(int size) {
            return new VNfbInfos[size];
        }
    };
}
