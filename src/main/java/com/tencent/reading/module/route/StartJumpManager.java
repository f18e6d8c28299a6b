/*
 * Handles a server-delivered start-up config that asks the app to open a scheme. The config's type
 * decides whether the current launch qualifies, and stat URLs taken from the config are reported.
 * startJump stores the config in a static field, reports the "1036" URL and dispatches by type.
 * The type checks chain through launch-source, splash, tab and channel checks into
 * frequencyLimitedJump and routeToScheme. getStatUrls always reads the last stored config, so
 * reports made later from router callbacks use that config's URLs.
 */
package com.tencent.reading.module.route;

import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.UrlUtils;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.route.entity.StartJumpConfig;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.rss.channels.util.ChannelsUtil;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FrequencyLimitUtils;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.Map;

/**
 * 处理启动时按下发配置跳转到指定scheme的逻辑，并上报对应的统计链接。
 */
public class StartJumpManager {

    private static final String TAG = "StartJumpMgr";

    /**
     * Key under which FrequencyLimitUtils counts jumps; every config type shares this one counter.
     */
    private static final String START_JUMP_KEY = "start_jump";

    /**
     * 内部使用的配置实体类，只有一个对象，是{@link StartJumpManager#startJump}设置进来的
     */
    private static volatile StartJumpConfig config;

    /**
     * 在URL中新增或替换参数
     */
    public static String appendOrReplaceParam(final String urlString, final String key, final String value) {
        String newString = urlString;
        try {
            String oldParamValue = UrlUtils.getUrlParamValue(urlString, key);
            if (TextUtils.isEmpty(oldParamValue)) {
                // 说明是没有key这个参数，需要新增
                newString = UrlUtils.addParamsToUrl(urlString, key + "=" + value);
            } else if (!TextUtils.equals(oldParamValue, value)) {
                // 有，且不同，就需要替换旧值
                newString = UrlUtils.replaceValueByKey(urlString, key, value);
            }
        } catch (Exception e) {
            LogUploader.logError(TAG, "error when appending " + key + "=" + value, e);
        }
        return newString;
    }

    /**
     * Returns null when no config is stored or it has no extra_info.
     */
    public static synchronized Map<String, String> getStatUrls() {
        Map<String, String> urlMap = null;
        if (config != null) {
            PendantExtraInfo pendantExtraInfo = config.extra_info;
            if (pendantExtraInfo != null) {
                urlMap = pendantExtraInfo.mStatUrl;
            }
        }
        return urlMap;
    }

    /**
     * A null config or an empty scheme returns before the config is stored, so the previous config
     * and its stat URLs stay active.
     */
    public static synchronized void startJump(StartJumpConfig startJumpConfig) {
        LogUploader.logDebug(TAG, String.valueOf(startJumpConfig));
        if (startJumpConfig == null) {
            return;
        }
        String scheme = startJumpConfig.mScheme;
        int type = startJumpConfig.mType;
        // Any negative limit means unlimited, e.g. -1 becomes Integer.MAX_VALUE; zero and positive
        // limits pass through.
        int limit = startJumpConfig.mLimit < 0 ? Integer.MAX_VALUE : startJumpConfig.mLimit;

        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        config = startJumpConfig;

        // Reported before any check, so it is sent even when the jump is later blocked.
        reportUrl(getStatUrls(), "1036");
        // Types 1 and 2 ignore the configured limit, types 3 to 5 use it, and any other type
        // routes at once with no checks.
        switch (type) {
            case 1:
                firstInstallJump(scheme);
                break;
            case 2:
                mainEntryJump(scheme);
                break;
            case 3:
                coldStartJump(scheme, limit);
                break;
            case 4:
                hotStartJump(scheme, limit);
                break;
            case 5:
                checkUserSceneAndJump(scheme, limit);
                break;
            default:
                routeToScheme(scheme);
        }
    }

    /**
     * Whether this is a first install is decided by VersionCodePrefs.isUpgradeFlagSet().
     */
    public static void firstInstallJump(String scheme) {
        if (isFirstInstall()) {
            mainEntryJump(scheme);
        } else {
            LogUploader.logError(TAG, "firstInstallJump failed");
        }
    }

