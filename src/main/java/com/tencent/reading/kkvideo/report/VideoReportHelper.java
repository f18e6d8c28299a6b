/*
 * Builds and sends video analytics events through BossReporter. Most public methods reduce their
 * arguments to reportBossEvent, passing an action name and alternating key/value strings.
 * reportBossEvent merges those pairs over a fresh property set from buildCommonProperties, which
 * holds the network description, page ids from VideoPageState, and device, app and login data. It
 * then sends the set, checks its size and hands it to the debug display service. reportClickEvent
 * and reportDisplayEvent fix the event names for click and display events, and many helpers are
 * thin wrappers that fill in fixed module, target or type values.
 */
package com.tencent.reading.kkvideo.report;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.net.NetworkProxyUtil;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.Locale;
import java.util.Properties;

/**
 * 视频Boss上报
 */
public class VideoReportHelper {

    /**
     * 当前网络类型
     */
    private static String getNetworkTypeName() {
        // Lowercasing with Locale.US keeps the prefix tests independent of the device locale. For
        // example, an APN named "CMNET" becomes "cmnet" and yields "CMNET".
        String sn = NetworkProxyUtil.getApnName(AppGlobals.getApplication()).toLowerCase(Locale.US);
        if (sn.startsWith("cmwap")) {
            return "CMWAP";
        } else if (sn.startsWith("cmnet") || sn.startsWith("epc.tmobile.com")) {
            return "CMNET";
        } else if (sn.startsWith("uniwap")) {
            return "UNIWAP";
        } else if (sn.startsWith("uninet")) {
            return "UNINET";
        } else if (sn.startsWith("wap")) {
            return "WAP";
        } else if (sn.startsWith("net")) {
            return "NET";
        } else if (sn.startsWith("ctwap")) {
            return "CTWAP";
        } else if (sn.startsWith("ctnet")) {
            return "CTNET";
        } else if (sn.startsWith("3gwap")) {
            return "3GWAP";
        } else if (sn.startsWith("3gnet")) {
            return "3GNET";
        } else if (sn.startsWith("#777")) {
            String host = Proxy.getDefaultHost();
            if (host == null || host.length() <= 0) {
                return "CTNET";
            } else {
                return "CTWAP";
            }
        } else {
            // An unrecognized APN gives an empty label, so getNetworkState produces a bare prefix
            // such as "4G|".
            return "";
        }
    }

    /**
     * Outside the video detail page the passed openFrom is discarded: the video channel page
     * yields an empty string and any other page yields the channel id from VideoPageState. On the
     * detail page, openFrom is returned unchanged.
     */
    public static String resolveRefPageId(String openFrom) {

        if (!TextUtils.equals(VideoPageState.getCurrentPageId(), "videodetailPage")) {
            if (TextUtils.equals(VideoPageState.getCurrentPageId(), "videoChannelPage")) {
                openFrom = "";
            } else {
                openFrom = VideoPageState.getChannelId();
            }
        }

        return openFrom;
    }

    /**
     * 构建公共属性集合
     */
    private static Properties buildCommonProperties() {
        // A new Properties object per call, so keys from one report never carry into the next.
        Properties properties = new Properties();
        //网络
        properties.setProperty("networkState", getNetworkState());
        properties.setProperty("page_id", VideoPageState.getCurrentPageId());
        properties.setProperty("ref_page_id", VideoPageState.getRefPageId());
        properties.setProperty("channel_id", VideoPageState.getSourceTag());
        properties.setProperty("os_ver", Build.VERSION.RELEASE);
        properties.setProperty("app_ver", DeviceIdentities.getVersionName());
        properties.setProperty("omgid", OmgIdManager.getInstance().getOmgId());
        properties.setProperty("omgbizid", OmgIdManager.getInstance().getOmgBizId());
        properties.setProperty("is_auto", "1");
        properties.setProperty("imei", DeviceIdentities.getInterceptedImei());
        properties.put("call_type", StartFromTracker.getStartFromName());

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if ((userInfo != null) && userInfo.isAvailable()) {
            // vuid is added only for a non-null user that reports itself available.
            properties.setProperty("vuid", userInfo.getEncodeUinOrOpenid());
        }
        //用户
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            if (userInfo instanceof WXUserInfo) {
                properties.setProperty("login_type", "2");
                properties.setProperty("wx_openid", getWXOpenId());
            } else if (userInfo instanceof QQUserInfoV2) {
                properties.setProperty("login_type", String.valueOf(userInfo.getLoginType()));
                properties.setProperty("qq_openid", getQQOpenId2());
            } else if (userInfo instanceof QQUserInfo) {
                properties.setProperty("login_type", "1");
                properties.setProperty("qq", getQQId2());
            } else if (userInfo instanceof PhoneUserInfo) {
                properties.setProperty("login_type", "6");
                properties.setProperty("phone", BossReporter.getUinType6());
            } else if (userInfo instanceof HuaWeiUserInfo) {
                properties.setProperty("login_type", "5");
                properties.setProperty("huawei_id", BossReporter.getUinType5());
            } else {
                properties.setProperty("login_type", "3");
            }
        } else {
            properties.setProperty("login_type", String.valueOf(3));
        }
        properties.setProperty("imei", DeviceIdentities.getInterceptedImei());
        properties.setProperty("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        properties.setProperty("real_chlid", VideoPageState.getRealChannelId());

        return properties;
    }

