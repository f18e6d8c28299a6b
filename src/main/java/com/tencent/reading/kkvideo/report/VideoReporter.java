/*
 * Builds and sends analytics events for video playback and app usage. Most public methods turn a
 * UI action into fixed key/value pairs and pass them to reportEvent. That method lays the pairs
 * over a common property set built from network type, PageTracker page and channel state, and
 * device and account data, then checks its size, mirrors it to a debug display and sends it
 * through StatService. reportEventWithContext and reportAutoPlay instead send through BossReporter
 * without the common properties. All page context is read from PageTracker statics at the moment
 * of the call.
 */
package com.tencent.reading.kkvideo.report;

import android.app.Application;
import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.odk.StatService;
import com.tencent.reading.kkvideo.detail.small.SmallVideoScreenSize;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.videotab.recommend.IKkPlayerPreLoadManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.util.NetworkChecker;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.Locale;
import java.util.Properties;

public class VideoReporter {

    /**
     * 视频播放相关上报接口
     */


    public static void reportVideoDisplay(String module) {
        // Every field is empty here, and reportEvent drops empty values, so only module and the
        // common properties are sent.
        reportVideoDisplayChecked(module, "", "", "", "");
    }

    public static void reportVideoDisplayWithAlg(String module, String vid, String alg, String tagid) {
        reportVideoDisplayChecked(module, vid, "", alg, tagid);
    }

    /**
     * Unlike the checked variant this skips the isReportEnabled guard and sends type as empty,
     * which reportEvent then drops.
     */
    public static void reportVideoDisplayFull(String module, String vid, String alg, String tagid, String openFrom, String originalArticleId) {
        reportEvent("kb_video_display_event", "module", module, "video_id", vid, "type", "", "alginfo", alg, "tagID", tagid, "openFrom", openFrom, "originalArticleId", originalArticleId);
    }

    public static void reportVideoDisplayChecked(String module, String vid, String type, String alginfo, String tagid) {
        if (!isReportEnabled()) {
            return;
        }
        reportEvent("kb_video_display_event", "module", module, "video_id", vid, "type", type, "alginfo", alginfo, "tagID", tagid);
    }


    public static void reportVideoDisplayBasic(String module, String target) {
        reportVideoClick(module, target, "", "", "", "", "", "");
    }

    /**
     * Parameter order differs from reportVideoClick: trace is sent as video_id and state as state,
     * while type and extends stay empty.
     */
    public static void reportVideoDisplayExtended(String module, String target, String state, String trace, String alg, String tagId) {
        reportVideoClick(module, target, trace, state, "", alg, tagId, "");
    }

    public static void reportVideoDisplayAlt(String module, String target, String trace, String alg, String tagId) {
        reportVideoClick(module, target, trace, "", "", alg, tagId, "");
    }

    public static void reportBigCardDisplay(String module, String vid, String tagId, VideosEntity entity) {
        // Resulting click event: module videoBigCard, target the given module, video_id the tagId,
        // type 7, alginfo from the entity (empty when it is null), tagID the current PageTracker
        // tab and extends the vid.
        reportVideoDisplayAltArgs("videoBigCard", module, "7", tagId, null == entity ? "" : entity.getAlginfo(), PageTracker.getPageTab(), vid);
    }

    public static void reportVideoDisplayAltArgs(String module, String target, String value, String trace, String alg, String tagId, String reserved) {
        reportVideoClick(module, target, trace, "", value, alg, tagId, reserved);
    }

    public static void reportVideoDisplayOrdered(String module, String target, String type, String vid, String alg, String tagid) {
        // Here type precedes vid in the parameters; vid goes to video_id and type to type.
        reportVideoClick(module, target, vid, "", type, alg, tagid, "");
    }

    public static void reportVideoClick(String module, String target, String video_id, String state, String type, String alginfo, String tagid, String extends_) {
        if (!isReportEnabled()) {
            return;
        }
        reportEvent("kb_video_click_event", "module", module, "target", target, "video_id", video_id, "state", state, "type", type, "alginfo", alginfo, "tagID", tagid, "extends", extends_);
    }

    /**
     * 系统自定义上报接口
     */

