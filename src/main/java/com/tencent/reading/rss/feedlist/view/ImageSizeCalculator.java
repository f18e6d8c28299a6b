/*
 * Works out a display size from the available space and the source image's aspect ratio. The
 * result uses a fixed value, fullImageWidth / 2.34, as the height, and derives the width from that
 * value and the ratio, capped at midWidth.
 */
package com.tencent.reading.rss.feedlist.view;

import com.tencent.reading.rss.channels.constants.ListDimens;

public class ImageSizeCalculator {

    /**
     * 计算图片大小
     *
     * @param midWidth    居中两侧可用空间
     * @param imageWidth  原图宽度
     * @param imageHeight 原图高度
     */
    public static Size calculate(int midWidth, int imageWidth, int imageHeight) {
        // The ratio is height over width. A zero width gives Infinity (or NaN when both are zero),
        // and either value falls through to the last branch.
        float dimensionRatio = imageHeight / (1f * imageWidth);
        float defaultControlWidth = ListDimens.fullImageWidth / 2.34f;
        float h;
        if (dimensionRatio <= 9f / 16f) {
            h = 16f * defaultControlWidth / 9f;
        } else if (dimensionRatio < 1f || dimensionRatio < 1.5) {
            h = imageWidth * (1f * defaultControlWidth / imageHeight);
        } else {
            h = 2f * defaultControlWidth / 3f;
        }
        h = Math.min(midWidth, h);

        // The computed h becomes the Size width and the fixed control value becomes the height.
        return new Size(
                Math.round(h),
                Math.round(defaultControlWidth)
        );
    }
}
