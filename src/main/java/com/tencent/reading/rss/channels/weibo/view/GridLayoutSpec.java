/*
 * Describes grid cell width, height, margin and ratio, plus an apply step.
 */
package com.tencent.reading.rss.channels.weibo.view;

public interface GridLayoutSpec {
    void apply();

    int getHeight();

    int getMargin();

    float getRatio();

    int getWidth();
}