    /**
     * Cold-start and hot-start jumps test opposite results of isColdStart and otherwise share the
     * same scene check.
     */
    private static void coldStartJump(String scheme, int limit) {
        if (AppLifecycleMonitor.sharedInstance().isColdStart() == false) {
            LogUploader.logError(TAG, "coldStartJump failed");
            return;
        }
        checkUserSceneAndJump(scheme, limit);
    }

    private static void hotStartJump(String scheme, int limit) {
        if (AppLifecycleMonitor.sharedInstance().isColdStart()) {
            LogUploader.logError(TAG, "hotStartJump failed");
            return;
        }
        checkUserSceneAndJump(scheme, limit);
    }

    /**
     * The limit is fixed at 1 regardless of the config.
     */
    private static void mainEntryJump(String scheme) {
        if (isFromMainEntry() == false) {
            LogUploader.logError(TAG, "checkFromMainEntry failed");
            return;
        }
        frequencyLimitedJump(scheme, 1);
    }

    private static void checkUserSceneAndJump(String scheme, int limit) {
        if (checkUserScene(scheme) == false) {
            return;
        }
        frequencyLimitedJump(scheme, limit);
    }

    /**
     * Sends the URL under key "34" with its eid parameter set to errorCode; this class uses 1 for
     * routing failures and 2 from frequencyLimitedJump.
     */
    public static void reportRmpError(Map<String, String> urlMap, final int errorCode) {
        LogUploader.logDebug(TAG, "reportRmpError: " + errorCode);
        reportUrlWithProcessor(urlMap, "34", new Function<String, String>() {
            @Override
            public String apply(String input) {
                return addEidParam(input);
            }

            public String addEidParam(String urlString) {
                String newString = urlString;
                if (!TextUtils.isEmpty(urlString)) {
                    newString = appendOrReplaceParam(urlString, "eid", String.valueOf(errorCode));
                }
                return newString;
            }
        });
    }

    /**
     * do-while(false) lets each failed check break out with its reason to a single warning log; an
     * empty scheme returns false without logging. Order: launched from the icon, SplashActivity on
     * top, and for "tab_reading" schemes both the default tab and the default channel.
     */
    private static boolean checkUserScene(String scheme) {
        String reason = null;
        do {
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            if (isFromMainEntry() == false) {
                // 不是从桌面图标启动的，拦截这次Jump
                reason = "checkUserScene, not main entry, ignore";
                break;
            }
            if (isSplashShowing() == false) {
                // 不在闪屏页时，拦截这次Jump
                reason = "checkUserScene, not in main activity, ignore";
                break;
            }
            if (scheme.contains("tab_reading") && (isDefaultTab() == false || isDefaultChannel() == false)) {
                // 如果Jump直接到阅读页，那么跳转一次时的Tab和频道，必须是默认的，否则拦截
                reason = "checkUserScene, not int default tab or default channel, ignore";
                LogUploader.logWarn(TAG, "checkUserScene, defaultTab:" + NavigateManager.getInstance().getDefaultSelectedTabType() + " currentTab:" + NavigateManager.getCurrentTabType());
                break;
            }
            return true;
        } while (false);
        LogUploader.logWarn(TAG, reason);
        return false;
    }

    /**
     * An empty current tab counts as the default tab.
     */
    private static boolean isDefaultTab() {
        return TextUtils.isEmpty(NavigateManager.getCurrentTabType()) ||
                TextUtils.equals(NavigateManager.getCurrentTabType(), NavigateManager.getInstance().getDefaultSelectedTabType());
    }