    /**
     * Player type 0 sends a full-screen click with the auto-play flag as type "1" or "0" and the
     * pause state as the target. Type 1 sends only module and target. Other types report nothing.
     */
    public static void reportPlayPauseClick(int playerType, boolean isPause, boolean isAutoPlay) {
        switch (playerType) {
            case 0: {
                if (isAutoPlay) {
                    if (isPause) {
                        VideoReportHelper.reportClickEventWithArticle("playerFullScreen", "pauseBtn", "1", "", "", "", "");
                    } else {
                        VideoReportHelper.reportClickEventWithArticle("playerFullScreen", "playBtn", "1", "", "", "", "");
                    }
                } else {
                    if (isPause) {
                        VideoReportHelper.reportClickEventWithArticle("playerFullScreen", "pauseBtn", "0", "", "", "", "");
                    } else {
                        VideoReportHelper.reportClickEventWithArticle("playerFullScreen", "playBtn", "0", "", "", "", "");
                    }
                }
                break;
            }
            case 1: {
                VideoReportHelper.reportClickTarget("playerInnerScreen", isPause ? "pauseBtn" : "playBtn");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sends boss_video_auto_play with only these three properties and no common set. A null item
     * gives empty seq_no and alg_info, and empty values are stored as-is here, unlike in
     * reportBossEvent.
     */
    public static void reportAutoPlay(Context context, Item item) {
        Properties properties = new Properties();
        String seq = (item != null) ? item.getSeq_no() : "";
        String alginfo = ((item != null) && item.getKkItemInfo() != null) ? item.getKkItemInfo().getAlgo() : "";
        properties.setProperty("seq_no", seq);
        properties.setProperty("alg_info", alginfo);
        properties.setProperty("auto_play", "1");
        BossReporter.trackEventWithProperties(context, "boss_video_auto_play", properties);
    }

    public static void reportEvent(Context context, String eventKey, String... kvParams) {
        Properties properties = new Properties();
        if (kvParams != null && kvParams.length >= 2) {
            // Reads params two at a time and ignores a trailing odd key; for example, five params
            // give two pairs. Pairs with an empty key or value are skipped.
            for (int i = 0; i < ((kvParams.length / 2) * 2); i += 2) {
                String key = kvParams[i];
                String value = kvParams[i + 1];
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    properties.setProperty(key, value);
                }
            }
        }

        // No common properties are added, unlike in reportBossEvent.
        BossReporter.trackEventWithProperties(context, eventKey, properties);
    }

    public static void reportVideoDefinition(Item item, String defintion) {
        // Nothing is reported for a null item.
        if (item != null) {
            reportBossEvent("video_play_definition_event", "vid", VideoItemUtils.getVid3(item), "definition", defintion,
                    "articleType", item.getArticletype(), "id", item.getId());
        }
    }

    public static void reportDisplayModule(String module) {
        // Only the module carries a value; the other fields are empty and get dropped in
        // reportBossEvent.
        reportDisplayEvent(module, "", "", "", "");
    }

    public static void reportClickTarget(String module, String target) {
        reportClickEvent(module, target, "", "", "", "", "", "");
    }

    public static void reportNewsVisited(String newID, String fromApp, String articleType) {
        reportBossEvent("qn_boss_push_newsVisited",
                new String[]{"newsID", newID, "fromApp", fromApp, "articleType", articleType});
    }

    public static void reportVideoBigCardClick(String actionType, String action, String videoPosition, VideosEntity videosEntity) {
        // actionType becomes target, videoPosition becomes video_id, the VideoPageState channel id
        // goes into tagID and action into extends. A null videosEntity gives an empty alginfo.
        reportClickEventWithArticle("videoBigCard", actionType, "7", videoPosition, videosEntity != null ? videosEntity.getAlginfo() : "", VideoPageState.getChannelId(), action);
    }

    public static void reportDisplayWithTag(String module, String videoId, String alInfo, String tagIds) {
        reportDisplayEvent(module, videoId, "", alInfo, tagIds);
    }

    public static void reportDisplayEvent(String module, String videoId, String type, String alinfo, String tagId) {
        if (!isReportEnabled()) {
            return;
        }
        reportBossEvent("kb_video_display_event", "module", module
                , "video_id", videoId
                , "type", type
                , "alginfo", alinfo
                , "tagID", tagId);
    }

    public static void reportDisplayEventWithOpenFrom(String module, String videoId, String alinfo, String tagId, String openFrom, String originalArticleId) {
        // type is always empty, and reportBossEvent drops empty values, so no type key is ever
        // sent from here.
        String type = "";

        reportBossEvent("kb_video_display_event", "module", module
                , "video_id", videoId
                , "type", type
                , "alginfo", alinfo
                , "tagID", tagId
                , "openFrom", openFrom
                , "originalArticleId", originalArticleId);
    }

    public static void reportClickEventWithArticle(String module, String action, String type, String videoId, String alinfo, String tagId, String commentId) {
        // Reorders arguments for reportClickEvent: commentId lands in extends and the serial
        // (state) slot is left empty.
        reportClickEvent(module, action, videoId, "", type, alinfo, tagId, commentId);
    }

    /**
     * @param action  对视频的操作
     * @param videoId 视频id
     * @param alinfo  算法id
     */
    public static void reportClickEvent(String module, String action, String videoId, String serial, String type, String alinfo, String tagId, String commentId) {
        if (!isReportEnabled()) {
            return;
        }
        // Maps arguments to keys: action to target, serial to state and commentId to extends;
        // empty values are dropped downstream.
        reportBossEvent("kb_video_click_event", "module", module
                , "target", action
                , "video_id", videoId
                , "state", serial
                , "type", type
                , "alginfo", alinfo
                , "tagID", tagId
                , "extends", commentId);
    }

    public static void reportExposure(String actionName, String contentId, String position, boolean isFullScreen, String channelName) {
        // A null channelName omits channel_id; an empty one is also dropped later by
        // reportBossEvent.
        if (channelName != null) {
            reportBossEvent(actionName, "newsId", contentId, "expose_type", position, "is_fullscreen", isFullScreen ? "1" : "0", "channel_id", channelName);
        } else {
            reportBossEvent(actionName, "newsId", contentId, "expose_type", position, "is_fullscreen", isFullScreen ? "1" : "0");
        }
    }

    /**
     * 分享
     */
    public static void reportShare(String actionName, String contentId, boolean isFullScreen, String shareType, String channelName) {
        if (channelName != null) {
            reportBossEvent(actionName, "newsId", contentId, "share_type", shareType, "is_fullscreen", isFullScreen ? "1" : "0", "channel_id", channelName);
        } else {
            reportBossEvent(actionName, "newsId", contentId, "share_type", shareType, "is_fullscreen", isFullScreen ? "1" : "0");
        }
    }

    /**
     * BOSS 公共上报接口
     */
    public synchronized static void reportBossEvent(String actionType, String... kvParams) {
        try {
            // Common properties come first, so a caller pair with the same key, such as page_id,
            // replaces the shared value.
            Properties properties = buildCommonProperties();
            if (kvParams != null && kvParams.length >= 2) {
                // Same pairing as reportEvent: a trailing odd key is ignored, and an empty key or
                // value is skipped rather than overwriting a common property.
                for (int i = 0; i < ((kvParams.length / 2) * 2); i = i + 2) {
                    String key = kvParams[i];
                    String value = kvParams[i + 1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        properties.setProperty(key, value);
                    }
                }
            }
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), actionType, properties);
            BossReporter.checkPropertiesSize(actionType, properties);
            DebugHelperService.PROXY.get().addBossDisplay(actionType, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞操作
     */
    public static void reportLikeButton(boolean like) {
        // The like state is sent in the state property as selected or unselected.
        if (like) {
            VideoReportHelper.reportCardActionWithPosition("playerFullScreen", "likeBtn", "selected", "", "", "");
        } else {
            VideoReportHelper.reportCardActionWithPosition("playerFullScreen", "likeBtn", "unselected", "", "", "");

        }
    }

    /**
     * 上报播放器声音操作
     *
     * @param playerType 播放器类型
     */
    public static void reportVolumeButton(boolean isVolume, int playerType, boolean isNoWifi) {
        // The volume state goes into the state property. Player type 0 also sends isNoWifi as type
        // "1" or "0", type 1 sends through reportCardActionWithPosition without a type, and other
        // types send nothing.
        if (isVolume) {
            switch (playerType) {
                case 0: {
                    if (isNoWifi) {
                        VideoReportHelper.reportClickEvent("playerFullScreen",
                                "volumeBtn", "", "selected", "1", "", "", "");
                    } else {
                        VideoReportHelper.reportClickEvent("playerFullScreen",
                                "volumeBtn", "", "selected", "0", "", "", "");
                    }
                    break;
                }
                case 1: {
                    VideoReportHelper.reportCardActionWithPosition("playerInnerScreen",
                            "volumeBtn", "selected", "", "", "");
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            switch (playerType) {
                case 0: {
                    if (isNoWifi) {
                        VideoReportHelper.reportClickEvent("playerFullScreen",
                                "volumeBtn", "", "unselected", "1", "", "", "");
                    } else {
                        VideoReportHelper.reportClickEvent("playerFullScreen",
                                "volumeBtn", "", "unselected", "0", "", "", "");
                    }

                    break;
                }
                case 1: {
                    VideoReportHelper.reportCardActionWithPosition("playerInnerScreen",
                            "volumeBtn", "unselected", "", "", "");
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    private static boolean isReportEnabled() {
        return true;
    }

    /**
     * 获取当前网络描述
     */
    private static String getNetworkState() {
        // Reports WIFI when NetStatusChecker.isConnected holds. Mobile types 2 to 4 get a
        // generation prefix plus the APN label; for example, type 4 on an APN starting with
        // "cmnet" gives "4G|CMNET". Every other case stays UNKNOWN.
        String netType = "UNKNOWN";

        if (NetStatusChecker.isConnected()) {
            netType = "WIFI";
        } else if (NetStatusReceiver.isMobileNetwork()) {
            if (NetStatusReceiver.mobileType == 2) {
                netType = "2G|" + getNetworkTypeName();
            } else if (NetStatusReceiver.mobileType == 3) {
                netType = "3G|" + getNetworkTypeName();
            } else if (NetStatusReceiver.mobileType == 4) {
                netType = "4G|" + getNetworkTypeName();
            }

        }
        return netType;
    }

    public static void reportPageExposure(String pageName) {
        reportBossEvent("qn_boss_page_exposure", new String[]{"pageName", pageName});
    }

    public static void reportJsonError(String errType, String errInfo) {
        reportBossEvent("kb_json_error_event", new String[]{"err_type", errType, "err_info", errInfo});
    }

    public static void reportEventPair(String reportId, String key, String value) {
        // Sends a single pair; an empty key or value leaves only the common properties.
        reportBossEvent(reportId, new String[]{key, value});
    }

    public static void reportCardAction(String module, String action, String videoId, String alInfo, String tagId) {
        reportClickEvent(module, action, videoId, "", "", alInfo, tagId, "");
    }

    public static void reportCardActionWithPosition(String module, String action, String position, String videoId, String alInfo, String tagId) {
        // position goes into the state property, and type is left empty.
        reportClickEvent(module, action, videoId, position, "", alInfo, tagId, "");
    }

    public static void reportVideoArticle(String module, String key, String value, String position, String videoId, String alInfo, String articleType, String videoArticleType) {
        // module is used as the event name here, with key and value as the first pair.
        reportBossEvent(module, key, value, "position", position, "vid", videoId, "alginfo", alInfo, "articleType", articleType, "videoArticleType", videoArticleType);
    }

    private static String getWXOpenId() {
        ILoginManager loginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        // Looks up the login service from AppManifest on every call.
        return loginManager.getWXId();
    }

    public static void reportClickVariant(String module, String action, String type, String videoId, String alInfo, String tagId) {
        // Like reportCardAction, but with a caller-supplied type and an empty state.
        reportClickEvent(module, action, videoId, "", type, alInfo, tagId, "");
    }

    private static String getQQId2() {
        ILoginManager loginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        return loginManager.getQQId();
    }

    public static void reportJsonDisplay(String module, String videoId, String alInfo, String alReason, String sArticleType, String strRelate) {
        // Only non-empty fields are put. With both empty, extraInfo is the JSON text {}, which is
        // non-empty and still sent.
        JSONObject extendObj = new JSONObject();
        if (!TextUtils.isEmpty(sArticleType)) {
            extendObj.put("sArticleType", sArticleType);
        }
        if (!TextUtils.isEmpty(strRelate)) {
            extendObj.put("is_relate", strRelate);
        }
        // videoId is sent as both video_id and tagID, and alReason goes under originalArticleId.
        reportBossEvent("kb_video_display_event", "module", module, "video_id", videoId, "alginfo", alInfo, "tagID", videoId, "originalArticleId", alReason, "extraInfo", extendObj.toJSONString());
    }

    private static String getQQOpenId2() {
        ILoginManager loginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        return loginManager.getQQOpenId();
    }


}
