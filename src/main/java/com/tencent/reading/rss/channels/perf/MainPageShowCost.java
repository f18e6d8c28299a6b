/*
 * In debuggable builds with mEnabled set, measures the wall-clock time from markStart to the first
 * timeline display. It keeps a running sum and count of these costs in ConfigPrefs across launches
 * and logs the average. markStart must run before onTimelineReady. Only the first onTimelineReady
 * records and reports, and later calls return early. Callers reach the single instance through
 * getInstance.
 */
package com.tencent.reading.rss.channels.perf;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.DeviceUtils2;

public class MainPageShowCost {

    private long mStartTime;

    private long mFirstShowTime;

    private boolean mEnabled;

    public static MainPageShowCost getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Adds this run to the stored totals. With 3000 ms over 2 runs stored and 1200 ms now, it
     * writes 4200 and 3 and logs an average of 4200 / 3 = 1400, using integer division.
     */
    private void reportCost() {
        long previousTime = ConfigPrefs.getConfigLong("main_list_show_cost");
        int previousNum = ConfigPrefs.getConfigInt("main_list_show_cost_num");

        long thisTime = mFirstShowTime - mStartTime;
        long newTime = previousTime + thisTime;
        int newNum = previousNum + 1;

        ConfigPrefs.setConfigLong("main_list_show_cost", newTime);
        ConfigPrefs.setConfigInt("main_list_show_cost_num", newNum);

        LogUploader.logDebug("ListMainPageShowCost", "listCost: " + newTime / newNum + " num: " + newNum + " This time: " + thisTime
                + " newSumTime: " + newTime + " previousTime: " + previousTime + " previousNum " + previousNum);
    }

    public void markStart() {
        if (!mEnabled || !DeviceUtils2.isDebuggable()) {
            return;
        }
        mStartTime = System.currentTimeMillis();
    }

    public void onTimelineReady(String from) {
        if (!mEnabled || !DeviceUtils2.isDebuggable()) {
            return;
        }
        // Logs when the first ready signal comes from a source other than "daily_timeline".
        if (mFirstShowTime == 0 && !"daily_timeline".equals(from)) {
            LogUploader.logDebug("ListMainPageShowCost", "timeline not ready first " + from);
        }

        // Only the first ready signal counts. If markStart never ran, mStartTime is 0 and the cost
        // equals the whole currentTimeMillis value.
        if (mFirstShowTime > 0) {
            return;
        }

        mFirstShowTime = System.currentTimeMillis();
        reportCost();
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        public static final MainPageShowCost instance = new MainPageShowCost();
    }
}
