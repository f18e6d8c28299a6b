/*
 * Shows a feed channel whose content is a web page. attachView reuses or inflates an RssH5View,
 * takes its WebView, wires up download, JS-bridge, client and scroll hooks, and then loads the
 * channel's H5 URL. Load failure is kept as a flag, set by WebViewClient errors or by a call from
 * the page, and updateErrorState turns it into the error or content state; tapping the error view
 * reloads. Scroll offsets from the WebView become deltas passed to the registered ScrollListener.
 * Lifecycle calls pause, resume and destroy the WebView, while most list-oriented controller
 * callbacks do nothing here.
 */
package com.tencent.reading.rss.channels.formatter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.reading.datacache.CallbackList;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.hardware.HardwareInfo;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssH5View;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.ScrollListener;
import com.tencent.reading.rss.channels.ScrollListenerRegistrar;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.controller.Filterable;
import com.tencent.reading.rss.channels.controller.ItemActionListener;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.videotab.callback.VideoLayoutHost;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

import java.util.List;
import java.util.Map;

/**
 * H5 频道：在 WebView 中加载频道配置的 H5 页面。
 */
public class RssH5ChannelPresenter implements CallbackList.Callback, RssChannelController<RssH5View, ChannelListResultWrapper>, ScrollListenerRegistrar {

    /**
     * Returns the view set by attachView, so it is null before attachView runs.
     */
    @Override
    public RssH5View getViolaView() {
        return h5View;
    }

    /**
     * Taken from h5View in setupContentView; it stays null until then, which the null checks in
     * the lifecycle methods allow for.
     */
    protected BaseWebView webView;

    protected ScriptInterface scriptInterface;

    protected PtsChannelSource channelParams;
    protected Context context;
    protected ActivityStack appConfig;
    protected RssH5View h5View;
    /**
     * Holds red-dot info from the latest intent that carried one, until takeRedDotInfo hands it
     * out.
     */
    private KuaiBaoRedDotInfo redDotInfo;
    protected boolean loaded = false;

