/*
 * Turns user actions and device state into analytics events. Most static methods copy their
 * arguments into a PropertiesSafeWrapper under fixed keys and pass it, with an event name, to
 * BossReporter. A few instead send a bare event name, go through ElementActionReport or
 * DownloadReporter, or take the event name from the caller. The methods share no state with each
 * other; some read current values at call time from AppGlobals, SettingsManager, RomInfo or
 * services looked up through AppManifest. Only reportRomInfo works asynchronously, detecting the
 * ROM on an RxJava io thread before sending. Null model objects are mostly replaced by empty
 * strings or zeros, or their keys are left out, so the event is still sent.
 */
package com.tencent.reading.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.RomInfo;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.download.filedownload.DownloadReporter;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Properties;

public class BossReportHelper {
    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;

    public static void reportDetailJumpToArticle(Context context, String articleID, String from) {
        // put accepts any Object, unlike the setProperty calls further down that take only String
        // values; both write into the same Properties map handed to BossReporter.
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("articleID", articleID);
        propertiesSafeWrapper.put("from", from);
        BossReporter.trackCustomEventWithProps(context, "boss_user_detail_jump_to_article", propertiesSafeWrapper);
    }

    public static void reportMessageClickArticle(Context context, String article_id, String articletype, String from) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("from", from);
        propertiesSafeWrapper.put("articletype", articletype);
        propertiesSafeWrapper.put("article_id", article_id);
        BossReporter.trackCustomEventWithProps(context, "boss_user_message_click_article", propertiesSafeWrapper);
    }

    /**
     * The praise action string from the caller is stored verbatim under the key action; this
     * method does not check or map it.
     */
    public static void reportDetailPraiseMark(Context context, String pstr) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("action", pstr);
        BossReporter.trackCustomEventWithProps(context, "boss_user_detail_praise_mark", propertiesSafeWrapper);
    }

    /**
     * Sends only the event name through trackCustomEvent, using the caller's Context and no
     * property set.
     */
    public static void reportUserCenterReplyClick(Context context) {
        BossReporter.trackCustomEvent(context, "boss_user_center_reply_click");
    }

    /**
     * Both flags come from the caller as strings and are stored under is_multi and deleted without
     * being interpreted here.
     */
    public static void reportDetailDelMark(Context context, String pstr, String pstr2) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("is_multi", pstr);
        propertiesSafeWrapper.put("deleted", pstr2);
        BossReporter.trackCustomEventWithProps(context, "boss_user_detail_del_mark", propertiesSafeWrapper);
    }

    /**
     * The event name is the caller's from argument rather than a fixed name, so the same newsId
     * and isLive pair can be logged under any event.
     */
    public static void reportNewsEvent(Context context, String from, String newsId, boolean isLive) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("newsId", newsId);
        // isLive is stored as a boxed Boolean via put, not as text; setProperty could not take it.
        safeWrapper.put("isLive", isLive);
        BossReporter.trackCustomEventWithProps(context, from, safeWrapper);
    }

    public static void reportFocusTagDetailEnter(Context context, FocusTag focusTag, String from) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        // A null focusTag still produces an event, with tag_name and tag_id both set to empty
        // strings instead of the report being skipped.
        propertiesSafeWrapper.setProperty("tag_name", focusTag != null ? focusTag.getTagName() : "");
        propertiesSafeWrapper.setProperty("tag_id", focusTag != null ? focusTag.getId() : "");
        propertiesSafeWrapper.setProperty("enter_from", from);
        BossReporter.trackCustomEventWithProps(context, "boss_focus_tag_detail_page_enter", propertiesSafeWrapper);
    }

    public static void reportRewardEnter(Context context, String from) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("key_reward_enter_from", from);
        BossReporter.trackCustomEventWithProps(context, "boss_reward_enter_event", propertiesSafeWrapper);
    }

    /**
     * Goes through the ElementActionReport builder instead of BossReporter: area "article", action
     * info from ElementParamFactory.create100912, and element info built from the item, then
     * sendDefault sends it.
     */
    public static void reportGoodArticle(Item item) {
        ElementActionReport.create().setArea("article").setActionInfo(ElementParamFactory.create100912())
                .setElementInfo(ElementInfoHelper.buildElementInfo(item)).sendDefault();
    }

    public static void reportMediaCenterEnter(Context context, RssCatListItem item, String from) {
        // TextUtils.isEmpty is true for both null and "", so either becomes the literal "unknown"
        // before it is stored as enter_from.
        if (TextUtils.isEmpty(from)) {
            from = "unknown";
        }
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        // media_id picks one of three values: "" when item is null, the om_chlid when the channel
        // id equals "88888", otherwise the channel id itself. For example, a chlid of "88888" with
        // om_chlid "abc" reports "abc".
        propertiesSafeWrapper.setProperty("media_id", item != null ? "88888".equals(item.getChlid()) ? item.getOm_chlid() : item.getChlid() : "");
        propertiesSafeWrapper.setProperty("enter_from", from);
        propertiesSafeWrapper.setProperty("media_recommend_reason", item != null ? item.getNotNullRecommendReason() : "");
        BossReporter.trackCustomEventWithProps(context, "boss_media_center_enter", propertiesSafeWrapper);
    }

    /**
     * Passes an empty enterFrom, which makes reportMediaSubscribeAction leave the enter_from key
     * out entirely.
     */
    public static void reportMediaSubscribeDefault(Context context, RssCatListItem rssCatListItem, String action, String from) {
        reportMediaSubscribeAction(context, rssCatListItem, action, from, "");
    }

    public static void reportMediaSubscribeAction(Context context, RssCatListItem rssCatListItem, String action, String from, String enterFrom) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        String rssCatListItemId = "";
        if (rssCatListItem != null) {
            // Applies the same channel id rule as reportMediaCenterEnter, where "88888" switches
            // to the om_chlid.
            rssCatListItemId = "88888".equals(rssCatListItem.getChlid()) ? rssCatListItem.getOm_chlid() : rssCatListItem.getChlid();
            // Checked after the chlid choice so that it overrides it: when cardType is 1, the uin
            // is reported as media_id whatever the channel ids were.
            if (rssCatListItem.cardType == 1) {
                rssCatListItemId = rssCatListItem.getUin();
            }
        }
        safeWrapper.setProperty("media_id", rssCatListItemId);
        safeWrapper.setProperty("action", action);
        safeWrapper.setProperty("from", from);
        // enter_from is present only when non-empty, so events from the Default wrapper differ
        // from ones with a source by a missing key, not by an empty value.
        if (!TextUtils.isEmpty(enterFrom)) {
            safeWrapper.setProperty("enter_from", enterFrom);
        }
        BossReporter.trackCustomEventWithProps(context, "boss_media_subscribe_action", safeWrapper);
    }

    /**
     * Same pattern as the media wrapper above: the empty enterFrom drops the enter_from key from
     * the event.
     */
    public static void reportFocusTagSubscribeDefault(Context context, FocusTag tag, String action, String from) {
        reportFocusTagSubscribeAction(context, tag, action, from, "");
    }

    public static void reportFocusTagSubscribeAction(Context context, FocusTag tag, String action, String from, String enterFrom) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        // A null tag gives empty tag_name and tag_id values, but the event is still sent with from
        // and action.
        safeWrapper.setProperty("tag_name", tag != null ? tag.getTagName() : "");
        safeWrapper.setProperty("tag_id", tag != null ? tag.getId() : "");
        safeWrapper.setProperty("from", from);
        safeWrapper.setProperty("action", action);
        if (!TextUtils.isEmpty(enterFrom)) {
            safeWrapper.setProperty("enter_from", enterFrom);
        }
        BossReporter.trackCustomEventWithProps(context, "boss_focus_tag_subscribe_action", safeWrapper);
    }

    /**
     * The from argument is stored under newsId, while isLive and type go in as a boxed Boolean and
     * Integer via put.
     */
    public static void reportLiveVideoClick(Context context, String from, boolean isLive, int type) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("newsId", from);
        propertiesSafeWrapper.put("isLive", isLive);
        propertiesSafeWrapper.put("type", type);
        BossReporter.trackCustomEventWithProps(context, "boss_live_video_click", propertiesSafeWrapper);
    }

    /**
     * Nothing is reported for a null newsVersion; otherwise only its version string is forwarded
     * to DownloadReporter with the event name.
     */
    public static void reportVersionDownload(String event, NewsVersion newsVersion) {
        if (newsVersion != null) {
            DownloadReporter.trackVersionUpgrade(event, newsVersion.getVersion());
        }
    }

    /**
     * Reports under the caller's event name using the application context, so callers need no
     * Context of their own.
     */
    public static void reportVersionUpdate(String event, String newVersion) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("old_version", AppGlobals.getVersionName());
        safeWrapper.put("new_version", newVersion);
        // The old version is the running app's version name.
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), event, safeWrapper);
    }

    /**
     * Same properties and context as reportVersionUpdate; only the caller's event name tells the
     * two apart in the data.
     */
    public static void reportVersionUpgrade(String event, String newVersion) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("old_version", AppGlobals.getVersionName());
        safeWrapper.put("new_version", newVersion);
        // The old version is the running app's version name.
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), event, safeWrapper);
    }

    /**
     * Generic id and url event whose name is supplied by the caller, so the same two keys serve
     * several events.
     */
    public static void reportUserIdUrlEvent(Context context, String id, String url, String event) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("id", id);
        propertiesSafeWrapper.put("url", url);
        BossReporter.trackCustomEventWithProps(context, event, propertiesSafeWrapper);
    }

    /**
     * Adds a source key to the id and url pair; the event name again comes from the caller.
     */
    public static void reportUserIdUrlSourceEvent(Context context, String id, String url, String source, String event) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("id", id);
        propertiesSafeWrapper.put("url", url);
        propertiesSafeWrapper.put("source", source);
        BossReporter.trackCustomEventWithProps(context, event, propertiesSafeWrapper);
    }

    public static void reportTypo(Context context, String type) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("type", type);
        BossReporter.trackCustomEventWithProps(context, "boss_report_typos", propertiesSafeWrapper);
    }

    /**
     * Reads the push switch from SettingsManager at call time and encodes it as the string "1"
     * when enabled and "0" otherwise.
     */
    public static void reportPushState() {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("pushState", SettingsManager.getInstance().getSettingInfo().isIfPush() ? "1" : "0");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_push_state", safeWrapper);
    }

    public static void reportRomInfo() {
        // Detect the ROM off the calling thread, then report it
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                RomInfo.getInstance().detectRom();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action() {
            @Override
            public void run() {
                // Runs only after detectRom returns without throwing, so getRomNameAndVersion
                // reads the detected result rather than an earlier one.
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("manufacturer", Build.MANUFACTURER);
                propertiesSafeWrapper.put("brand", Build.BRAND);
                propertiesSafeWrapper.put("model", Build.MODEL);
                propertiesSafeWrapper.put("releaseVersion", Build.VERSION.RELEASE);
                // Indexes 0 and 1 are read, so the array needs at least two entries, with the name
                // first and the version second.
                String[] romNameAndVersion = RomInfo.getInstance().getRomNameAndVersion();
                propertiesSafeWrapper.put("romName", romNameAndVersion[0]);
                propertiesSafeWrapper.put("romVersion", romNameAndVersion[1]);
                // romStr joins both parts with the fixed separator "_aReading_"; for example, name
                // "X" and version "1.0" give "X_aReading_1.0".
                propertiesSafeWrapper.put("romStr", romNameAndVersion[0] + "_aReading_" + romNameAndVersion[1]);
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_rom_info", propertiesSafeWrapper);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // If detectRom throws, the error ends up here and is only printed; no
                // boss_rom_info event is sent for that call.
                throwable.printStackTrace();
            }
        });
    }

    public static void reportCommentSort(String type) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("type", type);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_sort_click", safeWrapper);
    }

    public static void reportCommentReplyClick(Comment comment, String fromType) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        // Each key is added only for a non-null input; with both inputs null, the event still goes
        // out with an empty property set.
        if (comment != null) {
            safeWrapper.put("key_header_click_type", comment.getCommentType());
        }
        if (fromType != null) {
            safeWrapper.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_reply_click", safeWrapper);
    }

    public static void reportGotoCommentReplyList(Comment comment, String fromType) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        if (comment != null) {
            safeWrapper.put("key_header_click_type", comment.getCommentType());
            // Adds the god-comment flag as a boxed Boolean next to the comment type, which the
            // plain reply-click report does not carry.
            safeWrapper.put("is_god", comment.isGodComment());
        }
        if (fromType != null) {
            safeWrapper.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_goto_comment_reply_list_click", safeWrapper);
    }

    public static void reportUserCenterTabVisit(Context context, String prop, String tab, String userid, String from) {
        // An empty or null tab suppresses the whole event, not just the tab key; the other three
        // values are not checked.
        if (!StringFormatUtils.isEmpty((CharSequence) tab)) {
            Properties safeWrapper = new PropertiesSafeWrapper();
            safeWrapper.setProperty("tab", tab);
            safeWrapper.setProperty("type", prop);
            safeWrapper.setProperty("from", from);
            safeWrapper.setProperty("userid", userid);
            BossReporter.trackCustomEventWithProps(context, "boss_user_center_tab_visit", safeWrapper);
        }
    }

    public static void reportUserCenterWeiboUp(Context context, String from, String weiboId, boolean isZan) {
        // Only source tags containing media_center_weibo_ lead to a report; any other value
        // returns without sending anything.
        if (from.contains("media_center_weibo_")) {
            // the user id is the last '_'-separated part of the source tag
            String[] fromParts = from.split("_");
            // For "media_center_weibo_12345" the split gives media, center, weibo, 12345, so
            // mediaId is "12345". String.split drops trailing empty strings, so a tag ending in
            // "_" yields the part before that underscore.
            String mediaId = fromParts[fromParts.length - 1];
            if (!mediaId.contains("media_center_weibo_")) {
                // from is rewritten here: "media" when IFeedsService says this context is the
                // media heart center activity, otherwise "vip".
                String fromProp = AppManifest.getInstance().queryService(IFeedsService.class).isMediaHeartCenterActivity(context) ? "media" : "vip";
                Properties safeWrapper = new PropertiesSafeWrapper();
                safeWrapper.setProperty("from", fromProp);
                safeWrapper.setProperty("userid", mediaId);
                safeWrapper.setProperty("weibo_id", weiboId);
                // isZan true reports "like" and false reports "unlike" under the action key.
                safeWrapper.setProperty("action", isZan ? "like" : "unlike");
                BossReporter.trackCustomEventWithProps(context, "boss_user_center_weibo_up", safeWrapper);
            }
        }
    }

    public static void reportUserCenterEnter(Context context, String userid, boolean isMedia) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        // isMedia maps to "vip" and a plain user to "common"; reportUserCenterWeiboUp uses the
        // same "vip" label.
        safeWrapper.setProperty("from", isMedia ? "vip" : "common");
        safeWrapper.setProperty("userid", userid);
        BossReporter.trackCustomEventWithProps(context, "boss_user_center_enter", safeWrapper);
    }

    public static void reportMediaCenterShareClick(Context context, String mediaId) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.setProperty("media_id", mediaId);
        BossReporter.trackCustomEventWithProps(context, "boss_media_center_share_click", safeWrapper);
    }

    public static void reportSkinState(Context context, long id, String skin_name, String skin_version) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        // The skin id goes in as a boxed Long via put, not as a string, next to the caller's name
        // and version strings.
        safeWrapper.put("skin_id", id);
        safeWrapper.put("skin_name", skin_name);
        safeWrapper.put("skin_version", skin_version);
        BossReporter.trackCustomEventWithProps(context, "boss_skin_state", safeWrapper);
    }

    public static void reportSkinCellClick() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // The current skin is read from IMainService through AppManifest at call time; with no
        // current skin, both skin_id and skin_version fall back to 0.
        SkinInfo skinInfo = AppManifest.getInstance().queryService(IMainService.class).getCurrentSkinInfo();
        propertiesSafeWrapper.put("skin_id", skinInfo == null ? 0L : skinInfo.id);
        propertiesSafeWrapper.put("skin_version", skinInfo == null ? Integer.valueOf(0) : skinInfo.subVersion);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_skin_cell_click", propertiesSafeWrapper);
    }

    public static void reportSkinPageQuit(Context context) {
        BossReporter.trackCustomEvent(context, "boss_skin_page_quit");
    }

    public static void reportSkinPageExposure() {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        SkinInfo skinInfo = AppManifest.getInstance().queryService(IMainService.class).getCurrentSkinInfo();
        propertiesSafeWrapper.put("skin_id", skinInfo == null ? 0L : skinInfo.id);
        propertiesSafeWrapper.put("skin_version", skinInfo == null ? Integer.valueOf(0) : skinInfo.subVersion);
        // pageName is fixed, so this exposure is filed under the shared boss_page_exposure event
        // and told apart from other pages only by this value.
        propertiesSafeWrapper.put("pageName", "KBSkinViewController");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_page_exposure", propertiesSafeWrapper);
    }

    public static void reportSkinPreviewExposure(SkinInfo info) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("skin_id", info == null ? 0L : info.id);
        propertiesSafeWrapper.put("skin_version", info == null ? Integer.valueOf(0) : info.subVersion);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_skin_preview_exposure", propertiesSafeWrapper);
    }

    public static void reportSkinTransform(SkinInfo info) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // The current skin is read at call time and reported as the previous skin, so this must be
        // called before the new skin becomes current. If called afterwards, pre_skin_* and skin_*
        // would describe the same skin.
        SkinInfo currentSkinInfo = AppManifest.getInstance().queryService(IMainService.class).getCurrentSkinInfo();
        propertiesSafeWrapper.put("pre_skin_id", currentSkinInfo == null ? 0L : currentSkinInfo.id);
        propertiesSafeWrapper.put("pre_skin_version", currentSkinInfo == null ? Integer.valueOf(0) : currentSkinInfo.subVersion);
        // A null target skin reports id 0 and version 0, while the pre_ values still come from the
        // current skin.
        propertiesSafeWrapper.put("skin_id", info != null ? info.id : 0L);
        propertiesSafeWrapper.put("skin_version", info == null ? Integer.valueOf(0) : info.subVersion);
        // The trigger is fixed to "preview" here; reportSkinTipsChoice sends "tips" for changes
        // made from the tips prompt.
        propertiesSafeWrapper.put("trigger", "preview");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_skin_transform", propertiesSafeWrapper);
    }

    public static void reportSkinTipsExposure(SkinInfo info) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("skin_id", info == null ? 0L : info.id);
        propertiesSafeWrapper.put("skin_version", info == null ? Integer.valueOf(0) : info.subVersion);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_skin_tips_exposure", propertiesSafeWrapper);
    }

    public static void reportSkinTipsChoice(SkinInfo info, int choice) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("skin_id", info == null ? 0L : info.id);
        propertiesSafeWrapper.put("skin_version", info == null ? Integer.valueOf(0) : info.subVersion);
        // choice is sent as a boxed Integer whose meaning is set entirely by the caller.
        propertiesSafeWrapper.put("choice", choice);
        propertiesSafeWrapper.put("trigger", "tips");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_skin_tips_choice", propertiesSafeWrapper);
    }

    public static void reportSkinPreviewClose(SkinInfo info) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("skin_id", info == null ? 0L : info.id);
        propertiesSafeWrapper.put("skin_version", info == null ? Integer.valueOf(0) : info.subVersion);
        propertiesSafeWrapper.put("trigger", "preview");
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_skin_preview_close", propertiesSafeWrapper);
    }

    public static void reportDetailCrash(String type, String params) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("key_detail_crash_type", type);
        propertiesSafeWrapper.put("key_detail_crash_msg", params);
        // Unlike most reports, this goes through trackBeginKVEvent, under the name detail_crash
        // without the boss_ prefix.
        BossReporter.trackBeginKVEvent(AppGlobals.getApplication(), "detail_crash", propertiesSafeWrapper);
    }

    public static void reportCommentListSingleClick(Comment comment, String fromType) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // With a null comment, only the from type, when given, is sent; the click is still
        // reported.
        if (comment != null) {
            propertiesSafeWrapper.put("key_header_click_type", comment.getCommentType());
        }
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_list_single_click", propertiesSafeWrapper);
    }

    public static void reportCommentReplyExposure(Comment comment) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // Only the comment type is recorded; a null comment sends the exposure with no properties.
        if (comment != null) {
            propertiesSafeWrapper.put("key_header_click_type", comment.getCommentType());
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_reply_extrance_exposure", propertiesSafeWrapper);
    }

    public static void reportCommentPicSelectClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_comment_pic_select_click");
    }

    public static void reportCommentLocateClick(Context context, String action) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("action", action);
        BossReporter.trackCustomEventWithProps(context, "boss_comment_locate_click", safeWrapper);
    }

    public static void reportCommentSendClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_comment_send_btn_click");
    }

    /**
     * trackEventFrom takes the source before the event name; all five location reports share this
     * shape and differ only in the fixed event name.
     */
    public static void reportLocationBackClick(String from) {
        BossReporter.trackEventFrom(AppGlobals.getApplication(), from, "boss_location_map_activity_back_btn");
    }

    public static void reportLocationOkClick(String from) {
        BossReporter.trackEventFrom(AppGlobals.getApplication(), from, "boss_location_map_activity_ok_btn");
    }

    public static void reportLocationItemClick(String from) {
        BossReporter.trackEventFrom(AppGlobals.getApplication(), from, "boss_location_map_activity_item_click");
    }

    public static void reportLocationLoadMore(String from) {
        BossReporter.trackEventFrom(AppGlobals.getApplication(), from, "boss_location_map_activity_load_more");
    }

    public static void reportLocationFocusCenterClick(String from) {
        BossReporter.trackEventFrom(AppGlobals.getApplication(), from, "boss_location_map_activity_focus_center_btn_click");
    }

    public static void reportChatPreviewBack() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_chat_preview_back");
    }

    public static void reportChatPreviewOk() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_chat_preview_ok");
    }

    public static void reportCommentOpenDialogClick(int pagePos) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("key_page_pos", pagePos);
        // Only page position 1 adds the extra comment_page marker: pagePos 0 sends key_page_pos 0
        // alone, while pagePos 1 sends both keys.
        if (pagePos == 1) {
            propertiesSafeWrapper.put("comment_page", "comment_page");
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_open_dialog_click", propertiesSafeWrapper);
    }

    public static void reportCommentFavorClick(int pp, String atype) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("key_page_pos", pp);
        propertiesSafeWrapper.put("article_type", atype);
        // Same page-position rule as reportCommentOpenDialogClick, with article_type always
        // present, even when null.
        if (pp == 1) {
            propertiesSafeWrapper.put("comment_page", "comment_page");
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_list_click_favor_btn", propertiesSafeWrapper);
    }

    /**
     * All four values come from the caller and are stored as given, with ints boxed as Integer;
     * the event name is also the caller's.
     */
    public static void reportRoseEvent(String event, int tab, int key_is_vip, String roseType, int type) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("key_rose_tab_type", tab);
        propertiesSafeWrapper.put("key_is_vip", key_is_vip);
        propertiesSafeWrapper.put("key_rose_data_type", roseType);
        propertiesSafeWrapper.put("key_rose_cell_type", type);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), event, propertiesSafeWrapper);
    }

    public static void reportCommentPopShare(Comment comment, int pagePos, String fromType) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        // key_page_pos is written only inside the null check, so a null comment drops the page
        // position as well as the comment type.
        if (comment != null) {
            propertiesSafeWrapper.put("key_header_click_type", comment.getCommentType());
            propertiesSafeWrapper.put("key_page_pos", pagePos);
        }
        if (fromType != null) {
            propertiesSafeWrapper.put("key_header_click_from_type", fromType);
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_comment_pop_share", propertiesSafeWrapper);
    }

    public static void reportRoseRewardItemClick() {
        // Passes null instead of a property set, through trackBeginKVEvent like reportDetailCrash.
        BossReporter.trackBeginKVEvent(AppGlobals.getApplication(), "boss_rose_reward_list_item_click", null);
    }

    /**
     * The event name comes from the caller, and the three ids are stored as given.
     */
    public static void reportSpreadBusinessClick(String event, String business_id, String author_id, String spread_id) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("business_id", business_id);
        propertiesSafeWrapper.put("author_id", author_id);
        propertiesSafeWrapper.put("spread_id", spread_id);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), event, propertiesSafeWrapper);
    }

    /**
     * The from argument is used as the event name, not stored as a property.
     */
    public static void reportSpreadAccountClick(String account_id, String author_id, String spread_id, String from) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("account_id", account_id);
        propertiesSafeWrapper.put("author_id", author_id);
        propertiesSafeWrapper.put("spread_id", spread_id);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), from, propertiesSafeWrapper);
    }

    public static void reportOlinkWordClick(String content, String author_id, String spread_id, String olink_id) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("content", content);
        propertiesSafeWrapper.put("author_id", author_id);
        propertiesSafeWrapper.put("spread_id", spread_id);
        propertiesSafeWrapper.put("olink_id", olink_id);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_trade_olink_word_btn_click", propertiesSafeWrapper);
    }

    /**
     * The event name kb_my_tab lacks the boss_ prefix used by most events in this class.
     */
    public static void reportMyTabClick(String from) {
        Properties safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("from", from);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "kb_my_tab", safeWrapper);
    }

    /**
     * The channel_mine reports that follow send fixed event names with no properties, using the
     * application context.
     */
    public static void reportMineCommentClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_comment_click");
    }

    public static void reportMineWeiboClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_weibo_click");
    }

    public static void reportMineWorkAuthorClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_work_author_click");
    }

    public static void reportMineWeiboAuthorClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_weibo_author_click");
    }

    public static void reportMineCommentAuthorClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_comment_author_click");
    }

    public static void reportMineFollowClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_follow_click");
    }

    public static void reportMineFollowLogoClick() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_follow_logo_click");
    }
    public static void reportMineFollowLogoView() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_mine_follow_logo_view");
    }

    /**
     * Like the mine reports, the two mysub page reports send only a fixed event name through the
     * application context.
     */
    public static void reportMysubPenguinPage() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_mysub_penguin_page");
    }

    public static void reportMysubTopicPage() {
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_mysub_topic_page");
    }

    public static void reportMysubSubButtonClick(String from, String status){
        PropertiesSafeWrapper extProps = new PropertiesSafeWrapper();
        // Null or empty from and status values are left out rather than sent blank, so the event
        // may carry none, one or both keys.
        if (!TextUtils.isEmpty(from)) {
            extProps.put("from", from);
        }
        if (!TextUtils.isEmpty(status)) {
            extProps.put("status", status);
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_mysub_subbutton_click", extProps);
    }

    /**
     * articleType uses camel case, unlike article_type in reportCommentFavorClick, so the two
     * events store the article type under different keys.
     */
    public static void reportGuessShareChannelClick(String shareType, String articleType) {
        PropertiesSafeWrapper extProps = new PropertiesSafeWrapper();
        extProps.put("share_type", shareType);
        extProps.put("articleType", articleType);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_guess_share_channel_click", extProps);
    }
}
