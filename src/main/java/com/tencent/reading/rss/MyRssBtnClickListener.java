package com.tencent.reading.rss;

import android.view.View;

/**
 * The guide's "my subscriptions" button: the guide is done, and the subscription list shows.
 */
public class MyRssBtnClickListener implements View.OnClickListener {

    private final RssGuideActivity activity;

    public MyRssBtnClickListener(RssGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishGuide();
        activity.finish();
    }
}
