/*
 * A bottom card for immersive ads that uses an ad layout with an embedded download button.
 * updateVisibility switches between the media view and the download button.
 */
package com.tencent.reading.video.ad.immersive.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.video.immersive.view.ReadinjoyBottomCard;

public class ReadinjoyBottomAdCard extends ReadinjoyBottomCard {
    public ImmersiveAdDownloadButton downloadButton;


    public ReadinjoyBottomAdCard(Context context) {
        super(context);
    }

    public ReadinjoyBottomAdCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadinjoyBottomAdCard(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad_immersive_bottom_card;
    }

    public void setDownLoadButtonVisible(boolean visible) {
        if (downloadButton != null) {
            downloadButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        downloadButton = findViewById(R.id.immersive_ad_download);
        // The resource id is resolved to a drawable inside setProgressDrawable; progress 100 shows
        // the bar full.
        downloadButton.setProgressDrawable(2131231719);
        downloadButton.setProgress(100);
    }

    /**
     * If visible is true, the media view and the button are both gone. If visible is false, the
     * media view shows, and the button shows only when update is also true.
     */
    public void updateVisibility(boolean visible, boolean update) {
        if (mediaView != null) {
            mediaView.setVisibility(visible ? GONE : VISIBLE);
        }
        setDownLoadButtonVisible(!visible && update);
    }

}
