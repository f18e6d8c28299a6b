/*
 * Presenter for the column video list: it supplies a ColumnVideoPlayer bound to itself as its
 * video manager and turns playlist behaviour off.
 */
package com.tencent.reading.kdcolumn.detail.video.player;

import android.content.Context;

import com.tencent.reading.video.base.BaseVideoPlayer;
import com.tencent.reading.video.base.feed.ListVideoPresenter;

public class ColumnVideoController extends ListVideoPresenter {

    public ColumnVideoController(Context context, ColumnVideoFeedView mBusinessLogic) {
        super(context, mBusinessLogic);
    }

    @Override
    public BaseVideoPlayer createVideoManager() {
        return createPlayer();
    }

    @Override
    protected boolean isPlaylistEnabled() {
        return false;
    }

    public ColumnVideoPlayer createPlayer() {
        return new ColumnVideoPlayer(context, this);
    }
}
