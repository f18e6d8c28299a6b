/*
 * Factory whose renderer is a new LiveReplayStyle on each call, whatever the style; it builds no
 * action and returns null instead.
 */
package com.tencent.reading.rss.channels.live;

public class LiveCardProvider extends LiveStatusFactory {
    @Override
    public LiveAction<?> createAction(Object... bases) {
        return null;
    }

    @Override
    public LiveStatusRenderer<?, ?> createRenderer() {
        return new LiveReplayStyle();
    }

    public LiveCardProvider(int style) {
        super(style);
    }
}
