/*
 * Holds the feed-specific label, icon and debug values of an ad as a mutable bean that can pass
 * through a Parcel or Java serialization. writeToParcel and the Parcel constructor handle the five
 * fields in one fixed order: two strings, two ints, then the last string. The two methods must be
 * kept aligned whenever a field is added or moved.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StFeedSpecialInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -7790391174632308204L;
    //广告位
    private String sSlotId;

    // 角标文案
    private String sIconLabelText;

    // 角标文字颜色
    private int iIconLabelColor;

    // 底栏LOGOid
    private int usIconId;

    // feed debug info
    private String sFeedsDebugInfo;

    public void setSSlotId(String sSlotId)
    {
        this.sSlotId= sSlotId;
    }

    public String getSSlotId()
    {
        return sSlotId;
    }

    public void setSIconLabelText(String sIconLabelText)
    {
        this.sIconLabelText= sIconLabelText;
    }

    public String getSIconLabelText()
    {
        return sIconLabelText;
    }

    public void setIIconLabelColor(int iIconLabelColor)
    {
        this.iIconLabelColor= iIconLabelColor;
    }

    public int getIIconLabelColor()
    {
        return iIconLabelColor;
    }

    public void setUsIconId(int usIconId)
    {
        this.usIconId= usIconId;
    }

    public int getUsIconId()
    {
        return usIconId;
    }

    public void setSFeedsDebugInfo(String sFeedsDebugInfo)
    {
        this.sFeedsDebugInfo= sFeedsDebugInfo;
    }

    public String getSFeedsDebugInfo()
    {
        return sFeedsDebugInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sSlotId);
        dest.writeString(sIconLabelText);

        // The two ints sit between the strings. Reading them back in another order would misassign
        // every later value, for example putting the icon id into the color.
        dest.writeInt(iIconLabelColor);
        dest.writeInt(usIconId);
        dest.writeString(sFeedsDebugInfo);
    }

    public StFeedSpecialInfo() {}

    protected StFeedSpecialInfo(Parcel in) {
        sSlotId= in.readString();
        sIconLabelText= in.readString();

        iIconLabelColor= in.readInt();
        usIconId= in.readInt();
        sFeedsDebugInfo= in.readString();
    }

    /**
     * Used by Parcel readers to rebuild instances. newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<StFeedSpecialInfo> CREATOR = new Creator<StFeedSpecialInfo>() {
        @Override
        public StFeedSpecialInfo createFromParcel(Parcel in) {
            return new StFeedSpecialInfo(in);
        }

        @Override
        public StFeedSpecialInfo[] newArray(int size) {
            return new StFeedSpecialInfo[size];
        }
    };
}
