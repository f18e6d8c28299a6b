/*
 * Describes one APK download task for an ad: source URL, app identity, button texts for download,
 * install and open, icon, version and install-prompt settings. As a RadTaskInfo it answers the
 * download framework's queries, mapping appId to the id and url to the download URL, reporting a
 * fixed APK content type, and building a BossDownloadTaskInfo on first request. startOnAdded
 * checks the optional ControlParams against the current network, so tasks flagged to wait for
 * Wi-Fi are held back when not on Wi-Fi. Instances cross component boundaries through a Parcel,
 * whose read and write sequences must stay identical.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.io.Serializable;

public class DownloadInfo extends RadTaskInfo implements Parcelable, Serializable {

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private static final long serialVersionUID = 2156789337731853269L;
    /**
     * Defaults of 1 for bookingFlag and isShowNotification, and "" and 1 for the install tips and
     * type below, apply to objects built with the no-arg constructor. The Parcel constructor sets
     * the tips and type from the stream but leaves the two flags at their defaults.
     */
    public int bookingFlag = 1;
    public int isShowNotification = 1;//是否需要显示通知
    public String apkId;
    public String apkMd5;
    public String url;//下载地址
    public String appId;
    public String appName;
    public String appScheme;
    public String applink;
    public String autoOpen;
    public String downTxt;
    public String installTxt;
    public String openTxt;
    public String iconUrl;
    public String packageName;
    public String versionCode;
    public String oplist;
    public int sourceType;
    public int targetType;
    public String appChannelId;
    public long start;
    public long end;
    public int overwrite;
    //控制参数
    public ControlParams controlParams;
    public int myAppConfig;
    //安装完成弹框
    public String installToastTips = "";//安装完成后弹框tips

    public int installToastType = 1;//安装完成后弹框类型
    private BossDownloadTaskInfo bossInfo;
    /**
     * transient keeps these two flags out of Java serialization, and they are not parceled either,
     * so a copy starts with both false. volatile makes a write from one thread visible to the
     * others.
     */
    public transient volatile boolean hasReportedInstallation;
    public transient volatile boolean hasRequestDownloadUrl;

    public RadExtraInfo localInfo;

    public DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        apkId = in.readString();
        url = in.readString();
        appId = in.readString();
        appName = in.readString();
        appScheme = in.readString();
        applink = in.readString();
        autoOpen = in.readString();
        downTxt = in.readString();
        installTxt = in.readString();
        openTxt = in.readString();
        iconUrl = in.readString();
        packageName = in.readString();
        versionCode = in.readString();
        oplist = in.readString();
        // The nested RadExtraInfo is read with its own class loader and comes back null if it was
        // written as null.
        localInfo = in.readParcelable(RadExtraInfo.class.getClassLoader());
        targetType = in.readInt();
        sourceType = in.readInt();
        appChannelId = in.readString();
        start = in.readLong();
        end = in.readLong();
        apkMd5 = in.readString();
        overwrite = in.readInt();
        installToastTips = in.readString();
        installToastType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BossDownloadTaskInfo getBossInfo() {
        // Built on the first call and then cached. It captures url and packageName as they are at
        // that moment, and later changes to those fields do not reach it.
        if (bossInfo == null) {
            bossInfo = new BossDownloadTaskInfo();
            bossInfo.down_url = getDownloadUrl();
            bossInfo.package_name = packageName;
            bossInfo.file_ext = "apk";
            // unique_id is the MD5 of the null-safe download URL, so the same URL always yields
            // the same id.
            bossInfo.unique_id = StringUtils2.md5(getDownloadUrl());
            bossInfo.downloader = "YYB_KB";
        }
        return bossInfo;
    }

    @Override
    public String getDownloadContentType() {
        return "application/vnd.android.package-archive";
    }

    @Override
    public String getDownloadUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    @Override
    public String getFullFilePath() {
        return "";
    }

    @Override
    public String getId() {
        return StringUtils2.nullToEmpty(appId);
    }

    @Override
    public String getPackageName() {
        return StringUtils2.nullToEmpty(packageName);
    }

    public void setDownloadUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.appId = id;
    }

    /**
     * For example, off Wi-Fi with controlParams.isWaitingForWifi true, all three terms are false
     * and the task is held. With controlParams null, or on Wi-Fi, it starts at once.
     */
    @Override
    public boolean startOnAdded() {
        // without Wi-Fi, a task waiting for Wi-Fi is not started
        return (NetStatusReceiver.isWifi() || controlParams == null ||
                !controlParams.isWaitingForWifi);
    }

    @Override
    public String toString() {
        // The leading id is the object's identity hash in hex, which tells apart distinct objects
        // that describe the same download.
        return "DownloadInfo{" +
                "id='" + Integer.toHexString(System.identityHashCode(DownloadInfo.this)) + '\'' +
                "apkId='" + apkId + '\'' +
                ", url='" + url + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appChannelId='" + appChannelId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the parcel layout. It must match the Parcel constructor field for
        // field, including localInfo between oplist and targetType.
        dest.writeString(apkId);
        dest.writeString(url);
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(appScheme);
        dest.writeString(applink);
        dest.writeString(autoOpen);
        dest.writeString(downTxt);
        dest.writeString(installTxt);
        dest.writeString(openTxt);
        dest.writeString(iconUrl);
        dest.writeString(packageName);
        dest.writeString(versionCode);
        dest.writeString(oplist);
        dest.writeParcelable(localInfo, flags);
        dest.writeInt(targetType);
        dest.writeInt(sourceType);
        dest.writeString(appChannelId);
        dest.writeLong(start);
        dest.writeLong(end);
        dest.writeString(apkMd5);
        dest.writeInt(overwrite);
        dest.writeString(installToastTips);
        dest.writeInt(installToastType);
    }
}
