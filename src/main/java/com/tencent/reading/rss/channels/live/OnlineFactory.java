/*
 * Supplies an OnlineRenderer; it creates no task, so createTask returns null.
 */
package com.tencent.reading.rss.channels.live;

public class OnlineFactory extends ChannelFactory {

    public OnlineFactory(int i) {
        super(i);
    }

    @Override
    public Task2<?> createTask(Object... args) {
        return null;
    }

    @Override
    public StatusRenderer<?, ?> createRenderer() {
        return new OnlineRenderer();
    }
}
