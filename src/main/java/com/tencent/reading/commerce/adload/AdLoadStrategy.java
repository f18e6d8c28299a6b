/*
 * Holds ad insertion timing rules, filled from JSON under the short keys a, b, z and p, and
 * derives millisecond times from them. isFirst chooses between the first-ad delay and the regular
 * interval. The state also travels through Parcel and Java serialization.
 */
package com.tencent.reading.commerce.adload;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdLoadStrategy implements Parcelable, Serializable {
    public static final Parcelable.Creator<AdLoadStrategy> CREATOR = new Parcelable.Creator<AdLoadStrategy>() {
        @Override
        public AdLoadStrategy createFromParcel(Parcel parcel) {
            return new AdLoadStrategy(parcel);
        }

        @Override
        public AdLoadStrategy[] newArray(int i) {
            return new AdLoadStrategy[i];
        }
    };
    private static final long serialVersionUID = 7623498754138898232L;
    /**
     * Not written to the Parcel, so an instance rebuilt from a Parcel falls back to this default
     * of 2.
     */
    private int allowFirstPos = 2;
    @JSONField(name = "a")
    private long firstAdTime;
    /**
     * Starts true, so the first insertion uses firstAdTime until setFirst(false) is called.
     */
    private boolean isFirst = true;
    @JSONField(name = "b")
    private long minTimeInterVal;
    @JSONField(name = "z")
    private int minAdInterVal;
    @JSONField(name = "p")
    private long preloadTime;

    @Override
    public int describeContents() {
        return 0;
    }

    public AdLoadStrategy() {
    }

    /**
     * Same field order as writeToParcel; allowFirstPos is not part of it.
     */
    protected AdLoadStrategy(Parcel parcel) {
        this.firstAdTime = parcel.readLong();
        this.minTimeInterVal = parcel.readLong();
        this.minAdInterVal = parcel.readInt();
        this.preloadTime = parcel.readLong();
        this.isFirst = parcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.firstAdTime);
        parcel.writeLong(this.minTimeInterVal);
        parcel.writeInt(this.minAdInterVal);
        parcel.writeLong(this.preloadTime);
        parcel.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
    }

    public int getAllowFirstPos() {
        return this.allowFirstPos;
    }

    public long getFirstAdTime() {
        return this.firstAdTime;
    }

    /**
     * Uses firstAdTime while isFirst, otherwise minTimeInterVal, scaled by 1000. For example,
     * firstAdTime 5 gives 5000, and minTimeInterVal 30 with isFirst false gives 30000.
     */
    public long getInsertTime() {
        return (this.isFirst ? this.firstAdTime : this.minTimeInterVal) * 1000;
    }

    public int getMinAdInterVal() {
        return this.minAdInterVal;
    }

    public long getMinTimeInterVal() {
        return this.minTimeInterVal;
    }

    public long getPreloadTime() {
        return this.preloadTime;
    }

    /**
     * Insert time minus preloadTime scaled by 1000: an insert time of 30000 with preloadTime 3
     * gives 27000. The result is negative when the preload value exceeds the selected interval.
     */
    public long getRequestTime() {
        return getInsertTime() - (this.preloadTime * 1000);
    }

    public boolean isFirst() {
        return this.isFirst;
    }

    public void setAllowFirstPos(int allowFirstPos) {
        this.allowFirstPos = allowFirstPos;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setFirstAdTime(long firstAdTime) {
        this.firstAdTime = firstAdTime;
    }

    public void setMinAdInterVal(int minAdInterVal) {
        this.minAdInterVal = minAdInterVal;
    }

    public void setMinTimeInterVal(long minTimeInterVal) {
        this.minTimeInterVal = minTimeInterVal;
    }

    public void setPreloadTime(long preloadTime) {
        this.preloadTime = preloadTime;
    }

    @Override
    public String toString() {
        return "AdLoadStrategy{firstAdTime=" + this.firstAdTime + ", minTimeInterVal=" + this.minTimeInterVal + ", minAdInterVal=" + this.minAdInterVal + ", preloadTime=" + this.preloadTime + ", allowFirstPos=" + this.allowFirstPos + ", isFirst=" + this.isFirst + '}';
    }
}
