/*
 * Helpers for the video player. A static table turns player error codes into user-facing text,
 * PlayParamsBuilder assembles the string map of play parameters, buildReportJson serializes report
 * data, and sendRefreshUpCountAction sends a refresh notice. toParamMap calls buildReportJson for
 * its jsonExtra entry and getActivityName for activity_name. Both toParamMap and buildReportJson
 * read the current login from UserInfoManager at call time, so a map reflects whoever is logged in
 * when it is built. The error table is filled once in the static block; the shown code only reads
 * it after that.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.bixin.helper.BottomFirstHelper;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoUtil {
    /**
     * Maps integer error codes to display text. It is keyed by boxed Integer, so lookups with an
     * int autobox to the same key.
     */
    private static Map<Integer, String> errorMessages = new HashMap();

    /**
     * Report payload that buildReportJson fills and fastjson serializes. The public field names
     * become the JSON keys, so renaming a field changes the key the receiver sees.
     */
    public static class VideoReportInfo implements Serializable {
        private static final long serialVersionUID = -6927013421262614201L;
        public String OpenId;
        public String activeFrom;
        public String alg_version;
        public String alginfo;
        public String appVersion;
        public String articleType;
        public String channel_id;
        public String currentTab;
        public String huaweiId;
        public String imei;
        /**
         * buildReportJson fills this from its isContinuousPlay argument, and toParamMap passes its
         * autoPlay flag there.
         */
        public boolean isContinuousPlay;
        public String is_bottom_first;
        public String marketId;
        public String newsId;
        public String omgid;
        public String openFrom;
        public String originalArticleId;
        public String page_id;
        public String phone;
        /**
         * Set to 2 when the super player is enabled and 1 otherwise.
         */
        public int playerType;
        public String qq_openid;
        public String real_chlid;
        public String ref_page_id;
        public String scenemode;
        public String seq_no;
        public String startMethod;
        public String tagID;
        public String uin;
        public String vid;
    }

    static {
        // HashMap keeps only the last value put for a key. For a code entered twice, such as 104,
        // 22, 12 or 100, the later put decides the message.
        errorMessages.put(22, "教育直播专用");
        errorMessages.put(104, "您的账号同时在线数超过系统上限,请稍后再试");
        errorMessages.put(100, "播放器错误，请稍后再试");
        errorMessages.put(101, "播放器错误，请稍后再试");
        errorMessages.put(102, "播放器错误，请稍后再试");
        errorMessages.put(104, "您的账号同时在线数超过系统上限,请稍后再试");
        errorMessages.put(106, "播放器错误，请稍后再试");
        errorMessages.put(200, "播放器错误，请稍后再试");
        errorMessages.put(201, "视频打开失败");
        errorMessages.put(10003, "播放器错误，请稍后再试");
        errorMessages.put(10004, "播放器错误，请稍后再试");
        errorMessages.put(103, "无法连接到网络，请稍后再试");
        errorMessages.put(204, "无法连接到网络，请稍后再试");
        errorMessages.put(10001, "无法连接到网络，请稍后再试");
        errorMessages.put(105, "鉴权失败");
        errorMessages.put(107, "视频信息错误，请稍后再试");
        errorMessages.put(202, "当前视频源有问题，换个视频看看吧");
        errorMessages.put(203, "视频格式不支持");
        errorMessages.put(51, "当前没有正在直播的节目");
        errorMessages.put(61, "视频信息错误，请稍后再试");
        errorMessages.put(62, "视频信息错误，请稍后再试");
        errorMessages.put(63, "视频信息错误，请稍后再试");
        errorMessages.put(65, "视频信息错误，请稍后再试");
        errorMessages.put(67, "视频信息错误，请稍后再试");
        errorMessages.put(69, "视频信息错误，请稍后再试");
        errorMessages.put(73, "视频信息错误，请稍后再试");
        errorMessages.put(74, "视频信息错误，请稍后再试");
        errorMessages.put(76, "视频信息错误，请稍后再试");
        errorMessages.put(60, "视频信息错误，请稍后再试");
        errorMessages.put(66, "视频信息错误，请稍后再试");
        errorMessages.put(68, "视频信息错误，请稍后再试");
        errorMessages.put(70, "视频信息错误，请稍后再试");
        errorMessages.put(10007, "视频信息错误，请稍后再试");
        errorMessages.put(-1, "服务器错误，请稍后再试");
        errorMessages.put(-2, "服务器错误，请稍后再试");
        errorMessages.put(-3, "服务器错误，请稍后再试");
        errorMessages.put(-4, "服务器错误，请稍后再试");
        errorMessages.put(-6, "服务器错误，请稍后再试");
        errorMessages.put(-7, "服务器错误，请稍后再试");
        errorMessages.put(50, "服务器错误，请稍后再试");
        errorMessages.put(52, "服务器错误，请稍后再试");
        errorMessages.put(71, "服务器错误，请稍后再试");
        errorMessages.put(85, "服务器错误，请稍后再试");
        errorMessages.put(64, "付费服务错误，请稍后再试");
        errorMessages.put(80, "对不起，由于版权限制，该视频不能播放");
        errorMessages.put(81, "没有权限，你对该视频的访问被限制");
        errorMessages.put(82, "没有权限，你对该视频的访问被限制");
        errorMessages.put(84, "没有权限，你对该视频的访问被限制");
        errorMessages.put(86, "访问过于频繁，请稍后再试");
        errorMessages.put(83, "对不起，由于付费限制，该视频不能播放");
        errorMessages.put(1, "当前节目不存在");
        errorMessages.put(2, "对不起，由于版权限制，你所在的地区不能播放该视频");
        errorMessages.put(3, "对不起，由于版权限制，你所在的地区不能播放该视频");
        errorMessages.put(4, "对不起，由于版权限制，你所在的地区不能播放该视频");
        errorMessages.put(5, "当前节目在用户所在地区无版权");
        errorMessages.put(6, "当前节目暂时没信号");
        errorMessages.put(7, "直播未开始");
        errorMessages.put(8, "直播已结束");
        errorMessages.put(9, "直播错误，请稍后再试");
        errorMessages.put(12, "当前节目暂时没有版权");
        errorMessages.put(12, "当前节目暂时没有版权");
        errorMessages.put(14, "直播错误，请稍后再试");
        errorMessages.put(15, "直播错误，请稍后再试");
        errorMessages.put(19, "直播错误，请稍后再试");
        errorMessages.put(21, "直播错误，请稍后再试");
        errorMessages.put(22, "教育直播专用");
        errorMessages.put(23, "直播错误，请稍后再试");
        errorMessages.put(25, "直播错误，请稍后再试");
        errorMessages.put(28, "直播错误，请稍后再试");
        errorMessages.put(30, "直播错误，请稍后再试");
        errorMessages.put(32, "直播错误，请稍后再试");
        errorMessages.put(45, "直播错误，请稍后再试");
        errorMessages.put(47, "直播错误，请稍后再试");
        errorMessages.put(48, "内存不足");
        // Code 50 was already put above with the server message, and this later put replaces it,
        // so getErrorMessage(50) returns this text.
        errorMessages.put(50, "内存不足");
        errorMessages.put(199, "电视台节目查询接口出错");
        errorMessages.put(10002, "内存不足");
        errorMessages.put(455, "此直播为腾讯体育会员专享，当前无法观看");
        errorMessages.put(666, "播放器错误，请稍后再试");
        errorMessages.put(-1004, "无法连接到网络，请稍后再试");
        errorMessages.put(100, "播放器错误，请稍后再试");
        errorMessages.put(-1010, "视频格式不支持");
        errorMessages.put(-10001, "视频参数错误");
    }

    /**
     * Fluent builder: every setter stores one value and returns this, so calls can be chained in
     * any order before toParamMap. Fields left unset keep Java defaults: false, 0 or null.
     */
    public static class PlayParamsBuilder {
        private boolean autoPlay;
        private String channelId;
        private Context context;
        private String definition;
        private String floatSessionId;
        private Item item;
        private boolean loop;
        private String openFrom;
        /**
         * Stays 0 when never set, and toParamMap emits float_session_position only for values
         * above 0.
         */
        private int position;
        private boolean preload;
        private String originalArticleId;
        private String scenemode;

        public PlayParamsBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public PlayParamsBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PlayParamsBuilder setItem(Item item) {
            this.item = item;
            return this;
        }

        public PlayParamsBuilder setDefinition(String definition) {
            this.definition = definition;
            return this;
        }

        public PlayParamsBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Builds a fresh map on each call from the builder's fields plus the current omgid, uin
         * and login state. Entries are only added, never removed. Optional entries are added only
         * when their value is present, so readers must handle missing keys.
         */
        public Map<String, String> toParamMap() {
            HashMap params = new HashMap();
            // Booleans are encoded as the strings "1" and "0", not "true" and "false".
            params.put("isAutoPlay", this.autoPlay ? "1" : "0");
            params.put("isPreload", this.preload ? "1" : "0");
            params.put("isLoop", this.loop ? "1" : "0");
            // The autoPlay flag is passed as buildReportJson's isContinuousPlay argument.
            params.put("jsonExtra", VideoUtil.buildReportJson(this.item, this.autoPlay, this.channelId, this.originalArticleId, this.scenemode, this.openFrom));
            // Put even when no definition was set; HashMap allows the resulting null value.
            params.put("defn", this.definition);
            params.put("omgid", OmgIdManager.getInstance().getOmgId());
            params.put("uin", UserInfoManager.getInstance().getUin());
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                // instanceof is tested in order: WXUserInfo gives "wx", QQUserInfo or any subtype
                // gives "qq", and every other available login gives "other".
                params.put("loginType", userInfo instanceof WXUserInfo ? "wx" : userInfo instanceof QQUserInfo ? "qq" : "other");
                params.put("cookie", userInfo.createCookieStr());
            }
            if (!TextUtils.isEmpty(this.floatSessionId)) {
                params.put("float_session_id", this.floatSessionId);
            }
            // For example, position 3 adds "float_session_position" = "3", while 0 or a negative
            // value adds nothing.
            int i = this.position;
            if (i > 0) {
                params.put("float_session_position", String.valueOf(i));
            }
            if (this.context != null) {
                params.put("activity_name", VideoUtil.getActivityName(this.context));
            }
            return params;
        }

        public PlayParamsBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public PlayParamsBuilder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public PlayParamsBuilder setOriginalArticleId(String originalArticleId) {
            this.originalArticleId = originalArticleId;
            return this;
        }

        public PlayParamsBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public PlayParamsBuilder setScenemode(String scenemode) {
            this.scenemode = scenemode;
            return this;
        }

        public PlayParamsBuilder setOpenFrom(String openFrom) {
            this.openFrom = openFrom;
            return this;
        }

        public PlayParamsBuilder setFloatSessionId(String floatSessionId) {
            this.floatSessionId = floatSessionId;
            return this;
        }
    }

    /**
     * Passes 0 as the real code. Because 0 is not negative, the specific-message branch never
     * runs, and the result is the table text for errType with the code appended.
     */
    public static String getErrorMessage(int errType) {
        return getErrorMessage(errType, 0);
    }

    // For codes 1 and 100 a negative real error code may pick a more specific message.
    public static String getErrorMessage(int errType, int realErrType) {
        String errMsg = null;
        // The override applies only when errType is 1 or 100 and realErrType is below zero. Any
        // other combination goes straight to the lookup by errType.
        if ((errType == 1 || errType == 100) && realErrType < 0) {
            switch (errType) {
                case 1:
                    // Example: errType 1 with realErrType -1004 picks the network message, so the
                    // result is that text followed by "(1)". If the negative code has no entry,
                    // errMsg stays null and the fallback below runs.
                    String errMsg2 = errorMessages.get(Integer.valueOf(realErrType));
                    errMsg = errMsg2;
                    break;
                case 100:
                    String errMsg3 = errorMessages.get(100);
                    errMsg = errMsg3;
                    break;
            }
        }
        // Catches both a missed override and the normal path. An errType with no entry, such as
        // 9999, gets the generic text, giving that text plus "(9999)".
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = errorMessages.get(Integer.valueOf(errType));
            if (errMsg == null) {
                errMsg = "对不起，该视频无法播放.";
            }
        }
        // The suffix always shows errType, even when the text came from realErrType.
        return errMsg + "(" + errType + ")";
    }

    // Simple class name taken from the context's default toString ("package.Name@hash").
    public static String getActivityName(Context context) {
        if (context != null) {
            String name = context.toString();
            // lastIndexOf returns -1 when there is no dot, so the start becomes 0. Example:
            // "com.x.MainActivity@1a2b" gives start 6 and end 18, so the result is "MainActivity".
            // An '@' must appear after the last dot, otherwise substring throws.
            int startIndex = name.lastIndexOf(".") + 1;
            int endIndex = name.indexOf("@");
            return name.substring(startIndex, endIndex);
        }
        return "Unknown";
    }

    public static String buildReportJson(Item item, boolean isContinuousPlay, String channelId, String originalArticleId, String scenemode, String openFrom) {
        // Takes the algo string from getKkItemInfo when it is non-empty. Otherwise it uses
        // getVideoCommon for a non-null item, and "-" when item is null. nullToEmpty below then
        // turns a null from getVideoCommon into "".
        String alginfo = (item == null || item.getKkItemInfo() == null || TextUtils.isEmpty(item.getKkItemInfo().getAlgo())) ? item != null ? item.getVideoCommon() : "-" : item.getKkItemInfo().getAlgo();
        String vid = VideoItemUtils.getVid3(item);
        VideoReportInfo videoReportInfo = new VideoReportInfo();
        // The emptiness test uses getSeq_no() but the stored value is read from the seq_no field.
        // A null item or an empty value gives "-".
        videoReportInfo.seq_no = (item == null || StringUtils2.isEmpty((CharSequence) item.getSeq_no())) ? "-" : item.seq_no;
        // When item is null, alg_version and articleType become "", while seq_no, vid and newsId
        // become "-".
        videoReportInfo.alg_version = item != null ? item.getAlg_version() : "";
        videoReportInfo.alginfo = StringUtils2.nullToEmpty(alginfo);
        videoReportInfo.channel_id = channelId;
        videoReportInfo.page_id = VideoPageState.getCurrentPageId();
        videoReportInfo.ref_page_id = VideoPageState.getRefPageId();
        videoReportInfo.tagID = VideoPageState.getSourceTag();
        videoReportInfo.vid = TextUtils.isEmpty(vid) ? "-" : vid;
        videoReportInfo.newsId = (item == null || StringUtils2.isEmpty((CharSequence) item.getId())) ? "-" : item.getId();
        videoReportInfo.omgid = OmgIdManager.getInstance().getOmgId();
        videoReportInfo.articleType = item != null ? item.getArticletype() : "";
        // startMethod and activeFrom both receive the same start-from name.
        videoReportInfo.startMethod = StartFromTracker.getStartFromName();
        videoReportInfo.activeFrom = StartFromTracker.getStartFromName();
        videoReportInfo.imei = DeviceIdentities.getInterceptedImei();
        // Sets at most one identity field, each holding getUin(). The instanceof tests run in
        // order and the first match wins, so an object matching several types lands in the
        // earliest field listed. No identity field is set when there is no login or it is
        // unavailable.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            if (userInfo instanceof WXUserInfo) {
                videoReportInfo.OpenId = userInfo.getUin();
            } else if (userInfo instanceof QQUserInfoV2) {
                videoReportInfo.qq_openid = userInfo.getUin();
            } else if (userInfo instanceof QQUserInfo) {
                videoReportInfo.uin = userInfo.getUin();
            } else if (userInfo instanceof PhoneUserInfo) {
                videoReportInfo.phone = userInfo.getUin();
            } else if (userInfo instanceof HuaWeiUserInfo) {
                videoReportInfo.huaweiId = userInfo.getUin();
            }
        }
        videoReportInfo.isContinuousPlay = isContinuousPlay;
        videoReportInfo.marketId = DeviceUtils2.getChannel();
        videoReportInfo.currentTab = INavigateManager.PROXY.get().getCurrentTab();
        videoReportInfo.real_chlid = VideoPageState.getRealChannelId();
        videoReportInfo.originalArticleId = originalArticleId;
        videoReportInfo.scenemode = scenemode;
        videoReportInfo.openFrom = openFrom;
        videoReportInfo.appVersion = DeviceIdentities.getVersionName();
        videoReportInfo.playerType = PlayerCapability.getInstance().isSuperPlayerEnabled() ? 2 : 1;
        // is_bottom_first is set only for the "kb_news_discovery" channel and is left null
        // otherwise.
        if ("kb_news_discovery".equals(channelId)) {
            videoReportInfo.is_bottom_first = BottomFirstHelper.getBottomFirst(item);
        }
        // Serializes the filled object with fastjson's toJSONString; the keys come from
        // VideoReportInfo's field names.
        return JSON.toJSONString(videoReportInfo);
    }

    public static void sendRefreshUpCountAction(Context context, Item item) {
        // A null context or item makes this a silent no-op.
        if (context == null || item == null) {
            return;
        }
        String action = "refresh.up.count.action";
        Intent intent = new Intent();
        intent.setAction(action);
        // The cast requires Item to be Parcelable at runtime; otherwise a ClassCastException is
        // thrown here before anything is sent.
        intent.putExtra("refresh_up_count_item", (Parcelable) item);
        BroadcastHelper.sendBroadcastSafely(context, intent);
        // The same action string and Intent are delivered twice, once as a system broadcast and
        // once on the in-app EventBus, so listeners on either channel receive the item.
        EventBus.getInstance().post(new RefreshMarkNumEvent(action, intent));
    }
}
