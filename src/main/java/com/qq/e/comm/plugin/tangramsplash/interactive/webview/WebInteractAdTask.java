/*
 * Base class for splash interactions whose content is a cached local HTML page. isDrawable checks
 * the cached file and the configured time window against the ad's duration, then loads the page
 * into an inner web view with a bridge handler registered as "cnyService". setupView builds a
 * bottom-anchored BottomInteractiveView whose trigger asks the bridge to start. Results reach the
 * host through the shared listener, and reports go through InteractiveReporter with fixed event
 * ids. onPause, which cleanup also calls, destroys the web view after 500 ms and clears the field,
 * so a later loadWebPage builds a new one.
 */
package com.qq.e.comm.plugin.tangramsplash.interactive.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.util.DensityUtil;
import com.qq.e.comm.plugin.util.FileUtil2;
import com.qq.e.comm.plugin.util.HandlerUtil;
import com.qq.e.comm.plugin.tangramsplash.interactive.BaseInteractive;
import com.qq.e.comm.plugin.tangramsplash.interactive.DrawEnableHandler;
import com.qq.e.comm.plugin.tangramsplash.interactive.EasterEggUtil;
import com.qq.e.comm.plugin.tangramsplash.interactive.InteractiveLayout;
import com.qq.e.comm.plugin.tangramsplash.report.InteractiveReporter;
import com.qq.e.comm.plugin.tangramsplash.splashutil.SplashDelay;
import com.qq.e.comm.plugin.webview.inner.IInnerWebViewExt;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewBuilder;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewListener;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

import org.json.JSONObject;

/**
 * 页面类型交互广告
 */
public class WebInteractAdTask extends BaseInteractive {

    /**
     * Created in setupView and hidden once the web view is shown.
     */
    protected BottomInteractiveView bottomView;
    /**
     * Created together with the web view in loadWebPage, so it is null until a page has been
     * loaded.
     */
    protected PlayerJsHandler bridgeHandler;
    // 用于添加桥接代码
    protected volatile IInnerWebViewExt webView;
    /**
     * Set only by the bottom view's onShown here, and passed to reportEnable when drawing is
     * refused.
     */
    protected boolean adShown;


    public WebInteractAdTask(ADModel interactiveInfo, InteractiveLayout view) {
        super(interactiveInfo, view);
    }

    // 判断事件类型是否为 all
    private boolean isAllType(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        String type = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            type = jsonObject.optString("type");
        } catch (Throwable error) {
            return false;
        }

