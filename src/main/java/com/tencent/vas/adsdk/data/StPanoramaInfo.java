/*
 * Holds the links and button text of a panorama ad as a mutable bean of three strings that can
 * travel through a Parcel or Java serialization. The values are written and read back in
 * declaration order. The Parcel constructor stays correct only while both methods list them in the
 * same sequence.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StPanoramaInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 9171063038412301926L;
    // 全景图点击跳转h5页链接
    private String sImageClickUrl;

    // 跳落地页按钮文案
    private String sButtonText;

    // 全景合集图url
    private String sCollectImageUrl;

    public void setSImageClickUrl(String sImageClickUrl)
    {
        this.sImageClickUrl= sImageClickUrl;
    }

    public String getSImageClickUrl()
    {
        return sImageClickUrl;
    }

    public void setSButtonText(String sButtonText)
    {
        this.sButtonText= sButtonText;
    }

    public String getSButtonText()
    {
        return sButtonText;
    }

    public void setSCollectImageUrl(String sCollectImageUrl)
    {
        this.sCollectImageUrl= sCollectImageUrl;
    }

    public String getSCollectImageUrl()
    {
        return sCollectImageUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so any of the three values
        // may be left unset before parcelling.
        dest.writeString(sImageClickUrl);
        dest.writeString(sButtonText);
        dest.writeString(sCollectImageUrl);
    }

    public StPanoramaInfo() {}

    protected StPanoramaInfo(Parcel in) {
        sImageClickUrl= in.readString();
        sButtonText= in.readString();
        sCollectImageUrl= in.readString();
    }

    public static final Creator<StPanoramaInfo> CREATOR = new Creator<StPanoramaInfo>() {
        @Override
        public StPanoramaInfo createFromParcel(Parcel in) {
            return new StPanoramaInfo(in);
        }

        @Override
        public StPanoramaInfo[] newArray(int size) {
            return new StPanoramaInfo[size];
        }
    };
}
