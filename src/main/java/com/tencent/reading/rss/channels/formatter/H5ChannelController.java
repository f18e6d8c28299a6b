/*
 * Drives a channel whose content is one web page: it builds or reuses an RssH5View, takes the
 * BaseWebView inside it, wires download, script-bridge, page-client and scroll hooks to it, and
 * loads the channel's H5 URL. init runs the setup in a fixed order (inflate or reuse the view,
 * bind it, store it in the ChannelState, attach listeners, load), because each step reads what the
 * step before it set. Load failures from the page client or from page script set hasError, and
 * showErrorState turns that flag into the error layout or the web layout. A gray-mode setting,
 * read at init or delivered later through the Lua config callback, switches the view to a hardware
 * layer. Pause, resume, activate and destroy are passed on to the web view and to the shared
 * scroll video holder.
 */
package com.tencent.reading.rss.channels.formatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.grayscale.GrayStyleConfig;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.preload.CallbackDispatcher;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssH5View;
import com.tencent.reading.rss.channels.ChannelCallback;
import com.tencent.reading.rss.channels.ChannelDataSource;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.PageController;
import com.tencent.reading.rss.channels.controller.ReadStateStore;
import com.tencent.reading.rss.channels.controller.VideoController;
import com.tencent.reading.rss.channels.controller.ResumeChecker;
import com.tencent.reading.rss.channels.controller.ScrollController;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

import java.util.List;

public class H5ChannelController implements CallbackDispatcher.Callback, ChannelFormatter2, ChannelCallback {

    protected ActivityStack settingsHelper;
    protected ChannelState<RssContentView> channelState;
    protected Context context;

    protected HomeChannelController.HomeTabListener homeTabCallback;
    protected ResumeChecker resumeChecker;
    protected VideoController videoCallback;
    protected Handler handler;
    protected IPtsChannelContext channelContext;
    protected RssContentView.ChannelHost contentListener;
    protected BaseWebView webView;
    protected ScriptInterface scriptInterface;
    public RssH5View h5View;
    protected Intent intent;
    protected Refreshable2 shareCallback;
    /**
     * Tracks whether the hardware layer has been applied for gray mode; it is set in
     * initHardwareLayer and flipped to true by applyConfig, so the layer is only applied once.
     */
    private boolean hardwareLayerEnabled;
    /**
     * Pending red dot taken from an intent; consumeRedDotInfo hands it out once and clears it.
     */
    private KuaiBaoRedDotInfo redDotInfo;
    /**
     * Set when the page or its script reports a load error and cleared by reloadPage;
     * showErrorState reads it once the page finishes.
     */
    public boolean hasError;
    /**
     * Receives the web view's scroll events translated into list-style callbacks; it stays null
     * until setDataSource is called, and every use checks for null.
     */
    public ChannelDataSource scrollListener;


    public H5ChannelController(Context context, IPtsChannelContext channelContext) {
        this.context = context;
        this.channelContext = channelContext;
    }

