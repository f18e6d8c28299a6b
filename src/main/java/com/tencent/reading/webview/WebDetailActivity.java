/*
 * Shows one article in a WebView inside a nested scroll container and turns actions from the page
 * into native calls. onCreate copies intent extras into mItem, mChlid and flags, builds a two-page
 * ViewPager (page 0 holds the scroll container with the article as its header, page 1 the comment
 * view) and loads the signed URL from makeUrl. DetailWebViewClient routes marked links to native
 * actions and, on page finish, unblocks images, asks for like counts and starts follow-up work,
 * while DetailWebChromeClient reacts to load progress. Scripts travel as messages through
 * mHandler, HTTP results update likeCount and the interest prefs, and hasError gates much of this
 * work.
 */
package com.tencent.reading.webview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.mid.api.MidService;
import com.tencent.reading.R;
import com.tencent.reading.activity.ActivityRouter;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.advert.GdtAdHelper;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.broadcast.CommentDeletionReceiver;
import com.tencent.reading.cache.FavoriteCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.common.rx.transformer.RxTransformers;
import com.tencent.reading.config.AppConstants;
import com.tencent.reading.config.ConfigManager;
import com.tencent.reading.config.SceneIdManager;
import com.tencent.reading.job.image.ImageJobManager;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.log.Logger;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.model.UserInfo;
import com.tencent.reading.midas.MidasPayHelper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.rss.pojo.NewsGirlInfo;
import com.tencent.reading.model.pojo.ReportInterestResult;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.module.comment.CommentListManager;
import com.tencent.reading.module.comment.CommentPopManager;
import com.tencent.reading.module.webdetails.DetailPageCallback;
import com.tencent.reading.module.webdetails.DetailScrollCallback;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollManager;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.module.webdetails.generator.PageGenerator;
import com.tencent.reading.module.webdetails.pagemanage.event.RelateItemsEvent;
import com.tencent.reading.module.webdetails.pagemanage.event.RelateRmdVideoEvent;
import com.tencent.reading.module.webdetails.pagemanage.event.RelateVideoEvent;
import com.tencent.reading.module.webdetails.relate.RelateNewsManager;
import com.tencent.reading.module.webdetails.relate.RelateVideoManager;
import com.tencent.reading.readhistory.ReadHistoryHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.article.ArticleReporter;
import com.tencent.reading.report.monitor.ReportEvent;
import com.tencent.reading.report.monitor.ReportMonitor;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.util.RssMediaHelper;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.listener.ShareActionListener;
import com.tencent.reading.share.utils.ShareUtils;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.DetailPrefs;
import com.tencent.reading.shareprefrence.ForbidPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.subscription.data.SubscriptionManager;
import com.tencent.reading.system.AppInfo;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.ReadBroadcastSender;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.system.font.FontScaleManager;
import com.tencent.reading.task.BackgroundTaskRunner;
import com.tencent.reading.ui.AbsNewsActivity;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.adapter.ViewListPagerAdapter;
import com.tencent.reading.ui.view.ActionBar;
import com.tencent.reading.ui.view.ClickToLoadView;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.RssBottomTab;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.AssetUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.display.ActivityUtils;
import com.tencent.reading.utils.toast.ToastHelperCompat;
import com.tencent.reading.webview.jsapi.CommentBarCallback;
import com.tencent.reading.webview.jsapi.WebDetailActivityInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.selection.TextSelection;
import com.tencent.reading.webview.utils.HtmlHelper;
import com.tencent.reading.webview.utils.WebViewAssetResHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.core.HttpRequest;
import com.tencent.renews.network.http.core.SignatureUtil;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.util.NetworkHelper;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WebDetailActivity extends AsyncWebviewBaseActivity implements CommentListManager.Callback, CommentPopManager.Callback, DetailPageCallback, DetailScrollCallback, DetailViewCallback, ShareManager.ShareCallback, ShareActionListener, ActionBar.OnActionListener, NewsWebView.OnSizeChangedListener, NewsWebView.OnWebLoadListener, CommentBarCallback {
   /**
    * Same value as the what code that postJsContent and changeFontSize put on their script
    * messages; both write the literal 106 rather than this constant.
    */
   private static final int MSG_LOAD_JS = 106;
   private static final String SUFFIX = "_relate_news";
   /**
    * Built in initView from the event bus streams of CommentListManager.ListEvent and
    * CommentEvent; waitToRenderCommentList hands it to CommentListRenderAction, bound to the
    * DESTROY event, and retryData does so again after a failed comment load.
    */
   rx.m<?> commentReadyObservable;
   /**
    * Set by onKeyDown and cleared by onKeyUp, so a key-up with no key-down seen by this activity
    * does nothing and simply returns true.
    */
   private boolean hasKeyDown;
   /**
    * Set when reading the intent throws or yields extras without an item; onCreate then finishes
    * right after super.onCreate and builds no view.
    */
   private boolean isParamsInvalid;
   private boolean isSpecial;
   /**
    * Becomes true only on an onPageFinished call without error; until then onHeightChangeed
    * ignores height changes.
    */
   protected boolean isWebPageFininshed;
   /**
    * Last type passed to showInterest or showInterestTips; the page sends both "like" and
    * "dislike" through showInterestTips.
    */
   private String lastInterestType;
   /**
    * Script template set by addAdditionalJs; loadLocalHtml fills its placeholders in place and
    * posts it once.
    */
   private String loadOtherJs;
   protected RssBottomTab mBottomTab;
   CascadeScrollManager mCascadeScrollListViewMgr;
   private String mClickPosition;
   protected CommentDeletionReceiver mCommentDeletionReceiver;
   CommentListManager mCommentListMgr;
   /**
    * Assigned to this in onCreate before initView, which needs it for the cache mode check, the
    * scroll manager and both WebView clients.
    */
   Activity mContext;
   private GdtAdHelper mGDTHelper;
   protected int mIsComment;
   private View mMask;
   private RefreshCommentNumBroadcastReceiver mRefreshCommentReceiver;
   RelateNewsManager mRelateNewsMgr;
   RelateVideoManager mRelateRmdVideoMgr;
   /**
    * Taken from the return_url extra; passed to the title bar and, URL-encoded, into the report
    * sent when the item is missing.
    */
   private String mReturnUrl;
   private InputMethodEventView mRootLayout;
   private WebDetailActivityInterface mScriptInterface;
   NestedHeaderScrollView mScrollView;
   private SearchStatsParams mSearchStatsParams;
   TextSelection mTextSelectionSupport;
   TitleBar mTitleBar;
   private String mTitleExtral;
   private DetailWebChromeClient mWebChromeClient;
   NewsDetailView mWebDetailView;
   private DetailWebViewClient mWebviewClient;
   private WritingCommentView mWritingCommentView;
   /**
    * Only built for article type 16, where it carries the channel card; for other types it stays
    * null when onResume hands it to the share manager.
    */
   private SimpleNewsDetail newsDetail;
   ClickToLoadView offlineRelateNewsViewClickLoad;
   public PopupWindow popCommentWindow;
   /**
    * Channel card built from mItem for article type 16; other types leave it null, which makes
    * changeMediaCard and addRssChannel do nothing.
    */
   private RssCatListItem rssChannelListItem;
   private String titleBarText;
   private String titleUrl;
   /**
    * Updated through onTitleHidden; the screen capture hooks only swap the title text while it is
    * true.
    */
   private boolean isTitleHidden = false;
   private List<View> mViews = new ArrayList<>();
   private boolean hasRequestComment = false;
   private boolean isOffline = false;
   private boolean isShowFingerTips = true;
   /**
    * Collects URLs passed to shouldOverrideUrlLoading while the WebView hit test is missing or
    * reports type 0, the platform's unknown type.
    */
   ArrayList<String> mUrls_302 = new ArrayList<>();
   private boolean enableShowBigImg = true;
   private String mTitleContent = "天天快报";
   /**
    * False for article type 16 and the two RSS H5 types; initView uses it to pick between the
    * browser-style bar and the news bar.
    */
   boolean hasBackBtn = true;
   /**
    * Set by the error paths and by the offline check in initView, cleared by refresh and
    * retryData; while set, the native link handling, the success reports, the background page task
    * and the delayed progress runnable are skipped.
    */
   private boolean hasError = false;
   /**
    * Set once the filled template has been posted, so loadLocalHtml runs its work at most once per
    * activity.
    */
   private boolean hasStartLoadHtml = false;
   private volatile boolean hasLoadlocalHtml = false;
   private String clickFromPos = "";
   /**
    * Like count shown on the page; filled from the expression list reply and raised to 1 when the
    * user has a stored like but the server reports none.
    */
   private int likeCount = 0;
   /**
    * Written by both setCommentWindowOptType and setPopCommentWindowOptType, read by
    * getPopCommentWindowOptType.
    */
   private int popCommentWindowOptType = 0;
   /**
    * Shared key-value map exposed through getAttribute; nothing in this class reads or writes its
    * entries.
    */
   private HashMap<String, Object> attribute = new HashMap<>();
   /**
    * Set first in onDestroy so isActivityDestroyed already reports true while teardown runs.
    */
   private boolean isReleased = false;
   /**
    * Carries script messages and delayed runnables; onDestroy removes everything queued and nulls
    * the field, and each send in this class checks for null, so calls arriving after destroy are
    * dropped.
    */
   private Handler mHandler = new WebDetailHandler(this);
   /**
    * Registered with LocalBroadcastManager, so it only hears the text size action when sent
    * through that in-process manager; onDestroy unregisters it and nulls the field.
    */
   private BroadcastReceiver mTextSizeReceiver = new TextSizeChangeReceiver(this);

   /**
    * Intent data is read before super.onCreate, so mItem and mChlid are already set when the base
    * class runs. Any exception while reading, such as a null article type at the type check, marks
    * the parameters invalid; the activity then finishes without building views or registering
    * receivers. Otherwise the order matters: the layout must exist before initView looks up views,
    * and registerBroadReceiver comes after initView because the comment count receiver takes
    * mWritingCommentView.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      try {
         this.getIntentData();
      } catch (Exception e) {
         this.isParamsInvalid = true;
         Logger.log(this.getLocalClassName(), "bundle数据解析异常");
      }

      super.onCreate(savedInstanceState);
      if(this.isParamsInvalid) {
         this.finish();
      } else {
         // Marks the start of H5 rendering for this item in the monitor's current session;
         // onDestroy later sends the matching CLEAR event.
         if(this.mItem != null) {
            ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, this.mItem.getReportId(), ReportEvent.EventTag.H5_RENDER_START, ReportMonitor.getInstance().getSessionId()));
         }

         if(LoginManager.getInstance().getUserInfo().isAvailable()) {
            LoginManager.getInstance().getUserInfo().createCookieStrForWebView();
         }

         // Must be assigned before initView, whose helpers receive mContext.
         this.mContext = this;
         this.setContentView(R.layout.web_detail_layout);
         // Repeats the cookie step with a null check on the user and swallows any exception or
         // error, so a cookie failure cannot stop onCreate.
         this.prepareCookie();
         this.initAdvertHelper();
         // initView loads the first page, so listeners set afterwards in initListener replace any
         // it set on the same views.
         this.initView();
         this.initListener();
         this.registerBroadReceiver();
      }
   }

   /**
    * Looks up the recommended channel by the id on mItem and caches it. With no item or an empty
    * id it returns null; a lookup that returns null leaves the cache empty, so the next call tries
    * again.
    */
   @Override
   public Channel getRecommChannel() {
      if(this.mRecommChannel == null && this.mItem != null && !TextUtils.isEmpty(this.mItem.getRecommChannel())) {
         this.mRecommChannel = ChannelsDatasManager.getInstance().getChannel(this.mItem.getRecommChannel());
      }

      return this.mRecommChannel;
   }

   private void initAdvertHelper() {
      this.mGDTHelper = new GdtAdHelper(this, this.mItem, this.mChlid, this.isOffline);
   }

   /**
    * Builds the WebView cookie string for a logged-in user; a null or unavailable user is skipped
    * and any throwable is ignored.
    */
   private void prepareCookie() {
      try {
         UserInfo userInfo = LoginManager.getInstance().getUserInfo();
         if(userInfo != null && userInfo.isAvailable()) {
            userInfo.createCookieStrForWebView();
         }
      } catch (Exception | Error e) {
      }
   }

   /**
    * Registers only when an item is present. The comment count receiver is bound to the item id
    * and the writing bar, and the deletion receiver goes through CommentDeletionReceiver.register;
    * onDestroy reverses all three registrations.
    */
   private void registerBroadReceiver() {
      if(this.mItem != null) {
         this.mRefreshCommentReceiver = new RefreshCommentNumBroadcastReceiver(this.mItem.getId(), null, null, this.mWritingCommentView);
         // A regular context receiver for the refresh.comment.number.action broadcast; its
         // unregister in onDestroy is wrapped in a try because unregistering can throw.
         this.registerReceiver(this.mRefreshCommentReceiver, new IntentFilter("refresh.comment.number.action"));
         this.mCommentDeletionReceiver = new CommentDeletionReceiver(this);
         CommentDeletionReceiver.register(this, this.mCommentDeletionReceiver);
         LocalBroadcastManager.getInstance(this).registerReceiver(this.mTextSizeReceiver, new IntentFilter("com.tencent.reading.textsizechange"));
      }
   }

   /**
    * Copies extras into fields. A missing intent or an intent without extras leaves every field at
    * its default without marking the parameters invalid; extras without an item mark them invalid
    * and send a report. For article type 16 it also builds the channel card from the item, wraps
    * it in a SimpleNewsDetail, and uses the channel name as title, falling back to the default
    * title text when empty.
    */
   private void getIntentData() {
      Intent intent = this.getIntent();
      if(intent != null) {
         Bundle extras = intent.getExtras();
         if(extras != null) {
            this.mChlid = extras.getString("com.tencent_news_detail_chlid");
            this.clickFromPos = extras.getString("click_from_pos");
            this.mClickPosition = extras.getString("com.tencent_news_list_item");
            this.isSpecial = extras.getBoolean("is_special");
            this.isOffline = extras.getBoolean("com.tencent.reading.newsdetail.fromOffline");
            this.isShowFingerTips = extras.getBoolean("com.tencent.reading.newsdetail.finger.tips");
            this.mItem = (Item)extras.getParcelable("com.tencent.reading.detail");
            this.mSchemeFrom = extras.getString("scheme_from");
            this.isRelateNews = extras.getBoolean("is_related_news");
            this.mTitleExtral = extras.getString("display_name");
            this.mReturnUrl = extras.getString("return_url");
            this.mIsComment = extras.getInt("is_comment", 0);
            this.mSearchStatsParams = (SearchStatsParams)extras.getParcelable("search_stats_params");
            // getArticletype is called without a null check here, so a null type throws and
            // onCreate treats it as invalid parameters.
            if(this.mItem != null && this.mItem.getArticletype().equals("16")) {
               this.mTitleContent = StringUtils.isEmpty((CharSequence)this.mItem.getChlname()) ? "天天快报" : this.mItem.getChlname();
               this.hasBackBtn = false;
               // Used as the title when the config flag for showing the original URL in the bar is
               // "1".
               this.titleUrl = this.mItem.getOrigUrl();
               this.rssChannelListItem = new RssCatListItem();
               this.newsDetail = new SimpleNewsDetail();
               this.rssChannelListItem.setChlid(this.mItem.getChlid());
               this.rssChannelListItem.setChlname(this.mItem.getChlname());
               this.rssChannelListItem.setIcon(this.mItem.getChlicon());
               this.rssChannelListItem.setDesc(this.mItem.getChlmrk());
               this.rssChannelListItem.setIntro(this.mItem.getIntro());
               this.rssChannelListItem.setWechat(this.mItem.getWechat());
               this.rssChannelListItem.setOpenid(this.mItem.getOpenid());
               this.rssChannelListItem.setOm_chlid(this.mItem.getOm_chlid());
               this.newsDetail.setCard(this.rssChannelListItem);
            } else if(this.isRssH5()) {
               this.hasBackBtn = false;
            }

            if(this.mItem != null) {
               // Only the first share image is preloaded, at low priority, and only when the item
               // yields at least one image URL.
               String[] imageUrls = ShareUtils.getImageUrls(this.mItem, null);
               if(imageUrls.length > 0) {
                  ImageJobManager.getInstance().preloadImage(imageUrls[0], ImageRequest.ImageType.DEFAULT, null, null, false, imageUrls[0], JobPriority.LOW);
               }

               NewsCacheHelper.record(this.mItem.getId());
            } else {
               // The report carries the scheme source, channel id, title and, when present, the
               // return URL encoded with the single-argument encoder; onCreate then finishes.
               this.isParamsInvalid = true;
               PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
               properties.put("schemeFrom", this.mSchemeFrom);
               properties.put("channelId", this.mChlid);
               if(!TextUtils.isEmpty(this.mReturnUrl)) {
                  properties.put("url", URLEncoder.encode(this.mReturnUrl));
               }

               properties.put("title", this.mTitleExtral);
               BossReporter.report(this, "webdetail_activity_null_item", properties);
            }

            this.setGestureQuit(intent.getBooleanExtra("disable_gesture_quit", false));
         }
      }
   }

   /**
    * Builds views, managers and event streams, then starts the first load. Order matters: mWebView
    * comes from the new NewsDetailView before initWebView configures it, mCommentListMgr must
    * exist before initDetailScrollView passes it on, and the list container is added to mViews
    * before the comment view, so the pager shows the article at index 0 and comments at index 1.
    * The three load paths at the end choose between a click-to-load view, an offline error, and
    * loading makeUrl.
    */
   @JavascriptInterface
   @SuppressLint("SetJavaScriptEnabled")
   private void initView() {
      this.mRootLayout = (InputMethodEventView)this.findViewById(R.id.web_detail_root_layout);
      this.mViewPager = (ViewPagerEx)this.findViewById(R.id.web_detail_viewpager);
      this.mTitleBar = (TitleBar)this.findViewById(R.id.web_detail_title_bar);
      this.mTitleBar.setTitleParams(this.mSchemeFrom, this.mReturnUrl, this.mTitleExtral);
      this.mTitleBar.setTitleText("");
      this.mWritingCommentView = (WritingCommentView)this.findViewById(R.id.web_detail_WritingCommentView);
      this.mWritingCommentView.init();
      this.mWritingCommentView.setShareManager(this.getShareManager());
      this.mBottomTab = (RssBottomTab)this.findViewById(R.id.bottomTab);
      this.offlineRelateNewsViewClickLoad = (ClickToLoadView)this.findViewById(R.id.offline_relate_news_view_click_load);
      this.offlineRelateNewsViewClickLoad.setText("点击加载相关新闻");
      this.mMask = this.findViewById(R.id.web_detail_mask_view);
      // The detail view owns the WebView; every later use of mWebView in this class refers to this
      // instance.
      this.mWebDetailView = new NewsDetailView(this);
      this.mWebView = this.mWebDetailView.getWebView();
      this.initWebView();
      // Created with no item; the item, init and cached comments are applied further down, after
      // the scroll view and the relate streams are set up.
      this.mCommentListMgr = new CommentListManager(this, null, this, this.mEventBus, 0);
      this.initDetailScrollView();
      this.mViews.add(this.mCascadeScrollListViewMgr.getListContainer());
      this.mCommentListMgr.setScrollHost(this.mCascadeScrollListViewMgr.getCommentHost());
      // Joins the event bus streams of list and comment events into the single stream that gates
      // rendering of the comment list.
      this.commentReadyObservable = rx.m.ʽ(this.mEventBus.toObservable(CommentListManager.ListEvent.class).ʼ(1), this.mEventBus.toObservable(CommentListManager.CommentEvent.class).ʼ(1)).ʽ(1);
      this.waitToRenderCommentList();
      // One stream per relate event type, each read from mEventBus; the two video streams are
      // joined below and handled together.
      rx.m relateItemsObservable = this.mEventBus.toObservable(RelateItemsEvent.class).ʼ(1);
      rx.m rmdVideoObservable = this.mEventBus.toObservable(RelateRmdVideoEvent.class).ʼ(1);
      rx.m relateVideoObservable = this.mEventBus.toObservable(RelateVideoEvent.class).ʼ(1);
      // Related items pass through RelateItemsFilter, a step tagged
      // webdetail_process_relate_items, RelateItemsProcessor and RelateItemsAction in that order,
      // bound to end at the DESTROY event.
      relateItemsObservable.ʻ(this.bindUntilEvent(ActivityEvent.DESTROY)).ʻ(rx.a.b.a_2.ʻ_3()).ʼ(new RelateItemsFilter(this)).ʻ(RxTransformers.ofTag("webdetail_process_relate_items")).ʿ(new RelateItemsProcessor(this)).ʻ(rx.a.b.a_2.ʻ_3()).ʻ_7(new RelateItemsAction(this));
      // Same chain for the joined video streams, with the video filter, processor and action
      // classes and its own tag.
      rx.m.ʽ(relateVideoObservable, rmdVideoObservable).ʽ(1).ʻ(this.bindUntilEvent(ActivityEvent.DESTROY)).ʻ(rx.a.b.a_2.ʻ_3()).ʼ(new RelateVideoFilter(this)).ʻ(RxTransformers.ofTag("webdetail_process_relate_video")).ʿ(new RelateVideoProcessor(this)).ʻ(rx.a.b.a_2.ʻ_3()).ʻ_7(new RelateVideoAction(this));
      // The managers start loading only after the streams above exist, so the events they publish
      // find the subscriptions in place.
      this.mRelateNewsMgr = new RelateNewsManager(this);
      this.mRelateNewsMgr.setItem(this.mItem, this.mChlid);
      this.mRelateNewsMgr.load();
      this.mRelateRmdVideoMgr = new RelateVideoManager(this);
      this.mRelateRmdVideoMgr.setItem(this.mItem, this.mChlid);
      this.mRelateRmdVideoMgr.load();
      // setItem must come before init; loadCache then fills the list from cache before any network
      // data.
      this.mCommentListMgr.setItem(this.mItem, this.mChlid);
      this.mCommentListMgr.getCommentView().init();
      this.mCommentListMgr.init();
      this.mCommentListMgr.setCallback(this);
      this.mCommentListMgr.loadCache();
      this.mViews.add(this.mCommentListMgr.getCommentView());
      // With hasBackBtn the bar is browser-style with an empty title; otherwise the news bar shows
      // either the original URL in a smaller pixel size and its own color, when the config flag is
      // "1", or the channel name or default title.
      if(this.hasBackBtn) {
         this.showWebBrowserBar("", false);
      } else if("1".equals(ConfigManager.getInstance().getConfig().getWxArtUrlOpen())) {
         // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from the dimension.
         this.mTitleBar.getTitleTextView().setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.titlebar_weixin_url_text_size));
         this.mTitleBar.getTitleTextView().setTextColor(this.getResources().getColor(R.color.weixin_titlebar_weixin_url_text_color));
         this.showNewsBar(this.titleUrl);
      } else {
         this.showNewsBar(this.mTitleContent);
      }

      String chlid = this.mChlid;
      // 0 is View.VISIBLE.
      this.mViewPager.setVisibility(0);
      this.mViewPager.setAdapter(new ViewListPagerAdapter(this.mViews));
      // With only two pages, a limit of 1 keeps both the article and the comment page alive while
      // either is shown.
      this.mViewPager.setOffscreenPageLimit(1);
      this.mViewPager.setCurrentItem(0);
      this.mViewPager.setPageMargin(2);
      this.mViewPager.setPageMarginDrawable(this.getResources().getDrawable(R.drawable.viewpager_margin_color));
      this.mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
      this.mWritingCommentView.setItem(chlid, this.mItem);
      this.mWritingCommentView.setLoadFinished(false);
      // Offline related news with finger tips only shows the click-to-load view and loads nothing
      // until it is tapped.
      if(this.isShowFingerTips && this.isRelateNews && this.isOffline) {
         this.offlineRelateNewsViewClickLoad.setVisibility(0);
         this.offlineRelateNewsViewClickLoad.setOnClickListener(new OfflineRelateNewsClickListener(this));
      } else if(Build.VERSION.SDK_INT < 19 && !NetStatusReceiver.isNetworkAvailable() && this.mItem != null && "16".equals(this.mItem.getArticletype())) {
         // Below API 19 with no network, type 16 pages go straight to the error state; the client
         // still records the URL so retryData can load it later.
         this.hasError = true;
         this.mWebviewClient.setCurrUrl(this.makeUrl());
         ToastHelperCompat.getInstance().showNetworkError(this.getResources().getString(R.string.string_http_data_nonet));
         this.mWebDetailView.showError();
      } else {
         // Normal path: load the signed URL and show the loading indicator until progress or page
         // finish hides it.
         this.mWebDetailView.loadUrl(this.makeUrl());
         this.mWebDetailView.showLoading();
      }

      // An is_comment extra of 1 opens straight on the comment page.
      if(this.mIsComment == 1) {
         this.mViewPager.setCurrentItem(1);
      }

      ActivityUtils.applyStatusBarPadding(this.mTitleBar, this, 0);
   }

   /**
    * mScrollView is taken from the manager's own list container, and the web detail view is
    * inserted there at index 0 as the header above the list. The scroll listener is an inner class
    * of the manager, so scroll events go back to it.
    */
   private void initDetailScrollView() {
      this.mCascadeScrollListViewMgr = new CascadeScrollManager(this.mContext, this.mScrollView, this, this.mCommentListMgr, this.mEventBus, this.mHandler, this);
      this.mScrollView = (NestedHeaderScrollView)this.mCascadeScrollListViewMgr.getListContainer().getListView();
      this.mCascadeScrollListViewMgr.getListContainer().addView(this.mWebDetailView, 0);
      this.mScrollView.setHeaderAndList(this.mWebDetailView, this.mCascadeScrollListViewMgr.getListContainer());
      this.mScrollView.setScrollListener(this.mCascadeScrollListViewMgr.new ScrollListener());
      this.mCascadeScrollListViewMgr.setItem(this.mItem, this.mChlid);
   }

   /**
    * Hands commentReadyObservable to CommentListRenderAction, bound to the DESTROY event;
    * retryData calls it again after a failed comment load.
    */
   private void waitToRenderCommentList() {
      this.commentReadyObservable.ʻ(this.bindUntilEvent(ActivityEvent.DESTROY)).ʻ_7(new CommentListRenderAction(this));
   }

   /**
    * Browser-style bar: the left button reads back, and the second left button is shown, with its
    * listener, only when requested; title and left clicks get browser listeners.
    */
   final void showWebBrowserBar(String title, boolean showSecondLeftBtn) {
      this.mTitleBar.setTitleText(title);
      if(showSecondLeftBtn) {
         this.mTitleBar.showSecondLeftBtn();
         this.mTitleBar.setOnSecondLeftBtnClickListener(new SecondLeftBtnClickListener(this));
      } else {
         this.mTitleBar.hideSecondLeftBtn();
      }

      this.mTitleBar.setLeftBtnText(R.string.back);
      this.mTitleBar.setOnTitleClickListener(new WebBrowserTitleClickListener(this));
      this.mTitleBar.setOnLeftBtnClickListener(new WebBrowserLeftBtnClickListener(this));
   }

   /**
    * News-style bar with empty left text; also used by onPostScreenCapture to restore the title,
    * which resets both click listeners.
    */
   final void showNewsBar(String title) {
      this.mTitleBar.setTitleText(title);
      this.mTitleBar.setLeftBtnText("");
      this.mTitleBar.setOnTitleClickListener(new NewsTitleClickListener(this));
      this.mTitleBar.setOnLeftBtnClickListener(new NewsLeftBtnClickListener(this));
   }

   /**
    * True when the item's hasVideo is "1" or its flag is "3"; false with no item.
    */
   public boolean isHasVideo() {
      return this.mItem != null && ("1".equals(this.mItem.getHasVideo()) || "3".equals(this.mItem.getFlag()));
   }

   @TargetApi(11)
   private void fixWebView() {
      this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
      this.mWebView.removeJavascriptInterface("accessibility");
      this.mWebView.removeJavascriptInterface("accessibilityTraversal");
   }

   @Override
   public Item getmItem() {
      return this.mItem;
   }

   @Override
   public void setmItem(Item mItem) {
      this.mItem = mItem;
   }

   @Override
   public String getmChlid() {
      return this.mChlid;
   }

   public void setmChlid(String mChlid) {
      this.mChlid = mChlid;
   }

   /**
    * Builds the content URL only for article types 6 and 16 and the two RSS H5 types; for any
    * other item, or no item, it returns an empty string. The device values and search query are
    * encoded as UTF-8, while id, mid, alg_version, seq_no and the search ids go in as they are.
    * The signature is computed from the base URL, the app version string, the device id and the
    * request id only.
    */
   final String makeUrl() {
      StringBuilder builder = null;
      try {
         builder = new StringBuilder();
         // A null article type skips the whole block instead of throwing.
         if(this.mItem != null && this.mItem.getArticletype() != null && (this.mItem.getArticletype().equals("6") || this.mItem.getArticletype().equals("16") || this.isRssH5())) {
            StringBuilder urlBuilder = new StringBuilder().append(ApiConfig.apiHost);
            if(!this.mItem.getIsRss() && !"16".equals(this.mItem.getArticletype())) {
            }

            String url = urlBuilder.append("getSubNewsContent").toString();
            // App id, then "_areading_", then the version name; an id of "A" and version "1.0"
            // give "A_areading_1.0" before encoding.
            String appVer = ScreenUtils.getAppId() + "_areading_" + AppInfo.getVersionName();
            String devId = AppInfo.getDeviceId();
            builder.append(url).append("?");
            builder.append("id=").append(this.mItem.getId());
            builder.append("&appver=").append(URLEncoder.encode(appVer, "UTF-8"));
            builder.append("&devid=").append(URLEncoder.encode(devId, "UTF-8"));
            builder.append("&mac=").append(URLEncoder.encode(ScreenUtils.getMacAddress(), "UTF-8"));
            builder.append("&apptype=").append(URLEncoder.encode("android", "UTF-8"));
            builder.append("&store=").append(URLEncoder.encode(ScreenUtils.getStore(), "UTF-8"));
            builder.append("&hw=").append(URLEncoder.encode(ScreenUtils.getDeviceModel() + "_" + ScreenUtils.getOsVersion(), "UTF-8"));
            builder.append("&sceneid=").append(URLEncoder.encode(SceneIdManager.getInstance().getSceneId(), "UTF-8"));
            builder.append("&mid=").append(MidService.getMid(Application.getInstance()));
            // The user's URL cookie string is appended raw, so its own separators come from
            // createUrlCookieStr.
            if(LoginManager.getInstance().getUserInfo().isAvailable()) {
               builder.append(LoginManager.getInstance().getUserInfo().createUrlCookieStr());
            }

            if(this.mItem.getAlg_version() != null) {
               builder.append("&alg_version=").append(this.mItem.getAlg_version());
            }

            if(this.mItem.getSeq_no() != null) {
               builder.append("&seq_no=").append(this.mItem.getSeq_no());
            }

            // click_from is relate_news for related items, otherwise the activity_open_from extra
            // when present, otherwise absent.
            if(this.isRelateNews) {
               builder.append("&click_from=").append("relate_news");
               builder.append("&isRelateRecomm=").append(this.mItem.getIsRelateRecomm());
               builder.append("&prev_newsid=").append(this.mItem.getPrev_newsid());
            } else if(this.getIntent() != null && this.getIntent().hasExtra("activity_open_from")) {
               String openFrom = this.getIntent().getStringExtra("activity_open_from");
               builder.append("&click_from=").append(openFrom);
            }

            // Only non-related RSS items carry the channel id.
            if(!this.isRelateNews && this.mItem.getIsRss()) {
               builder.append("&chlid=").append(this.mChlid);
            }

            // Of the search values only the query is encoded; String.valueOf turns a null query
            // into the text "null".
            if(this.mSearchStatsParams != null) {
               builder.append("&query=").append(URLEncoder.encode(String.valueOf(this.mSearchStatsParams.getQuery()), "UTF-8")).append("&queryid=").append(this.mSearchStatsParams.getQueryId()).append("&sid=").append(this.mSearchStatsParams.getSid()).append("&position=").append(this.mSearchStatsParams.getPosition()).append("&docid=").append(this.mSearchStatsParams.getDocId());
            }

            // These two use the one-argument encoder, which relies on the platform default
            // charset.
            String requestId = AppInfo.getRequestId();
            builder.append("&qn-rid=").append(URLEncoder.encode(requestId));
            builder.append("&qn-sig=").append(URLEncoder.encode(SignatureUtil.sign(url, appVer, devId, requestId)));
         }
      } catch (UnsupportedEncodingException e) {
         // UTF-8 support is required on the Java platform, so this catch is not expected to run;
         // if it did, the partly built string would be returned.
         e.printStackTrace();
      }

      return builder.toString();
   }

   /**
    * Reads the favorite state by favor id, with 0 as the second argument, and mirrors it on the
    * writing bar when that exists.
    */
   @Override
   public void updateBottomBarFavState() {
      boolean isFavorite = FavoriteCache.getInstance().isFavorite(this.mItem.getFavorId(), 0);
      if(this.mWritingCommentView != null) {
         this.mWritingCommentView.setFavorite(isFavorite, false);
      }
   }

   /**
    * Runs after initView, so the left button listener set here replaces the one from
    * showWebBrowserBar or showNewsBar.
    */
   private void initListener() {
      this.mWritingCommentView.setDetailCommentChangeClick(new DetailCommentChangeClickListener(this));
      this.mTitleBar.setOnRightBtnClickListener(new TitleRightBtnClickListener(this));
      this.mTitleBar.setOnLeftBtnClickListener(new TitleLeftBtnClickListener(this));
      this.mWebDetailView.setOnRetryClickListener(new RetryClickListener(this));
   }

   /**
    * Configures the WebView and wires the script interface, the text selection support and both
    * clients. The same WebDetailActivityInterface instance is handed to text selection and to both
    * clients, so page calls from any of them reach one object. Text selection is only enabled when
    * supported and the item is type 16 or an RSS H5 type.
    */
   private void initWebView() {
      ((NewsWebView)this.mWebView).setOnSizeChanged(this);
      this.mWebView.getSettings().setSavePassword(false);
      this.mWebView.getSettings().setDomStorageEnabled(true);
      this.mWebView.getSettings().setJavaScriptEnabled(true);
      // Network images stay blocked until DetailWebViewClient.onPageFinished clears this flag.
      this.mWebView.getSettings().setBlockNetworkImage(true);
      this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      // The app suffix is appended to the platform's default user agent.
      this.mWebView.getSettings().setUserAgentString(this.mWebView.getSettings().getUserAgentString() + " " + AppConstants.USER_AGENT_SUFFIX);
      this.mWebView.getSettings().setDatabaseEnabled(true);
      if(Build.VERSION.SDK_INT >= 21) {
         this.mWebView.getSettings().setMixedContentMode(0);
      }

      // These file URL setters exist from API 16, hence the version check.
      if(Build.VERSION.SDK_INT > 15) {
         this.mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
         this.mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
      }

      // -1 is WebSettings.LOAD_DEFAULT on Wi-Fi; 1 is LOAD_CACHE_ELSE_NETWORK otherwise, so cached
      // copies are preferred off Wi-Fi.
      int cacheMode = NetworkHelper.isWifi(this.mContext) ? -1 : 1;
      this.mWebView.getSettings().setCacheMode(cacheMode);
      this.mWebView.getSettings().setDatabaseEnabled(true);
      // Mode 0 is Context.MODE_PRIVATE; the same app-private directory serves both the web
      // database and geolocation data.
      String databasePath = this.mWebView.getContext().getDir("databases", 0).getPath();
      this.mWebView.getSettings().setDatabasePath(databasePath);
      this.mWebView.getSettings().setGeolocationEnabled(true);
      this.mWebView.getSettings().setGeolocationDatabasePath(databasePath);
      this.mWebView.setDownloadListener(new DetailDownloadListener(this));
      // Holds mItem and mChlid as they are now, so it must be created after getIntentData has run.
      this.mScriptInterface = new WebDetailActivityInterface(this, this.mWebView, this.mItem, this.mChlid);
      this.mScriptInterface.setShareManager(this.getShareManager());
      if(TextSelection.isSupport() && ("16".equals(this.mItem.getArticletype()) || this.isRssH5())) {
         this.mTextSelectionSupport = TextSelection.support(this, this.mWebView, this.mWebDetailView, this.mScriptInterface);
         this.mTextSelectionSupport.setSelectionListener(new DetailSelectionListener(this));
      }

      this.mWebChromeClient = new DetailWebChromeClient(this.mScriptInterface, this.mContext);
      this.mWebView.setWebChromeClient(this.mWebChromeClient);
      this.mWebviewClient = new DetailWebViewClient(this.mScriptInterface, this.mItem, this.mContext);
      this.mWebView.setWebViewClient(this.mWebviewClient);
      ((NewsWebView)this.mWebView).setOnLoadListener(new DetailWebLoadListener(this));
   }

   @Override
   public void onFirstCommentShown() {
      this.mWritingCommentView.setCommentHadRead();
   }

   @Override
   public void onToSeeMore() {
      this.changeToComment();
   }

   /**
    * Called by the client with hasError as failed. Only a load without error marks the page
    * finished, hides loading, lets the scroll view intercept touches, and recomputes both the
    * scroll height and the web content height; a failed load leaves isWebPageFininshed false so
    * later height changes are ignored.
    */
   protected void onPageFinished(WebView view, boolean failed) {
      if(!failed && this.mWebDetailView != null && this.mScrollView != null) {
         this.isWebPageFininshed = true;
         this.mWebDetailView.hideLoading();
         this.mScrollView.setEnableInterception(true);
         this.mScrollView.updateHeight(true);
         this.adjustWebHeight();
      }
   }

   /**
    * Height changes before the first successful page finish are dropped.
    */
   @Override
   public void onHeightChangeed() {
      if(this.isWebPageFininshed) {
         this.adjustWebHeight();
      }
   }

   /**
    * Asks the page to run setContentHeight only when the NewsWebView reports its content height
    * has changed.
    */
   public void adjustWebHeight() {
      if(this.mWebView instanceof NewsWebView && ((NewsWebView)this.mWebView).isContentHeightChanged()) {
         this.mWebView.loadUrl("javascript:setContentHeight();");
      }
   }

   /**
    * The page's height script reports back here, and the nested scroll view then remeasures.
    */
   @Override
   public void onAdjustWebViewContentHeight() {
      this.mScrollView.updateHeight(true);
   }

   /**
    * Enables the title bar share button and the writing bar's share image once loading has
    * progressed far enough.
    */
   final void shareNewsData() {
      this.mTitleBar.getRightBtn().setEnabled(true);
      if(this.mWritingCommentView != null) {
         this.mWritingCommentView.getShareImage().setEnabled(true);
      }
   }

   /**
    * Uses the first thumbnail as the writing bar image, or an empty string when there are none;
    * the same share image array serves both share target groups.
    */
   private void setCommentViewImgVid() {
      if(this.mItem.getThumbnails_qqnews() != null && this.mItem.getThumbnails_qqnews().length > 0) {
         this.mWritingCommentView.setImg(this.mItem.getThumbnails_qqnews()[0]);
      } else {
         this.mWritingCommentView.setImg("");
      }

      String[] imageUrls = ShareUtils.getImageUrls(this.mItem, null);
      this.getShareManager().setImageWeiBoQZoneUrls(imageUrls);
      this.getShareManager().setImageWeiXinQQUrls(imageUrls);
   }

   /**
    * Sends the read broadcast for this item and channel; nothing is sent without an item.
    */
   private void sendBroadCastforRead() {
      if(this.mItem != null) {
         ReadBroadcastSender.send(this.getIntent(), this.mChlid, this.mItem.getId());
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      this.hasKeyDown = true;
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Acts only after a matching key-down. A shown custom view is hidden first and consumes the
    * key. Back (key code 4) on page 0 with history steps back in the WebView, except on the asset
    * error page or when only the initial blank page lies behind, where the activity quits; after
    * stepping back the left button reads close. Back on the comment page or with no history calls
    * switchPage(3). Other keys go to the base class, and every other case returns true.
    */
   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean result = true;
      if(this.hasKeyDown) {
         this.hasKeyDown = false;
         if(!this.mWebChromeClient.hideCustomView()) {
            if(keyCode == 4) {
               if(this.nCurrentPage == 0 && this.mWebView.canGoBack()) {
                  if("file:///android_asset/error.html".equals(this.mWebView.getUrl())) {
                     this.quitActivity();
                  } else {
                     // With history [about:blank, article] the size is 2 and the current index 1,
                     // so back quits instead of showing the blank page.
                     WebBackForwardList list = this.mWebView.copyBackForwardList();
                     // Going back would only reach the initial blank page
                     if(list != null && list.getSize() > 1 && list.getCurrentIndex() == 1 && "about:blank".equals(list.getItemAtIndex(0).getUrl())) {
                        this.quitActivity();
                     } else {
                        this.mWebView.goBack();
                        this.mTitleBar.setLeftBtnText(R.string.close);
                     }
                  }
               } else {
                  this.switchPage(3);
               }
            } else {
               result = super.onKeyUp(keyCode, event);
            }
         }
      }

      return result;
   }

   /**
    * Share parameters are set again on each resume with newsDetail and an empty video id; onStop
    * and onDestroy clear the share manager's web browser data.
    */
   @Override
   protected void onResume() {
      super.onResume();
      if(this.mWebView != null) {
         this.mWebView.onResume();
      }

      // newsDetail is null for types other than 16, and that null is passed on as is.
      this.getShareManager().setParams("", this.newsDetail, this.mItem, this.mChlid);
      this.getShareManager().setVid("");
      this.setCommentViewImgVid();
      this.mCascadeScrollListViewMgr.scrollController.onResume();
   }

   /**
    * Text selection is torn down on each pause, not only at destroy; onDestroy later unsubscribes
    * it.
    */
   @Override
   protected void onPause() {
      super.onPause();
      if(this.mWebView != null) {
         this.mWebView.onPause();
      }

      if(this.mTextSelectionSupport != null) {
         this.mTextSelectionSupport.onDestroy();
      }

      this.mCascadeScrollListViewMgr.scrollController.onPause();
   }

   @Override
   public void finish() {
      super.finish();
      if(this.mItem != null && this.mItem.getIsRss() && this.lastInterestType != null && this.lastInterestType.length() > 0) {
      }
   }

   private void startReportInterest(String interestType, boolean isCancel) {
      if(this.mItem != null) {
         if(isCancel) {
            InterestPrefs.clearInterest(this.mItem.getId());
         } else {
            InterestPrefs.setInterest(this.mItem.getId(), interestType.equalsIgnoreCase("like"));
         }

         BackgroundTaskRunner.execute(ApiConfig.getInstance().getReportInterest(this.mChlid, this.mItem.getId(), interestType, isCancel, this.mItem.getStick() == 1, null, this.mItem.getSeq_no()), this);
      }
   }

   /**
    * isReleased is set first so isActivityDestroyed already reports true during teardown.
    * Receivers are unregistered, the WebView is stopped, pointed at about:blank, stripped of its
    * clients, detached and destroyed, and mHandler's queue is emptied so pending scripts and the
    * delayed progress runnable do not run afterwards. The comment and scroll managers are released
    * last, before super.onDestroy.
    */
   @Override
   protected void onDestroy() {
      this.isReleased = true;
      this.preDestroy();
      if(this.mTextSelectionSupport != null) {
         this.mTextSelectionSupport.doUnsubscribe();
      }

      if(this.mWritingCommentView != null) {
         this.mWritingCommentView.release();
      }

      // unregisterReceiver throws for a receiver that is not registered, so the call is wrapped
      // and the field is only nulled on success.
      if(this.mRefreshCommentReceiver != null) {
         try {
            this.unregisterReceiver(this.mRefreshCommentReceiver);
            this.mRefreshCommentReceiver = null;
         } catch (Exception e) {
         }
      }

      if(this.mCommentDeletionReceiver != null) {
         CommentDeletionReceiver.unregister(this, this.mCommentDeletionReceiver);
         this.mCommentDeletionReceiver = null;
      }

      if(this.mTextSizeReceiver != null) {
         LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mTextSizeReceiver);
         this.mTextSizeReceiver = null;
      }

      if(this.mViews != null) {
         this.mViews.clear();
         this.mViews = null;
      }

      // Any exception during WebView teardown is swallowed so the share, ad, handler and manager
      // cleanup below still runs.
      try {
         if(this.mWebView != null) {
            this.mWebView.stopLoading();
            this.mWebView.loadUrl("about:blank");
            this.mWebView.reload();
            this.mWebView.setWebChromeClient(null);
            this.mWebView.setWebViewClient(null);
            if(this.mWebDetailView != null) {
               this.mWebDetailView.removeView(this.mWebView);
            }

            this.mWebView.removeAllViews();
            this.mWebView.clearHistory();
            this.mWebView.destroy();
            this.mWebView = null;
         }

         if(this.mScriptInterface != null) {
            this.mScriptInterface.destroy();
         }
      } catch (Exception e) {
      }

      // Clears the browser share data here as well as in onStop.
      this.getShareManager().clearWebBrowserData();
      if(this.mGDTHelper != null) {
         this.mGDTHelper.setCallback((GdtAdHelper.AdCallback)null);
         this.mGDTHelper.setExposureListener(null);
      }

      // removeCallbacksAndMessages(null) drops every queued message and runnable, including ones
      // posted with a delay.
      if(this.mHandler != null) {
         this.mHandler.removeCallbacksAndMessages(null);
         this.mHandler = null;
      }

      if(this.mItem != null) {
         ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, this.mItem.getReportId(), ReportEvent.EventTag.CLEAR, ReportMonitor.getInstance().getSessionId()));
      }

      if(this.mCommentListMgr != null) {
         this.mCommentListMgr.release();
      }

      if(this.mCascadeScrollListViewMgr != null) {
         this.mCascadeScrollListViewMgr.release();
      }

      super.onDestroy();
   }

   /**
    * Re-applies theme colors to the mask and the pager margin; the bottom tab is refreshed only
    * for RSS items.
    */
   @Override
   public void applyTheme() {
      this.mMask.setBackgroundColor(this.getResources().getColor(R.color.mask_page_color));
      if(this.offlineRelateNewsViewClickLoad != null) {
         this.offlineRelateNewsViewClickLoad.refreshTheme();
      }

      this.mViewPager.setPageMarginDrawable(this.getResources().getDrawable(R.drawable.viewpager_margin_color));
      if(this.mItem != null && this.mItem.getIsRss() && this.mBottomTab != null) {
         this.mBottomTab.refreshTheme();
      }
   }

   /**
    * The title bar is released on every stop, not only at destroy.
    */
   @Override
   protected void onStop() {
      super.onStop();
      if(this.mTitleBar != null) {
         this.mTitleBar.release();
      }

      this.getShareManager().clearWebBrowserData();
   }

   /**
    * Only reloads with a network; clearing hasError first lets page-finish work run again for the
    * reloaded page.
    */
   @Override
   public void refresh() {
      if(this.mWebView != null && NetStatusReceiver.isNetworkAvailable()) {
         this.hasError = false;
         this.mWebView.reload();
      }
   }

   /**
    * Stores the title and applies it through View.post, which runs the update on the UI thread, so
    * this may be called from any thread.
    */
   public void changeWebBrowserTitle(String mTitleContent) {
      this.mTitleContent = mTitleContent;
      if(this.mTitleBar != null) {
         this.mTitleBar.post(new TitleUpdateRunnable(this, mTitleContent));
      }
   }

   /**
    * With an item, the share fields are written onto it. Without one, a temporary item carries the
    * share URL, abstract, title and image, and the share manager gets that single image for both
    * target groups. The image is fetched only when its URL starts with http in any letter case, so
    * HTTPS and upper-case forms also qualify.
    */
   public void setShareData(String title, String longTitle, String shareContent, String shareTargetUrl, String shareImageUrl) {
      if(this.mItem != null) {
         this.mItem.setShareTitle(title);
         this.mItem.setLongTitle(longTitle);
         this.mItem.setShareContent(shareContent);
         this.mItem.setShareUrl(shareTargetUrl);
         this.mItem.setShareImg(shareImageUrl);
      } else {
         Item item = new Item();
         item.setUrl(shareTargetUrl);
         item.setBstract(shareContent);
         item.setTitle(title);
         item.setShareImg(shareImageUrl);
         this.getShareManager().setImageWeiBoQZoneUrls(new String[]{shareImageUrl});
         this.getShareManager().setImageWeiXinQQUrls(new String[]{shareImageUrl});
         this.getShareManager().setParams(null, null, item, "");
      }

      // Locale.US keeps the lower-casing stable regardless of the device locale.
      if(shareImageUrl != null && shareImageUrl.toLowerCase(Locale.US).startsWith("http")) {
         ImageJobManager.getInstance().requestImage(shareImageUrl, shareImageUrl, ImageRequest.ImageType.DEFAULT, this, this);
      }
   }

   public void setEnableShowBigImg(boolean enableShowBigImg) {
      this.enableShowBigImg = enableShowBigImg;
   }

   /**
    * Needs both the local switch, true by default, and the item's openBigImage of "1"; false with
    * no item.
    */
   public boolean isEnableShowBigImg() {
      return this.enableShowBigImg && this.mItem != null && "1".equals(this.mItem.getOpenBigImage());
   }

   /**
    * Runs the image click script from assets as a javascript: URL; skipped once the WebView is
    * gone.
    */
   private void addImageClickListner() {
      String script = AssetUtil.readAsset("js/browserImageClick.js");
      if(this.mWebView != null) {
         this.mWebView.loadUrl("javascript:" + script);
      }
   }

   /**
    * Called when the page loads the hideLoading resource; from then on like counts reach the page
    * immediately.
    */
   public void onWebAndLoacalHtmlReady() {
      this.hasLoadlocalHtml = true;
      this.updateLikeCount();
   }

   /**
    * Pushes the count as a quoted string: likeCount 12 becomes updateExprCounts('12'). Before the
    * local HTML is ready the call does nothing.
    */
   private void updateLikeCount() {
      if(this.mWebView != null && this.hasLoadlocalHtml) {
         this.mWebView.loadUrl("javascript:TencentNewsScriptController.updateExprCounts('" + this.likeCount + "');");
      }
   }

   /**
    * Like the other injectors, it queues the script through postJsContent, which drops empty
    * content.
    */
   final void addWeixinAdvertFilterJs() {
      this.postJsContent(WebViewAssetResHelper.getInstance().getJsContent("weixinAdvertFilter.js"));
   }

   /**
    * Only stores the template; loadLocalHtml fills and posts it. Local assets and the remote copy
    * are chosen by useLocalAssets.
    */
   final void addAdditionalJs() {
      if(ScreenUtils.useLocalAssets()) {
         this.loadOtherJs = AssetUtil.readAsset("js/additional.js");
      } else {
         this.loadOtherJs = WebViewAssetResHelper.getInstance().getJsContent("remote_additional.js");
      }
   }

   final void addHeightListener() {
      this.postJsContent(WebViewAssetResHelper.getInstance().getJsContent("height_listener.js"));
   }

   /**
    * The source variant of the note script is used with local assets, the other one otherwise.
    */
   final void addSelectJs() {
      if(ScreenUtils.useLocalAssets()) {
         this.postJsContent(WebViewAssetResHelper.getInstance().getJsContent("note_source.js"));
      } else {
         this.postJsContent(WebViewAssetResHelper.getInstance().getJsContent("note.js"));
      }
   }

   /**
    * Wraps the script under the loadJs key in a message with what 106 and queues it on mHandler;
    * empty or null scripts and calls after destroy are dropped.
    */
   private void postJsContent(String js) {
      if(this.mHandler != null && !TextUtils.isEmpty(js)) {
         Message message = Message.obtain();
         message.what = 106;
         Bundle bundle = new Bundle();
         bundle.putString("loadJs", js);
         message.setData(bundle);
         this.sendMessage(message);
      }
   }

   private void getRelatedNewsRequest() {
      BackgroundTaskRunner.execute(ApiConfig.getInstance().getRelatedNews(this.mItem, this.mChlid, this.clickFromPos, "0"), this);
   }

   /**
    * A failed interest report leaves the marker "1" under detail_interest_report_ plus the item
    * id; a later cancel in showInterestTips then clears the stored interest instead of storing
    * false, and a successful report removes the marker.
    */
   @Override
   public void onHttpRecvError(HttpRequest request, HttpCode code, String msg) {
      super.onHttpRecvError(request, code, msg);
      if(request.getTag().equals(HttpTag.REPORT_INTEREST)) {
         if(this.mItem != null && !StringUtils.isEmpty((CharSequence)this.mItem.getId())) {
            DetailPrefs.put("detail_interest_report_" + this.mItem.getId(), "1");
         }
      } else if(request.getTag().equals(HttpTag.GET_ARTICLE_EXPRLIST) && this.mItem != null && InterestPrefs.getInterest(this.mItem.getId()) == 1) {
         // Shows 1 when the user has a stored like and the count request failed; the value is kept
         // but not pushed to the page here.
         this.likeCount = 1;
      }
   }

   /**
    * Interest reports go to reportInterestDone. Expression list replies count only with ret "0"
    * and while the WebView exists; the parsed like count replaces likeCount, an unparsable or
    * missing count leaves it as it was, and a stored like with a server count of 0 shows 1. The
    * result is then pushed through updateLikeCount.
    */
   @Override
   public void onHttpRecvOK(HttpRequest request, Object result) {
      if(request.getTag().equals(HttpTag.REPORT_INTEREST)) {
         this.reportInterestDone(result);
      } else if(request.getTag().equals(HttpTag.GET_ARTICLE_EXPRLIST) && this.mWebView != null) {
         VexprList list = (VexprList)result;
         if(list != null && "0".equals(list.getRet())) {
            LikeInfo likeInfo = list.getLike_info();
            if(likeInfo != null) {
               // Integer.valueOf throws on a null or non-numeric count, which is caught so
               // likeCount keeps its previous value.
               try {
                  this.likeCount = Integer.valueOf(likeInfo.getCount());
               } catch (Exception e) {
                  e.printStackTrace();
               }

               if(this.mItem != null && InterestPrefs.getInterest(this.mItem.getId()) == 1 && this.likeCount == 0) {
                  this.likeCount = 1;
               }

               this.updateLikeCount();
            }
         }
      }
   }

   /**
    * Request code 112 is the login started from the add-channel link; with RESULT_OK (-1) the
    * channel is subscribed. Codes 107 and 108 refresh the media card for any result other than
    * RESULT_CANCELED (0). The base class receives every result afterwards.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(requestCode != 107 && requestCode != 108) {
         if(requestCode == 112 && resultCode == -1) {
            this.addRssChannel();
         }
      } else if(resultCode != 0) {
         this.changeMediaCard();
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Reads the current subscription state of the channel card and passes it to the script variant
    * below.
    */
   private void changeMediaCard() {
      this.changeMediaCard(Boolean.valueOf(SubscriptionManager.getInstance().isSubscribed(this.rssChannelListItem)).booleanValue());
   }

   /**
    * Sends the state as a literal true or false to replaceMediaHtml; nothing happens without a
    * WebView or a channel card.
    */
   final void changeMediaCard(boolean subscribed) {
      if(this.mWebView != null && this.rssChannelListItem != null) {
         String script = "javascript: TencentNewsScriptController.replaceMediaHtml(" + subscribed + ")";
         this.mWebView.loadUrl(script);
      }
   }

   /**
    * Resets the interest prefs, then shows the like or dislike tip unless hideTip is set; the type
    * is matched ignoring case and recorded in lastInterestType.
    */
   public void showInterest(String lastInterestType, boolean hideTip) {
      InterestPrefs.reset();
      String likeTip = InterestPrefs.getTipText(true);
      String dislikeTip = InterestPrefs.getTipText(false);
      boolean isLike = lastInterestType.equalsIgnoreCase("like");
      if(!hideTip) {
         if(isLike) {
            ToastHelperCompat.getInstance().showLikeTip(likeTip);
         } else {
            ToastHelperCompat.getInstance().showDislikeTip(dislikeTip);
         }
      }

      this.lastInterestType = lastInterestType;
   }

   /**
    * Only "like" changes stored state; other types just update lastInterestType. A cancel clears
    * the stored interest when a failed report left its marker, otherwise stores false. A new like
    * sends a report only when the stored interest is 0, posts the tip runnable, then stores true.
    */
   @JavascriptInterface
   public void showInterestTips(String lastInterestType, boolean isCancel) {
      if(this.mItem != null && this.mItem.getId() != null && "like".equals(lastInterestType)) {
         if(isCancel) {
            if("1".equals(DetailPrefs.get("detail_interest_report_" + this.mItem.getId()))) {
               InterestPrefs.clearInterest(this.mItem.getId());
            } else {
               InterestPrefs.setInterest(this.mItem.getId(), false);
            }
         } else {
            // Checking before storing the interest means a repeated like for the same item sends
            // no further report.
            if(InterestPrefs.getInterest(this.mItem.getId()) == 0) {
               BackgroundTaskRunner.execute(ApiConfig.getInstance().getReportInterest(this.mChlid, this.mItem.getId(), lastInterestType, isCancel, this.mItem.getStick() == 1, null, this.mItem.getSeq_no()), this);
            }

            Application.getInstance().post(new InterestTipsRunnable(this));
            InterestPrefs.setInterest(this.mItem.getId(), lastInterestType.equalsIgnoreCase("like"));
         }
      }

      this.lastInterestType = lastInterestType;
   }

   /**
    * The share manager needs this activity as its context before sending.
    */
   public void shareToWX(int shareTo) {
      this.getShareManager().setCtx(this);
      this.getShareManager().sendWeiXin(shareTo, true);
   }

   /**
    * Only a reply with ret "0" and tip info counts. It stores the face and both tip texts, and
    * removes the failure marker left by onHttpRecvError, so later cancels store false again.
    */
   private void reportInterestDone(Object resultObject) {
      if(resultObject != null) {
         ReportInterestResult result = (ReportInterestResult)resultObject;
         if(result != null && result.getRet().equals("0")) {
            NewsGirlInfo newsGirlInfo = result.getNewsGirlInfo();
            if(newsGirlInfo != null) {
               String face = newsGirlInfo.getFace();
               String like = newsGirlInfo.getLike();
               String dislike = newsGirlInfo.getDislike();
               InterestPrefs.setFace(face);
               InterestPrefs.setTipText(like, true);
               InterestPrefs.setTipText(dislike, false);
               if(this.mItem != null && !StringUtils.isEmpty((CharSequence)this.mItem.getId()) && "1".equals(DetailPrefs.get("detail_interest_report_" + this.mItem.getId()))) {
                  DetailPrefs.remove("detail_interest_report_" + this.mItem.getId());
               }
            }
         }
      }
   }

   /**
    * Fills the template from addAdditionalJs and posts it once. When the template is empty or the
    * WebView is gone nothing is marked, so a later call can still run. Placeholders replaced: the
    * CSS (local assets only), the friend comment block, either the channel add block or an empty
    * media block, the expression block, the hideLoading bridge URL, the current news id and the
    * advert block. Relative ./images/ paths in the HTML blocks are rewritten to the static image
    * host.
    */
   final void loadLocalHtml() {
      if(!this.hasStartLoadHtml) {
         String friendCommentHtml = "";
         // getNewsFriendInfo is read without a null check; an empty array leaves the friend block
         // empty.
         if(this.mItem.getNewsFriendInfo().length > 0) {
            friendCommentHtml = HtmlHelper.createFriendComment(this.mItem.getNewsFriendInfo(), true, null);
         }

         String expressionHtml = HtmlHelper.createExpression(this.mItem, this.mChlid);
         boolean showChannelAdd = RssMediaHelper.shouldShowChannelAdd(this.mItem, this.getRecommChannel());
         if(!StringUtils.isEmpty((CharSequence)this.loadOtherJs) && this.mWebView != null) {
            if(ScreenUtils.useLocalAssets()) {
               String css = AssetUtil.readAsset("css/additional.css");
               this.loadOtherJs = this.loadOtherJs.replace("<!--additional_css-->", StringUtils.nullToEmpty(css));
            }

            // A path such as ./images/a.png becomes the static host prefix followed by a.png.
            this.loadOtherJs = this.loadOtherJs.replace("<!--{{friendCommentHtml}}-->", StringUtils.nullToEmpty(friendCommentHtml.replace("./images/", "http://static.example/www/newsapp/img/android/")));
            // showChannelAdd decides whether the channel add block or the emptied media block is
            // filled; the other placeholder is left in the text.
            if(showChannelAdd) {
               this.mItem.getRecommChannel();
               boolean channelSubscribed = RssMediaHelper.isChannelSubscribed(this.getRecommChannel());
               this.loadOtherJs = this.loadOtherJs.replace("<!--{{addChannelHtml}}-->", StringUtils.nullToEmpty(HtmlHelper.getChannelAddTmpl(channelSubscribed, this.getRecommChannel()).replace("./images/", "http://static.example/www/newsapp/img/android/")));
            } else {
               this.loadOtherJs = this.loadOtherJs.replace("<!--{{mediaHtml}}-->", StringUtils.nullToEmpty("".replace("./images/", "http://static.example/www/newsapp/img/android/")));
            }

            this.loadOtherJs = this.loadOtherJs.replace("<!--{{expressionHtml}}-->", StringUtils.nullToEmpty(expressionHtml));
            // The page loads this bridge URL when ready, and DetailWebViewClient.onLoadResource
            // then hides loading and pushes the like count.
            this.loadOtherJs = this.loadOtherJs.replace("<!--{{hideLoadingHtml}}-->", StringUtils.nullToEmpty("jsbridge://hideLoading"));
            this.loadOtherJs = this.loadOtherJs.replace("<!--{{currentNewsId}}-->", StringUtils.nullToEmpty(this.mItem.getId()));
            this.loadOtherJs = this.loadOtherJs.replace("<!--{{advertHtml}}-->", StringUtils.nullToEmpty(HtmlHelper.createAdvert()));
            // Marked before posting, so a second call returns at once even if the message is still
            // queued.
            this.hasStartLoadHtml = true;
            this.postJsContent(this.loadOtherJs);
         }
      }
   }

   @Override
   public PopupWindow getPopCommentWindow() {
      return this.popCommentWindow;
   }

   @Override
   public void setPopCommentWindow(PopupWindow popCommentWindow) {
      this.popCommentWindow = popCommentWindow;
   }

   /**
    * This setter and setPopCommentWindowOptType write the same field.
    */
   @Override
   public void setCommentWindowOptType(int popCommentWindowOptType) {
      this.popCommentWindowOptType = popCommentWindowOptType;
   }

   @Override
   public int getPopCommentWindowOptType() {
      return this.popCommentWindowOptType;
   }

   /**
    * Dismisses the popup only while it is showing; the pager calls this on every scroll step.
    */
   @Override
   public void closeCommentPopWindow() {
      if(this.popCommentWindow != null && this.popCommentWindow.isShowing()) {
         this.popCommentWindow.dismiss();
      }
   }

   @Override
   public HashMap getAttribute() {
      return this.attribute;
   }

   @Override
   public View getTitleBar() {
      return this.mTitleBar;
   }

   private void showShareTips() {
      this.getShareManager().setShowAnimation(true);
      this.getShareManager().showShareList(this, 101);
      this.getShareManager().setShowAnimation(false);
   }

   @Override
   public Boolean getIsViewPagerScroll() {
      return false;
   }

   @Override
   public String getPopCommentImg() {
      return null;
   }

   @Override
   public String getPopCommentVid() {
      return null;
   }

   @Override
   public void setPopCommentWindowOptType(int popCommentWindowOptType) {
      this.popCommentWindowOptType = popCommentWindowOptType;
   }

   @Override
   public void setIsLongClick(Boolean isLongClick) {
   }

   /**
    * Recorded for the screen capture hooks, which only act while it is true.
    */
   public void onTitleHidden(boolean isTitleHidden) {
      this.isTitleHidden = isTitleHidden;
   }

   /**
    * While the title is hidden, saves the bar text and shows the article title for the capture;
    * onPostScreenCapture restores it.
    */
   public void onPreScreenCapture() {
      if(this.isTitleHidden && this.mItem != null && this.mTitleBar != null) {
         this.titleBarText = this.mTitleBar.getTitleText().toString();
         this.mTitleBar.setTitleText(this.mItem.getTitle());
      }
   }

   /**
    * Restores the saved text through showNewsBar, or the app name when nothing was saved; this
    * also resets the left text and both click listeners.
    */
   public void onPostScreenCapture() {
      if(this.isTitleHidden) {
         if(this.titleBarText != null && !this.titleBarText.isEmpty()) {
            this.showNewsBar(this.titleBarText);
         } else {
            this.showNewsBar(this.getResources().getString(R.string.app_name));
         }
      }
   }

   private boolean isForbid() {
      return this.mItem != null && (ForbidPrefs.isForbidden(this.mItem.getId()) || "-1".equals(this.mItem.getCommentid()));
   }

   public NewsDetailView getmWebDetailView() {
      return this.mWebDetailView;
   }

   @Override
   public NewsWebView getWebView() {
      return (NewsWebView)this.mWebView;
   }

   @Override
   public boolean hasFinishedHotComment() {
      return false;
   }

   /**
    * Needs a channel card with a non-empty real media id; the subscribe result goes to
    * AddRssChannelAction, bound to the DESTROY event.
    */
   public void addRssChannel() {
      if(this.rssChannelListItem != null && !TextUtils.isEmpty(this.rssChannelListItem.getRealMediaId())) {
         SubscriptionManager.getInstance().subscribe(this.rssChannelListItem, 4).ʻ(rx.a.b.a_2.ʻ_3()).ʻ(this.bindUntilEvent(ActivityEvent.DESTROY)).ʼ(new AddRssChannelAction(this));
      }
   }

   /**
    * The reply arrives in onHttpRecvOK under the GET_ARTICLE_EXPRLIST tag and updates likeCount.
    */
   public void startGetArticleExprListRequest() {
      if(this.mItem != null) {
         BackgroundTaskRunner.execute(ApiConfig.getInstance().getArticleExprList(this.mItem.getId(), this.mChlid, this.mItem.getAlg_version(), this.mItem.getSeq_no()), this);
      }
   }

   /**
    * Forwards the channel selection result to the script interface after the base class handles
    * it.
    */
   @Override
   protected void onCallBack(String channelId, boolean selected) {
      super.onCallBack(channelId, selected);
      if(this.mScriptInterface != null) {
         this.mScriptInterface.onSelectChannelResult(channelId, selected);
      }
   }

   /**
    * commentPosY is in page units and is scaled to view pixels. When it is known (above -1) the
    * range ends where the comments reach the bottom of the view: commentPosY 1000, scale 2.0 and
    * height 800 give 2000 - 800 = 1200. Otherwise the full content height is returned.
    */
   @Override
   protected int getMaxScrollRange() {
      int commentTop = (int)Math.floor(this.commentPosY * this.mWebView.getScale());
      return this.commentPosY > -1 ? commentTop - this.mWebView.getHeight() : this.mWebView.getContentHeight();
   }

   /**
    * The size sent is the font dimension in pixels times the font scale: 16 px at 1.25 gives 20.0,
    * so level 2 runs changeTencentFontSize(20.0,2). The script checks that the page defines the
    * function first.
    */
   final void changeFontSize(int sizeLevel) {
      String script = "if(window.changeTencentFontSize){window.changeTencentFontSize(" + this.getResources().getDimension(R.dimen.news_detail_font_size) * FontScaleManager.getInstance().getFontScale() + "," + sizeLevel + ");}";
      Message message = Message.obtain();
      message.what = 106;
      Bundle bundle = new Bundle();
      bundle.putString("loadJs", script);
      message.setData(bundle);
      if(this.mHandler != null) {
         this.sendMessage(message);
      }
   }

   /**
    * All send helpers drop messages once onDestroy has nulled mHandler.
    */
   private void sendMessage(Message message) {
      if(this.mHandler != null) {
         this.mHandler.sendMessage(message);
      }
   }

   private void sendEmptyMessage(int what) {
      if(this.mHandler != null) {
         this.mHandler.sendEmptyMessage(what);
      }
   }

   private void sendEmptyMessageDelayed(int what, int delayMillis) {
      if(this.mHandler != null) {
         this.mHandler.sendEmptyMessageDelayed(what, delayMillis);
      }
   }

   /**
    * The parameter means disable: true turns pager swiping off, false turns it on.
    */
   public void enableViewPagerScroll(boolean disable) {
      if(this.mViewPager != null) {
         this.mViewPager.setScrollable(!disable);
      }
   }

   public void changeToComment() {
      if(this.mViewPager != null) {
         this.mViewPager.setCurrentItem(1);
      }
   }

   /**
    * Builds a call with both ids in double quotes, the state as raw script, and whether the user
    * has not up-voted: ids c1 and r2, state 1, not voted give
    * updateCommentState("c1","r2",1,true). The script checks that commentController exists.
    */
   @Override
   public void updateCommentState(String commentId, String replyId, String state) {
      String script = "javascript:if(commentController){commentController.updateCommentState(\"" + commentId + "\",\"" + replyId + "\"," + state + "," + !CommentPrefs.hasUpVoted(commentId, replyId) + ");}";
      if(this.mWebView != null) {
         this.mWebView.loadUrl(script);
      }
   }

   /**
    * Page 0 of the pager holds the article.
    */
   @Override
   public boolean isWebViewShowIng() {
      return this.mViewPager != null && this.mViewPager.getCurrentItem() == 0;
   }

   /**
    * Article types 86 and 87 count as RSS H5 pages; false with no item.
    */
   final boolean isRssH5() {
      return this.mItem != null && ("86".equals(this.mItem.getArticletype()) || "87".equals(this.mItem.getArticletype()));
   }

   /**
    * Re-subscribes the comment render step when the comment load failed, then, with a network,
    * reloads the URL last recorded by the client with hasError cleared and clears the WebView
    * history.
    */
   @Override
   public void retryData() {
      // commentReadyObservable is reused, so a new subscription is what retries the render.
      if(this.mCommentListMgr.hasFailed()) {
         this.waitToRenderCommentList();
      }

      if(NetStatusReceiver.isNetworkAvailable() && this.mWebView != null && this.mWebDetailView != null) {
         this.mWebDetailView.showLoading();
         this.hasError = false;
         this.mWebView.loadUrl(this.mWebviewClient.getCurrUrl());
         this.mWebView.clearHistory();
      }
   }

   /**
    * Sets the writing bar's comment count to -1 and refreshes its state.
    */
   @Override
   public void forbid() {
      this.mWritingCommentView.setCommentNum(-1);
      this.mWritingCommentView.refreshState();
   }

   @Override
   public RxBus getEventBus() {
      return this.mEventBus;
   }

   public boolean isActivityDestroyed() {
      return this.isReleased;
   }

   public Activity getContext() {
      return this;
   }

   @Override
   public String getSchemaFrom() {
      return this.mSchemeFrom;
   }

   @Override
   public String getClickPosition() {
      return this.clickFromPos;
   }

   public String getJumpWording() {
      return null;
   }

   @Override
   public PageGenerator getPageGenerator() {
      return null;
   }

   public void removeSelectionLayer() {
      if(this.mTextSelectionSupport != null && this.mTextSelectionSupport.isInSelectionMode()) {
         this.mTextSelectionSupport.onScrollChanged();
      }
   }

   public NewsDetailView getNewsDetailView() {
      return null;
   }

   @Override
   public SearchStatsParams getSearchStatsParams() {
      return this.mSearchStatsParams;
   }

   public void notifySubEvent(boolean isSubscribed, boolean isChanged) {
   }

   @Override
   public void quitActivity() {
      super.quitActivity();
   }

   /**
    * Reports the click with the channel name and "1" or "0" for whether it is already added. An
    * added channel gets a 500 ms fade of the root layout to transparent while scaling it to 1.08,
    * started after 300 ms, and ChannelGuideBarClickListener handles the end with the server id. A
    * channel not yet added opens its preview instead.
    */
   @Override
   public void onChannelGuideBarClick() {
      if(this.getRecommChannel() != null) {
         String serverId = this.getRecommChannel().getServerId();
         boolean isAdded = ChannelsDatasManager.getInstance().isChannelAdded(serverId);
         PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
         properties.put("key_click_channel", this.getRecommChannel().getChannelName());
         properties.put("key_click_channel_selected", isAdded ? "1" : "0");
         BossReporter.report(this.mContext, "boss_detail_channel_guide_bar_click", properties);
         if(isAdded) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.mRootLayout, "alpha", new float[]{1.0F, 0.0F}).setDuration(500L);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.mRootLayout, "scaleX", new float[]{1.0F, 1.08F}).setDuration(500L);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.mRootLayout, "scaleY", new float[]{1.0F, 1.08F}).setDuration(500L);
            animatorSet.addListener(new ChannelGuideBarClickListener(this, serverId));
            animatorSet.setStartDelay(300L);
            animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
            animatorSet.start();
         } else {
            ChannelPreViewActivity.start(this.mContext, serverId);
         }
      }
   }

   /**
    * Only for channels already added: opens the splash activity with the tab_reading link in mode
    * 1 for that channel id.
    */
   final void locationChannelTab(Context context, String channelId) {
      if(context != null && ChannelsDatasManager.getInstance().isChannelAdded(channelId)) {
         Uri uri = Uri.parse(String.format("qnreading://tab_reading?mode=1&chlid=%s", channelId));
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
         intent.setFlags(67108864);
         intent.setClass(context, SplashActivity.class);
         context.startActivity(intent);
      }
   }

   /**
    * Reports the WebView translation inside the nested scroll view, or 0 before the scroll view
    * exists.
    */
   @Override
   public int getScrollY() {
      return this.mScrollView != null ? this.mScrollView.getWebViewTranslationY() : 0;
   }

   @Override
   public void updateCommentReplyList(String data) {
   }

   @Override
   public void updateCommentReplyNum(String commentId, String replyId, int replyNum) {
   }

   /**
    * When the shared static helper applies its transition, mIsZoomInTransition is recorded instead
    * of using the default.
    */
   @Override
   public void setCreatePendingTransition() {
      if(!AbsNewsActivity.setCreatePendingTransitionStatic(this)) {
         super.setCreatePendingTransition();
      } else {
         this.mIsZoomInTransition = true;
      }
   }

   @Override
   public MidasPayHelper getMidasPay() {
      return null;
   }

   @Override
   public SimpleNewsDetail getNewsDetail() {
      return null;
   }

   /**
    * Keeps nCurrentPage, which onKeyUp reads, in step with the pager, and closes the comment popup
    * while paging.
    */
   public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         WebDetailActivity.this.closeCommentPopWindow();
      }

      /**
       * The scroll controller is active only on the comment page; the writing bar is told the page
       * and refreshed.
       */
      @Override
      public void onPageSelected(int position) {
         WebDetailActivity.this.nCurrentPage = position;
         WebDetailActivity.this.mWritingCommentView.setDCPage(WebDetailActivity.this.nCurrentPage);
         WebDetailActivity.this.mWritingCommentView.refreshState();
         WebDetailActivity.this.mCascadeScrollListViewMgr.scrollController.setPageActive(position == 1);
      }
   }

   /**
    * WebView client for the article; shares hasError, mItem and the views with the activity, and
    * records the current URL that retryData reloads.
    */
   class DetailWebViewClient extends BaseWebViewClient {
      public DetailWebViewClient(Object scriptInterface, Item item, Activity activity) {
         super(scriptInterface, item, activity);
      }

      /**
       * Watches for two bridge pseudo-resources the page loads: hideLoading hides the indicator
       * and marks the local HTML ready, and notifyNativeLoadComplete passes the channel id to the
       * page's note script.
       */
      @Override
      public void onLoadResource(WebView view, String url) {
         super.onLoadResource(view, url);
         if(url.startsWith("jsbridge://hideLoading")) {
            if(WebDetailActivity.this.mWebDetailView != null) {
               WebDetailActivity.this.mWebDetailView.hideLoading();
               WebDetailActivity.this.onWebAndLoacalHtmlReady();
            }
         } else if(url.startsWith("jsbridge://notifyNativeLoadComplete") && WebDetailActivity.this.mWebView != null && WebDetailActivity.this.mChlid != null) {
            // Skipped when there is no channel id, so a null never reaches the script.
            WebDetailActivity.this.mWebView.loadUrl("javascript:TencentNewsNote.setChannnelName('" + WebDetailActivity.this.mChlid + "');");
         }
      }

      /**
       * Returns true when the link is handled natively and the WebView must not load it. Order: an
       * origurl marker opens the link outside; then the report prefix; then jsapiUtil.intercept;
       * then, for type 16 and RSS H5 pages without error and with a network, the bridge links.
       * Each bridge branch returns true even when a rapid click skips it.
       */
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         boolean handled = false;
         // A link carrying origurl=yes as a query parameter is stripped of the marker and opened
         // in the browser activity.
         if(!url.contains("?origurl=yes") && !url.contains("&origurl=yes")) {
            // The article id comes from the id query parameter; the click is reported and the
            // report flow opens with 0.
            if(url.startsWith("http://report")) {
               String articleId = Uri.parse(url).getQueryParameter("id");
               BossReporter.reportEvent(mContext, "boss_detail_end_report_article_btn");
               ArticleReporter.report(mContext, articleId, 0);
               handled = true;
            } else if(jsapiUtil.intercept(url)) {
               // Links the script API utility claims are consumed here.
               handled = true;
            } else {
               // Native bridge links only work on these page types while online and without a load
               // error; otherwise they fall through to the hit test below.
               if(mItem != null && ("16".equals(mItem.getArticletype()) || WebDetailActivity.this.isRssH5()) && !WebDetailActivity.this.hasError && NetStatusReceiver.isNetworkAvailable()) {
                  if(url.startsWith("http://api.example/getRssHistory")) {
                     // A rapid repeat click still returns true, so the WebView does not follow the
                     // link either.
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     HtmlHelper.startRssMediaHistory(WebDetailActivity.this, WebDetailActivity.this.rssChannelListItem, false);
                     return true;
                  }

                  if(url.startsWith("http://api.example/getRssMedia")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     // type open starts the media activity and reports by source, title or media
                     // card; type add subscribes or asks for login.
                     Uri uri = Uri.parse(url);
                     String type = uri.getQueryParameter("type");
                     String from = uri.getQueryParameter("from");
                     // The static related-news flag is cleared before opening the media page.
                     if("open".equals(type)) {
                        NavActivity.isRelateNews = false;
                        HtmlHelper.startRssMediaActivity(WebDetailActivity.this, url, false, "HomeContentMgr", WebDetailActivity.this.rssChannelListItem);
                        if("title".equals(from)) {
                           BossReporter2.report(WebDetailActivity.this, WebDetailActivity.this.rssChannelListItem, "msg_detail_title");
                        } else if("mediaCard".equals(from)) {
                           BossReporter2.report(WebDetailActivity.this, WebDetailActivity.this.rssChannelListItem, "msg_detail_mediaCard");
                        }
                     } else if("add".equals(type)) {
                        // A logged-in user subscribes at once; otherwise the login starts with
                        // request code 112, and onActivityResult subscribes after RESULT_OK.
                        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                        BossReporter.reportEvent(WebDetailActivity.this, "boss_detail_rss_media_news_add");
                        if(userInfo.isAvailable()) {
                           WebDetailActivity.this.addRssChannel();
                        } else {
                           Intent intent = new Intent();
                           intent.addFlags(67108864);
                           intent.setClass(WebDetailActivity.this, LoginActivity.class);
                           intent.putExtra("com.tencent.reading.login_from", 5);
                           WebDetailActivity.this.startActivityForResult(intent, 112);
                        }
                     }

                     return true;
                  }

                  if(url.startsWith("jsbridge://copyWechat")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     String wechat = Uri.parse(url).getQueryParameter("wechat");
                     HtmlHelper.copyWeixin(WebDetailActivity.this, wechat);
                     return true;
                  }

                  if(url.startsWith("jsbridge://like")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     // A type of "1" sets the like, any other value cancels it; the dislike branch
                     // below passes the same values with "dislike".
                     if("1".equals(Uri.parse(url).getQueryParameter("type"))) {
                        WebDetailActivity.this.showInterestTips("like", false);
                     } else {
                        WebDetailActivity.this.showInterestTips("like", true);
                     }

                     return true;
                  }

                  if(url.startsWith("jsbridge://dislike")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     if("1".equals(Uri.parse(url).getQueryParameter("type"))) {
                        WebDetailActivity.this.showInterestTips("dislike", false);
                     } else {
                        WebDetailActivity.this.showInterestTips("dislike", true);
                     }

                     return true;
                  }

                  if(url.startsWith("jsbridge://viewpic")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     // Without a url parameter nothing opens, but the link is still consumed.
                     String imageUrl = Uri.parse(url).getQueryParameter("url");
                     if(imageUrl != null) {
                        HtmlHelper.zoomImageSrc(imageUrl, WebDetailActivity.this);
                     }

                     return true;
                  }

                  if(url.startsWith("jsbridge://gotoGuestHomePage")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     Uri uri = Uri.parse(url);
                     String uin = uri.getQueryParameter("uin");
                     String uid = uri.getQueryParameter("uid");
                     HtmlHelper.startGuestActivity(WebDetailActivity.this, uin, uid);
                     return true;
                  }

                  if(url.startsWith("jsbridge://openPublishView")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     // The reply id selects one of the item's friend comments; the publish view
                     // opens only when one matches, with the first thumbnail as image.
                     Comment friendComment = HtmlHelper.getFriendCommentById(Uri.parse(url).getQueryParameter("replyId"), mItem.getNewsFriendInfo());
                     if(friendComment != null) {
                        String image = mItem.getThumbnails_qqnews() != null && mItem.getThumbnails_qqnews().length > 0 ? mItem.getThumbnails_qqnews()[0] : "";
                        String chlid = WebDetailActivity.this.mChlid;
                        HtmlHelper.startPublishView(WebDetailActivity.this, mItem, chlid, "", image, friendComment);
                     }

                     return true;
                  }

                  // Matched exactly, not by prefix, so extra parameters on this link make it fall
                  // through.
                  if(url.equals("jsbridge://getCommentsListActivity")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     if(WebDetailActivity.this.mViewPager != null && WebDetailActivity.this.mViewPager.getCurrentItem() != 1) {
                        WebDetailActivity.this.mViewPager.setCurrentItem(1);
                     }

                     return true;
                  }

                  // Opens the special page as a new related item: the special id serves as both
                  // special id and item id, and the activity class comes from ActivityRouter.
                  if(url.startsWith("http://api.example/getSpecalNews")) {
                     if(ScreenUtils.isRapidClick()) {
                        return true;
                     }

                     Item item = new Item();
                     Intent intent = new Intent();
                     Bundle bundle = new Bundle();
                     Uri uri = Uri.parse(url);
                     String specialId = uri.getQueryParameter("special_id");
                     String title = uri.getQueryParameter("title");
                     item.setSpecialID(specialId);
                     item.setId(specialId);
                     item.setArticletype("100");
                     item.setTitle(title);
                     bundle.putParcelable("com.tencent.reading.detail", item);
                     bundle.putString("com.tencent_news_detail_chlid", WebDetailActivity.this.mChlid);
                     // String concatenation appends "1": a click position of "3" becomes "31", and
                     // a null position becomes "null1".
                     bundle.putString("com.tencent_news_list_item", WebDetailActivity.this.mClickPosition + "1");
                     bundle.putBoolean("is_related_news", true);
                     bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", WebDetailActivity.this.isOffline);
                     bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", true);
                     intent.putExtras(bundle);
                     intent.setClass(WebDetailActivity.this, ActivityRouter.getActivityClass(item));
                     // The static related-news flag is set before the new activity starts, and the
                     // item goes into read history after.
                     NavActivity.isRelateNews = true;
                     WebDetailActivity.this.startActivity(intent);
                     ReadHistoryHelper.addHistory(item);
                     return true;
                  }
               }

               // Type 0 is HitTestResult.UNKNOWN_TYPE; such URLs, or ones with no result at all,
               // are recorded in mUrls_302 and still loaded.
               WebView.HitTestResult hitTestResult = view.getHitTestResult();
               if(hitTestResult == null || hitTestResult.getType() == 0) {
                  WebDetailActivity.this.mUrls_302.add(url);
               }

               // Type 8 is SRC_IMAGE_ANCHOR_TYPE; linked images are consumed here and not
               // followed.
               if(hitTestResult != null && hitTestResult.getType() == 8) {
                  handled = true;
               }
            }
         } else {
            // Strip the origurl marker and open the original page in the browser activity
            StringBuilder builder = new StringBuilder(url);
            // For P?origurl=yes&x=1 the marker is found, the next character is "&", and the index
            // moves past "?", so "origurl=yes&" is removed, giving P?x=1. P?origurl=yes becomes P,
            // and P?x=1&origurl=yes becomes P?x=1.
            int markerIndex = url.lastIndexOf("?origurl=yes");
            if(markerIndex < 0) {
               markerIndex = url.lastIndexOf("&origurl=yes");
            } else if(url.startsWith("&", markerIndex + "?origurl=yes".length())) {
               // Keep the "?" so the parameters that follow stay in the query.
               markerIndex++;
            }

            // Both marker forms are 12 characters long, so one length serves either case.
            builder.replace(markerIndex, "?origurl=yes".length() + markerIndex, "");
            String origUrl = builder.toString();
            // Only http and https results open the browser activity as an article of type 11; any
            // other result is dropped.
            if(origUrl.startsWith("http")) {
               Intent intent = new Intent();
               Bundle bundle = new Bundle();
               Item item = new Item();
               item.setUrl(origUrl);
               item.setArticletype("11");
               bundle.putParcelable("com.tencent.reading.detail", item);
               bundle.putString("url", origUrl);
               bundle.putBoolean("com.tencent.reading.webbrowser.toolbar", true);
               intent.setClass(WebDetailActivity.this, WebBrowserForItemActivity.class);
               intent.putExtras(bundle);
               WebDetailActivity.this.startActivity(intent);
            }

            // Consumed either way, so the WebView never loads the marked link itself.
            handled = true;
         }

         return handled;
      }

      /**
       * An about:blank finish, from the offline error path or teardown, only clears history. Any
       * other URL runs the activity's onPageFinished with hasError as failure and onWebLoaded,
       * binds the WebView to the monitor, and reports success codes only without error. Then
       * images are unblocked, like counts requested for type 16 and RSS H5 pages, the image click
       * script added when big images are allowed, and the background PageFinishedTask started when
       * online without error.
       */
      @Override
      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
         if("about:blank".equals(url)) {
            WebDetailActivity.this.mWebView.clearHistory();
         } else {
            // hasError decides whether the page is treated as failed, so the asset error page does
            // not unlock scrolling.
            WebDetailActivity.this.onPageFinished(view, WebDetailActivity.this.hasError);
            WebDetailActivity.this.onWebLoaded();
            if(mItem != null) {
               ReportMonitor.getInstance().bindWebView(WebDetailActivity.this.mWebView, mItem.getReportId());
               // The success report uses fixed codes 1000 and 200 and the finished URL as the
               // server entry.
               if(!WebDetailActivity.this.hasError) {
                  ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, mItem.getReportId(), ReportEvent.EventTag.H5_RETCODE, "1000"));
                  ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, mItem.getReportId(), ReportEvent.EventTag.SERVER_CODE, "200"));
                  ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, mItem.getReportId(), ReportEvent.EventTag.SERVER_IP, url));
               }
            }

            if(WebDetailActivity.this.mWritingCommentView != null && WebDetailActivity.this.mWebView != null) {
               // Clears the image block set in initWebView, so images load only after the page is
               // done.
               WebDetailActivity.this.mWebView.getSettings().setBlockNetworkImage(false);
               if(mItem != null && (mItem.getArticletype().equals("16") || WebDetailActivity.this.isRssH5())) {
                  WebDetailActivity.this.startGetArticleExprListRequest();
               }

               WebDetailActivity.this.mWritingCommentView.invalidate();
               if(WebDetailActivity.this.isEnableShowBigImg()) {
                  WebDetailActivity.this.addImageClickListner();
               }

               // The mWebView check is repeated because the calls above can run arbitrary code.
               if(WebDetailActivity.this.mWebView != null && !WebDetailActivity.this.hasError && NetStatusReceiver.isNetworkAvailable()) {
                  BackgroundTaskRunner.runTask(new PageFinishedTask(this, "WebDetailActivity_onPageFinished"), 1);
               }
            }
         }
      }

      /**
       * Offline, type 16, RSS H5 and type 6 pages show a toast and the error view and load
       * about:blank, with no monitor report. Other failures let the base client act, set hasError
       * and load the asset error page, then report the ret code, message, error code and failing
       * URL for the item.
       */
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         // The offline path loads about:blank, whose finish in onPageFinished only clears history.
         if(!NetStatusReceiver.isNetworkAvailable() && mItem != null && ("16".equals(mItem.getArticletype()) || WebDetailActivity.this.isRssH5() || "6".equals(mItem.getArticletype()))) {
            WebDetailActivity.this.hasError = true;
            ToastHelperCompat.getInstance().showNetworkError(WebDetailActivity.this.getResources().getString(R.string.string_http_data_nonet));
            WebDetailActivity.this.mWebDetailView.showError();
            WebDetailActivity.this.mWebView.loadUrl("about:blank");
         } else {
            if(WebDetailActivity.this.mWebView != null) {
               super.onReceivedError(view, errorCode, description, failingUrl);
               WebDetailActivity.this.hasError = true;
               // onKeyUp treats this asset URL specially and quits instead of going back from it.
               WebDetailActivity.this.mWebView.loadUrl("file:///android_asset/error.html");
            }

            if(mItem != null) {
               String retCode;
               // -11 is WebViewClient.ERROR_FAILED_SSL_HANDSHAKE and reports as 1002; any other
               // code reports as 1001.
               if(errorCode == -11) {
                  retCode = "1002";
               } else {
                  retCode = "1001";
               }

               ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, mItem.getReportId(), ReportEvent.EventTag.H5_RETCODE, retCode));
               ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, mItem.getReportId(), ReportEvent.EventTag.ERR_MSG, description));
               ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, mItem.getReportId(), ReportEvent.EventTag.SERVER_CODE, String.valueOf(errorCode)));
               ReportMonitor.getInstance().report(new ReportEvent(WebDetailActivity.class, mItem.getReportId(), ReportEvent.EventTag.SERVER_IP, failingUrl));
               ReportMonitor.getInstance().reportLog(mItem.getReportId() + ";" + retCode + ";" + description + ";" + errorCode + ";" + failingUrl);
            }
         }
      }
   }

   /**
    * Chrome client that hides loading early, enables sharing and marks the bar loaded when
    * progress completes.
    */
   class DetailWebChromeClient extends BaseWebChromeClient {
      public DetailWebChromeClient(Object scriptInterface, Activity activity) {
         super(scriptInterface, activity);
      }

      /**
       * Progress above 25 hides the loading view unless there was an error. At 100, type 16, RSS
       * H5 and type 6 pages schedule ProgressDoneRunnable three seconds later when online without
       * error, while other types hide loading and enable sharing at once. Every page then enables
       * sharing, marks the writing bar loaded, refreshes its share state, clears the video id and
       * sends the read broadcast.
       */
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
         if(newProgress > 25 && !WebDetailActivity.this.hasError && WebDetailActivity.this.mWebDetailView != null) {
            WebDetailActivity.this.mWebDetailView.hideLoading();
         }

         if(newProgress >= 100) {
            if(WebDetailActivity.this.mItem != null && ("16".equals(WebDetailActivity.this.mItem.getArticletype()) || WebDetailActivity.this.isRssH5() || "6".equals(WebDetailActivity.this.mItem.getArticletype())) && WebDetailActivity.this.mHandler != null) {
               if(!WebDetailActivity.this.hasError && NetStatusReceiver.isNetworkAvailable()) {
                  // Posted on mHandler, so onDestroy's queue clear cancels it if the activity
                  // closes within the three seconds.
                  WebDetailActivity.this.mHandler.postDelayed(new ProgressDoneRunnable(this), 3000L);
               }
            } else {
               // Without a handler these page types also take this branch and hide loading at
               // once.
               WebDetailActivity.this.mWebDetailView.hideLoading();
               WebDetailActivity.this.shareNewsData();
            }

            // Runs for every page type, so sharing is enabled once progress reaches 100 even when
            // the delayed branch was taken.
            WebDetailActivity.this.shareNewsData();
            // Only flips the flag once; nothing else here reads it.
            if(!WebDetailActivity.this.hasRequestComment) {
               WebDetailActivity.this.hasRequestComment = true;
            }

            // The writing bar is created with setLoadFinished(false) in initView and switched
            // here.
            WebDetailActivity.this.mWritingCommentView.setLoadFinished(true);
            WebDetailActivity.this.mWritingCommentView.refreshShareState();
            WebDetailActivity.this.mWritingCommentView.setVid("");
            WebDetailActivity.this.sendBroadCastforRead();
         }

         super.onProgressChanged(view, newProgress);
      }
   }
}