    /**
     * Example: on the "video" tab with current page equal to the service's server id, this returns
     * true; on "kuaibao" with any page other than the default "daily_timeline" selection, it
     * returns false; on any other tab, it returns true.
     */
    private static boolean isDefaultChannel() {
        String currentTabType = NavigateManager.getCurrentTabType();
        String currentChannel = ReportState.getCurrentPage();
        boolean isDefaultChannel = false;
        if (TextUtils.equals(currentTabType, "kuaibao")) {
            // 如果当前在资讯Tab下，看看频道是不是默认的
            if (TextUtils.isEmpty(currentChannel) ||
                    TextUtils.equals(currentChannel, ChannelsUtil.getDefaultSelected("daily_timeline"))) {
                isDefaultChannel = true;
            }
        } else if (TextUtils.equals(currentTabType, "video")) {
            // 如果当前在视频Tab下，看看频道是不是默认的
            if (TextUtils.isEmpty(currentChannel) ||
                    TextUtils.equals(currentChannel, AppManifest.getInstance().queryService(IFeedsChannelService.class).getServerId())) {
                isDefaultChannel = true;
            }
        } else {
            // 其他Tab下，都当作默认频道
            isDefaultChannel = true;
        }
        return isDefaultChannel;
    }

    /**
     * Routes from the activity returned by getActivityFromTop(1), or from the application context
     * when that is null. Success reports key "1" and failure reports error code 1.
     */
    public static void routeToScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        ContextWrapper topActivity = ActivityStackManager.getActivityFromTop(1);
        ContextWrapper context = topActivity == null ? AppGlobals.getApplication() : topActivity;
        Router.route(context, scheme)
                .setCallback(new ICallback() {
                    @Override
                    public void onError(int code, String message) {
                        StartJumpManager.reportRmpError(getStatUrls(), 1);
                    }

                    @Override
                    public void onSuccess() {
                        reportUrl(getStatUrls(), "1");
                    }
                }).dispatch();
    }

    public static void reportUrl(Map<String, String> urlMap, String type) {
        reportUrlWithProcessor(urlMap, type, null);
    }

    /**
     * A null or empty map, a missing URL for the key, or an empty processed URL is logged as an
     * error and nothing is sent.
     */
    private static void reportUrlWithProcessor(Map<String, String> urlMap, String type, Function<String, String> urlProcessor) {
        if (urlMap != null && !urlMap.isEmpty()) {
            String oriurl = urlMap.get(type);
            if (TextUtils.isEmpty(oriurl)) {
                LogUploader.logError(TAG, "reportUrl is empty: key=" + type + ", map=" + urlMap);
                return;
            }

            // 拼装URL，如果调用有需要的话。
            String finalUrl = oriurl;
            if (urlProcessor != null) {
                finalUrl = urlProcessor.apply(oriurl);
            }
            if (TextUtils.isEmpty(finalUrl)) {
                LogUploader.logError(TAG, "reportUrl is empty after preProcessed: key=" + type + ", origUrl=" + oriurl);
                return;
            }

            LogUploader.logDebug(TAG, "start to reportUrl: key=" + type + ", url=" + finalUrl);
            ReportUtil.sendReport(finalUrl);
        } else {
            LogUploader.logError(TAG, "reportUrlMap is empty: key=" + type + ", map=" + urlMap);
        }
    }

    /**
     * Routing happens only inside onLimitReached. When checkLimitAndNotify returns true, error
     * code 2 is reported.
     */
    private static void frequencyLimitedJump(final String scheme, int limit) {
        final boolean reported = FrequencyLimitUtils.checkLimitAndNotify(START_JUMP_KEY, limit, 2, new FrequencyLimitUtils.LimitCallback() {
            @Override
            public void onLimitReached() {
                routeToScheme(scheme);
            }
        });
        if (reported) {
            reportRmpError(getStatUrls(), 2);
        }
    }

    /**
     * Checks the same stack slot that routeToScheme uses as its starting context.
     */
    public static boolean isSplashShowing() {
        return ActivityStackManager.getActivityFromTop(1) instanceof SplashActivity;
    }

    private static boolean isFirstInstall() {
        return VersionCodePrefs.isUpgradeFlagSet();
    }

    /**
     * Only a launch source named "icon" counts as the main entry.
     */
    private static boolean isFromMainEntry() {
        return TextUtils.equals(StartFromTracker.getStartFromName(), "icon");
    }
}
