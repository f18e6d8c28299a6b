/*
 * Runnable that makes the handler's activity album adapter recompute its list height, and does
 * nothing while the adapter is null.
 */
package com.tencent.reading.ui;

class VideoAlbumDetailActivity$14$1 implements Runnable {
    final VideoAlbumHandler this$1;

    VideoAlbumDetailActivity$14$1(VideoAlbumHandler handler) {
        this.this$1 = handler;
    }

    @Override
    public void run() {
        if (this.this$1.activity.albumAdapter != null) {
            this.this$1.activity.albumAdapter.updateListHeight();
        }
    }
}
