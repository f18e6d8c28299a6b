/*
 * Sends resource download and install events to BossReporter as the custom event pts_event. Each
 * event carries the resource id, md5 and event name, plus error details when they are given.
 */
package com.tencent.reading.pts.loader;

import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

/**
 * Description: 资源下载安装事件上报
 */
public class ResourceReporter {

    public static final void reportEvent(String id, String md5, String event) {
        // Empty error code and message mean only the three base properties are sent.
        reportErrorEvent(id, md5, event, "", "", null);
    }

    public static final void reportErrorEvent(String id, String md5, String event, String
            errorCode,
                                              String errMsg, Throwable throwable) {
        try {
            PropertiesSafeWrapper p = new PropertiesSafeWrapper();
            p.put("resId", id);
            p.put("md5", md5);
            p.put("event", event);
            if (!TextUtils.isEmpty(errorCode)) {
                p.put("errCode", errorCode);
            }

            // The stack trace is added only inside errMsg, so a throwable passed with an empty
            // message is not reported.
            if (!TextUtils.isEmpty(errMsg)) {
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append("errMsg:").append(errMsg);
                if (throwable != null) {
                    String stack = InitAppUtils.DeviceDiagnostics.getStackTraceString(throwable);
                    msgBuilder.append("\n")
                            .append("errStack:")
                            .append(stack);
                }

                p.put("errMsg", msgBuilder.toString());
            }
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "pts_event", p);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
