/*
 * Computes a two-column card size: each card is half the screen width after the gap and a 5 dp
 * left margin are removed, and the image height is that width times 0.5705522; refresh recomputes
 * all values.
 */
package com.tencent.reading.video.immersive.flimtv.list;

import com.tencent.reading.rss.feedlist.AbsFeedPicParamsGenerator;
import com.tencent.reading.rss.feedlist.FeedImgParams;
import com.tencent.reading.utils.MobileUtil;

public class FilmTvItemSizer extends AbsFeedPicParamsGenerator {

    public FilmTvItemSizer() {
        computeParams();
    }

    @Override
    protected void computeParams() {
        scale = 0.5705522f;
        leftMargin = MobileUtil.dp2px(5);
        gap = getGap();
        // Example: a 1080 px screen with a 30 px gap and a 15 px margin gives (1080-30-15)/2 = 517
        // px, and the height is (int)(517*0.5705522) = 294 px.
        availableWidth = (MobileUtil.getScreenWidth() - gap - leftMargin) / 2;
        imgHeight = (int) (availableWidth * scale);
        maxWidth = availableWidth;
        feedImgParams = FeedImgParams.create(availableWidth, imgHeight, 0.0f, scale);
    }

    @Override
    public void refresh() {
        computeParams();
    }

}
