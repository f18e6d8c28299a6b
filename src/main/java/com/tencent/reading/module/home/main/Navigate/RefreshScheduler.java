/*
 * Times automatic channel refreshes and decides when a bottom tab should show a refresh reminder.
 * Three RefreshTask runnables share one main-thread handler. Tab, foreground, background and
 * channel callbacks schedule or cancel them, and when one fires it posts a TabSwitchEvent on the
 * EventBus with the channel and flags captured at scheduling time. refreshTab runs a chain of
 * checks, each of which can drop the reminder style to 0, and ends with a daily quota stored in
 * ConfigPrefs. It then applies the reminder to the Tab and reports an exposure when the reminder
 * first becomes visible.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.thinker.framework.base.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class RefreshScheduler {
    private static final SingletonHolder<RefreshScheduler> sInstanceHolder = new SingletonHolder<RefreshScheduler>() {
        @Override
        protected RefreshScheduler create() {
            return new RefreshScheduler();
        }
    };

    /**
     * Separate tasks let the timeline, tab-leave and video timers be cancelled independently of
     * each other.
     */
    private RefreshTask mainRefreshTask = new RefreshTask();
    private RefreshTask jumpRefreshTask = new RefreshTask();
    private RefreshTask videoRefreshTask = new RefreshTask();

    /**
     * Main-looper handler, so every RefreshTask runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private RefreshScheduler() {

    }

    public static RefreshScheduler getInstance() {
        return sInstanceHolder.get();
    }

    /**
     * Combines today's date with an "HH:mm" string, so "09:30" becomes today at 09:30:00 local
     * time. It returns null when parsing fails, and isInPeriod treats null as no match.
     */
    private Date parseTodayTime(String timeString) {
        String dateStr = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date()) + " " + timeString;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Style 1 passes the caller's noMsg here; styles 2 and 3 pass false and so only restore the
     * icon.
     */
    private void applyTabReminder(boolean clearTab, Tab tab) {
        if (clearTab) {
            tab.playRefreshAnimation(-1);
        } else {
            tab.restoreTabIcon(true);
        }
    }

    /**
     * Returns true when today's quota is used up, and records a use whenever it grants one. If the
     * current time falls in one of periodCount's "HH:mm-HH:mm" windows, that window decides:
     * timestamps saved under a per-tab, per-day key are counted if they fall inside it, and a
     * count below the window's limit grants a refresh. Otherwise a plain daily counter is compared
     * with maxCount. Example: with maxCount 3 and a counter of 3 it returns true and leaves the
     * counter unchanged.
     */
    private boolean checkRefreshQuota(String part, int maxCount, Map<String, Integer> periodCount) {
        Date now = new Date();
        String today = "_" + part + "_" +
                new SimpleDateFormat("yyyy-MM-dd").format(now);
        final String KEY_FOR_CURRENT_PERIOD_COUNT = "KEY_FOR_CURRENT_PERIOD_COUNT" + today;

        // -1 means no window matched, 0 means the window's limit is reached, and 1 means a use was
        // granted; only -1 falls back to the daily counter.
        int periodCheckResult = -1;

        if (periodCount != null) {
            for (Map.Entry<String, Integer> entry : periodCount.entrySet()) {
                if (isInPeriod(now, entry.getKey())) {
                    periodCheckResult = 0;

                    String storedTimeSet = ConfigPrefs.getConfigString(KEY_FOR_CURRENT_PERIOD_COUNT);
                    // Timestamps are stored joined by "_". Appending to an empty value adds a
                    // leading "_", which produces the empty items skipped below.
                    String[] storedTimes = storedTimeSet.split("_");
                    int count = 0;
                    for (String storedTimeSetItem : storedTimes) {
                        if (TextUtils.isEmpty(storedTimeSetItem)) {
                            continue;
                        }

                        long storedTime;
                        try {
                            storedTime = Long.parseLong(storedTimeSetItem);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            continue;
                        }

                        // Only timestamps inside the same window count, so uses recorded in other
                        // windows earlier today do not reduce this window's allowance.
                        if (isInPeriod(new Date(storedTime), entry.getKey())) {
                            count++;
                        }
                    }

                    if (count < entry.getValue()) {
                        periodCheckResult = 1;
                        ConfigPrefs.setConfigString(KEY_FOR_CURRENT_PERIOD_COUNT,
                                storedTimeSet + "_" + now.getTime());
                    }
                    // Only the first matching window in the map's iteration order is evaluated,
                    // even when it denies.
                    break;
                }
            }
        }

        final String KEY_FOR_CURRENT_COUNT = "KEY_FOR_CURRENT_COUNT" + today;

        int result;
        if (periodCheckResult != -1) {
            result = periodCheckResult;
        } else {
            int currentCount = ConfigPrefs.getConfigIntOrDefault(KEY_FOR_CURRENT_COUNT, 0);
            // Once the counter reaches maxCount, no more grants are made that day; a maxCount of 0
            // or less denies from the start.
            if (currentCount >= maxCount) {
                result = 0;
            } else {
                result = 1;
                ConfigPrefs.setConfigInt(KEY_FOR_CURRENT_COUNT, currentCount + 1);
            }
        }

        return result == 0;
    }

    private boolean isInPeriod(Date date, String timePeriod) {
        if (timePeriod == null) {
            return false;
        }

        String[] periodStrings = timePeriod.split("-");
        if (periodStrings.length != 2) {
            return false;
        }

        Date begin = parseTodayTime(periodStrings[0]);
        Date end = parseTodayTime(periodStrings[1]);

        // The end minute is inclusive: "08:00-09:30" runs from 08:00:00.000 through 09:30:59.999,
        // which is the end plus 60000 minus 1 ms. A period without exactly one "-", or with a
        // bound that fails to parse, matches nothing.
        return begin != null && end != null
                && date.getTime() >= begin.getTime()
                && date.getTime() <= end.getTime() + 60000 - 1;
    }

    public void onEnterForeground() {
        // Intervals in SubTabConfig are in seconds and are scaled to milliseconds. The video timer
        // is not started while the video tab is current, and entering that tab cancels it.
        if (!"video".equals(NavigateManager.getCurrentTabType())) {
            videoRefreshTask.schedule(SubTabConfig.getSubTabConfig().video.refreshInterval * 1000L,
                    "video", true, false, "enterForground");
        }
    }

    public void onRefresh(int direction) {
        SubTabConfig config = SubTabConfig.getSubTabConfig();
        int dir = config.getConfigDirection(NavigateManager.getCurrentTabType());
        // A configured direction of 2 accepts any refresh direction; otherwise only a matching
        // direction schedules an immediate refresh of the current tab, marked as by the user.
        if (dir == 2 || dir == direction) {
            mainRefreshTask.schedule(0L,
                    NavigateManager.getCurrentTabType(), false, true,
                    "onRefresh: " + direction + " " + dir);
        }
    }

    public void refreshTab(NavigationBar navigationBar, String tabId, boolean noMsg, boolean botharDefaultNoMsg) {
        SubTabConfig subTabConfig = SubTabConfig.getSubTabConfig();

        // Style 0 means no reminder. Tabs other than video and kuaibao keep 0 and only reach the
        // exposure check below.
        int refreshStyle = 0;
        int normalQuote = 0;
        Map<String, Integer> extraQuotes = null;

        Tab tab = navigationBar.findTabById(tabId);
        if (tab == null) {
            return;
        }

        if ("video".equals(tabId)) {
            refreshStyle = subTabConfig.video.refreshStyle;
            subTabConfig.video.getRefreshNum();
            normalQuote = subTabConfig.video.refreshCount;
            extraQuotes = subTabConfig.video.awardCount;
        } else if ("kuaibao".equals(tabId)) {
            refreshStyle = subTabConfig.kuaibao.refreshStyle;
            subTabConfig.kuaibao.getRefreshNum();
            normalQuote = subTabConfig.kuaibao.refreshCount;
            extraQuotes = subTabConfig.kuaibao.awardCount;
        }

        if (refreshStyle != 0) {
            // botharDefaultNoMsg skips every veto and the quota and forces style 1.
            if (botharDefaultNoMsg) {
                refreshStyle = 1;
            } else {
                String defIdOfTab = NavigateManager.getCurrentChildTab(tabId);
                boolean shouldShowEmptySubChannel = AppManifest.getInstance()
                        .queryService(IFeedsChannelService.class).shouldShowEmptySubChannel();
                boolean hasVideo = AppManifest.getInstance().queryService(IFeedsChannelService.class)
                        .checkChannel(defIdOfTab, shouldShowEmptySubChannel);
                // The video tab is treated as hasVideo when the default tab type is kb_video_news,
                // even if the channel check fails.
                if (!hasVideo && "video".equals(tabId)
                        && "kb_video_news".equals(NavigateManager.getDefaultTabType())) {
                    hasVideo = true;
                }
                if (hasVideo) {
                    refreshStyle = 0;
                }

                // If the other of the two tabs already has a reminder with visible 1, this tab's
                // reminder is dropped.
                if (refreshStyle != 0) {
                    Tab anotherTab = navigationBar.findTabById("kuaibao".equals(tabId) ?
                            "video" : "kuaibao");
                    if (anotherTab != null && anotherTab.getTabReminderStatus().visible == 1) {
                        refreshStyle = 0;
                    }
                }

                // 视频沉浸式场景不弹提示
                if (refreshStyle != 0
                        && AppManifest.getInstance().queryService(IVideoService.class).isImmersiveVideoActivity()) {
                    refreshStyle = 0;
                }

                // 刷新额度
                if (refreshStyle != 0) {
                    // The quota check runs last because it records a use whenever it grants one;
                    // placed earlier, it would spend quota on reminders that a later check drops.
                    boolean noQuote = checkRefreshQuota(tabId, normalQuote, extraQuotes);
                    if (noQuote) {
                        refreshStyle = 0;
                    }
                }
            }
        }

        int oldState = tab.getTabReminderStatus().visible;

        switch (refreshStyle) {
            case 1:
                applyTabReminder(noMsg, tab);
                break;
            case 2:
            case 3:
                applyTabReminder(false, tab);
                break;
            default:
                break;
        }

        Tab.TabReminderStatus status = tab.getTabReminderStatus();
        // An exposure is reported only on the change from visible 0 to 1 with type 0, so repeated
        // calls while the reminder stays up do not report it again.
        if (oldState == 0 && (status.visible == 1)
                && status.type == 0) {
            ElementExposureReporter.create()
                    .setArea("bottom")
                    .setElementInfo(ElementInfoFactory.tabElement(tabId, ""))
                    .addParam("refresh_guide", status.visible)
                    .addParam("style", status.type)
                    .addParam("num", status.count)
                    .send();
        }
    }

    public void scheduleKuaibaoRefresh(String reason) {
        if ("kuaibao".equals(NavigateManager.getCurrentTabType())) {
            mainRefreshTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.tlRefreshInterval * 1000L,
                    "kuaibao", true, false, reason);
        }
    }

    public void onTabChanged(String tabIdToLeave, String tabIdToEnter) {
        // Leaving kuaibao swaps its timeline timer for the jump timer, and entering kuaibao swaps
        // them back.
        if ("kuaibao".equals(tabIdToLeave)) {
            jumpRefreshTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.jumpRefreshInterval * 1000L,
                    "kuaibao", true, false, "leave kuaibao tab");
            mainRefreshTask.cancel("leave kuaibao tab");
        } else if ("kuaibao".equals(tabIdToEnter)) {
            jumpRefreshTask.cancel("enter kuaibao tab");
            // A pending timeline timer is left running, so coming back to the tab does not push it
            // later.
            if (!mainRefreshTask.scheduled) {
                mainRefreshTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.tlRefreshInterval * 1000L,
                        "kuaibao", true, false, "enter kuaibao tab");
            }
        }

        if ("video".equals(tabIdToEnter)) {
            videoRefreshTask.cancel("enter video tab");
        }
    }

    public void onEnterBackground() {
        videoRefreshTask.cancel("enterBackground");
    }

    public void onChannelSwitched(String tabId) {
        if ("kuaibao".equals(tabId)) {
            mainRefreshTask.schedule(SubTabConfig.getSubTabConfig().kuaibao.tlRefreshInterval * 1000L,
                    "kuaibao", true, false, "onChannelSwitched");
        }
    }

    /**
     * Each instance holds at most one pending post on the shared handler. Its fields are read when
     * run fires, so the arguments of the latest schedule call are the ones used.
     */
    private class RefreshTask implements Runnable {
        public String channelId;
        public boolean force;
        private boolean byUser;

        boolean scheduled;

        @Override
        public void run() {
            EventBus.getInstance().post(new TabSwitchEvent(channelId, force, byUser));
            // Clearing the flag after firing lets onTabChanged start a fresh timeline timer the
            // next time kuaibao is entered.
            scheduled = false;
        }

        public void schedule(long timeMs, String channelId, boolean force, boolean byUser, String reason) {
            // Removing the pending run first means rescheduling restarts the delay instead of
            // queuing a second run.
            handler.removeCallbacks(this);
            handler.postDelayed(this, timeMs);
            scheduled = true;

            this.channelId = channelId;
            this.force = force;
            this.byUser = byUser;
        }

        public void cancel(String reason) {
            handler.removeCallbacks(this);
            scheduled = false;
        }
    }
}
