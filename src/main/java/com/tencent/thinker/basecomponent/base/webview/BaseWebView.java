/*
 * WebView subclass whose constructors all apply the same setup: text zoom 100, mixed-content
 * compatibility, device-motion and layer tweaks, and a one-time report when it is created outside
 * the main process. Once destroy or destroyInternal sets the destroyed flag, loadUrl and
 * evaluateJavascript stop calling into the platform view. On API 19 and above, javascript: URLs
 * are sent through evaluateJavascript. Scroll changes go out to listeners added with
 * addScrollListener, and each listener gets a Disposable for removing it.
 */
package com.tencent.thinker.basecomponent.base.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.utils.WebViewCompat;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseWebView extends WebView {

    public static String defaultValue = "0";
    /**
     * Set by destroyInternal and never cleared; loadUrlSafely and evaluateJavascript check it
     * before calling super.
     */
    public boolean destroyed;
    /**
     * Static, so the non-main-process report is sent at most once per process rather than once per
     * view.
     */
    private static boolean crashReported;
    /**
     * Shared by all instances; 0 means not parsed yet, so each new view tries again until one
     * yields a positive number.
     */
    private static int chromeVersion;

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    private void initWebView() {
        reportMultiProcess();
        removeUnsafeFunction();
        allowMixedContent();
        cacheChromeVersion();
        resetTextZoom();
        WebViewCompat.disableDeviceMotion(this);
        WebViewCompat.fixWebViewLayer(this);

    }


    private void loadUrlSafely(String url) {
        // Loads are dropped after destroy, and any exception thrown by the platform load is
        // printed instead of propagating.
        if (!destroyed) {
            try {
                super.loadUrl(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void resetTextZoom() {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setTextZoom(100);
        }
    }

    private void reportMultiProcess() {
        // Reports only on API 28 and later outside the main process; the exception is created only
        // to carry the process name and context, and is never thrown.
        if (!crashReported && !AppUtils2.isMainProcess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CrashReporter.getInstance().reportException(new Exception("WebView in: " + AppUtils2.getCurrentProcessName() + ", " + getContext()));
            crashReported = true;
        }
    }

    private void removeUnsafeFunction() {
        // From API 17 onward the three interfaces are left in place; they are removed only on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        } else {
            removeUnsafeJavascriptInterfaces();
        }
    }

    private void removeUnsafeJavascriptInterfaces() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    private void detachFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
    }

    private void allowMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings settings = getSettings();
            if (settings != null) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }

    private void cacheChromeVersion() {
        if (chromeVersion == 0) {
            // The user agent here only gates the call; parseChromeVersion reads it again itself.
            String userAgent = getSettings().getUserAgentString();
            if (userAgent != null) {
                chromeVersion = ChromeVersionUtils.parseChromeVersion(this);
            }
        }
    }

    public int getChromeVersion() {
        return chromeVersion;
    }

    /**
     * With needDestroy false, the view is detached and marked destroyed but the platform WebView
     * is not destroyed; destroyed is set first, so it holds even if detaching throws.
     */
    public void destroyInternal(boolean needDestroy) {
        try {
            destroyed = true;
            detachFromParent();
            if (needDestroy) {
                super.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clearConfigCallback() {
        // Clears the static sConfigCallback field of the platform BrowserFrame class by
        // reflection. Below API 16 the class is reached through the types of the mWebViewCore and
        // mBrowserFrame fields, and otherwise it is looked up by name; a missing class or field is
        // ignored.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
                Class<?> webViewCoreClazz = webViewCoreField.getType();
                Field browserFrameField = webViewCoreClazz.getDeclaredField("mBrowserFrame");
                Class<?> browserFrameClazz = browserFrameField.getType();
                Field sConfigCallbackField = browserFrameClazz.getDeclaredField("sConfigCallback");
                sConfigCallbackField.setAccessible(true);
                sConfigCallbackField.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Class<?> browserFrameClass = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallbackField = browserFrameClass.getDeclaredField("sConfigCallback");
                if (null == sConfigCallbackField) return;

                sConfigCallbackField.setAccessible(true);
                sConfigCallbackField.set(null, null);
            } catch (ClassNotFoundException e) {
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // On API 19 and above, javascript: URLs go to evaluateJavascript with no callback, falling
        // back to a normal load if that throws; other URLs and null go straight to loadUrlSafely.
        if (url != null && url.startsWith("javascript:") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                evaluateJavascript(url, null);
            } catch (Throwable throwable) {
                loadUrlSafely(url);
            }
            return;
        }
        loadUrlSafely(url);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        // Does nothing on older versions or after destroy, so the callback is then never invoked.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !destroyed) {
            super.evaluateJavascript(script, callback);
        }
    }

    @Override
    public void destroy() {
        clearConfigCallback();
        destroyInternal(true);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Direction 0 is reported as not scrollable without asking the platform.
        if (direction == 0) {
            return false;
        } else {
            return super.canScrollHorizontally(direction);
        }
    }

    /**
     * Iteration works on a snapshot, so a listener can add or remove listeners from inside
     * onScrolled without breaking the loop.
     */
    protected CopyOnWriteArrayList<ScrollListener> scrollListeners = new CopyOnWriteArrayList<>();

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : scrollListeners) {
            listener.onScrolled(BaseWebView.this, l, t, oldl, oldt);
        }
    }

    public Disposable addScrollListener(final ScrollListener listener) {
        // A null listener is not stored, and a repeated listener keeps a single entry; the
        // returned Disposable then reports disposed at once for null.
        if (listener != null) {
            scrollListeners.addIfAbsent(listener);
        }
        return new Disposable() {
            @Override
            public void dispose() {
                scrollListeners.remove(listener);
            }

            @Override
            public boolean isDisposed() {
                return !scrollListeners.contains(listener);
            }
        };
    }

    public interface ScrollListener {
        public void onScrolled(BaseWebView webView, int l, int t, int oldl, int oldt);
    }
}
