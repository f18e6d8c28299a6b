package com.tencent.reading.rss;

import android.view.View;

/**
 * The add screen's retry button: shows loading and asks for the category list again.
 */
public class RetryClickListener implements View.OnClickListener {

    private final RssAddBaseActivity activity;

    public RetryClickListener(RssAddBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.requestCatList();
    }
}
