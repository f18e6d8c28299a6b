/*
 * Presenter for the immersive list player view that only adds a factory step, building an
 * ImmersiveVideoPlayer bound to the context and to this presenter.
 */
package com.tencent.reading.video.feed.immersive;

import android.content.Context;

import com.tencent.reading.video.base.feed.ListVideoPresenter;

public class ImmersiveVideoLogic extends ListVideoPresenter<ImmersiveVideoPlayerView, ImmersiveVideoPlayer> {


	public ImmersiveVideoLogic(Context context, ImmersiveVideoPlayerView view) {
		super(context, view);
	}

	@Override
	public ImmersiveVideoPlayer createVideoManager() {
		return new ImmersiveVideoPlayer(context, this);
	}
}
