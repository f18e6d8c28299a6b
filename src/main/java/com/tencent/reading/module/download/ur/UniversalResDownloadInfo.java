/*
 * Serializable record of one generic resource download, used as the task type for the resource
 * download store. Its identity is the id: when unset, getId derives it on demand as the MD5 of the
 * full file path, and equals and hashCode compare only that id.
 */
package com.tencent.reading.module.download.ur;

import android.text.TextUtils;

import com.tencent.common.utils.Md5Utils;
import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

public class UniversalResDownloadInfo implements DownloadableTask, Serializable{

    private static final long serialVersionUID = -8697756636494191717L;

    @Override
    public BossDownloadTaskInfo getBossInfo() {
        // Created lazily, so deserialized or freshly built objects never return null here.
        if(bossInfo == null) {
            bossInfo = new BossDownloadTaskInfo();
        }
        return bossInfo;
    }

    private BossDownloadTaskInfo bossInfo;

    public String dowloadUrl;

    @Override
    public String getFullFilePath() {
        return StringUtils2.nullToEmpty(fullFilePath);
    }

    public String fullFilePath;

    @Override
    public int getFailedTimes() {
        return failedTimes;
    }

    @Override
    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    public int failedTimes;

    @Override
    public int hashCode() {
        // Reads the raw field, not getId(). An object whose id is still unset hashes to 0 until
        // getId() fills the id in, which then changes its hash.
        if (id != null)
            return id.hashCode();
        else
            return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || getClass() != obj.getClass()) return false;
        UniversalResDownloadInfo other = (UniversalResDownloadInfo) obj;

        return id != null ? id.equals(other.id) : other.id == null;
    }

    public void resetTaskAddTime() {
        // Zero marks the task as no longer added. The manager resets it on removal and stamps it
        // again on add when it is not positive.
        taskAddTime = 0;
    }

    public void setTaskAddTime() {
        taskAddTime = System.currentTimeMillis();
    }

    @Override
    public String getDownloadUrl() {
        return StringUtils2.nullToEmpty(dowloadUrl);
    }

    public void setDownloadUrl(String downloadUrl) {
        dowloadUrl = downloadUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean startOnAdded() {
        return true;
    }

    // 分别为已下载的大小和文件总大小
    public long downloadedSize;
    public long fileSize;
    public String fileName;
    public String id;
    public long taskAddTime;
    public int progress;
    public int downloadStatus;
    public int mPausedByUser;

    public HashMap<String, Object> extraValues;


    @Override
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            // Stores the derived id in the field, so later equals and hashCode calls use this
            // value too.
            id = Md5Utils.getMD5(fullFilePath);
        }
        return StringUtils2.nullToEmpty(id);
    }

    @Override
    public String getDownloadContentType() {
        return "resource/tm.android.unknown";
    }

    @Override
    @Deprecated
    public String getPackageName() {
        return getClass().getSimpleName();
    }

    @Override
    public long getTaskAddTime() {
        return taskAddTime;
    }

    public boolean isPausedByUser() {
        // Only the value 1 means paused; any other value, including the default 0, reads as not
        // paused.
        return mPausedByUser == 1 ? true : false;
    }

    /**
     * Empty keys and null values are ignored, and the map is created on first use.
     */
    public void putExtraValue(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            return;
        }

        if (extraValues == null) {
            extraValues = new HashMap<>();
        }

        extraValues.put(key, value);
    }
}