        return "all".equals(type);
    }

    /**
     * Unlike the plain report helpers, this one also passes a duration and the layout's
     * reportExtra.
     */
    protected void reportWebShow(long duration) {
        InteractiveReporter.reportWithDuration(1310375, ad.getPosId(), ad, duration,
                ad.getInteractiveInfo().getInteractiveType(), view.startMode, view.reportExtra);
    }

    @Override
    protected void handleJsCall(String data) {
        boolean allType = isAllType(data);
        if (null != listener) {
            listener.onJsEvent(allType);
        }
    }

    protected void reportWebClose(long duration) {
        InteractiveReporter.reportWithDuration(1310377, ad.getPosId(), ad, duration,
                ad.getInteractiveInfo().getInteractiveType(), view.startMode, view.reportExtra);
    }


    /**
     * Builds the web view only on the first call. If the built view or bridge is missing, it
     * returns before loading, and the web view stays in the field, so a later call skips setup and
     * goes straight to loadUrl.
     */
    protected void loadWebPage(final String url) {
        if (webView == null) {
            webView = new InnerWebViewBuilder(GDTADManager.getInstance().getAppContext(), null).build();
            bridgeHandler = new PlayerJsHandler(this);
            if (webView.getView() == null || webView.getBridge() == null) {
                return;
            }
            // Registers the handler under the name "cnyService" so the page's JavaScript can call
            // into it.
            webView.getBridge().addHandler("cnyService", bridgeHandler);
            // The transparent background lets whatever is under the web view show through
            // transparent parts of the page.
            webView.getView().setBackgroundColor(Color.TRANSPARENT);

            // The listener only logs errors, URL overrides and page start and finish. Its other
            // callbacks are empty, and file choosing is declined by returning false.
            webView.setInnerWebViewListener(new InnerWebViewListener() {
                @Override
                public void onProgressChanged(int progress) {

                }

                @Override
                public void onLoadSuccess(String url) {
                }

                @Override
                public void onLoadError(String url, int what, String msg) {

                }

                @Override
                public void onReceivedHttpError(int errorCode, String url) {

                }

                @Override
                public void onReceivedError(int errorCode, String description, String failingUrl) {
                    GDTLogger.d("onReceivedError:" + description);
                }

                @Override
                public void onOverrideUrlLoading(String url) {
                    GDTLogger.d("onOverrideUrlLoading:" + url);
                }

                @Override
                public void onLeftApplication() {
                }

                @Override
                public void onReceivedTitle(String title) {
                }

                @Override
                public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams) {
                    return false;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadFile, Intent fileChooserParams) {
                }

                @Override
                public void onPageStarted(String url, Bitmap favicon) {
                    GDTLogger.d("onPageStarted: " + url);
                }

                @Override
                public void onPageFinished(String url) {
                    GDTLogger.d("onPageFinished: " + url);
                }
            });
        }
        // Turns a path such as /data/x/index.html into file:/data/x/index.html?isTangramSDK=true.
        webView.loadUrl("file:" + url + "?isTangramSDK=true");
    }

    protected void isReady() {
        if (null != listener) {
            listener.onReady();
        }
    }

    protected void onDrawEnd() {
        if (null != listener) {
            listener.onDrawEnd();
        }
    }

    /**
     * The bottom view is hidden first, so the host shows only the web view.
     */
    protected void showWebView() {
        if (null != bottomView) {
            bottomView.setVisibility(View.GONE);
        }

        if (null != listener) {
            listener.onShowView(webView.getView());
        }
    }

    protected void notifyEnabled(boolean enable) {
        if (null != listener) {
            listener.onInteractResult(enable);
        }
    }

    @Override
    protected boolean isDrawable() {
        // The checks run in order. A missing cached page is reported as 1310370. A negative start
        // or a start not before the end is reported as 1310371.
        File localFile = FileUtil2.getInteractiveFile(ad.getPosId(), EasterEggUtil.getEasterEggUrl(ad));
        int ecpm = 0;
        if (null == localFile || !localFile.exists()) {
            InteractiveReporter.report(1310370, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
            return false;
        }
        if (interactiveInfo.getStartTime() < 0 || interactiveInfo.getStartTime() >= interactiveInfo.getEndTime()) {
            InteractiveReporter.report(1310371, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
            return false;
        }

        // adType 为 1 时取视频时长
        if (view.adType == 1) {
            ecpm = ad.getVideoDuration();
        } else {
            ecpm = ad.getShowDuration();
        }

        // The window must end within the ad's duration. For example, start 2 and end 5 with a
        // duration of 4 is rejected as 1310371. The page is loaded only after every check passes.
        if (interactiveInfo.getEndTime() > ecpm) {
            InteractiveReporter.report(1310371, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
            return false;
        }
        loadWebPage(localFile.getAbsolutePath());

        return true;
    }

    @Override
    protected boolean isTriggered() {
        // This page type never treats itself as triggered on its own.
        return false;
    }

    @Override
    protected void setupView() {

        bottomView = new BottomInteractiveView(GDTADManager.getInstance().getAppContext());


        // Copies layout type, texts and guide config from the config before initView builds the
        // content.
        bottomView.setLayoutType(interactiveInfo.getLayoutType());
        bottomView.setTitle(interactiveInfo.getTitle());
        bottomView.setSubTitle(interactiveInfo.getSubTitle());
        bottomView.setGuideConfig(interactiveInfo.getGuideConfig());


        bottomView.setListener(new BottomViewListener() {
            @Override
            public void onShown() {
                adShown = true;
                reportInteractive();
            }

            @Override
            public void onTriggered() {
                // Runs 100 ms later. The listener is told false only when the bridge accepts the
                // start, and reportSkip is sent in every case.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashDelay.delay(500L);

                        if (bridgeHandler.notifyStart(webView, bottomView)) {
                            if (null != listener) {
                                listener.onInteractResult(false);
                            }
                        }
                        reportSkip();
                    }
                }, 100);
            }
        });

        bottomView.initView();
        // A 240 dp tall strip that spans the full width, anchored bottom-center below.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, DensityUtil.dp2px(bottomView.getContext(), 240));
        // Top-to-bottom gradient from fully transparent to black at alpha 0x80, roughly half
        // opacity.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0,
                0x80000000});
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            bottomView.setBackgroundDrawable(gradientDrawable);
        } else {
            bottomView.setBackground(gradientDrawable);
        }
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // When drawing is allowed, the end event is reported and the strip is added. Otherwise the
        // strip is hidden and its listener removed, so no later trigger can fire.
        setDrawEnableListener(new DrawEnableHandler.DrawEnableListener() {
            @Override
            public void onEnableResult(boolean enable) {
                GDTLogger.d("startEnableDrawAfterAdShow：enable " + enable);
                if (enable) {
                    reportEnd();
                    if (listener != null) {
                        listener.onAddView(bottomView, layoutParams);
                    }
                } else {
                    reportEnable(adShown);
                    if (bottomView != null) {
                        bottomView.setVisibility(View.GONE);
                        bottomView.setListener(null);
                    }
                }
            }
        });
    }


    @Override
    protected void cleanup() {
        super.cleanup();
        // 释放播放器
        onPause();
        if (bottomView != null) {
            bottomView.setListener(null);
        }
    }

    @Override
    public void onStart() {
        if (webView == null || webView.getView() == null) {
            return;
        }
        // Posted to the view's queue so the JavaScript runs on the view's thread; nothing happens
        // when there is no view.
        webView.getView().post(new Runnable() {
            @Override
            public void run() {
                GDTLogger.d("webview clear : window.videoPlay()");
                webView.evaluateJavascript("window.videoPlay()", null);
            }
        });
    }

    @Override
    public void onStop() {
        if (webView == null || webView.getView() == null) {
            return;
        }
        webView.getView().post(new Runnable() {
            @Override
            public void run() {
                GDTLogger.d("webview clear : window.videoPause()");
                webView.evaluateJavascript("window.videoPause()", null);
            }
        });
    }

    @Override
    public void onPause() {
        if (webView == null || webView.getView() == null) {
            return;
        }
        // The callback checks the field again because it runs 500 ms later, when another delayed
        // run may already have cleared it. It stops the video, destroys the view and clears the
        // field so loadWebPage can rebuild it.
        webView.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                GDTLogger.d("webview clear : window.videoStop()");
                if (webView != null) {
                    webView.evaluateJavascript("window.videoStop()", null);
                    webView.destroySafely();
                    webView = null;
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        // Unlike onStart and onStop, this evaluates the script immediately instead of posting it.
        if (webView == null) {
            return;
        }
        String jsMethod = "javascript:window.interactBridge._handleInteractMessage('Event.AppEnterForeground')";
        webView.evaluateJavascript(jsMethod, null);
        GDTLogger.d("evaluateJavascript: " + jsMethod);
    }

    @Override
    public void onDestroy() {
        if (webView == null) {
            return;
        }
        String jsMethod = "javascript:window.interactBridge._handleInteractMessage('Event.AppEnterBackground')";
        webView.evaluateJavascript(jsMethod, null);
        GDTLogger.d("evaluateJavascript: " + jsMethod);
    }

    protected boolean isVerticalAd() {
        // True only when the play info exists and its screenType is 1.
        return null != interactiveInfo && null != interactiveInfo.getPlayInfo() &&
                interactiveInfo.getPlayInfo().screenType == 1;
    }

    /**
     * Each report helper below sends its own fixed event id with the same position, ad,
     * interactive type and start mode.
     */
    protected void reportPageLoaded() {
        InteractiveReporter.report(1310383, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
    }

    protected void reportPageFailed() {
        InteractiveReporter.report(1310376, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
    }

    protected void reportShakeSuccess() {
        InteractiveReporter.report(1310384, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
    }

    protected void reportDetailClick() {
        InteractiveReporter.report(1310378, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
    }

    protected void reportSkipShow() {
        InteractiveReporter.report(1310381, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
    }

    protected void reportLoadFailed() {
        InteractiveReporter.report(1310382, ad.getPosId(), ad, ad.getInteractiveInfo().getInteractiveType(), view.startMode);
    }
}
