package com.tencent.reading.kkvideo.view;

import com.tencent.reading.kkvideo.player.KkListVideoAdapter;

/**
 * A Categorizable that also supplies the KkListVideoAdapter for its video holder.
 */
public interface VideoHolderViewProvider extends Categorizable {
    KkListVideoAdapter getVideoHolder();
}
