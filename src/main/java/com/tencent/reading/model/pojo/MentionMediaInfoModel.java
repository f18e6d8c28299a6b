/*
 * Holds one mentioned-media card parsed by fastjson and exposes it to the download module as a
 * DownloadableTask; the @JSONField names map server keys onto differently named fields. The
 * download-facing getters read appDownloadUrl, appPackageName, mentionMediaId, failTimes and
 * taskAddTime. The two transient fields hold runtime download state that Java serialization does
 * not carry.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MentionMediaInfoModel implements DownloadableTask, Serializable {
    private static final long serialVersionUID = 705841228660848384L;

    /**
     * Transient, so Java serialization leaves it out and it is null after deserializing.
     */
    public transient DownloadTaskHolder<MentionMediaInfoModel> downloadInfo;

    /**
     * The JSON key introTextText fills this field; there is no key named introBoldText.
     */
    @JSONField(name = "introTextText")
    public String introBoldText;

    @JSONField(name = "cover")
    public String mediaImageUrl;

    @JSONField(name = "subTitle")
    public String mediaSubTitleText;

    @JSONField(name = "biz")
    public String mentionMediaType;
    public ReadDetail readDetail;

    @JSONField(name = "downloadURL")
    public String appDownloadUrl;
    public String appName;
    public String headerText;
    @JSONField(name = "uninstalledAction")
    public String uninstallOpenType;
    public String webviewURL;

    @JSONField(name = "installedAction")
    public String installOpenType;

    @JSONField(name = "openURL")
    public String appOpenUrl;
    @JSONField(name = "packageName")
    public String appPackageName;
    @JSONField(name = "title")
    public String mediaTitleText;

    @JSONField(name = "id")
    public String mentionMediaId;
    public int failTimes;
    public long taskAddTime;
    @JSONField(name = "introTextTemplate")
    public String introText;
    /**
     * Starts at -1 when constructed. Because it is transient, an instance read back by Java
     * deserialization gets the default 0 instead, since field initializers do not run then.
     */
    public transient int curState = -1;

    public static class ReadDetail {
        public String[] args;
        public String template;
    }

    @Override
    public int getFailedTimes() {
        return this.failTimes;
    }

    @Override
    public String getFullFilePath() {
        return "";
    }

    @Override
    public String getDownloadUrl() {
        return StringUtils2.nullToEmpty(this.appDownloadUrl);
    }

    @Override
    public String getPackageName() {
        return StringUtils2.nullToEmpty(this.appPackageName);
    }

    @Override
    public long getTaskAddTime() {
        return this.taskAddTime;
    }

    public void resetTaskAddTime() {
        this.taskAddTime = 0;
    }

    /**
     * Stamps the current wall-clock time in milliseconds; resetTaskAddTime puts it back to 0.
     */
    public void setTaskAddTime() {
        this.taskAddTime = System.currentTimeMillis();
    }

    @Override
    public void setFailedTimes(int failTimes) {
        this.failTimes = failTimes;
    }

    @Override
    public boolean startOnAdded() {
        return true;
    }

    public void setDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    @Override
    public String getId() {
        return StringUtils2.nullToEmpty(this.mentionMediaId);
    }

    public void setId(String mentionMediaId) {
        this.mentionMediaId = mentionMediaId;
    }

    /**
     * True only when mentionMediaType, mediaTitleText and headerText all have content. Any one of
     * them null or empty makes it false, whatever the other fields hold.
     */
    public boolean isValid() {
        if (StringUtils2.isEmpty((CharSequence) this.mentionMediaType) || StringUtils2.isEmpty((CharSequence) this.mediaTitleText) || StringUtils2.isEmpty((CharSequence) this.headerText)) {
            return false;
        }
        return true;
    }

    @Override
    public String getDownloadContentType() {
        // Standard MIME type of an Android APK.
        return "application/vnd.android.package-archive";
    }

    @Override
    public BossDownloadTaskInfo getBossInfo() {
        // Returns a new empty instance on each call; no state from this model goes into it.
        return new BossDownloadTaskInfo();
    }
}
