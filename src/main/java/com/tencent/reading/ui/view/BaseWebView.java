/*
 * WebView subclass that adjusts settings at construction, tracks a destroyed flag and fans scroll
 * changes out to registered listeners. Every constructor runs initWebView, which below API 17
 * strips three JavaScript interfaces, then forbids mixed content, caches the Chrome version once
 * per process, pins text zoom and applies shared settings. After destroy or destroyExt the flag
 * makes evaluateJavascript and loadUrl do nothing. loadUrl routes javascript: URLs through
 * evaluateJavascript where available.
 */
package com.tencent.reading.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.reading.utils.WebViewInitializer;
import com.tencent.reading.webview.utils.WebViewUtil;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/**
 * WebView基类
 */
public class BaseWebView extends WebView {
    /**
     * Static, so the first instance with a non-null user agent computes it and all later ones
     * share it; 0 means not yet known, and a 0 result lets a later instance try again.
     */
    private static int chromeVersion = 0;

    protected boolean isDestroyed = false;

    /**
     * Copy-on-write so a listener can remove itself inside onScrollChanged2 without breaking the
     * loop in onScrollChanged.
     */
    protected CopyOnWriteArrayList<OnScrollChangedListener> mOnScrollChangedListeners = new CopyOnWriteArrayList();

    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initWebView();
    }

    /**
     * WebViewInitializer runs last, so anything it sets overrides the settings made in the earlier
     * steps where they overlap.
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT < 17) {
            removeJsInterfaces();
        }
        disableMixedContent();
        loadChromeVersion();
        configureTextZoom();
        WebViewInitializer.applySettings(this);
        WebViewInitializer.applyFeatures(this);
    }

    private void configureTextZoom() {
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            webSettings.setTextZoom(100);
        }
    }

    @TargetApi(11)
    private void removeJsInterfaces() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void destroy() {
        // Callback release runs first, then destroyExt(true) flags, detaches and destroys the
        // native view.
        releaseAllWebViewCallback();
        destroyExt(true);
    }

    /**
     * The flag is set first so later script and load calls are dropped even if detaching throws;
     * with false the view is detached and flagged but not destroyed. Exceptions are printed and
     * swallowed.
     */
    public void destroyExt(boolean destroyWebview) {
        try {
            isDestroyed = true;
            removeFromParent();
            if (destroyWebview) {
                super.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void removeFromParent() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        removeAllViews();
    }

    private void disableMixedContent() {
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = getSettings();
            if (webSettings != null) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }

    }

    @Override
    @TargetApi(19)
    public void evaluateJavascript(String script, ValueCallback<String> result) {
        // Skipped below API 19 or after destruction, in which case the result callback is never
        // called.
        if (Build.VERSION.SDK_INT >= 19 && !isDestroyed) {
            super.evaluateJavascript(script, result);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
            listener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    /**
     * 添加滚动事件监听器
     * @param listener 要添加的监听器
     * @return 用于取消订阅的标识
     */
    public Subscription addOnWebViewScrollListener(final OnScrollChangedListener listener) {
        // Duplicates are ignored; a null listener is not added, so its subscription reports
        // unsubscribed at once.
        if (listener != null) {
            mOnScrollChangedListeners.addIfAbsent(listener);
        }
        return new Subscription() {
            @Override
            public void unsubscribe() {
                mOnScrollChangedListeners.remove(listener);
            }

            @Override
            public boolean isUnsubscribed() {
                return !mOnScrollChangedListeners.contains(listener);
            }
        };
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(BaseWebView webView, int l, int t, int oldl, int oldt);
    }

    @Override
    public void loadUrl(String url) {
        // Example: javascript:foo() on API 19+ goes to evaluateJavascript with no callback,
        // falling back to a plain load if that throws; other URLs, null and older devices go
        // straight to safeLoadUrl.
        if (url != null && url.startsWith("javascript:") && Build.VERSION.SDK_INT >= 19) {
            try {
                evaluateJavascript(url, null);
            } catch (Throwable e) {
                safeLoadUrl(url);
            }
        } else {
            safeLoadUrl(url);
        }
    }

    private void safeLoadUrl(String url) {
        // Dropped after destruction; errors from the platform load are printed, not thrown.
        if (!isDestroyed) {
            try {
                super.loadUrl(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Direction 0 reports false without asking the platform.
        if (direction == 0) {
            return false;
        } else {
            return super.canScrollHorizontally(direction);
        }
    }

    private void loadChromeVersion() {
        if (chromeVersion == 0 && getSettings().getUserAgentString() != null) {
            chromeVersion = WebViewUtil.getChromeVersion(this);
        }
    }

    public int getChromeVersion() {
        return chromeVersion;
    }

    public void releaseAllWebViewCallback() {
        // Clears the static sConfigCallback field by reflection, reached through internal field
        // types below API 16 and through the class by name otherwise. Missing fields or classes
        // and access errors are ignored; other exceptions still propagate.
        if (Build.VERSION.SDK_INT < 16) {
            Field field = null;
            try {
                field = WebView.class.getDeclaredField("mWebViewCore").getType().getDeclaredField("mBrowserFrame").getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }

        } else {
            try {
                Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

}
