/*
 * Holds the config for promoting an app: its id, package, description, download URL, jump scheme
 * and an auto-download flag. It can be passed as a Parcelable and stored as Serializable. Through
 * the Downloadable getters it can be handed to a download manager, and those getters turn null
 * strings into empty ones. The view layer writes curState and downloadInfo at runtime; both are
 * transient, so neither survives serialization.
 */
package com.tencent.reading.bixin.video.diversion.weishi;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.module.download.model.DownloadInfo2;
import com.tencent.reading.module.download.model.Downloadable;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 腾讯微视Model
 */
public class WeVideoConfig implements Parcelable, Downloadable, Serializable {

    private static final long serialVersionUID = -4172814735867874943L;

    /**
     * -1 means no state has been worked out yet; the diversion view replaces it with 0 or with its
     * own view state codes.
     */
    public transient int curState = -1;

    public String weVideoId;

    public int weVideoFlag;

    public String weVideoPackageName;

    public String weVideoDesc;

    public String weVideoUrl;

    public String weVideoScheme;

    public int mFailTimes;

    /**
     * 添加到任务队列的时间
     */
    public long mTaskAddTime;

    public transient DownloadInfo2<WeVideoConfig> downloadInfo;

    public WeVideoConfig() {
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them; changing one side
     * without the other misaligns every later field. mFailTimes and mTaskAddTime are not parceled,
     * so a parcel copy starts with both at 0 and curState at -1.
     */
    protected WeVideoConfig(Parcel in) {
        weVideoId = in.readString();
        weVideoPackageName = in.readString();
        weVideoDesc = in.readString();
        weVideoFlag = in.readInt();
        weVideoUrl = in.readString();
        weVideoScheme = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weVideoId);
        dest.writeString(weVideoPackageName);
        dest.writeString(weVideoDesc);
        dest.writeInt(weVideoFlag);
        dest.writeString(weVideoUrl);
        dest.writeString(weVideoScheme);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeVideoConfig> CREATOR = new Creator<WeVideoConfig>() {
        @Override
        public WeVideoConfig createFromParcel(Parcel in) {
            return new WeVideoConfig(in);
        }

        @Override
        public WeVideoConfig[] newArray(int size) {
            return new WeVideoConfig[size];
        }
    };

    /**
     * 不支持自定义设置
     */
    public void setId(String id) {

    }

    @Override
    public String getId() {
        return StringUtils.nullToEmpty(weVideoId);
    }

    @Override
    public String getPackageName() {
        return StringUtils.nullToEmpty(weVideoPackageName);
    }

    @Override
    public String getDownloadUrl() {
        return StringUtils.nullToEmpty(weVideoUrl);
    }

    @Override
    public long getTaskAddTime() {
        return mTaskAddTime;
    }

    /**
     * Returning true asks the download manager to begin the download as soon as the task is added.
     */
    @Override
    public boolean startOnAdded() {
        return true;
    }

    public void setTaskAddTime() {
        mTaskAddTime = System.currentTimeMillis();
    }

    public void resetTaskAddTime() {
        mFailTimes = 0;
    }

    /**
     * 覆盖下载地址
     */
    public void setDownloadUrl(String durl) {
        weVideoUrl = durl;
    }

    @Override
    public void setFailedTimes(int times) {
        mFailTimes = times;
    }

    @Override
    public int getFailedTimes() {
        return mFailTimes;
    }
}
