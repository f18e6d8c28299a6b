/*
 * Plugin web view that, at construction, removes three named JavaScript interfaces on API 11 and
 * later and fixes the text zoom at 100 percent. On each touch-down it scrolls one pixel down and
 * back before normal handling. Any Throwable during touch handling is printed, and the event is
 * then reported as handled. destroy detaches the view from its parent when the view is activated,
 * and loadError shows a page bundled in the app's assets.
 */
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;

public class PluginWebView extends DLBaseWebView {

    public PluginWebView(Context context) {
        super(context);
        setupWebView();
    }
    
    public PluginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }
    
    public PluginWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView();
    }
    
    public PluginWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        setupWebView();
    }
    
//    Remove the built-in "searchBoxJavaBridge_ accessibility accessibilityTraversal" javascript interfaces
    private void setupWebView() {
        // removeJavascriptInterface exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        applyTextZoom();
    }

    /**
     * 锁定字体为系统100%字体
     */
    private void applyTextZoom() {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setTextZoom(100);
        }
    }

    /**
     * On touch down, nudges the scroll position by one pixel and restores it; errors are swallowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int y = getScrollY();
                // The net scroll is unchanged: an offset of 40 becomes 41, then 40 again.
                scrollTo(getScrollX(), getScrollY() + 1);
                scrollTo(getScrollX(), y);
            }
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached only after a caught Throwable; returning true consumes the event.
        return true;
    }

    @Override
    public void destroy() {
        final ViewGroup parent = (ViewGroup) getParent();
        // Removal needs both the activated state and a parent; otherwise the super call destroys
        // the view while it stays attached.
        if (isActivated() && parent != null) {
            parent.removeView(this);
        }
        super.destroy();
    }

    public void loadError() {
        loadUrl("file:///android_asset/error.html");
    }

}
