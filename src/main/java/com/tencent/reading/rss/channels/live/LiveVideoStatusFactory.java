/*
 * Factory for the video status: each createRenderer call builds a new LivePlayingStyle, and
 * createAction always yields null.
 */
package com.tencent.reading.rss.channels.live;

public class LiveVideoStatusFactory extends LiveStatusFactory {
	public LiveVideoStatusFactory(final int kind) {
		super(kind);
	}


	@Override
	public LiveStatusRenderer<?, ?> createRenderer() {
		return new LivePlayingStyle();
	}

	@Override
	public LiveAction<?> createAction(final Object... args) {
		return null;
	}
}
