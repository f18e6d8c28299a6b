/*
 * Implements IFeedsService as a facade that forwards feed, comment, detail, video, ad-report and
 * dialog requests from callers outside this module to the helpers, singletons and activities that
 * do the work. Most methods are one-line delegations. The ones with real logic pick a tab fragment
 * or channel id from string keys, build a GeneralEvent from a JSON string, route a launch Intent's
 * uri to a float detail fragment, and show a long-press action popup over a comment inside a web
 * view. The only instance state is the IFeedsCallback stored by setOnFeedsCallback and read by
 * refreshFeeds, so it must be set before refreshes can reach anyone. Several methods read or write
 * static fields on other classes, such as collapse flags, the video tab's channel and the refresh
 * helper's start flag, so their answers depend on what those classes last recorded.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.bixin.BixinTabFragment;
import com.tencent.reading.bixin.ChannelManager;
import com.tencent.reading.bixin.HeartTabHelper;
import com.tencent.reading.bixin.config.SvTabConfigHolder;
import com.tencent.reading.bixin.model.BixinChangeInfoUtils;
import com.tencent.reading.bixin.video.components.ItemExposeReporter;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.cache.RssChannelCacheProxy;
import com.tencent.reading.cache.ListItemCache;
import com.tencent.reading.channeltab.ChannelTabFragment;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.liteconfig.NotLoginRemind;
import com.tencent.reading.debug.RelateDebugInfoActivity;
import com.tencent.reading.dislike.DislikeDialog;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.favorites.miui.MiuiFavoritesHelper;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsCallback;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.live.now.NowLiveHelper;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.mediacenter.launch.UserCenterLauncher;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.CommentPopController;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.action.CommentPopupWindow;
import com.tencent.reading.module.detail.report.DetailCheckReporter;
import com.tencent.thinker.framework.base.share.item.ItemViewHolder;
import com.tencent.reading.module.detail.floatdetail.FloatFragment;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.module.home.main.HomeFragment;
import com.tencent.reading.module.home.main.headerstyle.HomeHeaderStyleManager;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.ShareEventReporter;
import com.tencent.reading.module.rad.sdk.AdSdkInitializer;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.module.webdetails.request.cache.DetailCallback;
import com.tencent.reading.module.webdetails.request.cache.FullNewsLoader;
import com.tencent.reading.mrcard.view.FullscreenMediaFocusGuidePopup;
import com.tencent.reading.mrcard.view.GuideCardHost;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.pts.config.PtsConfigHolder;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rose.RoseCommentOnLiveActivity;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.RssSearchActivity;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.ChannelSessionManager;
import com.tencent.reading.rss.channels.SearchBarCollapseHelper;
import com.tencent.reading.rss.channels.DataSupplier.SupplierPreloader;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelLoginGuideHelper;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.DailyTimelineContext;
import com.tencent.reading.rss.channels.model.ChannelItem2;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.channels.view.Dismissible;
import com.tencent.reading.rss.channels.view.SaveQrCodeDialogFragment;
import com.tencent.reading.rss.channels.view.TextSizeAdjustDialogFragment;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.rss.feedlist.viewbinder.ChannelPreloadHelper;
import com.tencent.reading.rss.location.ActionTimeRecorder;
import com.tencent.reading.rss.location.TimeType;
import com.tencent.reading.rss.special.adapter.PosterShareCard;
import com.tencent.reading.rss.special.adapter.ShareUtils;
import com.tencent.reading.rss.special3.RssSpecialListActivityV2;
import com.tencent.reading.rss.titlebar.ChannelItemPool;
import com.tencent.reading.rss.util.ChannelRecommendHelper;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.splash.ISplashProxyService;
import com.tencent.reading.subscription.UnSubscribeDialogHelper;
import com.tencent.reading.subscription.tab.MySubTabFragment;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.CommentReplyListActivity;
import com.tencent.reading.ui.CommentViewActivity;
import com.tencent.reading.ui.SupportActivity;
import com.tencent.reading.ui.view.CommentActionBar;
import com.tencent.reading.ui.view.DislikePopUpDialog;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.WebDetailView;
import com.tencent.reading.ui.view.player.AudioPlayerManager;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.video.VideoSoManager;
import com.tencent.reading.video.immersive.danmu.DanmuHelper;
import com.tencent.reading.videotab.VideoTabFragment;
import com.tencent.reading.videotab.util.VideoFontHelper;
import com.tencent.reading.viola.feeds.ViolaFeedsPreloadMgr;
import com.tencent.reading.viola.vinstance.VInstanceInitializer;
import com.tencent.reading.violatab.ViolaTabFragment;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.ConfigurationHelper;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareData;

import io.reactivex.Observable;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KBFeedsService implements IFeedsService {
    /**
     * Single listener slot. setOnFeedsCallback replaces it, and passing null clears it.
     * refreshFeeds forwards only while it is non-null, so refreshes sent before registration are
     * dropped. Nothing synchronizes access to it.
     */
    private IFeedsCallback callback = null;

    /**
     * Turns the JSON text from reporEvent into a GeneralEvent with the ad flag fixed at 1 and the
     * user agent taken from uaInfo. Returns null when fastjson cannot parse the text or the parse
     * yields null, and the caller treats that null as invalid input. Missing numeric keys read as
     * 0 through getIntValue and getLongValue, and missing string keys read as null, so a sparse
     * JSON still builds an event. The item supplies the article type and a fallback picShowType.
     */
    private GeneralEvent buildGeneralEvent(String jsonParams, String uaInfo, Item item) {
        JSONObject json = null;
        try {
            // A parse exception is swallowed on purpose, which leaves json null so the check below
            // returns null instead of throwing.
            json = JSON.parseObject(jsonParams);
        } catch (Exception e) {
        }
        if (json == null) {
            return null;
        }
        GeneralEvent.Builder builder = new GeneralEvent.Builder();
        String str = json.getString("sourcePvid");
        String strChannelid = json.getString("channelId");
        // The picShowType from the JSON wins when it is non-empty; otherwise the item's own value
        // is used. Example: JSON "3" with item "1" gives "3"; an absent or empty JSON key with
        // item "1" gives "1".
        String picShowType = item.getPicShowType();
        String picShowTypeParams = json.getString("picShowType");
        String picShowType2 = !StringUtils2.isEmpty(picShowTypeParams) ? picShowTypeParams : picShowType;
        return builder
                .setNewsId(json.getString("newsid"))
                .setContextNewsId(json.getString("contextNewsid"))
                .setPvid(json.getString("pvid"))
                .setSourcePvid(str)
                .setChannelId(StringUtils2.isEmpty(strChannelid) ? "" : strChannelid)
                .setRelativePosition(json.getString("relativePosition"))
                .setAbsolutePosition(json.getString("absolutePosition"))
                .setListIndex(json.getIntValue("listIndex"))
                .setAction(json.getIntValue("action"))
                .setOperationStatus(json.getIntValue("status"))
                .setTargetType(json.getIntValue("targetType"))
                .setItemStatus(json.getIntValue("itemStatus"))
                .setNewsDetail(json.getIntValue("isNewsDetail"))
                .setAdStr(json.getString("adStr"))
                .setBeginTime(json.getLongValue("beginTime"))
                .setEndTime(json.getLongValue("endTime"))
                .setTimeLong(json.getLongValue("timeLong"))
                .setCallerVia(json.getString("via"))
                .appendExtraData(json.getString("extraData"))
                .setAppId(json.getString("appid"))
                .setAppChannelId(json.getString("appChannelId"))
                .setUserAgent(uaInfo)
                .setAdFlag(1)
                .setArticleType(item.getArticletype())
                .setPicShowType(picShowType2)
                .setResourceId(json.getString("resourceId"))
                .appendStrategy(json.getString("strategy")).build2();
    }

    @Override
    public void addShareActionData(Item item, String channelId) {
        // Share actions are recorded through the video action reporter with the same item and
        // channel id.
        VideoActionReporter.reportAction(item, channelId);
    }

    @Override
    public boolean anyPopupShowing(Fragment fragment) {
        // Only HomeFragment tracks popups here. Any other fragment type, and null, since
        // instanceof fails on null, reports false.
        if (fragment instanceof HomeFragment) {
            return ((HomeFragment) fragment).anyPopupShowing();
        }
        return false;
    }

    @Override
    public Bundle bindIntentData(Item item, Uri param, String referType) {
        return AdIntentBuilder.buildBundle(item, param, referType);
    }

    @Override
    public void blockRefreshChannel(Fragment fragment, String channelId) {
        // Fragments other than HomeFragment are ignored, so for them the channel is never blocked.
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).blockRefreshChannel(channelId);
        }
    }

    @Override
    public void broadCastItemCommentNum(Context context, Item item, int count) {
        CommentUtils.broadcastCommentNumber(context, item, count);
    }

    @Override
    public void cacheProactively(List<PreloadItem> data) {
        PagePreloadController.getInstance().addPreloadedContent(data);
    }

    @Override
    public boolean canContinuePlay() {
        // Continuing playback is allowed exactly when the audio player manager reports itself
        // active.
        return AudioPlayerManager.getInstance().isActive();
    }

    @Override
    public boolean canDoubleClickRefresh() {
        // Double-click refresh is allowed only once the refresh helper says its quit window has
        // expired. onDoubleClickRefresh below resets the same helper's stored preferences.
        return ChannelRefreshHelper.getInstance().isDoubleClickQuitExpired();
    }

    @Override
    public boolean checkCanCollapse(Fragment fragment) {
        // Returns true only for a HomeFragment whose home manager and content manager both exist
        // and whose header host is not collapsed yet. A missing manager counts as not collapsible,
        // and any other fragment gives false.
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            // Both levels are checked before getHeaderHost is called, so a fragment whose managers
            // are not set up yet answers false instead of throwing.
            if (homeFragment.getHomeMgr() == null || homeFragment.getHomeMgr().contentManager == null) {
                return false;
            }
            boolean isHelperCollapsed = SearchBarCollapseHelper.isHelperCollapsed(homeFragment.getHomeMgr().contentManager.getHeaderHost());
            if (!isHelperCollapsed) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkLoginRemindUpdate(MainFragment fragment) {
        NotLoginRemind.getInstance().requestLoginRemind(fragment);
    }

    @Override
    public boolean checkSvTabRedDot() {
        // Needs both a heart tab and a tab config that allows the red point. The heart tab check
        // runs first and short-circuits the config lookup when there is no tab.
        return HeartTabHelper.hasHeartTab() && SvTabConfigHolder.getSvTabConfig().canShowRedPoint();
    }

    @Override
    public void cleanRssChannelCache() {
        RssChannelCacheProxy.getInstance().clear();
    }

    @Override
    public void clearListDB() {
        // Empties the cached list items. closeListDb closes the same cache, and getListDBSize
        // reads its database size.
        ListItemCache.getInstance().clearAll();
    }

    @Override
    public void closeListDb() {
        ListItemCache.getInstance().close();
    }

    @Override
    public KBGlobalVideoPlayMgr createGlobalVideoMgr(Activity context) { return new FeedVideoPlayManager(context); }

    @Override
    public void deleteAnswer(Comment item, int commentType, Activity context, String commentId) {
        // Always deletes with comment type 0 under the "qa" tag, whatever commentType is passed.
        // commentId is not forwarded.
        CommentManager.getInstance().deleteComment(item, 0, context, "qa");
    }

    @Override
    public void deleteComment(Comment comment, int commentType, Context context) {
        // Unlike deleteAnswer, the caller's comment type is passed through unchanged.
        CommentManager.getInstance().deleteComment(comment, commentType, context);
    }

    @Override
    public void dissTextSizeChangeDialog(Context context) { TextSizeAdjustDialogFragment.dismissDialog(context); }

    @Override
    public void doListRefreshReport(String namespace) {
        // Reports the "list_article" element for the given namespace with no extra payload.
        ListReporter.reportElementEvent(namespace, "list_article", null);
    }

    @Override
    public void doResetChannelSession() {
        // Clears the per-channel session counts that preloadTimelineReqParams later reads back
        // through getCount.
        ChannelSessionManager.clearCounts();
    }

    @Override
    public void downloadAndInstall() {
        // Loads the video native-library plugin through VideoSoManager. markVideoSoDelete uses the
        // same manager to delete those files.
        VideoSoManager.getInstance().loadPlugin();
    }

    @Override
    public void generateTitleLayout(Item originalItem, ItemScoreProvider provider, ChannelListener channelListener, ListTitleTextLayoutParam param, boolean filter) {
        // Single-item variant. Only this overload carries the filter flag; the list overload below
        // has none.
        TitleLayoutHelper.getInstance().generateLayout(originalItem, provider, channelListener, param, filter);
    }

    @Override
    public void generateTitleLayout(List<? extends Item> originalItems, ItemScoreProvider provider, ChannelListener channelListener, ListTitleTextLayoutParam param) {
        TitleLayoutHelper.getInstance().generateItemListLayouts(originalItems, provider, channelListener, param);
    }

    @Override
    public int getChannelBarHeight() {
        // Reads a static field on ChannelDimens, so it returns whatever value was last stored
        // there rather than measuring anything.
        return ChannelDimens.channelBarHeight;

    }

    @Override
    public int getChannelBarHeightFromVideoTab() {
        // The video tab's height comes from VideoFontHelper's default margin, not from
        // ChannelDimens.
        return VideoFontHelper.getDefaultVideoMargin();
    }

    /**
     * FacadeJsonParser maps the request tag to its result class. getJsonObject parses with the
     * same tag, so the two stay consistent.
     */
    @Override
    public Class getClass(HttpTag tag) { return FacadeJsonParser.getResultClass(tag); }

    @Override
    public String getCurrentChild(String value) {
        // Only "video" maps to the video tab's current channel. "kuaibao", null and every other
        // value fall through to the home channel id used for logging.
        if ("kuaibao".equals(value)) {
            return HomeChannelController.getChannelIdForLog();
        }
        if ("video".equals(value)) {
            return VideoTabFragment.getCurrentChlid();
        }
        return HomeChannelController.getChannelIdForLog();
    }

    @Override
    public String getDataVersion() {
        // The data version reported here is the city channel manager's city version.
        return CityChannelManager.getInstance().getCityVersion();
    }

    @Override
    public void getFullNews(Context activity, String key, String type, String intentId, String fontSize, String action, String source, PerformanceReporter.ReportType reportType, EventTracker eventTracker, DetailCallback detailCallback, int commentId, HashMap<String, String> request) {
        // Forwards every argument in order to the shared loader. preloadNews calls the same method
        // with most of these arguments left empty.
        FullNewsLoader.getInstance().getFullNewsAsync(activity, key, type, intentId, fontSize, action, source, reportType, eventTracker, detailCallback, commentId, request);
    }

    @Override
    public Class<?> getGalleryDetailActivity() { return GalleryDetailActivity.class; }

    @Override
    public boolean getIfHasErrorForWebDetailView(View view) {
        // False for any view that is not a WebDetailView, null included, before the error flag is
        // read.
        return (view instanceof WebDetailView) && ((WebDetailView) view).getIfHasError();
    }

    @Override
    public Object getJsonObject(HttpTag tag, String value) throws Exception {
        // Parse exceptions propagate to the caller as the declared throws clause allows.
        return FacadeJsonParser.parse(tag, value);
    }

    @Override
    public long getListDBSize() {
        return ListItemCache.getInstance().getDatabaseSize();
    }

    @Override
    public boolean getLocationHasNoticeFrom() {
        // True when the action time recorder has a recent record for the DAY time type.
        return ActionTimeRecorder.getInstance().hasRecentRecord(TimeType.DAY);
    }

    @Override
    public String getRadLogPath() {
        return RadLog.getLogPath();
    }

    @Override
    public Class getRoseCommentOnLiveActivity() { return RoseCommentOnLiveActivity.class; }

    @Override
    public Class<?> getRssSearchActivityClass() { return RssSearchActivity.class; }

    @Override
    public int getScreenOrientaion() {
        // Another static ChannelDimens field, returned as last stored.
        return ChannelDimens.screenOrientation;
    }

    @Override
    public SharedPreferences getSharedPreference() {
        // Returns the preferences held by DanmuHelper rather than a store of its own.
        return DanmuHelper.getDanmuPreferences();
    }

    @Override
    public SignedRequest getSimpleHtmlContent(String key, String type, String channel, String trunkChannelId, String field, String sourceType, Item listItem, String videoType, SearchStatsParams videoScreenDuration, String videoUrl) {

        // All ten arguments are forwarded in the same order to the request builder, which produces
        // the signed request.
        return NewsRequestBuilder.getInstance()
                .buildSimpleHtmlContent(key, type, channel, trunkChannelId, field, sourceType, listItem, videoType, videoScreenDuration, videoUrl);
    }

    @Override
    public GuideCardHost getSofaPopupWindow(Context activity) {
        // A new popup is created for every call, bound to the given context.
        return new FullscreenMediaFocusGuidePopup(activity);
    }

    @Override
    public ItemViewHolder getSpecialFeedsCardShareSupport() {
        return new PosterShareCard();
    }

    @Override
    public void gotoUserCenter(Context context, String uid, String extra, boolean flag, String source) {
        // create takes source before flag, then -1 as a final argument. This is a different order
        // from this method's parameters, so reordering here would swap the meanings.
        UserCenterLauncher.create(context, uid, extra, source, flag, -1).launch();
    }

    @Override
    public boolean hasDm(Item item) {
        return DanmuHelper.hasDanmu(item);
    }

    @Override
    public void hasDoLogout(boolean b) {
        // Sets the login remind singleton's suppressed flag directly to the given value; true
        // records that a logout happened.
        NotLoginRemind.getInstance().suppressed = b;
    }

    @Override
    public void initAdSdk() {
        AdSdkInitializer.initialize();
    }

    @Override
    public void initPts(Context context) {
        // Initializes the config holder singleton with the given context.
        PtsConfigHolder.INSTANCE.init(context);
    }
    @Override
    public void initSubCityManager() {
        // The instance is requested only so that it gets created; the return value is discarded.
        CityChannelManager.getInstance();
    }

    /**
     * Starts the instance initializer first and then initializes the feeds preload manager, in
     * that order, on the calling thread.
     */
    @Override
    public void initViolaInstance() { VInstanceInitializer.INSTANCE.start(); ViolaFeedsPreloadMgr.INSTANCE.init(); }

    @Override
    public boolean isAbsDetailActivity(Context context) {
        return context instanceof AbsDetailActivity;
    }

    @Override
    public boolean isCollapsed(String id) {
        // Looks up the collapse state recorded for the given id. isCollapsedSearchChannelBar
        // instead returns a single static pending flag.
        return SearchBarCollapseHelper.isCollapsed(id);
    }

    @Override
    public boolean isCollapsedSearchChannelBar() {
        return SearchBarCollapseHelper.statusBarDarkPending;
    }

    @Override
    public boolean isCommentReplyListActivity(Context activity) {
        return activity instanceof CommentReplyListActivity;
    }

    @Override
    public boolean isDetailActivity(Activity activity) {
        return activity instanceof AbsDetailActivity;
    }

    @Override
    public boolean isFilterSchema(String schema) {
        return UrlFilter.getInstance().isFilterSchema(schema);
    }

    @Override
    public String isHideHeaderBgWhenCollapse() {
        // Returns the header style manager's hideSearchBgPic string as stored, not a boolean.
        return HomeHeaderStyleManager.hideSearchBgPic;
    }

    @Override
    public boolean isHomeFragment(Fragment fragment) {
        return fragment instanceof HomeFragment;
    }

    @Override
    public boolean isHomeInFront() {
        // The home screen counts as in front exactly when HomeChannelController reports itself
        // resumed.
        return HomeChannelController.isResumed();
    }

    @Override
    public boolean isHotChannelStatusWhite() {
        // White status means the channel manager is on its default channel.
        return ChannelManager.getInstance().isDefaultChannel();
    }

    @Override
    public boolean isLivePage(Context context) {
        return ChannelRssUtils.isLiveContext(context);
    }

    @Override
    public boolean isMediaHeartCenterActivity(Context activity) {
        return activity instanceof MediaHeartCenterActivity;
    }

    @Override
    public boolean isMediaOrUserCenterActivity(Context context) {
        // The page checks here use MediaCenterManager's context tests, while the others above and
        // below use instanceof on activity classes.
        return MediaCenterManager.isPersonCenter(context);
    }

    @Override
    public boolean isMyComment(Comment comment) {
        // Same pooled-comment test that showCommentBar uses to decide whether to offer the delete
        // button.
        return CommentUtils.isPooledComment(comment);
    }

    @Override
    public boolean isShortVideoPage(Context context) {
        return MediaCenterManager.isShortVideoDetail(context);
    }

    @Override
    public boolean isSpecialPage(Context context) {
        return context instanceof RssSpecialListActivityV2;
    }

    @Override
    public String isStatusBarBlack() {
        // Returns the header's top wording color string unchanged.
        return HomeHeaderStyleManager.topWordingColor;
    }

    @Override
    public boolean isVideoTabShowingImmerseMode() {
        // Reads a static flag on VideoTabFragment that the video tab keeps up to date.
        return VideoTabFragment.sIsShowingImmerseMode;
    }

    @Override
    public boolean isWeblogPage(Context context) {
        return MediaCenterManager.isWeiboDetailPage2(context);
    }

    @Override
    public WebView makeNewsWebView(Context context) {
        // A new NewsWebView is built per call; the caller owns it.
        return new NewsWebView(context);
    }

    @Override
    public void markVideoSoDelete() {
        VideoSoManager.getInstance().deleteSoFiles();
    }

    @Override
    public boolean needShowChannelGuideBlockAddBtn(ChannelItem2 channelItem2) {
        // The argument is cast to Channel, so the caller must pass a Channel instance or a
        // ClassCastException is thrown.
        return ChannelRecommendHelper.isIntelligentChannel((Channel) channelItem2);
    }

    @Override
    public void nowLivePreload() {
        // Resets the live helper's state.
        NowLiveHelper.reset();
    }

    @Override
    public MainFragment obtainFragment(String channelId) {
        // Each call returns a new fragment. Exact ids are checked first: "kuaibao" home, "video"
        // video tab, "follow" subscriptions, "heart" heart tab and "channel" channel tab.
        if ("kuaibao".equals(channelId)) {
            return new HomeFragment();
        }
        if ("video".equals(channelId)) {
            return new VideoTabFragment();
        }
        if ("follow".equals(channelId)) {
            return new MySubTabFragment();
        }
        if ("heart".equals(channelId)) {
            return new BixinTabFragment();
        }
        if ("channel".equals(channelId)) {
            return new ChannelTabFragment();
        }
        // Any id starting with "viola", for example "viola_news", gets a ViolaTabFragment. Null,
        // empty and unknown ids fall back to a new HomeFragment.
        if (!TextUtils.isEmpty(channelId) && channelId.startsWith("viola")) {
            return new ViolaTabFragment();
        }
        return new HomeFragment();
    }

    @Override
    public void onComplainReportSuccess(org.json.JSONObject jSONObject) {
        // The org.json object is passed straight to the report navigator's notification handler.
        ReportNavigator.handleNotification(jSONObject);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ConfigurationHelper.handleConfigChange(configuration);
    }

    @Override
    public void onDoubleClickRefresh() {
        // Resets the refresh helper's stored preferences, which feed the expiry check in
        // canDoubleClickRefresh.
        ChannelRefreshHelper.getInstance().resetSharedPrefs();
    }

    @Override
    public void onLoginSuccess() {
        // A successful login clears all stored login-guide state for channels.
        ChannelLoginGuideHelper.clearAll();
    }

    @Override
    public void onRemoteConfigUpdate() {
        // A remote config update makes the collapse helper push its current states to listeners.
        SearchBarCollapseHelper.notifyCollapseStates();
    }

    @Override
    public void openGuestPage(Comment item, Context context) {

    }

    @Override
    public void openRelateDebugPage(Context activity, Item selectItem, ArrayList<Item> list, String webUrl) {
        // Starts the debug activity with the selected item under "com.tencent.reading.detail", the
        // list under "linkList" and the url under "debugInfo". The list is an ArrayList because
        // putParcelableArrayList requires one.
        Intent intent = new Intent();
        intent.setClass(activity, RelateDebugInfoActivity.class);
        Bundle bItems = new Bundle();
        bItems.putParcelable("com.tencent.reading.detail", selectItem);
        bItems.putParcelableArrayList("linkList", list);
        bItems.putString("debugInfo", webUrl);
        intent.putExtras(bItems);
        activity.startActivity(intent);
    }

    @Override
    public void preloadChannelItemView(Context activity) {
        // Preloading goes through the shared item pool; the context argument is not passed to it.
        ChannelItemPool.getInstance().preload();
    }

    @Override
    public void preloadNews(Context key, String type, String inputStr, String context) {
        // Reuses the full-news loader with fontSize, action, source and eventTracker set to null,
        // commentId 0 and no extra request map. The callbacks all do nothing, so this call is made
        // only for the loader's own handling of the request.
        FullNewsLoader.getInstance().getFullNewsAsync(key, type, inputStr, context, null, null, null, PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST, null, new DetailCallback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onSuccess(FullNewsDetail param) {
            }

            @Override
            public void onError(Throwable param, String msg) {
            }
        }, 0, null);
    }

    @Override
    public void preloadTimeline(Context context) {
        // The daily timeline supplier is preloaded first, then the channel preload helper runs
        // with the same context.
        SupplierPreloader.getInstance().preload(DailyTimelineContext.createDailyTimeline(context));
        ChannelPreloadHelper.preloadChannels(context);
    }


    @Override
    public void preloadTimelineReqParams() {
        // Every result in this method is discarded. The calls matter only for what they do when
        // they run, such as creating singletons or reading stored preferences, ahead of the daily
        // timeline request. The id "daily_timeline" must match the channel id used elsewhere for
        // that timeline's session and timing data.
        NewsRemoteConfigHelper.getInstance().getRemoteConfig().enableTimelineDataPreloadWhenStart();
        ConfigPrefs.getRecommendLastTime("daily_timeline");
        ConfigPrefs.isFirstListRequestNewInstall();
        ConfigPrefs.getLastPushBoxTime();
        ConfigPrefs.getLastTurnOffPushTime();
        // The push service is looked up by interface through AppManifest, so this only needs an
        // implementation registered there.
        AppManifest.getInstance().queryService(IPushService.class).isAllowNotify();
        LoginPopManager.reset();
        ChannelSessionManager.loadSessionId("daily_timeline");
        ChannelSessionManager.getCount("daily_timeline");
        ConfigPrefs.getOldAdcode();
        NewsReadPrefs.initPrefs();
        ChannelDimens.getScaledTitleTextSize();
        SettingInfo.getInstance().isIfAutoLoadMore();
        LuaController.getInstance().getConfig();
        ReportManager.getInstance().getExecutor();
        FeedStyleRegistry.getInstance();
        ChannelSizeCache.getInstance().getSizes("common");
        ChannelSizeCache.getInstance().getSizes("function_bar");
    }

    @Override
    public void refreshFeeds(String str) {
        if (null != callback) {
            // Hands the refresh string to the registered callback's onRefesh, spelled that way in
            // the interface.
            callback.onRefesh(str);
        }
    }

    /**
     * registeCommentCallback and removeCommentCallback add and remove listeners on the comment
     * manager singleton. A listener stays registered until the same instance is passed to
     * removeCommentCallback.
     */
    @Override
    public void registeCommentCallback(CommentCallback commentCallback) { CommentManager.getInstance().addListener(commentCallback); }

    @Override
    public boolean remoteEnable() {
        // Remote enable checks DanmuHelper.isDanmuEnabled, while spEnableDanmu below checks
        // isDanmuOpen; the two are separate answers.
        return DanmuHelper.isDanmuEnabled();
    }

    @Override
    public void removeCommentCallback(CommentCallback commentCallback) { CommentManager.getInstance().removeListener(commentCallback); }

    @Override
    public void reporEvent(String jsonParams, String uaInfo, Item item) {
        // Builds the event and reports it directly. Invalid JSON is logged at info level and
        // dropped; valid JSON is logged at error level before reporting.
        try {
            GeneralEvent generaEV = buildGeneralEvent(jsonParams, uaInfo, item);
            if (null == generaEV) {
                RadLog.logInfo("RAD", "jsbrige report json invalid!! json :" + jsonParams);
                return;
            }
            RadLog.logError("RAD", "jsbrige report json : " + jsonParams);
            ReportManager.getInstance().reportEventDirect(generaEV);
        } catch (Exception e) {
            // Any exception from building or reporting ends here. The isDebuggable result is
            // discarded, so nothing is rethrown or logged.
            DeviceUtils2.isDebuggable();
        }
    }

    @Override
    public void reportFavorClick(Item item, String channelId) {
        // Favorite clicks are reported as item events through ShareEventReporter.
        ShareEventReporter.reportItemEvent(item, channelId);
    }

    @Override
    public void reportItemActualExpose(String listType, Item item) {
        // Exposure is reported with the list type first, then the item.
        ItemExposeReporter.reportExposure(listType, item);
    }

    @Override
    public void reportListRefresh(String channelId, boolean key) {
        // Maps the tab id to a report type: "kuaibao" gives "2" when key is true and "1"
        // otherwise, "video" gives "3", "follow" gives "4". Any other id returns without
        // reporting. equals is called on channelId, so it must not be null.
        String type = null;
        if (channelId.equals("kuaibao")) {
            type = key ? "2" : "1";
        } else {
            if (channelId.equals("video")) {
                type = "3";
            } else if (channelId.equals("follow")) {
                type = "4";
            } else {
                return;
            }
        }
        ListReporter.reportListRefresh(type, null);
    }

    @Override
    public void reportNormalFailEvent(String type, String id, String failInfo, long responseTime, int errCode, Object extraInfo) {
        // A null failInfo is turned into an empty string before reporting; the other values pass
        // unchanged.
        DetailCheckReporter.INSTANCE.reportCheckFail(type, id, StringUtils2.nullToEmpty(failInfo), responseTime, errCode, extraInfo);
    }

    @Override
    public void reportNormalStartEvent(String type, String id) {
        // Start, fail and success reports go to the same DetailCheckReporter instance and are
        // keyed by the same type and id pair.
        DetailCheckReporter.INSTANCE.reportCheckStart(type, id);
    }

    @Override
    public void reportNormalSuccessEvent(String type, String id, long responseTime, int responseCode, long dataCount, Object successInfo) {
        DetailCheckReporter.INSTANCE.reportCheckSuccess(type, id, responseTime, responseCode, dataCount, successInfo);
    }

    @Override
    public void reportShareClick(ShareData shareData) {
        ShareEventReporter.reportShareData(shareData);
    }

    /**
     * Returns the Observable built by ShareUtils unchanged.
     */
    @Override
    public Observable<String> saveScreenShotBitmapToFile(ViewGroup viewGroup) { return ShareUtils.saveScreenshot(viewGroup); }

    @Override
    public boolean selectChannel(String id, boolean isSuccess) {
        // Selection success is decided by ChannelRecommendHelper from the id and the caller's
        // flag.
        return ChannelRecommendHelper.isSelectionSuccessful(id, isSuccess);
    }

    @Override
    public void sendBroadCastToMIUI(Item content) {
        // Forwards the item to the favorites helper singleton.
        MiuiFavoritesHelper.getInstance().sendToMiui(content);
    }

    @Override
    public void sendNewsDeletionEvent(Item item) {
        // The deletion event is created with ReportNavigator as its source class and code 3. Its
        // channelId field is filled with the item's id, and deleteFlag is set before posting on
        // the shared EventBus.
        NewsDeletionEvent event = new NewsDeletionEvent(ReportNavigator.class, 3);
        event.channelId = item.getId();
        event.deleteFlag = true;
        EventBus.getInstance().post(event);
    }

    @Override
    public void setCurrentTab(int tabType) {
        // Tab type 1 copies the video tab's current channel, except that "kb_video_news" returns
        // early and leaves the stored real channel id unchanged. Every other tab type stores an
        // empty string.
        String channelId = null;
        if (tabType == 1) {
            if (TextUtils.equals(VideoTabFragment.sCurrentChannelId, "kb_video_news")) {
                return;
            }
            channelId = VideoTabFragment.sCurrentChannelId;
        } else {
            channelId = "";
        }
        VideoPageState.setRealChannelId(channelId);
    }


    @Override
    public void setEnableDanmu(int type) {
        // The int is passed straight to DanmuHelper as the switch value.
        DanmuHelper.setDanmuSwitch(type);
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // Full screen pauses feed autoplay, and leaving it resumes, through a static setter shared
        // by every FeedVideoPlayManager.
        FeedVideoPlayManager.setAutoPlayPaused(isFullScreen);
    }

    @Override
    public void setOnFeedsCallback(IFeedsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setRefreshExtraParams(String tagType, String tagValue) {
        // The tag is stored before force refresh is enabled, so the next forced refresh sees it.
        // The map belongs to the refresh helper singleton and is shared by all callers.
        ChannelRefreshHelper.getInstance().tagMap.put(tagType, tagValue);
        ChannelRefreshHelper.getInstance().enableForceRefresh();
    }

    @Override
    public Fragment showBusinessViewIfNeed(Intent intent, boolean isGlobalConfigOpen, boolean useSplashConfig, boolean allowThirdLaunch, FragmentManager manager, Window window) {
        // Handles a launch intent's uri. A viola_id may trigger the business view, a float or
        // layer style opens the float detail fragment, and when splash config is in use any other
        // uri removes the fragment in the message container. Returns the float fragment when one
        // is shown and null otherwise.
        Fragment fragment = null;
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            LogUtils2.logWarn("FloatFragment","Jump uri = "+uri.toString());
            // kd_content_id and float_url identify the content; insert_style chooses whether the
            // float fragment is used.
            String jumpId = uri.getQueryParameter("kd_content_id");
            String floatStyle = uri.getQueryParameter("insert_style");
            String floatUrl = uri.getQueryParameter("float_url");
            if (!TextUtils.isEmpty(floatUrl)) {
                // The single-argument decode uses the platform's default charset, and a url with
                // malformed percent escapes is kept as given.
                try {
                    floatUrl = URLDecoder.decode(floatUrl);
                } catch (IllegalArgumentException e) {
                }
            }
            // True only when both the content id and the float url are empty. For example, a uri
            // carrying only float_url gives false and can still open the float fragment.
            boolean isJumpContentEmpty = TextUtils.isEmpty(jumpId) && TextUtils.isEmpty(floatUrl);
            // The viola branch does not return, so the same uri can go on to open the float
            // fragment as well.
            if (allowThirdLaunch) {
                String violaId = uri.getQueryParameter("viola_id");
                if (!TextUtils.isEmpty(violaId)) {
                    AppManifest.getInstance().queryService(IRmpService.class).doShowBusinessView(
                        window.getContext(), intent, SceneInfo.createDefault());
                }
            }
            // Opens the float fragment only when global config is off, there is content to show,
            // and insert_style is exactly "layer_detail" or "float_detail". Example:
            // insert_style=float_detail&kd_content_id=123 with isGlobalConfigOpen false takes this
            // branch.
            if (!isGlobalConfigOpen && !isJumpContentEmpty && ("layer_detail".equals(floatStyle) || "float_detail".equals(floatStyle))) {
                String iconFrom = uri.getQueryParameter("from");
                String transpIcon = uri.getQueryParameter("backtl_icon");
                Bundle bundle = new Bundle();
                bundle.putString("kd_content_id", jumpId);
                bundle.putString("from", iconFrom);
                bundle.putParcelable("uri", uri);
                bundle.putString("backtl_icon", transpIcon);
                bundle.putString("float_url", floatUrl);
                // The splash float view is asked to hide before the fragment appears in the same
                // window.
                AppManifest.getInstance().queryService(ISplashProxyService.class).tryHideFloatViewIfNeed(window);
                // An existing FloatFragment in the container is reused through show(bundle).
                // Otherwise a new one gets the bundle as arguments and is added with the tag
                // "FloatFragment".
                Fragment fragmentNews = manager.findFragmentById(R.id.fragment_message);
                if (fragmentNews instanceof FloatFragment) {
                    ((FloatFragment) fragmentNews).show(bundle);
                } else {
                    fragmentNews = new FloatFragment();
                    fragmentNews.setArguments(bundle);
                    FragmentUtils.addFragment(manager, fragmentNews, R.id.fragment_message, "FloatFragment");
                }
                return fragmentNews;
            }
            // Reached for any uri that did not open the float fragment. With splash config in use,
            // whatever fragment sits in the message container is removed.
            if (useSplashConfig) {
                Fragment fragmentNews = manager.findFragmentById(R.id.fragment_message);
                if (null != fragmentNews) {
                    LogUtils2.logWarn("FloatFragment","remove cause other scheme. url = "+uri.toString());
                    FragmentUtils.removeFragment(manager, fragmentNews);
                }
            }
        }
        // Still null when the intent or its uri is missing or when the float branch was not taken.
        return fragment;
    }

    @Override
    public void showCommentBar(final Context context, final CommentBarCallback commentBarCallback, final CommentPopController popController, final WebView webView, final Item item, final String listKey, final int commentType) {
        // Shows the long-press action bar for a comment in a web page. The target comment and its
        // reply chain are read from the callback's attribute map under listKey, and the chosen
        // action runs when the popup is dismissed.
        if (commentBarCallback == null) {
            return;
        }
        // A popup already on screen blocks a second one. The check is repeated inside the posted
        // runnable because the state can change before it runs.
        if (commentBarCallback.getPopCommentWindow() != null && commentBarCallback.getPopCommentWindow().isShowing()) {
            return;
        }
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bails out while the view pager scrolls, for an empty listKey, or when the web
                // view is not showing. listKey must be non-null, since equals is called on it.
                if (commentBarCallback.getIsViewPagerScroll() || listKey.equals("") || !commentBarCallback.isWebViewShowIng()) {
                    return;
                }
                if (commentBarCallback.getPopCommentWindow() != null && commentBarCallback.getPopCommentWindow().isShowing()) {
                    return;
                }
                final HashMap<String, Object> attr = commentBarCallback.getAttribute();
                if (attr == null) {
                    return;
                }
                // The attribute value under listKey is cast to a comment list without a type
                // check; a missing key gives null and nothing is shown.
                final List<Comment> hotComments = (List<Comment>) attr.get(listKey);
                if (hotComments != null) {
                    int endIndex = hotComments.size();
                    Comment targetComment = null;
                    // Comment types 0 and 2 target the last comment in the list, and any other
                    // type targets the first. Example: with [A, B, C], type 0 picks C and type 1
                    // picks A.
                    if (commentType != 0 && commentType != 2) {
                        targetComment = hotComments.get(0);
                    } else {
                        targetComment = hotComments.get(endIndex - 1);
                    }

                    if (targetComment != null) {
                        final Comment comment = targetComment;
                        try {
                            // The long-click flag stays set until the dismiss listener clears it.
                            commentBarCallback.setIsLongClick(true);
                            final CommentActionBar commentBar = new CommentActionBar(context);
                            commentBar.setmActionBarCallBack(popController);

                            ArrayList<String> mNaviList = new ArrayList<String>();
                            ArrayList<Integer> mActionIdList = new ArrayList<Integer>();
                            // Labels and action ids are added in pairs, so index i of both lists
                            // describes the same button. Delete (11) appears only for the user's
                            // own pooled comment.
                            boolean isMyComment = CommentUtils.isPooledComment(comment);
                            if (isMyComment) {
                                mNaviList.add("删除");
                                mActionIdList.add(11);
                            }

                            // Reply (4) is hidden for comments whose reply id starts with
                            // "request_publish". The reply id must be non-null.
                            if (!comment.getReplyId().startsWith("request_publish")) {
                                mNaviList.add("回复");
                                mActionIdList.add(4);
                            }

                            if (com.tencent.reading.module.comment.CommentUtils.isShareEnabled(comment)) {
                                mNaviList.add("分享");
                                mActionIdList.add(9);
                            }

                            // Copy (7) is always offered.
                            mNaviList.add("复制");
                            mActionIdList.add(7);

                            // Report (5) is offered only when the list's last comment is not type
                            // 8, the target is not type 2, it is not the user's own comment, and
                            // the ad reporter allows reporting it.
                            if (hotComments.get(hotComments.size() - 1).getCommentType() != 8 && comment.getCommentType() != 2 && !isMyComment) {
                                if (AdEventReporter.isCommentReportable(comment)) {
                                    mNaviList.add("举报");
                                    mActionIdList.add(5);
                                }
                            }

                            // The boxed ids are copied into an int array in the same order as the
                            // labels for setButtons.
                            int[] actionIds = new int[mActionIdList.size()];
                            for (int i = 0; i < mActionIdList.size(); i++) {
                                actionIds[i] = mActionIdList.get(i);
                            }

                            commentBar.setButtons(mNaviList.toArray(new String[0]), actionIds);
                            StringBuilder replyCommentBuf = new StringBuilder();
                            // For type 0 the copy text also carries every earlier comment in the
                            // chain. The loop stops before the last index because the last comment
                            // is the target itself.
                            if (commentType == 0) {
                                Comment replyComment = null;
                                for (int i = 0; i < endIndex - 1; i++) {
                                    replyComment = hotComments.get(i);
                                    replyCommentBuf
                                            .append(" ||" + CommentUtils.getDisplayName(replyComment) + "：");
                                    replyCommentBuf.append(replyComment.getReplyContent());
                                }
                            }

                            // Example: chain [A, B, C] with type 0 gives C's content + "
                            // ||nameA：contentA ||nameB：contentB"; other types give only the
                            // target's content.
                            final String cpStr = comment.getReplyContent() + replyCommentBuf.toString();
                            // Measures with the screen's short side as the most width and no
                            // height limit, so the measured width is known before the popup is
                            // placed.
                            commentBar.measure(
                                    View.MeasureSpec.makeMeasureSpec(
                                            DeviceUtils2.getScreenShortSide(),
                                            View.MeasureSpec.AT_MOST),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            int screenW = commentBar.getMeasuredWidth();
                            CommentPopupWindow commentPopWindow = new CommentPopupWindow(commentBar,
                                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            commentBarCallback.setPopCommentWindow(commentPopWindow);
                            // Centers the bar horizontally on the short side. Example: short side
                            // 1080 and measured width 600 give x = 540 - 300 = 240.
                            int x = DeviceUtils2.getScreenShortSide() / 2 - screenW / 2;

                            // Places the bar 50dp above the title bar's bottom edge, shifted by
                            // the callback's current scrollY.
                            int y = DeviceUtils2.dipToPx(0) + commentBarCallback.getTitleBar().getHeight() - DeviceUtils2.dipToPx(50) - commentBarCallback.getScrollY();

                            // The popup is shown in the web view's window, positioned from the
                            // top-left with no gravity applied.
                            commentPopWindow.showAtLocation(webView, Gravity.NO_GRAVITY, x, y);

                            commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Acts on the option type stored on the callback when the
                                    // popup closes. Each case resets it to 0 first, so a later
                                    // dismiss does not repeat the action.
                                    switch (commentBarCallback.getPopCommentWindowOptType()) {
                                        case 1:
                                            commentBarCallback.setPopCommentWindowOptType(0);
                                            // Copies the prepared text, including any reply chain,
                                            // to the clipboard and shows the success toast.
                                            final ClipboardManager cmb = (ClipboardManager) context
                                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setText(cpStr);
                                            Toast.makeText(
                                                    context,
                                                    context.getResources().getString(R.string.copy_success_text),
                                                    Toast.LENGTH_SHORT).show();
                                            break;
                                        case 5:
                                            commentBarCallback.setPopCommentWindowOptType(0);
                                            // Deletion goes back through the IFeedsService found
                                            // in AppManifest, with comment type 0.
                                            AppManifest.getInstance().queryService(IFeedsService.class).deleteComment(comment, 0, context);
                                            break;
                                        case 4:
                                            commentBarCallback.setPopCommentWindowOptType(0);
                                            // The share task receives the whole chain as an array
                                            // together with the article item.
                                            new CommentOperator.ShareTask(context, hotComments.toArray(new Comment[0]), item, 0).execute();
                                            break;
                                        case 2:
                                            commentBarCallback.setPopCommentWindowOptType(0);
                                            Intent intent = new Intent();
                                            if (item != null) {
                                                intent.putExtra("com.tencent.reading.write", (Parcelable) item);
                                                // The channel extra is added only when the item's
                                                // channel id is non-empty; getChlid must not return
                                                // null.
                                                if (item.getChlid().length() > 0) {
                                                    intent.putExtra("com.tencent.reading.write.channel",
                                                            item.getChlid());
                                                }
                                            }

                                            if (comment != null) {
                                                intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
                                            }

                                            // Opens the publish dialog with the item and the
                                            // comment as extras, whichever of them are present.
                                            PublishDialogFragment.open(context, intent.getExtras());

                                            break;
                                        case 3:
                                            commentBarCallback.setPopCommentWindowOptType(0);
                                            // Ids default to empty strings when the comment or
                                            // item is missing; the report page opens only after
                                            // login.
                                            String commentId = "";
                                            if (comment != null) {
                                                commentId = comment.getReplyId();
                                            }

                                            String articleId = "";
                                            if (item != null) {
                                                articleId = item.getCommentid();
                                            }

                                            ReportNavigator.openCommentWebAfterLogin(context, articleId, commentId);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Runs after every option, including the default case, so the
                                    // long-click state never outlives the popup.
                                    commentBarCallback.setIsLongClick(false);
                                    // Posted rather than run inline, so the script that clears the
                                    // page's selection runs after the dismiss handling returns.
                                    MainThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl("javascript:commentController.clearWeiboSelected()");
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while building or showing the bar is printed, and no
                            // popup is shown.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showDislikeDialog(Context context, int x, int y, boolean param, boolean resetVideo, Item item) {
        // Touch variant: positions the dialog at the given coordinates with source type 0 and list
        // type 42, passing the caller's feedback and reset-video flags.
        new DislikeDialog(context).setItem(item).setTouchX(x).setTouchY(y).setSourceType(0).setListType(42).setShowFeedback(param).setResetVideo(resetVideo).show();
    }

    @Override
    public void showDislikeDialog(Context context, Item item, boolean param, int position, View view, String LOG_TAG) {
        // Anchor variant: always hides feedback and anchors the dialog to the given view with the
        // position and log tag; the boolean argument is not read.
        new DislikeDialog(context).setItem(item).setShowFeedback(false).setPosition(position).setAnchorView(view).setFrom(LOG_TAG).show();
    }

    @Override
    public void showDislikePopUpDialog(Context context, int sourceType, Item item, SimpleNewsDetail detail, String from) {
        new DislikePopUpDialog(context, sourceType, item, detail, from).show();
    }

    @Override
    public void showLogoutDialog(Activity curActivity) {
        // Logout confirmation is delegated to the privacy controller singleton with the current
        // activity.
        PersonalPrivacyController.Companion.getInstance().confirmLogout(curActivity);
    }

    @Override
    public void showPublishDialog(Context context, Bundle bundle) {
        // Same entry point that the comment bar's reply option uses.
        PublishDialogFragment.open(context, bundle);
    }

    @Override
    public void showSaveQrCodeDialog(Context context, Item item) {
        SaveQrCodeDialogFragment.show(context, item);
    }

    @Override
    public void showTextSizeChangeDialog(Context context, Bundle bundle, Dismissible callback) {
        // Plain variant; the other overload shows the guide form through showWithGuide.
        // dissTextSizeChangeDialog dismisses either one for a context.
        TextSizeAdjustDialogFragment.show(context, bundle, callback);
    }

    @Override
    public void showTextSizeChangeDialog(Context context, Dismissible callback, boolean param) {
        TextSizeAdjustDialogFragment.showWithGuide(context, callback, param);
    }

    @Override
    public boolean spEnableDanmu() { return DanmuHelper.isDanmuOpen(); }

    @Override
    public void startArticleReportForDetail(Context context, Item item, ShareData shareData, int position, View view, boolean param, String logTag) {
        // Every argument goes straight to the report navigator's dialog.
        ReportNavigator.showReportDialog(context, item, shareData, position, view, param, logTag);
    }

    @Override
    public void startChannelPreViewActivity(Context context, String channelName, String channelId) { ChannelPreViewActivity.startActivity(context, channelName, channelId); }

    @Override
    public void startCommentReplyListActivity(Context context, Item item, Comment comment) {
        // Passes the article id, comment id, share title, the item and the comment under the keys
        // the reply list activity reads.
        Intent intent = new Intent();
        intent.setClass(context, CommentReplyListActivity.class);
        intent.putExtra("article_id", item.getId());
        intent.putExtra("comment_id", item.getCommentid());
        intent.putExtra("comment_share_title", item.commentShareTitle);
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("comment_key", (Parcelable) comment);
        context.startActivity(intent);
    }

    @Override
    public void startCommentViewActivity(Context context, Item item, String url) {
        CommentViewActivity.start(context, item, url);
    }

    @Override
    public void startDetailPageDataRequest(String url, Item targetItem, String channelId, String itemPosition, String itemClazz, boolean param, boolean extraParam, SearchStatsParams id) {
        // Delegates to the global page manager singleton, which handles the detail page request.
        GlobalPageManager.getInstance().openPage(url, targetItem, channelId, itemPosition, itemClazz, param, extraParam, id);
    }

    @Override
    public void startMediaCenter(Context context, RssCatListItem curItem, String mediaAccountId) {
        MediaCenterManager.startMediaCenter(context, curItem, mediaAccountId);
    }

    /**
     * The media report page opens through the navigator only after login.
     */
    @Override
    public void startMediaReportActivity(Context context, String id, String type) { ReportNavigator.openChannelWebAfterLogin(context, id, type); }

    @Override
    public void startRadDetailConfig(Item item, Uri uri, String refer) {
        // Builds the detail intent with the application context and a null second argument from
        // the uri and refer. The item argument is not passed on.
        AdIntentBuilder.createDetailIntent(AppGlobals.getApplication(), null, uri, refer).launch();
    }

    @Override
    public void startSupportActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SupportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void tryDissmissDialog() {
        // Cancels any dialog held by the unsubscribe dialog helper.
        UnSubscribeDialogHelper.getInstance().cancelDialog();
    }

    @Override
    public boolean tryShowFullScreenSurprise() {
        // One-shot: the first call after appStarted was set returns true and clears it, so later
        // calls return false until something sets the flag again.
        if (ChannelRefreshHelper.getInstance().appStarted) {
            ChannelRefreshHelper.getInstance().appStarted = false;
            return true;
        }
        return false;
    }

    @Override
    public void upComment(String keyID, String commentID, String url) {
        // The key id, comment id and url are passed to the comment manager in that order.
        CommentManager.getInstance().upComment(keyID, commentID, url);
    }

    /**
     * Merges the change info into the given item.
     */
    @Override
    public void wrapperItem(Item item, RssChangeInfo info) { BixinChangeInfoUtils.mergeItemInfo(item, info); }
}
