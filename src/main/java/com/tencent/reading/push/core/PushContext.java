/*
 * Holds the shared Android Context that push storage and wake-lock code read.
 */
package com.tencent.reading.push.core;

import android.content.Context;

public class PushContext {
    public static Context context;
}
