/*
 * Declares the feeds service contract as constants and abstract methods with no behaviour of their
 * own; every result comes from whichever implementation is bound. The signatures cover preference
 * and config access, reporting, channel and list state, and comment, dislike and text-size
 * dialogs. They also cover activity launching, page-type checks, and detail or timeline
 * preloading. Most methods take a Context, Activity, Fragment or Item from the caller, and several
 * names are overloaded with different parameter lists.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.boss.report.BossReport;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kkcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.CommentBarConfig;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.webdetails.fullnews.callback.FullNewsCallback;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.mrcard.view.SofaPopupWindow;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.ChannelTitleHelper;
import com.tencent.reading.rss.channels.model.ChannelItem;
import com.tencent.reading.rss.channels.util.ChannelItemHelper;
import com.tencent.reading.rss.channels.view.TextSizeChangeListener;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;
import com.tencent.renews.network.http.base.HttpTask;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.framework.base.share.ShareData;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 基础业务扮演Facade，用于对外接口的提供。
 */
@Service
public interface IFeedsService {

    /**来源：详情页底部*/
    String FROM_DETAIL_BOTTOM = "detail_bottom";

    /**
     * Pts事件ID
     * */
    String PTS_EVENT_ID = "pts_event";

    /**
     * 安装上报来源：系统广播
     * */
    String INSTALL_REPORT_SOURCE_SYS_BRCST = "";

    /**
     * 安装上报来源：启动
     * */
    String INSTALL_REPORT_SOURCE_STARTUP = "&IASC=1";

    /**
     * 安装上报来源：UI检查状态
     * */
    String INSTALL_REPORT_SOURCE_UI_CHECK_STATE = "&ISTC=1";

    /**
     * 安装上报来源：主动扫描
     * */
    String INSTALL_REPORT_SOURCE_POSITIVE_SCAN = "&IRGC=1";

    /**
     * 获取缓存的配置变量
     * */
    SharedPreferences getSharedPreference();

    /**
     * 初始化子城市管理器
     * */
    void initSubCityManager();

    /**
     * Returns a Class object rather than an instance, so a caller can build an Intent for that
     * screen without naming the activity type itself.
     */
    Class<?> getRssSearchActivityClass();

    void setCurrentTab(int currentTab);

    boolean remoteEnable();

    /**
     * 是否可以继续播放
     * */
    boolean canContinuePlay();

    /**
     * 初始化Viola实例
     * */
    void initViolaInstance();

    /**
     * Receives an already parsed org.json JSONObject, so turning a response body into JSON is the
     * caller's job.
     */
    void onComplainReportSuccess(JSONObject jsonObj);

    /**
     * 标记视频so待删除
     * */
    void markVideoSoDelete();

    /**
     * Takes an int while spEnableDanmu returns a boolean, so the value set here and the value read
     * back there use different types.
     */
    void setEnableDanmu(int enableDanmuFromMainSwitch);

    WebView makeNewsWebView(Context context);

    /**
     * A final modifier on an interface parameter binds no implementation; it only matters inside a
     * method body, so the final parameters in this interface set no rule.
     */
    void startSupportActivity(final Context context);

    boolean getLocationHasNoticeFrom();

    void nowLivePreload();

    void upComment(String channelId, String itemId, String commentId);

    /**
     * Takes an Activity where deleteComment takes a plain Context; both carry an int position next
     * to the Comment.
     */
    void deleteAnswer(Comment writeAnswerComment, int floorOrder, Activity context, String itemId);

    /**
     * 主页是否显示
     * */
    boolean isHomeInFront();

    /**
     * 判断Fragment是否为主页Fragment
     * */
    boolean isHomeFragment(Fragment visibleFragment);

    /**
     * The String result comes only through the returned RxJava Observable, so a caller that never
     * subscribes gets no value.
     */
    Observable<String> saveScreenShotBitmapToFile(ViewGroup view);

    void initAdSdk();

    void preloadTimelineReqParams();

    boolean getIfHasErrorForWebDetailView(View error);

    void wrapperItem(Item item, RssChangeInfo mSchemeFrom);

    void sendNewsDeletionEvent(final Item item);

    void blockRefreshChannel(Fragment fragment, String subChannel);

    /**
     * 列表刷新上报
     * */
    void doListRefreshReport(String channelId);

    /**
     * 是否有弹窗正在显示
     * */
    boolean anyPopupShowing(final Fragment fragment);

    void deleteComment(Comment commentDelete, int positionInList, Context context);

    void openGuestPage(Comment comment, Context context);

    /**
     * The caller picks which PreloadItem entries are passed in, so the list decides what gets
     * cached.
     */
    void cacheProactively(List<PreloadItem> mLocalPreload);

