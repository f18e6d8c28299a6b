/*
 * Sends one declaim_event record for each preparation milestone, carrying a numeric event type and
 * a free-text message.
 */
package com.tencent.thinker.bizmodule.declaim.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;

import java.util.Properties;

public class DeclaimEventReporter {

    public static int EVENT_START = 1;
    public static int EVENT_PLUGIN_READY = 2;
    public static int EVENT_PLUGIN_FAILED = 3;
    public static int EVENT_SPEECH_READY = 4;
    public static int EVENT_SPEECH_FAILED = 5;
    public static int EVENT_CODE_6 = 6;
    public static int EVENT_CODE_7 = 7;


    /**
     * 上报创建播放器事件
     * @param eventType 事件类型
     */
    public static void reportEvent(int eventType, String eventMsg) {
        // Properties is a Hashtable, so a null eventMsg would throw NullPointerException; the
        // callers shown pass an empty string when there is no message.
        Properties properties = new Properties();
        properties.put("eventType", eventType); //1：开始准备，2：插件下载成功，3：插件下载失败；4：播放器创建成功 5：创建播放器失败
        properties.put("eventMsg", eventMsg);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "declaim_event", properties);
    }
}
