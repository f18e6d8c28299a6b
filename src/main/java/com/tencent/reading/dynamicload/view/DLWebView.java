/*
 * A BaseWebView for plugin layouts. Each constructor gives the caller's context to super and also
 * stores the plugin context from DLContextHelper. getChromeVersion returns super's value unless
 * disabled is true, in which case it returns -1. loadError shows a local error page.
 */
package com.tencent.reading.dynamicload.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

public class DLWebView extends BaseWebView {
    private Context context;
    private final boolean disabled;

    public DLWebView(Context context) {
        super(context);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
    }

    public DLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
    }

    public DLWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
    }

    @Override
    public int getChromeVersion() {
        if (!this.disabled) {
            return super.getChromeVersion();
        }
        return -1;
    }

    public void loadError() {
        // Loads error.html from the app's assets folder, so no network is needed to show it.
        super.loadUrl("file:///android_asset/error.html");
    }
}
