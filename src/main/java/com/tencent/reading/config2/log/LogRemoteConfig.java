/*
 * Serializable value object holding the log upload and log switch settings, which LogConfigHolder
 * fills from remote JSON or from an older RemoteConfig. Its initializers are what an unconfigured
 * client sees: upload on, normal logging on, xlog and auto upload at 0, and empty URL and version
 * strings. openXlog and openNormalLog are public fields without accessors, written directly by
 * LogConfigHolder.parse.
 */
package com.tencent.reading.config2.log;

import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;

public class LogRemoteConfig implements ConfigModel2, Serializable {
    private static final long serialVersionUID = 5159038161044625458L;
    private int autoUpLogs;
    private String logAutoUploadUrl = "";
    private String logAutoUploadVersion = "";

    // 是否打开 xlog 日志
    public int openXlog;
    private int mustReport;
    /**
     * Starts at 1, so log upload stays enabled unless the remote config sends openUpLogs.
     */
    private int openUpLogs = 1;

    private String upLogsUrl = "";

    // 普通log开关
    public int openNormalLog = 1;

    public int getAutoUpLogs() {
        return this.autoUpLogs;
    }

    public String getLogAutoUploadUrl() {
        return this.logAutoUploadUrl;
    }

    public String getLogAutoUploadVersion() {
        return this.logAutoUploadVersion;
    }

    public int getOpenUpLogs() {
        return this.openUpLogs;
    }

    public String getUpLogsUrl() {
        return this.upLogsUrl;
    }

    public void setAutoUpLogs(int autoUpLogs) {
        this.autoUpLogs = autoUpLogs;
    }

    public void setLogAutoUploadUrl(String logAutoUploadUrl) {
        this.logAutoUploadUrl = logAutoUploadUrl;
    }

    public void setLogAutoUploadVersion(String logAutoUploadVersion) {
        this.logAutoUploadVersion = logAutoUploadVersion;
    }

    public void setMustReport(int mustReport) {
        this.mustReport = mustReport;
    }

    public void setOpenUpLogs(int openUpLogs) {
        this.openUpLogs = openUpLogs;
    }

    public void setUpLogsUrl(String upLogsUrl) {
        this.upLogsUrl = upLogsUrl;
    }
}
