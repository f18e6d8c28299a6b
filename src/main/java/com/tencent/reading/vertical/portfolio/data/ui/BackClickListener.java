package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

/**
 * The quote page's bottom back button closes the page, as the back key does.
 */
class BackClickListener implements View.OnClickListener {

    private final PortfolioStockDetailActivity activity;

    BackClickListener(PortfolioStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.quitActivity();
    }
}
