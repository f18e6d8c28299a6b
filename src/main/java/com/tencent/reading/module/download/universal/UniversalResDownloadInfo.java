/*
 * Serializable record of one generic resource download, implementing DownloadableTask with a fixed
 * content type and start-on-add behaviour. Its identity is the id field. getId fills an empty id
 * with the MD5 of fullFilePath, while equals and hashCode read the raw field. So an object's hash
 * can change the first time getId runs on it.
 */
package com.tencent.reading.module.download.universal;

import android.text.TextUtils;

import com.tencent.common.utils.Md5Utils;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Download record for a generic resource. hashCode and equals both use the
 * stored id field.
 */
public class UniversalResDownloadInfo implements DownloadableTask, Serializable {
    /**
     * Values for mPausedByUser; only PAUSED_BY_USER makes isPausedByUser true.
     */
    public static final int PAUSED_BY_DEFAULT = 0;
    public static final int PAUSED_BY_USER = 1;
    /**
     * Fixed, so serialized instances still read back after field changes that keep the class
     * compatible.
     */
    private static final long serialVersionUID = -8697756636494191717L;
    /**
     * Created on the first getBossInfo call, so it is null until then.
     */
    private BossDownloadTaskInfo bossInfo;
    public String dowloadUrl;
    public int downloadStatus;
    public long downloadedSize;
    public HashMap<String, Object> extraValues;
    public int failedTimes;
    public String fileName;
    public long fileSize;
    public String fullFilePath;
    public String id;
    public int progress;
    public long taskAddTime;
    public int mPausedByUser = 0;

    @Override
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public String getId() {
        if (TextUtils.isEmpty(this.id)) {
            // Example: with id null and fullFilePath "/sdcard/a.zip", the MD5 of that path is
            // stored and returned, and later calls return the same value.
            this.id = Md5Utils.getMD5(this.fullFilePath);
        }
        // Never returns null; nullToEmpty covers the case where the id is still unset.
        return StringFormatUtils.nullToEmpty(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    @Deprecated
    public String getPackageName() {
        // Returns the class's simple name instead of a real package name.
        return getClass().getSimpleName();
    }

    @Override
    public String getDownloadUrl() {
        return StringFormatUtils.nullToEmpty(this.dowloadUrl);
    }

    public void setDownloadUrl(String downloadUrl) {
        this.dowloadUrl = downloadUrl;
    }

    @Override
    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    @Override
    public int getFailedTimes() {
        return this.failedTimes;
    }

    @Override
    public String getFullFilePath() {
        return StringFormatUtils.nullToEmpty(this.fullFilePath);
    }

    @Override
    public String getDownloadContentType() {
        // The same content type for every instance.
        return "resource/tm.android.unknown";
    }

    @Override
    public boolean startOnAdded() {
        return true;
    }

    @Override
    public long getTaskAddTime() {
        return this.taskAddTime;
    }

    /**
     * Milliseconds. A value of 0, set by resetTaskAddTime, is what addTask treats as "not stamped
     * yet".
     */
    public void setTaskAddTime() {
        this.taskAddTime = System.currentTimeMillis();
    }

    public void resetTaskAddTime() {
        this.taskAddTime = 0L;
    }

    @Override
    public BossDownloadTaskInfo getBossInfo() {
        if (this.bossInfo == null) {
            this.bossInfo = new BossDownloadTaskInfo();
        }
        return this.bossInfo;
    }

    public void putExtraValue(String key, Object value) {
        // An empty key or a null value is ignored, and the map is made on the first valid put, so
        // extraValues stays null until then.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (this.extraValues == null) {
            this.extraValues = new HashMap<>();
        }
        this.extraValues.put(key, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Needs the exact same class, so a subclass instance never equals a base instance.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UniversalResDownloadInfo other = (UniversalResDownloadInfo) obj;
        // Compares the raw fields without calling getId, so two objects whose ids are still null
        // count as equal even when their paths differ.
        return this.id != null ? this.id.equals(other.id) : other.id == null;
    }

    public boolean isPausedByUser() {
        return this.mPausedByUser == 1;
    }
}