    /**
     * 创建全局视频播放管理器
     * */
    KBGlobalVideoPlayMgr createGlobalVideoMgr(Activity mActivity);

    void startMediaReportActivity(Context context, String commentUin, String commentUserNick);

    Class<?> getGalleryDetailActivity();

    /**
     * 双击刷新
     * */
    void onDoubleClickRefresh();

    boolean canDoubleClickRefresh();

    boolean hasDm(Item item);

    String getCurrentChild(String channelId);

    String getDataVersion();

    /**
     * One of two showTextSizeChangeDialog overloads: this one takes a listener and an isLight
     * flag, the other takes a Bundle and no flag. dissTextSizeChangeDialog takes only a Context.
     */
    void showTextSizeChangeDialog(Context context, TextSizeChangeListener listener, boolean isLight);

    void addShareActionData(Item itemNews,String shareActionId);

    void reportItemActualExpose(String channelId, Item item);

    boolean isAbsDetailActivity(Context context);

    void downloadAndInstall();

    /**
     * 清空列表数据库
     * */
    void clearListDB();

    void startChannelPreViewActivity(Context context, String mActivityTag, String from);

    void setIsFullScreen(boolean fullScreen);

    /**
     * The parameter named intent is a Uri, not an Intent. startRadDetailConfig takes the same
     * Item, Uri and String trio, but only this method returns a Bundle.
     */
    Bundle bindIntentData(Item mItem, Uri intent, String mListKey);

    void preloadTimeline(Context context);

    void saveFreqConfig(String string);

    void startRadDetailConfig(Item mItem, Uri intent, String mListKey);

    /**
     * Six String parameters follow one another before the Item, so swapping any two of them still
     * compiles; argument order must match the declaration.
     */
    HttpTask getSimpleHtmlContent(String url, String mDetailUrl, String channelId, String newsId,
                                  String itemKey, String from, Item mItem, String title, SearchStatsParams mNeedReportParams, String extraInfoStr);

    void broadCastItemCommentNum(Context applicationContext, Item item, int c);

    void sendBroadCastToMIUI(Item item);

    long getListDBSize();

    void closeListDb();

    void onRemoteConfigUpdate();

    void dissTextSizeChangeDialog(Context context);

    boolean isDetailActivity(Activity activity);

    void initPts(Context applicationContext);

    void showPublishDialog(Context mPublishContext, Bundle bundle);

    /**
     * 获取屏幕方向
     * */
    int getScreenOrientaion();

    boolean isVideoTabShowingImmerseMode();

    /**
     * Returns a String despite the is prefix, as does isHideHeaderBgWhenCollapse, so callers
     * compare the value rather than test it as a boolean.
     */
    String isStatusBarBlack();

    boolean isCollapsedSearchChannelBar();

    String isHideHeaderBgWhenCollapse();

    boolean isHotChannelStatusWhite();

    com.tencent.thinker.framework.base.share.support.SpecialShareSupport getSpecialFeedsCardShareSupport();

    boolean spEnableDanmu();

    void reportFavorClick(Item item, String id);

    boolean isCollapsed(String channelId);

    void onLoginSuccess();

    /**
     * 在Feeds的WEBView视图中展示评论组件
     * */
    void showCommentBar(Context context, CommentBarCallback mJsCallback, CommentBarConfig builder, WebView mWebView, Item mItem, String mId, int mContentActivity);

    void startCommentViewActivity(Context mContext, Item mItem2, String mCommentId);

    void startArticleReportForDetail(Context mContext, Item btnCardItem, ShareData shareData, int what, View mCmContainer, boolean showDirect, String pageId);

    boolean isSpecialPage(Context v);

    boolean isLivePage(Context v);

    boolean isShortVideoPage(Context v);

    boolean isWeblogPage(Context v);

    /**
     * 检查短视频Tab红点
     * */
    boolean checkSvTabRedDot();

    /**
     * 打开媒体中心
     * */
    void startMediaCenter(Context context, RssCatListItem catListItem, String tabId);

    void showSaveQrCodeDialog(Context context, final Item mItem);

    boolean isMyComment(final Comment mComment);

    /**
     * 上报分享点击
     * */
    void reportShareClick(ShareData shareData);

    /**
     * Returns a boolean and takes a clearSubChannels flag, so one call both selects by id and
     * chooses whether sub-channel state goes with it.
     */
    boolean selectChannel(String currentId, boolean clearSubChannels);

    void startCommentReplyListActivity(Context mContext, Item mItem, Comment mComment);

    boolean checkCanCollapse(Fragment fragment);

