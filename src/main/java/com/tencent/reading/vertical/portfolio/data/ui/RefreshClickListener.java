package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

/**
 * The refresh button loads the page now shown again.
 */
class RefreshClickListener implements View.OnClickListener {

    private final PortfolioStockDetailActivity activity;

    RefreshClickListener(PortfolioStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.currentUrl);
    }
}
