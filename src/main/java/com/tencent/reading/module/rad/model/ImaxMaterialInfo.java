/*
 * Holds material for an ad shown in Imax style: a video, an image, timing values in milliseconds,
 * a button text, a jump mode and two int switches. The getters turn raw values into behavior:
 * non-positive durations fall back to fixed defaults, and each switch counts as on only when it is
 * exactly 1. Fields are parceled in a fixed order that the Parcel constructor mirrors.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.video.VideoInfo;

import java.io.Serializable;

/**
 * Imax广告数据模型
 */
public class ImaxMaterialInfo implements Parcelable, Serializable {
    public static final Creator<ImaxMaterialInfo> CREATOR = new Creator<ImaxMaterialInfo>() {
        @Override
        public ImaxMaterialInfo createFromParcel(Parcel in) {
            return new ImaxMaterialInfo(in);
        }

        @Override
        public ImaxMaterialInfo[] newArray(int size) {
            return new ImaxMaterialInfo[size];
        }
    };
    private static final long serialVersionUID = -9129046679051397324L;
    public VideoInfo video;
    public String imaxImg;
    public long imaxShowSlipAllowMs;

    public long imaxImgDisplayMs;
    /**
     * Both switches default to 1, so an instance from the no-arg constructor jumps to the landing
     * page and shows as Imax until these are set otherwise.
     */
    public int imaxJumpLandingPage = 1;
    public String imaxButtonText;
    public String imaxJumpMode;
    public int imaxExpSwitch = 1;//1：表示该广告是imax模式

    public ImaxMaterialInfo() {
    }

    protected ImaxMaterialInfo(Parcel in) {
        video = in.readParcelable(VideoInfo.class.getClassLoader());
        imaxImg = in.readString();
        imaxShowSlipAllowMs = in.readLong();
        imaxImgDisplayMs = in.readLong();
        imaxJumpLandingPage = in.readInt();
        imaxButtonText = in.readString();
        imaxJumpMode = in.readString();
        imaxExpSwitch = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(video, 0);
        dest.writeString(imaxImg);
        dest.writeLong(imaxShowSlipAllowMs);
        dest.writeLong(imaxImgDisplayMs);
        dest.writeInt(imaxJumpLandingPage);
        dest.writeString(imaxButtonText);
        dest.writeString(imaxJumpMode);
        dest.writeInt(imaxExpSwitch);
    }

    public long getImaxShowSlipAllowMs() {
        // Zero or a negative value means unset: 0 gives 5000 ms, while 3000 is returned unchanged.
        return imaxShowSlipAllowMs > 0 ? imaxShowSlipAllowMs : 5 * 1000;
    }

    public long getimaxImgDisplayMs() {
        // Applies the same rule with a 7000 ms fallback, so for example -1 yields 7000.
        return imaxImgDisplayMs > 0 ? imaxImgDisplayMs : 7 * 1000;
    }

    public boolean shouldAutoJumpToLandingPage() {
        // Any value other than 1, such as 0 or 2, turns off the automatic jump.
        return imaxJumpLandingPage == 1;
    }

    public boolean shouldShowAsImax() {
        return imaxExpSwitch == 1;
    }
}
