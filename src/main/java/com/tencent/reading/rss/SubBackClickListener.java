package com.tencent.reading.rss;

import android.view.View;

/**
 * The subscribed-channels screen's back button closes it with its result, as the back key does.
 */
public class SubBackClickListener implements View.OnClickListener {

    private final RssAddSubActivity activity;

    public SubBackClickListener(RssAddSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
