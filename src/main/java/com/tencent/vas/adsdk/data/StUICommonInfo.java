/*
 * Holds the display values shared across ad types, five strings and two ints, as a mutable bean
 * that is Parcelable and Serializable. The splash entry embeds it and parcels it with its own
 * CREATOR, so this layout is independent of the parent's. The writer and the Parcel constructor
 * must still keep the strings first and the ints after them, in matching order.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StUICommonInfo implements Parcelable, Serializable {
    /**
     * Keeping this value constant lets previously serialized copies deserialize after compatible
     * changes. Changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6275946050824212329L;
    // 广告ID
    private String sAdId;

    // 广告主名称
    private String sAdName;

    // 成像物料url
    private String sImageUrl;

    // 点击链接
    private String sLinkUrl;

    // 广告语信息
    private String sWording;

    private int iResouceSize;

    // content_type
    private int iContentType;

    public void setSAdId(String sAdId) {
        this.sAdId = sAdId;
    }

    public String getSAdId() {
        return sAdId;
    }

    public void setSAdName(String sAdName) {
        this.sAdName = sAdName;
    }

    public String getSAdName() {
        return sAdName;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSLinkUrl(String sLinkUrl) {
        this.sLinkUrl = sLinkUrl;
    }

    public String getSLinkUrl() {
        return sLinkUrl;
    }

    public void setSWording(String sWording) {
        this.sWording = sWording;
    }

    public String getSWording() {
        return sWording;
    }

    public void setIResouceSize(int iResouceSize) {
        this.iResouceSize = iResouceSize;
    }

    public int getIResouceSize() {
        return iResouceSize;
    }

    public void setIContentType(int iContentType) {
        this.iContentType = iContentType;
    }

    public int getIContentType() {
        return iContentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written first, then ints. For example, swapping sImageUrl and sLinkUrl here
        // without the same swap in the constructor would restore the image address as the link.
        dest.writeString(sAdId);
        dest.writeString(sAdName);
        dest.writeString(sImageUrl);
        dest.writeString(sLinkUrl);
        dest.writeString(sWording);

        dest.writeInt(iResouceSize);
        dest.writeInt(iContentType);
    }

    public StUICommonInfo() {}

    protected StUICommonInfo(Parcel in) {
        sAdId = in.readString();
        sAdName = in.readString();
        sImageUrl = in.readString();
        sLinkUrl = in.readString();
        sWording = in.readString();

        iResouceSize = in.readInt();
        iContentType = in.readInt();
    }

    /**
     * The splash entry calls readParcelable with this class's loader, which locates this CREATOR
     * by name to rebuild the nested UI part.
     */
    public static final Creator<StUICommonInfo> CREATOR = new Creator<StUICommonInfo>() {
        @Override
        public StUICommonInfo createFromParcel(Parcel in) {
            return new StUICommonInfo(in);
        }


        @Override
        public StUICommonInfo[] newArray(int size) {
            return new StUICommonInfo[size];
        }
    };
}
