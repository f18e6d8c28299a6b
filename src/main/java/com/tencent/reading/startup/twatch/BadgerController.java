/*
 * Sets or clears the app icon badge through BadgeManager and reports each change as a red-dot
 * event through BeaconReportUtils. setBadge stores the event subkey in preferences only when the
 * badge was set. A later resetBadge can then report the clearing under that same subkey before
 * erasing it. The single instance is created lazily with double-checked locking.
 */
package com.tencent.reading.startup.twatch;

import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.reading.push.badger.BadgeManager;

public class BadgerController {
    private static BadgerController instance;

    public static BadgerController getInstance() {
        if (instance == null) {
            synchronized (BadgerController.class) {
                if (instance == null) {
                    instance = new BadgerController();
                }
            }
        }
        return instance;
    }

    /**
     * Only reports; the badge itself is not touched.
     */
    public void reportBadgeShown(int i, String str) {
        BeaconReportUtils.statRedDotEvent(str, "" + i, "0");
    }

    public boolean resetBadge() {
        // The badge is cleared first, and its success flag is returned even when no subkey was
        // stored.
        boolean badgeCount = BadgeManager.setBadgeCount(ContextHolder.getAppContext(), 0);
        String string2 = PrefsHelper.getInstance().getString2("BADGE_STAT_SUBKEY", "");
        // An empty stored subkey means no successful setBadge since the last reset, so no clear
        // event is reported.
        if (!TextUtils.isEmpty(string2)) {
            BeaconReportUtils.statRedDotEvent(string2, "0", "2");
        }
        // Erasing the subkey keeps a second reset from reporting the same clear event again.
        PrefsHelper.getInstance().putString("BADGE_STAT_SUBKEY", "");
        return badgeCount;
    }

    public boolean setBadge(int i, String str) {
        boolean badgeCount = BadgeManager.setBadgeCount(ContextHolder.getAppContext(), i);
        // A failed set neither reports nor overwrites the stored subkey, so an earlier subkey
        // stays in place for resetBadge.
        if (badgeCount) {
            BeaconReportUtils.statRedDotEvent(str, "" + i, "1");
            PrefsHelper.getInstance().putString("BADGE_STAT_SUBKEY", str);
        }
        return badgeCount;
    }
}
