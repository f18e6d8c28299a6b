/*
 * While holding excludeLock, cancels every task recorded under the loader's exclude tags, then
 * empties that tag list and clears pendingExcludeTask. No other holder of the lock sees the tags
 * half-processed.
 */
package com.tencent.reading.job.image;

class ImageManager$9 implements Runnable {
    final ImageLoader this$0;

    ImageManager$9(ImageLoader this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        synchronized (this.this$0.excludeLock) {
            ImageLoader.cancelTasks(this.this$0, this.this$0.excludeTags);
            this.this$0.excludeTags.clear();
            this.this$0.pendingExcludeTask = null;
        }
    }
}
