/*
 * Read-only pair of integer width and height, as returned by ImageSizeCalculator.calculate.
 */
package com.tencent.reading.rss.feedlist.view;

public class Size {
    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
