/*
 * Supplies a top offset for the calling KBVideoPlayer, which reaches this through
 * getScrollVideoHolerViewLayouter.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

public interface IScrollVideoHolerViewLayouter {
    /**
     * 获取当前播放条目到父控件顶部的距离
     * @param  kbVideoPlayer :当前的调用者
     * */
    int getTopMargin(KBVideoPlayer kbVideoPlayer);
}
