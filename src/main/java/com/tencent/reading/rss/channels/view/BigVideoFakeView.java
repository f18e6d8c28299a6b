/*
 * An image view that stands in for a video player as a VideoPlayHost: it reports a fixed playing
 * state, no holder view and a 16:9 height derived from the display width, and it ignores the
 * button and title toggles.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class BigVideoFakeView extends ImageLoaderView implements VideoPlayHost {
    public BigVideoFakeView(Context context) {
        this(context, null);
    }

    public BigVideoFakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigVideoFakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getFakeViewHeight() {
        // The margin is read from the skin's dimension resources by numeric resource id, then
        // rounded before it is doubled.
        float leftMargin = SkinManager.getInstance().getDimension(2131166289);
        int fakeWidth = getResources().getDisplayMetrics().widthPixels - Math.round(leftMargin) * 2;
        // 16:9
        return Math.round(fakeWidth * 0.5625F);
    }

    @Override
    public boolean isPlaying() {
        // Always true, whatever the view is showing.
        return true;
    }


    @Override
    public int getRelativeTopMargin() {
        return 0;
    }

    @Override
    public ListVideoHolderView getVideoHolderView() {
        // Always null, so callers must not assume a holder view exists.
        return null;
    }

    @Override
    public void setEnablePlayBtn(boolean enable) {
    }

    @Override
    public void setTitleViewEnable(boolean enable) {
    }

}