    public static void reportBossNewsVisited(String newsId, String fromApp, String articleType) {
        reportEvent("qn_boss_push_newsVisited", "newsID", newsId, "fromApp", fromApp, "articleType", articleType);
    }

    public static void reportBossEvent(String eventName, String infoName, String infoValue) {
        // Sends one key/value pair. An empty name or value means only the common properties go
        // out.
        reportEvent(eventName, infoName, infoValue);
    }

    public static void reportVideoPosition(String eventName, String key, String value, String position, String vid, String alg, String itemType, String videoItemType) {
        reportEvent(eventName, key, value, "position", position,
                "vid", vid, "alginfo", alg, "articleType", itemType,"videoArticleType",videoItemType);
    }

    private static boolean isReportEnabled() {
        return true;
    }

    // 用户行为上报Boss日志
    public static synchronized void reportEvent(String event, String... infos) {
        // The method is synchronized on the class, so concurrent reports run one at a time. Any
        // Exception while building or sending is printed and swallowed, so a failed report never
        // reaches the caller.
        try {
            Properties props = buildCommonProperties();
            if (null != infos && infos.length >= 2) {
                // infos is read as key, value pairs, and an odd trailing element is ignored.
                // Example: five strings give count 2, so i takes 0 and 2 and the fifth is skipped.
                int count = infos.length / 2;
                for (int i = 0; i < count * 2; i = i + 2) {
                    final String key = infos[i];
                    final String val = infos[i + 1];
                    // A pair with an empty key or value is skipped, so a common property of that
                    // name keeps its value. A non-empty caller value under the same key replaces
                    // the common one.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                        props.setProperty(key, val);
                    }
                }
            }

            Application app = AppGlobals.getApplication();
            // The size check runs on the merged set, before it is shown on the debug display and
            // sent.
            BossReporter.checkPropertiesSize(event, props);

            /* 上报到 debug控制台 */
            DebugHelperService.PROXY.get().addBossDisplay(event, props);

            StatService.trackEvent(app, event, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getApnType() {
        Context context = AppGlobals.getApplication();
        // Lower-casing with Locale.US makes the prefix matching below independent of the device
        // locale.
        final String apn = NetworkChecker.getApnExtraInfo(context).toLowerCase(Locale.US);
        if (apn.startsWith("cmwap")) {
            return "CMWAP";
        }
        if (apn.startsWith("cmnet") || apn.startsWith("epc.tmobile.com")) {
            return "CMNET";
        }
        if (apn.startsWith("uniwap")) {
            return "UNIWAP";
        } else if (apn.startsWith("uninet")) {
            return "UNINET";
        } else if (apn.startsWith("wap")) {
            // The bare wap and net prefixes only catch APNs not matched above. ctwap, ctnet and
            // the 3g forms start differently, so they reach their own checks below; an APN
            // matching nothing yields an empty string.
            return "WAP";
        } else if (apn.startsWith("net")) {
            return "NET";
        }
        if (apn.startsWith("ctwap")) {
            return "CTWAP";
        }
        if (apn.startsWith("ctnet")) {
            return "CTNET";
        }
        if (apn.startsWith("3gwap")) {
            return "3GWAP";
        }
        if (apn.startsWith("3gnet")) {
            return "3GNET";
        }
        // For an APN starting with #777 the result depends on the default proxy host: with no host
        // it is CTNET, with any host it is CTWAP.
        if (apn.startsWith("#777")) {
            String host = Proxy.getDefaultHost();
            if (host == null || host.length() <= 0) {
                return "CTNET";
            } else {
                return "CTWAP";
            }
        }
        return "";
    }

    private static String getNetworkState() {
        // Wi-Fi wins over mobile. For mobile types 2, 3 and 4 the generation is joined with the
        // APN label, e.g. type 4 with APN 3gnet gives 4G|3GNET, and an unmatched APN gives 4G|
        // with nothing after the bar. Any other mobileType, or no connection, yields UNKNOWN.
        if (NetStatusReceiver.isWifiConnected())
            return "WIFI";
        if (NetStatusReceiver.isMobileNetwork()) {
            if (NetStatusReceiver.mobileType == 2)
                return "2G|" + getApnType();
            if (NetStatusReceiver.mobileType == 3)
                return "3G|" + getApnType();
            if (NetStatusReceiver.mobileType == 4)
                return "4G|" + getApnType();
        }
        return "UNKNOWN";
    }

    private static Properties buildCommonProperties() {
        // A fresh set is built for each event, so page_id, ref_page_id and channel_id reflect
        // PageTracker at the moment of the report.
        Properties props = new Properties();

        props.setProperty("networkState", getNetworkState());
        props.setProperty("page_id", PageTracker.getPageId());
        props.setProperty("ref_page_id", PageTracker.getRefPageId());
        props.setProperty("channel_id", PageTracker.getChannelId());
        props.setProperty("os_ver", Build.VERSION.RELEASE);
        props.setProperty("app_ver", DeviceIdentityUtil.getVersionName());
        props.setProperty("omgid", OmgIdManager.getInstance().getOmgId());
        props.setProperty("omgbizid", OmgIdManager.getInstance().getOmgBizId());
        props.setProperty("is_auto", "1");
        props.setProperty("imei", DeviceIdentityUtil.getInterceptedImei());
        props.put("call_type", StartFromManager.getDisplayStartFrom());

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // vuid is added only when a user exists and is available.
        if (null != userInfo && userInfo.isAvailable()) {
            props.setProperty("vuid", userInfo.getEncodeUinOrOpenid());
        }

        // 登录状态
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            // login_type codes: WXUserInfo 2, QQUserInfoV2 its own login type, QQUserInfo 1,
            // PhoneUserInfo 6, HuaWeiUserInfo 5, and 3 for any other type or when no user is
            // available. The V2 class is tested first, so an object matching both QQ types takes
            // the V2 branch.
            if (userInfo instanceof WXUserInfo) {
                props.setProperty("login_type", "2");
                props.setProperty("wx_openid", getWxId());
            } else if (userInfo instanceof QQUserInfoV2) {
                props.setProperty("login_type", String.valueOf(userInfo.getLoginType()));
                props.setProperty("qq_openid", getQqOpenId());
            } else if (userInfo instanceof QQUserInfo) {
                props.setProperty("login_type", "1");
                props.setProperty("qq", getQqId());
            } else if (userInfo instanceof PhoneUserInfo) {
                props.setProperty("login_type", "6");
                props.setProperty("phone", BossReporter.getUinType6());
            } else if (userInfo instanceof HuaWeiUserInfo) {
                props.setProperty("login_type", "5");
                props.setProperty("huawei_id", BossReporter.getUinType5());
            } else {
                props.setProperty("login_type", "3");
            }
        } else {
            props.setProperty("login_type", "3");
        }

        props.setProperty("imei", DeviceIdentityUtil.getInterceptedImei());
        props.setProperty("currentTab", INavigateManager.PROXY.get().getCurrentTab());
        // real_chlid is read raw from PageTracker, without the empty-to-blank step that page_id
        // and channel_id get.
        props.setProperty("real_chlid", PageTracker.getRealChannelId());

        return props;
    }

    public static String resolveRefPage(String pageTab) {
        // The caller's tab is kept only while the current page is videodetailPage. On
        // videoChannelPage the result is empty, and on any other page it is PageTracker's stored
        // tab. Example: page other with stored tab T returns T whatever was passed in.
        if (!TextUtils.equals(PageTracker.getPageId(), "videodetailPage")) {
            if (TextUtils.equals(PageTracker.getPageId(), "videoChannelPage")) {
                pageTab = "";
            } else {
                pageTab = PageTracker.getPageTab();
            }
        }
        return pageTab;
    }

    public static void reportPageExposure(String pageName) {
        reportEvent("qn_boss_page_exposure", "pageName", pageName);
    }

    public static void reportJsonError(String errType, String errInfo) {
        reportEvent("kb_json_error_event", "err_type", errType, "err_info", errInfo);
    }

    public static void reportVolumeClick(boolean state, int screen, boolean isSmallVideo) {
        // Screen 0 is reported as playerFullScreen with type 1 for small video and 0 otherwise.
        // Screen 1 is reported as playerInnerScreen with the state in the state field. Any other
        // screen value sends nothing.
        if (state) {
            if (screen == 0) {
                if (isSmallVideo) {
                    reportVideoClick("playerFullScreen", "volumeBtn", "", "selected", "1", "", "", "");
                } else {
                    reportVideoClick("playerFullScreen", "volumeBtn", "", "selected", "0", "", "", "");
                }
            } else if (screen == 1) {
                reportVideoDisplayExtended("playerInnerScreen", "volumeBtn", "selected", "", "", "");
            }
        } else {
            if (screen == 0) {
                if (isSmallVideo) {
                    reportVideoClick("playerFullScreen", "volumeBtn", "", "unselected", "1", "", "", "");
                } else {
                    reportVideoClick("playerFullScreen", "volumeBtn", "", "unselected", "0", "", "", "");
                }
            } else if (screen == 1) {
                reportVideoDisplayExtended("playerInnerScreen", "volumeBtn", "unselected", "", "", "");
            }
        }
    }

    public static void reportPlayClick(int screen, boolean click, boolean isSmallVideo) {
        // click true reports pauseBtn and false reports playBtn. Full screen (0) carries the
        // small-video flag as type 1 or 0, inner screen (1) carries only module and target, and
        // other screen values send nothing.
        if (screen == 0) {
            if (isSmallVideo) {
                if (click) {
                    reportVideoDisplayAltArgs("playerFullScreen", "pauseBtn", "1", "", "", "", "");
                } else {
                    reportVideoDisplayAltArgs("playerFullScreen", "playBtn", "1", "", "", "", "");
                }
            } else {
                if (click) {
                    reportVideoDisplayAltArgs("playerFullScreen", "pauseBtn", "0", "", "", "", "");
                } else {
                    reportVideoDisplayAltArgs("playerFullScreen", "playBtn", "0", "", "", "", "");
                }
            }
        } else if (screen == 1) {
            if (click) {
                reportVideoDisplayBasic("playerInnerScreen", "pauseBtn");
            } else {
                reportVideoDisplayBasic("playerInnerScreen", "playBtn");
            }
        }
    }

    public static void reportLikeClick(boolean isChecked) {
        // The module is always playerFullScreen; checked maps to state selected and unchecked to
        // unselected.
        if (isChecked) {
            reportVideoDisplayExtended("playerFullScreen", "likeBtn", "selected", "", "", "");
        } else {
            reportVideoDisplayExtended("playerFullScreen", "likeBtn", "unselected", "", "", "");
        }
    }

    public static void reportEventWithContext(Context context, String event, String... infos) {
        // Pairs are parsed as in reportEvent, but with no common properties, locking or exception
        // handling, and the result goes through BossReporter with the caller's context.
        Properties props = new Properties();
        if (null != infos && infos.length >= 2) {
            int count = infos.length / 2;
            for (int i = 0; i < count * 2; i = i + 2) {
                final String key = infos[i];
                final String val = infos[i + 1];
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    props.setProperty(key, val);
                }
            }
        }
        BossReporter.trackCustomEventWithProps(context, event, props);
    }

