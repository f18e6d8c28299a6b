/*
 * Hosts a WebView inside news_detail_view_layout along with loading and load-failed overlays.
 * setUrl resets the overlays and, based on the network type, either loads the page or marks the
 * load as requested and shows the failed overlay. showWebView reveals the page and chains the two
 * hide tasks through the shared handler, so both tasks must exist first; initWebView creates them
 * during construction. After destroyWebView sets webView to null, setUrl no longer loads anything.
 */
package com.tencent.reading.rose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.system.Application;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.ListViewTouchHandler;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;

public class RosePageWebView extends FrameLayout {
    private Context localContext;
    Handler handler = new Handler();
    Runnable hideFailedTask;
    Runnable hideLoadingTask;
    protected ListViewTouchHandler listViewTouchHandler = null;
    boolean loadRequested = false;
    LinearLayout loadFailedView;
    RelativeLayout loadingView;
    private String url;
    WebView webView;
    private FrameLayout webContainer;
    private ThemeHelper themeManager = null;
    boolean autoLoad = true;

    public RosePageWebView(Context context) {
        super(context);
        setup(context);
    }

    public RosePageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public RosePageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public void setUrl(String url) {
        // Null or empty URLs are ignored and leave the current page and overlays as they are.
        if (url != null && !"".equals(url)) {
            resetState();
            this.url = url;
            if (!(this.url == null || this.webView == null)) {
                loadUrlOrFetch();
            }
        }
    }

    public void setListViewTouchEventHandler(ListViewTouchHandler listViewTouchHandler) {
        this.listViewTouchHandler = listViewTouchHandler;
    }

    final void loadUrlOrFetch() {
        // When networkType is 0 the URL is not loaded; the failed overlay is shown instead.
        if (NetStatusReceiver.networkType == 0) {
            loadFromNetwork();
        } else {
            this.webView.loadUrl(this.url);
        }
    }

    private void setup(Context context) {
        initWebView(context);
        bindClicks();
    }

    @SuppressLint({"NewApi"})
    private void initWebView(Context context) {
        this.localContext = context;
        LayoutInflater.from(this.localContext).inflate(R.layout.news_detail_view_layout, this, true);
        this.loadFailedView = (LinearLayout) findViewById(R.id.load_news_failed);
        this.loadingView = (RelativeLayout) findViewById(R.id.loading_layout);
        this.webContainer = (FrameLayout) findViewById(R.id.news_detail_layout);
        this.webView = new RoseWebView2(this, getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Layer type 1 is LAYER_TYPE_SOFTWARE, which exists from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            this.webView.setLayerType(1, null);
        }
        // Appends the app's suffix to the WebView's default user agent.
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " " + AppConfig.userAgentSuffix);
        this.webView.setPadding(0, 0, 0, 0);
        this.webView.setWebViewClient(new RoseWebViewClient(this));
        this.webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Index 0 makes the web view the container's first, bottom-most child.
        this.webContainer.addView(this.webView, 0);
        this.themeManager = ThemeHelper.getInstance();
        createTasks();
    }

    protected void bindClicks() {
        this.loadFailedView.setOnClickListener(new LoadFailedClickListener(this));
    }

    /**
     * Called before each new URL: it shows the loading overlay, hides the failure view and clears
     * the requested flag.
     */
    final void resetState() {
        this.loadRequested = false;
        this.loadingView.setVisibility(0);
        this.loadFailedView.setVisibility(8);
    }

    final void showWebView() {
        this.webView.setVisibility(0);
        // After 10 ms hideLoadingTask runs, and it in turn schedules hideFailedTask 10 ms after
        // that.
        this.handler.postDelayed(this.hideLoadingTask, 10);
    }

    private void createTasks() {
        this.hideLoadingTask = new RosePageWebView$4(this);
        this.hideFailedTask = new RosePageWebView$5(this);
    }

    final void loadFromNetwork() {
        this.loadRequested = true;
        Application.getInstance().post(new RosePageWebView$6(this));
    }

    public void destroyWebView() {
        if (this.webView != null) {
            try {
                // Below API 19 the child views are removed before destroy. If anything throws, the
                // exception is caught and webView keeps its reference.
                if (DisplayUtils.getSdkVersion() < 19) {
                    this.webView.removeAllViews();
                }
                this.webView.destroy();
                this.webView = null;
            } catch (Exception e) {
            }
        }
    }
}
