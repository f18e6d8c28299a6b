/*
 * Holds the web view and context that ContentPresenter binds, and loads article HTML with the
 * asset folder as base URL so relative paths resolve to bundled assets. bind must run before
 * loadHtml.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.NewsWebView;

public class WebViewPresenter {
    public Context context;
    public Item item;
    private NewsWebView webView;

    public void bind(Context context, NewsWebView newsWebView) {
        this.context = context;
        this.webView = newsWebView;
    }

    public void loadHtml(String html) {
        this.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
