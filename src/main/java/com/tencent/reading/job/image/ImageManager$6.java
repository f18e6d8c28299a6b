/*
 * Task that passes the captured array of group tags to the loader's cancelGroups when run, so the
 * cancel happens on the executing thread.
 */
package com.tencent.reading.job.image;

class ImageManager$6 implements Runnable {
    final String[] val$groupTag;
    final ImageLoader this$0;

    ImageManager$6(ImageLoader this$0, String[] strArr) {
        this.this$0 = this$0;
        this.val$groupTag = strArr;
    }

    @Override
    public void run() {
        this.this$0.cancelGroups(this.val$groupTag);
    }
}
