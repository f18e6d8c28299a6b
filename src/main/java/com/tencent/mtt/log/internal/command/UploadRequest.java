/*
 * Mutable holder for one log upload request: command code, config flag, log level, date ratios,
 * file lists and progress state, all as public fields written directly by callers. toString turns
 * the request into a key=value&... string unless extra is set. addFile and addSentFile stop
 * accepting paths at 50 entries. bigFiles is created on first use and holds no duplicates.
 */
package com.tencent.mtt.log.internal.command;

import android.text.TextUtils;

import com.tencent.mtt.log.util.DateUtils2;
import com.tencent.mtt.log.util.IdGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UploadRequest {
    /**
     * Each instance gets a fresh id when it is constructed; toString appends it as the last pair
     * unless extra is set.
     */
    public String requestId = IdGenerator.generate();
    public boolean isRealtime = false;
    public boolean isSuccess = false;

    public int command = 0;
    public int logLevel = 126;
    public float bdateRatio = 2.0f;
    public float adateRatio = 0.1f;
    public Date date = new Date();
    public volatile long lastTime = -1;
    public Map<String, String> extras;
    public volatile List<?> dataList;

    public boolean isSpecial = false;

    public String info = "";
    public int errorHours = 24;
    public ArrayList<String> files = new ArrayList<String>();
    public ArrayList<String> sentFiles = new ArrayList<String>();
    /**
     * addFile and addSentFile compare against the literal 50, not this field, so changing maxFiles
     * alone does not change their cap.
     */
    public int maxFiles = 50;
    public ArrayList<String> pendingFiles = new ArrayList<String>();
    public String extra = "";
    public volatile int state = 0;
    public int sizeLimit = 7500;
    public String reportName = null;
    public long startTime = -1;
    public long endTime = -1;
    public String localInfo = "";
    public List<String> bigFiles = null;
    public int configFlag = 7;
    public int retryCount = 0;
    public String tag = "";
    public long dataSize = 0;
    public boolean isLocal = false;
    public boolean isUploaded = false;

    public UploadRequest() {

    }

    public UploadRequest(int command) {
        this.command = command;
    }

    /**
     * A null or empty argument is replaced by a name built from configFlag's type name and four
     * extras, each "Unknown" if absent; with extras null this gives
     * "<typeName>_Unknown_Unknown_Unknown_Unknown".
     */
    public void setInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            String fileName = getMapValue(extras, "ft_name");
            String module = getMapValue(extras, "module");
            String codeName = getMapValue(extras, "code");
            String codeType = getMapValue(extras, "code_type");
            info = com.tencent.mtt.log.api.LogTypeNames.typeName(configFlag) + "_" + fileName + "_" + module + "_" + codeName +
                    "_" + codeType;
        }
        this.info = info;
    }

    /**
     * Returns "Unknown" for a null map, an empty key, a missing key or a key mapped to null, so
     * callers never receive null.
     */
    public static String getMapValue(Map<String, String> extras, String key) {
        if (extras == null || TextUtils.isEmpty(key)) {
            return "Unknown";
        }
        String tmpvalue = extras.get(key);
        if (tmpvalue == null) {
            tmpvalue = "Unknown";
        }
        return tmpvalue;
    }

    /**
     * 以 key=value&... 的形式拼接请求参数。
     */
    @Override
    public String toString() {
        // 如果用戶直接設置了 extra 的情況，那麼直接返回此 extra
        if (extra != null && !extra.isEmpty()) {
            return extra;
        }

        // With every default except extra, this yields
        // c=0&cf=7&t=0&date=<formatted>&bdate=2.0&adate=0.1&lv=126&s=0&eh=24&slmt=7500&id=<requestId>;
        // info is skipped because it is empty.
        StringBuilder buf = new StringBuilder();

        final String cmdKey = "c";
        buf.append(cmdKey).append("=").append(command);

        // 处理日志配置标识信息
        final String configKey = "cf";
        buf.append("&").append(configKey).append("=").append(configFlag);

        final String rtKey = "t";
        final boolean isRealtime = this.isRealtime;
        buf.append("&").append(rtKey).append("=");
        if (isRealtime) {
            buf.append("1");
        } else {
            buf.append("0");
        }

        final String dateKey = "date";
        final Date date = this.date;
        buf.append("&").append(dateKey).append("=").append(DateUtils2.formatSeconds(date));

        final String beforeDateKey = "bdate";
        final float bdate = bdateRatio;
        buf.append("&").append(beforeDateKey).append("=").append(bdate);

        final String afterDateKey = "adate";
        final float adate = adateRatio;
        buf.append("&").append(afterDateKey).append("=").append(adate);

        final String levelKey = "lv";
        final int level = this.logLevel;
        buf.append("&").append(levelKey).append("=").append(level);

        final String successKey = "s";
        final boolean isSuccess = this.isSuccess;
        buf.append("&").append(successKey).append("=");
        if (isSuccess) {
            buf.append("1");
        } else {
            buf.append("0");
        }

        // The optional pairs: info only when non-empty, eh only when errorHours is positive, one
        // f= and bf= pair per entry, and slmt only when sizeLimit is positive.
        if (!TextUtils.isEmpty(info)) {
            final String infoKey = "info";
            buf.append("&").append(infoKey).append("=").append(info);
        }

        if (errorHours > 0) {
            final String errorHourKey = "eh";
            buf.append("&").append(errorHourKey).append("=").append(errorHours);
        }

        if (files != null && files.size() > 0) {
            final String fileKey = "f";
            for (String f : files) {
                buf.append("&").append(fileKey).append("=").append(f);
            }
        }

        if (bigFiles != null && bigFiles.size() > 0) {
            final String fileKey = "bf";
            for (String bf : bigFiles) {
                buf.append("&").append(fileKey).append("=").append(bf);
            }
        }

        if (sizeLimit > 0) {
            // This local string shadows the field, so the value must be read as this.sizeLimit.
            final String sizeLimit = "slmt";
            buf.append("&").append(sizeLimit).append("=").append(this.sizeLimit);
        }
        
        final String requestIdKey = "id";
        buf.append("&").append(requestIdKey).append("=").append(requestId);

        return buf.toString();
    }

    public static class UploadStats {
        public int flag;
        public int count;
        public List items;

        public UploadStats() {

        }
    }

    /**
     * A null list is ignored and null entries are skipped; absolute paths are added through
     * addFile, so entries past 50 are dropped without notice.
     */
    public void addFiles(List<File> files) {
        if (files == null) return;

        for (File f : files) {
            if (f != null) {
                addFile(f.getAbsolutePath());
            }
        }
    }

    public void addFile(String file) {
        if (files.size() < 50) {
            files.add(file);
        }
    }

    public void addSentFile(String file) {
        if (sentFiles.size() < 50) {
            sentFiles.add(file);
        }
    }

    /**
     * Unlike files, this list checks for duplicates and has no size cap; empty or null paths are
     * ignored.
     */
    public void addBigFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }

        if (bigFiles == null) {
            bigFiles = new ArrayList<String>();
        }

        if (!bigFiles.contains(file)) {
            bigFiles.add(file);
        }
    }

}
