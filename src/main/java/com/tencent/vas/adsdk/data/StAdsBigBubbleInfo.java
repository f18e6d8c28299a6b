/*
 * Holds UI info, control info and an int app id, and writes them to a Parcel as two nested
 * parcelables followed by one int.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StAdsBigBubbleInfo implements Parcelable, Serializable {

    /**
     * Fixed so Java-serialized instances stay readable.
     */
    private static final long serialVersionUID = -6244322550509430274L;

    private StUICommonInfo stUICommonInfo;

    private StControlCommonInfo stControlCommonInfo;

    /**
     * Defaults to 0 when never set, and 0 is then what gets written.
     */
    private int iFastLinkAppId;

    /**
     * Both creator methods delegate to the helpers readFromParcel and createArray.
     */
    public static final Creator<StAdsBigBubbleInfo> CREATOR = new Creator<StAdsBigBubbleInfo>() {
        public StAdsBigBubbleInfo readFromParcel(Parcel source) {
            return new StAdsBigBubbleInfo(source);
        }

        public StAdsBigBubbleInfo[] createArray(int size) {
            return new StAdsBigBubbleInfo[size];
        }

        @Override
        public StAdsBigBubbleInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StAdsBigBubbleInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    public StAdsBigBubbleInfo() {
    }

    /**
     * Reads fields in write order; each nested object uses its own class's loader so its CREATOR
     * can be found.
     */
    protected StAdsBigBubbleInfo(Parcel in) {
        this.stUICommonInfo = in.readParcelable(StUICommonInfo.class.getClassLoader());
        this.stControlCommonInfo = in.readParcelable(StControlCommonInfo.class.getClassLoader());
        // The int sits after both nested objects, so it is only read correctly once they have been
        // consumed.
        this.iFastLinkAppId = in.readInt();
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

    public void setIFastLinkAppId(int iFastLinkAppId) {
        this.iFastLinkAppId = iFastLinkAppId;
    }

    public int getIFastLinkAppId() {
        return this.iFastLinkAppId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: UI info, control info, then the app id.
        dest.writeParcelable(this.stUICommonInfo, flags);
        dest.writeParcelable(this.stControlCommonInfo, flags);
        dest.writeInt(this.iFastLinkAppId);
    }
}
