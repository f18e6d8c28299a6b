/*
 * Writes and reads the boolean refresh_channel intent extra; a missing extra reads as false.
 */
package com.tencent.reading.module.home;

import android.content.Intent;

public class RefreshChannelExtras {
    public static void putRefreshChannel(Intent intent, boolean refresh) {
        intent.putExtra("refresh_channel", refresh);
    }

    public static boolean isRefreshChannel(Intent intent) {
        return intent.getBooleanExtra("refresh_channel", false);
    }
}
