package com.tencent.reading.module.detail.web;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.broadcast.CommentDeletionReceiver;
import com.tencent.reading.bugly.BuglyCrashCallback;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.rss.pojo.NewsGirlInfo;
import com.tencent.reading.model.pojo.ReportInterestResult;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.CommentPopController;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyHolder;
import com.tencent.reading.module.comment.viewpool.ProxyPoolManager;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.loading.LoadingStateController;
import com.tencent.reading.module.rad.jsapi.RadDetailInterface;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.webdetails.DetailActivityContract;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailPageHost;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollListViewMgr;
import com.tencent.reading.module.webdetails.cascadecontent.NestedHeaderScrollView;
import com.tencent.reading.module.webdetails.jscallback.RelateNewsLoader;
import com.tencent.reading.module.webdetails.jscallback.RelatedVideoLoader;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.module.webdetails.preload.PreloadHtml;
import com.tencent.reading.module.webdetails.preload.cache.PreloadHtmlCache;
import com.tencent.reading.mrcard.view.DismissCallbackPopup;
import com.tencent.reading.mrcard.view.FullscreenMediaFocusGuidePopup;
import com.tencent.reading.mrcard.view.GuideCardCallback;
import com.tencent.reading.mrcard.view.MediaFocusGuidePopup;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.rss.util.ChannelRecommendHelper;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.share.ShareFavStateListener;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.NewsTitleView;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.WebViewHeightListener;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.debug.DataBean;
import com.tencent.reading.webview.debug.PageDetailInfo;
import com.tencent.reading.webview.debug.PageDetailInfoRequest;
import com.tencent.reading.webview.debug.PageDetailInfoResponse;
import com.tencent.reading.webview.debug.TableBean;
import com.tencent.reading.webview.jsapi.WebDetailActivityInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;
import com.tencent.reading.webview.selection.TextSelection;
import com.tencent.reading.webview.utils.HtmlHelper;
import com.tencent.reading.webview.utils.WebViewAssetResHelper;
import com.tencent.reading.webview.utils.WebViewReportUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.RequestBuilder;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizmodule.redirect.report.ReportTimeouts;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Implements many callback interfaces so that the comment presenter, cascade list manager, JS
 * interface and title bar can all call back into this one object. getContext is overridden to
 * return the hosting Activity, and every collaborator built here receives that Activity.
 */
public class WebDetailFragment extends AbsWebViewFragment implements CommentPopController, CommentPresenter.RetryCallback, CommentListController.FirstCommentListener, DetailViewCallback, DetailPageHost, DetailPageConfig, ShareFavStateListener, NewsWebView.HeightChangeListener, WebViewHeightListener, WebDetailActivityInterface.MyIWebDetail, CommentBarCallback, TitleBar.ShareButtonListener, ComponentVisibilityCallback.ComponentVisibilityCallbackRegister {

    /**
     * Set to true only when a page finishes loading without error. Until then onHeightChangeed
     * ignores web view size changes, so setContentHeight is never pushed into a page that is still
     * loading or failed.
     */
    protected boolean needAdjustHeight;

    /**
     * Filled asynchronously by requestDebugInfo when DebugHelperService reports isDebuggableOrRdm.
     * loadLocalHtml splices it into the additional script, so if the request has not returned by
     * then, the empty default is used instead.
     */
    public String rdmDebugInfo = "";

    private String origUrl;

    protected JSONObject pageReportParams;

    /**
     * Drawer "disable open" flag saved by enableTouchArea(true) and restored by
     * enableTouchArea(false). The two calls must be paired, because a second enable overwrites the
     * saved value.
     */
    private boolean drawerDisableState;

    public RssCatListItem rssChannelListItem;

    /**
     * Starts as Constants.sPendingTag. parseArguments replaces it with the item's channel name
     * when one exists, and changeWebBrowserTitle overwrites it with each page title it receives.
     */
    private String channelTitle = Constants.sPendingTag;

    private String displayName;

    private boolean isSpecial;

    private boolean showFingerTips = true;

    private String clickFromPos = "";
    protected int commentJumpType;
    private SearchStatsParams searchStatsParams;
    /**
     * -1 means no welfare page. When it is 0, quitActivity fetches reward info once and then
     * resets it to -1, so a second quit does not fetch again.
     */
    private int welfareH5Type = -1;

    public PopupWindow popCommentWindow;

    private int popCommentWindowOptType;

    /**
     * URLs seen in shouldOverrideUrlLoading with a null or UNKNOWN_TYPE hit-test result, which are
     * navigations not started by a tap. The left title button checks this list to decide whether
     * going back would only land on such an entry. The list grows for the life of the fragment and
     * may hold duplicates.
     */
    public ArrayList<String> mUrls_302 = new ArrayList<>();
    public int likeCount = 0;
    /**
     * Returned directly by getAttribute, so callers share and can change this same map.
     */
    private HashMap<String, Object> attributeMap = new HashMap<>();
    public boolean hasBackBtn = true;
    /**
     * Set first thing in onDestroy, so isActivityDestroyed reports true while the rest of the
     * teardown runs.
     */
    private boolean activityDestroyed = false;
    /**
     * Set to true the first time load progress reaches 100.
     */
    public boolean hasRequestComment = false;

