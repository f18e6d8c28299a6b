package com.tencent.renews.network.beacon;

import android.util.Pair;

import com.tencent.renews.network.performance.report.PerformanceReporter;

/**
 * Device facts and sampling rules that the performance reports follow.
 */
public interface DeviceInfo {
    /** Whether this device samples performance, and at which rate. */
    Pair<Boolean, Float> getSampleConfig();

    boolean isReportEnabled(PerformanceReporter.ReportType type);

    /** How long a network probe result holds, in milliseconds. */
    long getDetectInterval();

    /** 1 when failed requests are checked against a network probe. */
    int getDetectFlag();

    Pair<Boolean, Float> getNetworkSpeed();

    String getDevType();

    String getTermType();

    boolean isFirstStart();

    boolean isRelease();
}
