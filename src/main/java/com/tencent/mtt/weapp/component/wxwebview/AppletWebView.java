/*
 * Sets up a web view that hosts pages for an applet page context. The constructor adds a thin
 * progress bar, configures settings and the user agent, and applies extension options when the X5
 * extension is present. One WxWebViewBridge serves both JavaScript objects and the chrome and page
 * callbacks: geolocation prompts, file choosing, titles, sms links and script injection. Page
 * start and finish drive the progress bar and the page manager's state. firstLoad and pageLoading
 * decide when an open-page event is reported. Pause and resume are forwarded to the applet, and
 * loadUrl hands the package name to the extension first.
 */
package com.tencent.mtt.weapp.component.wxwebview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.component.wxwebview.progress.ProgressView;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.report.ReportEvent;
import com.tencent.mtt.weapp.transfer.AppletWebViewBase;
import com.tencent.mtt.weapp.util.DeviceUtils2;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AppletWebView extends AppletWebViewBase {
    private MSAppletClient client;
    private ProgressView loadingBar;
    private WxWebViewBridge bridge;
    /**
     * firstLoad stays true until the first onPageFinished; pageLoading is set in onPageStarted and
     * cleared in onPageFinished.
     */
    private boolean firstLoad = true;
    private boolean pageLoading = false;

    public AppletWebView(final Context context, final MSAppletClient client, int domain, WeAppContext page) {
        super(context, domain, page);

        this.client = client;
        loadingBar = new ProgressView(context);
        // The bar is 2 dp tall, converted to px for this device.
        addView(loadingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dpToPx(context, 2)));

        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        // File URLs may not reach other files or other origins from script, while plain file
        // loading stays allowed.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // getDir with mode 0 returns a private app directory, created if missing.
        settings.setAppCachePath(context.getDir("appcache", 0).getPath());
        settings.setDatabasePath(context.getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());

        // Appends a fixed marker suffix to the default user agent string.
        settings.setUserAgent(settings.getUserAgentString() + " MicroMessenger/6.6.1.1220(0x26060135) Language/zh_CN miniProgram");

        // The extension is fetched again for each call; when it is null, all these options are
        // skipped.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().active();

            Bundle data = new Bundle();
            data.putBoolean("supportLiteWnd", false);
            getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

            // Separate Bundles are needed because two calls pass the same "require" key with
            // different values.
            Bundle data2 = new Bundle();
            data2.putBoolean("require", false);
            getX5WebViewExtension().invokeMiscMethod("setVideoPlaybackRequiresUserGesture", data2);

            Bundle data3 = new Bundle();
            data3.putBoolean("require", true);
            getX5WebViewExtension().invokeMiscMethod("setForceLongClickQuickCopy", data3);
        }

        // Created before the clients below, which read the bridge field when they are called.
        // Passing it to HTMLWebviewBridge means it implements BridgeCallback.
        bridge = new WxWebViewBridge(this, this.client);
        this.addJavascriptInterface(new HTMLWebviewBridge(bridge), "_qb_weapp_jsbridge_");
        this.addJavascriptInterface(new QBJSCore(bridge, this.client), "QBJSCore");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
                if (null == callback) {
                    return;
                }
                try {
                    // Each outcome (allow, deny or dismiss) answers the callback with retain
                    // false, so the choice is not remembered and the prompt returns next time.
                    new AlertDialog.Builder(context)
                            .setMessage(origin + " 请求获取你的地理位置")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, true, false);
                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .show();
                } catch (Exception e) {
                    // If building or showing the dialog throws, the request is denied, so the page
                    // is not left waiting.
                    e.printStackTrace();
                    callback.invoke(origin, false, false);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                bridge.showFileChooser(uploadMsg, acceptType, capture);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Only non-empty titles are forwarded to the applet.
                if (!TextUtils.isEmpty(title))
                    bridge.dispatchToApplet(title);
            }
        });

        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Marks a real load as in progress, so the matching onPageFinished may report an
                // open-page event.
                pageLoading = true;
                loadingBar.startProgress();
                bridge.getApplet().getPageManager().updateState();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // sms: and smsto: links go to bridge.sendMail, and returning true stops the web
                // view loading them. If sendMail throws, default handling follows.
                if (!TextUtils.isEmpty(url) && (url.startsWith("sms:") || url.startsWith("smsto:"))) {
                    try {
                        bridge.sendMail(url);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingBar.finishProgress();
                bridge.getApplet().getPageManager().updateState();

                // 微信模式下拦截微信网页授权登录页，显示不支持的提示
                if (AppletWebView.this.weAppContext.getMainPackage().isWxMode()) {
                    // A failed parse, or a URL without a host, throws inside this try and falls
                    // through to normal injection.
                    try {
                        Uri uri = Uri.parse(url);
                        if (uri.getHost().equals("open.weixin.qq.com") && uri.getPath().equals("/connect/oauth2/authorize")) {
                            AppletWebView.this.evaluateScript("document.write(\"QB小程序不支持微信网页登录，请使用qbbridge适配方案代替。\")", null);
                            // The early return skips bridge injection and reporting, and leaves
                            // firstLoad and pageLoading unchanged.
                            return;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Scripts are injected again after every finished page, since a new document loses
                // them.
                bridge.injectBridgeScripts();

                // check to report OpenPage event
                boolean needReportOpenPage = !firstLoad && pageLoading;
                // Both flags are reset before the null checks, so they update even when nothing is
                // reported.
                pageLoading = false;
                firstLoad = false;
                if (needReportOpenPage && weAppContext != null && weAppContext.getAppContext() != null) {
                    Map<String, String> eventType = new HashMap<>();
                    // The URL is prefixed with "web-view: " to form the reported page path.
                    eventType.put("pagePath", "web-view: " + url);
                    weAppContext.getAppContext().report(ReportEvent.MS_EVENT_OPEN_PAGE, eventType);
                }
            }
        });
    }

    public void setPageInfo(WeAppContext page) {
        // Only the bridge is rebound to the given page context here.
        bridge.setApplet(page);
    }

    /**
     * Returns whether a back navigation was started, so a caller can fall back to its own back
     * handling when it is false.
     */
    public boolean goBackIfPossible() {
        boolean canGoBack = canGoBack();
        if (canGoBack) {
            goBack();
        }
        return canGoBack;
    }

    @Override
    public Bitmap getDrawingCache() {
        if (getX5WebViewExtension() != null) {
            // With the extension, a new ARGB_8888 bitmap the size of the view is returned on each
            // call. A zero width or height makes createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The snapshot covers only the visible area of the page.
            getX5WebViewExtension().snapshotVisible(canvas, false, false, false, false);
            return bitmap;
        }

        return super.getDrawingCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the web view also pauses the applet, and onResume mirrors this.
        pauseApplet();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeApplet();
    }

    @Override
    public void loadUrl(String url) {
        // 通过反射把小程序包名设置给 X5 内核
        IX5WebViewExtension x5WebViewExtension = this.getX5WebViewExtension();
        // Without the extension, loading goes straight through.
        if(x5WebViewExtension != null){
            String pkgName = weAppContext.getMainPackage().getPkgName();
            try {
                // Looked up by reflection, so an extension without this method throws
                // NoSuchMethodException, which is swallowed, and the URL still loads.
                Method method = IX5WebViewExtension.class.getMethod("setMiniProgramPkgName", String.class);
                if (method != null){
                    method.invoke(x5WebViewExtension, pkgName);
                }
            } catch (Exception ignore) {

            }
        }
        super.loadUrl(url);
    }
}
