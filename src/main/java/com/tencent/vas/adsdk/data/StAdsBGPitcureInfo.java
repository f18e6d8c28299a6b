/*
 * Holds a StUICommonInfo and a StControlCommonInfo and passes both through a Parcel in a fixed
 * order, with either one allowed to be null.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StAdsBGPitcureInfo implements Parcelable, Serializable {


    /**
     * Keep unchanged so Java-serialized instances stay readable.
     */
    private static final long serialVersionUID = -7740997283538543246L;

    private StUICommonInfo stUICommonInfo;

    private StControlCommonInfo stControlCommonInfo;


    /**
     * Delegates creation to readFromParcel and array allocation to createArray.
     */
    public static final Creator<StAdsBGPitcureInfo> CREATOR = new Creator<StAdsBGPitcureInfo>() {
        public StAdsBGPitcureInfo readFromParcel(Parcel source) {
            return new StAdsBGPitcureInfo(source);
        }

        public StAdsBGPitcureInfo[] createArray(int size) {
            return new StAdsBGPitcureInfo[size];
        }

        @Override
        public StAdsBGPitcureInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StAdsBGPitcureInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    public StAdsBGPitcureInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes; each nested object is loaded with its own
     * class's class loader so the parcel can find its CREATOR.
     */
    protected StAdsBGPitcureInfo(Parcel in) {
        this.stUICommonInfo = in.readParcelable(StUICommonInfo.class.getClassLoader());
        this.stControlCommonInfo = in.readParcelable(StControlCommonInfo.class.getClassLoader());
    }

    public void setStUICommonInfo(StUICommonInfo stUICommonInfo) {
        this.stUICommonInfo = stUICommonInfo;
    }

    public StUICommonInfo getStUICommonInfo() {
        return this.stUICommonInfo;
    }

    public void setStControlCommonInfo(StControlCommonInfo stControlCommonInfo) {
        this.stControlCommonInfo = stControlCommonInfo;
    }

    public StControlCommonInfo getStControlCommonInfo() {
        return this.stControlCommonInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor; a null field is written as a null
        // marker and reads back as null.
        dest.writeParcelable(this.stUICommonInfo, flags);
        dest.writeParcelable(this.stControlCommonInfo, flags);
    }
}
