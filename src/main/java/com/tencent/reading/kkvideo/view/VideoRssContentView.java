/*
 * Video-channel variant of the RSS content view: it keeps its girl view from being brought to
 * front and, on page show, only refreshes the list silently.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rss.RssContentView;

public class VideoRssContentView extends RssContentView {
    public VideoRssContentView(Context context) {
        super(context);
    }

    public VideoRssContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onGirlViewReady() {
        super.onGirlViewReady();
        if (girlView != null) {
            girlView.setDisableBringToFront(true);
        }
    }

    @Override // com.tencent.reading.rss.RssContentView
    public void onPageShow2() {
        // The base implementation is not called here; with no list this does nothing.
        if (this.listView != null) {
            this.listView.refreshSilently();
        }
    }
}
