/*
 * Keeps static, process-wide state about how the app was started: a main source (initially
 * "icon"), an optional sub-source, launch modes, a channel pair and user credentials. setStartFrom
 * replaces the main source and clears the sub-source and start state. setSubStartFrom only layers
 * a sub-source on top. Both report the value through BossReporter and recompute iconFlag, each
 * with its own rule. The getters pick between main and sub-source by different rules, and the
 * cached-value lookups are keyed by the sub-source. scheduleReset queues a task that restores the
 * source defaults after 30000 unless cancelReset runs first.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.thread.TaskScheduler;

public class StartFromManager {

    private static volatile String currentStartFrom = "icon";

    private static volatile String subStartFrom;

    /**
     * Recomputed on every setStartFrom and setSubStartFrom call, so a value written here directly
     * lasts only until the next call.
     */
    public static boolean iconFlag = true;

    private static int channelId;
    private static int subChannelId;
    private static String userId;
    private static String userName;
    private static String userToken;
    private static boolean hasUserInfo;

    /**
     * Gates the channel getters: they return the stored channel only while this stays above zero.
     */
    private static int refCount = 1;
    private static int startState;

    public static int launchMode = 0;
    private static volatile int subLaunchMode = 0;
    private static volatile String extraTag = "";

    private static String scheduledTask;

    public static void setChannel(int channel, int subChannel) {
        channelId = channel;
        subChannelId = subChannel;
        // Re-arms the gate, so a new channel is visible even after an earlier releaseRef.
        refCount = 1;
    }

    public static void setUserInfo(String userId, String userName, String userToken) {
        StartFromManager.userId = userId;
        StartFromManager.userName = userName;
        StartFromManager.userToken = userToken;
        // Set even when the strings are empty; hasValidUserInfo is the check that also needs a
        // non-empty id and token.
        hasUserInfo = true;
    }

    public static boolean hasValidUserInfo() {
        return hasUserInfo && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken);
    }

    public static int getChannelId() {
        // Example: after setChannel(5, 2) then releaseRef(), refCount is 0 and this returns 0.
        // Further releases drive it negative and keep it at 0 until setChannel runs again.
        return refCount > 0 ? channelId : 0;
    }

    public static int getSubChannelId() {
        return refCount > 0 ? subChannelId : 0;
    }

    public static String getUserId() {
        // After invalidateUserInfo the stored strings are kept but hidden; callers see "" until
        // setUserInfo runs again. The other two getters follow the same rule.
        if (!hasUserInfo) {
            return "";
        }
        return userId;
    }

    public static String getUserName() {
        if (!hasUserInfo) {
            return "";
        }
        return userName;
    }

    public static String getUserToken() {
        if (!hasUserInfo) {
            return "";
        }
        return userToken;
    }

    public static void releaseRef() {
        refCount--;
    }

    public static void invalidateUserInfo() {
        hasUserInfo = false;
    }

    public static void setLaunchMode(int mode) {
        // Only 0, 1 and 2 are accepted; any other value leaves the current launchMode unchanged.
        switch (mode) {
            case 0:
                launchMode = 0;
                break;
            case 1:
                launchMode = 1;
                break;
            case 2:
                launchMode = 2;
                break;
        }
    }

    public static void setStartFrom(String startFrom) {
        if (TextUtils.isEmpty(startFrom)) {
            return;
        }
        currentStartFrom = startFrom;
        // Clearing the sub-source here means any later setSubStartFrom must come after this call
        // to survive.
        subStartFrom = null;
        // Resets the push marker, so setStartState(1) has to be called after setStartFrom for
        // isPushStart to report true.
        startState = 0;
        reportStartFrom(startFrom);
        refreshIconFlag();
        showDebugToast(startFrom);
    }

    private static void refreshIconFlag() {
        // Strict rule: the flag is true only for an "icon" main source whose sub-source is none of
        // login, share or weixinOther. Right after setStartFrom the sub-source is null, so this
        // reduces to whether the main source is "icon".
        if ("icon".equals(currentStartFrom) &&
                !"login".equals(subStartFrom) &&
                !"share".equals(subStartFrom) &&
                !"weixinOther".equals(subStartFrom)) {
            iconFlag = true;
        } else {
            iconFlag = false;
        }
    }

    private static void refreshIconFlagLoose() {
        // Loose rule: a login, share or weixinOther sub-source forces false, and an "icon" main
        // source forces true. Any other combination leaves the flag as it was; for example main
        // "push" with sub "search" keeps the false set earlier by setStartFrom.
        if ("login".equals(subStartFrom) ||
                "share".equals(subStartFrom) ||
                "weixinOther".equals(subStartFrom)) {
            iconFlag = false;
        } else if ("icon".equals(currentStartFrom)) {
            iconFlag = true;
        }
    }

    public static void setExtraTag(String tag) {
        // Empty tags are ignored, so the previous tag (initially "") stays.
        if (!TextUtils.isEmpty(tag)) {
            extraTag = tag;
        }
    }

    public static String getExtraTag() {
        return extraTag;
    }

    public static void setSubStartFrom(String startFrom) {
        // Unlike setStartFrom, this keeps the main source and start state untouched.
        if (TextUtils.isEmpty(startFrom)) {
            return;
        }
        subStartFrom = startFrom;
        reportStartFrom(startFrom);
        refreshIconFlagLoose();
    }

    public static String getDisplayStartFrom() {
        // The sub-source wins here only when it is exactly "icon"; any other sub-source is ignored
        // in favour of the main source.
        if (TextUtils.equals(subStartFrom, "icon")) {
            return subStartFrom;
        }
        return currentStartFrom;
    }

    public static String getResolvedStartFrom() {
        // Any non-empty sub-source wins, so this can differ from getDisplayStartFrom, e.g. sub
        // "push" over main "icon" gives "push" here but "icon" there.
        return !TextUtils.isEmpty(subStartFrom) ? subStartFrom : currentStartFrom;
    }

    public static int getSubLaunchMode() {
        // An "icon" sub-source forces mode 0 regardless of what setSubLaunchMode stored.
        if (TextUtils.equals(subStartFrom, "icon")) {
            return 0;
        }
        return subLaunchMode;
    }

    public static void setSubLaunchMode(int sLaunchMode) {
        subLaunchMode = sLaunchMode;
    }

    private static void reportStartFrom(String startFrom) {
        // Both main and sub-source changes go through here under the same "start_from" key, so the
        // report does not say which of the two was set.
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("start_from", startFrom);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_start_from", props);
    }

    private static void showDebugToast(String startFrom) {
        // Only debuggable builds show the toast. Known sources are mapped to display labels and
        // other values are shown as passed.
        if (!AppGlobals.isDebuggable()) {
            return;
        }
        if ("icon".equals(startFrom)) {
            startFrom = "ICON";
        } else if ("push".equals(startFrom)) {
            startFrom = "PUSH";
        } else if ("mobileQQPush".equals(startFrom)) {
            startFrom = "QQ";
        } else if ("weixin".equals(startFrom)) {
            startFrom = "微信";
        } else if ("app_link".equals(startFrom)) {
            startFrom = "AppLink";
        } else if ("send".equals(startFrom)) {
            startFrom = "外部分享";
        } else if ("search".equals(startFrom)) {
            startFrom = "外部搜索";
        }
        final String displayName = TextUtils.isEmpty(startFrom) ? "未知" : startFrom;
        // The toast is posted to the UI thread 500 later, so this method can be called from any
        // thread.
        MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppGlobals.getApplication(), "启动来源：" + displayName + "\n该版本为非正式版本！", Toast.LENGTH_LONG).show();
            }
        }, 500);
    }

    public static void setStartState(int state) {
        // The value 1 is read as a push start; setStartFrom resets it to 0.
        startState = state;
    }

    public static boolean isPushStart() {
        return startState == 1;
    }

    public static String getCachedValue(String key) {
        // The cache is chosen by the current sub-source, which may be null, so values stored under
        // one sub-source are not seen under another. A missing key comes back as "".
        String val = (String) StaticMapCache.getCache(subStartFrom).get(key);
        return val == null ? "" : val;
    }

    public static void removeCachedValue(String key) {
        StaticMapCache.getCache(subStartFrom).remove(key);
    }

    public static String getSubStartFrom() {
        return subStartFrom;
    }

    /**
     * Restores the main source to "icon", clears the sub-source and sub launch mode, and empties
     * every StaticMapCache entry. launchMode, startState, iconFlag, channel and user data are left
     * as they are.
     */
    private static Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            currentStartFrom = "icon";
            subStartFrom = null;
            subLaunchMode = 0;
            StaticMapCache.clear();
        }
    };

    public static void scheduleReset() {
        // Cancelling first keeps at most one pending reset, so repeated calls push the reset back
        // rather than stacking tasks.
        cancelReset();
        scheduledTask = TaskScheduler.getInstance().schedule(resetTask, 30000L);
    }

    public static void cancelReset() {
        // The scheduler handle is cleared after cancelling, so a second call does nothing.
        if (!TextUtils.isEmpty(scheduledTask)) {
            TaskScheduler.getInstance().cancel(scheduledTask);
            scheduledTask = null;
        }
    }
}
