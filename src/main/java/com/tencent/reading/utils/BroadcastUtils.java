/*
 * Sends the intent as a broadcast through the given context; if either the context or the intent
 * is null, nothing is sent.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's broadcasts.
 */
public class BroadcastUtils {

    public static void sendBroadcast(Context context, Intent intent) {
        if (context != null && intent != null) {
            context.sendBroadcast(intent);
        }
    }

    public static void send(Context context, Intent intent) {
        sendBroadcast(context, intent);
    }
}
