/*
 * List video manager for column videos; on completion it resets the saved position to zero and
 * tells the presenter auto-play changed to true.
 */
package com.tencent.reading.kdcolumn.detail.video.player;

import android.content.Context;

import com.tencent.reading.video.base.feed.ListVideoManager;

public class ColumnVideoPlayer extends ListVideoManager<ColumnVideoController> {
    public ColumnVideoPlayer(Context context, ColumnVideoController mPresenter) {
        super(context, mPresenter);
    }

    @Override
    public void onCompletion() {
        // 播放结束后将播放位置重置为0
        getPresenter().savePosition(0L);
        getPresenter().onAutoPlayChanged(true);
    }
}
