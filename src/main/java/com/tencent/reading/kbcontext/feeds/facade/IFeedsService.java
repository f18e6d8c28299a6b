/*
 * Large service contract that modules call through for feed, detail-page, comment, dialog,
 * reporting, video and channel work. Methods take Android Context, Activity, Fragment or View
 * objects plus the Item and Comment models. Some methods take callbacks such as DetailCallback,
 * IFeedsCallback or CommentCallback, and one returns an RxJava Observable. Several names are
 * overloaded with different parameter lists, so callers select the overload by their arguments.
 */
package com.tencent.reading.kbcontext.feeds.facade;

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
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.CommentPopController;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.module.webdetails.request.cache.DetailCallback;
import com.tencent.reading.mrcard.view.GuideCardHost;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.model.ChannelItem2;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.view.Dismissible;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.item.ItemViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Service
public interface IFeedsService {

    /**
     * Overloads the final Object.getClass(). A call with no argument still resolves to Object's
     * version, so pass an HttpTag to reach this method.
     */
    Class getClass(HttpTag httpTag);

    /**
     * Declares throws Exception and returns Object, so callers must handle any checked exception
     * and cast the result themselves.
     */
    Object getJsonObject(HttpTag httpTag, String rawData) throws Exception;

    boolean isFilterSchema(String schema);

    MainFragment obtainFragment(String channelId);

    void startSupportActivity(Context context);

    boolean isMediaOrUserCenterActivity(Context context);

    String getRadLogPath();

    /**
     * The three report methods share a key. The success form takes a pagePath and a request size,
     * the fail form takes a pagePath and a pageId, and the start form takes only a pageId.
     */
    void reportNormalSuccessEvent(String key, String pagePath, long requestTs, int code, long requestSize, Object extraParams);

    void reportNormalFailEvent(String key, String pagePath, String pageId, long requestTs, int code, Object extraParams);

    void reportNormalStartEvent(String key, String pageId);

    boolean getLocationHasNoticeFrom();

    /**
     * Eight parameters with two adjacent booleans, showForward then showDigest; keep their order
     * at call sites.
     */
    void startDetailPageDataRequest(String newsIds, Item item, String channelId, String detailUrl, String expStr,
                                    boolean showForward, boolean showDigest, SearchStatsParams mStatsParams);

    /**
     * Returns void, so any result reaches the caller only through the DetailCallback or side
     * effects.
     */
    void getFullNews(Context context, String id, String channelId, String url, String from, String refPage,
                     String expStr, PerformanceReporter.ReportType reportType, EventTracker tracker,
                     DetailCallback callback, int position, HashMap<String, String> extraParams);

    void preloadNews(Context context, String id, String channelId, String from);

    void downloadAndInstall();

    boolean getIfHasErrorForWebDetailView(View inflate);

    WebView makeNewsWebView(Context context);

    boolean isAbsDetailActivity(Context detailTopActivity);

    String getDataVersion();

    void doListRefreshReport(String currentCHId);

    void reportListRefresh(String currentCHId, boolean rf);

    /**
     * Takes a Context, while deleteAnswer needs an Activity and a section id.
     */
    void deleteComment(Comment comment, int position, Context context);

    void deleteAnswer(Comment mUser, int position, Activity activity, String sectionId);

    void reportFavorClick(Item item, String currentCHId);

    void reportShareClick(ShareData shareData);

    void sendBroadCastToMIUI(Item item);

    void broadCastItemCommentNum(Context context, Item item, int channelPos);

    void sendNewsDeletionEvent(Item item);

    void wrapperItem(Item item, RssChangeInfo change);

    /**
     * Overloaded. The single-Item form takes a trailing boolean that the List form lacks, and the
     * List form accepts a list of any Item subtype.
     */
    void generateTitleLayout(Item item, ItemScoreProvider provider, ChannelListener listener,
                             ListTitleTextLayoutParam param, boolean b);

    void generateTitleLayout(List<? extends Item> items, ItemScoreProvider provider, ChannelListener listener,
                             ListTitleTextLayoutParam param);

    void startMediaReportActivity(Context context, String mIOV, String mIOW);

    void addShareActionData(Item item, String channelId);

    void gotoUserCenter(Context context, String mIOV, String mIOW, boolean isComment, String refPage);

    void showLogoutDialog(Activity activity);

    void showDislikePopUpDialog(Context context, int resourceId, Item item, SimpleNewsDetail detail, String channelId);

    /**
     * This name has three parameter lists. This one anchors on a View and takes a channel name,
     * and another takes two ints, two booleans and an Item.
     */
    void showDislikeDialog(Context mContext, Item item, boolean isShow, int isOnElement, View anchor, String channelName);

    /**
     * Returns a Fragment and takes three booleans in a row, isShow, addToBackStack and
     * isCancelEnable, so argument order matters.
     */
    Fragment showBusinessViewIfNeed(Intent intent, boolean isShow, boolean addToBackStack, boolean isCancelEnable, FragmentManager manager, Window window);

    boolean spEnableDanmu();

    void setEnableDanmu(int v);

    void dissTextSizeChangeDialog(Context context);

    /**
     * Two overloads: one takes a Dismissible and a fullscreen flag, and the other takes a Bundle
     * before the Dismissible.
     */
    void showTextSizeChangeDialog(Context mContext, Dismissible callback, boolean fullscreen);

    void showTextSizeChangeDialog(Context context, Bundle bundle, Dismissible callback);

    void showSaveQrCodeDialog(Context context, Item item);

    void startChannelPreViewActivity(Context context, String scrollChlid, String scrollChlname);

    void startRadDetailConfig(Item item, Uri data, String currentCHId);

