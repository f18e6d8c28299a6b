/*
 * Task posted to the UI thread that starts a zero-duration scroll of the given distance from zero
 * and computes it at once, so the scroller's current y becomes that distance.
 */
package com.tencent.reading.ui.view.videoalbum;

class VideoAlbumDetailScrollView$2 implements Runnable {
    final int scrollTop;
    final VideoAlbumDetailScrollView scrollView;

    VideoAlbumDetailScrollView$2(VideoAlbumDetailScrollView videoAlbumDetailScrollView, int i) {
        this.scrollView = videoAlbumDetailScrollView;
        this.scrollTop = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.scrollView.scroller.startScroll(0, 0, 0, this.scrollTop, 0);
        this.scrollView.scroller.computeScrollOffset();
    }
}
