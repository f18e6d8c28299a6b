/*
 * Sets or clears the launcher badge count through the push badger helper and reports each badge
 * event with a sub-key. updateBadge stores that sub-key in SharePreferenceHelper so a later
 * clearBadge can report the clear against it.
 */
package com.tencent.reading.startup.twatch;

import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.prefs.SharePreferenceHelper;

/**
 * Desc: 数字角标（红点）显示管理
 */
public class BadgeManager {
    private static BadgeManager instance;

    public BadgeManager() {}

    public static BadgeManager getInstance() {
        if (null == instance) {
            synchronized (BadgeManager.class) {
                if (instance == null) {
                    instance = new BadgeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Reports action "1" and remembers subKey only when setting the count succeeds; for a count of
     * 3 the event carries "3".
     */
    public boolean updateBadge(int count, String subKey) {
        boolean bRet = com.tencent.reading.push.badger.BadgeManager.setBadgeCount(ContextHolder.getAppContext(), count);
        if (bRet) {
            RedDotBeaconReporter.reportDigitalRedDotEvent(subKey, count + "", "1");
            SharePreferenceHelper.getInstance().setString2("BADGE_STAT_SUBKEY", subKey);

        }
        return bRet;
    }

    public boolean clearBadge() {
        boolean bRet = com.tencent.reading.push.badger.BadgeManager.setBadgeCount(ContextHolder.getAppContext(), 0);
        // Whether the clear is reported depends on the sub-key saved by updateBadge, not on
        // whether resetting the count succeeded.
        String subKey = SharePreferenceHelper.getInstance().getString2("BADGE_STAT_SUBKEY", "");
        if (!TextUtils.isEmpty(subKey)) {
            RedDotBeaconReporter.reportDigitalRedDotEvent(subKey, "0", "2");// 2代表清除红点
        }
        // Reset so that a second clear finds an empty key and reports nothing.
        SharePreferenceHelper.getInstance().setString2("BADGE_STAT_SUBKEY", "");

        return bRet;
    }

    /**
     * 主动上报数字角标事件
     */
    public void reportBadgeStat(int count, String subKey) {
        // Action "0" reports the count without changing the badge.
        RedDotBeaconReporter.reportDigitalRedDotEvent(subKey, count + "", "0");
    }
}
