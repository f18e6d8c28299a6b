package com.tencent.viola.commons;

import java.util.HashMap;

/**
 * Stand-in for the viola SDK's report hook (the viola SDK is not served): the reports a page
 * makes, which the app answers with its own delegate.
 */
public interface IReportDelegate {
    HashMap<String, String> getBaseReportData(String biz);

    void addReportData(String key, String value);

    void reportData(String reportText);

    void reportRunningData(HashMap<String, String> commonData, String biz);

    void reportPageProcess(String key, String value, String biz);

    void reportNVProcess(String key, String value, String biz);

    void reportNativeVueError(String event, String message);

    void reportHttpData(HashMap<String, String> data, String biz);

    void reportJsError(boolean runningStage, int errorCode, String content);

    void dropFrameMonitor(int waitMiniSec, String biz);
}
