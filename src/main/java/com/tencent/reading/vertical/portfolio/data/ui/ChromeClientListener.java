package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * While a page loads, the progress bar stands where the refresh button is; at 100 the button comes
 * back.
 */
class ChromeClientListener extends WebChromeClient {

    private final PortfolioStockDetailActivity activity;

    ChromeClientListener(PortfolioStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        boolean loading = newProgress < 100;
        activity.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        activity.refreshButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
