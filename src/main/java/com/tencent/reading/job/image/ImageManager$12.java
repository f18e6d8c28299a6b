/*
 * Runnable that reports a failed image response by calling the listener's onError with it, on
 * whichever thread executes the runnable.
 */
package com.tencent.reading.job.image;

class ImageManager$12 implements Runnable {
    final ImageLoader this$0;
    final AsyncImageListener val$listener;
    final ImageResponse val$container;

    ImageManager$12(ImageLoader this$0, AsyncImageListener asyncImageListener, ImageResponse imageResponse) {
        this.this$0 = this$0;
        this.val$listener = asyncImageListener;
        this.val$container = imageResponse;
    }

    @Override
    public void run() {
        this.val$listener.onError(this.val$container);
    }
}
