/*
 * Holds logging options as public mutable fields, with one shared DEFAULT instance. toString
 * prints each boolean flag but not maxLogSize. isXlogEnabled needs both the static switch and the
 * private flag.
 */
package com.tencent.mtt.log.api;

import com.tencent.mtt.log.LogSwitches;

public class LogConfig {
    public static final LogConfig DEFAULT = new LogConfig();
    /**
     * default max log size in bytes
     */
    public long maxLogSize = 2048L * 1024L * 1000L;

    public boolean reserveUploadedLogs;

    public boolean enableRestoreUploadInSubProcess;

    public boolean useMixedLogLevel;

    /**
     * use xlog engine or not
     */
    private boolean useXlogEngine;

    @Override
    public String toString() {
        return "reserveUploadedLogs: " + reserveUploadedLogs +
                ",\n" +
                "enableRestoreUploadInSubProcess: " + enableRestoreUploadInSubProcess + ",\n" +
                "useMixedLogLevel: " + useMixedLogLevel + "," +
                "\n" + "useXlogEngine: " + useXlogEngine;
    }

    public boolean isXlogEnabled() {
        // Evaluates the static switch first, which LogDefaults sets to false, so this returns
        // false whatever useXlogEngine holds.
        return LogSwitches.ENABLE_XLOG && useXlogEngine;
    }
}