    public static void reportAutoPlay(Context context, Item item) {
        Properties properties = new Properties();
        // A null item, or one without item info, leaves seq_no and alg_info empty instead of
        // failing; auto_play is always 1.
        String seqNo = item != null ? item.getSeq_no() : "";
        String algInfo = item != null && item.getKkItemInfo() != null ?
                item.getKkItemInfo().getAlgo() : "";
        properties.setProperty("seq_no", seqNo);
        properties.setProperty("alg_info", algInfo);
        properties.setProperty("auto_play", "1");
        // 开始上报
        BossReporter.trackCustomEventWithProps(context, "boss_video_auto_play", properties);
    }

    public static void reportPreloadResult(String success, String vid, String extraInfo, String errorCode) {
        // Any of the four values left empty is omitted from the event.
        reportEvent("video_preload_event", "vid", vid, "sucess", success, "extraInfo", extraInfo, "errorCode", errorCode);
    }

    public static void reportPreloadUsed(String vid) {
        reportEvent("video_play_use_preload_event", "vid", vid);
    }

    public static void reportCgiCacheUsed(String vid) {
        reportEvent("video_play_use_cgi_cache_event", "vid", vid);
    }

    public static void reportPlayStart(Item item, String playerType, boolean fromCGICache, Context context, String channelId) {
        // With the small-video comment flag on, plays in the kb_video_xiaoshipin and
        // kb_video_ugcvideos channels report nothing here.
        if (SmallVideoScreenSize.commentEnabled && (TextUtils.equals(channelId, "kb_video_xiaoshipin") || TextUtils.equals(channelId, "kb_video_ugcvideos")))
            return;
        if (item != null && context != null) {
            String vid = VideoItemUtils.getVid3(item);
            if (fromCGICache) {
                reportCgiCacheUsed(vid);
            }

            // A preload counts as used only when the play data came from the CGI cache and the
            // preload manager holds this item for the player type. A live CGI fetch never reports
            // preload use.
            boolean isPreloaded = fromCGICache && IKkPlayerPreLoadManager.PROXY.get().isVideoCached(item, playerType);
            if (isPreloaded) {
                reportPreloadUsed(vid);
            }
            // When the preload preference is on, a toast shows whether preload was used and
            // whether the CGI data was cached or live.
            if (AppSharedPrefs.isUseVideoPreload()) {
                String extra = (fromCGICache ? "，CGI缓存" : "，CGI实时");
                if (isPreloaded) {
                    ToastManager.ToastHelper.getInstance().showPlain("使用预加载" + extra);
                } else {
                    ToastManager.ToastHelper.getInstance().showPlain("没使用预加载" + extra);
                }
            }
        }
    }

