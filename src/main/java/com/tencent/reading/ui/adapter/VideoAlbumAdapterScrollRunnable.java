/*
 * Runnable that relays out the video album content and then, if the adapter's host is a
 * VideoAlbumDetailActivity, passes updateScrollRange the content height taken before the change
 * and the new height. The relayout runs first, so getContentHeight is read after it.
 */
package com.tencent.reading.ui.adapter;

import com.tencent.reading.ui.VideoAlbumDetailActivity;

class VideoAlbumAdapterScrollRunnable implements Runnable {

    final int oldContentHeight;

    final VideoAlbumAdapter adapter;

    VideoAlbumAdapterScrollRunnable(VideoAlbumAdapter outer, int oldContentHeight) {
        this.adapter = outer;
        this.oldContentHeight = oldContentHeight;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.adapter.relayoutContent();
        if (this.adapter.host != null && (this.adapter.host instanceof VideoAlbumDetailActivity)) {
            ((VideoAlbumDetailActivity) this.adapter.host).updateScrollRange(this.oldContentHeight, this.adapter.getContentHeight());
        }
    }
}
