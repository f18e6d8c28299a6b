package com.tencent.reading.rss.feedlist.view;

/**
 * 列表图片尺寸换算。
 */
public class ImageSizeUtil {

    /**
     * The size of a width x height image shown at targetHeight, keeping its aspect ratio: start is
     * the width and end the height, as Span carries sizes. An image without a height is shown
     * square.
     */
    public static Span createSpan(int targetHeight, int width, int height) {
        if (height <= 0) {
            return new Span(targetHeight, targetHeight);
        }
        return new Span(Math.round(targetHeight * (float) width / height), targetHeight);
    }
}