    /**
     * Takes twelve parameters: a Context, six Strings in a row, a report type, a BossReport, the
     * callback, a delay in milliseconds and a HashMap of extra properties. The method is void, so
     * the full news reaches the caller only through FullNewsCallback.
     */
    void getFullNews(Context context,  String title,String articleUrl,final String trace_id,String id,final String srcId,final String shareTraceId,
                     PerformanceReporter.ReportType reportType, BossReport bossReport, FullNewsCallback callback, int delayMs,
                     HashMap<String, String> props);

    boolean isCommentReplyListActivity(Context context);

    boolean tryShowFullScreenSurprise();

    /**
     * Overloaded by the six-argument form below: this form takes a clicked View, a tag and a
     * channel id, while the other takes raw x and y coordinates and two boolean flags.
     */
    void showDislikeDialog(Context context, Item item, boolean isLocalChannel, int tag, View clickView,String currentId);

    void showDislikePopUpDialog(Context context, int x, Item item, SimpleNewsDetail simpleNewsDetail, String currentId);

    String getRadLogPath();

    void showDislikeDialog(Context context,int x, int y, boolean isUserSetting, boolean isShortDisLike, final Item item);

    void removeCommentCallback(CommentCallback callback);

    void registeCommentCallback(CommentCallback callback);

    /**
     * The adjacent booleans request and loadingCompile can be swapped without a compile error, so
     * the argument order needs care.
     */
    void startDetailPageDataRequest(String cacheKey, Item item, String channelKey, String listkey,String traceId, boolean request, boolean loadingCompile, SearchStatsParams needReportItem);

    void gotoUserCenter(Context context, String commentUin, String commentUserNick, boolean anonFlag, String id);

    SofaPopupWindow getSofaPopupWindow(Context context);

    boolean isMediaHeartCenterActivity(Context context);

    boolean isMediaOrUserCenterActivity(Context context);

    /**
     * Declares throws Exception, so every caller must catch or rethrow it, and the Object result
     * has to be cast by the caller.
     */
    Object getJsonObject(HttpTag httpTag1,String url1) throws Exception;

    /**
     * Overloads Object.getClass() with an HttpTag parameter and a raw Class return type. A call
     * with no argument still reaches Object.getClass and yields the runtime class of the service
     * object.
     */
    Class getClass(HttpTag tag);

    /**
     * 展示业务视图如果需要展示的话
     * */
    Fragment showBusinessViewIfNeed(Intent intent, boolean clearTop, boolean bill,boolean addToBackStack, FragmentManager manager, Window window);

    Class getRoseCommentOnLiveActivity();

    void cleanRssChannelCache();

    void doResetChannelSession();

    /**
     * Single-item overload with an isRefresh flag; the list overload below has no such flag.
     */
    void generateTitleLayout(Item item, ChannelItemHelper itemHelper,
                             final ChannelTitleHelper channelTitleHelper,
                             ListTitleTextLayoutParam layoutParam, boolean isRefresh);

    /**
     * Takes List<? extends Item>, so lists typed with any Item subclass are accepted without
     * copying into a List<Item>.
     */
    void generateTitleLayout(List<? extends Item> item, ChannelItemHelper itemHelper,
                             final ChannelTitleHelper channelTitleHelper,
                             ListTitleTextLayoutParam layoutParam);

    int getChannelBarHeight();

    int getChannelBarHeightFromVideoTab();

    boolean needShowChannelGuideBlockAddBtn(ChannelItem channelItem);

    MainFragment obtainFragment(String mCurrentId);

    void onConfigurationChanged(Configuration newConfig);

    void preloadChannelItemView(Context activity);

    void preloadNews(Context context, String channelId, String newsId, String from);

    void reporEvent(String event, String keyid, Item item);

    void reportListRefresh(String type, boolean taskNoreLocaiton);

    /**
     * Shares eventId and key as its first two parameters with reportNormalStartEvent and
     * reportNormalSuccessEvent. After that it takes errorMsg, costTime and errorCode, whereas
     * success takes costTime, code and a long size; both end with an Object extra.
     */
    void reportNormalFailEvent(String eventId, String key, String errorMsg, long costTime, int errorCode, Object extra);

    void reportNormalStartEvent(String eventId, String key);

    void reportNormalSuccessEvent(String eventId, String key, long costTime, int code, long size, Object extra);

    void setRefreshExtraParams(String extrParams, String item);

    /**
     * Second showTextSizeChangeDialog overload: a Bundle takes the place of the isLight flag, and
     * the listener moves to the last position.
     */
    void showTextSizeChangeDialog(Context context, Bundle bundle, TextSizeChangeListener listener);
}
