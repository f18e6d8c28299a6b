package com.tencent.reading.report.bossdisplay;

import android.app.Activity;

/**
 * Belongs to one BossDisplayActivity; it holds the screen it was made for.
 */
public class BossDisplayHelper {

    private final Activity activity;

    public BossDisplayHelper(Activity activity) {
        this.activity = activity;
    }
}
