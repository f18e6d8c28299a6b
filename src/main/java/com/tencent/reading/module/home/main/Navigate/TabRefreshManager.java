/*
 * Arms delayed tab switches on the main thread and decides how a tab's refresh reminder is shown.
 * Foreground and background, pull-refresh, channel and tab-change callbacks each schedule or
 * cancel one of three reusable DelayedRefreshTask runnables, and a task that fires posts a
 * TabSwitchEvent on the EventBus. updateTabReminder reads SubTabConfig for the kuaibao or video
 * tab and runs a chain of suppression checks. The last of these, checkRefreshQuota, counts shown
 * reminders per tab per day in AppSharedPrefs. The chosen style then animates or restores the Tab
 * icon, and the first appearance of a type-0 reminder is reported.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.thinker.framework.base.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class TabRefreshManager {
    private static final SingletonHolder<TabRefreshManager> sInstanceHolder = new SingletonHolder<TabRefreshManager>() {
        @Override
        protected TabRefreshManager create() {
            return new TabRefreshManager();
        }
    };
    /**
     * Armed when the user leaves the kuaibao tab and cancelled on returning, so a later switch
     * back to kuaibao can be forced.
     */
    private DelayedRefreshTask jumpTask = new DelayedRefreshTask();
    /**
     * Tasks always run on the main thread, whatever thread schedules them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DelayedRefreshTask videoTask = new DelayedRefreshTask();
    private DelayedRefreshTask kuaibaoTask = new DelayedRefreshTask();

    /**
     * One instance per purpose is reused; pending tells whether it is currently queued on
     * mainHandler.
     */
    private class DelayedRefreshTask implements Runnable {
        public String channelId;
        public boolean forceRefresh;
        boolean pending;
        private boolean silent;

        @Override
        public void run() {
            EventBus.getInstance().post(new TabSwitchEvent(this.channelId, this.forceRefresh, this.silent));
            this.pending = false;
        }

        /**
         * Removing first makes a reschedule replace the queued run instead of adding a second one;
         * the latest call's arguments win.
         */
        private void schedule(long delay, String channelId, boolean shouldForce, boolean isSilent, String from) {
            TabRefreshManager.this.mainHandler.removeCallbacks(this);
            TabRefreshManager.this.mainHandler.postDelayed(this, delay);
            this.pending = true;
            this.channelId = channelId;
            this.forceRefresh = shouldForce;
            this.silent = isSilent;
        }

        private void cancel(String from) {
            TabRefreshManager.this.mainHandler.removeCallbacks(this);
            this.pending = false;
        }
    }

    public static TabRefreshManager getInstance() {
        return sInstanceHolder.get();
    }

    private TabRefreshManager() {
    }

    public void onEnterForeground() {
        if (!"video".equals(NavigateManager.getCurrentTabType())) {
            // Interval is in seconds, e.g. 300 becomes a 300000 ms delay before a forced,
            // non-silent switch to video.
            this.videoTask.schedule(SubTabConfig.getSubTabConfig().video.refreshInterval * 1000L, "video", true, false, "enterForground");
        }
    }

    public void onEnterBackground() {
        // Cancelling keeps the timer from firing while the app is in the background;
        // onEnterForeground restarts it from a full interval.
        this.videoTask.cancel("enterBackground");
    }

    public void onRefresh(int direction) {
        int configDirection = SubTabConfig.getSubTabConfig().getConfigDirection(NavigateManager.getCurrentTabType());
        // A configured direction of 2 accepts any direction; otherwise it must match, e.g. config
        // 1 fires for direction 1 but not 0.
        if (configDirection == 2 || configDirection == direction) {
            // Zero delay posts a silent, non-forced switch to the current tab on the next
            // main-loop pass.
            this.kuaibaoTask.schedule(0L, NavigateManager.getCurrentTabType(), false, true, "onRefresh: " + direction + " " + configDirection);
        }
    }

    public void scheduleKuaibaoRefresh(String from) {
        // Only restarts the timeline timer while kuaibao is the current tab; elsewhere the call
        // does nothing.
        if ("kuaibao".equals(NavigateManager.getCurrentTabType())) {
            this.kuaibaoTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.tlRefreshInterval * 1000L, "kuaibao", true, false, from);
        }
    }

    public void onChannelSwitched(String channelId) {
        if ("kuaibao".equals(channelId)) {
            this.kuaibaoTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.tlRefreshInterval * 1000L, "kuaibao", true, false, "onChannelSwitched");
        }
    }

    public void onTabChanged(String oldTabId, String newTabId) {
        if ("kuaibao".equals(oldTabId)) {
            // Leaving kuaibao swaps timers: the jump timer starts and the timeline timer stops.
            this.jumpTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.jumpRefreshInterval * 1000L, "kuaibao", true, false, "leave kuaibao tab");
            this.kuaibaoTask.cancel("leave kuaibao tab");
        } else if ("kuaibao".equals(newTabId)) {
            this.jumpTask.cancel("enter kuaibao tab");
            // Skipping when a run is already queued keeps an existing countdown from being reset
            // on re-entry.
            if (!this.kuaibaoTask.pending) {
                this.kuaibaoTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.tlRefreshInterval * 1000L, "kuaibao", true, false, "enter kuaibao tab");
            }
        }
        // Checked separately from the branches above, so entering video cancels the video timer
        // even when the old tab was kuaibao.
        if ("video".equals(newTabId)) {
            this.videoTask.cancel("enter video tab");
        }
    }

    public void updateTabReminder(NavigationBar navigationBar, String tabId, boolean currentActive, boolean showInFullScreen) {
        Map<String, Integer> awardCount;
        SubTabConfig subTabConfig = SubTabConfig.getSubTabConfig();
        Tab findTab = navigationBar.findTab(tabId);
        // Tabs not present in this bar are ignored.
        if (findTab == null) {
            return;
        }
        int refreshStyle = 0;
        int refreshCount = 0;
        // Only kuaibao and video have a configured style; any other tab keeps style 0 and a null
        // awardCount, so nothing changes.
        if ("kuaibao".equals(tabId)) {
            refreshStyle = subTabConfig.kuaibao.refreshStyle;
            // Called before refreshCount is read; its return value is not used.
            subTabConfig.kuaibao.getRefreshNum();
            refreshCount = subTabConfig.kuaibao.refreshCount;
            Map<String, Integer> kuaibaoAwardCount = subTabConfig.kuaibao.awardCount;
            awardCount = kuaibaoAwardCount;
        } else if ("video".equals(tabId)) {
            refreshStyle = subTabConfig.video.refreshStyle;
            subTabConfig.video.getRefreshNum();
            refreshCount = subTabConfig.video.refreshCount;
            Map<String, Integer> videoAwardCount = subTabConfig.video.awardCount;
            awardCount = videoAwardCount;
        } else {
            awardCount = null;
        }
        if (refreshStyle != 0) {
            // Full screen forces style 1 and skips every suppression check, including the quota,
            // so nothing is counted.
            if (showInFullScreen) {
                refreshStyle = 1;
            } else {
                String resolveCurrentChild = NavigateManager.resolveCurrentChild(tabId);
                boolean shouldShowEmptySubChannel = AppManifest.getInstance().queryService(IFeedsChannelService.class).shouldShowEmptySubChannel();
                // Suppressed when the feeds service accepts the current child channel, or when the
                // video tab is on kb_video_news.
                if (AppManifest.getInstance().queryService(IFeedsChannelService.class).checkChannel(resolveCurrentChild, shouldShowEmptySubChannel) || ("video".equals(tabId) && "kb_video_news".equals(NavigateManager.getCurrentChild2()))) {
                    refreshStyle = 0;
                }
                if (refreshStyle != 0) {
                    // Only one of kuaibao and video shows a reminder at a time: a visible reminder
                    // on the other tab suppresses this one.
                    Tab otherTab = navigationBar.findTab("kuaibao".equals(tabId) ? "video" : "kuaibao");
                    if (otherTab != null && otherTab.getTabReminderStatus().visible == 1) {
                        refreshStyle = 0;
                    }
                }
                if (refreshStyle != 0 && AppManifest.getInstance().queryService(IVideoService.class).isImmersiveVideoActivity()) {
                    refreshStyle = 0;
                }
                // Kept last because a false result records a shown reminder, so the quota is only
                // spent once all other checks pass.
                if (refreshStyle != 0 && checkRefreshQuota(tabId, refreshCount, awardCount)) {
                    refreshStyle = 0;
                }
            }
        }
        // Captured before applying the style so the report below fires only on a hidden-to-visible
        // transition.
        int previousVisible = findTab.getTabReminderStatus().visible;
        // Style 1 animates only when currentActive; styles 2 and 3 always restore the icon; style
        // 0 leaves the tab untouched.
        switch (refreshStyle) {
            case 1:
                applyTabRefresh(currentActive, findTab);
                break;
            case 2:
                applyTabRefresh(false, findTab);
                break;
            case 3:
                applyTabRefresh(false, findTab);
                break;
        }
        Tab.TabReminderStatus tabReminderStatus = findTab.getTabReminderStatus();
        if (previousVisible == 0 && tabReminderStatus.visible == 1 && tabReminderStatus.type == 0) {
            AreaElementReport.create().setArea("bottom").setElementInfo(ElementInfoFactory.tabInfo(tabId, ""))
                    .addParam("refresh_guide", tabReminderStatus.visible).addParam("style", tabReminderStatus.type)
                    .addParam("num", tabReminderStatus.count).sendDefault();
        }
    }

    /*
     * Returns true when no more reminders may be shown today: either the award period covering
     * the current time has used up its count, or (with no such period) the daily count is used up.
     * Otherwise the current reminder is counted.
     */
    private boolean checkRefreshQuota(String tabId, int refreshCount, Map<String, Integer> awardCount) {
        Date now = new Date();
        // The suffix holds the tab id and today's yyyy-MM-dd, so both counters start afresh each
        // day, e.g. _kuaibao_ followed by the date.
        String keySuffix = "_" + tabId + "_" + new SimpleDateFormat("yyyy-MM-dd").format(now);
        String periodKey = "KEY_FOR_CURRENT_PERIOD_COUNT" + keySuffix;
        // -1: no award period covers now, 0: quota used up, 1: reminder counted
        int result = -1;
        if (awardCount != null) {
            // Only the first period found that contains now is evaluated, because of the break
            // below.
            for (Map.Entry<String, Integer> entry : awardCount.entrySet()) {
                if (!isInPeriod(now, entry.getKey())) {
                    continue;
                }
                String history = AppSharedPrefs.getString(periodKey);
                // History is an underscore-joined list of epoch milliseconds; because each write
                // prepends "_", "_t1_t2" splits into "", "t1", "t2", and the empty first element
                // is skipped.
                String[] timestamps = history.split("_");
                int count = 0;
                for (String timestamp : timestamps) {
                    if (!TextUtils.isEmpty(timestamp)) {
                        try {
                            long time = Long.parseLong(timestamp);
                            // Only timestamps inside this period count, so one day key can hold
                            // entries for several periods.
                            if (isInPeriod(new Date(time), entry.getKey())) {
                                count++;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // E.g. a period value of 2 with two stored timestamps inside it means the quota is
                // used up; with one, now is appended and the reminder is counted.
                if (count >= entry.getValue().intValue()) {
                    result = 0;
                } else {
                    AppSharedPrefs.setString(periodKey, history + "_" + now.getTime());
                    result = 1;
                }
                break;
            }
        }
        String countKey = "KEY_FOR_CURRENT_COUNT" + keySuffix;
        if (result == -1) {
            // Daily fallback: with refreshCount 3, the calls seeing counts 0, 1 and 2 pass and
            // raise the count, and the fourth returns true.
            int count = AppSharedPrefs.getInt(countKey, 0);
            if (count < refreshCount) {
                AppSharedPrefs.setInt(countKey, count + 1);
                result = 1;
            } else {
                result = 0;
            }
        }
        return result == 0;
    }

    /**
     * Period is "HH:mm-HH:mm" on today's date; the end is inclusive to its last millisecond, e.g.
     * "08:00-09:30" spans 08:00:00.000 to 09:30:59.999. Malformed input, or an end before the
     * start, matches nothing.
     */
    private boolean isInPeriod(Date date, String period) {
        if (period != null) {
            String[] split = period.split("-");
            if (split.length == 2) {
                Date start = parseTodayTime(split[0]);
                Date end = parseTodayTime(split[1]);
                if (start != null && end != null) {
                    return date.getTime() >= start.getTime() && date.getTime() <= (end.getTime() + 60000) - 1;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Joins today's date with the given HH:mm in the default time zone; returns null if the text
     * cannot be parsed.
     */
    private Date parseTodayTime(String time) {
        Date date;
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date = simpleDateFormat.parse(format + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    private void applyTabRefresh(boolean z, Tab tab) {
        if (z) {
            // true plays the refresh animation. false restores the normal icon instead.
            tab.playRefreshAnimation(-1);
        } else {
            tab.restoreTabIcon(true);
        }
    }
}
