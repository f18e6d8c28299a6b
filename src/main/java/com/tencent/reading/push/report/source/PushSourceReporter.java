/*
 * Records which component launched the process. report classifies the name and drops it unless the
 * current time is within ten seconds of PushAppFacade.getCurrentTime. The first accepted call
 * stores the label in launchSource, persists it through PushQualityConfig, and posts a delayed
 * report and log on the main thread. Every later call does nothing.
 */
package com.tencent.reading.push.report.source;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.quality.PushQualityConfig;
import com.tencent.reading.push.runtime.PushLogger;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计拉起app的来源
 */
public class PushSourceReporter {
    /**
     * Static and never reset, so at most one launch is reported per process.
     */
    private static AtomicBoolean reported = new AtomicBoolean(false);

    //拉起来源
    public static volatile String launchSource = "";
    private PushSourceReporter() {
    }

    public void report(String registerName) {
        if (!TextUtils.isEmpty(registerName)) {
            String whiteListName = PushSourceClassifier.classify(registerName);
            boolean isRecent = isRecentLaunch();
            if (!isRecent) {
                return;
            }

            reportLaunch(whiteListName);
        }
    }

    private boolean isRecentLaunch() {
        long nowTime = System.currentTimeMillis();
        // getCurrentTime is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds. Example: a stored 1,000,000 and a now of 1,010,000 give 10,000, which is
        // accepted; 1,010,001 is rejected.
        return nowTime - PushAppFacade.getCurrentTime() <= 10 * 1000;
    }

    private void reportLaunch(final String source) {
        // compareAndSet makes the claim atomic, so two concurrent callers cannot both pass.
        if (reported.compareAndSet(false, true)) {
            launchSource = source;
            // launchSource must be assigned before this call, because saveLaunchSource reads the
            // static field.
            PushQualityConfig.getInstance().saveLaunchSource();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Properties prop = new PropertiesSafeWrapper();
                    prop.setProperty("from", "" + source);
                    BossReporter.report("boss_universal_push_start_from", prop);
                    PushLogger.log("FromBoss", "[FromBoss] Process Launched by = " + source);
                }
            };
            // The report and the log run on the main looper 2000 ms later, not inline.
            new Handler(Looper.getMainLooper()).postDelayed(task, 2000);
        }
    }

    public static PushSourceReporter getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        public static final PushSourceReporter INSTANCE = new PushSourceReporter();
    }
}
