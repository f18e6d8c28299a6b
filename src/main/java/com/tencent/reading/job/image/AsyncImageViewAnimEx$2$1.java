/*
 * Task run on behalf of a FadeOutListener. It turns off the view's clear-background flag when the
 * view already holds an image response, then starts the view's fade-in animation if one exists.
 */
package com.tencent.reading.job.image;

class AsyncImageViewAnimEx$2$1 implements Runnable {
    final FadeOutListener this$1;

    AsyncImageViewAnimEx$2$1(FadeOutListener fadeOutListener) {
        this.this$1 = fadeOutListener;
    }

    @Override
    public void run() {
        if (this.this$1.view.imageResponse != null) {
            this.this$1.view.setIfClearBg(false);
        }
        if (this.this$1.view.fadeInAnimation != null) {
            this.this$1.view.startAnimation(this.this$1.view.fadeInAnimation);
        }
    }
}
