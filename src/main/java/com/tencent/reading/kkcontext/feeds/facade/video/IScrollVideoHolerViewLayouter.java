/*
 * Declares how the top margin is computed for a given video player.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

public interface IScrollVideoHolerViewLayouter {
    public int getTopMargin(final KBVideoPlayer player);
}
