/*
 * Computes the card size for the two-column film and TV grid and rebuilds it on every refresh.
 * Card height is width times scale, so a 500 px card width gives a 285 px height.
 */
package com.tencent.reading.video.immersive.flimtv.list;

import com.tencent.reading.rss.feedlist.AbsPicParamsGenerator;
import com.tencent.reading.rss.feedlist.FeedImgParams;
import com.tencent.reading.utils.DeviceUtils2;

public class FilmTvLayoutConfig extends AbsPicParamsGenerator {

    public FilmTvLayoutConfig() {
        initParams();
    }

    @Override
    protected void initParams() {
        scale = 0.5705522F;
        margin = DeviceUtils2.dipToPx(5);
        space = computeSpace();
        // Two cards share one row, so the screen's short side minus the inter-column space and the
        // margin is split in half, and the result is the same in either orientation.
        width = (DeviceUtils2.getScreenShortSide() - space - margin) / 2;
        height = (int) (width * scale);
        maxWidth = width;
        feedImgParams = FeedImgParams.createWithRatio(width, height, 0, scale);
    }

    @Override
    public void refresh() {
        initParams();
    }
}
