/*
 * Frame layout that inflates a loading indicator and a WebView from one layout and hands the
 * WebView to callers through getWebView. All three constructors chain into the three-argument one,
 * which resets styleHelper and then runs initView.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.theme.ThemeManager;

public class LoadingWebView extends FrameLayout {
    private Context context;
    protected ThemeManager styleHelper;
    private StatefulLoadingView textView;
    private WebView webView;

    public LoadingWebView(Context context) {
        this(context, null);
    }

    public LoadingWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.styleHelper = null;
        initView(context);
    }

    // Removes the JavaScript interfaces the system WebView exposes by default
    private void removeJsInterfaces() {
        WebView webView = this.webView;
        // findViewById gives null when the layout has no view with that id, and in that case
        // nothing is removed.
        if (webView != null) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void initView(Context context) {
        this.context = context;
        this.styleHelper = ThemeManager.getInstance();
        LayoutInflater.from(this.context).inflate(2131558981, this, true);
        this.textView = (StatefulLoadingView) findViewById(2131364566);
        this.webView = (WebView) findViewById(2131365158);
        // The early return leaves the interfaces in place below API 11 and from API 17 up, so
        // removeJsInterfaces runs only on API 11 through 16. For example, API 15 removes them and
        // API 19 returns here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        removeJsInterfaces();
    }

    public WebView getWebView() {
        return this.webView;
    }
}
