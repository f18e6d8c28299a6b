/*
 * Cancels one group by wrapping its tag in a one-element array and passing that to the loader's
 * cancelGroups when run.
 */
package com.tencent.reading.job.image;

class ImageManager$5 implements Runnable {
    final String val$groupTag;
    final ImageLoader this$0;

    ImageManager$5(ImageLoader this$0, String str) {
        this.this$0 = this$0;
        this.val$groupTag = str;
    }

    @Override
    public void run() {
        this.this$0.cancelGroups(new String[]{this.val$groupTag});
    }
}
