/*
 * Factory for the play-soon status: createRenderer returns a new PlaySoonLiveStatus on each call,
 * and createAction yields null.
 */
package com.tencent.reading.rss.channels.live;

public class PlaySoonStatusFactory extends LiveStatusFactory {
	public PlaySoonStatusFactory(final int kind) {
		super(kind);
	}


	@Override
	public LiveStatusRenderer<?, ?> createRenderer() {
		return new PlaySoonLiveStatus();
	}

	@Override
	public LiveAction<?> createAction(final Object... args) {
		return null;
	}
}