    public static void reportDefinition(Item item, String definition) {
        // A null item sends nothing.
        if (item != null) {
            reportEvent("video_play_definition_event", "vid", VideoItemUtils.getVid3(item), "definition", definition, "articleType", item.getArticletype(), "id", item.getId());
        }
    }

    public static void reportShare(String event, String newsId, boolean isFullScreen, String shareType, String channelId) {
        // channel_id is passed only for a non-null argument. A non-empty one replaces the common
        // channel_id from PageTracker, while an empty one leaves PageTracker's value in place.
        if (channelId != null) {
            reportEvent(event, "newsId", newsId, "share_type", shareType, "is_fullscreen", isFullScreen ? "1" : "0", "channel_id", channelId);
        } else {
            reportEvent(event, "newsId", newsId, "share_type", shareType, "is_fullscreen", isFullScreen ? "1" : "0");
        }
    }

    public static void reportExpose(String event, String newsId, String exposeType, boolean isFullScreen, String channelId) {
        // The channel_id handling matches reportShare: a non-empty channel replaces PageTracker's
        // value.
        if (channelId != null) {
            reportEvent(event, "newsId", newsId, "expose_type", exposeType, "is_fullscreen", isFullScreen ? "1" : "0", "channel_id", channelId);
        } else {
            reportEvent(event, "newsId", newsId, "expose_type", exposeType, "is_fullscreen", isFullScreen ? "1" : "0");
        }
    }

    public static void reportVideoDisplayWithJson(String module, String vid, String alginfo, String originalArticleId, String sArticleType, String is_relate) {
        // extraInfo holds a JSON object with sArticleType and is_relate when they are non-empty.
        // With both empty it is {}, which is non-empty and so is still sent. tagID is filled with
        // vid.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(sArticleType)) {
            jsonObject.put("sArticleType", sArticleType);
        }
        if (!TextUtils.isEmpty(is_relate)) {
            jsonObject.put("is_relate", is_relate);
        }
        reportEvent("kb_video_display_event", "module", module, "video_id", vid, "alginfo", alginfo, "tagID", vid, "originalArticleId", originalArticleId, "extraInfo", jsonObject.toJSONString());
    }

    private static String getWxId() {
        // The WX and QQ ids are looked up on each call from the login service registered in the
        // app manifest.
        return AppManifest.getInstance().queryService(ILoginManager.class).getWXId();
    }

    private static String getQqId() {
        return AppManifest.getInstance().queryService(ILoginManager.class).getQQId();
    }

    private static String getQqOpenId() {
        return AppManifest.getInstance().queryService(ILoginManager.class).getQQOpenId();
    }

}
