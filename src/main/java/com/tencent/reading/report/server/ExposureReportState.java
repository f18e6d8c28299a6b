package com.tencent.reading.report.server;

/**
 * Records whether an exposure report went out while the app was in the background or in the
 * foreground. Once set, a flag stays true for the life of the process.
 */
public class ExposureReportState {

    public static volatile boolean reportedInBackground = false;

    public static volatile boolean reportedInForeground = false;

    private ExposureReportState() {
    }
}
