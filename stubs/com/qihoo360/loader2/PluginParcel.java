package com.qihoo360.loader2;

import android.content.Intent;

/**
 * Stand-in for RePlugin's parcel helper: an intent's extras are read with the receiving side's class
 * loader, so parcelables that the sender's loader made can be read back.
 */
public class PluginParcel {
    public static void handleBundleExtra(ClassLoader from, ClassLoader to, Intent intent) {
        if (intent != null && to != null) {
            intent.setExtrasClassLoader(to);
        }
    }
}
