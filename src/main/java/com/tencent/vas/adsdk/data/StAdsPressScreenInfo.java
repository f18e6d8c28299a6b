/*
 * Holds UI and control info, a list of domain strings and two int settings. It moves them through
 * a Parcel as two nested parcelables, a string list and two ints.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class StAdsPressScreenInfo implements Parcelable, Serializable {


    /**
     * Fixed so Java-serialized instances stay readable.
     */
    private static final long serialVersionUID = -1577776476730490004L;

    private StUICommonInfo stUICommonInfo;

    private StControlCommonInfo stControlCommonInfo;

    /**
     * May be null; the setter keeps the caller's list itself, so later changes to that list show
     * through the getter.
     */
    private List<String> vNeedMatchDomain;

    /**
     * Both int fields default to 0 when never set.
     */
    private int eADSDomainMatchType;

    private int eEAdsPressScreenShowMode;


    /**
     * Creation and array allocation delegate to readFromParcel and createArray.
     */
    public static final Creator<StAdsPressScreenInfo> CREATOR = new Creator<StAdsPressScreenInfo>() {
        public StAdsPressScreenInfo readFromParcel(Parcel source) {
            return new StAdsPressScreenInfo(source);
        }

        public StAdsPressScreenInfo[] createArray(int size) {
            return new StAdsPressScreenInfo[size];
        }

        @Override
        public StAdsPressScreenInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StAdsPressScreenInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    public StAdsPressScreenInfo() {
    }

    /**
     * Reads in the exact write order; nested objects use their own class's loader to locate their
     * CREATOR.
     */
    protected StAdsPressScreenInfo(Parcel in) {
        this.stUICommonInfo = in.readParcelable(StUICommonInfo.class.getClassLoader());
        this.stControlCommonInfo = in.readParcelable(StControlCommonInfo.class.getClassLoader());
        // Rebuilds a new ArrayList from the count and strings that were written; a list written as
        // null comes back as null, and an empty one comes back as an empty list.
        this.vNeedMatchDomain = in.createStringArrayList();
        this.eADSDomainMatchType = in.readInt();
        this.eEAdsPressScreenShowMode = in.readInt();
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

    public void setVNeedMatchDomain(List<String> vNeedMatchDomain) {
        this.vNeedMatchDomain = vNeedMatchDomain;
    }

    public List<String> getVNeedMatchDomain() {
        return this.vNeedMatchDomain;
    }

    public void setEADSDomainMatchType(int eADSDomainMatchType) {
        this.eADSDomainMatchType = eADSDomainMatchType;
    }

    public int getEADSDomainMatchType() {
        return this.eADSDomainMatchType;
    }

    public void setEEAdsPressScreenShowMode(int eEAdsPressScreenShowMode) {
        this.eEAdsPressScreenShowMode = eEAdsPressScreenShowMode;
    }

    public int getEEAdsPressScreenShowMode() {
        return this.eEAdsPressScreenShowMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.stUICommonInfo, flags);
        dest.writeParcelable(this.stControlCommonInfo, flags);
        // Writes the list size and then each string, for example 2, "a", "b" for a two-element
        // list; this must stay between the nested objects and the ints.
        dest.writeStringList(this.vNeedMatchDomain);
        dest.writeInt(this.eADSDomainMatchType);
        dest.writeInt(this.eEAdsPressScreenShowMode);
    }
}
