/*
 * Task that calls the loader's cancelExcluding with the excluded group tag and priority captured
 * at creation, so the cancel happens on whichever thread runs it.
 */
package com.tencent.reading.job.image;

class ImageManager$8 implements Runnable {
    final String val$excludeGroupTag;
    final int val$priority;
    final ImageLoader this$0;

    ImageManager$8(ImageLoader this$0, String str, int i) {
        this.this$0 = this$0;
        this.val$excludeGroupTag = str;
        this.val$priority = i;
    }

    @Override
    public void run() {
        this.this$0.cancelExcluding(this.val$excludeGroupTag, this.val$priority);
    }
}
