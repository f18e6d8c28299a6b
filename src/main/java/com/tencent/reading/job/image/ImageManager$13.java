/*
 * Runnable that reports download progress by calling the listener's onReceiving with the response,
 * the data size and the download size captured when it was built.
 */
package com.tencent.reading.job.image;

class ImageManager$13 implements Runnable {
    final ImageLoader this$0;
    final int val$downloadSize;
    final AsyncImageListener val$listener;
    final ImageResponse val$container;
    final int val$dataSize;

    /**
     * The first int becomes dataSize and the second downloadSize, which is the order onReceiving
     * receives them in.
     */
    ImageManager$13(ImageLoader this$0, AsyncImageListener asyncImageListener, ImageResponse imageResponse, int i, int i2) {
        this.this$0 = this$0;
        this.val$listener = asyncImageListener;
        this.val$container = imageResponse;
        this.val$dataSize = i;
        this.val$downloadSize = i2;
    }

    @Override
    public void run() {
        this.val$listener.onReceiving(this.val$container, this.val$dataSize, this.val$downloadSize);
    }
}
