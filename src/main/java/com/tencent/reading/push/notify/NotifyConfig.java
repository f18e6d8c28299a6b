/*
 * Process-wide mutable settings for push notification views: layout and view resource ids, the
 * default title, line and item limits, and visibility flags. These are plain static fields that
 * any code may change; VisualNotifyManager.init, for example, swaps the two visual layout ids.
 */
package com.tencent.reading.push.notify;

import androidx.core.R;

public class NotifyConfig {
    public static int bigIconViewId = 2131363760;
    public static int buttonViewId = 2131362874;
    public static int closeViewId = 2131362291;
    public static String defaultTitle = "快报";
    public static int contentViewId = androidx.appcompat.R.id.content;
    public static int imageViewId = androidx.appcompat.R.id.image;

    public static int lineCount = 1;
    /**
     * maxItems caps how many entries a notification view holds, and lineCount sets its lines.
     */
    public static int maxItems = 8;
    public static int notifyLayoutId = 2131558444;
    public static boolean notifyEnabled = false;
    public static int smallIconViewId = 2131363755;
    public static int timeViewId = R.id.time;
    public static int titleViewId = R.id.title;
    public static boolean visible = false;
    public static boolean visualEnabled = true;
    public static int visualLayoutCompactId = 2131558957;
    public static int visualLayoutFullId = 2131558640;
    /**
     * 7000 ms, which is seven seconds.
     */
    public static long visibleDurationMillis = 7000;

    public static int visualLayoutId = 2131559448;
}
