/*
 * Carries the display-control settings of an ad, three ints and a reporting string, as a mutable
 * bean that is both Parcelable and Serializable. The splash entry embeds it and rebuilds it
 * through its CREATOR. Fields are written and read in one fixed order: the three ints, then the
 * string.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StControlCommonInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 6212905103037595050L;
    // 展现次数
    private int iShowNum;

    // 展现时长
    private int iShowSecond;

    // 展现间隔
    private int iShowInterval;

    // 数据上报信息
    private String sStatCommonInfo;

    public void setIShowNum(int iShowNum)
    {
        this.iShowNum= iShowNum;
    }

    public int getIShowNum()
    {
        return iShowNum;
    }

    public void setIShowSecond(int iShowSecond)
    {
        this.iShowSecond= iShowSecond;
    }

    public int getIShowSecond()
    {
        return iShowSecond;
    }

    public void setIShowInterval(int iShowInterval)
    {
        this.iShowInterval= iShowInterval;
    }

    public int getIShowInterval()
    {
        return iShowInterval;
    }

    public void setSStatCommonInfo(String sStatCommonInfo)
    {
        this.sStatCommonInfo= sStatCommonInfo;
    }

    public String getSStatCommonInfo()
    {
        return sStatCommonInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iShowNum);
        dest.writeInt(iShowSecond);
        dest.writeInt(iShowInterval);
        dest.writeString(sStatCommonInfo);
    }

    public StControlCommonInfo() {}

    /**
     * Reads in exactly the order writeToParcel wrote. A null reporting string written by
     * writeString comes back as null, not as an empty string.
     */
    protected StControlCommonInfo(Parcel in) {
        iShowNum= in.readInt();
        iShowSecond= in.readInt();
        iShowInterval= in.readInt();
        sStatCommonInfo= in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when a parent calls readParcelable.
     * Renaming or removing it breaks unparcelling of the splash entry.
     */
    public static final Creator<StControlCommonInfo> CREATOR = new Creator<StControlCommonInfo>() {
        @Override
        public StControlCommonInfo createFromParcel(Parcel in) {
            return new StControlCommonInfo(in);
        }

        @Override
        public StControlCommonInfo[] newArray(int size) {
            return new StControlCommonInfo[size];
        }
    };
}
