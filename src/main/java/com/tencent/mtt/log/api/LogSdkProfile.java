/*
 * Singleton holding two boolean profile flags behind read-only accessors; toString reports only
 * reserveUploadedLogs.
 */
package com.tencent.mtt.log.api;

public class LogSdkProfile {

    public static final LogSdkProfile INSTANCE = new LogSdkProfile();

    @Override
    public String toString() {
        return "LogSdkProfile{" +
                "reserveUploadedLogs=" + reserveUploadedLogs +
                '}';
    }

    public boolean isReserveUploadedLogs() {
        return reserveUploadedLogs;
    }

    /**
     * Starts as false, and this class has no setter for it.
     */
    private boolean reserveUploadedLogs;

    public boolean isProfileFlag() {
        return profileFlag;
    }

    private boolean profileFlag;
}
