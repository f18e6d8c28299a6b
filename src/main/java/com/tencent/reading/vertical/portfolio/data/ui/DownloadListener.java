package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.net.Uri;

/**
 * A download link on the quote page is the portfolio app's: with the app installed it opens the
 * app, else the link goes to the system's browser to fetch it.
 */
class DownloadListener implements android.webkit.DownloadListener {

    private final PortfolioStockDetailActivity activity;

    DownloadListener(PortfolioStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (activity.isPortfolioInstalled()) {
            activity.openPortfolioApp();
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
