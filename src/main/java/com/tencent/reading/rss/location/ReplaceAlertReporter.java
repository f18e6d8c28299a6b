/*
 * Sends one tracking event, kb_replace_alert_click, through BossReporter, with a user_click
 * property of 1 when the user clicked and 0 otherwise.
 */
package com.tencent.reading.rss.location;

import android.content.Context;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class ReplaceAlertReporter {

    public static void reportReplaceAlertClick(Context context, boolean userClick) {
        Properties p = new PropertiesSafeWrapper();
        p.put("user_click", userClick ? 1 : 0);
        BossReporter.trackEventWithProperties(context, "kb_replace_alert_click", p);
    }
}