    /**
     * Returns a Bundle from an Item, a Uri and a String isPush value.
     */
    Bundle bindIntentData(Item item, Uri data, String isPush);

    void setIsFullScreen(boolean b);

    void blockRefreshChannel(Fragment fragment, String mIOW);

    void cacheProactively(List<PreloadItem> aa);

    void initAdSdk();

    ItemViewHolder getSpecialFeedsCardShareSupport();

    /**
     * Hands back a class object, not an instance.
     */
    Class<?> getGalleryDetailActivity();

    Class<?> getRssSearchActivityClass();

    void closeListDb();

    void tryDissmissDialog();

    void startMediaCenter(Context mContext, RssCatListItem mSub, String mIOW);

    void onRemoteConfigUpdate();

    void checkLoginRemindUpdate(MainFragment fragment);

    boolean checkCanCollapse(Fragment fragment);

    void showPublishDialog(Context context, Bundle bundle);

    void setCurrentTab(int tab);

    void nowLivePreload();

    void initPts(Context context);

    void onDoubleClickRefresh();

    boolean canDoubleClickRefresh();

    void upComment(String resultId, String id, String mChlid);

    void clearListDB();

    long getListDBSize();

    boolean canContinuePlay();

    KBGlobalVideoPlayMgr createGlobalVideoMgr(Activity activity);

    /**
     * The result arrives through an RxJava Observable<String>, so the caller only receives values
     * after subscribing.
     */
    Observable<String> saveScreenShotBitmapToFile(ViewGroup window);

    void onLoginSuccess();

    void onComplainReportSuccess(JSONObject jsonObj);

    /**
     * Returns an Android SharedPreferences handle; which file backs it is up to the
     * implementation.
     */
    SharedPreferences getSharedPreference();

    /**
     * Ten parameters, mostly Strings, ending with a SearchStatsParams and a request URL; returns a
     * SignedRequest.
     */
    SignedRequest getSimpleHtmlContent(String id, String filename, String authKey, String from, String clickId, String clickPos, Item item, String requestCode, SearchStatsParams searchStatsParams, String requestUrl);

    void setRefreshExtraParams(String channelId, String url);

    /**
     * Takes an IFeedsCallback, whose onRefesh receives a channel id String.
     */
    void setOnFeedsCallback(IFeedsCallback callback);

    void refreshFeeds(String currentChiId);

    void preloadChannelItemView(Context context);

    void preloadTimeline(Context mContext);

    void preloadTimelineReqParams();

    void initSubCityManager();

    void cleanRssChannelCache();

    boolean selectChannel(String channelId, boolean z);

    void reporEvent(String str, String mChlid, Item item);

    GuideCardHost getSofaPopupWindow(Context context);

    void reportItemActualExpose(String mChlid, Item item);

    /**
     * Third parameter list for this name: ints i and i2, booleans z and z2, then an Item.
     */
    void showDislikeDialog(Context context, int i, int i2, boolean z, boolean z2, Item mSofaHead);

    void openRelateDebugPage(Context context, Item item, ArrayList<Item> relateInfoList, String mChlid);

    /**
     * Takes seven arguments, among them a CommentPopController and a WebView, and returns nothing.
     */
    void showCommentBar(Context context, CommentBarCallback callback, CommentPopController controller, WebView webv, Item item, String mChlid, int i);

    Class getRoseCommentOnLiveActivity();

    boolean isSpecialPage(Context context);

    boolean isMyComment(Comment mUser);

    boolean isHotChannelStatusWhite();

    boolean isCollapsedSearchChannelBar();

    /**
     * This and isHideHeaderBgWhenCollapse return a String despite the is prefix, so callers must
     * compare its content instead of using it as a condition.
     */
    String isStatusBarBlack();

    String isHideHeaderBgWhenCollapse();

    int getChannelBarHeight();

    int getChannelBarHeightFromVideoTab();

    boolean isVideoTabShowingImmerseMode();

    void onConfigurationChanged(Configuration newConfig);

    int getScreenOrientaion();

    boolean isCollapsed(String channelId);

    boolean tryShowFullScreenSurprise();

    boolean isDetailActivity(Activity currentActivity);

    String getCurrentChild(String currentCHId);

    void initViolaInstance();

    /**
     * Seven parameters, including an anchor View and a boolean isShowReport that comes before the
     * channel id.
     */
    void startArticleReportForDetail(Context context, Item item, ShareData shareData, int channelPos, View anchorView, boolean isShowReport, String mChlid);

    void openGuestPage(Comment mComment, Context context);

    boolean hasDm(Item item);

    boolean isMediaHeartCenterActivity(Context context);

    void doResetChannelSession();

    void markVideoSoDelete();

    void hasDoLogout(boolean b);

    boolean anyPopupShowing(Fragment currentFragment);

    boolean needShowChannelGuideBlockAddBtn(ChannelItem2 current);

    boolean checkSvTabRedDot();

    boolean isHomeFragment(Fragment fragment);

    boolean isHomeInFront();

    boolean remoteEnable();

    boolean isWeblogPage(Context context);

    boolean isCommentReplyListActivity(Context context);

    boolean isLivePage(Context context);

    boolean isShortVideoPage(Context context);

    void startCommentReplyListActivity(Context context, Item mSofaHead, Comment comment);

    void startCommentViewActivity(Context context, Item mSofaHead, String currentCHId);

    /**
     * Shares the CommentCallback parameter type with removeCommentCallback; the method name is
     * spelled registe as it stands.
     */
    void registeCommentCallback(CommentCallback callback);

    void removeCommentCallback(CommentCallback callback);

}
