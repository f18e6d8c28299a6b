/*
 * Static reporting helpers: most send one tracking event through BossReporter. setExtInfo keeps
 * the last launch extinfo in a static field and starts a launch request as a background HTTP task.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.request.SignedRequest;

public class RedirectReporter {

    /**
     * extInfo of the last app launch.
     */
    public static String lastExtInfo;

    /**
     * Sends "preload_fullnews" with the type and message as properties.
     */
    public static void reportPreload(Context context, int type, String message) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", type);
        properties.put("msg", message);
        BossReporter.trackEventWithProperties(context, "preload_fullnews", properties);
    }

    public static void reportUnknownStart(Context context, Intent intent) {
        // Sends no event when the intent has no data string.
        if (!TextUtils.isEmpty(intent.getDataString())) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("intent_data", intent.getDataString());
            BossReporter.trackEventWithProperties(context, "boss_start_from_unknown", properties);
        }
    }

    /**
     * Invoked by
     * {@link ExternalRedirector} to track qq/wechat start only.
     */
    @Deprecated
    public static void reportQqOrWeixinStart(Context context, String uriScheme) {
        String eventId;
        // Only these two values map to an event, compared case-insensitively; any other value
        // sends nothing.
        if ("mobileQQPush".equalsIgnoreCase(uriScheme)) {
            eventId = "boss_app_start_from_qq";
        } else if ("weixin".equalsIgnoreCase(uriScheme)) {
            eventId = "boss_app_start_from_mm";
        } else {
            return;
        }
        BossReporter.trackEvent(context, eventId);
    }

    /**
     * Sets the extInfo and reports the app launch with it.
     */
    static void setExtInfo(String extInfo) {
        // A null or empty extInfo clears the stored value and sends no request, so lastExtInfo
        // reflects the latest call.
        if (TextUtils.isEmpty(extInfo)) {
            lastExtInfo = null;
        } else {
            lastExtInfo = extInfo;
            SignedRequest launchAppRequest = LaunchAppRequest.build(extInfo);
            // build returns null only for empty input, which is already excluded here; no result
            // callback is passed.
            if (launchAppRequest != null) ThreadPoolHelper.startHttpTask(launchAppRequest, null);
        }
    }

    @Deprecated
    public static void reportBecomeActive(Context context, final String extrac) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // A null or empty value is reported as "other".
        properties.put("from", TextUtils.isEmpty(extrac) ? "other" : extrac);
        BossReporter.trackEventWithProperties(context, "boss_app_becomeActive", properties);
    }
}
