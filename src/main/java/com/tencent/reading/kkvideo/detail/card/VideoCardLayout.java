/*
 * Computes, once at class load, the pixel sizes for related-video cards: three cells across the
 * screen's short side, cell height from a dimension-resource ratio, and a 16:9 cover height.
 */
package com.tencent.reading.kkvideo.detail.card;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 相关视频布局参数
 */

public class VideoCardLayout {

    public static int marginH = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_card_container_margin);// 相关推荐cell的边距
    public static int marginV = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_card_container_padding);
    public static int itemWidth;// 相关推荐cell的宽度
    public static int itemHeight;// 相关推荐cell的高度

    public static final int coverHeight; // 封面处理，封面高度
    public static final int screenWidth; // 小屏宽度
    public static final float itemRatio = AppGlobals.getApplication().getResources().getDimension(R.dimen.video_card_item_height) /
            AppGlobals.getApplication().getResources().getDimension(R.dimen.video_card_item_width);

    static {
        // The static fields above are initialised first in text order, so marginH, marginV and
        // itemRatio are ready here.
        screenWidth = DeviceUtils2.getScreenShortSide();
        // Example: 1080 px wide with marginH 30 and marginV 15 gives (1080 - 60 - 30) / 3 = 330 px
        // per cell.
        itemWidth = (screenWidth - marginH * 2 - marginV * 2) / 3;
        itemHeight = (int) (itemWidth * itemRatio);
        // 1080 gives 607.5, rounded up to 608.
        coverHeight = (int) Math.ceil(screenWidth * 9 / 16f); // 统一用16/9的比例处理封面
    }

    public static final int spacing = DeviceUtils2.dipToPx(15);// 相关视频之间的间距
    public static final int borderWidth = DeviceUtils2.dipToPx(2);

    public static boolean isValid(VideosEntity entity) {
        return true;
    }
}
