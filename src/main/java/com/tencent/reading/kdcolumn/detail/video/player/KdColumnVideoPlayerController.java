/*
 * Player presenter for one column list, owned by a KdColumnVideoListController: createManager
 * builds a KdColumnVideoPlayer bound to this presenter, and hasIndex returns false.
 */
package com.tencent.reading.kdcolumn.detail.video.player;

import android.content.Context;

import com.tencent.reading.video.base.BaseVideoManager;
import com.tencent.reading.video.base.feed.ListVideoPresenter;

public class KdColumnVideoPlayerController extends ListVideoPresenter {

    public KdColumnVideoPlayerController(Context context, KdColumnVideoListController parentHolder) {
        super(context, parentHolder);
    }

    public KdColumnVideoPlayer createPlayer() {
        return new KdColumnVideoPlayer(context, this);
    }

    @Override
    public BaseVideoManager createManager() {
        return createPlayer();
    }

    @Override
    protected boolean hasIndex() {
        return false;
    }
}
