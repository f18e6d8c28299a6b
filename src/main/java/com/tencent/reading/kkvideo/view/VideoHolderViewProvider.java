package com.tencent.reading.kkvideo.view;

import com.tencent.reading.kkvideo.player.KkListVideoAdapter;

/**
 * A VideoHolder that also supplies the KkListVideoAdapter for its video holder.
 */
public interface VideoHolderViewProvider extends VideoHolder {
    KkListVideoAdapter getVideoHolder();
}
