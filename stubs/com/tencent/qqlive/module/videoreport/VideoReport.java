/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport;

import android.app.Application;

import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;
import com.tencent.qqlive.module.videoreport.dtreport.DTReportComponent;
import com.tencent.qqlive.module.videoreport.dtreport.audio.data.AudioEntity;
import com.tencent.qqlive.module.videoreport.dtreport.stdevent.StdEventCode;
import com.tencent.qqlive.module.videoreport.dtreport.stdevent.VideoStartEventParamsBuilder;
import com.tencent.qqlive.module.videoreport.dtreport.video.data.VideoEntity;
import com.tencent.qqlive.module.videoreport.utils.IDetectionInterceptor;

import java.util.Map;

public class VideoReport {

    private static IDetectionInterceptor sDetectionInterceptor;

    /** Keeps the app's interceptor, as the module would to ask it before each app event. */
    public static void setDetectionInterceptor(IDetectionInterceptor interceptor) {
        sDetectionInterceptor = interceptor;
    }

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

    public static void setPageContentId(Object page, String contentId) {
    }

    public static void reportEvent(String eventName, Object element, Map<String, ?> params) {
    }

    public static void traverseExposure() {
    }

    public static void setElementReuseIdentifier(Object element, String identifier) {
    }

    public static void setPageParams(Object page, PageParams params) {
    }

    public static void reportStdEvent(StdEventCode code, VideoStartEventParamsBuilder builder) {
    }

    public static void startWithComponent(Application application, DTReportComponent component) {
    }

    public static void bindAudioPlayerInfo(Object player, AudioEntity info) {
    }

    public static void bindVideoPlayerInfo(Object player, VideoEntity info) {
    }

    public static void unbindVideoPlayerInfo(Object player) {
    }
}