    /**
     * context must implement IGlobalVideoPlayMgrHost, and its manager must be a
     * FeedVideoPlayManager, otherwise the casts throw. Returns null when no video view exists.
     */
    private ScrollVideoHolderView getScrollVideoHolder() {
        FeedVideoPlayManager videoplayMgr = (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        // getScrollVideoHolderView is called again on return, so the value checked here and the
        // value returned come from two separate calls.
        if (videoplayMgr != null && videoplayMgr.getScrollVideoHolderView() != null) {
            return videoplayMgr.getScrollVideoHolderView();
        } else {
            return null;
        }
    }

    private void setRedDotInfo(KuaiBaoRedDotInfo redDotInfo) {
        // A null value is ignored, so an intent without the extra leaves any earlier unconsumed
        // red dot in place.
        if (redDotInfo != null) {
            this.redDotInfo = redDotInfo;
        }
    }

    /**
     * Needs webView to be set already, which attachContentView does; when it is still null, no
     * hooks are installed at all.
     */
    private void initWebView() {
        if (webView != null) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    // Downloads are not handled in the page: the URL goes to whatever activity
                    // handles ACTION_VIEW, and when none exists the exception is printed and the
                    // download is dropped.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // The casts require context to be an Activity; getChannel goes through channelContext,
            // which the constructor stores.
            scriptInterface = new ScriptInterface((Activity) context, null, webView, null, getChannel().getServerId()) {
                @Override
                @JavascriptInterface
                public void setGestureQuit(final boolean bGestureQuit) {
                    if (contentListener != null) {
                        // The page tells us whether gesture quit is on, and the host gets the
                        // inverse: when gesture quit is true, the host gesture is turned off.
                        contentListener.setGestureEnabled(!bGestureQuit);
                    }
                }

                @Override
                @JavascriptInterface
                public boolean getGestureQuit() {
                    return false;
                }

                @JavascriptInterface
                public void onReceivedError() {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because the script callback can arrive off the
                            // main thread, and the flag and the view change belong together with
                            // the page-client updates.
                            hasError = true;
                            showErrorState();
                        }
                    });
                }
            };

            JsChromeClient webChromeClient = new JsChromeClient(scriptInterface, (Activity) context);
            webView.setWebChromeClient(webChromeClient);

            JsWebViewClient webViewClient = new JsWebViewClient(scriptInterface, null, (Activity) context);
            webView.setWebViewClient(webViewClient);

            webView.addScrollListener(new BaseWebView.ScrollListener() {

                // Vertical delta from the last scroll event; only its sign is kept for comparison
                // with the next event.
                private int previousDelta;

                @Override
                public void onScrolled(BaseWebView view, int l, int t, int oldl, int oldt) {
                    // Positive when the content moves toward the top (scrolling up): oldt 300 and
                    // t 280 give 20.
                    int currentDelta = oldt - t;
                    // 滚动方向发生变化
                    boolean scrolling = (this.previousDelta ^ currentDelta) >>> 31 == 1;
                    if (scrolling && scrollListener != null) {
                        scrollListener.onScrollStateChanged(webView, 0);
                    }
                    // Moves of 2 pixels or less are treated as the scroll settling and reported as
                    // a state change rather than as a scroll.
                    if (Math.abs(currentDelta) > 2) {
                        if (scrollListener != null) {
                            scrollListener.onScrolled(webView, 0, currentDelta);
                        }
                    } else {
                        if (scrollListener != null) {
                            scrollListener.onScrollStateChanged(webView, 0);
                        }
                    }
                    previousDelta = currentDelta;
                }
            });
        }
    }

    public void applyConfig(KBConfigData newCongfig) {
        // Only the change from off to on is acted on: once hardwareLayerEnabled is true, later
        // configs do nothing, and turning gray mode off never clears the layer.
        boolean isGrayMode = GrayStyleConfig.resolveGrayMode(true) > 0;
        if (isGrayMode != hardwareLayerEnabled && isGrayMode) {
            hardwareLayerEnabled = true;
            // Config callbacks may arrive off the main thread, so the view change is posted to the
            // UI thread.
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != h5View) {
                        h5View.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            });
        }
    }

    @Override
    public void onFirstShow() {
        // Assumes init already ran; h5View is not null-checked here.
        h5View.onReset();
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public KuaiBaoRedDotInfo consumeRedDotInfo() {
        // Read-and-clear: the first call after an intent returns its red dot and later calls
        // return null until a new intent supplies one.
        KuaiBaoRedDotInfo info = redDotInfo;
        redDotInfo = null;
        return info;
    }

    @Override
    public Item filterItem(Item item) {
        // dummy
        return null;
    }

    @Override
    public RssContentView getContentView() {
        return h5View;
    }

    @Override
    public Channel getChannel() {
        return channelContext.getChannel();
    }

    @Override
    public ChannelState<RssContentView> getContentHolder() {
        return channelState;
    }

    @Override
    public void onChannelPause() {
        // The web view is paused first, and then the scroll video holder is paused only when
        // ActivityInitHelper.isSupported returns false for this context.
        if (webView != null) {
            webView.onPause();
        }
        if ((getScrollVideoHolder() != null)
                && (!ActivityInitHelper.isSupported(context))) {
            getScrollVideoHolder().onVideoPause();
        }
    }

    @Override
    public void onTimeSpent(long timeSpent) {
        // dummy
    }

    @Override
    public void onFirstLoad() {
        // dummy
    }

    @Override
    public void onNewIntent(Intent intent) {
        readRedDotFromIntent(intent);
    }

    @Override
    public void init(Intent intent, ChannelState state, Refreshable2 refreshable, RssContentView.ChannelHost host, HomeChannelController.HomeTabListener tabListener) {
        // The order below matters: initHardwareLayer inflates h5View when the state had none,
        // attachContentView needs h5View and sets webView, setupListeners needs webView, and
        // loadFirstPage calls loadUrl on it.
        this.intent = intent;
        shareCallback = refreshable;
        contentListener = host;
        homeTabCallback = tabListener;

        settingsHelper = ActivityStack.getInstance();

        readRedDotFromIntent(intent);
        // A non-null state holds a view kept from earlier, which is reused instead of being
        // inflated again.
        if (state != null) {
            h5View = (RssH5View) state.getValue();
        }
        initHandler();
        initHardwareLayer();

        attachContentView();

        if (state != null) {
            channelState = state;
        } else {
            channelState = new ChannelState<>();
        }
        // The view is written back so a later init that is given this state can reuse it.
        channelState.setValue(h5View);

        setupListeners();
        onPostCreate();

        loadFirstPage();

        onLoadComplete();
    }

    @Override
    public void setScrollController(ScrollController scrollController) {
        // dummy
    }

    @Override
    public void setReadStateStore(ReadStateStore readStateStore) {

    }

    @Override
    public void setPageController(PageController pageController) {
    }

    @Override
    public void setDataListener(FragmentUtils dataListener) {
    }

    @Override
    public void setDataSource(ChannelDataSource _scrollListener) {
        this.scrollListener = _scrollListener;
    }

    public void setVideoController(VideoController videoController) {
        videoCallback = videoController;
    }

    public void setResumeChecker(ResumeChecker checker) {
        resumeChecker = checker;
    }

    @Override
    public void setVideoTabListener(VideoTabListener listener) {
        // dummy
    }

    @Override
    public void onChannelNameChanged(String name) {
        // dummy
    }

    @Override
    public boolean onRequestResult(boolean success, String message) {
        return false;
    }

    @Override
    public void onStateChanged(boolean enabled, String state, boolean animate) {

    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void onListLoaded(List list) {

    }

    @Override
    public boolean isLoadingMore() {
        // Consumes a back action inside the page: when the web view has history it navigates back
        // and reports true, otherwise it reports false so the caller can handle it.
        if ((webView != null) && (webView.canGoBack())) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求数据失败时的回调，子类可重载处理
     *
     * @param error 错误描述
     * @return 是否已处理
     */
    public boolean onChannelLoadError(HttpError error, ChannelListResultWrapper clrw) {
        return false;
    }

    @Override
    public boolean handleLoadError(HttpError error, Object q_WrapperObj) {
        // The wrapper object is cast before delegating; null passes through, and any other type
        // throws ClassCastException.
        return onChannelLoadError(error, (ChannelListResultWrapper) q_WrapperObj);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * 从Intent中读取红点信息，子类可重载。
     */
    protected void readRedDotFromIntent(Intent intent) {
        // The red dot is read from the extra key_channel_red_dot; intents with no extras are
        // skipped.
        if (intent != null && intent.getExtras() != null) {
            setRedDotInfo((KuaiBaoRedDotInfo) intent.getExtras().getSerializable("key_channel_red_dot"));
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }

    @Override
    public void onCityLocated() {

    }

    @Override
    public boolean onPreLoad(boolean force, String reason) {
        return false;
    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onSuccess(Object o) {
        applyConfig((KBConfigData) o);
    }

    @Override
    public void onNetworkChanged() {

    }

    protected void initHardwareLayer() {
        // Inflated only when init got no saved view from the ChannelState.
        if (h5View == null) {
            h5View = (RssH5View) LayoutInflater.from(context).inflate(R.layout.rss_h5view, null);
        }
        //检查开关
        hardwareLayerEnabled = GrayStyleConfig.getGrayMode() > 0;
        if (hardwareLayerEnabled) {
            if (h5View != null) {
                h5View.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            LuaController.getInstance().addCallback(this);
        }
    }

    @Override
    public void onCacheLoaded() {

    }

    @Override
    public void onViewShown() {

    }

    @Override
    public void onChannelShown() {

    }

    @Override
    public void onChannelHidden() {

    }

    @Override
    public void onViewHidden() {

    }

    @Override
    public void onChannelResume() {
        // scriptInterface is resumed only together with the web view, since both exist only after
        // initWebView found a web view.
        if (webView != null) {
            webView.onResume();
            if (scriptInterface != null) {
                scriptInterface.resume();
            }
        }
        h5View.onReset();

        // The video is resumed only when it is not already playing, so a running video is left
        // untouched.
        if ((null != getScrollVideoHolder())
                && !getScrollVideoHolder().isPlayingVideo()) {
            getScrollVideoHolder().onVideoResume();
        }
    }

    @Override
    public void onViewDestroyed() {

    }

    protected void initHandler() {
        // Bound to the main looper, so posted work runs on the UI thread; its queue is cleared in
        // onChannelDestroy.
        handler = new Handler(context.getMainLooper());
    }


    public void loadFirstPage() {
        reloadPage();
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onActivate() {
        // Unlike onChannelResume, this resumes the web view only when a ResumeChecker was set and
        // it agrees.
        if ((webView != null) && (resumeChecker != null) && resumeChecker.shouldResume()) {
            webView.onResume();
            if (scriptInterface != null) {
                scriptInterface.resume();
            }
        }
    }

    public void onPostCreate() {

    }

    public void attachContentView() {

        h5View.bindChannel(context, this);
        // findViews is skipped when the view was inflated before, such as a view reused from the
        // ChannelState.
        if (!h5View.viewInflated) {
            h5View.findViews();
        }
        webView = h5View.getContentView();

    }

    public void setupListeners() {
        initWebView();
        h5View.setOnErrorLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error layout clears the error and loads the channel URL again.
                reloadPage();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public void onLoadComplete() {

    }

    protected void reloadPage() {
        // The flag is cleared before loading so an earlier failure does not show the error layout
        // when this load finishes.
        hasError = false;
        h5View.showLoading();
        webView.loadUrl(channelContext.getChannel().getH5());
    }

    /**
     * Called when the page finishes and from the script error callback; it returns early when
     * there is no view yet.
     */
    protected void showErrorState() {
        if (h5View == null) {
            return;
        }
        if (hasError) {
            h5View.showError();
        } else {
            h5View.showWebView();
        }
    }

    @Override
    public void onChannelDestroy() {
        if (handler != null) {
            // Removes every pending message and runnable, because the null token matches all of
            // them.
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        // Unregisters the config callback; it was only registered when gray mode was off at init.
        LuaController.getInstance().removeCallback(this);
    }

    @Override
    public void onFail(String str) {

    }

    class JsWebViewClient extends BaseWebViewClient {

        public JsWebViewClient(Object jsInterface, Item item, Activity context) {
            super(jsInterface, item, context);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The page-start hook is forwarded to JsInjector before the base client handles it.
            JsInjector.getInstance().onPageStarted(view);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // When the page finishes, the result is shown: the error layout if onReceivedError set
            // hasError during this load, otherwise the web view.
            super.onPageFinished(view, url);
            showErrorState();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs that jsapiUtil.intercept accepts are consumed and never loaded.
            if (jsapiUtil.intercept(url)) {
                return true;
            }
            WebView.HitTestResult result = view.getHitTestResult();
            // Type 0 is HitTestResult.UNKNOWN_TYPE, so URLs opened by a tap on a link or image are
            // loaded into this web view here, while others return false and the WebView loads them
            // itself.
            if (result != null && result.getType() != 0) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }
    }

    class JsChromeClient extends BaseWebChromeClient {

        public JsChromeClient(Object jsInterface, Activity context) {
            super(jsInterface, context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompts that JsBridgeController claims are treated as bridge calls and answered
            // there; the rest go to the base client.
            if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

}