    protected NewsHadReadReceiver newsHadReadReceiver;
    private RefreshCommentNumBroadcastReceiver refreshCommentNumReceiver;
    protected CommentDeletionReceiver commentDeletionReceiver;
    /**
     * Registered on LocalBroadcastManager in registerReceivers. On a text size change it pushes
     * the new font size to the page with redraw strategy 1. onDestroy unregisters it and nulls the
     * field.
     */
    private BroadcastReceiver textSizeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.tencent.reading.textsizechange".equals(intent.getAction())) {
                    changeFontSize(1);
                }
            }
        }
    };

    private volatile boolean webLoaded = false;

    public boolean hasError = false;
    /**
     * Makes loadLocalHtml one-shot. It is set only once the script has actually been posted.
     */
    private boolean localHtmlLoaded = false;

    private DismissCallbackPopup sofaPopWindowHolder;

    private View detailFooterView;
    private RelativeLayout cascadeContainer;
    protected LoadingStateController progressBarMgr;
    private WebDetailActivityInterface webDetailInterface;

    /**
     * Builds a script that calls the page's changeTencentFontSize only if the page defines it. The
     * size is a dimension resource multiplied by the title text scale: for example, a dimension of
     * 48.0 with a scale of 1.25 gives "window.changeTencentFontSize(60.0,1);". The method does
     * nothing if the host is gone or the activity is null. redrawStrategy is passed through
     * unchanged: 1 from the text size broadcast, 0 from the page-finished task.
     */
    public void changeFontSize(int redrawStrategy) {
        if (!isHostAlive()) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Resources resources = activity.getResources();
        // The float is concatenated into the script as text, so the page receives a decimal such
        // as 60.0.
        float delta = resources.getDimension(2131166566);
        float textScale = FontSizeSetting.getInstance().getTitleTextScale();
        final String txtJs = "if(window.changeTencentFontSize){"
                + "window.changeTencentFontSize(" + (delta * textScale) + "," + redrawStrategy + ");" + "}";
        runJavascript(txtJs);
    }

    /**
     * A WebView must be driven from its UI thread. Some callers, such as the task started in
     * onPageFinished, run on a pool thread, so every script is posted through
     * MainThreadUtils.runOnUiThread. If the web view is null (for example after onDestroy) or the
     * script is empty, nothing is loaded.
     */
    private void runJavascript(final String js) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !TextUtils.isEmpty(js)) {
                    webView.loadUrl("javascript:" + js);
                }
            }
        });
    }

    /**
     * Set by getSession for mixed-type articles only. loadArticleUrl and retryData read it to
     * choose between plain GET, GET with headers, or POST with a body. For other article types it
     * keeps its earlier value, which is null at first.
     */
    private RequestBuilder.RequestData httpRequestParams;

    //评论列表管理类
    public CommentPresenter mCommentListMgr;

    /**
     * Both clients are created in configureWebView. onKeyUp calls chromeClient.hideCustomView
     * without a null check, so key handling relies on the views having been built.
     */
    private WebDetailFragment.WebChromeClientImpl chromeClient;
    private WebDetailFragment.WebViewClientImpl webViewClient;
    public CascadeScrollListViewMgr mCascadeScrollListViewMgr;
    // 相关新闻管理类
    public RelateNewsLoader mRelateNewsMgr;
    // 推荐视频管理类
    public RelatedVideoLoader mRelateRmdVideoMgr;
    private String returnUrl;

    /**
     * Used by handleCommentJump to put the nested list at the comment position. It does nothing
     * while mScrollView is still null.
     */
    private void setNestedScrollState(boolean top, int pos) {
        if (mScrollView != null) {
            mScrollView.restoreScrollPosition(top, pos);
        }
    }

    public NewsDetailView mWebDetailView;

    public NestedHeaderScrollView mScrollView;
    /**
     * Default true. setEnableShowBigImg can turn it off, and isEnableShowBigImg also requires the
     * item's own big-image flag.
     */
    private boolean enableBigImg = true;
    private SimpleNewsDetail simpleNewsDetail;

    //写评论条
    public WritingCommentView mWritingCommentView;
    public String mClickPosition;
    private boolean slideDisabledState;
    public MediaFocusGuidePopup mSofaPopWindow;
    /**
     * These streams are built in initObservables. That method must run before
     * bindRelateDataStreams, subscribeCascadeRefresh and bindCommentListRefresh, which subscribe
     * to them.
     */
    Observable<?> commentNumObservable;
    Observable<?> articleObservable;
    Observable<?> webDetailBusObservable;
    Observable<?> relateObservable;
    Observable<?> rmdVideoObservable;
    Observable<?> relateVideoObservable;
    public CustomDrawerLayout mDrawerLayout;
    //标题
    public TitleBar mTitleBar;
    // 选字组件
    public TextSelection mTextSelectionSupport;

    /**
     * 详细标题
     */
    public NewsTitleView mTitleView;
    private String lastInterestAction;
    private ProxyHolder titleViewChunk;
    /**
     * Mirrors onTitleHidden. It controls whether onPreScreenCapture and onPostScreenCapture swap
     * the title bar text around a screen capture.
     */
    private boolean inScreenCapture = false;
    private String savedTitle;
    /**
     * Set on every key down that reaches this page. onKeyUp consumes and ignores any key up whose
     * down was not seen here.
     */
    private boolean keyDownFlag;

    /**
     * Lazily takes a pooled view holder for the DETAIL_TOP page type. recycleTitleViewHolder
     * returns it to the pool in onDestroy.
     */
    protected void ensureTitleViewChunk() {
        if (titleViewChunk == null) {
            titleViewChunk = ProxyPoolManager.getInstance().obtain(PageType.DETAIL_TOP, getContext());
        }
    }

    /**
     * commentNumObservable merges the first CommentUpdateEvent and the first PreloadEvent, then
     * keeps only the last item. It therefore emits once, only after both have arrived, and
     * delivers whichever came second. relateObservable emits on every ExprListEvent and every
     * ExtraLoadedEvent. rmdVideoObservable takes the first VideoSizeEvent, and
     * relateVideoObservable takes the first ErrorEvent.
     */
    protected void initObservables() {
        commentNumObservable = Observable.merge(
                eventBus.toObservable(CommentPresenter.CommentUpdateEvent.class).take(1),
                eventBus.toObservable(CommentPresenter.PreloadEvent.class).take(1)
        ).takeLast(1);
        articleObservable = eventBus.toObservable(AbsPageManager.ExprListEvent.class);
        webDetailBusObservable = eventBus.toObservable(AbsPageManager.ExtraLoadedEvent.class);
        relateObservable = Observable.merge(articleObservable, webDetailBusObservable);
        rmdVideoObservable = eventBus.toObservable(AbsPageManager.VideoSizeEvent.class)
                .take(1);
        relateVideoObservable = eventBus.toObservable(AbsPageManager.ErrorEvent.class)
                .take(1);
    }

    @Override
    public String getPopCommentImg() {
        return null;
    }

    @Override
    public String getPopCommentVid() {
        return null;
    }

    /**
     * Returns the URL to load. For mixed-type articles it builds a report URL from the item, a
     * source tag, the related-news flag, the channel id, the search parameters and the preloaded
     * flag, and stores the full request data in httpRequestParams as a side effect. For other
     * types it returns the item URL. A null item gives "". If an exception is thrown, the method
     * returns whatever the builder had collected so far.
     */
    private String getSession(boolean preloaded) {
        if (mItem == null) {
            return "";
        }
        String session = "";
        StringBuilder builder = null;
        try {
            builder = new StringBuilder();
            if (ArticleUtils.isMixedArticleType(mItem)) {
                String sBack = "";
                if (NavActivity.isRelateNews) {
                    sBack = "relate_news";
                } else if (getBundle() != null && getBundle().containsKey("activity_open_from")) {
                    sBack = getBundle().getString("activity_open_from");
                }
                // The channel id is sent only for RSS items that were not opened as related news;
                // in every other case it is an empty string.
                String realChlid = NavActivity.isRelateNews == true || !mItem.getIsRss() ? "" : mChlid;
                httpRequestParams = WebViewReportUtil.buildReportUrl(mItem, sBack, NavActivity.isRelateNews, realChlid, searchStatsParams, preloaded);
                return httpRequestParams.url;
            } else {
                builder.append(mItem.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        session = builder != null ? builder.toString() : session;
        return session;
    }

    /**
     * Sends a gzip GET on the thread pool with no listener, so no code here consumes the response.
     * startRender uses this path when preloaded HTML is already on screen. Headers are added only
     * when non-null.
     */
    private void sendGetRequest(String url, Map<String, String> headers) {
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.setUrl(url);
        request.sort = "GET";
        request.isDataProcessOnUIThread = false;
        if (null != headers) {
            request.addHeadParams(headers);
        }
        ThreadPoolHelper.startHttpTask(request, null);
    }

    /**
     * When preLoaded is true, the page already shows preloaded HTML, so the same request is sent
     * only in the background: a POST carrying bodyParams when a body exists, otherwise a GET with
     * the stored headers, or a bare GET when httpRequestParams is null. When preLoaded is false,
     * the request goes through the web view instead: postUrl with the body, loadUrl with headers,
     * or a plain loadUrl. The debug toasts name the path taken.
     */
    private void loadArticleUrl(boolean preLoaded, String url) {
        if (httpRequestParams != null) {
            if (httpRequestParams.body != null) {
                if (preLoaded) {
                    FormRequest request = new FormRequest();
                    request.gzip = true;
                    request.setUrl(url);
                    request.sort = "POST";
                    request.isDataProcessOnUIThread = false;
                    if (httpRequestParams.bodyParams != null) {
                        request.bodyParams = httpRequestParams.bodyParams;
                    }
                    ThreadPoolHelper.startHttpTask(request, null);
                } else {//有些渠道号需要post请求
                    PagePreloadController.showDebugToast("来源：H5文章发送Http Post请求");
                    mWebDetailView.postUrl(url, httpRequestParams.body);
                }
            } else {
                if (preLoaded) {
                    sendGetRequest(url, httpRequestParams.headers);
                } else {
                    PagePreloadController.showDebugToast("来源：H5文章发送Http Get请求");

                    mWebDetailView.loadUrl(url, httpRequestParams.headers);
                }
            }
        } else {
            if (preLoaded) {
                sendGetRequest(url, null);
            } else {
                PagePreloadController.showDebugToast("来源：H5文章发送Http请求");
                mWebDetailView.loadUrl(url);
            }
        }
    }

    /**
     * 初始化该页面中的view
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // The order of steps matters here. The web view is taken from the new NewsDetailView
        // before configureWebView. The CommentPresenter is created before initCascadeScroll, which
        // receives it. initCascadeScroll assigns mScrollView before initTitleView links the title
        // to it. initObservables runs before the three stream binders.
        mDrawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        mRootLayout = (InputMethodEventView) findViewById(R.id.root_layout);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // The tips take the scheme source, return URL and display name, all read from the bundle
        // in parseArguments.
        mTitleBar.showTips(mSchemeFrom, returnUrl, displayName);
        mTitleBar.setTitleText("");
        // The writing-comment bar is created from the bottom container. The share manager is
        // attached right after, so share-state updates have a target.
        mWritingCommentView = new WebCommentBar((ViewGroup) findViewById(androidx.legacy.v4.R.id.bottom)).getCommentView();

        mWritingCommentView.setId(R.id.writing_comment_view_web);
        mWritingCommentView.updateShareState();
        mWritingCommentView.setShareManager((com.tencent.reading.share.ShareManager) getShareManager());

        detailFooterView = findViewById(2131365202);

        // The web view comes from the NewsDetailView. configureWebView and every later call on
        // webView rely on this assignment.
        mWebDetailView = new NewsDetailView(getContext());
        webView = mWebDetailView.getWebView();

        if (getShareManager() != null) {
            getShareManager().setWebview(webView);
        }

        this.configureWebView();

        // The presenter is given this fragment as host and the shared eventBus, so its
        // CommentUpdateEvent and PreloadEvent reach commentNumObservable.
        mCommentListMgr = new CommentPresenter(getContext(), null, this, eventBus, 0);
        mCommentListMgr.initialize(false);

        LoadingStateController.LoadingViews viewHolder = new LoadingStateController.LoadingViews();
        viewHolder.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBarMgr = new LoadingStateController(viewHolder);
        progressBarMgr.suppressContent = true;

        initCascadeScroll();

        cascadeContainer = (RelativeLayout) findViewById(R.id.cascadeContainer);
        // The cascade list fills the container. initCascadeScroll has already inserted the
        // NewsDetailView at index 0 of this list, so the article sits above the related items and
        // comments.
        cascadeContainer.addView(
                mCascadeScrollListViewMgr.detailListView,
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // A native title view is built only for items with an H5 top native title. Otherwise
        // mTitleView stays null, and renderTitle and checkTitleVisibility do nothing.
        if (ArticleUtils.hasH5TopNativeTitle(mItem)) {
            ensureTitleViewChunk();
            initTitleView();
        }

        // Connects the presenter to the cascade list's comment controller, so comments also appear
        // in the list under the article.
        mCommentListMgr.setCommentHelper(
                mCascadeScrollListViewMgr.commentController
        );

        initObservables();

        bindRelateDataStreams();
        subscribeCascadeRefresh();
        bindCommentListRefresh();

        mRelateNewsMgr = new RelateNewsLoader(this);
        mRelateNewsMgr.init(mItem, mChlid);
        // Related news is loaded for every type except 600/601 and 203. The loader is still
        // initialised for those types, so getMoreRelateNews can use it.
        if (!(ArticleUtils.isType600Or601(mItem) || ArticleUtils.isType203(mItem))) {
            mRelateNewsMgr.loadRelate();
        }

        // 初始化相关视频推荐模块
        mRelateRmdVideoMgr = new RelatedVideoLoader(this);
        mRelateRmdVideoMgr.init(mItem, mChlid);
        mRelateRmdVideoMgr.load();

        // The item is set before the reload so comments are fetched for this article. The retry
        // callback is this fragment, so a failed load can trigger retryData.
        mCommentListMgr.setItem(mItem, mChlid);
        mCommentListMgr.getCommentView().init();
        mCommentListMgr.reloadComments();
        mCommentListMgr.setRetryCallback(WebDetailFragment.this);

        mCommentListMgr.requestRefresh();

        // Tapping inside the comment drawer closes it with animation and reports the click.
        mCommentListMgr.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
                }

                EventCollector.getInstance().onViewClicked(v);
            }
        };
        // 添加评论, 定位在Drawerlayout右边
        mDrawerLayout.addView(mCommentListMgr.getCommentView(), new DrawerLayout.LayoutParams(DeviceUtils2.getScreenShortSide(), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        // hasBackBtn stays true only when parseArguments found no item, giving a browser-style
        // bar. Otherwise a news bar shows the channel title, or the original URL in a smaller,
        // recoloured style when the remote config value getWxArtUrlOpen is "1".
        if (hasBackBtn) {
            showWebBrowserBar("", false);
        } else {
            String title = channelTitle;
            if ("1".equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getWxArtUrlOpen())) {
                mTitleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131167167));
                mTitleBar.getTitleTextView().setTextColor(getResources().getColor(2131100678));
                title = origUrl;
            }
            showNewsBar(title);
        }

        String currChlid = this.getmChlid();
        mWritingCommentView.setItem(currChlid, mItem);
        // Writing comments is disabled until load progress reaches 100 in onProgressChanged.
        mWritingCommentView.setCanWrite(false);

        // The preload lookup calls back with cached HTML or null. The result is posted to
        // mRootLayout so startRender runs on the UI thread. With no item, rendering starts
        // straight away with no preloaded HTML.
        if (mItem != null) {
            PagePreloadController.getInstance().load(new PreloadHtmlCache(mItem) {
                @Override
                public void onResult(final PreloadHtml html) {
                    mRootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            startRender(html);
                        }
                    });
                }
            }, false, 0L);
        } else {
            startRender(null);
        }

        // A commentJumpType of 1 comes from the bundle's "is_comment" key and opens the comment
        // drawer at once, without animation.
        if (commentJumpType == 1) { // 是否直接跳到评论页, 1是, 0否
            mDrawerLayout.openDrawer(Gravity.RIGHT, false);
        }

        ImmersiveHelper.adaptTitleBar(mTitleBar, this, 0);

        mCascadeScrollListViewMgr.getHeaderCount();
    }

    /**
     * Takes a DETAIL_TITLE view from the pooled holder and reattaches it. If the pool has none, a
     * new title view is built on the holder's proxy. With no holder at all, a plain title view is
     * built on the context. The title is then linked to the outer scroll view, so mScrollView must
     * already be set.
     */
    private void initTitleView() {
        if (titleViewChunk != null) {
            View view = (View) titleViewChunk.takeByType(ViewType.DETAIL_TITLE);
            mTitleView = (NewsTitleView) view;
            if (mTitleView != null) {
                mTitleView.setViewChunk(titleViewChunk);
            } else {
                mTitleView = new NewsTitleView(titleViewChunk.proxy, titleViewChunk);
            }
        } else {
            mTitleView = new NewsTitleView(getContext(), titleViewChunk);
        }
        mTitleView.setOuterScrollView(mScrollView);
    }

    /**
     * Builds the cascade manager and uses its list as mScrollView. The article view is inserted at
     * position 0 and bound as the scroll host, and the manager's own CascadeScrollListener (an
     * inner-class instance) tracks scrolling. The final call passes the item and channel to the
     * manager.
     */
    private void initCascadeScroll() {
        mCascadeScrollListViewMgr = new CascadeScrollListViewMgr(getContext(), this.mScrollView, this, mCommentListMgr, eventBus, mainHandler, this);
        mScrollView = (NestedHeaderScrollView) mCascadeScrollListViewMgr.detailListView.getListView();
        mCascadeScrollListViewMgr.detailListView.addView(mWebDetailView, 0);
        mScrollView.bindScrollHost(mWebDetailView, mCascadeScrollListViewMgr.detailListView);
        mScrollView.addOnScrollListener(this.mCascadeScrollListViewMgr.new CascadeScrollListener());
        // 向级联滚动事件管理类通知文章更新事件
        mCascadeScrollListViewMgr.updateItem(mItem, mChlid);
    }

    //评论更新完毕，刷新评论列表
    private void bindCommentListRefresh() {
        // Calls retryPending once, when commentNumObservable emits after both comment events. The
        // subscription lasts until the DESTROY event. retryData may call this again, which adds a
        // fresh subscription that again waits for both events.
        commentNumObservable
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object commentUpdateEvent) {
                        mCommentListMgr.retryPending();
                    }
                });
    }

    /**
     * For each ExprListEvent, the expression card is preloaded on the io scheduler, then the
     * expression is updated on the main thread. Only the main-thread step checks the manager for
     * null.
     */
    private void subscribeCascadeRefresh() {
        articleObservable
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object exprListEvent) {
                        mCascadeScrollListViewMgr.preloadExpressionCard();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object exprListEvent) {
                        if (mCascadeScrollListViewMgr != null) {
                            mCascadeScrollListViewMgr.updateExpression();
                        }
                    }
                });
    }

    /**
     * For every relate event, the related cards are refreshed on the main thread, the related list
     * is built on a named tertiary scheduler, and the result is added on the main thread. All
     * steps are bound to DESTROY.
     */
    protected void bindRelateDataStreams() {
        relateObservable
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object relateEvent) {
                        mCascadeScrollListViewMgr.refreshRelateCards();
                    }
                })
                .observeOn(ThreadPoolSchedulers.tertiaryScheduler("webdetail_process_relate_items"))
                .map(new Function() {
                    @Override
                    public Object apply(Object relateEvent) throws Exception {
                        return buildRelateItems(relateEvent);
                    }

                    public List<Item> buildRelateItems(Object relateEvent) {
                        return mCascadeScrollListViewMgr.buildRelateList(mRelateNewsMgr);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        addItems((List<Item>) o);
                    }

                    public void addItems(List<Item> items) {
                        mCascadeScrollListViewMgr.addRelateItems(items);
                    }
                });

        // takeLast after merge waits for both the first ErrorEvent and the first VideoSizeEvent.
        // For example, if VideoSizeEvent arrives first, nothing happens until ErrorEvent arrives;
        // then the chain runs once with that last event. If either event never comes, the video
        // card is never inserted.
        Observable.merge(relateVideoObservable, rmdVideoObservable)
                .takeLast(1)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        mCascadeScrollListViewMgr.refreshRelateCards();
                    }
                })
                .observeOn(ThreadPoolSchedulers.tertiaryScheduler("webdetail_process_relate_video"))
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return buildVideoItems(o);
                    }

                    public List<Item> buildVideoItems(Object event) {
                        return mCascadeScrollListViewMgr.insertCardItem(mRelateRmdVideoMgr);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        addItems((List<Item>) o);
                    }

                    public void addItems(List<Item> items) {
                        mCascadeScrollListViewMgr.appendItems(items);
                    }
                });
    }

    /**
     * Must run after initViews, because every listener here is attached to a view or manager that
     * initViews creates.
     */
    private void registerListeners() {
        mWritingCommentView.setDetailCommentChangeClick(new WritingCommentView.DetailCommentChangeListener() {

            @Override
            public void onCommentChange() {
                if (mTextSelectionSupport != null) {
                    mTextSelectionSupport.endSelectionMode();
                }
                // 点击写评论
                if (!mWritingCommentView.isSofaState() || !NewsRemoteConfigHelper.getInstance().hasSofaMediaTips(rssChannelListItem != null)) {
                    handleCommentJump();
                } else {
                    // 显示沙发引导弹层
                    showSofaPopDialog();
                }
            }
        });

        //打开分享框
        mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManifest.getInstance().queryService(IShareService.class).bossDetailShareDotsClick(mItem);
                // When the item is null, the share button element is reported with an empty id.
                String encodedId = (mItem != null) ? mItem.getId() : "";
                getShareManager().setBossParams(
                        "article",
                        ElementInfoFactory.buttonElement(
                                "3dot",
                                encodedId
                        ), "is_fullscreen", "2"
                );
                // backMode 0 opens the share list with code 101, and any other mode with 120.
                if (backMode == 0) {
                    getShareManager().showShareList(getContext(), 101);
                } else {
                    getShareManager().showShareList(getContext(), 120);
                }
                if (mItem != null && ArticleUtils.isType600(mItem)) {
                    BossReporter.trackEvent(getContext(), "boss_guess_detail_share_click");
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        //错误页面重试
        mWebDetailView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a toast is shown instead of retrying, so no load is attempted
                // without a network.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showSuccess(getResources().getString(2131756235));
                } else {
                    retryData();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // When the drawer opens, the current slide flag is remembered and sliding is disabled.
        // When it closes, the remembered flag is restored. onLoadDone is told whether the drawer
        // is open.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            private boolean realSlideFlag;

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                realSlideFlag = getRealSlideFlag();
                realDisableSlide(true);
                mCascadeScrollListViewMgr.onLoadDone(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                realDisableSlide(realSlideFlag);
                mCascadeScrollListViewMgr.onLoadDone(false);
            }
        });

        //注册收到已读广播的监听器
        newsHadReadReceiver = new NewsHadReadReceiver(mChlid, null);
        // The intent action has the channel id appended, so this receiver gets only read
        // broadcasts for this channel.
        BroadcastHelper.registerSafely(getContext(), newsHadReadReceiver, new IntentFilter("news_had_read_broadcast" + mChlid));
    }

    /**
     * Returns the holder to the DETAIL_TOP pool and clears the reference, so repeated calls do
     * nothing. onDestroy calls detachTitleView first, so the title view has been given back to the
     * holder before recycling.
     */
    private void recycleTitleViewHolder() {
        if (titleViewChunk != null) {
            ProxyPoolManager.getInstance().recycle(PageType.DETAIL_TOP, titleViewChunk);
            titleViewChunk = null;
        }
    }

    /**
     * Hands the title view back to its holder, then drops its scroll link, releases it, and clears
     * its long-click listener.
     */
    private void detachTitleView() {
        if (titleViewChunk != null) {
            titleViewChunk.recycle(mTitleView);
        }
        if (mTitleView != null) {
            mTitleView.setOuterScrollView(null);
            mTitleView.release();
            mTitleView.setOnLongClickListener(null);
        }
    }

    // 注册广播接收器
    private void registerReceivers() {
        // With no item, no receiver is registered here. onDestroy checks each receiver field for
        // null before unregistering.
        if (mItem == null) {
            return;
        }
        // The comment-count receiver is keyed by the item id and updates the writing-comment bar
        // directly.
        refreshCommentNumReceiver = new RefreshCommentNumBroadcastReceiver(mItem.getId(), null, null, mWritingCommentView);
        registerReceiver(refreshCommentNumReceiver, new IntentFilter("refresh.comment.number.action"));
        commentDeletionReceiver = new CommentDeletionReceiver(getActivity());
        CommentDeletionReceiver.register(getContext(), commentDeletionReceiver);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(textSizeReceiver, new IntentFilter("com.tencent.reading.textsizechange"));
    }


    /**
     * The bar image is the first qqnews thumbnail, or "" when there is none. The same collected
     * image array is given to both share targets.
     */
    private void refreshShareData() {
        if (mItem != null && mItem.getThumbnails_qqnews() != null && mItem.getThumbnails_qqnews().length > 0) {
            mWritingCommentView.setImg(mItem.getThumbnails_qqnews()[0]);
        } else {
            mWritingCommentView.setImg("");
        }
        String[] shareUrls = ShareImageCollector.collectShareImages(mItem, null);
        getShareManager().setImageWeiBoQZoneUrls(shareUrls);
        getShareManager().setImageWeiXinQQUrls(shareUrls);
    }

    /**
     * 配置webview的控件
     */
    private void configureWebView() {
        ((NewsWebView) webView).setOnSizeChanged(this);
        // Size changes are routed to this fragment's onHeightChangeed. webView must already hold
        // the NewsDetailView's NewsWebView.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Network images are blocked until onPageFinished unblocks them.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Constants.sPendingLabel is appended to the default user agent, separated by a space.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + Constants.sPendingLabel);
        webView.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // Online, the normal cache policy applies. Offline, cached copies are used even when
        // stale, so an earlier page can still be shown.
        int cacheMode = NetStatusReceiver.isNetworkAvailable() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK;
        webView.getSettings().setCacheMode(cacheMode);
        webView.getSettings().setDatabaseEnabled(true);
        // One app-private "databases" directory serves both the web database path and the
        // geolocation database path.
        String databasePath = webView.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(databasePath);
        // Downloads are handed to an external app through ACTION_VIEW on the download URL. If no
        // app can handle it, only a stack trace is printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4) {

                try {
                    Uri uri = Uri.parse(arg0);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException nfe) {
                    nfe.printStackTrace();
                }
            }
        });
        // 抽象跟js交互的逻辑
        webDetailInterface = new WebDetailActivityInterface(getContext(), this, this, this, webView, mItem, mChlid);
        // pageReportParams was built in parseArguments during onCreate, which runs before this, so
        // the JS interface gets the filled object.
        webDetailInterface.setShareManager(getShareManager());
        webDetailInterface.setPageReportParams(pageReportParams);
        // Text selection is enabled only when supported and for mixed-type articles. Starting or
        // moving a selection disables slide-to-quit, and ending it enables it again.
        if (TextSelection.isSupport() && ArticleUtils.isMixedArticleType(mItem)) {
            mTextSelectionSupport = TextSelection.support(getActivity(), webView, mWebDetailView, webDetailInterface);
            mTextSelectionSupport.setSelectionListener(new TextSelection.SelectionListener() {
                @Override
                public void startSelection() {
                    disableSlide(true);
                }

                @Override
                public void moveSelection(String a) {
                    disableSlide(true);
                }

                @Override
                public void endSelection() {
                    disableSlide(false);
                }

                @Override
                public void isDragging(boolean dragging) {
                }

                @Override
                public void endDrag() {
                }
            });
        }

        // Both clients wrap the same JS interface. The view client also takes the item for its own
        // handling.
        chromeClient = new WebDetailFragment.WebChromeClientImpl(webDetailInterface, getContext());
        webView.setWebChromeClient(chromeClient);

        webViewClient = new WebDetailFragment.WebViewClientImpl(webDetailInterface, mItem, getContext());
        webView.setWebViewClient(webViewClient);
        ((NewsWebView) webView).addScrollChangedListener(new NewsWebView.ScrollChangedListener() {
            @Override
            public void onWebScrolled(NewsWebView ww, int l, int t, int oldl, int oldt) {
            }
        });
    }

    /**
     * Only acts while selection mode is active.
     */
    public void removeSelectionLayer() {
        if (mTextSelectionSupport != null && mTextSelectionSupport.isInSelectionMode()) {
            mTextSelectionSupport.onScrollChanged();
        }
    }

    public NewsDetailView getNewsDetailView() {
        return null;
    }


    /**
     * Returns the nested scroll view's web translation, or 0 before the view exists.
     */
    @Override
    public int getScrollY() {
        if (mScrollView != null) {
            return mScrollView.getWebViewTranslationY();
        }

        return 0;
    }

    @Override
    public void changeToComment() {
        mDrawerLayout.openDrawer(Gravity.RIGHT, true);
    }

    @Override
    public void shareToWX(int flag) {
        getShareManager().setCtx(getContext());
        getShareManager().sendWeiXin(flag, true);
    }

    @Override
    public ShareController getShareManager() {
        return super.getShareManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "render" event started below is ended in onPageFinished, and the "inflate" event
        // covers only the superclass inflation.
        eventStart("inflate", ReportTimeouts.backupTimeout);
        View dummy = super.onCreateView(inflater, container, savedInstanceState);
        eventEnd("inflate");
        // When finishOnCreate is still true, the fragment is already finishing, so no views,
        // listeners or receivers are set up. The cookie sync comes before initViews, which starts
        // the first page load.
        if (!finishOnCreate) {
            syncUserCookie();
            eventStart("render", ReportTimeouts.mediumTimeout);
            initViews();
            registerListeners();
            registerReceivers();
            listenNavigationBarChange();
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, dummy);
        return dummy;
    }

    /**
     * A logged-in, available user gets a user cookie string for the WebView. Anyone else gets the
     * default one. Any Exception or Error is swallowed.
     */
    private void syncUserCookie() {
        //同步登录态cookie
        try {
            UserInfo userInfomation = UserInfoManager.getInstance().getUserInfo();
            if (userInfomation != null && userInfomation.isAvailable()) {
                userInfomation.createCookieStrForWebView();
            } else {
                UserInfo.createDefaultCookieStrForWebView();
            }
        } catch (Exception | Error ignore) {
        }
    }

    /**
     * True by default. Only parseArguments clears it, when the bundle carries an item.
     */
    private boolean finishOnCreate = true;

    /**
     * Reads all launch extras. A null bundle leaves every default, including finishOnCreate, in
     * place.
     */
    private void parseArguments() {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return;
        }

        mChlid = bundle.getString("com.tencent_news_detail_chlid");
        clickFromPos = bundle.getString("click_from_pos");
        mClickPosition = bundle.getString("com.tencent_news_list_item");
        isSpecial = bundle.getBoolean("is_special");

        showFingerTips = bundle.getBoolean("com.tencent.reading.newsdetail.finger.tips");

        mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
        mSchemeFrom = bundle.getString("scheme_from");

        // Writes the static NavActivity.isRelateNews, which getSession reads and
        // shouldOverrideUrlLoading also sets.
        NavActivity.isRelateNews = bundle.getBoolean("is_related_news");
        displayName = bundle.getString("display_name");
        returnUrl = bundle.getString("return_url");

        //解析是否从评论跳过来的
        commentJumpType = bundle.getInt("is_comment", 0);

        // 搜索上报参数
        searchStatsParams = bundle.getParcelable("search_stats_params");

        welfareH5Type = bundle.getInt("welfare_h5_type", -1);

        // With an item: the channel title falls back to the pending tag, the news bar replaces the
        // back-button bar, the RSS channel item is built, and the page is allowed to build. The
        // first share image is preloaded, the item id is tagged for crash reports, and debug info
        // is requested in debuggable builds.
        if (mItem != null) {
            channelTitle = StringUtils2.isEmpty(mItem.getChlname()) ? Constants.sPendingTag : mItem.getChlname();

            hasBackBtn = false;
            //RSS频道信息生成
            buildRssChannelItem();

            origUrl = mItem.getOrigUrl();
            finishOnCreate = false;
            String[] shareImages = ShareImageCollector.collectShareImages(mItem, null);
            if (shareImages.length > 0) {
                ThreadPoolManager.getInstance().createImageLoader(getContext())
                        .load(shareImages[0])
                        .preload();
            }
            BuglyCrashCallback.setNewsId(mItem.getId());
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                requestDebugInfo();
            }

        } else {
            // Without an item, an event is reported with the scheme, channel, URL-encoded return
            // URL and display name. The page then finishes in onCreate.
            PropertiesSafeWrapper params = new PropertiesSafeWrapper();
            params.put("schemeFrom", mSchemeFrom);
            params.put("channelId", mChlid);
            if (!TextUtils.isEmpty(returnUrl)) {
                params.put("url", URLEncoder.encode(returnUrl));
            }
            params.put("title", displayName);
            BossReporter.trackEventWithProperties(getContext(), "webdetail_activity_null_item", params);
        }

        setGestureQuit(bundle.getBoolean("com.tencent.reading.disable_guesture", false));
        // Report params are built last, so they include the mChlid, mClickPosition and mItem set
        // above.
        pageReportParams = getReportParams();
    }

    /**
     * Runs only with an item and a network. A successful, non-empty response becomes rdmDebugInfo
     * on the main thread. Errors are ignored.
     */
    private void requestDebugInfo() {
        if (mItem != null && NetStatusReceiver.isNetworkAvailable()) {
            new PageDetailInfoRequest(mItem.id)
                    .sendAsync()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PageDetailInfoResponse>() {
                        @Override
                        public void onNext(PageDetailInfoResponse response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResponse(PageDetailInfoResponse response) {
                            if (response.isSuccess() && !response.isDataEmpty()) {
                                String debugString = getDebugString(response.data);
                                rdmDebugInfo = debugString;
                            }
                        }
                    });
        }
    }

    /**
     * Formats each table as a banner line followed by "name : value" lines. For example, table "A"
     * holding x=1 gives "=============A================\nx : 1 \n". Null data or an empty table
     * list gives "".
     */
    public String getDebugString(PageDetailInfo data) {
        StringBuilder messageBuilder = new StringBuilder();
        if (data == null || ListUtils.isEmpty(data.getTable())) {
            return messageBuilder.toString();
        }
        for (TableBean bean : data.getTable()) {
            messageBuilder.append("=============" + bean.getName() + "================" + "\n");
            if (!ListUtils.isEmpty(bean.getData())) {
                for (DataBean dataBean : bean.getData()) {
                    messageBuilder.append(dataBean.getName() + " : " + dataBean.getValue() + " " + "\n");
                }
            }
        }

        return messageBuilder.toString();
    }

    /**
     * Copies the item's channel fields into a RssCatListItem and wraps it in a SimpleNewsDetail,
     * which the share manager and title view use. It needs a non-null mItem. A failure reading
     * push feedback from the bundle is only logged.
     */
    private void buildRssChannelItem() {
        rssChannelListItem = new RssCatListItem();
        rssChannelListItem.setChlid(mItem.getChlid());
        rssChannelListItem.setChlname(mItem.getChlname());
        rssChannelListItem.setIcon(mItem.getChlicon());
        rssChannelListItem.setDesc(mItem.getChlmrk());
        rssChannelListItem.setIntro(mItem.getIntro());
        rssChannelListItem.setWechat(mItem.getWechat());
        rssChannelListItem.setOpenid(mItem.getOpenid());
        rssChannelListItem.setOm_chlid(mItem.getOm_chlid());
        rssChannelListItem.chlidType = ChildTypeUtils.getChildType(mItem);

        simpleNewsDetail = new SimpleNewsDetail();
        simpleNewsDetail.setCard(rssChannelListItem);
        //获取推送消息的反馈信息
        try {
            simpleNewsDetail.pushFeedback = getBundle().getParcelableArrayList("key_push_feed_back");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 滚动到评论列表位置
    private void scrollToCommentList() {
        // If the list is at its top, it first moves to position 1, then smooth-scrolls to the
        // previously saved list position. A position of -1 means there is none, and no scroll
        // happens.
        if (mCascadeScrollListViewMgr == null) {
            return;
        }
        if (mScrollView != null && mScrollView.getFirstVisiblePosition() == 0) {
            mScrollView.scrollToPosition(1);
        }
        int position = mScrollView == null ? 0 : mScrollView.getPreviousListPosition();
        if (position != -1) {
            mCascadeScrollListViewMgr.smoothScrollCascadeTo(position);
        }
    }

    /**
     * Asks the RSS media service whether this channel is subscribed and pushes the result to the
     * page.
     */
    private void refreshMediaCardState() {
        changeMediaCard(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .isSubscribedRssMedia(rssChannelListItem));
    }

    /**
     * Passed to the cascade manager in initCascadeScroll. onDestroy removes all its callbacks and
     * nulls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Arguments are parsed before super.onCreate, so the fields are set when the base class runs.
     * A parse exception is logged and leaves finishOnCreate as it was. A page with no item
     * finishes right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            parseArguments();
        } catch (Exception e) {
            LogUploader.logError(getClass().getSimpleName(), "bundle数据解析异常");
        }

        super.onCreate(savedInstanceState);
        if (finishOnCreate) {
            finish();
        }
    }

    /**
     * Acts only on a result whose ret is "0" and that carries girl info. Its face key and
     * like/dislike tips are stored. Any pending-report flag for this item is then removed, because
     * the report has succeeded.
     */
    public void reportInterestDone(Object data){
        if(data == null)
            return ;
        ReportInterestResult result = (ReportInterestResult)data;
        if(result == null || !result.getRet().equals("0"))
            return ;
        NewsGirlInfo girl = result.getNewsGirlInfo();
        if(girl == null)
            return;
        String facekey = girl.getFace();
        String activeTip = girl.getLike();
        String disactiveTip = girl.getDislike();

        InterestPrefs.setFaceKey(facekey);
        InterestPrefs.setTipText(activeTip, true);
        InterestPrefs.setTipText(disactiveTip, false);
        if(mItem != null && !StringUtils2.isEmpty(mItem.getId())){
            String ss = DataPrefs.getData("detail_interest_report_" + mItem.getId());
            if ("1".equals(ss)) {
                DataPrefs.removeData("detail_interest_report_" + mItem.getId());
            }
        }
    }

    /**
     * Pushes likeCount into the page only after webLoaded. Before that the call does nothing, and
     * onWebAndLoacalHtmlReady repeats it.
     */
    private void updateLikeCountJs() {
        if (webView != null && webLoaded) {
            webView.loadUrl("javascript:TencentNewsScriptController.updateExprCounts('" + likeCount + "');");
        }
    }

    /**
     * Only when the NewsWebView allows height adjustment. The page's setContentHeight then resizes
     * the web content.
     */
    public void adjustWebHeight() {
        if (webView instanceof NewsWebView && ((NewsWebView) webView).enableAdjustWebViewHeight) {
            webView.loadUrl("javascript:setContentHeight();");
        }
    }

    public void updateCommentReplyList(String addString) {
    }

    /**
     * Picks note_source.js in debuggable builds and note.js otherwise. It is called from the pool
     * task in onPageFinished, so postJsContent moves it to the UI thread.
     */
    public void addSelectJs() {
        String selectedNoteJs = DeviceUtils2.isDebuggable() ?
                WebViewAssetResHelper.getInstance().getJsContent("note_source.js") : WebViewAssetResHelper.getInstance().getJsContent("note.js");
        postJsContent(selectedNoteJs);
    }

    /**
     * 请求文章点赞数据
     */
    public void startGetArticleExprListRequest() {
        // Fetches the article's like counts. An unparsable count is logged and leaves likeCount
        // unchanged. If the user's interest state is 1 while the count is 0, the count shows as 1.
        // When the request fails, likeCount becomes 1 if the state is 1, but nothing is pushed to
        // the page.
        if (mItem == null) {
            return;
        }
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance()
                .buildArticleExprListRequest(mItem.getId(), mChlid, mItem.getAlg_version(), mItem.getSeq_no()), new HttpRecvListener() {

            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                // The web view may already be destroyed when the response arrives, so the result
                // is dropped.
                if (webView == null) {
                    return;
                }
                VexprList list = (VexprList) result;
                if (list != null && "0".equals(list.getRet())) {
                    LikeInfo like_info = list.getLike_info();
                    if (like_info != null) {
                        try {
                            likeCount = Integer.valueOf(like_info.getCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mItem != null) {
                            //已喜欢但点赞数为0时,数量按1显示
                            if (InterestPrefs.getInterestState(mItem.getId()) == 1 && likeCount == 0) {
                                likeCount = 1;
                            }
                        }
                        updateLikeCountJs();
                    }
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
                if (mItem != null && (InterestPrefs.getInterestState(mItem.getId()) == 1)) {
                    likeCount = 1;
                }
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
            }
        });
    }

    /**
     * With an item, the arguments go into the item's share fields in this order: title to share
     * title, content to long title, thumbnail to share content, url to share URL, and chlid to
     * share image. Without an item, a new Item is built and set as the share manager's params,
     * with chlid as the image for both targets. A chlid starting with "http" in any case is
     * preloaded.
     */
    public void setShareData(String title, String content, String thumbnail, String url, String chlid) {

        if (mItem != null) {
            mItem.setShareTitle(title);
            mItem.setLongTitle(content);
            mItem.setShareContent(thumbnail);
            mItem.setShareUrl(url);
            mItem.setShareImg(chlid);
        } else {
            Item webShareNews = new Item();
            webShareNews.setUrl(url);
            webShareNews.setBstract(thumbnail);
            webShareNews.setTitle(title);
            webShareNews.setShareImg(chlid);
            getShareManager().setImageWeiBoQZoneUrls(new String[]{chlid});
            getShareManager().setImageWeiXinQQUrls(new String[]{chlid});
            getShareManager().setParams(null, null, webShareNews, "");
        }
        if (null != chlid) {
            if (chlid.toLowerCase(Locale.US).startsWith("http")) {
                ThreadPoolManager.getInstance().createImageLoader(getContext())
                        .load(chlid)
                        .preload();
            }
        }
    }

    @Override
    public void updateCommentState(String chlid, String newsid, String index) {
        // chlid and newsid are quoted in the script and index is inserted as-is. The last argument
        // is the negation of CommentPrefs.isCommentUp. The call runs only if the page defines
        // commentController.
        String updateCommentStateJs = "javascript:if(commentController){commentController.updateCommentState(\"" + chlid + "\",\"" + newsid + "\"," + index + "," + !CommentPrefs.isCommentUp(chlid, newsid) + ");}";
        if (null != webView) {
            webView.loadUrl(updateCommentStateJs);
        }
    }

    @Override
    public void updateCommentReplyNum(String newsid, String cmid, int replyNum) {
    }

    /**
     * Does nothing offline or without a web view. Otherwise it clears the error flag before
     * reloading.
     */
    public void refresh() {
        if (webView == null || !NetStatusReceiver.isNetworkAvailable()) {
            return;
        }
        hasError = false;
        webView.reload();
    }

    @Override
    public void reportSceneChange() {
        // Reports scene 0 for top-sticky items and 2100 for all others.
        AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(ArticleUtils.isTopSticky(mItem) ? 0 : 2100);
    }

    /**
     * Tapping the title scrolls to the top when backMode is 0, and otherwise resets the comment
     * list type to 0. The left button text is cleared.
     */
    public void showNewsBar(String title) {
        mTitleBar.setTitleText(title);
        mTitleBar.setLeftBtnText("");
        mTitleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backMode == 0) {
                    if (mScrollView != null) {
                        mScrollView.scrollToTopNow();
                    }
                } else {
                    mCommentListMgr.setListType(0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        setLeftBtnListener();
    }

    /**
     * Same title-tap behaviour as showNewsBar, but the left button gets text from a string
     * resource, and the second left button is shown or hidden on request.
     */
    public void showWebBrowserBar(String title, boolean showSecondBtn) {
        mTitleBar.setTitleText(title);
        if (showSecondBtn) {
            showSecondLeftBtn();
        } else {
            mTitleBar.hideSecondLeftBtn();
        }
        mTitleBar.setLeftBtnText(2131755113);
        mTitleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backMode == 0) {
                    if (mScrollView != null) {
                        mScrollView.scrollToTopNow();
                    }
                } else {
                    mCommentListMgr.setListType(0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        setLeftBtnListener();
    }

    /**
     * getSession runs first because it sets httpRequestParams, which loadArticleUrl reads. The
     * client's current URL is also set before the load. Preloaded HTML is shown with a fixed base
     * URL, and the real request is then sent in the background. Otherwise the web view loads the
     * URL itself.
     */
    public void startRender(PreloadHtml preLoadHtml) {
        String actualUrl = getSession(preLoadHtml != null);
        webViewClient.setCurrUrl(actualUrl);
        if (preLoadHtml != null && webView != null) {
            PagePreloadController.showDebugToast("来源：底层页H5文章预加载");
            webView.loadDataWithBaseURL("https://app.example/", preLoadHtml.content, "text/html", "UTF-8", null);
            loadArticleUrl(true, actualUrl);
        } else {
            loadArticleUrl(false, actualUrl);
        }
        if (progressBarMgr != null) {
            progressBarMgr.showLoading();
        }
        renderTitle();
    }

    /**
     * On the first call the title view is added at index 0 of the article view, made a scroll
     * child and scroll listener, and hidden. checkTitleVisibility shows it after the page
     * finishes. Its data is refreshed on every call.
     */
    public void renderTitle() {
        if (mTitleView == null) {
            return;
        }
        if (mTitleView.getParent() == null) {
            mWebDetailView.addView(mTitleView, 0);
            mWebDetailView.addScrollChild(mTitleView, 0);
            mWebDetailView.setScrollListener(mTitleView);
            mTitleView.setVisibility(View.INVISIBLE);
        }
        mTitleView.setData(simpleNewsDetail, mItem);
    }

    /**
     * Forwards the channel-selection result to the page's JS interface after the base handling.
     */
    @Override
    protected void showTip(String type, boolean forced) {
        super.showTip(type, forced);

        // 通知js方法
        if (webDetailInterface != null) {
            webDetailInterface.onSelectChannelResult(type, forced);
        }
    }

    /**
     * If the comment presenter reports more to load, the comment-refresh subscription is added
     * again. The page reload then follows the same request shape as loadArticleUrl without
     * preload. Clearing history right after the load drops earlier entries, such as the error
     * page, from back navigation.
     */
    @Override
    public void retryData() {
        if (mCommentListMgr.tryLoadMore()) {
            bindCommentListRefresh();
        }
        if (!NetStatusReceiver.isNetworkAvailable() || webView == null || mWebDetailView == null) {
            return;
        }
        if (progressBarMgr != null) {
            progressBarMgr.showLoading();
        }

        hasError = false;

        String url = null;
        url = getSession(false);

        webViewClient.setCurrUrl(url);
        if (httpRequestParams != null) {
            if (httpRequestParams.body != null) {
                mWebDetailView.postUrl(url, httpRequestParams.body);
            } else {
                mWebDetailView.loadUrl(url, httpRequestParams.headers);
            }
        } else {
            mWebDetailView.loadUrl(url);
        }
        webView.clearHistory();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected int releaseAll() {
        return 2131559450;
    }

    @Override
    public void setEnableShowBigImg(boolean flag) {
        enableBigImg = flag;
    }

    /**
     * Needs both the local flag and an item whose getOpenBigImage is "1". A null item gives false.
     */
    @Override
    public boolean isEnableShowBigImg() {
        return enableBigImg && mItem != null && "1".equals(mItem.getOpenBigImage());
    }

    /**
     * True when the item's hasVideo is "1" or its flag is "3".
     */
    public boolean isHasVideo() {
        return mItem != null && ("1".equals(mItem.getHasVideo()) || "3".equals(mItem.getFlag()));
    }

    public boolean isActivityDestroyed() {
        return activityDestroyed;
    }

    @Override
    public boolean canShowBottomMoreComment() {
        return false;
    }

    @Override
    public GeneralEvent processReportEvent(String jsJson) {
        return RadDetailInterface.processReportEventStatic(jsJson, webView, mItem, mSchemeFrom, null, mChlid);
    }

    /**
     * Resumes the web view and JS interface and clears the comment list. The share manager is then
     * reset to this article, with an empty video id, and the cascade list tracking is cleared
     * before visibility is reported.
     */
    @Override
    public void onShow() {
        super.onShow();

        if (webView != null) {
            webView.onResume();
        }

        if (webDetailInterface != null) {
            webDetailInterface.resume();
        }

        if (mCommentListMgr != null) {
            mCommentListMgr.clearCommentList();
        }
        getShareManager().setParams("", simpleNewsDetail, mItem, mChlid);
        getShareManager().setVid("");
        refreshShareData();
        mCascadeScrollListViewMgr.clearTracking();

        if (componentVisibilityCallback != null) {
            componentVisibilityCallback.onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The title is reset and the web-browser share data cleared whenever the page stops.
        if (mTitleBar != null) {
            mTitleBar.resetTitle();
        }

        getShareManager().clearWebBrowserData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 107 and 108 refresh the media card unless the result is 0. Code 112 with
        // result -1 adds the RSS channel; 112 is the code the login screen is started with in
        // shouldOverrideUrlLoading. All results still reach the superclass.
        if (requestCode != 107 && requestCode != 108) {
            if (requestCode != 1024 && requestCode == 112 && resultCode == -1) {
                addRssChannel();
            }
        } else if (resultCode != 0) {
            refreshMediaCardState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Teardown order: the flag is set, the title view is detached and recycled, popups and the
        // writing bar are released, then broadcast receivers are unregistered. After that the web
        // view is cleared and destroyed, and the handler and managers are released last.
        activityDestroyed = true;
        onFragmentDestroyed2();

        detachTitleView();
        recycleTitleViewHolder();
        if (mTextSelectionSupport != null) {
            mTextSelectionSupport.doUnsubscribe();
        }
        if (sofaPopWindowHolder != null) {
            sofaPopWindowHolder.dismiss();
            sofaPopWindowHolder = null;
        }
        if (mWritingCommentView != null) {
            mWritingCommentView.release();
        }

        // 取消监听广播
        if (refreshCommentNumReceiver != null) {
            // Unregistering can throw; the exception is ignored and the field is then left set.
            try {
                unregisterReceiver(refreshCommentNumReceiver);
                refreshCommentNumReceiver = null;
            } catch (Exception ignore) {
            }
        }

        if (commentDeletionReceiver != null) {
            CommentDeletionReceiver.unregister(getContext(), commentDeletionReceiver);
            commentDeletionReceiver = null;
        }

        if (textSizeReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(textSizeReceiver);
            textSizeReceiver = null;
        }

        if (newsHadReadReceiver != null) {
            BroadcastHelper.unregisterSafely(getContext(), newsHadReadReceiver);
        }
        try {
            if (webView != null) {
                // The clients are removed before destroy, so no page callback can reach the
                // fragment during teardown. webView is nulled, so later runJavascript and
                // updateLikeCountJs calls do nothing.
                loadLocalSlidingConfig();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }

            if (webDetailInterface != null) {
                webDetailInterface.destroy();
            }

        } catch (Exception ignore) {
        }

        getShareManager().clearWebBrowserData();

        // Pending handler callbacks are dropped so none run after destroy.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (mCommentListMgr != null) {
            mCommentListMgr.release();
        }

        if (mCascadeScrollListViewMgr != null) {
            mCascadeScrollListViewMgr.release();
        }

        if (mSofaPopWindow != null) {
            mSofaPopWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onHide(boolean handleTaskSwicth){
        super.onHide(handleTaskSwicth);

        // Pauses the web view and ends text selection when hidden. It then reports the list
        // exposure times with the item id, article type, and whether god comments exist.
        if (webView != null) {
            webView.onPause();
        }

        if (mTextSelectionSupport != null) {
            mTextSelectionSupport.onDestroy();
        }
        ArticleReportHelper.reportExposure(mCascadeScrollListViewMgr.getExposureTimes(),
            mItem != null ? mItem.getId() : "",
            mItem != null ? mItem.getArticletype() : "",
            mCommentListMgr.hasGodComments()
        );

        if (componentVisibilityCallback != null) {
            componentVisibilityCallback.onInvisible();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyDownFlag = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //只处理本页面按下过的按键
        if(!keyDownFlag) {
            return true;
        } else {
            keyDownFlag = false;
        }
        //内置播放器全屏状态，点击返回键的操作为退出全屏
        if (chromeClient.hideCustomView()) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back closes an open comment drawer before doing anything else.
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                // 关闭评论列表
                mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
                return true;
            }

            // With backMode 0 and history to go back to, the page quits instead of going back in
            // two cases: when the current page is the error page, or when the history has two or
            // more entries, the current index is 1, and entry 0 is about:blank or a
            // getSubNewsContent URL. For example, history [about:blank, article] at index 1 quits.
            // Otherwise it goes back and shows the close button.
            if (backMode == 0 && webView.canGoBack()) {
                boolean needFinish = "file:///android_asset/error.html".equals(webView.getUrl());
                if (!needFinish) {
                    WebBackForwardList list = webView.copyBackForwardList();
                    needFinish = list != null && list.getSize() > 1 && list.getCurrentIndex() == 1
                            && ("about:blank".equals(list.getItemAtIndex(0).getUrl()) || list.getItemAtIndex(0).getUrl().contains("getSubNewsContent"));
                }
                if (!needFinish) {
                    webView.goBack();
                    // 修改返回按钮
                    showSecondLeftBtn();
                } else {
                    quitActivity();
                }

            } else {
                // Every other back press goes to handleBack with code 3. The left title button
                // passes 2 for its own back presses.
                handleBack(3);
            }

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void quitActivity() {
        // welfareH5Type 0 triggers one reward-info fetch, then the type is reset so it does not
        // repeat.
        if (welfareH5Type == 0) {
            IEnvelopeManagerService service = AppManifest.getInstance().queryService(IEnvelopeManagerService.class);
            service.fetchRewardInfoFromNet();
            welfareH5Type = -1;
        }
        performFinish();
    }

    /**
     * Shows the second left button, which quits the page outright, after the first back step
     * inside the web view.
     */
    public void showSecondLeftBtn() {
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.showSecondLeftBtn();
        mTitleBar.setOnSecondLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * With backMode 0, going back in the web view is allowed unless the page is the error page.
     * The page quits instead when entry 0 is about:blank, or when the index is 1 and entry 0 is a
     * URL recorded in mUrls_302. For example, [redirectUrl, final] at index 1 with redirectUrl
     * recorded quits. Any other backMode passes code 2 to handleBack.
     */
    private void setLeftBtnListener() {
        mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backMode == 0) {
                    if (webView.canGoBack() && !"file:///android_asset/error.html".equals(webView.getUrl())) {
                        boolean needFinish = false;
                        WebBackForwardList list = webView.copyBackForwardList();
                        if (list != null && list.getSize() > 1) {
                            boolean onLast = list.getCurrentIndex() == 1 && mUrls_302.contains(list.getItemAtIndex(0).getUrl());
                            needFinish = onLast || "about:blank".equals(list.getItemAtIndex(0).getUrl());
                        }

                        if (!needFinish) {
                            webView.goBack();
                            // 修改返回按钮
                            showSecondLeftBtn();
                        } else {
                            quitActivity();
                        }
                    } else {
                        quitActivity();
                    }
                } else {
                    handleBack(2);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    public void onToSeeMore() {
        changeToComment();
    }

    private String additionalJs;

    /**
     * Only reads the script into additionalJs: the asset file in debuggable builds, the remote
     * asset otherwise. loadLocalHtml must run afterwards to fill its placeholders and post it.
     */
    public void addAdditionalJs() {
        if (DeviceUtils2.isDebuggable()) {
            additionalJs = FileUtil2.readAssetText("js/additional.js");
        } else {
            additionalJs = WebViewAssetResHelper.getInstance().getJsContent("remote_additional.js");
        }
    }
    /**
     * Injects the height listener script, which onPageFinished uses for non-mixed article types.
     */
    public void addHeightListener(){
        String content = WebViewAssetResHelper.getInstance().getJsContent("height_listener.js");
        postJsContent(content);
    }

    /**
     * Injects the WeChat advert filter. onPageFinished calls it only when the remote switch is
     * "1".
     */
    public void addWeixinAdvertFilterJs() {
        String advertFilterJs = WebViewAssetResHelper.getInstance().getJsContent("weixinAdvertFilter.js");
        postJsContent(advertFilterJs);
    }

    private static final String JS_CLICKLISTENER = "js/browserImageClick.js";

    //加入图片点击监听
    public void addImageClickListner() {
        // Reads the image-click script from assets and loads it directly, not through
        // runJavascript. Its only caller here is onPageFinished, which already runs on the UI
        // thread.
        String jsFunction = FileUtil2.readAssetText(JS_CLICKLISTENER);
        if (webView != null) {
            webView.loadUrl("javascript:" + jsFunction);
        }
    }

    /**
     * String.format prints the boolean as text, so true gives "javascript:
     * TencentNewsScriptController.replaceMediaHtml(true)". Nothing is sent without a web view or a
     * channel item.
     */
    public void changeMediaCard(boolean isAdd) {
        if (webView == null || rssChannelListItem == null) {
            return;
        }
        String jsFormat = "javascript: TencentNewsScriptController.replaceMediaHtml(%s)";
        String js = String.format(jsFormat, isAdd);
        webView.loadUrl(js);
    }

    /**
     * webView和本地html都就绪后,调用该方法
     */
    public void onWebAndLoacalHtmlReady() {
        webLoaded = true;
        updateLikeCountJs();
    }

    /**
     * Hides and disables the share button. shareNewsData re-enables it but does not change its
     * visibility.
     */
    @Override
    public void hideShareBtn() {
        mTitleBar.getRightBtn().setVisibility(View.INVISIBLE);
        mTitleBar.getRightBtn().setEnabled(false);
    }

    @Override
    public void openShareBtn() {
        if (mTitleBar != null) {
            mTitleBar.showRightBtn();
        }
    }

    @Override
    public void disableShareBtn() {
        if (mTitleBar != null) {
            mTitleBar.hideRightBtn();
        }
    }

    /**
     * Enables the share button and the bar's share image once loading reaches 100.
     */
    public void shareNewsData() {
        mTitleBar.getRightBtn().setEnabled(true);
        if (mWritingCommentView != null) {
            mWritingCommentView.getShareImage().setEnabled(true);
        }
    }

    /**
     * Needs a channel item with a real media id. A successful sync (resultCode 0) switches the
     * page card to its added state. An error after a result has been received switches it back,
     * and every error shows a load-failed message. The subscription ends on DESTROY.
     */
    public void addRssChannel() {
        if (rssChannelListItem == null || TextUtils.isEmpty(rssChannelListItem.getRealMediaId())) {
            return;
        }
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .addRssMediaWithCallback(rssChannelListItem, 4)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                    boolean received = false;

                    @Override
                    public void onError(Throwable e) {
                        if (received) {
                            changeMediaCard(false);
                        }
                        SearchInputUtils.showLoadFailed();
                    }

                    @Override
                    public void onNext(SyncResult<RssMediaChangeEvent> result) {
                        handleSyncResult(result);
                    }

                    public void handleSyncResult(SyncResult<RssMediaChangeEvent> result) {
                        received = true;
                        if (result.resultCode == 0) {
                            changeMediaCard(true);
                            SearchInputUtils.showNetworkErrorOnce(getContext());
                        }
                    }
                });
    }

    @Override
    public HashMap getAttribute() {
        return attributeMap;
    }

    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public View getTitleBar() {
        return mTitleBar;
    }

    public void locationChannelTab(Context context, String chId) {
        if (context == null) {
            return;
        }
        boolean isContainChannel = ChannelsDatasManager.getInstance().containsSelectedId(chId);
        if (isContainChannel) {
            String scheme = String.format("qnreading://tab_reading?mode=1&chlid=%s", chId);
            Router.route(context,
                    Uri.parse(scheme))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigate();
        }

    }

    @Override
    public void changeTitle(String title) {
        changeWebBrowserTitle(title);
    }

    /**
     * Runs on the UI thread and makes the title visible first. Position 0 resets the title offset,
     * and a positive position scrolls the article view down by that many pixels. Negative values
     * do nothing beyond showing the title.
     */
    public void runUIScrollTo(final int position) {

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkTitleVisibility(false);
                if (position == 0 && mTitleView != null) {
                    mTitleView.onScrollOffsetChanged(0);
                }

                if (mWebDetailView != null && position > 0) {
                    mWebDetailView.scrollWebBy(0, position, new int[2]);
                }
            }
        });
    }

    /**
     * Only a successful load shows the content, turns on touch interception and hides the header.
     * The progress UI is hidden in either case, and told whether an error occurred.
     */
    protected void onWebViewLoaded(WebView v, boolean hasError) {
        if (!hasError && mWebDetailView != null && mScrollView != null) {
            needAdjustHeight = true;
            mWebDetailView.showContent();
            mScrollView.setEnableInterception(true);
            mScrollView.hideHeaderView(true);
        }

        if (progressBarMgr != null) {
            progressBarMgr.hideAll(hasError);
        }
    }

    /**
     * Makes the native title visible after a load without error, and only if it exists, has an
     * item, and is not already visible.
     */
    public void checkTitleVisibility(boolean hasError) {
        if (!hasError && mTitleView != null && mItem != null && mTitleView.getVisibility() != View.VISIBLE) {
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateBottomBarFavState() {
        // A null item counts as not favourited.
        boolean isFav = mItem != null ? FavorSyncHelper.getInstance().isFavor(mItem.getFavorId(), 0) : false;
        if (mWritingCommentView != null) {
            mWritingCommentView.setFavor(isFav, false);
        }
    }

    /**
     * The comment section sits just after the header rows, so its position is headerCount + 1. For
     * example, with 2 headers the position is 3. With the first and last visible positions at 0
     * and 5, the section is on screen. The gap to the last visible row is 2, which is more than 1,
     * so the list is set with top = true at 3. With first and last at 4 and 8, the section is
     * above the first row, so the list is set with top = false at 3. If the last visible row is 2,
     * scrollToCommentList runs instead.
     */
    public void handleCommentJump() {
        if (mCascadeScrollListViewMgr == null || mScrollView == null) {
            return;
        }
        boolean top = true;
        int commentPosition = mCascadeScrollListViewMgr.getHeaderCount() + 1;
        int firstVisiblePosition = mScrollView.getFirstVisiblePosition();
        int lastVisiblePosition = mScrollView.getLastVisiblePosition();
        mScrollView.setPositionProvider(new Callable() {
            @Override
            public Object call() throws Exception {
                return createResolver();
            }

            // The provider re-reads the positions on each call. It returns 1 when the comment row
            // is visible below the first row, 2 when it is at or above the first row but not past
            // the last, and 0 otherwise, including when the managers are null.
            public NestedHeaderScrollView.PositionStateProvider createResolver() throws Exception {
                return new NestedHeaderScrollView.PositionStateProvider() {
                    @Override
                    public int getPositionState(int position) {
                        if (mCascadeScrollListViewMgr != null && mScrollView != null) {
                            int target = mCascadeScrollListViewMgr.getHeaderCount() + 1;
                            int first = mScrollView.getFirstVisiblePosition();
                            int last = mScrollView.getLastVisiblePosition();
                            if (target <= last) {
                                if (target > first && target <= last) {
                                    return 1;
                                }
                                if (target <= first) {
                                    return 2;
                                }
                            }
                        }
                        return 0;
                    }
                };
            }
        });
        if (commentPosition <= lastVisiblePosition) {
            if (commentPosition <= firstVisiblePosition || commentPosition > lastVisiblePosition) {
                if (commentPosition > firstVisiblePosition) {
                    return;
                }
                top = false;
                setNestedScrollState(top, commentPosition);
                return;
            }
            if (!mScrollView.canScrollVertically(1) || lastVisiblePosition - commentPosition > 1) {
                setNestedScrollState(top, commentPosition);
                return;
            }
        }
        scrollToCommentList();
    }

    /**
     * The popup is built once and reused. Its button dismisses it and starts writing a comment
     * tied to a view id, and a background tap only dismisses it. It is shown only when not already
     * showing.
     */
    public void showSofaPopDialog() {
        if (mSofaPopWindow == null) {
            mSofaPopWindow = new FullscreenMediaFocusGuidePopup(getContext());
            mSofaPopWindow.setCallback(new GuideCardCallback() {
                @Override
                public void doOnShowComplete() {
                }

                @Override
                public View.OnClickListener getBtnClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSofaPopWindow != null) {
                                mSofaPopWindow.dismiss();
                            }
                            mWritingCommentView.startWriteComment(2131364566);
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    };
                }

                @Override
                public View.OnClickListener getOnBackGroundClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSofaPopWindow != null) {
                                mSofaPopWindow.dismiss();
                            }
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    };
                }

                @Override
                public boolean shouldNotShowCard(RssCatListItem item) {
                    return false;
                }
            });
        }
        if (mWritingCommentView != null && !mSofaPopWindow.isShowing()) {
            mSofaPopWindow.show(mWritingCommentView, rssChannelListItem, 2);
        }
    }

    /**
     * Lets the JS bridge take prompt calls before normal prompt handling, and reacts to load
     * progress.
     */
    class WebChromeClientImpl extends BaseWebChromeClient {

        public WebChromeClientImpl(Object obj, Activity activity) {
            super(obj, activity);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Content is shown once progress passes 25 with no error. At 100, mixed types that loaded
         * online show content after 3 seconds even if the page script never reports back, while
         * other types show it at once. Writing is then enabled, the share state refreshed, the
         * video id cleared, and a read broadcast sent.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            JsInjector.getInstance().onProgressChanged(view, newProgress);
            if (newProgress > 25 && !hasError && mWebDetailView != null) {
                mWebDetailView.showContent();
            }

            if (newProgress >= 100) {
                if (ArticleUtils.isMixedArticleType(mItem)) {
                    boolean isLoaded = !hasError && NetStatusReceiver.isNetworkAvailable();
                    if (isLoaded) {
                        //延时3秒强制显示内容，防止js未回调时页面一直处于加载状态
                        MainThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mWebDetailView.showContent();
                                shareNewsData();
                            }
                        }, 1000 * 3);
                    }
                } else {
                    mWebDetailView.showContent();
                    shareNewsData();
                }
                shareNewsData();
                if (!hasRequestComment) {
                    hasRequestComment = true;
                }
                mWritingCommentView.setCanWrite(true);
                mWritingCommentView.refreshShareState();

                mWritingCommentView.setVid("");

                sendBroadCastforRead();
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    class WebViewClientImpl extends BaseWebViewClient {

        public WebViewClientImpl(Object obj, Item item, Activity activity) {
            super(obj, item, activity);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (url.startsWith("jsbridge://hideLoading")) {
                if (WebDetailFragment.this.mWebDetailView != null) {
                    WebDetailFragment.this.mWebDetailView.showContent();
                    WebDetailFragment.this.onWebAndLoacalHtmlReady();
                }
                return;
            }

            if (url.startsWith("jsbridge://notifyNativeLoadComplete")) {
                if (WebDetailFragment.this.webView != null && WebDetailFragment.this.mChlid != null) {
                    WebDetailFragment.this.webView.loadUrl("javascript:TencentNewsNote.setChannnelName(" + JSONObject.quote(WebDetailFragment.this.mChlid) + ");");
                }
                return;
            }

            if (url.startsWith("jsbridge://loadOldPosition")) {
                Uri webUri = Uri.parse(url);
                String posParam = webUri.getQueryParameter("pos");
                String perParam = webUri.getQueryParameter("per");

                // The "pos" parameter is parsed with toIntSafe and converted with dipToPx before
                // scrolling. The "per" parameter is read as well.
                int position = DeviceUtils2.dipToPx(StringUtils2.toIntSafe(posParam));
                runUIScrollTo(position);
                return ;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            JsInjector.getInstance().onPageStarted(view);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Each step here depends on the page having finished. Images are unblocked, likes are
         * requested for mixed types, and big-image clicks are wired. A pool task then adds the
         * selection, advert, additional and font-size scripts, or the height listener for other
         * types, and finally asks the page to set its content height.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // about:blank is what the offline error path loads. Its history is cleared and none of
            // the finish work runs.
            if ("about:blank".equals(url)) {
                WebDetailFragment.this.webView.clearHistory();
                return;
            }
            WebDetailFragment.this.onWebViewLoaded(view, hasError);
            WebDetailFragment.this.onWebLoaded();
            WebDetailFragment.this.checkTitleVisibility(hasError);

            if (mItem != null && !hasError) {
                PerformanceReporter.getInstance().observeH5Timing(view);
            }

            if (mWritingCommentView != null) {
                if (webView != null) {
                    webView.getSettings().setBlockNetworkImage(false);
                    if (ArticleUtils.isMixedArticleType(mItem)) {
                        startGetArticleExprListRequest();
                    }

                    mWritingCommentView.invalidate();

                    //图片大图功能
                    if (isEnableShowBigImg()) {
                        addImageClickListner();
                    }

                    if (webView != null && !hasError && NetStatusReceiver.isNetworkAvailable()) {
                        // The scripts are read on a pool thread. Each one reaches the web view
                        // through postJsContent, which moves the call to the UI thread.
                        ThreadPoolHelper.execute(new NamedTask("WebDetailActivity_onPageFinished") {
                            @Override
                            public void run() {
                                if (ArticleUtils.isMixedArticleType(mItem)) {
                                    addSelectJs();
                                    if (!"1".equals(mItem.getNoNeedJs())) {
                                        String weixinJsSwitch = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getWeixinJsSwitch();
                                        if ("1".equals(weixinJsSwitch)) {
                                            addWeixinAdvertFilterJs();
                                        }

                                        weixinJsSwitch = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getWeixinOtherJsSwitch();
                                        if ("1".equals(weixinJsSwitch)) {
                                            addAdditionalJs();
                                            loadLocalHtml();
                                        }
                                        changeFontSize(0);
                                    }
                                } else {
                                    addHeightListener();
                                }
                                postJsContent("setContentHeight();");
                            }
                        }, 1);

                    }
                }
            }
            // Ends the render event begun in onCreateView and records the app start interval from
            // the boot service's timestamps.
            eventEnd("render");
            eventStart("application",
                    AppManifest.getInstance().queryService(IBootService.class).getAppStartTimeStamp(),
                    ReportTimeouts.retryTimeout
            );
            eventEnd("application",
                    AppManifest.getInstance().queryService(IBootService.class).getAppOnCreateEndTimeStamp()
            );
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Offline mixed-type articles show a toast and the error view and load about:blank.
            // Every other error loads the asset error page, which back handling then skips.
            if (!NetStatusReceiver.isNetworkAvailable() && ArticleUtils.isMixedArticleType(mItem)) {
                hasError = true;
                ToastHelper.getInstance().showSuccess(getResources().getString(2131756235));
                mWebDetailView.showLoadError();
                webView.loadUrl("about:blank");
            } else {
                if (webView != null) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    hasError = true;
                    mWebDetailView.showLoadError();
                    webView.loadUrl("file:///android_asset/error.html");
                }

                // 详情页联网异常上报
                if (mItem != null) {
                    String errcode = (errorCode == -11) ? "1002" : "1001";
                    String nid = mItem.getReportId();
                    String url = failingUrl;
                    String msg = description;
                    int code = errorCode;

                    PerformanceReporter.getInstance().reportH5Summary(webView,
                            "" + nid + ";" + errcode + ";" + msg + ";" + code + ";" + url);
                }
            }
        }

        /**
         * Checks run in this order: origurl links, report links, jsapi URLs, then in-page links
         * for article type 16 and types 86/87 while online and error-free. After that, a URL with
         * no known hit-test type is recorded as a redirect. Returning true consumes the URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //去掉origurl参数后用内置浏览器打开原页面
            if (url.contains("?origurl=yes") || url.contains("&origurl=yes")) {
                StringBuilder newurl = new StringBuilder(url);
                int start = url.lastIndexOf("?origurl=yes");
                if (start < 0) {
                    start = url.lastIndexOf("&origurl=yes");
                } else if (url.startsWith("&", start + "?origurl=yes".length())) {
                    // Keep the "?" so the parameters that follow stay in the query.
                    start++;
                }
                int end = start + "&origurl=yes".length();
                newurl.replace(start, end, "");
                String finalurl = newurl.toString();
                if (finalurl.startsWith("http")) {
                    Bundle bundle = new Bundle();

                    Item item = new Item();
                    item.setUrl(finalurl);
                    item.setArticletype("11");
                    bundle.putParcelable("com.tencent.reading.detail", item);
                    bundle.putString("url", finalurl);
                    bundle.putBoolean("com.tencent.reading.webbrowser.toolbar", true);
                    Router.route(mContext, "/detail/web/browse")
                            .withBundle(bundle)
                            .navigate();
                }
                return true;
            }

            // Report links open the report page after login, passing the link's id parameter.
            if (url.startsWith("https://report")) {
                String id = Uri.parse(url).getQueryParameter("id");
                BossReporter.trackEvent(mContext, "boss_detail_end_report_article_btn");
                ReportNavigator.openNewsWebAfterLogin(mContext, id, 0);
                return true;
            }

            if (jsapiUtil.intercept(url)) {
                return true;
            }

            if (mItem != null && ("16".equals(mItem.getArticletype()) ||
                    ArticleUtils.isType86Or87(mItem)) && !hasError && NetStatusReceiver.isNetworkAvailable()) {
                if (url.startsWith("https://news.example/getRssHistory")) {
                    // A rapid repeat tap still returns true, so the link is consumed but does
                    // nothing.
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }
                    HtmlHelper.startRssMediaHistory(getContext(), rssChannelListItem, "web_detail", 107);
                    return true;
                }

                if (url.startsWith("https://news.example/getRssMedia")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }


                    Uri medioUrl = Uri.parse(url);
                    String strType = medioUrl.getQueryParameter("type");
                    String from = medioUrl.getQueryParameter("from");

                    // 点击打开进入媒体频道
                    if ("open".equals(strType)) {
                        NavActivity.isRelateNews = false;
                        String fromId = "web_detail";
                        if ("title".equals(from)) {
                            fromId = "msg_detail_title";
                        } else if ("mediaCard".equals(from)) {
                            fromId = "msg_detail_mediaCard";
                        }
                        MediaCenterManager.startMediaCenter(getContext(), rssChannelListItem, fromId);
                    } else if ("add".equals(strType)) {
                        // 点击添加媒体
                        UserInfo userinfo = UserInfoManager.getInstance().getUserInfo();
                        BossReporter.trackEvent(getContext(), "boss_detail_rss_media_news_add");
                        if (userinfo.isAvailable()) {
                            addRssChannel();
                        } else {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(getContext(), AppManifest.getInstance().queryService(ILoginManager.class).getLoginActivityClass());
                            intent.putExtra("com.tencent.reading.login_from", 5);
                            startActivityForResult(intent, 112);
                        }
                    }
                    return true;
                }

                if (url.startsWith("jsbridge://copyWechat")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }

                    Uri uri = Uri.parse(url);
                    String wechat = uri.getQueryParameter("wechat");

                    HtmlHelper.copyWeixin(getContext(), wechat);
                    return true;
                }

                // 喜欢按钮
                if (url.startsWith("jsbridge://like")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }
                    Uri uri = Uri.parse(url);
                    String likeType = uri.getQueryParameter("type");
                    if ("1".equals(likeType)) {
                        // 取消喜欢
                        showInterestTips("like", false);
                    } else {
                        // 添加喜欢
                        showInterestTips("like", true);
                    }
                    return true;
                }

                // 不喜欢按钮
                if (url.startsWith("jsbridge://dislike")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }
                    Uri uri = Uri.parse(url);
                    String likeType = uri.getQueryParameter("type");
                    if ("1".equals(likeType)) {
                        // 取消不喜欢
                        showInterestTips("dislike", false);
                    } else {
                        // 添加不喜欢
                        showInterestTips("dislike", true);
                    }
                    return true;
                }

                // 图片查看
                if (url.startsWith("jsbridge://viewpic")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }
                    Uri uri = Uri.parse(url);
                    String picSrc = uri.getQueryParameter("url");
                    if (picSrc != null) {
                        HtmlHelper.zoomImageSrc(picSrc, getContext());
                    }
                    return true;
                }

                // 跳转到作者个人页面
                if (url.startsWith("jsbridge://gotoGuestHomePage")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }
                    Uri uri = Uri.parse(url);
                    String uin = uri.getQueryParameter("uin");
                    String uid = uri.getQueryParameter("uid");
                    HtmlHelper.startGuestActivity(getContext(), uin, uid);
                    return true;
                }

                // 发表评论
                if (url.startsWith("jsbridge://openPublishView")) {
                    // Publish-view links are consumed without any action.
                    return true;
                }

                // 全部评论
                if (url.equals("jsbridge://getCommentsListActivity")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }
                    return true;
                }


                // Opens a special page as a new item with article type "100". The click position
                // is the current one plus one, so "3" becomes "4"; a non-numeric value is treated
                // as 0 by toIntSafe, giving "1".
                if (url.startsWith("https://news.example/getSpecalNews")) {
                    if (DeviceUtils2.isRapidClick()) {
                        return true;
                    }

                    // 专题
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
                    NavActivity.isRelateNews = true;
                    Router.routeItem(WebDetailFragment.this.getContext(), ItemConverter.fromOldItem(item))
                            .withString("com.tencent_news_detail_chlid", mChlid)
                            .withString("com.tencent_news_list_item", String.valueOf(StringUtils2.toIntSafe(mClickPosition) + 1))
                            .withBoolean("is_special", true)
                            .withBoolean("com.tencent.reading.newsdetail.finger.tips", true)
                            .navigate();
                    return true;
                }
            }

            //记录302重定向的url
            WebView.HitTestResult hitTestResult = view.getHitTestResult();

            // A null or UNKNOWN_TYPE hit test means the load was not started by a tap, so the URL
            // is recorded for the left button's back check.
            if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                WebDetailFragment.this.mUrls_302.add(url);
            }

            // A tapped link loads in this same view, except a tapped image link inside a
            // mixed-type article, which is swallowed.
            if (hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                // 点击图文混编内容中的图片链接，不跳转
                if (ArticleUtils.isMixedArticleType(mItem) && hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
            // Reached only when there is no usable hit test; returning false lets the WebView load
            // the URL itself.
            return false;
        }
    }

    @Override
    public void setCommentWindowOptType(int flag) {
        popCommentWindowOptType = flag;
    }

    @Override
    public Comment getComment() {
        return null;
    }

    @Override
    public PopupWindow getPopCommentWindow() {
        return popCommentWindow;
    }

    @Override
    public int getPopCommentWindowOptType() {
        return popCommentWindowOptType;
    }

    @Override
    public void setPopCommentWindow(PopupWindow popCommentWindow) {
        this.popCommentWindow = popCommentWindow;
    }

    @Override
    public void setPopCommentWindowOptType(int popCommentWindowOptType) {
        this.popCommentWindowOptType = popCommentWindowOptType;
    }

    @Override
    public void closeCommentPopWindow() {
        if (popCommentWindow != null && popCommentWindow.isShowing()) {
            popCommentWindow.dismiss();
        }
    }

    /**
     * Enabling keeps the parent from intercepting touches, saves and disables drawer opening and
     * sliding, and limits the web view to horizontal scrolling. Disabling undoes each step using
     * the saved values. getWebView casts to NewsWebView, so the web view must exist.
     */
    @Override
    public void enableTouchArea(boolean enable) {
        if (enable) {
            if (mScrollView != null) {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
            if (mDrawerLayout != null) {
                drawerDisableState = mDrawerLayout.disableOpenDrawer;
                mDrawerLayout.setDisableOpenDrawer(enable);
            }
            getWebView().setOnlyHorizontalScroll(enable);
            slideDisabledState = isSlideDisable();
            disableSlide(enable);
        } else {
            if (mScrollView != null) {
                mScrollView.requestDisallowInterceptTouchEvent(false);
            }
            if (mDrawerLayout != null) {
                mDrawerLayout.setDisableOpenDrawer(drawerDisableState);
            }
            disableSlide(slideDisabledState);
            getWebView().setOnlyHorizontalScroll(false);
        }
    }

    /**
     * Ignored until a successful load has set needAdjustHeight.
     */
    @Override
    public void onHeightChangeed() {
        if (needAdjustHeight) {
            adjustWebHeight();
        }
    }

    @Override
    public NewsWebView getWebView() {
        return (NewsWebView) webView;
    }

    @Override
    public String getSchemaFrom() {
        return mSchemeFrom;
    }

    /**
     * A change in the content view's bottom edge, for example from 1920 to 1800, means the
     * navigation bar appeared or went away. A bottom of 0 on either side is skipped, so the first
     * layout does not trigger.
     */
    private void listenNavigationBarChange() {
        //监听内容区域底部变化，判断虚拟导航栏是否显示或隐藏
        View contentView = findViewById(android.R.id.content);
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldBottom > 0 && bottom > 0 && bottom != oldBottom) {
                    onNavigationBarChanged();
                }
            }
        });
    }

    /**
     * Re-hides the header only when the web view is not translated down, and only once the scroll
     * host is bound.
     */
    public void onNavigationBarChanged() {
        if (mScrollView == null || mScrollView.scrollHost == null) {
            return;
        }
        if (mScrollView.getWebViewTranslationY() <= 0) {
            onAdjustWebViewContentHeight();
        }
    }

    @Override
    public void onAdjustWebViewContentHeight() {
        mScrollView.hideHeaderView(true);
    }

    @Override
    public void onTitleHidden(boolean hidden) {
        inScreenCapture = hidden;
    }

    /**
     * Saves the current title and shows the article title while the capture runs, only when the
     * title is marked hidden.
     */
    public void onPreScreenCapture() {
        if (inScreenCapture && mItem != null && mTitleBar != null) {
            savedTitle = mTitleBar.getTitleText().toString();
            mTitleBar.setTitleText(mItem.getTitle());
        }
    }

    /**
     * Restores the saved title through showNewsBar, or a fallback string resource when nothing was
     * saved.
     */
    public void onPostScreenCapture() {
        if (inScreenCapture) {
            String title = savedTitle != null && !savedTitle.isEmpty() ? savedTitle : getResources().getString(2131755103);
            showNewsBar(title);
        }
    }

    public void notifySubEvent(boolean onStart2Task, boolean openDrect) {
    }

    /**
     * Copies the launch bundle's extras into the broadcast, so list screens can mark this item as
     * read. It is sent each time progress reaches 100.
     */
    public void sendBroadCastforRead() {
        if (mItem == null) {
            return;
        }
        //把阅读过的新闻通知到列表
        BroadcastHelper.sendReadBroadcast(new Intent().putExtras(getBundle()), mChlid, mItem.getId());
    }

    public void postJsContent(String javascript) {
        runJavascript(javascript);
    }

    public InputMethodEventView mRootLayout;

    /**
     * Stores the title at once but updates the bar on its message queue. The browser bar is used
     * when there is no item. For type 203 only the text changes. Other items get the news bar.
     */
    @Override
    public void changeWebBrowserTitle(final String title) {
        channelTitle = title;
        if (mTitleBar != null) {
            mTitleBar.post(new Runnable() {
                @Override
                public void run() {
                    if (hasBackBtn) {
                        showWebBrowserBar(title, false);
                    } else {
                        if (ArticleUtils.isType203(mItem)) {
                            mTitleBar.setTitleText(title);
                        } else {
                            showNewsBar(title);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills placeholders in additionalJs and posts it once. The bridge placeholders take the
     * hideLoading and loadOldPosition URLs that onLoadResource handles, plus the news id, an
     * advert, and debug info in debuggable builds. Values are escaped with escapeJsonString. If
     * additionalJs is empty or the web view is gone, the flag stays clear so a later call can
     * retry.
     */
    public void loadLocalHtml() {
        if (localHtmlLoaded) {
            return;
        }
        boolean showAdd = ChannelRecommendHelper.shouldRecommend(mItem, getRecommChannel());
        if (!StringUtils2.isEmpty(additionalJs) && webView != null) {
            // In debuggable builds the CSS placeholder is filled from the asset stylesheet.
            if (DeviceUtils2.isDebuggable()) {
                String additionalCss = FileUtil2.readAssetText("css/additional.css");
                String replaceMent = StringUtils2.escapeJsonString(additionalCss);
                additionalJs = additionalJs.replace("<!--additional_css-->", replaceMent);
            }
            additionalJs = additionalJs.replace("<!--{{friendCommentHtml}}-->", StringUtils2.escapeJsonString("".replace("./images/", "https://img.example/www/newsapp/img/android/")));
            // showAdd picks which placeholder is filled: the channel-add template, with image
            // paths rewritten to absolute URLs, or the media block. The other placeholder is left
            // as it is.
            additionalJs = showAdd ?
                    additionalJs.replace("<!--{{addChannelHtml}}-->", StringUtils2.escapeJsonString(HtmlHelper.getChannelAddTmpl(ChannelRecommendHelper.isIntelligentChannel(getRecommChannel()), getRecommChannel()).replace("./images/", "https://img.example/www/newsapp/img/android/"))) :
                    additionalJs.replace("<!--{{mediaHtml}}-->", StringUtils2.escapeJsonString("".replace("./images/", "https://img.example/www/newsapp/img/android/")));
            additionalJs = additionalJs.replace("<!--{{hideLoadingHtml}}-->", StringUtils2.escapeJsonString("jsbridge://hideLoading"));
            additionalJs = additionalJs.replace("<!--{{currentNewsId}}-->", mItem != null ? StringUtils2.escapeJsonString(mItem.getId()) : "");
            additionalJs = additionalJs.replace("<!--{{advertHtml}}-->", StringUtils2.escapeJsonString(HtmlHelper.createAdvert()));
            additionalJs = additionalJs.replace("<!--{{onReadPosInit}}-->", StringUtils2.escapeJsonString("jsbridge://loadOldPosition"));
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                additionalJs = additionalJs.replace("<!--{{rdmDebugInfohtml}}-->", StringUtils2.escapeJsonString(rdmDebugInfo));
            }

            localHtmlLoaded = true;
            postJsContent(additionalJs);
        }

    }

    /**
     * Produces page_id "11", ref_area, ref_element_type (the item's value, or "channel" with no
     * item), ref_element_info with channel_list and position, and the item JSON when present. Any
     * JSON exception leaves a partly filled object.
     */
    protected JSONObject getReportParams() {
        JSONObject params = new JSONObject();
        try {
            JSONObject channelElementInfo = new JSONObject();
            channelElementInfo.put("channel_list", mChlid);
            channelElementInfo.put("position", mClickPosition);
            params.put("page_id", getBossPageId()); // 页面id
            params.put("ref_area", getScene());
            params.put("ref_element_type", mItem != null ? mItem.boss_ref_element : "channel");
            params.put("ref_element_info", channelElementInfo);
            if (mItem != null) {
                params.put("item", mItem.toJsonString());
            }
        } catch (Exception e) {
            // ignore
        }
        return params;
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Reports the click with the channel name and whether the channel is already selected. A
     * selected channel fades the root to 0 alpha and scales it to 1.08 over 500 ms after a 300 ms
     * delay, then routes to its tab. An unselected channel opens a preview instead.
     */
    @Override
    public void onChannelGuideBarClick() {
        if (getRecommChannel() == null) {
            return;
        }
        final String serverId = getRecommChannel().getServerId();
        boolean isContainChannel = ChannelsDatasManager.getInstance().containsSelectedId(serverId);
        PropertiesSafeWrapper params = new PropertiesSafeWrapper();
        params.put("key_click_channel", getRecommChannel().getChannelName());
        params.put("key_click_channel_selected", isContainChannel ? "1" : "0");
        BossReporter.trackEventWithProperties(getContext(), "boss_detail_channel_guide_bar_click", params);
        if (isContainChannel) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRootLayout, "alpha", 1.0f, 0.0f)
                    .setDuration(500L);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRootLayout, "scaleX", 1.0f, 1.08f)
                    .setDuration(500L);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRootLayout, "scaleY", 1.0f, 1.08f)
                    .setDuration(500L);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    locationChannelTab(getContext(), serverId);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
            set.setStartDelay(300L);
            set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
            set.start();
        } else {
            ChannelPreViewActivity.startActivity(getActivity(), serverId);
        }
    }

    /**
     * Looks the channel up once by the item's recommend id and caches it. While the result is null
     * the lookup is repeated on each call.
     */
    @Override
    public Channel getRecommChannel() {
        if (recommChannel == null && mItem != null && !TextUtils.isEmpty(mItem.getRecommChannel())) {
            recommChannel = ChannelsDatasManager.getInstance().findChannelById(mItem.getRecommChannel());
        }
        return recommChannel;
    }

    /**
     * Sets the comment count to -1 and relays out the bar.
     */
    @Override
    public void forbid() {
        mWritingCommentView.setCommentNum(-1);
        mWritingCommentView.updateLayoutState();
    }

    @Override
    public void onFirstCommentShown() {
        mWritingCommentView.setCommentHadRead();
    }

    @Override
    public void onReplyBlockClick(Item item, Comment comment) {
    }

    @Override
    public void hiddenNavigationBar(boolean hidden) {
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Hiding comments also disables opening the drawer, but only while it is closed, so an open
     * drawer is never locked.
     */
    @Override
    public void showCommentView(boolean show) {
        if (mWritingCommentView != null) {
            mWritingCommentView.setHideCommentNum(!show);
        }
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.setDisableOpenDrawer(!show);
        }
    }

    /**
     * Only "like" changes local state and sends a report. Adding a like clears the interest when a
     * failed earlier report is pending, otherwise it marks it false. Removing a like marks it
     * true. A failed request sets the pending flag so the next visit can report again.
     * lastInterestAction is recorded for every action, even without an item.
     */
    @Override
    @JavascriptInterface
    public void showInterestTips(String action, boolean add) {
        if(mItem != null && mItem.getId() != null) {
            if("like".equals(action)) {
                // 点击喜欢手动设置InterestState
                if(add) {
                    if ("1".equals(DataPrefs.getData("detail_interest_report_" + mItem.getId()))) {
                        InterestPrefs.removeInterest(mItem.getId());
                    } else {
                        InterestPrefs.setInterest(mItem.getId(), false);
                    }
                } else {
                    InterestPrefs.setInterest(mItem.getId(), action.equalsIgnoreCase("like"));
                }
                ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportInterestBasic(mChlid, mItem.getId(), action, add, mItem.getStick() == 1, null, mItem.getSeq_no(), mItem.getAlg_version()), new HttpRecvListener() {

                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object result) {
                        reportInterestDone(result);
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
                        if (mItem != null && !StringUtils2.isEmpty(mItem.getId())) {
                            // 标记上报失败,下次进来再执行补偿上报
                            DataPrefs.putData("detail_interest_report_" + mItem.getId(), "1");
                        }
                    }

                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                    }
                });
            }
        }
        lastInterestAction = action;
    }

    @Override
    public String getBossPageId() {
        return "11"; // 页面id, 资讯文章详情页
    }

    @Override
    public DetailActivityContract getDetailInterface() {
        return null;
    }

    @Override
    public SearchStatsParams getSearchStatsParams() {
        return searchStatsParams;
    }

    /**
     * 评论抽屉未打开时网页处于显示状态
     */
    @Override
    public boolean isWebViewShowIng() {
        // A missing drawer counts as the web view being shown.
        return mDrawerLayout == null || !mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    @Override
    public Boolean getIsViewPagerScroll() {
        return false;
    }

    @Override
    public String getClickPosition() {
        return clickFromPos;
    }

    @Override
    public SimpleNewsDetail getNewsDetail() {
        return null;
    }

    @Override
    public void setIsLongClick(Boolean bool) {
    }

    /**
     * Flag 1 lets the user rotate. Any other value restores the device's default rotation, always
     * applied on the UI thread.
     */
    @Override
    public void setOrientationEnable(final int flag) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(flag == 1 ? ActivityInfo.SCREEN_ORIENTATION_USER : DeviceUtils2.getDefaultRotation());
            }
        });
    }

    @Override
    public ArticleContentRenderer getPageGenerator() {
        return null;
    }

    private ComponentVisibilityCallback componentVisibilityCallback;

    @Override
    public ComponentVisibilityCallback.ComponentVisibilityCallbackRegister getComponentVisibilityCallbackRegister() {
        return this;
    }

    /**
     * Holds one callback at a time, which onShow and onHide notify. unregister clears it whatever
     * callback is passed.
     */
    @Override
    public void register(ComponentVisibilityCallback callback) {
        componentVisibilityCallback = callback;
    }

    @Override
    public void unregister(ComponentVisibilityCallback callback) {
        componentVisibilityCallback = null;
    }

    @Override
    public void enableAutoPlay(boolean flag) {
        RadDetailInterface.enableAutoPlay(flag, webView);
    }

    /**
     * Relies on initViews having created the loader.
     */
    @Override
    public void getMoreRelateNews() {
        mRelateNewsMgr.loadMore();
    }

    @Override
    public boolean hasFinishedHotComment() {
        return false;
    }

    @Override
    public String getmChlid() {
        return mChlid;
    }

    public void setmChlid(String mChlid) {
        this.mChlid = mChlid;
    }

    @Override
    public Item getmItem() {
        return mItem;
    }

    @Override
    public void setmItem(Item mItem) {
        this.mItem = mItem;
    }

}
