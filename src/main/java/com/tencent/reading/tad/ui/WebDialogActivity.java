/*
 * Shows an item's web page as an animated dialog-style screen. onCreate reads the item and ad
 * extras from the intent, binds and configures the views and WebView, and attaches listeners. It
 * then fades in the mask and zooms in the root. The item's URL is loaded only when the zoom-in
 * ends. Each page start is checked against UrlFilter, and filtered or failing loads are replaced
 * by a bundled error page; that error page's URL also steers the back key. Closing runs fade-out
 * and zoom-out, and the activity finishes when the zoom-out ends.
 */
package com.tencent.reading.tad.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.log.Logger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.tad.data.AdOrder;
import com.tencent.reading.ui.view.WebBarView;
import com.tencent.reading.ui.view.WebDialogTitleLine;
import com.tencent.reading.ui.view.WebLoadingView;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.theme.ThemeManager;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class WebDialogActivity extends Activity {

    /**
     * Singleton theme helper, set in onCreate and used to paint the title bar background.
     */
    protected ThemeManager themeHelper = null;

    /**
     * maskView fades in behind the dialog and is hidden after fade-out; webviewMask is tinted and
     * shown once a page finishes.
     */
    private View maskView;
    private View webviewMask;

    private RelativeLayout rootLayout;
    private ImageView iconView;
    private WebBarView webBar;

    private WebView webView;
    private WebLoadingView loadingView;

    private TextView titleView;
    private WebDialogTitleLine titleLine;

    private Item item;
    /**
     * url is the item's address, loaded after the zoom-in. currentUrl is the last non-error URL
     * whose load started, and the refresh button reloads it.
     */
    private String url;
    private String currentUrl;
    private String channelId;

    /**
     * Shared duration, in milliseconds, of every open and close animation.
     */
    final int animationDuration = 400;

    private RelativeLayout titleLayout;

    /**
     * Both values come from the intent extras; they stay 0 and null when the keys are absent.
     */
    private int adType = 0;
    private AdOrder adOrder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.web_dialog_activity);
        this.themeHelper = ThemeManager.getInstance();

        // readIntent must run before initViews, because initViews reads the item's title.
        // setListeners needs the views bound by initViews.
        this.readIntent();
        this.initViews();
        this.setListeners();

        // Both animations start together; the zoom-in's end listener triggers the page load.
        this.maskView.startAnimation(this.fadeInAnimation());
        this.rootLayout.startAnimation(this.zoomInAnimation());
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The extras are looked up by these literal keys, so the sending side must use the
            // same strings.
            channelId = bundle.getString("com.tencent_news_detail_chlid");
            item = (Item) bundle.getParcelable("com.tencent.reading.detail");
            adType = bundle.getInt("com.tencent.reading.tad.adtype");
            adOrder = (AdOrder) bundle.getSerializable("com.tencent.reading.tad.adfodder");
            if (item != null) {
                // Without an item, url stays null.
                this.url = this.item.getUrl();
            }
        }
    }

    private void initViews() {
        this.maskView = this.findViewById(R.id.mask);
        this.webView = (WebView) this.findViewById(R.id.webview);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.root);
        this.iconView = (ImageView) this.findViewById(R.id.icon);

        this.titleLayout = (RelativeLayout) this.findViewById(R.id.titleLayout);
        this.titleView = (TextView) this.findViewById(R.id.web_dialog_title);
        this.titleLine = (WebDialogTitleLine) this.findViewById(R.id.web_dialog_title_line);
        // The title is replaced only when the item has a non-blank one; otherwise the layout's own
        // text remains.
        if (this.item != null && !StringUtils.isBlank(this.item.getTitle())) {
            this.titleView.setText(this.item.getTitle());
        }

        this.webviewMask = this.findViewById(R.id.webviewMask);
        this.webBar = (WebBarView) this.findViewById(R.id.web_bar);
        this.loadingView = (WebLoadingView) this.findViewById(R.id.loadingView);

        WebSettings settings = this.webView.getSettings();
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Network images stay blocked until onPageFinished unblocks them, so the page text arrives
        // first.
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // The app's suffix is appended to the default user agent rather than replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + " " + AppConfig.userAgentSuffix);

        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Both buttons start disabled and are updated from the WebView's history after each
        // finished page.
        this.webBar.setBtnBackEnable(false);
        this.webBar.setBtnForwardEnable(false);

        this.webviewMask.setBackgroundColor(this.getResources().getColor(R.color.web_dialog_webview_mask));
        this.themeHelper.setViewBackground(this, this.titleLayout, R.drawable.web_dialog_topbar_bg);
        this.titleView.setTextColor(this.getResources().getColor(R.color.web_dialog_title));
        this.webBar.applyTheme();

        // On releases before API 17 the platform registers these JavaScript objects itself, so
        // they are removed there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void setListeners() {
        // Downloads are handed to any app that handles ACTION_VIEW for the URL. If none exists,
        // the exception is only printed.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    WebDialogActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The error page is skipped here, so it is never recorded as currentUrl or passed
                // through the filter.
                if (!isErrorUrl(url)) {
                    WebDialogActivity.this.currentUrl = url;
                    // A filtered URL is stopped and replaced with the error page. Because that
                    // page's start is skipped above, this does not repeat.
                    if (UrlFilter.getInstance().isFilter(url)) {
                        Logger.info("TAD_P_advert", "invalid: " + url);

                        view.stopLoading();
                        view.loadUrl(getErrorUrl());
                    } else {
                        Logger.info("TAD_P_advert", "passed: " + url);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading a URL that jsapiUtil handled;
                // false lets it load in place.
                if (jsapiUtil.intercept(url)) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // webView is set to null in onDestroy, so callbacks that arrive after destruction
                // return early.
                if (WebDialogActivity.this.webView == null) {
                    return;
                }

                // Unblocking images here lets the page's images load once the document has
                // finished.
                WebDialogActivity.this.webView.getSettings().setBlockNetworkImage(false);
                WebDialogActivity.this.webView.setVisibility(View.VISIBLE);
                WebDialogActivity.this.webviewMask.setVisibility(View.VISIBLE);
                WebDialogActivity.this.loadingView.setVisibility(View.GONE);

                // The back and forward buttons mirror the WebView's history after each completed
                // page.
                WebDialogActivity.this.webBar.setBtnBackEnable(WebDialogActivity.this.webView.canGoBack());
                WebDialogActivity.this.webBar.setBtnForwardEnable(WebDialogActivity.this.webView.canGoForward());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (WebDialogActivity.this.webView == null) {
                    return;
                }

                // Any load error swaps in the error page; onPageStarted then leaves currentUrl
                // pointing at the last real page.
                String url = WebDialogActivity.this.getErrorUrl();
                WebDialogActivity.this.webView.loadUrl(url);
            }
        });

        this.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon acts as the close button and runs the same animated dismissal as the
                // back key.
                WebDialogActivity.this.dismiss();
            }
        });

        this.webBar.setBtnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WebDialogActivity.this.webView.canGoBack()) {
                    WebDialogActivity.this.webView.goBack();
                }
            }
        });
        this.webBar.setBtnForwardClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WebDialogActivity.this.webView.canGoForward()) {
                    WebDialogActivity.this.webView.goForward();
                }
            }
        });
        this.webBar.setBtnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh does nothing when offline. Otherwise it reloads currentUrl, which is
                // still null if no page has started yet.
                if (WebDialogActivity.this.webView == null || !NetStatusReceiver.isNetworkConnected()) {
                    return;
                }
                WebDialogActivity.this.webView.loadUrl(WebDialogActivity.this.currentUrl);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity's resume and pause are forwarded to the WebView while it exists.
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The WebView is detached from its parent before being destroyed. Setting it to null
            // is what the client callbacks check. Exceptions are swallowed so super.onDestroy
            // always runs.
            if (this.webView != null) {
                this.rootLayout.removeView(this.webView);
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    private void dismiss() {
        // The icon and title line are hidden at once, and the activity only finishes when the
        // zoom-out animation ends.
        this.iconView.setVisibility(View.GONE);
        this.titleLine.setVisibility(View.GONE);

        this.maskView.startAnimation(this.fadeOutAnimation());
        this.rootLayout.startAnimation(this.zoomOutAnimation());
    }

    private AnimationSet fadeInAnimation() {
        AnimationSet as = new AnimationSet(false);

        AlphaAnimation animation1 = new AlphaAnimation(0f, 1f);
        animation1.setDuration(animationDuration);
        animation1.setInterpolator(new AccelerateInterpolator(1.1f));
        // fillAfter keeps the final alpha after the animation ends.
        animation1.setFillAfter(true);

        as.addAnimation(animation1);

        return as;
    }

    private AnimationSet zoomInAnimation() {
        AnimationSet as = new AnimationSet(false);

        // Scales from nothing to full size around the view's centre while fading in.
        ScaleAnimation animation1 = new ScaleAnimation(0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(animationDuration);
        animation1.setFillAfter(true);
        animation1.setInterpolator(new AccelerateInterpolator(1.1f));
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon and title line, hidden during opening, appear only when the zoom-in
                // ends.
                if (WebDialogActivity.this.iconView != null) {
                    WebDialogActivity.this.iconView.setVisibility(View.VISIBLE);
                }
                if (WebDialogActivity.this.titleLine != null) {
                    WebDialogActivity.this.titleLine.setVisibility(View.VISIBLE);
                }
                if (WebDialogActivity.this.webView != null) {
                    // The page load is deferred until the dialog is fully open.
                    WebDialogActivity.this.webView.loadUrl(WebDialogActivity.this.url);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation animation2 = new AlphaAnimation(0f, 1f);
        animation2.setDuration(animationDuration);
        animation2.setFillAfter(true);
        animation2.setInterpolator(new AccelerateInterpolator(1.1f));

        // The set does not share an interpolator, so each animation keeps its own; both run at the
        // same time.
        as.addAnimation(animation1);
        as.addAnimation(animation2);

        return as;
    }

    private AnimationSet fadeOutAnimation() {
        AnimationSet as = new AnimationSet(false);

        AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
        animation1.setDuration(animationDuration);
        animation1.setFillAfter(true);
        animation1.setInterpolator(new AccelerateInterpolator(1.1f));
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once faded out, the mask is removed from view.
                WebDialogActivity.this.maskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        as.addAnimation(animation1);

        return as;
    }

    private AnimationSet zoomOutAnimation() {
        AnimationSet as = new AnimationSet(false);

        ScaleAnimation animation1 = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(animationDuration);
        animation1.setFillAfter(true);
        animation1.setInterpolator(new AccelerateInterpolator(1.1f));
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                WebDialogActivity.this.rootLayout.setVisibility(View.GONE);
                // The activity finishes only after the zoom-out has played, so the closing
                // animation is visible.
                WebDialogActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation animation2 = new AlphaAnimation(1f, 0f);
        animation2.setDuration(animationDuration);
        animation2.setFillAfter(true);
        animation2.setInterpolator(new AccelerateInterpolator(1.1f));

        as.addAnimation(animation1);
        as.addAnimation(animation2);

        return as;
    }

    private boolean isErrorUrl(String url) {
        // An exact string match, so any other form of this address is not treated as the error
        // page.
        return "file:///android_asset/error.html".equals(url);
    }

    private String getErrorUrl() {
        return "file:///android_asset/error.html";
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first tries web history. If there is history but the error page is showing, the
        // dialog closes instead of going back. Example: page A, then a failed link shows the error
        // page, then back closes. With no history it also closes. The key is always consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                if (this.isErrorUrl(this.webView.getUrl())) {
                    this.dismiss();
                } else {
                    this.webView.goBack();
                }
            } else {
                this.dismiss();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
