/*
 * Mutable holder for a frame's width, height and sample size; the dimensions are set directly by
 * classes in the package.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

class FrameMetrics {
    int height;
    private int sampleSize;
    int width;

    FrameMetrics() {
    }

    public void setSampleSize(int value) {
        this.sampleSize = value;
    }

    public int getSampleSize() {
        return this.sampleSize;
    }
}
