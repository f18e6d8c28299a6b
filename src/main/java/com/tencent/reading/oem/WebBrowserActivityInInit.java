/*
 * Full-screen activity showing a web page in a WebView, with JavaScript turned on, a close button
 * and a back key that both finish it. The URL comes from the intent extra "oem_alert_dialog_url".
 * onCreate inflates the layout, finds the views, applies immersive padding when needed, binds
 * listeners and only then loads the URL, so the WebViewClient is already in place for the first
 * page. Touches, configuration changes and clicks are reported to EventCollector. As an immersive
 * host it asks for transparent status and navigation bars.
 */
package com.tencent.reading.oem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class WebBrowserActivityInInit extends Activity implements ImmersiveHelper.ImmersiveHost {


    private TextView closeButton;

    private WebView webView;

    private LinearLayout rootLayout;

    private void bindListeners() {
        if (webView != null) {
            // JsInjector is notified on every page start, including redirects, before the default
            // handling.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    JsInjector.getInstance().onPageStarted(view);
                    super.onPageStarted(view, url, favicon);
                }

                // This four-argument overload shows a long toast with the video play error text;
                // the WebView stays open on whatever it shows.
                @Override
                public void onReceivedError(WebView view, int errorCode,
                        String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Toast.makeText(WebBrowserActivityInInit.this, R.string.video_play_error, Toast.LENGTH_LONG).show();
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is still reported after finish because finish only schedules the
                    // activity to close.
                    finish();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    private void loadInitialUrl() {
        Intent intent = getIntent();
        String redirectUrl = intent.getStringExtra("oem_alert_dialog_url");

        // A missing or empty extra leaves the WebView blank with nothing loaded.
        if (!TextUtils.isEmpty(redirectUrl)) {
            webView.loadUrl(redirectUrl);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called both before and after dispatch, and the second call gets the
        // dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oem_web_dialog);

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        closeButton = (TextView) findViewById(R.id.activity_oem_web_activity_close);
        // Padding, with an extra offset of 0, is added only for a transparent immersive context,
        // so content is not drawn under the status bar.
        if (ImmersiveHelper.isTransparentImmersiveContext(this)) {
            ImmersiveHelper.applyImmersivePadding(rootLayout, this, 0);
        }
        bindListeners();
        loadInitialUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks the event's own key code; the event is still passed on to super after finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The host values below ask for an immersive, full-screen window with transparent bars,
     * dark-mode navigation icons and a status bar always reported as light.
     */
    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public int getNavBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isNavBarLightMode() {
        return false;
    }

    /**
     * Left empty, so requests to change the mode have no effect and isStatusBarLightMode keeps
     * returning true.
     */
    @Override
    public void setStatusBarLightMode(boolean isLightMode) {
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }
}
