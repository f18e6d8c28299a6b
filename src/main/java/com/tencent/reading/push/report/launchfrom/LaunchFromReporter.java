/*
 * Records which component started the process, but only if the record comes within ten seconds of
 * the time given by AppBridge.getNowMillis(). recordLaunchFrom first maps the raw component name
 * to a tag through SourceResolver, then checks the time window, then hands the tag to
 * reportLaunch. reportLaunch runs for just one caller per process. It publishes the tag in
 * launchFrom, persists it through PushQualityConfig, and schedules a delayed report on the main
 * thread.
 */
package com.tencent.reading.push.report.launchfrom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.pushquality.PushQualityConfig;
import com.tencent.reading.push.util.PushLog;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchFromReporter {

    @From
    public static volatile String launchFrom = "";
    /**
     * Process-wide once flag; compareAndSet lets exactly one caller through even when several
     * threads report at the same moment.
     */
    private static AtomicBoolean reported = new AtomicBoolean(false);

    private static class InstanceHolder {
        public static final LaunchFromReporter INSTANCE = new LaunchFromReporter();
    }

    private LaunchFromReporter() {
    }

    public static LaunchFromReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isWithinLaunchWindow() {
        // True while at most 10000 ms have passed, e.g. a call 12 s after that time returns false
        // and the launch is not recorded.
        return System.currentTimeMillis() - AppBridge.getNowMillis() <= 10000L;
    }

    // Only the first launch source of the process is recorded and reported.
    private void reportLaunch(@From final String from) {
        if (reported.compareAndSet(false, true)) {
            // Must be assigned before saveLastLaunchFrom, which reads this field rather than
            // taking the tag as an argument.
            launchFrom = from;
            PushQualityConfig.getInstance().saveLastLaunchFrom();
            // The report runs on the main looper 2000 ms later, using the captured tag rather than
            // the field.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Properties props = new PropertiesSafeWrapper();
                            props.setProperty("from", "" + from);
                            BossReporter.report("boss_universal_push_start_from", props);
                            PushLog.logVerbose("FromBoss",
                                    "[FromBoss] Process Launched by = " + from);
                        }
                    }, 2000L);
        }
    }

    public void recordLaunchFrom(String from) {
        // Null or empty names stop here, which also keeps resolveSource from calling contains on
        // null.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        @From
        String resolved = SourceResolver.resolveSource(from);
        if (!isWithinLaunchWindow()) {
            return;
        }
        reportLaunch(resolved);
    }
}
