/*
 * Builds analytics events for the app: each method fills a property bag with the keys for one user
 * action, page state or device fact and passes it, under a fixed or caller-given event name, to
 * BossReporter with either the caller's context or the application context. Most methods are
 * independent one-shot calls. A few take other routes: article likes go through
 * UserActionReporter, version downloads through DownloadReporter, and detail crashes through
 * trackBeginKVEvent. reportRomInfo detects the ROM on a background thread before reporting, and
 * reportPersistentEvents installs a sink into MmkvErrorReporter and then flushes its stored events
 * through it.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.persistent.EventSink;
import com.tencent.reading.persistent.MmkvErrorReporter;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.RomUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.download.filedownload.DownloadReporter;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Properties;

/**
 * Boss 事件上报
 */
public class BossReporter2 {

    //评论区打开
    public static int PAGE_POS_COMMENT = 1;
    //列表页打开
    public static int PAGE_POS_LIST = 2;

    /**
     * 推送开关状态
     */
    public static void reportPushState() {
        // pushState is "1" when the push flag in FontSizeSetting's setting info is on and "0"
        // otherwise. The event is sent against the application context, so callers need no Context
        // of their own.
        Properties pro = new PropertiesSafeWrapper();
        pro.put("pushState", FontSizeSetting.getInstance().getSettingInfo().isIfPush() ? "1" : "0");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_push_state", pro);
    }

