/*
 * The download detail panel with a different layout and a different progress drawable. Showing,
 * binding, clicks and reset are all inherited unchanged.
 */
package com.tencent.reading.video.ad.immersive.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

public class AdDownloadMultiStyleDetailView extends AdDownloadDetailView {


    public AdDownloadMultiStyleDetailView(Context context) {
        super(context);
    }

    public AdDownloadMultiStyleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Every field the parent uses must be assigned here, so the inflated layout has to carry
        // the same view ids as the parent's layout.
        inflate(getContext(), R.layout.layout_ad_download_multi_style_detial, this);
        titleView = findViewById(R.id.title);
        channelNameView = findViewById(R.id.channel_name);
        iconView = findViewById(R.id.icon);
        closeButton = findViewById(R.id.close_ad_detail_view);
        downloadButton = findViewById(R.id.immersive_ad_detail_download);
        downloadButton.setProgressDrawable(2131231918);
        downloadButton.setProgress(100);
    }
}
