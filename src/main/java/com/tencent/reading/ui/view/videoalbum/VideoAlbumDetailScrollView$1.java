/*
 * Task posted to the UI thread that scrolls the owning scroll view's detail view to the given top
 * offset, with a horizontal offset of zero.
 */
package com.tencent.reading.ui.view.videoalbum;

class VideoAlbumDetailScrollView$1 implements Runnable {
    final int maxScrollTop;
    final VideoAlbumDetailScrollView scrollView;

    VideoAlbumDetailScrollView$1(VideoAlbumDetailScrollView videoAlbumDetailScrollView, int i) {
        this.scrollView = videoAlbumDetailScrollView;
        this.maxScrollTop = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.scrollView.detailView.scrollContent(0, this.maxScrollTop);
    }
}