    /**
     * 打开二级评论页
     * 分别用key_page_pos 1  2  来区分来自评论列表还是评论区的按钮打开
     */
    public static void reportCommentOpenDialogClick(int pagePos) {
        // key_page_pos holds the caller's int as given. The check below compares against the
        // literal 1, not PAGE_POS_COMMENT, so reassigning that public field does not change which
        // calls get comment_page.
        PropertiesSafeWrapper pro = new PropertiesSafeWrapper();
        pro.put("key_page_pos", pagePos);
        // Only pagePos 1 adds the comment_page marker. For example, pagePos 2 sends just
        // key_page_pos=2.
        if (pagePos == 1) {
            pro.put("comment_page", "comment_page");
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_open_dialog_click", pro);
    }

    /**
     * 评论列表赞按钮点击
     * 分别用key_page_pos 1  2  来区分来自评论列表还是评论区的点赞
     */
    public static void reportCommentListFavorClick(int pagePos, String artileType) {
        PropertiesSafeWrapper pro = new PropertiesSafeWrapper();
        pro.put("key_page_pos", pagePos);
        // article_type is stored as passed, and the same pagePos == 1 rule as the dialog click
        // decides whether comment_page is added.
        pro.put("article_type", artileType);
        if (pagePos == 1) {
            pro.put("comment_page", "comment_page");
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_click_favor_btn", pro);
    }

    /**
     * 回复列表页
     */
    public static void reportUserCenterReplyClick(Context context) {
        BossReporter.trackEvent(context, "boss_user_center_reply_click");
    }

    /**
     * 皮肤状态
     */
    public static void reportSkinState(Context context, long skinId, String skinType, String skinEnabled) {
        // skinType is stored under skin_name and skinEnabled under skin_version; the keys differ
        // from the parameter names, so the server sees these key names.
        Properties p = new PropertiesSafeWrapper();
        p.put("skin_id", skinId);
        p.put("skin_name", skinType);
        p.put("skin_version", skinEnabled);
        BossReporter.trackEventWithProperties(context, "boss_skin_state", p);
    }


    /**
     * 进入媒体中心时
     */
    public static void reportMediaCenterEnter(Context context, RssCatListItem item, String from) {
        // A null or empty source becomes "unknown", so enter_from always carries a non-empty
        // value.
        String _from = TextUtils.isEmpty(from) ? "unknown" : from;

        Properties properties = new PropertiesSafeWrapper();
        // With a null item, media_id is "". If the item's chlid equals "88888", its om_chlid is
        // reported instead; otherwise chlid itself. For example, chlid "123" gives media_id "123".
        properties.setProperty("media_id", item != null ? ("88888".equals(item.getChlid()) ? item.getOm_chlid() : item.getChlid()) : "");
        properties.setProperty("enter_from", _from);
        // The recommend reason comes from getNotNullRecommendReason, or "" when item is null.
        properties.setProperty("media_recommend_reason", item != null ? item.getNotNullRecommendReason() : "");
        BossReporter.trackEventWithProperties(context, "boss_media_center_enter", properties);
    }

    /**
     * 媒体账号订阅动作
     */
    public static void reportMediaSubscribeFrom(Context context, RssCatListItem item, String subscribe, String from) {
        // Delegates with an empty enterFrom, so the event carries no enter_from key.
        reportMediaSubscribeAction(context, item, subscribe, from, "");
    }

    /**
     * 媒体账号订阅动作
     * enterFrom 为空时不上报
     */
    public static void reportMediaSubscribeAction(Context context, RssCatListItem item, String subscribe, String from, String enterFrom) {
        Properties properties = new PropertiesSafeWrapper();
        // id stays "" when item is null.
        String id = "";
        if (item != null) {
            // This uses the same "88888" rule as reportMediaCenterEnter.
            id = "88888".equals(item.getChlid()) ? item.getOm_chlid() : item.getChlid();
            // For cardType 1 the uin replaces whatever the chlid rule chose. For example, cardType
            // 1 with chlid "88888" reports the uin, not om_chlid.
            if (item.cardType == 1) {
                id = item.getUin();
            }
        }
        properties.setProperty("media_id", id);
        properties.setProperty("action", subscribe);
        properties.setProperty("from", from);
        // enter_from is added only when non-empty, which is how the short overload above leaves it
        // out.
        if (!TextUtils.isEmpty(enterFrom)) {
            properties.setProperty("enter_from", enterFrom);
        }
        BossReporter.trackEventWithProperties(context, "boss_media_subscribe_action", properties);
    }

    /**
     * 进入话题详情页时
     */
    public static void reportFocusTagDetailEnter(Context context, FocusTag tag, String from) {
        Properties properties = new PropertiesSafeWrapper();
        // With a null tag, both tag_name and tag_id are "". from is stored unchecked.
        properties.setProperty("tag_name", tag != null ? tag.getTagName() : "");
        properties.setProperty("tag_id", tag != null ? tag.getId() : "");
        properties.setProperty("enter_from", from);
        BossReporter.trackEventWithProperties(context, "boss_focus_tag_detail_page_enter", properties);
    }


    /**
     * 订阅或取消订阅话题时。
     */
    public static void reportFocusTagSubscribeFrom(Context context, FocusTag tag, String subType, String from) {
        // Passes an empty enterFrom, so no enter_from key is sent.
        reportFocusTagSubscribeAction(context, tag, subType, from, "");
    }

    /**
     * 订阅或取消订阅话题时。
     */
    public static void reportFocusTagSubscribeAction(Context context, FocusTag tag, String subType, String from, String enterFrom) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("tag_name", tag != null ? tag.getTagName() : "");
        properties.setProperty("tag_id", tag != null ? tag.getId() : "");
        properties.setProperty("from", from);
        properties.setProperty("action", subType);
        // As with the media subscribe event, enter_from is written only for a non-empty value.
        if (!TextUtils.isEmpty(enterFrom)) {
            properties.setProperty("enter_from", enterFrom);
        }
        BossReporter.trackEventWithProperties(context, "boss_focus_tag_subscribe_action", properties);
    }

    /**
     * 标记被赞
     */
    public static void reportUserDetailPraiseMark(Context context, String action) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("action", action);
        BossReporter.trackEventWithProperties(context, "boss_user_detail_praise_mark", properties);
    }

    /**
     * 点击回复内容，跳转到文章
     */
    public static void reportUserDetailJumpToArticle(Context context, String articleId, String action) {
        Properties properties = new PropertiesSafeWrapper();
        // The action parameter is stored under the key "from", not "action".
        properties.put("articleID", articleId);
        properties.put("from", action);
        BossReporter.trackEventWithProperties(context, "boss_user_detail_jump_to_article", properties);
    }

