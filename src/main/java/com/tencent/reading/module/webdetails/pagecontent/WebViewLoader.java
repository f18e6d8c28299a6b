package com.tencent.reading.module.webdetails.pagecontent;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.NewsWebView;

/**
 * Holds the web view for one page. bind must be called before loadHtml.
 */
public class WebViewLoader {
    private Context context;
    private Item item;
    private NewsWebView webView;

    public void bind(Context con, NewsWebView web) {
        this.context = con;
        this.webView = web;
    }

    public void setItem(Item item1) {
        this.item = item1;
    }

    public void loadHtml(String html) {
        // The asset base URL lets relative paths in the HTML resolve to files bundled under
        // android_asset.
        this.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
