/*
 * Holds an icon URL, a description and two open schemes, one TV and one H5, passed between
 * components by Parcel or Java serialization. isDataOk decides whether the object is usable, and
 * test builds a sample instance with fixed values.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class TvDaoliuInfo implements Parcelable, Serializable {
    public static final Creator<TvDaoliuInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return createFromParcelTyped(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayTyped(size);
        }

        public TvDaoliuInfo createFromParcelTyped(Parcel in) {
            return new TvDaoliuInfo(in);
        }

        public TvDaoliuInfo[] newArrayTyped(int size) {
            return new TvDaoliuInfo[size];
        }
    };
    private static final long serialVersionUID = -8256754028932200248L;
    public String desc;
    public String iconUrl;
    public String openH5Scheme;
    public String openTvScheme;

    public TvDaoliuInfo() {
    }

    /**
     * Reads iconUrl, desc, openTvScheme, openH5Scheme in the same order writeToParcel writes them;
     * both schemes are strings, so swapping them on one side would exchange them silently without
     * any error.
     */
    protected TvDaoliuInfo(Parcel in) {
        this.iconUrl = in.readString();
        this.desc = in.readString();
        this.openTvScheme = in.readString();
        this.openH5Scheme = in.readString();
    }

    public static TvDaoliuInfo test() {
        // Leaves openTvScheme null, so isDataOk still returns true through openH5Scheme alone.
        TvDaoliuInfo info = new TvDaoliuInfo();
        info.iconUrl = "https://img.example/newsapp_ls/0/e0a5475ba3bf3ff9bbf5031f7b172776/0";
        info.desc = "来示例视频看大片";
        info.openH5Scheme = "https://video.example/x/cover/dh1fyeb58mn9mqt.html";
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDataOk() {
        // Needs icon and desc plus at least one scheme. Example: icon and desc set, openH5Scheme
        // set, openTvScheme null gives true; the same with both schemes empty gives false.
        return !TextUtils.isEmpty(this.iconUrl) && !TextUtils.isEmpty(this.desc) && (!TextUtils.isEmpty(this.openH5Scheme) || !TextUtils.isEmpty(this.openTvScheme));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.desc);
        dest.writeString(this.openTvScheme);
        dest.writeString(this.openH5Scheme);
    }
}
