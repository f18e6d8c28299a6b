/*
 * Turns the "caller" extra from an intent or from content values into a launch-source tag. For
 * example, "abc" is reported as "Alliance_abc", and a missing or empty caller is reported as
 * "Alliance_UnknownAlliance".
 */
package com.tencent.reading.push.alliance;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.push.invokebasecomp.LaunchFromReporter;
import com.tencent.reading.push.runtime.PushLogger;

class CallerReporter {
    static void reportCallerFromIntent(Intent intent){
        // A null intent reports nothing, while an intent without the extra is still reported as
        // UnknownAlliance.
        if (intent == null) return;
        String caller = intent.getStringExtra("caller");
        PushLogger.log("AllianceSDK", "caller = " + caller);
        reportCaller(caller);
    }

    static void reportCallerFromValues(ContentValues values){
        // As with intents, null values skip reporting entirely.
        if (values == null) return;
        String caller = values.getAsString("caller");
        PushLogger.log("AllianceSDK", "caller = " + caller);
        reportCaller(caller);
    }

    private static void reportCaller(String caller){
        LaunchFromReporter.reportFrom("Alliance_" + (TextUtils.isEmpty(caller) ? "UnknownAlliance" : caller));
    }

}
