/*
 * Holds one splash ad entry as a mutable bean. It bundles a shared UI part and a shared control
 * part with splash-specific values, and can cross process boundaries through Android's Parcel or
 * be stored through Java serialization. The two nested objects are written as their own
 * parcelables, so each keeps its own layout. The four plain values follow them in a fixed order
 * that the Parcel constructor reads back one to one.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StAdsSplashInfo implements Parcelable, Serializable {
    /**
     * Kept fixed so that serialized copies stay readable after compatible field changes. The
     * nested types must stay Serializable too, or serializing a filled instance throws.
     */
    private static final long serialVersionUID = 6002262833858816464L;
    private StUICommonInfo stUICommonInfo;
    private StControlCommonInfo stControlCommonInfo;

    private int iSplashType;
    private int iLogoType;

    private String sSkipButtonTxt;
    private String sExtraImgUrl;

    public void setStUICommonInfo(StUICommonInfo stUICommonInfo)
    {
        this.stUICommonInfo= stUICommonInfo;
    }

    public StUICommonInfo getStUICommonInfo()
    {
        return stUICommonInfo;
    }

    public void setStControlCommonInfo(StControlCommonInfo stControlCommonInfo)
    {
        this.stControlCommonInfo= stControlCommonInfo;
    }

    public StControlCommonInfo getStControlCommonInfo()
    {
        return stControlCommonInfo;
    }

    public void setISplashType(int iSplashType)
    {
        this.iSplashType= iSplashType;
    }

    public int getISplashType()
    {
        return iSplashType;
    }

    public void setSSkipButtonTxt(String sSkipButtonTxt)
    {
        this.sSkipButtonTxt= sSkipButtonTxt;
    }

    public String getSSkipButtonTxt()
    {
        return sSkipButtonTxt;
    }

    public void setSExtraImgUrl(String sExtraImgUrl)
    {
        this.sExtraImgUrl= sExtraImgUrl;
    }

    public String getSExtraImgUrl()
    {
        return sExtraImgUrl;
    }

    public void setILogoType(int iLogoType)
    {
        this.iLogoType= iLogoType;
    }

    public int getILogoType()
    {
        return iLogoType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name ahead of the fields and accepts null, so
        // an entry without these parts still round-trips with null fields.
        dest.writeParcelable(stUICommonInfo, flags);
        dest.writeParcelable(stControlCommonInfo, flags);

        dest.writeInt(iSplashType);
        dest.writeString(sSkipButtonTxt);
        dest.writeString(sExtraImgUrl);

        // iLogoType is written after the strings rather than next to iSplashType. The constructor
        // below reads it from the same position, so both must change together or every value after
        // the change is misread.
        dest.writeInt(iLogoType);
    }

    public StAdsSplashInfo() {}

    protected StAdsSplashInfo(Parcel in) {
        stUICommonInfo = in.readParcelable(StUICommonInfo.class.getClassLoader());
        stControlCommonInfo = in.readParcelable(StControlCommonInfo.class.getClassLoader());

        iSplashType= in.readInt();
        sSkipButtonTxt= in.readString();
        sExtraImgUrl= in.readString();

        iLogoType= in.readInt();
    }

    public static final Creator<StAdsSplashInfo> CREATOR = new Creator<StAdsSplashInfo>() {
        @Override
        public StAdsSplashInfo createFromParcel(Parcel in) {
            return new StAdsSplashInfo(in);
        }

        @Override
        public StAdsSplashInfo[] newArray(int size) {
            return new StAdsSplashInfo[size];
        }
    };
}
