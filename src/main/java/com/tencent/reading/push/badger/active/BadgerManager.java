/*
 * Decides, when the app goes to the background, whether to show the activity badge. If it should,
 * it sets the launcher badge count after the configured delay and reports the display. The config
 * is fetched once, when the singleton is created, so this instance does not see later remote
 * changes. The time of the last display is kept in shared preferences as an elapsedRealtime value,
 * and onEnterBackground compares it with the interval to limit how often the badge appears.
 */
package com.tencent.reading.push.badger.active;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.reading.push.badger.BadgeManager;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.BossReporter;

import java.util.Properties;

public class BadgerManager {

    public ActiveBadgerConfig config = loadConfig();

    /**
     * Uses the holder-class idiom: the instance, and so loadConfig, is created on the first
     * getInstance call, and JVM class initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        public static final BadgerManager instance = new BadgerManager();
    }

    private BadgerManager() {

    }

    public static BadgerManager getInstance() {
        return SingletonHolder.instance;
    }

    private ActiveBadgerConfig loadConfig() {
        ActiveBadgerConfig cfg = RemoteConfigManager.get().badgerConfig;
        // Falls back to the defaults, with the feature off and a count of 1, when there is no
        // remote config.
        return null != cfg ? cfg : new ActiveBadgerConfig();
    }

    private void scheduleBadger(long delay) {
        // If no app bridge is registered, runDelayed drops the task, so no badge is set and no
        // time is saved.
        AppBridge.runDelayed(new Runnable() {
            @Override
            public void run() {
                BadgeManager.setBadgeCount(AppBridge.getApplication(), config.badgerCount);
                saveLastShowTime(SystemClock.elapsedRealtime());
                reportShow();
            }
        }, delay);
    }

    private boolean shouldShowBadger() {

        long lastShowTime = readLastShowTime();
        long now = SystemClock.elapsedRealtime();

        // elapsedRealtime restarts from zero after a reboot, so the stored value can be larger
        // than now; resetting it to 0 keeps the difference non-negative. Example: stored 5,000,000
        // and now 1,000,000 makes last 0, and with the default 86,400,000 ms interval the badge
        // waits until uptime passes 24 hours.
        if (now < lastShowTime) {
            saveLastShowTime(0);
            lastShowTime = 0;
        }

        return 1 == config.isOpen && (now - lastShowTime) > config.interval;
    }

    private long readLastShowTime() {
        return AppBridge.getApplication()
                .getSharedPreferences("badger_interval", Context.MODE_PRIVATE)
                .getLong("key_interval", 0);
    }

    public void saveLastShowTime(long time) {
        SharedPreferences.Editor editor = AppBridge.getApplication()
                .getSharedPreferences("badger_interval", Context.MODE_PRIVATE)
                .edit();
        editor.putLong("key_interval", time);
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // readLastShowTime right after still sees the new value.
        editor.apply();
    }

    /**
     * 是否开启活跃角标
     */
    public boolean isOpen() {
        return 1 == config.isOpen;
    }

    public void reportShow() {

        Properties properties = new PropertiesSafeWrapper();
        properties.put("delay", "" + config.delayShowTime);
        properties.put("count", "" + config.badgerCount);
        properties.put("interval", "" + config.interval);
        properties.put("manu", "" + android.os.Build.MANUFACTURER);

        BossReporter.report("boss_show_badger_delay", properties);
    }

    /**
     * 进入后台活跃
     */
    public void onEnterBackground() {
        if (shouldShowBadger()) {
            PushLog.logVerbose("ActiveBadger", "frequency satisfied. showBadger");
            scheduleBadger(config.delayShowTime);
        } else {
            PushLog.logVerbose("ActiveBadger", "frequency Not satisfied. showBadger");
        }
    }

}
