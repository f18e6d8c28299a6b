/*
 * Static bridge that the video player code calls into the host app for reporting, device and theme
 * queries, network state, global video flags, tips, dialogs and login. Report data goes two ways:
 * makeVideoReportJson packs device, launch and user ids into a JSON string, while sendEventToBoss
 * and the begin/end timing methods fill a Properties set and pass it to BossReporter. Login is
 * stateful: triggerLogin stores a callback, subscribes to LoginEvent on RxBus and then starts
 * LoginActivity, and notifyLoginSuccess or notifyLoginFailed hand the result to that stored
 * callback. Most other methods are one-line delegates to host singletons.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.tencent.reading.config.ConfigManager;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.log.LogUtil;
import com.tencent.reading.model.pojo.PhoneUserInfo;
import com.tencent.reading.model.pojo.QQUserInfo;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.DanmuDialogFragment;
import com.tencent.reading.ui.view.DanmuDialogFragment.DanmuDialogOptions;
import com.tencent.reading.ui.view.player.GlobalVideoState;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.LaunchInfo;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.theme.ThemeManager;
import com.tencent.reading.utils.tips.TipsManager;
import com.tencent.sigma.network.http.common.NetStatusReceiver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import rx.q;

public class VideoPluginClient {
    public static boolean isAdOn = true;
    /**
     * Holds the RxBus subscription made by the latest triggerLogin; each call overwrites it with a
     * new one.
     */
    static q loginSubscription;
    public static final String NEWS_ID_KEY = "news_id";
    public static final String NEWS_CHANNEL_CHLID_KEY = "com.tencent_news_detail_chlid";
    public static final String PLAY_VIDEO_VID_KEY = "com.tencent.news.play_video";
    public static final String PLAY_VIDEO_CID_KEY = "com.tencent.news.video_cid";
    public static final String PLAY_VIDEO_NO_RIGHT_TAG_KEY = "com.tencent.news.play.video.copyright";
    public static final String PACKAGE_NAME = "com.tencent.news.videopluginapplication";
    public static final String VIDEO_MANAGER_CLASS = "com.tencent.news.videopluginapplication.player.manager.VideoPlayManager";
    public static final String PLAY_VIDEO_URL = "com.tencent.play_video_url";
    public static final String PLAY_VIDEO_POSITION_KEY = "com.tencent.news.play.video.position";
    public static final String IS_LIVE_PLAY = "is_play_live";
    /**
     * Integer codes are grouped by leading digit: 1xxx dialog, 2xxx cover types, 3xxx view states,
     * 4xxx and 5xxx controllers, 6xxx video types and 7xxx button types; a new code should not
     * reuse a value from another family.
     */
    public static final int VIEW_STATE_INNER = 3001;
    public static final int VIEW_STATE_FULL = 3002;
    public static final int VIEW_STATE_FLOAT = 3003;
    public static final int COVER_TYPE_ROSE = 2001;
    public static final int COVER_TYPE_LIST = 2002;
    public static final int SHOW_NET_DIALOG = 1001;
    public static final int BTN_TYPE_PLAY = 7001;
    public static final int BTN_TYPE_PAUSE = 7002;
    public static final int BTN_TYPE_STOP = 7003;
    public static final int SIMPLE_CONTROLLER = 4000;
    public static final int CVIDEO_CONTROLLER = 4001;
    public static final int LIVE_CONTROLLER = 4002;
    public static final int FULL_ONLY_CONTROLLER = 4006;
    public static final int LIVE_FLOAT_CONTROLLER = 4003;
    public static final int FLOAT_CONTROLLER = 4004;
    public static final int VIDEO_ALBUM_CONTROLLER = 4005;
    public static final int MAIN_PAGE_CONTROLLER = 4007;
    public static final int MAIN_PAGE_lIVE_CONTROLLER = 4008;
    public static final int LIVE_FULL_ONLY_CONTROLLER = 4009;
    public static final int LIVE_TAB_CONTROLLER_VERTICAL_LIVE = 5001;
    public static final int LIVE_TAB_CONTROLLER_HORIZONTAL = 5002;
    public static final int LIVE_TAB_CONTROLLER_HORIZONTAL_LIVE = 5000;
    public static final int LIVE_TAB_CONTROLLER_VERTICAL = 5003;
    public static final int VIDEO_TYPE_NORMAL = 6001;
    public static final int VIDEO_TYPE_LIVE = 6002;
    public static final int VIDEO_TYPE_AD = 6003;
    public static final int VIDEO_TYPE_LIVE_TAB = 6004;
    public static final int VIEW_STATE_FLOAT_SUB_SHOW = 3021;
    public static final int VIEW_STATE_FLOAT_SUB_GONE = 3022;
    public static boolean allowMobilePlay = false;
    public static final int PLAYER_Y_FULLSCREEN = 0;
    /**
     * The share targets run 0 to 5 and reuse 0 from PLAYER_Y_FULLSCREEN, so these values are told
     * apart only by where they are used.
     */
    public static final int SHARE_TO_SINA = 0;
    public static final int SHARE_TO_QZONE = 1;
    public static final int SHARE_TO_QQWEIBO = 2;
    public static final int SHARE_TO_WEIXIN = 3;
    public static final int SHARE_TO_FRIENDS = 4;
    public static final int SHARE_TO_MOBLEQQ = 5;
    /**
     * Callback from the latest triggerLogin; null when no login is pending or once its result has
     * been delivered.
     */
    private static QLoginCallback loginCallback = null;

    /**
     * Gson serializes fields by name, so each field name becomes a JSON key and renaming one
     * changes the output. Fields left null, such as RDFV, WeiboId and playerVersion here, are left
     * out of the JSON by a default Gson.
     */
    static class VideoReportInfo implements Serializable {
        String IMEI;
        String OpenId;
        String RDFV;
        String WeiboId;
        String appVersion;
        String channelId;
        String marketId;
        String newsId;
        String pageId;
        String playSpecialVideoFrom;
        String playerVersion;
        String seq_num;
        String specialID;
        String startMethod;
        String uin;

        VideoReportInfo() {
        }
    }

    /**
     * Fills device and market data, the caller's ids, a start method and the user id, then
     * serializes the object. The arguments are copied as given, including null, which drops that
     * key.
     */
    public static String makeVideoReportJson(String channelId, String newsId, String specialID, String playSpecialVideoFrom, String seq_num, String pageId) {
        VideoReportInfo info = new VideoReportInfo();
        info.IMEI = DeviceInfo.getImei();
        info.appVersion = DeviceInfo.getAppVersion();
        info.marketId = DisplayUtils.getMarketId();
        info.channelId = channelId;
        info.newsId = newsId;
        info.specialID = specialID;
        info.seq_num = seq_num;
        info.pageId = pageId;
        // Equality is called on the literal, so a null LaunchInfo.startFrom falls through to
        // "Normal" instead of throwing; only the two listed sources get their own label.
        if ("mobileQQPush".equals(LaunchInfo.startFrom)) {
            info.startMethod = "QQ";
        } else if ("weixin".equals(LaunchInfo.startFrom)) {
            info.startMethod = "WeiXin";
        } else {
            info.startMethod = "Normal";
        }
        // QQUserInfo and PhoneUserInfo put the uin in "uin"; any other user type puts it in
        // "OpenId". A null or unavailable user leaves both unset, so neither key is written.
        UserInfo uInfo = UserInfoManager.getInstance().getUserInfo();
        if (uInfo != null && uInfo.isAvailable()) {
            if (uInfo instanceof QQUserInfo) {
                info.uin = uInfo.getUin();
            } else if (uInfo instanceof PhoneUserInfo) {
                info.uin = uInfo.getUin();
            } else {
                info.OpenId = uInfo.getUin();
            }
        }
        // A null or empty value stays null and is omitted, so the JSON never holds an empty
        // playSpecialVideoFrom.
        if (!TextUtils.isEmpty(playSpecialVideoFrom)) {
            info.playSpecialVideoFrom = playSpecialVideoFrom;
        }
        return new GsonBuilder().create().toJson(info);
    }

    /**
     * Optional entries are written first and the fixed keys after them, so a fixed key wins over a
     * same-named entry: optionalMap {"vId":"x"} with vId "abc" sends vId "abc".
     */
    public static void sendEventToBoss(String e, HashMap<String, String> optionalMap, String channelId, String cId, String specialID, String newsId, String vId, boolean isLive, String video_definition) {
        Properties bossProp = new PropertiesSafeWrapper();
        if (optionalMap != null) {
            for (Map.Entry<String, String> entry : optionalMap.entrySet()) {
                bossProp.setProperty(entry.getKey(), entry.getValue());
            }
        }
        // Null or empty channelId becomes "-"; newsId goes through string concatenation, so a null
        // newsId is sent as the text "null".
        bossProp.setProperty("channelId", TextUtils.isEmpty(channelId) ? "-" : channelId);
        bossProp.setProperty("newsId", "" + newsId);
        bossProp.setProperty("vId", vId);
        bossProp.setProperty("specialID", specialID);
        bossProp.setProperty("cId", cId);
        bossProp.setProperty("isLive", isLive ? "1" : "0");
        // The definition key is added only when a value is given, so events without one carry no
        // such key.
        if (video_definition != null) {
            bossProp.setProperty("boss_video_definition", video_definition);
        }
        BossReporter.reportEvent(Application.getInstance(), e, bossProp);
    }

    /**
     * Uses the same event name and the same property set as sendStatisticsEndToBoss, so a begin
     * and its end are built from the same six arguments.
     */
    public static void sendStatisticsBeginToBoss(String channelId, String cId, String specialID, String newsId, String vId, boolean isLive) {
        Properties bossProp = new PropertiesSafeWrapper();
        bossProp.setProperty("channelId", TextUtils.isEmpty(channelId) ? "-" : channelId);
        bossProp.setProperty("newsId", "" + newsId);
        bossProp.setProperty("vId", vId);
        bossProp.setProperty("specialID", specialID);
        bossProp.setProperty("cId", cId);
        bossProp.setProperty("isLive", isLive ? "1" : "0");
        BossReporter.reportTimeBegin(Application.getInstance(), "itil_play_video_time", bossProp);
    }

    /**
     * Mirror of sendStatisticsBeginToBoss with reportTimeEnd; call it after the matching begin
     * with identical arguments.
     */
    public static void sendStatisticsEndToBoss(String channelId, String cId, String specialID, String newsId, String vId, boolean isLive) {
        Properties bossProp = new PropertiesSafeWrapper();
        bossProp.setProperty("channelId", TextUtils.isEmpty(channelId) ? "-" : channelId);
        bossProp.setProperty("newsId", "" + newsId);
        bossProp.setProperty("vId", vId);
        bossProp.setProperty("specialID", specialID);
        bossProp.setProperty("cId", cId);
        bossProp.setProperty("isLive", isLive ? "1" : "0");
        BossReporter.reportTimeEnd(Application.getInstance(), "itil_play_video_time", bossProp);
    }

    /**
     * HD is allowed only when the SDK version is above 11: version 12 gives true, version 11 gives
     * false.
     */
    public static boolean getCanPlayHd() {
        return DisplayUtils.getSdkVersion() > 11;
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight();
    }

    public static boolean isNightTheme() {
        return ThemeManager.getInstance().isNightTheme();
    }

    public static void setViewBackgroudKeepPadding(Context context, View view, int id) {
        ThemeManager.getInstance().setViewBackgroundKeepPadding(context, view, id);
    }

    public static void setViewBackground(Context context, View view, int id) {
        ThemeManager.getInstance().setViewBackground(context, view, id);
    }

    /**
     * True only when a remote config exists and its video ads flag is exactly "0"; a missing
     * config or any other value, including null, leaves ads not forced off.
     */
    public static boolean isAdForceClose() {
        RemoteConfig remoteConfig = ConfigManager.getInstance().getRemoteConfig();
        return remoteConfig != null && "0".equals(remoteConfig.getUseVideoSdkAds());
    }

    public static boolean isDebugMode() {
        return DisplayUtils.isDebugMode();
    }

    /**
     * The cookie string is built by the current UserInfo on each call and not cached here.
     */
    public static String getCookieStr() {
        return UserInfoManager.getInstance().getUserInfo().createCookieStr();
    }

    public static String getUin() {
        return UserInfoManager.getInstance().getUserInfo().getUin();
    }

    /**
     * The full-screen and switch-mode flags live in GlobalVideoState; these four methods only set
     * and read them.
     */
    public static void setGlobalVideoFullScreen(boolean is) {
        GlobalVideoState.setFullScreen(is);
    }

    public static void setCanSwitchMode(boolean is) {
        GlobalVideoState.setCanSwitchMode(is);
    }

    public static boolean getGlobalVideoCanSwitchMode() {
        return GlobalVideoState.canSwitchMode();
    }

    public static boolean getGlobalVideoIsFullScreen() {
        return GlobalVideoState.isFullScreen();
    }

    public static boolean isConnected() {
        return NetStatusReceiver.isConnected();
    }

    public static boolean isWifi() {
        return NetStatusReceiver.isWifi();
    }

    public static void showTipsVolume(int alpha, int idx) {
        TipsManager.getInstance().showVolumeTips(alpha, idx);
    }

    public static void showTipsError(String newsId) {
        TipsManager.getInstance().showErrorTips(newsId);
    }

    public static boolean isUserInfoAvailable() {
        return UserInfoManager.getInstance().getUserInfo().isAvailable();
    }

    public static void uploadLogV(String tagName, String vLog) {
        LogUtil.logVerbose(tagName, vLog);
    }

    public static void uploadLogE(String tagName, String eLog) {
        LogUtil.logError(tagName, eLog);
    }

    /**
     * A second call before the first login ends replaces the stored callback, so only the latest
     * caller is notified. The subscription is made before the activity starts, so the listener is
     * in place by the time the login screen can post a result.
     */
    public static void triggerLogin(QLoginCallback loginCall) {
        loginCallback = loginCall;
        Intent intent = new Intent();
        intent.setClass(Application.getInstance(), LoginActivity.class);
        // started from the application context, so a new task is required
        intent.addFlags(268435456);
        // Listens for LoginEvent through a LoginResultListener; the subscription is kept in the
        // static field.
        loginSubscription = RxBus.getInstance().toObservable(LoginEvent.class).subscribe(new LoginResultListener());
        Application.getInstance().startActivity(intent);
    }

    /**
     * Fires at most once per triggerLogin; later events find the field null and do nothing. The
     * field is cleared before the callback runs, so a login started from inside the callback
     * keeps its new callback.
     */
    static void notifyLoginSuccess(String cookieStr) {
        if (loginCallback != null) {
            QLoginCallback callback = loginCallback;
            loginCallback = null;
            callback.loginSuccess(cookieStr);
        }
    }

    /**
     * Same one-shot rule as notifyLoginSuccess: the callback is cleared before it runs.
     */
    static void notifyLoginFailed() {
        if (loginCallback != null) {
            QLoginCallback callback = loginCallback;
            loginCallback = null;
            callback.loginFailed();
        }
    }

    /**
     * Delegates to DanmuDialogFragment.show, always passing null as the middle argument.
     */
    public static void showDialog(Context context, DanmuDialogOptions options) {
        DanmuDialogFragment.show(context, null, options);
    }
}
