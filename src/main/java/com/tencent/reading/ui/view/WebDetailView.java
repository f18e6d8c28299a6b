/*
 * Hosts a news web page together with a loading and error indicator. initView inflates the layout
 * and finds the web view, loading view and containers. It makes the web view background nearly
 * transparent, appends a label to the user agent, and on API 11 to 16 removes three named
 * JavaScript interfaces. Callers then drive a small state flow: loadUrl and showLoading clear the
 * error flag, showError sets it, and onPageLoadComplete clears the indicator only while the flag
 * is clear. Retry clicks and event interception are passed through to the inner views.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.app.ActivityStack;

public class WebDetailView extends FrameLayout {

    private Context context;
    private ActivityStack themeHelper;
    private FrameLayout contentLayout;
    private FrameLayout newsDetailLayout;
    private StatefulLoadingView loadingView;
    private NewsWebView webView;
    private View emptyView;
    /**
     * Set only by showError and cleared only by loadUrl and showLoading; onPageLoadComplete and
     * getIfHasError read it.
     */
    private boolean hasError;
    private boolean isRss;

    public boolean getIfHasError() {
        return hasError;
    }

    public FrameLayout getNewsDetailLayout() {
        return newsDetailLayout;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebDetailView(Context context) {
        super(context);
        initView(context);
    }

    public WebDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 移除JS接口
     */
    private void removeJavascriptInterfaces() {
        // Guards against a missing web_view in the inflated layout, which would leave the cast
        // result null.
        if (null == webView) {
            return;
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2131559452, this, true);

        //状态loading
        loadingView = (StatefulLoadingView) this.findViewById(R.id.web_detail_loading_tip);

        webView = (NewsWebView) this.findViewById(R.id.web_view);
        // mutate gives this view its own drawable copy, so the alpha of 1 out of 255 does not
        // change other views that share the color drawable.
        webView.setBackgroundColor(this.getResources().getColor(2131100653));
        webView.getBackground().mutate().setAlpha(1);
        //webview的layout
        this.contentLayout = (FrameLayout) this.findViewById(R.id.web_view_content);
        this.newsDetailLayout = (FrameLayout) this.findViewById(R.id.web_detail_main);
        emptyView = this.findViewById(R.id.empty_view);
        // Appends a space and the label to the default agent string; this runs once per instance
        // because initView runs once per constructor.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + Constants.sPendingLabel);
        this.themeHelper = ActivityStack.getInstance();
        //API 11 到 16 的系统删除JS接口，防止攻击
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeJavascriptInterfaces();
        }

    }

    /** Turns on what the pages shown here need: script and DOM storage. */
    public void initWebView() {
        // initView leaves JavaScript and DOM storage at the WebView defaults; only this method
        // turns them on.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void loadUrl(String url) {
        // Clearing the flag lets a fresh load finish normally. For example, showError sets it
        // true, loadUrl resets it to false, and onPageLoadComplete then calls setStatus(0).
        hasError = false;
        webView.loadUrl(url);
    }

    public void showLoading() {
        hasError = false;
        loadingView.setStatus(3);
    }

    public void hideLoading() {
        loadingView.setStatus(0);
    }

    public void showError() {
        hasError = true;
        loadingView.setStatus(2);
    }

    /** A page that failed keeps its error state; any other stops loading. */
    public void onPageLoadComplete() {
        if (!hasError) {
            loadingView.setStatus(0);
        }
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        // The listener is attached to the error status part of the loading view, so it responds
        // from the error display.
        loadingView.getErrorStatus().setClickListener(listener);
    }

    public void setCanInterceptEvent(boolean canInterceptEvent) {
        webView.setCanInterceptEvent(canInterceptEvent);
    }

    /**
     * 设置是否是rss文章
     */
    public void setIsRss(boolean isRss) {
        this.isRss = isRss;
    }
}
