/*
 * Runnable used by the share-item listener that only flattens the activity's doodle view into its
 * bitmap.
 */
package com.tencent.reading.doodle;

class DoodleActivity$5$1 implements Runnable {
    final ShareItemClickListener this$1;

    DoodleActivity$5$1(ShareItemClickListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.activity.doodleView.flattenToBitmap();
    }
}
