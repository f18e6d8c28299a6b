/*
 * Hosts one mini-program page inside a web view: it loads a fixed shell document, injects the
 * framework script and then the package's page-frame script in a set order, and finally turns the
 * page's XML content into script that builds the DOM. Readiness passes through shared flags. The
 * shell's document-ready call sets htmlBodyLoaded and starts loadWAWebviewJs. The queued framework
 * task sets waJsLoaded and calls loadPageFrameJs, whose completion sets frameReady and runs
 * whatever load waits in the single pendingLoad slot. Requests for package files are answered
 * locally by shouldInterceptRequest, and the scroll, over-scroll and touch methods feed a
 * surrounding pull-down container.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.tencent.mtt.weapp.AppService;
import com.tencent.mtt.weapp.AppletEngine;
import com.tencent.mtt.weapp.util.FileUtil;
import com.tencent.mtt.weapp.util.PerfTrace;
import com.tencent.mtt.weapp.util.WeLogger;
import com.tencent.mtt.weapp.event.EventType;
import com.tencent.mtt.weapp.component.refresh.WebViewComponent;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class InnerPageWebview extends BaseWebview implements WebViewComponent {
    /**
     * Registered under the name MSPageWebView. The shell document written by preloadHtmlBody calls
     * onDocumentReady with document.URL as one of its first inline scripts.
     */
    private class JSInterface {
        @JavascriptInterface
        public void onDocumentReady(final String url) {
            // Only the shell's own base URL counts, so a ready call from any other document does
            // not start injection. A null or empty url is rejected by isEmpty before equals is
            // reached.
            if (!TextUtils.isEmpty(url) && url.equals("https://servicewechat.com/page-frame.html")) {
                PerfTrace.PerfMarker.mark("InnerPageWebview_onDocumentReady" + url + getPageId());
                appService.getBridge().getTimings().put("pageFinished", String.valueOf(System.currentTimeMillis()));
                // Must be set before loadWAWebviewJs runs, because it returns early while this is
                // false. drainScriptQueue checks the same flag, so queued scripts start flowing
                // from this point too.
                htmlBodyLoaded = true;
                loadWAWebviewJs();
            }
        }
    }

    /**
     * Registered as JSVideoCaller. Any status other than "played" fires the launch event with
     * videstatus "1", while "played" fires nothing from here.
     */
    private final class JSVideoCaller {
        @JavascriptInterface
        public void callback(String status) {
            if (!status.equals("played")) {
                JSONObject params = new JSONObject();
                try {
                    params.put("videstatus", "1");
                } catch (Exception e) {
                }
                appService.getBridge().fireLaunchEvent(params);
            }
        }
    }

    /**
     * Polls the script queue once per display frame, so a task queued before the shell was ready
     * runs soon after it becomes ready. frameCount starts at 120 and is decremented before the
     * repost check, so the last repost happens at 0 and the run that takes it to -1 stops: at most
     * 121 runs. It also stops as soon as frameReady is true.
     */
    private class PageFrameCallback implements android.view.Choreographer.FrameCallback {
        private int frameCount = 120;
        @Override
        public void doFrame(long frameTimeNanos) {
            drainScriptQueue();
            --frameCount;
            if (!frameReady && frameCount >= 0) android.view.Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Unit held in scriptQueue. script and callback go to evaluateScript, and onFinished runs
     * right after that call returns, not when the script's result arrives.
     */
    private static class ScriptTask {
        String script;
        com.tencent.smtt.sdk.ValueCallback<String> callback;
        Runnable onFinished;
    }

    /**
     * Stays Unknown until checkPullDownState stores an answer. isPullDownEnabled accepts only
     * Enabled, so Unknown behaves like Disabled.
     */
    private static enum PullDownState {
        PullDownStateUnknown,
        PullDownStateDisabled,
        PullDownStateEnabled,
    }

    /**
     * Becomes true in the page-frame script's evaluation callback. Page loads requested before
     * then wait in pendingLoad. preloadHtmlBody resets it to false.
     */
    private boolean frameReady = false;
    /**
     * Keeps preloadHtmlBody to a single run per instance; nothing in this class clears it.
     */
    private boolean preloading = false;
    /**
     * Stops loadWAWebviewJs from starting injection a second time; it is never cleared here.
     */
    private boolean waJsLoading = false;
    private boolean waJsLoaded = false;
    /**
     * Makes loadVConsole do its work only once.
     */
    private boolean vConsoleLoaded = false;
    private boolean htmlBodyLoaded = false;
    /**
     * Set once loadPageFrameJs passes its checks, and never cleared. loadVConsole treats it as
     * proof that the page-frame stage has begun.
     */
    private boolean pkgJsLoading = false;
    /**
     * Set inside the script loader's callback, not when the request is made. Until the first
     * answer arrives, a second call to injectWAWebviewJs can issue another request.
     */
    private boolean waJsRequested = false;
    /**
     * Last vertical offset seen by onScrollChanged, or 0 while scrolling is disabled.
     */
    private int scrollY = 0;
    /**
     * Filled by checkScrollState from the package config for pagePath. When true, onScrollChanged
     * snaps back to the top and isPullDownEnabled returns false.
     */
    private boolean scrollDisabled = false;
    /**
     * True when the last callSuperOverScrollBy moved above the top. Each ACTION_DOWN in
     * callSuperOnTouchEvent clears it.
     */
    private boolean overScrolledTop = false;
    private PullDownState pullDownState = PullDownState.PullDownStateUnknown;
    /**
     * Set by loadPageIfNecessary and used for config lookups and event reports. It is null until
     * the first load.
     */
    private String pagePath;
    /**
     * Tasks are offered from the script loader's callback and drained both by a posted runnable
     * and by PageFrameCallback. The concurrent queue lets those callers share it without extra
     * locking.
     */
    private ConcurrentLinkedQueue<ScriptTask> scriptQueue = new ConcurrentLinkedQueue<>();
    private AppletEngine appHost;
    /**
     * A single slot: a later deferred load replaces an earlier one that has not run yet.
     * loadPageFrameJs runs it and then clears it once the page-frame script finishes.
     */
    private Runnable pendingLoad;
    private JSInterface jsInterface;

    /**
     * Wires the script bridges, settings, request interception and video options, then starts
     * per-frame queue polling. It loads no content itself, so preloadHtmlBody must be called to
     * start the readiness chain.
     */
    public InnerPageWebview(Context context, AppletEngine appHost, int id, AppService service) {
        super(context, id, service);
        this.appHost = appHost;
        // Consumes long presses for every hit type except the one noted below, which keeps its
        // default handling.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = getHitTestResult();
                // 9: editable text field
                return hitTestResult.getType() != 9;
            }
        });

        jsInterface = new JSInterface();
        // This name must match the call made inside the shell document in preloadHtmlBody.
        // Renaming either side breaks the readiness chain.
        addJavascriptInterface(jsInterface, "MSPageWebView");
        addJavascriptInterface(new JSVideoCaller(), "JSVideoCaller");

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Pages loaded from file URLs may not reach other files or other origins, while plain file
        // and content access stay on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);
        // Each store uses a private app directory, which getDir creates on demand with mode 0.
        webSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
        webSettings.setMixedContentMode(0); // WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        setWebViewClient(new WebViewClient() {
            @Override
            public void onDetectedBlankScreen(String url, int status)
            {
                Map<String, String> data = new HashMap<String, String>();
                data.put("url", pagePath);
                data.put("status", String.valueOf(status));
                appService.getBridge().reportEvent(EventType.MS_EVENT_BLANK_SCREEN, data);

                return;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The injector is told about the page before the default handling runs.
                JsInjector.getInstance().onPageStarted(webView);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The exposure report and launch event are posted rather than run inside the
                // client callback. This launch event carries null params, unlike the video
                // caller's.
                PerfTrace.post(new Runnable() {
                    @Override
                    public void run() {
                        reportPageExpose();

                        appService.getBridge().fireLaunchEvent(null);
                    }
                }, 0);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WeLogger.debug("shouldInterceptRequest", url);
                Map<String, String> responseHeaders = null;
                if (!TextUtils.isEmpty(url)
                    && (url.startsWith("https://servicewechat.com/") || url.startsWith("wxfile://") || url.startsWith("http://wxfile.open.weixin.qq.com/"))
                    && appService != null && appService.getPackage() != null)
                {
                    // Only the host prefix is stripped. Other URLs keep their full text so the
                    // file-scheme test below still sees the scheme.
                    String fileName = url.startsWith("https://servicewechat.com/") ? url.substring("https://servicewechat.com/".length()) : url;
                    // Rewrites the http host form to the file scheme, so both forms resolve
                    // through resolveWxFile.
                    fileName = fileName.replace("http://wxfile.open.weixin.qq.com/", "wxfile://");
                    byte[] bytes = null;
                    if (fileName.contains("wxfile://")) {
                        bytes = FileUtil.readBytes(FileUtil.resolveWxFile(fileName));
                    } else {
                        bytes = appService.getPackage().readFile("/" + fileName);
                    }
                    // A zero-length read counts as a miss and falls through to the default
                    // handler.
                    if (bytes != null && bytes.length > 0) {
                        // Extensions not listed below, such as .js or .css, get an empty MIME
                        // type.
                        String mimeType = "";
                        if (fileName.endsWith(".png")) {
                            mimeType = "image/png";
                        } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                            mimeType = "image/jpg";
                        } else if (fileName.endsWith(".svg")) {
                            mimeType = "image/svg+xml";
                        } else if (fileName.endsWith(".html")) {
                            // HTML is decoded with the platform default charset, and the policy
                            // meta name is renamed so the browser no longer applies it. This
                            // branch returns early, without the CORS headers added below.
                            String html = new String(bytes);
                            if (html.contains("Content-Security-Policy")) {
                                html = html.replace("Content-Security-Policy", "Content-Security-Policy-Ineffective");
                                bytes = html.getBytes();
                            }
                            return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(bytes));
                        }
                        WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(bytes));
                        responseHeaders = response.getResponseHeaders();
                        if (responseHeaders == null) {
                            responseHeaders = new HashMap<String, String>();
                        }
                        // Local-file responses allow only the page host as origin, while package
                        // files allow any origin.
                        responseHeaders.put("Access-Control-Allow-Origin", fileName.contains("wxfile://") ? "https://servicewechat.com" : "*");
                        // Tests url rather than fileName, so only requests that arrived with the
                        // file scheme itself get no-cache.
                        if (url.contains("wxfile://")) {
                            responseHeaders.put("Cache-Control", "no-cache");
                        }
                        response.setResponseHeaders(responseHeaders);
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        // Each extension getter is null-checked before use, since it can return null.
        if (getSettingsExtension() != null)
        {
            getSettingsExtension().setFirstScreenDetect(false);
        }

        // With the extension present, video options are set through named misc calls, the
        // scrollbar track drawable is cleared and the extension is activated. Otherwise only the
        // stock autoplay gesture rule is turned off.
        if (getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("supportLiteWnd", false);
            getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

            Bundle toggle = new Bundle();
            /*
             * open: toggle = true
             * close: toggle = false
             */
            toggle.putBoolean("require", false);
            getX5WebViewExtension().invokeMiscMethod("setVideoPlaybackRequiresUserGesture", toggle);

            getX5WebViewExtension().setVerticalTrackDrawable(null);
            getX5WebViewExtension().active();
        } else {
            webSettings.setMediaPlaybackRequiresUserGesture(false); // stock Android WebView
        }

        // Choreographer.postFrameCallback needs API 16. On older devices the queue is drained only
        // by the runnable that injectWAWebviewJs posts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            android.view.Choreographer.getInstance().postFrameCallback(new PageFrameCallback());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        WebView.HitTestResult hitTestResult = getHitTestResult();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int type = hitTestResult.getType();

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public Bitmap getDrawingCache() {
        if (destroyed) return null;
        if (getX5WebViewExtension() != null){
            Bitmap bt = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bt);
            getX5WebViewExtension().snapshotVisible(c, false, false, false, false);
            return bt;
        }
        return super.getDrawingCache();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handler still receives the original offsets even when scrollY is forced to 0
        // and the extension is scrolled back to the origin.
        scrollY = t;
        if (scrollDisabled) {
            scrollY = 0;
            if (getX5WebViewExtension() != null) {
                getX5WebViewExtension().scrollTo(0, 0);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Sends one page-expose event stamped with the current time and pagePath, with the target and
     * duration fields left empty.
     */
    private void reportPageExpose() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("module", "page");
        data.put("action", "expose");
        data.put("actiontime", String.valueOf(System.currentTimeMillis()));
        data.put("ct_url", pagePath);
        data.put("target", "");
        data.put("target_url", "");
        data.put("duration", "");
        appService.getBridge().reportEvent(EventType.MS_EVENT_DSEARCH_MP, data);
    }

    private void checkScrollState() {
        // 判断当前页面是否禁用滚动
        scrollDisabled = appService.getPackage().isScrollDisabled(pagePath);
        Log.i("InnerPageWebView", "checkScrollState, isScrollDisable:" + scrollDisabled);
    }

    private void checkPullDownState() {
        // If the config disables pull-down, the state is set at once. Otherwise the answer arrives
        // later: the script returns false if any scroll-view has a scroll-y attribute or any
        // embedded web-view element exists. Until the callback fires, the previous state stands.
        boolean isPullDownRefreshEnabled = appService.getPackage().isPullDownEnabled(pagePath);
        Log.i("InnerPageWebView", "checkPullDownState, isPullDownRefreshEnabled:" + isPullDownRefreshEnabled);
        if (isPullDownRefreshEnabled) {
            String script = "(function (){\n" +
                    "  var scrollview = window.document.getElementsByTagName('wx-scroll-view');\n" +
                    "  var len = scrollview.length;\n" +
                    "  for (var i=0; i<len; ++i) {\n" +
                    "    if (scrollview[i].hasAttribute(\"scroll-y\"))\n" +
                    "    return false;\n" +
                    "  }\n" +
                    "  var webview = window.document.getElementsByTagName('wx-web-view');\n" +
                    "  if (webview.length > 0)\n" +
                    "    return false;\n" +
                    "  return true;\n" +
                    "})()";
            evaluateScript(script, new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Only the exact text "true" sets Enabled; any other result text sets
                    // Disabled.
                    pullDownState = s.equals("true") ? PullDownState.PullDownStateEnabled : PullDownState.PullDownStateDisabled;
                    Log.i("InnerPageWebView", "checkPullDownState, value:" + s + ", mPullDownState:" + String.valueOf(pullDownState));
                }
            });
        } else {
            pullDownState = PullDownState.PullDownStateDisabled;
            return;
        }
    }

    @Override
    public float getPullDownOffset() {
        // The offset is the view's translationY, the same property setPullDownOffset writes, so
        // the whole page moves with the pull.
        return getTranslationY();
    }

    @Override
    public int getWebScrollOffset() {
        return getWebScrollY();
    }

    @Override
    public boolean isPullDownEnabled() {
        // Disabled scrolling overrides the pull-down state.
        if (scrollDisabled) {
            return false;
        }
        return pullDownState == PullDownState.PullDownStateEnabled;
    }

    @Override
    public boolean isOverScrolledTop() {
        return overScrolledTop;
    }

    @Override
    public void onPullDownRefresh() {
        // The notice goes to the service-side web view, not this page, with this page's id as the
        // last argument so it reaches the right page. Example: page id 3 formats the call as
        // subscribeHandler("onPullDownRefresh", {}, 3).
        Log.i("InnerPageWebView", "onPullDownRefresh");
        String format = "WeixinJSBridge.subscribeHandler(\"onPullDownRefresh\", {}, %d)";
        String script = String.format(format, getPageId());
        appService.getWebViewHolder().getWebView().evaluate(script, null);
    }

    @Override
    public void setPullDownOffset(float offset) {
        setTranslationY(offset);
    }

    /**
     * These callSuper methods let the pull-down container reach base behaviour through the super_
     * hooks, bypassing the overrides in this class.
     */
    public void callSuperOnScrollChanged(int l, int t, int oldl, int oldt, View container) {
        super.super_onScrollChanged(l, t, oldl, oldt);
    }

    public void callSuperOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View container) {
        super.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void replaceContext(Context context) {
        // Swaps the context by reflection in two places: View's private mContext field, and every
        // WebView field typed as IX5WebViewBase, on which switchContext is invoked. Each failure
        // is printed and the rest still run, so a view can end up partly switched.
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(this, context);
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Field field : WebView.class.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (type == IX5WebViewBase.class) {
                try {
                    field.setAccessible(true);
                    Object obj = field.get(this);
                    Method method = obj.getClass().getDeclaredMethod("switchContext", Context.class);
                    method.setAccessible(true);
                    method.invoke(obj, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void callSuperComputeScroll(View container) {
        super.super_computeScroll();
    }

    public void appendUserAgent(String appletUserAgent) {
        // A null suffix leaves the agent unchanged. Each call appends one space plus the suffix,
        // so calling twice appends it twice.
        if (appletUserAgent != null) {
            WebSettings webSettings = getSettings();
            String userAgent = webSettings.getUserAgentString();
            userAgent = userAgent + " " + appletUserAgent;
            webSettings.setUserAgentString(userAgent);
        }
    }

    private String xmlToScript(String xmlContent) {
        // Turns page XML into one script string. Text inside style and page elements is
        // Base64-encoded and rebuilt in the page with decodeURIComponent(escape(atob(...))), which
        // restores UTF-8 text without quoting problems. Text inside script elements is appended
        // raw. Only the innermost element name counts, and any closing tag clears it, so text
        // after a nested child is logged as unknown. On a parse error the script built so far is
        // returned.
        StringBuilder script = new StringBuilder();
        String tagName = "";
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(false);
            XmlPullParser parser = pullParserFactory.newPullParser();
            // Input is escaped first so that raw & and ? characters in the text do not stop the
            // parser.
            parser.setInput(new StringReader(escapeXml(xmlContent)));

            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = "";
                        break;
                    case XmlPullParser.TEXT:
                        if ("style".equals(tagName)) {
                            String encoded = Base64.encodeToString(parser.getText().getBytes(), Base64.NO_WRAP);
                            // Empty text yields nothing, so no empty element is added.
                            if (TextUtils.isEmpty(encoded)) {
                                break;
                            }
                            // Each fragment redeclares var style, which script allows, so several
                            // style blocks can follow one another in the same string.
                            script.append("var style = document.createElement('style');style.innerHTML = decodeURIComponent(escape(atob(\"");
                            script.append(encoded);
                            script.append("\")));");
                            script.append("document.head.appendChild(style);");
                        } else if ("page".equals(tagName)) {
                            String encoded = Base64.encodeToString(parser.getText().getBytes(), Base64.NO_WRAP);
                            if (TextUtils.isEmpty(encoded)) {
                                break;
                            }
                            script.append("var page = document.createElement('page');page.innerHTML = decodeURIComponent(escape(atob(\"");
                            script.append(encoded);
                            script.append("\")));");
                            script.append("document.body.appendChild(page);");
                        } else if ("script".equals(tagName)) {
                            String javascript = parser.getText();
                            script.append(javascript);
                        } else {
                            WeLogger.warn("InnerPageWebView", "unknown tag: " + tagName);
                        }
                        break;
                    default:
                        WeLogger.warn("InnerPageWebView", "unknown xml tag: " + tagName);
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("InnerPageWebView", "xml parse error", e);
        }
        return script.toString();
    }

    private String escapeXml(String xmlContent) {
        // Every & becomes &amp; and every ? becomes &#63;, so entities already in the text come
        // back literally. Example: "a&b?" becomes "a&amp;b&#63;", which the parser reads back as
        // "a&b?".
        return xmlContent.replaceAll("&", "&amp;").replaceAll("[?]", "&#63;");
    }

    public void loadPageIfNecessary(final String pagePath, final ValueCallback<Integer> callback) {
        // Sets pagePath and hides the view until loadPageHtml shows it. A page in a known
        // subpackage first loads that subpackage into the service web view and evaluates its
        // page-frame script. A page readable from the main package loads directly. Otherwise the
        // matching subpackage root is requested and, once it arrives, the first path is repeated.
        if (destroyed) return;
        PerfTrace.PerfMarker.mark("InnerPageWebview_loadPageIfNecessary");
        this.pagePath = pagePath;
        setVisibility(View.INVISIBLE);
        // A non-null name means the page lives in a subpackage.
        final String subPackage = appService.getPackage().getSubPackageName(pagePath);
        if (subPackage != null) {
            appService.getWebViewHolder().getWebView().loadScript(subPackage);
            PerfTrace.PerfMarker.mark("InnerPageWebView_loadSubPackageJsIfNecessary");
            String path = "/" + subPackage + "/page-frame.js";
            final String jsPath = appService.getPackage().getJsPath(path, subPackage);
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    if (destroyed) return;
                    // When the subpackage script is missing, an error text is written into the
                    // page if a page frame exists. Loading then continues with empty content,
                    // which makes loadPageHtml abort and go home.
                    if (TextUtils.isEmpty(jsPath)) {
                        if (appService.getPackage().hasPageFrame()) {
                            evaluateScript("document.write(\"加载页面 " + pagePath + "失败， 找不到分包 " + subPackage + "\")", null);
                        }
                        WeLogger.warn("InnerPageWebView", "加载页面 " + pagePath + "失败， 找不到分包 " + subPackage);
                        loadPageData("", callback);
                    } else {
                        PerfTrace.PerfMarker.mark("InnerPageWebView_start_loadSubPackageJs");

                        evaluateScript(jsPath, new com.tencent.smtt.sdk.ValueCallback<String>() {
                            public void onReceiveValue(String s) {
                                PerfTrace.PerfMarker.mark("InnerPageWebView_stop_loadSubPackageJs");
                                String content = appService.getPackage().readText("/" + pagePath);
                                loadPageData(content, callback);
                            }
                        });
                    }
                }
            };
            // Before the page frame is ready the action waits in pendingLoad, replacing any
            // earlier waiting load.
            if (frameReady) {
                action.run();
            } else {
                pendingLoad = action;
            }
        } else {
            String content = appService.getPackage().readText("/" + pagePath);
            if (!TextUtils.isEmpty(content)) {
                loadPageData(content, callback);
            } else {
                // Example: with roots "pkgA/" and "pkgB/", the path "pkgB/index" stops the loop at
                // index 1 with root "pkgB/". If nothing matches, or reading the config throws, the
                // root sent is empty.
                String subPackageRoot = "";
                try {
                    JSONObject appConfig = appService.getPackage().getAppConfig();
                    JSONArray subPackages = appConfig.optJSONArray("subPackages");
                    for (int i = 0; i < subPackages.length(); ++i) {
                        subPackageRoot = subPackages.getJSONObject(i).getString("root");
                        if (pagePath.startsWith(subPackageRoot)) {
                            break;
                        }
                        // Reset so that a non-matching last entry is not taken as the root.
                        subPackageRoot = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String appId = appService.getPackage().getAppId();
                appService.getBridge().getSubPkgLoader().requestSubPkg(appId, subPackageRoot, new ValueCallback<String>() {
                    public void onReceiveValue(String s) {
                        // An empty reply ends the load quietly, and the caller's callback is never
                        // called.
                        if (TextUtils.isEmpty(s)) return;
                        try {
                            // A failure in the runtime loader is printed, and the subpackage
                            // lookup below still runs.
                            appHost.getRuntime().getScriptLoader().loadScript(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String subPackage = appService.getPackage().getSubPackageName(pagePath);
                        // If the name still does not resolve, nothing more happens for this load.
                        if (subPackage != null) {
                            appService.getWebViewHolder().getWebView().loadScript(subPackage);
                            String path = "/" + subPackage + "/page-frame.js";
                            final String jsPath = appService.getPackage().getJsPath(path, subPackage);
                            Runnable action = new Runnable() {
                                @Override
                                public void run() {
                                    if (destroyed) return;
                                    if (TextUtils.isEmpty(jsPath)) {
                                        if (appService.getPackage().hasPageFrame()) {
                                            evaluateScript("document.write(\"加载页面 " + pagePath + "失败， 找不到分包 " + subPackage + "\")", null);
                                        }
                                        WeLogger.warn("InnerPageWebView", "加载页面 " + pagePath + "失败， 找不到分包 " + subPackage);
                                        loadPageData("", callback);
                                    } else {
                                        evaluateScript(jsPath, new com.tencent.smtt.sdk.ValueCallback<String>() {
                                            public void onReceiveValue(String s) {
                                                String content = appService.getPackage().readText("/" + pagePath);
                                                loadPageData(content, callback);
                                            }
                                        });
                                    }
                                }
                            };
                            if (frameReady) {
                                action.run();
                            } else {
                                pendingLoad = action;
                            }
                        }
                    }
                });
            }
        }
    }

    private void loadPageData(final String data, final ValueCallback<Integer> callback) {
        // Waits for frameReady and then for the service web view's async script load before
        // building the page, so page content never runs ahead of the framework. The action checks
        // destroyed itself because loadPageFrameJs may run it later.
        PerfTrace.PerfMarker.mark("InnerPageWebview_setPageSpecifyData");
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                appService.getWebViewHolder().getWebView().loadScriptAsync(new ServiceWebview.LoadCallback() {
                    @Override
                    public void onLoaded() {
                        loadPageHtml(data, callback);
                    }
                });
            }
        };
        if (frameReady) {
            action.run();
        } else {
            pendingLoad = action;
        }
    }

    private void loadPageHtml(final String content, final ValueCallback<Integer> loadPageCallback) {
        // Empty content aborts the service load, then posts a toast, a navigation to the home page
        // and a launch-fail report, and the callback is not called. Otherwise the XML becomes
        // script. When that script finishes, the view is shown, the console is tried, and the
        // callback receives the page id.
        PerfTrace.PerfMarker.mark("InnerPageWebview_setPageSpecifyDataImp" + getPageId());
        if (TextUtils.isEmpty(content)) {
            try {
                appService.abortLoad();
                PerfTrace.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "页面加载失败，自动跳转到首页", Toast.LENGTH_LONG).show();
                        appService.getNavigator().navigate("HOME", "HOME");

                        if (appService.getBridge() != null) {
                            Map<String, String> data = new HashMap<String, String>();
                            data.put("pagePath", pagePath);
                            data.put("reason", "path not found.");
                            appService.getBridge().reportEvent(EventType.MS_EVENT_LAUNCH_FAIL, data);
                        }
                    }
                });
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String script = xmlToScript(content);
        PerfTrace.PerfMarker.mark("InnerPageWebview_start_loadPageHtml" + getPageId());
        evaluateScript(script, new com.tencent.smtt.sdk.ValueCallback<String>() {
            public void onReceiveValue(String s) {
                if (destroyed) return;
                PerfTrace.PerfMarker.mark("InnerPageWebview_stop_loadPageHtml" + getPageId());

                setVisibility(View.VISIBLE);

                loadVConsole();
                if (loadPageCallback != null) loadPageCallback.onReceiveValue(getPageId());
            }
        });

    }

    public boolean callSuperOverScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent, final View container) {
        // Forces always-over-scroll on the container, then records whether this move goes above
        // the top. Example: scrollY 0 with deltaY -12 gives -12 < 0, so the flag is true; scrollY
        // 30 with deltaY -10 gives 20, so it is false.
        container.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        boolean ret = super.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        overScrolledTop = deltaY + scrollY < 0;
        return ret;
    }

    public boolean callSuperOnTouchEvent(final MotionEvent ev, final View container) {
        // Each new gesture starts with the over-scroll flag cleared.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            overScrolledTop = false;
        }
        return super.super_onTouchEvent(ev);
    }

    public boolean callSuperDispatchTouchEvent(final MotionEvent ev, final View container) {
        return super.super_dispatchTouchEvent(ev);
    }

    public boolean callSuperOnInterceptTouchEvent(final MotionEvent ev, final View container) {
        return super.super_onInterceptTouchEvent(ev);
    }

    public void preloadHtmlBody() {
        // Loads a fixed shell document under the page-frame base URL, using the nonetwork load
        // type in its MIME string. Its inline script sets a preload flag on the global config and
        // calls onDocumentReady, which starts the rest of the chain. htmlBodyLoaded and frameReady
        // are reset first, so state from an earlier load cannot let scripts or page loads run
        // early.
        if (preloading || destroyed) return;
        preloading = true;
        htmlBodyLoaded = false;
        frameReady = false;
        PerfTrace.PerfMarker.mark("InnerPageWebview_preloadHtmlBody" + getPageId());
        // The policy meta already carries the renamed name used by shouldInterceptRequest, and the
        // title is a zero-width space.
        String script = "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"UTF-8\" /><meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, viewport-fit=cover\" /><meta http-equiv=\"Content-Security-Policy-Ineffective\" content=\"script-src 'self' 'unsafe-inline'\"><script> window.__wxConfig = {preload: true};MSPageWebView.onDocumentReady(document.URL);</script><script> document.title='\\u200B'</script></head><body><div></div></body></html>";
        this.loadDataWithBaseURL("https://servicewechat.com/page-frame.html",
                script, "text/html;x5loadtype=nonetwork", "UTF-8", null);
        PerfTrace.PerfMarker.mark("InnerPageWebview_preloadHtmlBody" + getPageId() + "_Stop");
    }

    public void loadWAWebviewJs() {
        // Starts only after the shell has loaded and a script loader exists; waJsLoading keeps it
        // to a single start. The start time is stored under ldWebJSBeg plus the page id, and the
        // queued task stamps the matching end.
        if (destroyed || waJsLoading || !htmlBodyLoaded || appService == null) return;
        if (appService.getScriptLoader() == null) return;
        waJsLoading = true;
        PerfTrace.PerfMarker.mark("InnerPageWebview_Start_LoadWAWebviewJS" + getPageId());
        String key = "ldWebJSBeg" + getPageId();
        appService.getBridge().getTimings().put(key, String.valueOf(System.currentTimeMillis()));
        injectWAWebviewJs();
    }

    public void loadPageFrameJs() {
        // Requires waJsLoaded and a non-empty app id. It publishes the app config, with
        // packageName set to the app id, as the global config object and fires onWxConfigReady. It
        // then evaluates the package's page-frame script, whose callback stamps the end time, sets
        // frameReady and runs the waiting load.
        if (destroyed || pkgJsLoading || !waJsLoaded || appService == null) return;
        if (appService.getPackage() == null) return;
        String appId = appService.getPackage().getAppId();
        if (appId == null || appId.length() == 0) return;
        pkgJsLoading = true;
        String config = "";
        try {
            JSONObject jsonObject = appService.getPackage().getAppConfig();
            jsonObject.put("packageName", appId);
            config = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        evaluateScript("window.__wxConfig = " + config + ";", null);
        evaluateScript("WeixinJSBridge.subscribeHandler(\"onWxConfigReady\")", null);

        PerfTrace.PerfMarker.mark("InnerPageWebview_Start_LoadPageFrameJS" + getPageId());
        String key = "ldPkgJSBeg" + getPageId();
        appService.getBridge().getTimings().put(key, String.valueOf(System.currentTimeMillis()));
        evaluateScript(appService.getPackage().getPageFrameJsPath(), new com.tencent.smtt.sdk.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                PerfTrace.PerfMarker.mark("InnerPageWebview_Stop_LoadPageFrameJS" + getPageId());
                String key = "ldPkgJSEnd" + getPageId();
                appService.getBridge().getTimings().put(key, String.valueOf(System.currentTimeMillis()));
                frameReady = true;
                if (pendingLoad != null) {
                    // frameReady is already true at this point, so anything the waiting action
                    // schedules runs at once instead of waiting again.
                    pendingLoad.run();
                    pendingLoad = null;
                }
            }
        });
    }

    public void loadVConsole() {
        // The first marker is recorded even when the guard below returns. The console script is
        // read from assets and evaluated only when the package has a page frame.
        PerfTrace.PerfMarker.mark("InnerPageWebview" + webViewId + "_loadVConsoleIfNot_Before" + destroyed + vConsoleLoaded + pkgJsLoading);
        if (destroyed || vConsoleLoaded || !pkgJsLoading) return;
        PerfTrace.PerfMarker.mark("InnerPageWebview" + webViewId + "_loadVConsoleIfNot");
        vConsoleLoaded = true;
        if (appService.getPackage().hasPageFrame()) {
            String vconsolePath = appService.getScriptLoader().readAsset("WAVConsole.js");
            evaluateScript(vconsolePath, null);
        }
    }

    public void injectWAWebviewJs() {
        // Asks the script loader for the framework script text and queues it as a task instead of
        // evaluating it at once, so it waits for the shell body. A posted drain tries it as soon
        // as possible, and PageFrameCallback keeps retrying each frame.
        if (waJsRequested) return;
        if (appService == null || appService.getScriptLoader() == null) return;
        appService.getScriptLoader().evaluate(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                waJsRequested = true;

                ScriptTask task = new ScriptTask();
                task.script = value;
                task.callback = null;
                task.onFinished = new Runnable() {
                    @Override
                    public void run() {
                        PerfTrace.PerfMarker.mark("InnerPageWebview_Stop_LoadWAWebviewJS" + getPageId());
                        String key = "ldWebJSEnd" + getPageId();
                        appService.getBridge().getTimings().put(key, String.valueOf(System.currentTimeMillis()));
                        // Set right after evaluation starts, so loadPageFrameJs follows in the
                        // same drain without waiting for the framework script's result.
                        waJsLoaded = true;
                        loadPageFrameJs();
                    }
                };
                scriptQueue.offer(task);
                PerfTrace.post(new Runnable() {
                    @Override
                    public void run() {
                        drainScriptQueue();
                    }
                });
            }
        });
    }

    public void drainScriptQueue() {
        // Does nothing before the shell body is ready, so tasks stay queued. After that it
        // evaluates tasks in offer order until the queue is empty, running each onFinished in
        // between, so scripts issued from onFinished start before the next queued task.
        if (!htmlBodyLoaded) return;
        while (true) {
            ScriptTask task = scriptQueue.poll();
            if (task == null) break;
            evaluateScript(task.script, task.callback);
            if (task.onFinished != null) {
                task.onFinished.run();
            }
        }
    }

    public void refreshScrollStates() {
        // The pull-down answer may arrive later through its script callback, while the scroll
        // check is immediate. isPullDownEnabled reads both.
        checkPullDownState();
        checkScrollState();
    }
}
