package com.tencent.reading.lockreading.helper;

import android.content.Context;

/**
 * What follows when the user has turned the lock screen off in its settings: the choice is
 * reported.
 */
public class LockScreenStateHelper {
    public static void onLockScreenDisabled(Context context) {
        LockScreenReporter.reportLockerDisabled();
    }
}
