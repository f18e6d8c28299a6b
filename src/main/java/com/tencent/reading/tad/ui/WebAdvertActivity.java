/*
 * Shows an advert landing page in a WebView and, when the ad carries a comment id, a comment list
 * as a second ViewPager page. onCreate reads the Intent extras, finishes early when neither an
 * item nor an ad order is found, then copies login and ad cookies into the WebView store, builds
 * the views and wires the listeners, in that order. The nested web and Chrome clients send each
 * navigation through handleAdUrl and the JS-API interceptor, reveal the page once it finishes, and
 * report loads, errors and ad shows. The listeners and the key handling share nCurrentPage,
 * loadError, keyDownHappened and inputShowing to decide whether back walks web history, returns to
 * the first page, or leaves the ad.
 */
package com.tencent.reading.tad.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.ads.service.AdCookie;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.log.Logger;
import com.tencent.reading.login.manager.LoginInfoManager;
import com.tencent.reading.login.model.UserInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.webdetails.WebDetailsView;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.system.ItemKeyHelper;
import com.tencent.reading.system.setting.SettingManager;
import com.tencent.reading.tad.data.AdOrder;
import com.tencent.reading.tad.data.StreamItem;
import com.tencent.reading.tad.report.model.AdReporter;
import com.tencent.reading.tad.report.AdReportManager;
import com.tencent.reading.tad.manager.AdCommentManager;
import com.tencent.reading.tad.utils.AdRouter;
import com.tencent.reading.tad.utils.TadUtils;
import com.tencent.reading.tad.utils.ProgressUtils;
import com.tencent.reading.tad.ui.helper.FileChooser;
import com.tencent.reading.tad.ui.helper.WebLongClickListener;
import com.tencent.reading.tad.ui.helper.AdDownloadListener;
import com.tencent.reading.tad.bridge.AdBridgeHandler;
import com.tencent.reading.ui.adapter.ViewListAdapter;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.LoadingWebView;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.titlebar.TitleBarHelper;
import com.tencent.reading.utils.resource.ResourceManager;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.webview.AsyncWebviewBaseActivity;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.share.listener.ShareListener;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class WebAdvertActivity extends AsyncWebviewBaseActivity implements CommentPresenter.CommentView, WebDetailsView, ShareListener {
    /**
     * Set to wall-clock milliseconds just before the first loadUrl in initViews.
     */
    public long startLoadTime;
    /**
     * Built in initViews only when hasComment is true; bindCommentLifecycle subscribes to it, so
     * it must exist before that method is called.
     */
    Observable<? extends BaseEvent> commentObservable;
    /**
     * Read from the serializable extra; when present it takes priority over the parcelable item in
     * readIntentData.
     */
    private AdOrder adOrder;
    /**
     * Gates the JavaScript that updateCommentNum and applyFontSize inject; when false, neither
     * touches the page.
     */
    private boolean isRw;
    private RefreshCommentNumBroadcastReceiver refreshCommentNumReceiver;
    private WritingCommentView writingCommentView;
    private ViewListAdapter adapter = null;
    private ViewPagerEx viewPager = null;
    /**
     * Set by onKeyDown and checked by onKeyUp, so a key-up with no matching key-down in this
     * activity is ignored; it is reset only after a web goBack.
     */
    private boolean keyDownHappened = false;
    /**
     * Created only when an item exists and adOid is non-empty; started on the first load, told of
     * shows in onPageFinished and released in onDestroy.
     */
    private AdReporter adReporter = null;
    private String fromPage = "";
    /**
     * Defaults to -1 when the extra is missing; the value 0 enables the share-info overrides, the
     * close label in the title bar, the return to the splash screen on leave and the splash
     * resource release in quitActivity.
     */
    private int adType = 0;
    private View maskView = null;
    private LoadingWebView loadingWebView = null;
    private boolean shareEnabled = true;
    private String adOid = "";
    private BroadcastReceiver commentNumReceiver = null;
    /**
     * Written into the WebView cookie store by injectCookies and handed to adReporter during
     * onDestroy.
     */
    private String soid;
    /**
     * True when the ad order's commentId (or the item's commentid) is non-empty; controls the
     * bottom bar, the comment page, the comment receivers and the retry rebinding.
     */
    private boolean hasComment = false;
    private CommentPresenter commentPresenter = null;
    /**
     * Cleared 50 ms after the keyboard hides, so the back key-up that closed the keyboard is still
     * seen as keyboard-showing and does not also leave the ad.
     */
    private boolean inputShowing = false;
    /**
     * Set by onReceivedError and cleared by retryData; while set, onPageFinished neither reveals
     * the page nor reports a successful load.
     */
    private boolean loadError = false;
    private InputMethodEventView inputMethodRoot = null;
    /**
     * Created lazily on the first file-chooser request; onActivityResult forwards results only
     * once it exists.
     */
    private FileChooser fileChooser = null;
    private TitleBar titleBar = null;

    private Context getActivityContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate so the item, URL and flags are filled before any view work;
        // super.onCreate still runs on failure because Android requires it before finish.
        boolean readIntentData = readIntentData();
        super.onCreate(bundle);
        if (!readIntentData) {
            finish();
            return;
        }
        // Prepares the login cookie string only for an available user; initCookies repeats the
        // step with a null check before copying cookies.
        if (LoginInfoManager.getInstance().getUserInfo().isAvailable()) {
            LoginInfoManager.getInstance().getUserInfo().createCookieStrForWebView();
        }
        setContentView(R.layout.web_advert_activity);
        // Cookies are set up before initViews so they are in the store when initViews issues the
        // first loadUrl.
        initCookies();
        prefetchThumbnail();
        initViews();
        setListeners();
    }

    private void initCookies() {
        // Catches Exception and Error alike, so a cookie failure leaves the page loading without
        // cookies instead of ending onCreate.
        try {
            CookieSyncManager createInstance = CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            UserInfo userInfo = LoginInfoManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                userInfo.createCookieStrForWebView();
            }
            injectCookies(cookieManager);
            // Syncs after injectCookies so the injected ad cookies are included in the flush.
            createInstance.sync();
        } catch (Exception | Error unused) {
        }
    }

    // Copies the ad SDK cookies (and the soid) into the WebView cookie store.
    private void injectCookies(CookieManager cookieManager) {
        // Any failure, including a bad URI or a missing ad cookie store, is swallowed and leaves
        // the WebView with whatever cookies were set so far.
        try {
            List<HttpCookie> list = AdCookie.getInstance().getCookieManager().getCookieStore().get(new URI("http://.l.newsads.example"));
            if (!TadUtils.isEmpty(list)) {
                for (HttpCookie cookie : list) {
                    if (cookie != null) {
                        // Only name and value are copied, as "name=value;", so attributes such as
                        // path or expiry from the ad cookie store are not carried over.
                        cookieManager.setCookie(".l.newsads.example", cookie.getName() + "=" + cookie.getValue() + ";");
                    }
                }
            }
            // The soid is added as one more cookie on the same domain, only when non-empty.
            if (!TextUtils.isEmpty(this.soid)) {
                cookieManager.setCookie(".l.newsads.example", "soid=" + this.soid + ";");
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Returns false when there are no extras or the parcelable cannot be read; otherwise true when
     * an item or an ad order was found.
     */
    private boolean readIntentData() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        try {
            // A wrong parcelable type throws inside the try and is caught, ending with false.
            this.mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
        } catch (Throwable unused) {
            return false;
        }
        this.mChlid = extras.getString("com.tencent_news_detail_chlid");
        this.isRelateNews = extras.getBoolean("is_related_news");
        this.adType = extras.getInt("com.tencent.reading.tad.adtype", -1);
        this.adOid = extras.getString("com.tencent.reading.tad.oid");
        String string = extras.getString("com.tencent.reading.tad.sharetitle");
        this.adOrder = (AdOrder) extras.getSerializable("com.tencent.reading.tad.adfodder");
        this.mSchemeFrom = extras.getString("scheme_from");
        this.fromPage = extras.getString("from");
        // str collects the URL to store in item.url and str2 the key attached to the Intent; both
        // stay null when neither source supplies them.
        String str = null;
        String str2 = null;
        // An ad order replaces any parcelable item with one built from the order, and its oid and
        // soid replace the values from the extras.
        if (this.adOrder != null) {
            this.hasComment = !TextUtils.isEmpty(this.adOrder.commentId);
            this.mItem = StreamItem.fromAdOrder(this.adOrder);
            this.adOid = this.adOrder.oid;
            this.soid = this.adOrder.soid;
            str2 = this.adOrder.getKey();
            str = this.adOrder.url;
            // For adType 0 with share info, the thumbnails become the share logo and the ad URL,
            // and item.url becomes the share URL instead of the ad URL.
            if (this.adType == 0 && this.adOrder.shareInfo != null) {
                this.mItem.setThumbnails(new String[]{this.adOrder.shareInfo.logo, this.adOrder.url});
                this.mItem.setBstract(this.adOrder.shareInfo.subtitle);
                this.mItem.setTitle(this.adOrder.shareInfo.title);
                str = this.adOrder.shareInfo.url;
            }
            this.isRw = this.adOrder.isRW;
            Logger.info("TAD_P_WebAdvertActivity", "open: " + this.adOrder.toLogFileString());
        } else if (this.mItem != null) {
            str = this.mItem.url;
            this.hasComment = !TextUtils.isEmpty(this.mItem.commentid);
            this.isRw = (this.mItem instanceof StreamItem) && ((StreamItem) this.mItem).isRW;
            if (this.mItem instanceof StreamItem) {
                this.soid = ((StreamItem) this.mItem).soid;
                this.adOid = ((StreamItem) this.mItem).oid;
                String key = ((StreamItem) this.mItem).getKey();
                Logger.info("TAD_P_WebAdvertActivity", "open: " + ((StreamItem) this.mItem).toLogFileString());
                str2 = key;
            }
        }
        if (this.mItem != null) {
            if (!TextUtils.isEmpty(this.adOid)) {
                this.adReporter = new AdReporter();
                this.adReporter.setOid(this.adOid);
            }
            // mUrl is taken from getUrl() before item.url is overwritten with str, so the WebView
            // loads the item's own URL while item.url keeps the URL chosen above.
            this.mUrl = this.mItem.getUrl();
            this.mItem.url = str;
            this.mItem.shareTitle = string;
        }
        // The key is attached to the Intent together with the channel id only when an ad order or
        // StreamItem supplied one.
        if (str2 != null) {
            ItemKeyHelper.attachKey(getIntent(), this.mChlid, str2);
        }
        setGestureQuit(intent.getBooleanExtra("com.tencent.reading.disable_guesture", false));
        return this.mItem != null || this.adOrder != null;
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.push_left_in, R.anim.none);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.none, R.anim.push_right_out);
    }

    private void prefetchThumbnail() {
        // Prefetches the thumbnail only for article type "9".
        if (this.mItem != null && "9".equalsIgnoreCase(this.mItem.getArticletype())) {
            loadThumbnail();
        }
    }

    private void registerCommentReceivers() {
        // Both receivers listen for the same refresh action; the null checks keep repeated calls
        // from registering either one twice.
        if (this.hasComment) {
            if (this.refreshCommentNumReceiver == null) {
                this.refreshCommentNumReceiver = new RefreshCommentNumBroadcastReceiver(this.mItem.getId(), null, this.mWebView, this.writingCommentView);
                registerReceiver(this.refreshCommentNumReceiver, new IntentFilter("refresh.comment.number.action"));
            }
            if (this.commentNumReceiver == null) {
                this.commentNumReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A broadcast without the extra is treated as a count of 0.
                        int intExtra = intent.hasExtra("refresh_comment_number") ? intent.getIntExtra("refresh_comment_number", 0) : 0;
                        if (WebAdvertActivity.this.mItem instanceof StreamItem) {
                            // Only a StreamItem has an oid, so the ad comment count store is
                            // updated only in that case; the page script is updated either way.
                            AdCommentManager.updateCommentNum(((StreamItem) WebAdvertActivity.this.mItem).oid, intExtra);
                        }
                        WebAdvertActivity.this.updateCommentNum(String.valueOf(intExtra));
                    }
                };
                registerReceiver(this.commentNumReceiver, new IntentFilter("refresh.comment.number.action"));
            }
        }
    }

    private void updateCommentNum(String str) {
        // The count is inserted verbatim between single quotes, e.g. "12" becomes
        // javascript:window.tad_setCommentNum('12');. Any failure, such as a WebView that is
        // already gone, is swallowed.
        if (this.isRw) {
            try {
                String str2 = "window.tad_setCommentNum('" + str + "');";
                this.mWebView.loadUrl("javascript:" + str2);
            } catch (Throwable unused) {
            }
        }
    }

    private void applyFontSize() {
        if (this.isRw) {
            // The font scale is turned into a pixel size on the html element; a scale of 1.5 gives
            // "150.0px".
            float fontScale = 100.0f * SettingManager.getInstance().getFontScale();
            String str = "javascript:var elements = document.getElementsByTagName(\"html\");if(elements && elements.length > 0){elements[0].style.fontSize = \"" + fontScale + "px\";}";
            // When the user agent holds a specific device marker, a longer script is used that
            // skips the update if the size is already applied and then scrolls back to the same
            // relative position.
            if (this.mWebView != null && this.mWebView.getSettings().getUserAgentString().contains("Lenovo K900")) {
                str = "javascript:var elements = document.getElementsByTagName(\"html\");if(elements && elements.length > 0){if (elements[0].style.fontSize && elements[0].style.fontSize.indexOf(" + fontScale + ") >= 0) {return;}; var percent = 0; if (elements[0].scrollHeight > 0) {percent = new Number(elements[0].scrollTop/elements[0].scrollHeight);percent.toFixed(2);};elements[0].style.fontSize = \"" + fontScale + "px\";};window.scrollTo(0, document.body.scrollHeight * percent);";
            }
            if (this.mWebView != null) {
                try {
                    this.mWebView.loadUrl(str);
                } catch (Throwable unused) {
                }
            }
        }
    }

    private void unregisterReceivers() {
        // Each unregister is wrapped on its own, so a failure on the first one does not skip the
        // second; the fields are not cleared afterwards.
        if (this.refreshCommentNumReceiver != null) {
            try {
                unregisterReceiver(this.refreshCommentNumReceiver);
            } catch (Throwable unused) {
            }
        }
        if (this.commentNumReceiver != null) {
            try {
                unregisterReceiver(this.commentNumReceiver);
            } catch (Throwable unused2) {
            }
        }
    }

    private void loadThumbnail() {
        String str;
        // Uses only the first thumbnail and skips the load when it is null or empty.
        if (this.mItem != null && !TadUtils.isEmpty(this.mItem.getThumbnails()) && (str = this.mItem.getThumbnails()[0]) != null && !"".equals(str)) {
            ImageLoader.getInstance().loadImage(str, str, ImageRequest.ImageType.SMALL, this, this);
        }
    }

    private void configureWebSettings() {
        WebSettings settings = this.mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Network images stay blocked until onPageFinished clears the block after a successful
        // load.
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // The app's user-agent token is appended to the WebView default, keeping the default
        // first.
        settings.setUserAgentString(settings.getUserAgentString() + " " + AppConfig.userAgent);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        this.mWebView.setScrollBarStyle(0);
        // Removes the three named JavaScript interfaces only on API levels 11 to 16.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            removeJsInterfaces();
        }
        // On API 19 a blank page is loaded first; onPageFinished clears history when it finishes,
        // and onKeyUp leaves rather than going back onto it.
        if (Build.VERSION.SDK_INT == 19) {
            this.mWebView.loadUrl("about:blank");
        }
    }

    /**
     * Must run after readIntentData, since it loads mUrl; page 0 is always the WebView and page 1
     * is the comment list when hasComment is true, which the back and title-bar handling rely on.
     */
    protected void initViews() {
        this.inputMethodRoot = (InputMethodEventView) findViewById(R.id.news_detail_root_layout);
        this.viewPager = (ViewPagerEx) findViewById(R.id.news_view_pager);
        this.titleBar = (TitleBar) findViewById(R.id.news_detail_title_bar);
        this.titleBar.setTitleInfo(this.mSchemeFrom, null, null);
        this.titleBar.init();
        this.maskView = findViewById(R.id.mask_view);
        // The LoadingWebView and mWebView are created once, and the WebView is configured before
        // the first load so the settings apply to it.
        if (this.loadingWebView == null) {
            this.loadingWebView = new LoadingWebView(this);
            this.mWebView = this.loadingWebView.getWebView();
        }
        configureWebSettings();
        this.startLoadTime = System.currentTimeMillis();
        this.mWebView.loadUrl(this.mUrl);
        // The reporter starts with the first load; it exists only when an ad oid was found.
        if (this.adReporter != null) {
            this.adReporter.start();
        }
        this.loadingWebView.setLoading(false);
        List<View> arrayList = new ArrayList<>();
        arrayList.add(this.loadingWebView);
        this.writingCommentView = (WritingCommentView) findViewById(R.id.WritingCommentView);
        if (this.hasComment) {
            findViewById(R.id.bottom).setVisibility(0);
            this.writingCommentView.setItem(this.mChlid, this.mItem);
            this.writingCommentView.setCommentEnabled(true);
            this.writingCommentView.setDetailCommentChangeClick(new WritingCommentView.OnDetailCommentChangeClickListener() {
                @Override
                public void onChangeClick() {
                    // The change button toggles between the web page and the comment page.
                    if (WebAdvertActivity.this.nCurrentPage == 0) {
                        WebAdvertActivity.this.viewPager.setCurrentItem(1);
                    } else {
                        WebAdvertActivity.this.viewPager.setCurrentItem(0);
                    }
                }
            });
            this.commentPresenter = new CommentPresenter(this, null, this, this.mEventBus, 0);
            // Auto refresh is turned off, and reloads come from the event subscription bound just
            // below.
            this.commentPresenter.setAutoRefresh(false);
            // combines the comment-added and comment-refresh events from the event bus
            this.commentObservable = Observable.ʽ(this.mEventBus.ofType(CommentPresenter.CommentAddEvent.class).ʼ(1), this.mEventBus.ofType(CommentPresenter.CommentRefreshEvent.class).ʼ(1)).ʽ(1);
            Observable.ʽ(this.mEventBus.ofType(CommentPresenter.CommentAddEvent.class).ʼ(1), this.mEventBus.ofType(CommentPresenter.CommentRefreshEvent.class).ʼ(1)).ʽ(1);
            // Runs after commentObservable is built, because it subscribes to that field.
            bindCommentLifecycle();
            this.commentPresenter.setData(this.mItem, this.mChlid);
            this.commentPresenter.getCommentView().refresh();
            this.commentPresenter.loadCommentList();
            this.commentPresenter.setCommentListener(this);
            this.commentPresenter.start();
            arrayList.add(this.commentPresenter.getCommentView());
            // Only the two-page setup gets a page listener, so nCurrentPage changes only when
            // comments exist.
            this.viewPager.setOnPageChangeListener(new PageChangeListener());
            // Registered here, after writingCommentView is found, because the refresh receiver is
            // built with it.
            registerCommentReceivers();
        }
        if (this.shareEnabled) {
            updateShareParams();
        }
        this.adapter = new ViewListAdapter(arrayList);
        this.viewPager.setAdapter(this.adapter);
        // A limit of 1 keeps both pages alive while either is shown.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setCurrentItem(0);
        // Matches the comment bar to the initial page 0.
        this.writingCommentView.setDCPage(0);
        this.writingCommentView.setShareManager(getShareManager());
        this.viewPager.setPageMargin(2);
        this.viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_margin_color));
        TitleBarHelper.setup(this.titleBar, this, 0);
    }

    private void bindCommentLifecycle() {
        // The chain is tied to bindUntilEvent(ActivityEvent.DESTROY), and each event it receives
        // reloads the comments; every call adds another subscription.
        this.commentObservable.ʻ(bindUntilEvent(ActivityEvent.DESTROY)).ʻ_6(new Action1<Object>() {
            @Override
            public void call(Object o) {
                WebAdvertActivity.this.commentPresenter.reloadComments();
            }
        });
    }

    @Override
    public void forbid() {
        // A count of -1 is pushed into the comment bar before it is redrawn.
        this.writingCommentView.setCommentNum(-1);
        this.writingCommentView.updateView();
    }

    @TargetApi(11)
    private void removeJsInterfaces() {
        this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.mWebView.removeJavascriptInterface("accessibility");
        this.mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1 is forwarded to the file chooser; every result still goes to super
        // first.
        if (1 == i && this.fileChooser != null) {
            this.fileChooser.onActivityResult(intent, i2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mWebView != null) {
            // Forwards the activity lifecycle to the WebView; the null check covers a WebView that
            // onDestroy has already cleared.
            this.mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mWebView != null) {
            this.mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: clients are detached before the WebView is destroyed so no callback
        // reaches the activity afterwards; the later steps sit outside the try, so they run even
        // when the WebView teardown throws.
        preDestroy();
        try {
            if (this.mWebView != null) {
                reloadWebview();
                this.mWebView.setWebChromeClient(null);
                this.mWebView.setWebViewClient(null);
                this.mWebView.setVisibility(8);
                this.mWebView.removeAllViews();
                this.mWebView.clearHistory();
                this.mWebView.destroy();
                this.mWebView = null;
                this.loadingWebView.removeAllViews();
            }
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            // Calls the base finish directly, not this class's quitActivity, so leaving through
            // destroy does not release the splash resource.
            super.finish();
        } catch (Exception unused) {
        }
        if (this.fileChooser != null) {
            this.fileChooser.onDestroy();
        }
        unregisterReceivers();
        if (this.adReporter != null) {
            // The reporter is released and given the soid before it is unregistered from the
            // manager.
            this.adReporter.release();
            this.adReporter.setSoid(this.soid);
            AdReportManager.unregister(this.adReporter);
        }
        if (this.commentPresenter != null) {
            this.commentPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Must run after initViews, since the title bar, WebView, loading view and input root all come
     * from there.
     */
    private void setListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.getInstance().hideSoftInputFromWindow(WebAdvertActivity.this.titleBar.getWindowToken());
                // On the web page the left button leaves the ad; on the comment page it returns to
                // the web page.
                if (WebAdvertActivity.this.nCurrentPage == 0) {
                    WebAdvertActivity.this.leaveAd();
                } else if (WebAdvertActivity.this.viewPager != null) {
                    WebAdvertActivity.this.viewPager.setCurrentItem(0);
                }
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebAdvertActivity.this.mWebView.scrollTo(0, 0);
            }
        });
        this.titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebAdvertActivity.this.getShareManager().showShareList(WebAdvertActivity.this.getActivityContext(), 118);
            }
        });
        if (this.mWebView != null) {
            this.mWebView.setOnLongClickListener(new WebLongClickListener(this.mWebView));
            // The download listener gets the ad type, item, order and the URL of the first load.
            this.mWebView.setDownloadListener(new AdDownloadListener(this, this.adType, this.mItem, this.adOrder, this.mUrl));
            // The Chrome and web clients each get their own AdBridgeHandler on the same WebView.
            this.mWebView.setWebChromeClient(new AdChromeClient(new AdBridgeHandler(this, this.mWebView)));
            this.mWebView.setWebViewClient(new AdWebViewClient(new AdBridgeHandler(this, this.mWebView)));
        }
        this.inputMethodRoot.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {
            @Override
            public void onInputMethodShow(int i) {
                WebAdvertActivity.this.inputShowing = true;
            }

            @Override
            public void onInputMethodHide() {
                // The clear is delayed 50 ms so a back key-up arriving with the keyboard hide
                // still sees inputShowing as true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebAdvertActivity.this.inputShowing = false;
                    }
                }, 50L);
            }
        });
        this.loadingWebView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, retry only shows a toast; online it defers to retryData, which checks
                // the network again.
                if (!NetStatusReceiver.isNetworkConnected()) {
                    ToastHelper.getInstance().showToast(WebAdvertActivity.this.getResources().getString(R.string.string_http_data_nonet));
                } else {
                    WebAdvertActivity.this.retryData();
                }
            }
        });
    }

    @Override
    public void retryData() {
        // Comments are rebound only when the presenter reports that it needs a refresh.
        if (this.hasComment && this.commentPresenter != null && this.commentPresenter.needsRefresh()) {
            bindCommentLifecycle();
        }
        if (NetStatusReceiver.isNetworkConnected() && this.mWebView != null && this.loadingWebView != null) {
            this.loadingWebView.setLoading(false);
            this.loadError = false;
            // Reloads mUrl, which handleAdUrl keeps pointing at the last navigated URL, then
            // clears history so back does not return to the failed page.
            this.mWebView.loadUrl(this.mUrl);
            this.mWebView.clearHistory();
        }
    }

    @Override
    public void updateBottomBarFavState() {
        // Looks up the favorite state by the item's favor id with 0 as the second argument; the
        // item must not be null here.
        boolean isFavorite = CacheManager.getInstance().isFavorite(this.mItem.getFavorId(), 0);
        if (this.writingCommentView != null) {
            this.writingCommentView.setFavState(isFavorite, false);
        }
    }

    // Opens advert "/open" links of type 2 natively instead of in the WebView.
    private boolean handleAdUrl(String str) {
        // mUrl is set to every URL seen, even when the method returns false. Example: an /open URL
        // on the advert host with title=A, url=B and type=2 sets mUrl to B, opens it through
        // AdRouter and returns true; with type=1 it returns false and the WebView loads the URL
        // itself.
        try {
            this.mUrl = str;
            URL url = new URL(this.mUrl);
            String host = url.getHost();
            String path = url.getPath();
            // The host is matched by lowercase suffix in the US locale and the path by
            // case-insensitive equality, so a mixed-case host or path still matches.
            if (host != null && host.toLowerCase(Locale.US).endsWith("advert.newsads.example") && path != null && path.equalsIgnoreCase("/open")) {
                Uri parse = Uri.parse(this.mUrl);
                String queryParameter = parse.getQueryParameter("title");
                String queryParameter3 = parse.getQueryParameter("url");
                String queryParameter2 = parse.getQueryParameter("type");
                if (!TextUtils.isEmpty(queryParameter) && !TextUtils.isEmpty(queryParameter3) && "2".equals(queryParameter2)) {
                    this.mUrl = queryParameter3;
                    AdRouter.openAd(this, this.mUrl, queryParameter, queryParameter2);
                    return true;
                }
            }
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        this.keyDownHappened = true;
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Defaults to true, so when no matching key-down was seen the key-up is consumed without
        // action.
        boolean onKeyUp = true;
        if (this.keyDownHappened) {
            // Key code 4 is the back key; every other key goes to super.
            if (i != 4) {
                onKeyUp = super.onKeyUp(i, keyEvent);
            } else if (this.nCurrentPage != 0) {
                this.viewPager.setCurrentItem(0);
            } else if (!this.mWebView.canGoBack()) {
                // With no web history back leaves the ad, unless the keyboard is or just was
                // showing; then super handles it.
                if (!this.inputShowing) {
                    leaveAd();
                } else {
                    onKeyUp = super.onKeyUp(i, keyEvent);
                }
            } else if ("file:///android_asset/error.html".equals(this.mWebView.getUrl())) {
                leaveAd();
            } else {
                if (Build.VERSION.SDK_INT == 19 || this.mWebView.canGoBack()) {
                    // only the about:blank preload lies behind the current page
                    WebBackForwardList copyBackForwardList = this.mWebView.copyBackForwardList();
                    // With history [about:blank, page], size 2 and current index 1, going back
                    // would show the blank preload, so the ad is left instead.
                    if (copyBackForwardList != null && copyBackForwardList.getSize() > 1 && copyBackForwardList.getCurrentIndex() == 1 && "about:blank".equals(copyBackForwardList.getItemAtIndex(0).getUrl())) {
                        leaveAd();
                        return onKeyUp;
                    }
                }
                this.mWebView.goBack();
                // keyDownHappened is reset only here, after a web step back.
                this.keyDownHappened = false;
            }
        }
        return onKeyUp;
    }

    @Override
    public boolean isSlideDisable() {
        // An item whose gesture value is "0" always disables the slide gesture, whatever the base
        // class says.
        return super.isSlideDisable() || (this.mItem != null && "0".equals(this.mItem.getGesture()));
    }

    @Override
    public void disableSlide(boolean z) {
        // A gesture value of "0" forces the flag to true, so callers cannot turn sliding back on
        // for such an item.
        super.disableSlide(z || (this.mItem != null && "0".equals(this.mItem.getGesture())));
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // The keyboard is hidden before leaving so it does not stay over the next screen.
        Application.getInstance().hideSoftInputFromWindow(this.titleBar.getWindowToken());
        leaveAd();
    }

    private void leaveAd() {
        // For adType 0 the scheme source is cleared and the splash screen is opened before this
        // activity quits.
        if (this.adType == 0) {
            this.mSchemeFrom = "";
            SplashActivity.backToSplashActivity(this);
        }
        quitActivity();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.maskView.setBackgroundColor(getResources().getColor(R.color.mask_page_color));
    }

    private void updateShareParams() {
        String str;
        this.titleBar.showShareBtn();
        // The share button is shown and enabled before any item check, so it is enabled even
        // without an item.
        this.titleBar.getRightBtn().setEnabled(true);
        if (this.hasComment) {
            this.writingCommentView.reset();
        }
        // The share manager gets the item before the null check, so a null item is passed as is
        // and then given empty image lists.
        getShareManager().setParams("", null, this.mItem, this.mChlid);
        if (this.mItem == null) {
            String[] strArr = new String[0];
            getShareManager().setImageWeiBoQZoneUrls(strArr);
            getShareManager().setImageWeiXinQQUrls(strArr);
            return;
        }
        String str2 = "";
        if (!TadUtils.isEmpty(this.mItem.getThumbnails())) {
            str2 = this.mItem.getThumbnails()[0];
        }
        if (!TadUtils.isEmpty(this.mItem.getThumbnails_qqnews())) {
            str = this.mItem.getThumbnails_qqnews()[0];
        } else {
            str = "";
        }
        // The list holds the first thumbnail and the first thumbnail from the second list, each
        // wrapped and empty when that list is empty; the same two-entry array goes to both share
        // targets.
        String[] strArr2 = {ProgressUtils.wrapImageUrl(str2), ProgressUtils.wrapImageUrl(str)};
        getShareManager().setImageWeiBoQZoneUrls(strArr2);
        getShareManager().setImageWeiXinQQUrls(strArr2);
    }

    public boolean isDisable_gesture_quit() {
        return isSlideDisable();
    }

    public void setDisable_gesture_quit(boolean z) {
        disableSlide(z);
    }

    public void filterAndPopUp(String str) {
        // Opens the URL in another app only when it is non-empty and UrlFilter does not filter it.
        if (str != null && str.length() > 0 && !UrlFilter.getInstance().isFilter(str)) {
            openExternalUrl(str);
        }
    }

    private void openExternalUrl(String str) {
        if (str != null && str.length() > 0) {
            try {
                Uri parse = Uri.parse(str);
                // A URL with no app to handle ACTION_VIEW is caught and only logged.
                startActivity(new Intent("android.intent.action.VIEW", parse));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.titleBar != null) {
            this.titleBar.dismissPopups();
        }
    }

    @Override
    public void onBackPressed() {
        // Skips leaveAd, so this path never opens the splash screen, though quitActivity still
        // releases the splash resource for adType 0.
        quitActivity();
    }

    @Override
    public void quitActivity() {
        if (this.adType == 0) {
            // adType 0 releases the activity's resource registered under "SplashActivity" before
            // the base quit runs.
            ResourceManager.getInstance().releaseActivity(this, "SplashActivity");
        }
        super.quitActivity();
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            // nCurrentPage is shared with onKeyUp and the title-bar and comment-bar handlers,
            // which all treat 0 as the web page and 1 as the comment list.
            WebAdvertActivity.this.nCurrentPage = i;
            WebAdvertActivity.this.writingCommentView.setDCPage(WebAdvertActivity.this.nCurrentPage);
            // Each entry into the comment page is reported with the item id.
            if (WebAdvertActivity.this.nCurrentPage == 1 && WebAdvertActivity.this.writingCommentView != null) {
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("newsId", WebAdvertActivity.this.mItem.getId());
                BossReporter.report(WebAdvertActivity.this, "boss_in_comment_list_page", propertiesSafeWrapper);
            }
            WebAdvertActivity.this.writingCommentView.updateView();
            // For adType 0 the left button reads "close" on the web page and shows the back icon
            // on the comment page.
            if (WebAdvertActivity.this.adType == 0) {
                if (WebAdvertActivity.this.nCurrentPage == 0) {
                    WebAdvertActivity.this.titleBar.setLeftBtnText(R.string.close);
                    WebAdvertActivity.this.titleBar.setLeftBtnDrawable(0);
                    return;
                }
                WebAdvertActivity.this.titleBar.setLeftBtnText("");
                WebAdvertActivity.this.titleBar.setLeftBtnDrawable(R.drawable.title_back_btn);
            }
        }
    }

    class AdWebViewClient extends BaseWebViewClient {
        /**
         * Records whether the last intercepted navigation had no hit-test target; onPageFinished
         * reports an ad show only when it did have one, then clears the flag.
         */
        private boolean hitTestEmpty;

        public AdWebViewClient(Object obj) {
            super(obj);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // Type 0 is HitTestResult.UNKNOWN_TYPE, so a missing or unknown result counts as
            // empty.
            this.hitTestEmpty = hitTestResult == null || hitTestResult.getType() == 0;
            // Always returns true and loads the URL itself, so handleAdUrl sees every navigation;
            // URLs taken by handleAdUrl or the JS-API interceptor are not loaded.
            if (!WebAdvertActivity.this.handleAdUrl(str) && !jsapiUtil.intercept(str)) {
                webView.loadUrl(str);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // Finishing the blank page clears history and skips every step below, so the preload
            // is neither reported nor used as a back target.
            if ("about:blank".equals(str)) {
                WebAdvertActivity.this.mWebView.clearHistory();
                return;
            }
            WebAdvertActivity.this.onWebLoaded();
            if (WebAdvertActivity.this.mItem != null && !WebAdvertActivity.this.loadError) {
                PerformanceReporter.getInstance().reportPageLoaded(WebAdvertActivity.this.mWebView);
            }
            if (!this.hitTestEmpty && WebAdvertActivity.this.adReporter != null) {
                WebAdvertActivity.this.adReporter.reportShow();
            }
            this.hitTestEmpty = false;
            // After an error the error page also finishes here, but loadError keeps images blocked
            // and skips the reveal and the script updates.
            if (!WebAdvertActivity.this.loadError && WebAdvertActivity.this.mWebView != null) {
                WebAdvertActivity.this.mWebView.getSettings().setBlockNetworkImage(false);
                WebAdvertActivity.this.mWebView.setVisibility(0);
                WebAdvertActivity.this.loadingWebView.setLoading(true);
                if (WebAdvertActivity.this.mItem != null) {
                    // The comment count comes from the item and is pushed to the page only when
                    // isRw is set.
                    WebAdvertActivity.this.updateCommentNum(WebAdvertActivity.this.mItem.commentNum);
                }
                WebAdvertActivity.this.applyFontSize();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            // Marks the load failed before loading any fallback page, so the onPageFinished call
            // for that fallback skips the success steps.
            WebAdvertActivity.this.loadError = true;
            // Offline shows a toast, switches the loading view to its error state and blanks the
            // WebView; online loads the bundled error page instead.
            if (!NetStatusReceiver.isNetworkConnected() && WebAdvertActivity.this.mWebView != null && WebAdvertActivity.this.loadingWebView != null) {
                ToastHelper.getInstance().showToast(WebAdvertActivity.this.getResources().getString(R.string.string_http_data_nonet));
                WebAdvertActivity.this.loadingWebView.showError();
                WebAdvertActivity.this.mWebView.loadUrl("about:blank");
            } else if (WebAdvertActivity.this.mWebView != null) {
                WebAdvertActivity.this.mWebView.loadUrl("file:///android_asset/error.html");
            }
            if (WebAdvertActivity.this.mItem != null) {
                // The report is "reportId;kind;description;code;url", where code -11 gives kind
                // 1002 and any other code 1001; e.g. code -2 gives "id;1001;desc;-2;url".
                PerformanceReporter.getInstance().reportError(WebAdvertActivity.this.mWebView, WebAdvertActivity.this.mItem.getReportId() + ";" + (i == -11 ? "1002" : "1001") + ";" + str + ";" + i + ";" + str2);
            }
        }
    }

    class AdChromeClient extends JavascriptBridgeChromeClient {
        public AdChromeClient(Object obj) {
            super(obj);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Focus is requested once progress reaches 100, before the base class handles the
            // progress.
            if (i >= 100 && WebAdvertActivity.this.mWebView != null) {
                WebAdvertActivity.this.mWebView.requestFocus();
            }
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String str, final GeolocationPermissions.Callback callback) {
            // Each path ends in exactly one callback call: allow from OK, deny from cancel, back,
            // finishing or a dialog failure, and retain is always false so no choice is
            // remembered.
            if (callback == null) {
                return;
            }
            if (WebAdvertActivity.this.isFinishing()) {
                callback.invoke(str, false, false);
                return;
            }
            try {
                new AlertDialog.Builder(WebAdvertActivity.this)
                        .setMessage(str + " wants to use your location.")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callback.invoke(str, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callback.invoke(str, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                callback.invoke(str, false, false);
                            }
                        })
                        .show();
            } catch (Throwable unused) {
                callback.invoke(str, false, false);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
            // The chooser is created on first use and reused; onDestroy and onActivityResult reach
            // it through the same field.
            if (WebAdvertActivity.this.fileChooser == null) {
                WebAdvertActivity.this.fileChooser = new FileChooser(WebAdvertActivity.this);
            }
            WebAdvertActivity.this.fileChooser.openFileChooser(valueCallback, str);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // The one-argument form defaults the accept type to any file.
            openFileChooser(valueCallback, "*/*");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
            // The capture argument is dropped; only the accept type is passed on.
            openFileChooser(valueCallback, str);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // adapts the single-Uri chooser result to the Uri[] callback
            ValueCallback<Uri> valueCallback2 = new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri uri) {
                    deliverUri(uri);
                }

                public void deliverUri(Uri uri) {
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    }
                }
            };
            // The chooser parameters from the page are not used; the accept type is always any
            // file, and true tells the WebView the request was taken.
            openFileChooser(valueCallback2, "*/*", "");
            return true;
        }
    }
}
