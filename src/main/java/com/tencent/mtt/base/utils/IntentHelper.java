/*
 * Every intent entry point here funnels into ensureSafeIntent, which forces the extras to unparcel
 * and, if that throws, logs and strips them so later reads find no extras; logIntent also prints
 * the intent after that check. The class also kills the current process and formats today's date.
 */
package com.tencent.mtt.base.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Guards against intents whose extras can't be read (a foreign or broken parcel): their extras
 * are dropped before the app reads them.
 */
public class IntentHelper {
    private static final String TAG = "IntentHelper";

    public static void handleIntent(Intent intent) {
        ensureSafeIntent(intent);
    }

    public static void ensureSafeIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Calling size() makes the Bundle unparcel its contents, so a bad parcel throws
                // here and not at a later getter.
                extras.size();
            }
        } catch (Throwable e) {
            Log.w(TAG, "dropping unreadable extras", e);
            // Replacing with null removes every extra, readable ones included.
            intent.replaceExtras((Bundle) null);
        }
    }

    public static void checkIntent(Intent intent) {
        ensureSafeIntent(intent);
    }

    public static void processIntent(Intent intent) {
        ensureSafeIntent(intent);
    }

    public static void normalizeIntent(Intent intent) {
        ensureSafeIntent(intent);
    }

    public static void logIntent(Intent intent) {
        ensureSafeIntent(intent);
        Log.d(TAG, String.valueOf(intent));
    }

    public static void killProcess() {
        // Kills the calling process itself, so nothing after this call runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * Today as yyyyMMdd.
     */
    public static String getCurrentDate() {
        // A new formatter per call shares no state between threads; Locale.US keeps the eight
        // digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
