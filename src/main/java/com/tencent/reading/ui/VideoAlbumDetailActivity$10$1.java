/*
 * Runnable that makes the listener's activity scroll view recompute its scroll range, and does
 * nothing while that view is still null.
 */
package com.tencent.reading.ui;

class VideoAlbumDetailActivity$10$1 implements Runnable {
    final VideoAlbumFirstPageListener this$1;

    VideoAlbumDetailActivity$10$1(VideoAlbumFirstPageListener listener) {
        this.this$1 = listener;
    }

    @Override
    public void run() {
        if (this.this$1.activity.scrollView != null) {
            this.this$1.activity.scrollView.refreshScrollRange();
        }
    }
}