    @Override
    public void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> channelData, Refreshable2 channelHostView, RssContentView.RssContentCallback contentListener, HomeChannelController.HomeTabListener homeTabListener) {
        currentIntent = intent;
        this.hostView = channelHostView;
        this.contentListener = contentListener;
        this.homeTabListener = homeTabListener;
        appConfig = ActivityStack.getInstance();
        readRedDotFromIntent(intent);
        if (channelData != null) {
            // A holder from an earlier attach may already carry a view; if it is null, initH5View
            // inflates a new one.
            h5View = (RssH5View) channelData.getData();
        }
        createHandler();
        initH5View();
        setupContentView();
        if (channelData != null) {
            this.channelData = (ChannelDataHolder<RssContentView>) channelData;
        } else {
            this.channelData = new ChannelDataHolder<>();
        }
        this.channelData.setData(h5View);
        bindListeners();
        initViews();
        startLoading();
        onLeaveChannel();
    }

    @Override
    public void handleIntent(Intent intent) {
        readRedDotFromIntent(intent);
    }

    /**
     * Reads the serializable under "key_channel_red_dot"; a null intent or missing extras leaves
     * the stored info unchanged.
     */
    protected void readRedDotFromIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            setRedDotInfo((KuaiBaoRedDotInfo) intent.getExtras().getSerializable("key_channel_red_dot"));
        }
    }

    private void setRedDotInfo(KuaiBaoRedDotInfo redDotInfo) {
        // Ignoring null keeps info delivered earlier, so an intent without a red dot does not wipe
        // it out.
        if (redDotInfo == null) {
            return;
        }
        this.redDotInfo = redDotInfo;
    }

    @Override
    public KuaiBaoRedDotInfo takeRedDotInfo() {
        // Take-once: a second call returns null until a new intent supplies info again.
        KuaiBaoRedDotInfo ret = redDotInfo;
        redDotInfo = null;
        return ret;
    }

    protected Handler handler;
    protected ChannelDataHolder<RssContentView> channelData;
    protected Refreshable2 hostView;
    protected Intent currentIntent;
    protected RssContentView.RssContentCallback contentListener;
    protected HomeChannelController.HomeTabListener homeTabListener;

    /**
     * Only stores its arguments. attachView must run before loading or before onEnterChannel and
     * onResume, which dereference h5View without a check.
     */
    public RssH5ChannelPresenter(Context context, PtsChannelSource channelParams) {
        this.context = context;
        this.channelParams = channelParams;
    }

    protected void initViews() {
    }

    protected void createHandler() {
        // Bound to the main looper; onDestroy clears any callbacks still queued on it.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Records whether the hardware layer has been applied to h5View, so refreshLayerType only acts
     * on a change.
     */
    private boolean hardwareLayer;

    protected void initH5View() {
        if (h5View == null) {
            h5View = (RssH5View) LayoutInflater.from(context).inflate(R.layout.layout_rss_h5_content, null);
        }
        // A positive score applies the hardware layer at once. Otherwise this presenter registers
        // with LuaController, so onSuccess can check the score again when config arrives.
        hardwareLayer = HardwareInfo.getScore() > 0;
        if (hardwareLayer) {
            if (h5View != null) {
                h5View.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            LuaController.getInstance().addCallback(this);
        }
    }

    @Override
    public void onSuccess(Object result) {
        refreshLayerType((KBConfigData) result);
    }

    /**
     * Reads the score again through getScore(true) and only ever upgrades. For example, a score of
     * 0 at init leaves the flag false; a callback that now sees 5 sets the flag and the layer; a
     * further callback at 5 returns early. A score that drops never removes the layer.
     */
    public void refreshLayerType(KBConfigData config) {
        boolean isGood = HardwareInfo.getScore(true) > 0;
        if (isGood == hardwareLayer) {
            return;
        }
        if (isGood) {
            hardwareLayer = true;
            // setLayerType touches the view, so it is posted through MainThreadUtils.runOnUiThread
            // rather than run on the callback's thread.
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (h5View != null) {
                        h5View.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            });
        }
    }

    public void setupContentView() {
        h5View.bindFormatter(context, this);
        // A view reused from the holder that is already loaded is not initialised again.
        if (!h5View.isLoaded()) {
            h5View.initViews();
        }
        webView = h5View.getContentView();
    }

    public void startLoading() {
        loadPage();
    }

    /**
     * Clearing the flag first stops a failure from an earlier attempt showing the error view after
     * this load finishes well. The error view's click handler calls this method too.
     */
    protected void loadPage() {
        setLoadFailed(false);
        h5View.showLoading();
        webView.loadUrl(channelParams.getChannel().getH5());
    }

    public boolean getLoadFailed() {
        return loadFailed;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    /**
     * Set to true by either error path and back to false by every loadPage; updateErrorState reads
     * it.
     */
    private boolean loadFailed;

    public void bindListeners() {
        setupWebView();
        h5View.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
    }

    private void setupWebView() {
        if (webView != null) {
            // Downloads are not handled in the WebView; the URL goes to an ACTION_VIEW intent. If
            // no activity can take it, the exception is printed and the download is dropped.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // context must be an Activity here and for both clients below, or the casts throw. The
            // channel's server id is passed to the bridge.
            scriptInterface = new ScriptInterface((Activity) context, null, webView, null, getChannel().getServerId()) {
                @Override
                @JavascriptInterface
                public void setGestureQuit(boolean isQuit) {
                    // The page's "gesture quit" flag is inverted into the content listener's
                    // loading state, so isQuit=false means setLoading(true).
                    if (contentListener != null) {
                        contentListener.setLoading(!isQuit);
                    }
                }

                @Override
                @JavascriptInterface
                public boolean getGestureQuit() {
                    // Always reports false, whatever the page last set.
                    return false;
                }

                @JavascriptInterface
                public void onReceivedError() {
                    // An error reported from the page updates the view on the UI thread without
                    // waiting. A WebViewClient error only sets the flag and waits for onPageFinished.
                    RssH5ChannelPresenter.this.setLoadFailed(true);
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateErrorState();
                        }
                    });
                }

            };
            // The chrome client and the WebViewClient share the same script interface as their
            // delegate.
            webView.setWebChromeClient(new H5ChromeClient(scriptInterface, (Activity) context));
            webView.setWebViewClient(new H5WebViewClient(scriptInterface, null, (Activity) context));

            webView.addScrollListener(new BaseWebView.OnScrollListener() {
                private int previousDelta;

                @Override
                public void onViewScrolled(BaseWebView view, int left, int top, int oldLeft, int oldTop) {
                    // Positive when the content moves toward the top; for example, top going from
                    // 100 to 95 gives a delta of 5.
                    int delta = oldTop - top;
                    // XOR of the two ints has bit 31 set when exactly one of them is negative. So
                    // 5 then -3 sends idle, and so do 0 then -1 or -1 then 0, because zero counts
                    // as non-negative.
                    if ((previousDelta ^ delta) >>> 31 == 1) {
                        // delta 变号, 强行发 idle 状态 (0)
                        if (scrollListener != null) {
                            scrollListener.onScrollStateChanged(webView, 0);
                        }
                    }
                    // Moves larger than 2 pixels are sent as onScrolled with dx 0 and dy = delta;
                    // smaller jitter is sent as idle instead. One event can send both a
                    // sign-change idle and a scroll.
                    if (Math.abs(delta) > 2) {
                        if (scrollListener != null) {
                            scrollListener.onScrolled(webView, 0, delta);
                        }
                    } else {
                        if (scrollListener != null) {
                            scrollListener.onScrollStateChanged(webView, 0);
                        }
                    }
                    // Starts at 0, so the first negative delta also counts as a sign change.
                    previousDelta = delta;
                }
            });
        }
    }

    /**
     * Called both from onPageFinished and from the page's error callback, and chooses error or
     * content from the flag alone.
     */
    protected void updateErrorState() {
        if (h5View == null) {
            return;
        }
        if (getLoadFailed()) {
            h5View.showError();
        } else {
            h5View.showContent();
        }
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while the WebView has history; otherwise false lets the host handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onListLoaded(List items) {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onMapLoaded(Map<String, Item> map) {

    }

    @Override
    public void onStateChanged(boolean clear, String szMsg, boolean hasData) {

    }

    @Override
    public void onFlagChanged(boolean open) {
    }

    /**
     * Always reports the error as not handled.
     */
    public boolean handleError(HttpError error, ChannelListResultWrapper m) {
        return false;
    }

    @Override
    public void onTagChanged(String newTag) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public Channel getChannel() {
        // This channel is the source of both the loaded URL and the bridge's server id.
        return channelParams.getChannel();
    }

    @Override
    public ChannelDataHolder<RssContentView> getContentHolder() {
        return channelData;
    }

    @Override
    public void onEnterChannel() {
        // Throws if attachView has not set h5View.
        h5View.onReset();
    }


    @Override
    public void onLeaveChannel() {

    }


    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            if (scriptInterface != null) {
                scriptInterface.resume();
            }
        }
        h5View.onReset();
    }

    @Override
    public void onSwitchIn() {

    }



    @Override
    public void onSwitchOut() {

    }


    @Override
    public void onBackground() {

    }

    @Override
    public boolean tryHandleBack(boolean quitApp, String from) {
        return false;
    }



    @Override
    public boolean tryHandleBackAlt(boolean quitApp, String from) {

        return false;
    }

    @Override
    public void onPageShow() {


    }

    @Override
    public void onPageHide() {


    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {


    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        LuaController.getInstance().removeListener(this);
    }

    @Override
    public void onUnselected() {
    }

    @Override
    public void onThemeChanged() {
    }

    @Override
    public Item findItem(Item key) {
        return null;
    }

    @Override
    public void onTimeUpdate(long timeInMillis) {

    }

    @Override
    public void onRefresh() {
        if (webView != null) {
            if (pageStateProvider != null && pageStateProvider.isStateActive()) {
                webView.onResume();
                if (scriptInterface != null) {
                    scriptInterface.resume();
                }
            }
        }
    }

    @Override
    public void playItemAnimation(View itemView, Item item, Animation.AnimationListener listener, int type) {

    }

    @Override
    public void setController(ControllerCallback callback) {
        this.controller = callback;
    }

    @Override
    public void setFilterable(Filterable filterable) {
    }

    @Override
    public void setItemActionListener(ItemActionListener listener) {
    }

    /**
     * Read on each WebView scroll event, so it can be replaced or set at any time after
     * setupWebView.
     */
    @Override
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private ScrollListener scrollListener;

    protected ControllerCallback controller;

    @Override
    public void setStateCallback(ChannelStateCallback cb) {
        // Consulted only by onRefresh to decide whether to resume the WebView.
        this.pageStateProvider = cb;
    }

    private ChannelStateCallback pageStateProvider;

    @Override
    public void setVideoListener(VideoLayoutHost videoViewFactory) {

    }

    @Override
    public void onErrorMessage(String msg) {

    }

    /**
     * Client that sends bridge URLs to jsapiUtil, keeps link navigation in this WebView and sets
     * the failure flag.
     */
    class H5WebViewClient extends BaseWebViewClient {
        public H5WebViewClient(Object delegate, Item item, Activity activity) {
            super(delegate, item, activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs that jsapiUtil intercepts are consumed and never loaded.
            if (jsapiUtil.intercept(url)) {
                return true;
            }
            // When the hit test reports a known type, the URL is loaded in this WebView and
            // consumed. Otherwise false leaves loading to the WebView's default handling.
            final WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            RssH5ChannelPresenter.this.setLoadFailed(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateErrorState();
        }
    }

    /**
     * Chrome client whose onProgressChanged is empty and does not call the base class, so no
     * progress handling runs.
     */
    class H5ChromeClient extends BaseWebChromeClient {
        public H5ChromeClient(Object delegate, Activity activity) {
            super(delegate, activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
