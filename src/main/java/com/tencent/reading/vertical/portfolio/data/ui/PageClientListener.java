package com.tencent.reading.vertical.portfolio.data.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps currentUrl on the page the view shows, so refresh reloads that page, and hides the loading
 * hint once a page has loaded.
 */
class PageClientListener extends WebViewClient {

    private final PortfolioStockDetailActivity activity;

    PageClientListener(PortfolioStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.currentUrl = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
