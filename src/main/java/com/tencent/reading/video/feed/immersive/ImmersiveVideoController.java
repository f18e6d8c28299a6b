/*
 * Connects an ImmersiveVideoPresenter to an ImmersiveVideoPlayer. Its only addition to the base
 * list presenter is that createManager builds an ImmersiveVideoPlayer tied back to this
 * controller.
 */
package com.tencent.reading.video.feed.immersive;

import android.content.Context;

import com.tencent.reading.video.base.feed.ListVideoPresenter;

public class ImmersiveVideoController extends ListVideoPresenter<ImmersiveVideoPresenter, ImmersiveVideoPlayer> {

    public ImmersiveVideoController(Context context, ImmersiveVideoPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public ImmersiveVideoPlayer createManager() {
        return new ImmersiveVideoPlayer(context, this);
    }

}
