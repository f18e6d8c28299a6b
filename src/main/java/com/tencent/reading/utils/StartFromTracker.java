/*
 * Keeps process-wide static state about how the app was entered. setStartFrom records the launch
 * source, clears currentSource and loginStatus, sends a "boss_start_from" event through IBossProxy
 * and recomputes isIconEntry. setCurrentSource records a later source, sends the same event and
 * adjusts isIconEntry. scheduleReset arms resetTask, which after a delay restores the "icon"
 * default and clears StringCache. Login tokens and two counts are also held here, and their
 * getters check a flag or counter first.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.IBossProxy;
import com.tencent.reading.task.TaskScheduler;

public class StartFromTracker {
    public static volatile String startFrom;
    public static volatile String currentSource;
    public static volatile int sourceType;
    public static int channelType;
    private static volatile String referrer;
    private static int loginStatus;
    private static int primaryCount;
    private static int secondaryCount;
    /**
     * The counts can be read only while this is above 0. setCounts sets it to 1 and each
     * decrementRemaining lowers it. So after setCounts(3, 5), getPrimaryCount returns 3 until the
     * first decrementRemaining and 0 after it.
     */
    private static int remainingCount;
    private static boolean loginInfoValid;
    private static String openId;
    private static String accessToken;
    private static String refreshToken;
    private static String timeoutTask;
    private static Runnable resetTask;

    public static int getPrimaryCount() {
        if (remainingCount > 0) {
            return primaryCount;
        }
        return 0;
    }

    public static String getOpenId() {
        // After clearLoginInfo this returns "" even though the stored values are kept, and
        // setLoginInfo makes them visible again. getAccessToken and getRefreshToken behave the
        // same way.
        if (!loginInfoValid) {
            return "";
        }
        return openId;
    }

    public static String getSourceParam(String key) {
        // Parameters are stored per currentSource in StringCache, so changing the source exposes a
        // different set. A missing key gives "" rather than null.
        String value = (String) StringCache.getCacheForKey(currentSource).get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    public static void decrementRemaining() {
        remainingCount--;
    }

    public static void setChannelType(int type) {
        // Values outside 0 to 2 leave channelType unchanged.
        switch (type) {
            case 0:
                channelType = 0;
                return;
            case 1:
                channelType = 1;
                return;
            case 2:
                channelType = 2;
                return;
            default:
                return;
        }
    }

    public static void setCounts(int primary, int secondary) {
        primaryCount = primary;
        secondaryCount = secondary;
        remainingCount = 1;
    }

    public static void setStartFrom(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        startFrom = value;
        // currentSource is nulled before updateIconEntry runs, so that check then reduces to
        // whether startFrom is "icon".
        currentSource = null;
        loginStatus = 0;
        trackStartFrom(value);
        updateIconEntry();
        showDebugToast(value);
    }

    public static void setLoginInfo(String openId2, String accessToken2, String refreshToken2) {
        openId = openId2;
        accessToken = accessToken2;
        refreshToken = refreshToken2;
        loginInfoValid = true;
    }

    public static boolean isLoginInfoValid() {
        if (!loginInfoValid) {
            return false;
        }
        // accessToken is not checked here; besides the flag, only openId and refreshToken must be
        // non-empty.
        return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(refreshToken);
    }

    public static int getSecondaryCount() {
        if (remainingCount > 0) {
            return secondaryCount;
        }
        return 0;
    }

    public static String getAccessToken() {
        if (!loginInfoValid) {
            return "";
        }
        return accessToken;
    }

    public static void clearLoginInfo() {
        loginInfoValid = false;
    }

    public static void setSourceType(int type) {
        sourceType = type;
    }

    public static void setReferrer(String value) {
        if (!TextUtils.isEmpty(value)) {
            referrer = value;
        }
    }

    public static boolean isLoggedIn() {
        return loginStatus == 1;
    }

    public static int getSourceCode() {
        // A currentSource of "icon" forces code 0, whatever sourceType holds.
        if (TextUtils.equals(currentSource, "icon")) {
            return 0;
        }
        return sourceType;
    }

    public static String getRefreshToken() {
        if (!loginInfoValid) {
            return "";
        }
        return refreshToken;
    }

    public static void scheduleReset() {
        // Cancelling first keeps at most one reset pending, so each call restarts the 30000 delay
        // instead of stacking runs.
        cancelReset();
        timeoutTask = TaskScheduler.getInstance().schedule(resetTask, 30000);
    }

    public static void setLoginStatus(int status) {
        loginStatus = status;
    }

    public static void setCurrentSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        currentSource = source;
        trackStartFrom(source);
        resetIconEntry();
    }

    public static String getReferrer() {
        return referrer;
    }

    public static void removeSourceParam(String value) {
        StringCache.getCacheForKey(currentSource).remove(value);
    }

    public static void cancelReset() {
        if (!TextUtils.isEmpty(timeoutTask)) {
            TaskScheduler.getInstance().cancel(timeoutTask);
            timeoutTask = null;
        }
    }

    public static String getStartFromName() {
        // Unlike getCurrentOrStartFrom, this ignores any currentSource other than "icon" and
        // returns startFrom.
        if (TextUtils.equals(currentSource, "icon")) {
            return currentSource;
        }
        return startFrom;
    }

    private static void trackStartFrom(String descriptor) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();

        properties.put("start_from", descriptor);

        AppManifest.getInstance().queryService(IBossProxy.class)
                .trackCustomEvent(AppGlobals.getApplication(), "boss_start_from", properties);
    }

    public static String getCurrentOrStartFrom() {
        String source = currentSource;
        if (!TextUtils.isEmpty(source)) {
            return source;
        }
        return startFrom;
    }

    private static void updateIconEntry() {
        boolean iconActive = "icon".equals(startFrom) && !"login".equals(currentSource)
                && !"share".equals(currentSource) && !"weixinOther".equals(currentSource);
        isIconEntry = iconActive;
    }

    private static void resetIconEntry() {
        String source = currentSource;
        // A login, share or weixinOther source clears isIconEntry. Any other source sets it only
        // when startFrom is "icon" and otherwise leaves it as it was.
        boolean loginSpecial = "login".equals(source) || "share".equals(source) || "weixinOther".equals(source);
        if (loginSpecial) {
            isIconEntry = false;
        } else if ("icon".equals(startFrom)) {
            isIconEntry = true;
        }
    }

    private static void showDebugToast(String value) {
        // The toast appears only in debuggable builds. Known source values are first swapped for
        // display labels, then the toast is posted to the main thread 500 ms later.
        if (!AppGlobals.isDebuggable()) {
            return;
        }
        String label = value;
        if ("icon".equals(label)) {
            label = "ICON";
        } else if ("push".equals(label)) {
            label = "PUSH";
        } else if ("mobileQQPush".equals(label)) {
            label = "QQ";
        } else if ("weixin".equals(label)) {
            label = "微信";
        } else if ("app_link".equals(label)) {
            label = "AppLink";
        } else if ("send".equals(label)) {
            label = "外部分享";
        } else if ("search".equals(label)) {
            label = "外部搜索";
        }
        String label2 = TextUtils.isEmpty(label) ? "未知" : label;
        MainThreadUtils.postDelayed(new Runnable() {
            public void run() {
                Toast.makeText(AppGlobals.getApplication(), "启动来源：" + label2 + "\n该版本为非正式版本！", Toast.LENGTH_LONG).show();
            }
        }, 500);
    }

    public static String getCurrentSource() {
        return currentSource;
    }

    static {
        startFrom = "icon";
        referrer = "";
        remainingCount = 1;
        // The reset restores startFrom, currentSource and sourceType and empties StringCache. It
        // leaves isIconEntry, channelType, the login data and the counts untouched.
        resetTask = new Runnable() {
            public void run() {
                StartFromTracker.startFrom = "icon";
                StartFromTracker.currentSource = null;
                StartFromTracker.sourceType = 0;
                StringCache.clearCache();
            }
        };
    }

    /**
     * Static initializers run in textual order, so this runs after the static block above. That
     * block does not touch isIconEntry, so the field starts as true.
     */
    public static boolean isIconEntry = true;
}
