/*
 * Runnable that delivers a finished image response by calling the listener's onResponse with it,
 * on whichever thread executes the runnable.
 */
package com.tencent.reading.job.image;

class ImageManager$11 implements Runnable {
    final ImageLoader this$0;
    final AsyncImageListener val$listener;
    final ImageResponse val$container;

    ImageManager$11(ImageLoader this$0, AsyncImageListener asyncImageListener, ImageResponse imageResponse) {
        this.this$0 = this$0;
        this.val$listener = asyncImageListener;
        this.val$container = imageResponse;
    }

    @Override
    public void run() {
        this.val$listener.onResponse(this.val$container);
    }
}
