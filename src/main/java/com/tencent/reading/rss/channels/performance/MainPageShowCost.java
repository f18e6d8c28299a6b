/*
 * Measures, only while enabled is true and the build is debuggable, the wall-clock time from
 * markStart to the first onPageShown. It adds each result to a running total and count kept in
 * shared preferences and logs the average. The class is a lazily created singleton. Once one show
 * has been recorded, endTime stays non-zero, so later calls record nothing.
 */
package com.tencent.reading.rss.channels.performance;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.MobileUtil;

public class MainPageShowCost {

    private long startTime;
    private long endTime = 0;

    //是否启用标识
    private boolean enabled = false;

    public static MainPageShowCost getInstance() {
        return Holder.instance;
    }

    public void markStart() {
        if (enabled && MobileUtil.isDebuggable()) {
            startTime = System.currentTimeMillis();
        }
    }


    public void onPageShown(String channel) {
        if (!enabled || !MobileUtil.isDebuggable()) {
            return;
        }
        // Logs a note when a channel other than daily_timeline is the first one shown.
        if (endTime == 0 && !"daily_timeline".equals(channel)) {
            UploadLogManager.debug("ListMainPageShowCost", "timeline not ready first " + channel);
        }
                    // Only the first show is measured; every call after that returns here.
                    if (endTime > 0) {
                        return;
                    }
        endTime = System.currentTimeMillis();
                    recordShowCost();
    }

    private void recordShowCost() {
        long previousTime = AppSharedPrefs.getLong("main_list_show_cost");
        int previousNum = AppSharedPrefs.getInt("main_list_show_cost_num");
        // Example: a stored total of 3000 over 2 runs plus 1200 ms now gives a newSumTime of 4200
        // and a newNum of 3, so the logged average is 1400 ms.
        long thisTime = endTime - startTime;
        long newSumTime = previousTime + thisTime;
        int newNum = previousNum + 1;
        AppSharedPrefs.setLong("main_list_show_cost", newSumTime);
        AppSharedPrefs.setInt("main_list_show_cost_num", newNum);
        UploadLogManager.debug("ListMainPageShowCost", "listCost: " + (newSumTime / newNum) + " num: " + newNum + " This time: " + thisTime + " newSumTime: " + newSumTime + " previousTime: " + previousTime + " previousNum " + previousNum);
    }


    private static final class Holder {
        private static final MainPageShowCost instance = new MainPageShowCost();
    }

}
