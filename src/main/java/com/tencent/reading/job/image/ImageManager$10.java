/*
 * While holding groupLock, cancels every task recorded under the loader's group tags, then empties
 * that tag list and clears pendingGroupTask. No other holder of the lock sees the tags
 * half-processed.
 */
package com.tencent.reading.job.image;

class ImageManager$10 implements Runnable {
    final ImageLoader this$0;

    ImageManager$10(ImageLoader this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        synchronized (this.this$0.groupLock) {
            ImageLoader.cancelTasks(this.this$0, this.this$0.groupTags);
            this.this$0.groupTags.clear();
            this.this$0.pendingGroupTask = null;
        }
    }
}