    /**
     * 消息中心点击来源
     */
    public static void reportUserMessageClickArticle(Context context, String articleId, String articleType, String from) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("from", from);
        // The three values go out under from, articletype and article_id exactly as given.
        properties.put("articletype", articleType);
        properties.put("article_id", articleId);
        BossReporter.trackEventWithProperties(context, "boss_user_message_click_article", properties);
    }


    /**
     * 上报 id、url 与来源
     */
    public static void reportArticleSourceEvent(Context context, String id, String url, String source, String key) {
        // The event name comes from key, so one property layout (id, url, source) is shared by
        // whatever events callers choose.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("id", id);
        properties.put("url", url);
        properties.put("source", source);
        BossReporter.trackEventWithProperties(context, key, properties);
    }


    /**
     * The caller supplies the event name. isLive is put as a boxed Boolean, not as a string.
     */
    public static void reportLiveEvent(Context context, String key, String newsId, boolean isLive) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("newsId", newsId);
        properties.put("isLive", isLive);
        BossReporter.trackEventWithProperties(context, key, properties);
    }

    /**
     * 个人中心的进入事件
     */
    public static void reportUserCenterEnter(Context context, String userid, boolean reported) {
        Properties properties = new PropertiesSafeWrapper();
        // reported true maps to "vip" and false to "common" under the key "from".
        properties.setProperty("from", reported ? "vip" : "common");
        properties.setProperty("userid", userid);
        BossReporter.trackEventWithProperties(context, "boss_user_center_enter", properties);
    }


    /**
     * 直播视频点击
     */
    public static void reportLiveVideoClick(Context context, String newsId, boolean isLive, int type) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("newsId", newsId);
        properties.put("isLive", isLive);
        // type is put as a boxed int next to newsId and isLive.
        properties.put("type", type);
        BossReporter.trackEventWithProperties(context, "boss_live_video_click", properties);
    }


    /**
     * 评论列表 背景曝光
     */
    public static void reportCommentReplyExposure(Comment comment) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // A null comment still sends the exposure event, just with no properties.
        if (comment != null) {
            properties.put("key_header_click_type", comment.getCommentType());
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_reply_extrance_exposure", properties);
    }

    /**
     * 评论段子被分享
     * fromType 分享方式
     */
    public static void reportCommentPopShare(Comment comment, int fromPos, String fromType) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (comment != null) {
            // key_page_pos is written only when a comment is present. The fromType check that
            // follows is independent of the comment check, so a null comment can still send
            // key_header_click_from_type.
            properties.put("key_header_click_type", comment.getCommentType());
            properties.put("key_page_pos", fromPos);
        }
        if (fromType != null) {
            properties.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_pop_share", properties);
    }


    /**
     * 评论列表 背景点击
     */
    public static void reportCommentReplyClick(Comment comment, String fromType) {
        Properties properties = new PropertiesSafeWrapper();
        // Same layout as the exposure event, plus the optional from-type key.
        if (comment != null) {
            properties.put("key_header_click_type", comment.getCommentType());
        }
        if (fromType != null) {
            properties.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_reply_click", properties);
    }


    /**
     * 文章点赞
     */
    public static void reportArticleGood(Item item) {
        // Article likes go through UserActionReporter with the "article" area, not through
        // BossReporter.
        UserActionReporter.create()
                .setArea("article")
                .setRef(ParamsFactory.createParams100912())
                .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                .send();
    }

    /**
     * 皮肤预览曝光
     *
     * @param skinInfo
     */
    public static void reportSkinPreviewExposure(SkinInfo skinInfo) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // A null skinInfo reports id 0 and version Integer 0; otherwise the skin's own id and
        // subVersion are used.
        properties.put("skin_id", skinInfo == null ? 0 : skinInfo.id);
        properties.put("skin_version", skinInfo == null ? Integer.valueOf(0) : skinInfo.subVersion);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_skin_preview_exposure", properties);
    }

    /**
     * 皮肤提示选择
     *
     * @param skinInfo
     */
    public static void reportSkinTipsChoice(SkinInfo skinInfo, int choice) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("skin_id", skinInfo == null ? 0 : skinInfo.id);
        properties.put("skin_version", skinInfo == null ? Integer.valueOf(0) : skinInfo.subVersion);
        // choice is the caller's int, and trigger is always "tips" for this event.
        properties.put("choice", choice);
        properties.put("trigger", "tips");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_skin_tips_choice", properties);
    }

    /**
     * 评论列表 排序选择
     */
    public static void reportCommentSortClick(String type) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("type", type);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_sort_click", properties);
    }


    /**
     * Rose 点击
     *
     * @param eventId  事件 id
     * @param tabType
     * @param isVip
     * @param dataType
     * @param cellType
     */
    public static void reportRoseClick(String eventId, int tabType, int isVip, String dataType, int cellType) {
        // eventId is the event name itself; the four values go under the key_rose_* keys
        // unchanged.
        PropertiesSafeWrapper pro = new PropertiesSafeWrapper();
        pro.put("key_rose_tab_type", tabType);
        pro.put("key_is_vip", isVip);
        pro.put("key_rose_data_type", dataType);
        pro.put("key_rose_cell_type", cellType);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventId, pro);
    }

    /**
     * 版本下载
     */
    public static void reportVersionDownload(String eventId, NewsVersion version) {
        // A null version sends nothing. Otherwise only the version string is handed to
        // DownloadReporter under the given event id.
        if (version != null) {
            DownloadReporter.trackVersionUpgrade(eventId, version.getVersion());
        }
    }

    /**
     * 版本更新 从不同入口
     */
    public static void reportVersionUpdate(String eventId, String version) {
        Properties properties = new PropertiesSafeWrapper();
        // old_version is the running app's version name from AppGlobals; new_version is the
        // caller's string.
        properties.put("old_version", AppGlobals.getVersionName());
        properties.put("new_version", version);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventId, properties);
    }

    /**
     * 自营广告分发统计
     */
    public static void reportSpread(String eventId, String businessId, String authorId, String spreadId) {
        // The event name is caller-chosen, and the ids are stored under business_id, author_id and
        // spread_id.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("business_id", businessId);
        properties.put("author_id", authorId);
        properties.put("spread_id", spreadId);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventId, properties);
    }

    /**
     * 上报rom信息
     * 需要检测Rom
     */
    public static void reportRomInfo() {
        // ROM detection runs inside a Completable subscribed on the io scheduler. The success
        // action runs only after detectRom returns, so getRomNameAndVersion below reads detected
        // values; with no observeOn, reporting also happens off the calling thread.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                RomUtils.getInstance().detectRom();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                        prop.put("manufacturer", android.os.Build.MANUFACTURER); //厂商
                        prop.put("brand", android.os.Build.BRAND);
                        prop.put("model", DeviceModelSerial.getModel());//手机型号
                        prop.put("releaseVersion", android.os.Build.VERSION.RELEASE);//系统release版本
                        // result[0] is read as the ROM name and result[1] as its version.
                        String[] result = RomUtils.getInstance().getRomNameAndVersion();
                        prop.put("romName", result[0]);//rom名称
                        prop.put("romVersion", result[1]);//rom版本
                        // romStr joins name and version with "_aReading_". For example, name "A"
                        // and version "2" give "A_aReading_2".
                        prop.put("romStr", result[0] + "_aReading_" + result[1]);
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_rom_info", prop);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If detectRom throws, the stack trace is printed and no boss_rom_info
                        // event is sent.
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * 皮肤页面退出点击退出按钮
     */
    public static void reportSkinPageQuit(Context context) {
        BossReporter.trackEvent(context, "boss_skin_page_quit");
    }

    /**
     * 进入打赏
     */
    public static void reportRewardEnter(Context context, String enterType) {
        Properties properties = new PropertiesSafeWrapper();
        // enterType is stored under key_reward_enter_from.
        properties.setProperty("key_reward_enter_from", enterType);
        BossReporter.trackEventWithProperties(context, "boss_reward_enter_event", properties);
    }

    /**
     * 标记为已删
     */
    public static void reportUserDetailDelMark(Context context, String t, String delet) {
        Properties properties = new PropertiesSafeWrapper();
        // t is sent as is_multi and delet as deleted, both as the caller's strings.
        properties.put("is_multi", t);
        properties.put("deleted", delet);
        BossReporter.trackEventWithProperties(context, "boss_user_detail_del_mark", properties);
    }


    /**
     * 通用的id与url事件上报
     */
    public static void reportIdUrlEvent(Context context, String id, String url, String eventId) {
        // The caller chooses the event name; only id and url are attached.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("id", id);
        properties.put("url", url);
        BossReporter.trackEventWithProperties(context, eventId, properties);
    }

    /**
     * 个人中心的tab访问事件
     */
    public static void reportUserCenterTabVisit(Context context, String type, String tabName, String userid, String from) {
        // When StringUtils2 treats tabName as empty, the method returns and no tab-visit event is
        // sent.
        if (StringUtils2.isEmpty((CharSequence) tabName)) {
            return;
        }

        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("tab", tabName);
        properties.setProperty("type", type);
        properties.setProperty("from", from);
        properties.setProperty("userid", userid);
        BossReporter.trackEventWithProperties(context, "boss_user_center_tab_visit", properties);
    }

    /**
     * 微博点赞
     */
    public static void reportUserCenterWeiboUp(Context context, String key, String weibo_id, boolean like) {
        // "unknown" is only a starting value; every path that reaches the report overwrites it
        // with "media" or "vip".
        String from = "unknown";
        // key must be non-null and contain "media_center_weibo_"; any other key sends nothing.
        if (!key.contains("media_center_weibo_")) {
            return;
        }

        // The last "_"-separated segment of key becomes the user id. For example,
        // "media_center_weibo_12345" gives uin "12345".
        String uin = key.split("_")[key.split("_").length - 1];
        if (uin.contains("media_center_weibo_")) {
            return;
        } else {
            // The source is "media" when IFeedsService says the context is the media heart center
            // activity, and "vip" otherwise.
            IFeedsService service = AppManifest.getInstance().queryService(IFeedsService.class);
            boolean isMediaCenter = service.isMediaHeartCenterActivity(context);
            from = isMediaCenter ? "media" : "vip";
        }

        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("from", from);
        properties.setProperty("userid", uin);
        properties.setProperty("weibo_id", weibo_id);
        // The like flag becomes "like" or "unlike" under action.
        properties.setProperty("action", like ? "like" : "unlike");
        BossReporter.trackEventWithProperties(context, "boss_user_center_weibo_up", properties);
    }

    /**
     * 评论进入评论回复页
     */
    public static void reportGotoCommentReplyList(Comment comment, String fromType) {
        Properties properties = new PropertiesSafeWrapper();
        if (comment != null) {
            // is_god is put as a boxed boolean from isGodComment, only when a comment is given.
            properties.put("key_header_click_type", comment.getCommentType());
            properties.put("is_god", comment.isGodComment());
        }
        if (fromType != null) {
            properties.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_goto_comment_reply_list_click", properties);
    }


    /**
     * 试用皮肤
     */
    public static void reportSkinTransform(SkinInfo skinInfo) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // trigger is always "preview" for this event.
        String trigger = "preview";

        // The currently applied skin is read from IMainService as the "previous" skin; the
        // skinInfo argument is the one being switched to.
        IMainService imsp = AppManifest.getInstance().queryService(IMainService.class);
        SkinInfo curSkinInfo = imsp.getCurrentSkinInfo();
        long preSkinId = curSkinInfo == null ? 0 : curSkinInfo.id;
        // The skin's subVersion is text; with no skin 0 is reported, and a null subVersion is
        // passed through as it is. With no current skin, the previous skin is
        // reported as id 0 and version 0.
        Object preSkinVersion = curSkinInfo == null ? Integer.valueOf(0) : curSkinInfo.subVersion;

        // The target skin follows the same rule: a null skinInfo reports id 0 and version 0.
        long skinId = skinInfo == null ? 0 : skinInfo.id;
        Object skinVersion = skinInfo == null ? Integer.valueOf(0) : skinInfo.subVersion;

        properties.put("pre_skin_id", preSkinId);
        properties.put("pre_skin_version", preSkinVersion);
        properties.put("skin_id", skinId);
        properties.put("skin_version", skinVersion);
        properties.put("trigger", trigger);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_skin_transform", properties);
    }

    /**
     * mytab 的策略from
     */
    public static void reportMyTabFrom(String from) {
        // This event is named "kb_my_tab", not with the boss_ prefix the other events use.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("from", from);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "kb_my_tab", properties);
    }

    /**
     * 版本更新 从不同入口
     */
    public static void reportVersionUpdateEvent(String eventId, String version) {
        // Same body and keys as reportVersionUpdate: the old version from AppGlobals and the
        // caller's new version.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("old_version", AppGlobals.getVersionName());
        properties.put("new_version", version);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventId, properties);
    }

    /**
     * 自营广告分发统计
     */
    public static void reportAccountSpread(String accountId, String authorId, String spreadId, String eventId) {
        // Same layout as reportSpread except that the first id goes under account_id; the
        // parameter order also differs, with eventId last.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("account_id", accountId);
        properties.put("author_id", authorId);
        properties.put("spread_id", spreadId);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventId, properties);
    }

    /**
     * 皮肤 cell 点击事件
     */
    public static void reportSkinCellClick() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // The skin reported is the one currently applied, taken from IMainService, with id 0 and
        // version 0 when none is set.
        IMainService imsp = AppManifest.getInstance().queryService(IMainService.class);
        SkinInfo curSkinInfo = imsp.getCurrentSkinInfo();
        long skinId = curSkinInfo == null ? 0 : curSkinInfo.id;
        Object skinVersion = curSkinInfo == null ? Integer.valueOf(0) : curSkinInfo.subVersion;

        properties.put("skin_id", skinId);
        properties.put("skin_version", skinVersion);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_skin_cell_click", properties);
    }

    /**
     * 上报错别字事件
     */
    public static void reportTypos(Context context, String type) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();

        properties.put("type", type);
        // type is the only property, sent against the caller's context.
        BossReporter.trackEventWithProperties(context, "boss_report_typos", properties);
    }

    /**
     * 评论列表 单点击
     */
    public static void reportCommentListSingleClick(Comment comment, String fromType) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (comment != null) {
            // The property layout matches reportCommentReplyClick, and each key is written only
            // when its source is non-null.
            properties.put("key_header_click_type", comment.getCommentType());
        }
        if (fromType != null) {
            properties.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_comment_list_single_click", properties);
    }

    /**
     * 皮肤提示曝光
     *
     * @param skinInfo
     */
    public static void reportSkinTipsExposure(SkinInfo skinInfo) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // Same null-to-zero rule for id and version as the other skin events.
        properties.put("skin_id", skinInfo == null ? 0 : skinInfo.id);
        properties.put("skin_version", skinInfo == null ? Integer.valueOf(0) : skinInfo.subVersion);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_skin_tips_exposure", properties);
    }

    /**
     * 详情crash
     *
     * @param crashType 详情crash的type
     * @param errorMsg  错误信息
     */
    public static void reportDetailCrash(String crashType, String errorMsg) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("key_detail_crash_type", crashType);
        properties.put("key_detail_crash_msg", errorMsg);
        // This goes through trackBeginKVEvent, not trackEventWithProperties, under the fixed name
        // "detail_crash".
        BossReporter.trackBeginKVEvent(AppGlobals.getApplication(), "detail_crash", properties);
    }

    /**
     * 上报olink词点击事件
     */
    public static void reportOlinkWordClick(String word, String accountId, String accountType, String oLinkId) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // The word goes under content, accountId under author_id and accountType under spread_id.
        properties.put("content", word);
        properties.put("author_id", accountId);
        properties.put("spread_id", accountType);
        properties.put("olink_id", oLinkId);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_trade_olink_word_btn_click", properties);
    }

    /**
     * 上报皮肤页面曝光
     */
    public static void reportSkinPageExposure() {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();

        IMainService imsp = AppManifest.getInstance().queryService(IMainService.class);
        SkinInfo curSkinInfo = imsp.getCurrentSkinInfo();
        // The current skin comes from IMainService; a missing skin reports id 0 and version 0.
        long skinId = curSkinInfo == null ? 0 : curSkinInfo.id;
        Object skinVersion = curSkinInfo == null ? Integer.valueOf(0) : curSkinInfo.subVersion;

        properties.put("skin_id", skinId);
        properties.put("skin_version", skinVersion);
        // The generic boss_page_exposure event carries the fixed pageName "KBSkinViewController"
        // here.
        properties.put("pageName", "KBSkinViewController");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_page_exposure", properties);
    }

    /**
     * 媒体号中心分享点击
     */
    public static void reportMediaCenterShareClick(Context context, String mediaId) {
        Properties properties = new PropertiesSafeWrapper();
        // mediaId is the only property.
        properties.setProperty("media_id", mediaId);
        BossReporter.trackEventWithProperties(context, "boss_media_center_share_click", properties);
    }

    /**
     * 皮肤预览关闭
     *
     * @param skinInfo
     */
    public static void reportSkinPreviewClose(SkinInfo skinInfo) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("skin_id", skinInfo == null ? 0 : skinInfo.id);
        properties.put("skin_version", skinInfo == null ? Integer.valueOf(0) : skinInfo.subVersion);
        // Same id and version rule as the preview exposure, with trigger fixed to "preview".
        properties.put("trigger", "preview");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_skin_preview_close", properties);
    }

    /**
     * "我的订阅"点击订阅按钮
     *
     * @param from
     * @param status
     */
    public static void reportMysubSubscribeClick(String from, String status) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // from and status are each added only when non-empty. With both empty, the event is still
        // sent with no properties.
        if (!TextUtils.isEmpty(from)) {
            properties.put("from", from);
        }
        if (!TextUtils.isEmpty(status)) {
            properties.put("status", status);
        }

        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_mysub_subbutton_click", properties);
    }


    /**
     * 评论发送评论按钮点击
     */
    public static void reportCommentSendClick() {
        // A plain event with no properties, sent against the application context.
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_comment_send_btn_click");
    }

    /**
     * 定位按钮点击
     *
     * @param context
     * @param action
     */
    public static void reportCommentLocateClick(Context context, String action) {
        Properties properties = new PropertiesSafeWrapper();
        // action is stored as given under the key "action".
        properties.put("action", action);
        BossReporter.trackEventWithProperties(context, "boss_comment_locate_click", properties);
    }

    /**
     * 分享渠道点击
     *
     * @param share_type 分享方式
     * @param articleType
     */
    public static void reportGuessShareChannelClick(String share_type, String articleType) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // Both values go out unchanged under share_type and articleType.
        properties.put("share_type", share_type);
        properties.put("articleType", articleType);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_guess_share_channel_click", properties);
    }

    /**
     * 频道-我的-我的回复点击事件
     */
    public static void reportChannelMineComment() {
        // This and the channel-mine methods below each send a single fixed event name, with no
        // properties, against the application context.
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_comment_click");
    }

    /**
     * 频道-我的-微博点击事件
     */
    public static void reportChannelMineWeibo() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_weibo_click");
    }

    /**
     * 频道-我的-作者点击事件
     */
    public static void reportChannelMineWorkAuthor() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_work_author_click");
    }

    /**
     * 频道-我的-微博作者点击事件
     */
    public static void reportChannelMineWeiboAuthor() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_weibo_author_click");
    }

    /**
     * 频道-我的-作者评论点击事件
     */
    public static void reportChannelMineCommentAuthor() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_comment_author_click");
    }

    /**
     * 频道-我的-关注点击事件
     */
    public static void reportChannelMineFollow() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_follow_click");
    }

    /**
     * 频道-我的-频道按钮点击事件
     */
    public static void reportChannelMineFollowLogoClick() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_follow_logo_click");
    }

    /**
     * 频道-我的-频道按钮曝光事件
     */
    public static void reportChannelMineFollowLogoView() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_mine_follow_logo_view");
    }

    /**
     * “我的订阅”页面上报出现企鹅号订阅标签的事件
     */
    public static void reportMysubPenguinPage() {
        // A fixed-name event with no properties, like the topic-page event below.
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_mysub_penguin_page");
    }

    /**
     * "我的订阅"页面上报当前选中话题tab的事件
     */
    public static void reportMysubTopicPage() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_mysub_topic_page");
    }

    /**
     * 持久化的事件重发
     *
     * @see com.tencent.reading.persistent.MmkvErrorReporter
     */
    public static void reportPersistentEvents() {
        // The sink is installed before the flush, so events that MmkvErrorReporter holds are
        // handed to this report method. Each is resent through BossReporter under its stored name
        // and properties.
        MmkvErrorReporter.getInstance().setEventReporter(new EventSink() {
            @Override
            public void report(String eventName, Properties properties) {
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventName, properties);
            }
        });
        // Flushing happens only after the sink above is in place, which keeps pending events
        // routed to BossReporter.
        MmkvErrorReporter.getInstance().flushPendingEvents();
    }
}
