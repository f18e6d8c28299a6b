/*
 * Holds a checksum string, a check flag and six int settings, and writes them to a Parcel as one
 * string, one byte and six ints in field order.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StAdsRmpSourceCommonInfo implements Parcelable, Serializable {

    /**
     * Fixed so Java-serialized instances stay readable.
     */
    private static final long serialVersionUID = -7156289749811799349L;

    /**
     * May be null; it crosses the parcel as null.
     */
    private String sMd5;

    /**
     * The flag travels through the parcel as a single byte.
     */
    private boolean bCheck;

    /**
     * All six int fields default to 0 when never set.
     */
    private int iCheckInterval;

    private int iEffectiveTime;

    private int iInvalidTime;

    private int iResoureSize;

    private int iFirstType;

    private int iPriority;

    /**
     * Both creator methods delegate to readFromParcel and createArray.
     */
    public static final Creator<StAdsRmpSourceCommonInfo> CREATOR = new Creator<StAdsRmpSourceCommonInfo>() {
        public StAdsRmpSourceCommonInfo readFromParcel(Parcel source) {
            return new StAdsRmpSourceCommonInfo(source);
        }

        public StAdsRmpSourceCommonInfo[] createArray(int size) {
            return new StAdsRmpSourceCommonInfo[size];
        }

        @Override
        public StAdsRmpSourceCommonInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StAdsRmpSourceCommonInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    public StAdsRmpSourceCommonInfo() {
    }

    /**
     * Reads one string, one byte and six ints in the order writeToParcel writes them; any mismatch
     * shifts every later int.
     */
    protected StAdsRmpSourceCommonInfo(Parcel in) {
        this.sMd5 = in.readString();
        // Any non-zero byte reads as true, so the 1 written for true comes back as true and the 0
        // written for false comes back as false.
        this.bCheck = in.readByte() != 0;
        this.iCheckInterval = in.readInt();
        this.iEffectiveTime = in.readInt();
        this.iInvalidTime = in.readInt();
        this.iResoureSize = in.readInt();
        this.iFirstType = in.readInt();
        // Priority is the last value read; a new field needs matching lines on both the read side
        // and the write side.
        this.iPriority = in.readInt();
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public String getSMd5() {
        return this.sMd5;
    }

    public void setBCheck(boolean bCheck) {
        this.bCheck = bCheck;
    }

    public boolean getBCheck() {
        return this.bCheck;
    }

    public void setICheckInterval(int iCheckInterval) {
        this.iCheckInterval = iCheckInterval;
    }

    public int getICheckInterval() {
        return this.iCheckInterval;
    }

    public void setIEffectiveTime(int iEffectiveTime) {
        this.iEffectiveTime = iEffectiveTime;
    }

    public int getIEffectiveTime() {
        return this.iEffectiveTime;
    }

    public void setIInvalidTime(int iInvalidTime) {
        this.iInvalidTime = iInvalidTime;
    }

    public int getIInvalidTime() {
        return this.iInvalidTime;
    }

    public void setIResoureSize(int iResoureSize) {
        this.iResoureSize = iResoureSize;
    }

    public int getIResoureSize() {
        return this.iResoureSize;
    }

    public void setIFirstType(int iFirstType) {
        this.iFirstType = iFirstType;
    }

    public int getIFirstType() {
        return this.iFirstType;
    }

    public void setIPriority(int iPriority) {
        this.iPriority = iPriority;
    }

    public int getIPriority() {
        return this.iPriority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sMd5);
        dest.writeByte(this.bCheck ? (byte) 1 : (byte) 0);
        // The six ints follow in declaration order: check interval, effective time, invalid time,
        // resource size, first type, priority.
        dest.writeInt(this.iCheckInterval);
        dest.writeInt(this.iEffectiveTime);
        dest.writeInt(this.iInvalidTime);
        dest.writeInt(this.iResoureSize);
        dest.writeInt(this.iFirstType);
        dest.writeInt(this.iPriority);
    }
}
