/*
 * Decides whether the startup prompt may be shown now, using time-based throttling, a remote
 * enable flag and a stored launch-failure flag. isFrequencySatisfied branches on the stored user
 * action. After an allow it waits five days from that action; after denials it backs off by deny
 * count squared plus one days and stops at three; with no recorded action it only applies the
 * configured interval since the last show. The timestamp checks overwrite stored times that lie in
 * the future.
 */
package com.tencent.reading.push.startup;

import com.tencent.reading.push.runtime.PushLogger;

class DefaultStartupPolicy implements StartupPolicy {

    @Override
    public boolean isRemoteConfigEnabled() {
        // Only a config value of exactly 1 enables the feature; any other value disables it.
        boolean enable = 1 == getConfig().enable;
        PushLogger.info("Startup", "RemoteConfig = " + enable);
        return enable;
    }

    @Override
    public boolean hasOpenAssociatedFailed() {
        PushLogger.info("Startup", "hasOpenAssociatedFailed = " + (StartupPrefs.getOpenAssociatedFailed() != 0));
        return StartupPrefs.getOpenAssociatedFailed() != 0;
    }

    @Override
    public boolean isFrequencySatisfied() {
        if (isUserAlwaysAllowed()) {
            boolean isAlwaysAllow = isAllowedRecently();
            PushLogger.info("Startup", "User has allowed once. isAllowFrequencySatisfied = "
                    + isAlwaysAllow);
            return isAlwaysAllow;
        }

        if (isUserDenied()) {
            if (isDenyCountExceeded()) {
                PushLogger.info("Startup", "Denied Count exceed max count.");
                return false;
            }
            // Both gates must pass. For example, with a deny count of 2 the wait is 5 days from
            // the denial, and the configured interval since the last show must also have passed.
            return isDeniedFrequencySatisfied() && isNormalFrequencySatisfied();
        }

        return isNormalFrequencySatisfied();
    }

    private boolean isNormalFrequencySatisfied() {
        long lastShowTime = StartupPrefs.getLastShowTime();
        long current = System.currentTimeMillis();
        boolean ret = (current - lastShowTime) > getConfig().interval;
        // The result is computed before this reset. When the clock is behind the stored time the
        // difference is negative, so this call returns false and the next call measures from now.
        if (current < lastShowTime || lastShowTime < 0) {
            StartupPrefs.setLastShowTime(current);
        }
        PushLogger.info("Startup", "isNormalFrequencySatisfied = " + ret + " lastTime:" + lastShowTime);
        return ret;
    }

    private boolean isUserAlwaysAllowed() {
        return 1 == StartupPrefs.getUserAction();
    }

    private boolean isUserDenied() {
        return StartupPrefs.getUserAction() == 0;
    }

    private boolean isDeniedFrequencySatisfied() {
        long deniedTime = StartupPrefs.getUserActionTime();
        int interval = getDeniedIntervalDays();
        PushLogger.info("Startup", "Denied show interval:" + interval);
        long current = System.currentTimeMillis();
        // Casting to long before multiplying keeps the days-to-milliseconds product in long
        // arithmetic; 5 days gives 432,000,000 ms.
        boolean ret = current - deniedTime >= (long) (interval) * 24 * 60 * 60 * 1000;
        PushLogger.info("Startup", "isDeniedFrequencySatisfied:" + ret);
        if (current < deniedTime) {
            StartupPrefs.setUserActionTime(current);
        }
        return ret;
    }

    private boolean isAllowedRecently() {
        // This reads the same stored key as getUserActionTime, so the allow path and the deny path
        // share one action timestamp.
        long lastAllowed = StartupPrefs.getUserActionTimeValue();
        long current = System.currentTimeMillis();

        if (current < lastAllowed) {
            StartupPrefs.setUserActionTimeStamp(current);
            return false;
        }

        // True only after more than five days (432,000,000 ms, within int range) have passed since
        // the allow.
        return (current - lastAllowed) > 5 * 24 * 60 * 60 * 1000;
    }

    private int getDeniedIntervalDays() {
        // A count of 0 gives 1 day, 1 gives 2 days and 2 gives 5 days; a count of 3 never gets
        // here because isDenyCountExceeded stops it first.
        return (int) (Math.pow(StartupPrefs.getDenyCount(), 2) + 1);
    }

    private boolean isDenyCountExceeded() {
        return 3 <= StartupPrefs.getDenyCount();
    }

    private StartupConfig getConfig() {
        return StartupConfig.createStartupConfig();
    }
}
