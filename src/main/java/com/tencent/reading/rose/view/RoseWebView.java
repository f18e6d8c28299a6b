/*
 * Hosts a WebView inside a FrameLayout and switches between three states: loading (placeholder
 * image plus spinner), page shown, and error (a tappable retry icon). setData builds the child
 * views on the first non-empty URL, shows the loading state and calls load. load either loads the
 * URL or, when offline, goes straight to the error state. The inner client shows the page in
 * onPageFinished unless loadFailed is set. loadFailed is set by showError and cleared by
 * showLoading, so a finished error page never replaces the retry icon.
 */
package com.tencent.reading.rose.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

/**
 * 加载网页的视图，带有加载中和出错重试状态
 */
public class RoseWebView extends FrameLayout {

    /**
     * Last non-empty URL given to setData; load and the retry click both read it.
     */
    public String url;

    /**
     * Null until the first setData call with a non-empty URL, which is why every show method
     * null-checks it.
     */
    public WebView webView;

    /**
     * True only between showError and the next showLoading; onPageFinished reads it to decide
     * whether the page may be revealed.
     */
    boolean loadFailed;

    private Bitmap placeholderBitmap;

    private ImageView retryView;

    private ImageView placeholderImage;

    private ProgressBar loadingBar;

    /**
     * Static, so the spinner size in pixels is computed once and shared by every instance.
     */
    private static int iconSize = DeviceUtils2.dipToPx(26);

    private int errorIconResId;
    /**
     * Read only by configureWebView, so a change takes effect only if made before the first
     * setData call creates the WebView.
     */
    protected boolean javaScriptEnabled = true;

    public RoseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseWebView(Context context) {
        super(context);
    }

    public RoseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called once, right after the WebView is constructed in setData. Network images start blocked
     * here and are unblocked by the client's onPageFinished.
     */
    private void configureWebView() {
        this.webView.getSettings().setSavePassword(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(this.javaScriptEnabled);
        webView.getSettings().setBlockNetworkImage(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Keeps the platform user agent and appends Constants.sPendingLabel after a single space.
        this.webView.getSettings()
                .setUserAgentString(webView.getSettings().getUserAgentString() + " " + Constants.sPendingLabel);

        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // On releases below KitKat, these three JavaScript interface names are removed from the
        // WebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

    }

    /**
     * An empty or null URL only shows the loading state and returns. The previous url is kept, and
     * no child views are created.
     */
    public void setData(BaseActivity context, String url) {
        if (StringUtils2.isEmpty(url)) {
            showLoading();
            return;
        }
        this.url = url;

        if (webView == null) {
            webView = new BaseWebView(getContext());
            configureWebView();
            webView.setPadding(0, 0, 0, 0);
            // The ScriptInterface gets a DetailHost only when the activity implements it;
            // otherwise it gets null.
            DetailHost detailHost = context instanceof DetailHost ? (DetailHost) context : null;
            // Gesture quit is turned off for this page: the setter ignores its argument and the
            // getter always reports false.
            ScriptInterface scriptInterface = new ScriptInterface(context, detailHost, webView) {
                @Override
                public void setGestureQuit(boolean b) {
                }

                @Override
                public boolean getGestureQuit() {
                    return false;
                }
            };
            webView.setWebViewClient(new RoseWebViewClient(scriptInterface, null, context));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            addView(webView);

            placeholderImage = new ImageView(getContext());
            placeholderImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            placeholderBitmap = BitmapUtils2.getPlaceholderBitmap();
            placeholderImage.setImageBitmap(placeholderBitmap);
            // Children are added as WebView, placeholder, spinner, retry icon, so each later view
            // draws over the earlier ones. The placeholder therefore hides the page until
            // showWebView runs.
            addView(placeholderImage);

            loadingBar = new ProgressBar(getContext());
            loadingBar.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            addView(loadingBar);

            retryView = new ImageView(getContext());
            FrameLayout.LayoutParams retryViewLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            retryViewLp.gravity = Gravity.CENTER;
            retryView.setLayoutParams(retryViewLp);

            errorIconResId = R.drawable.error_icon;
            retryView.setImageResource(errorIconResId);
            // A retry goes back to the loading state and reloads only when both a URL and a
            // WebView exist.
            retryView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showLoading();
                    if (RoseWebView.this.url != null && webView != null) {
                        load();
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            addView(retryView);
        }

        // Runs on every call with a non-empty URL, not just the first, so each new URL restarts
        // the loading state.
        showLoading();

        if (webView != null) {
            load();
        }
    }

    /**
     * Requires webView and url to be set; both callers ensure this. When offline, the WebView is
     * never asked to load.
     */
    public void load() {
        if (!NetStatusReceiver.isNetworkConnected()) {
            showError();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Clearing loadFailed here lets the next successful onPageFinished reveal the page.
     */
    public void showLoading() {
        loadFailed = false;
        if (null != placeholderImage) {
            placeholderImage.setVisibility(View.VISIBLE);
        }

        if (null != loadingBar) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        if (null != webView) {
            webView.setVisibility(View.GONE);
        }

        if (null != retryView) {
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves loadFailed unchanged; only the client calls this, and only when loadFailed is false.
     */
    public void showWebView() {
        if (null != placeholderImage) {
            placeholderImage.setVisibility(View.GONE);
        }

        if (null != loadingBar) {
            loadingBar.setVisibility(View.GONE);
        }

        if (null != webView) {
            webView.setVisibility(View.VISIBLE);
        }

        if (null != retryView) {
            retryView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        loadFailed = true;
        if (null != placeholderImage) {
            placeholderImage.setVisibility(View.GONE);
        }

        if (null != loadingBar) {
            loadingBar.setVisibility(View.GONE);
        }

        if (null != webView) {
            webView.setVisibility(View.GONE);
        }

        if (null != retryView) {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built with a null top item; the outer view's state methods are reached through
     * RoseWebView.this.
     */
    public class RoseWebViewClient extends BaseWebViewClient {
        public RoseWebViewClient(final Object scriptInterface, final Item topItem, final Activity activity) {
            super(scriptInterface, topItem, activity);
        }

        @Override
        public void onPageFinished(final WebView webView, final String s) {
            super.onPageFinished(webView, s);
            if (!loadFailed) {
                RoseWebView.this.showWebView();
            }
            // Runs after every finished page, including the local error page. Images are unblocked
            // whether or not the page is shown.
            RoseWebView.this.webView.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The JsInjector hook runs before the base client's handling of the page start.
            JsInjector.getInstance().onPageStarted(view);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(final WebView webView, final int errorCode, final String description,
                                    final String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // showError runs before the local error page is loaded, so loadFailed is already true
            // when that page finishes. The page then stays hidden behind the retry icon.
            RoseWebView.this.showError();
            if (null != RoseWebView.this.webView) {
                RoseWebView.this.webView.loadUrl("file:///android_asset/error.html");
            }
            LogUploader.logError("RoseWebView", "onReceivedError#" + "errorCode=" + errorCode + "#" + "description="
                    + description + "#" + "failingUrl=" + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into the outer webView field, not the view parameter.
            // Returning true stops the WebView's default handling.
            webView.loadUrl(url);
            return true;
        }
    }
}
