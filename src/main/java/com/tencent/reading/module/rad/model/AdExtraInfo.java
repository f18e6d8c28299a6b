/*
 * Carries extra ad settings: jump and video flags, timing values, card and video-page material
 * lists, an optional Imax material block and several strings. Objects move between components
 * through a Parcel, where the constructor must read fields in the same sequence writeToParcel
 * writes them, including the two lists and the nested ImaxMaterialInfo. The class also supports
 * Java serialization.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdExtraInfo implements Parcelable, Serializable {

    public static final Creator<AdExtraInfo> CREATOR = new Creator<AdExtraInfo>() {
        @Override
        public AdExtraInfo createFromParcel(Parcel in) {
            return new AdExtraInfo(in);
        }

        @Override
        public AdExtraInfo[] newArray(int size) {
            return new AdExtraInfo[size];
        }
    };

    private static final long serialVersionUID = -9129046768691397324L;
    public int jumpFlag;
    /**
     * Both lists start empty rather than null, so an object built with the no-arg constructor can
     * be iterated without a null check.
     */
    public List<CardMaterialInfo> cardMaterialInfo = new ArrayList<>();
    public List<CardMaterialInfo> videoPageInfo = new ArrayList<>();
    /**
     * Defaults of 1, 1, 0, 5 and 2 apply to objects built with the no-arg constructor; a parceled
     * copy takes the written values instead.
     */
    public int videoJumpFlag = 1;
    public int videoFolding = 1;
    public int autoPlayNext = 0;
    public long switchTimeLong = 5;
    public long replayTimeLong = 2;
    public int detailContentAdSlide = 1;
    public ImaxMaterialInfo imaxMaterialInfo;
    public String adNameSuffix;
    public String rightButtonTxt;
    public String sdkInfo;
    public String eAdSource;

    public AdExtraInfo() {
    }

    protected AdExtraInfo(Parcel in) {
        jumpFlag = in.readInt();
        // A fresh list is filled and then assigned, because readList appends to whatever list it
        // is given.
        ArrayList<CardMaterialInfo> arrayList = new ArrayList<>();
        in.readList(arrayList, CardMaterialInfo.class.getClassLoader());
        cardMaterialInfo = arrayList;
        // Reads straight into the empty list made by the field initializer, which has already run
        // before this body. The class loader lets the parcel recreate CardMaterialInfo items.
        in.readList(videoPageInfo, CardMaterialInfo.class.getClassLoader());
        videoJumpFlag = in.readInt();
        videoFolding = in.readInt();
        autoPlayNext = in.readInt();
        switchTimeLong = in.readLong();
        replayTimeLong = in.readLong();
        // Null is allowed here: writeParcelable records a null marker and readParcelable returns
        // null for it.
        imaxMaterialInfo = in.readParcelable(ImaxMaterialInfo.class.getClassLoader());
        adNameSuffix = in.readString();
        rightButtonTxt = in.readString();
        sdkInfo = in.readString();
        eAdSource = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jumpFlag);
        dest.writeList(cardMaterialInfo);
        dest.writeList(videoPageInfo);
        dest.writeInt(videoJumpFlag);
        dest.writeInt(videoFolding);
        dest.writeInt(autoPlayNext);
        dest.writeLong(switchTimeLong);
        dest.writeLong(replayTimeLong);
        dest.writeParcelable(imaxMaterialInfo, flags);
        dest.writeString(adNameSuffix);
        dest.writeString(rightButtonTxt);
        dest.writeString(sdkInfo);
        dest.writeString(eAdSource);
    }
}
