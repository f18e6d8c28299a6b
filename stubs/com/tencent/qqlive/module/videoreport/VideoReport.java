/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport;

import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;

import java.util.Map;

public class VideoReport {

    public static void setElementId(Object element, String elementId) {
    }

    public static void setElementParam(Object element, String key, Object value) {
    }

    public static void setElementParams(Object element, Map<String, ?> params) {
    }

    public static void setElementReportPolicy(Object element, ReportPolicy policy) {
    }

    public static void setPageId(Object page, String pageId) {
    }

    public static void setPageParams(Object page, String key, Object value) {
    }

    public static void reportEvent(String eventName, Object element, Map<String, ?> params) {
    }

    public static void traverseExposure() {
    }
}
