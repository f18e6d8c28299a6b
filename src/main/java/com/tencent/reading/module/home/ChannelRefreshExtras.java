/*
 * Reads and writes the boolean `"refresh_channel"` extra on an Intent; a missing extra reads as
 * false.
 */
package com.tencent.reading.module.home;

import android.content.Intent;

public class ChannelRefreshExtras {
    public static boolean isChannelRefresh(Intent intent) {
        return intent.getBooleanExtra("refresh_channel", false);
    }

    public static void setChannelRefresh(Intent intent, boolean refresh) {
        intent.putExtra("refresh_channel", refresh);
    }
}
