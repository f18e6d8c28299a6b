package com.tencent.reading.rss;

import android.view.View;

/**
 * A tap on the add screen's title bar scrolls its list back to the top.
 */
public class TitleBarTopClickListener implements View.OnClickListener {

    private final RssAddBaseActivity activity;

    public TitleBarTopClickListener(RssAddBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.listView != null) {
            activity.listView.setSelection(0);
        }
    }
}
