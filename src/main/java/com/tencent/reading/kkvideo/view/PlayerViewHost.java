/*
 * Supplies a host's video play listener and its video holder view provider.
 */
package com.tencent.reading.kkvideo.view;

import com.tencent.reading.kkvideo.player.KkVideoPlayerListener;

public interface PlayerViewHost {
    KkVideoPlayerListener getOnKkPlayListener();

    VideoHolderViewProvider getVideoHolderViewProvider();
}
