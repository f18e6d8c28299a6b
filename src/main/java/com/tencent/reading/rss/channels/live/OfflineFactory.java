/*
 * Supplies an OfflineRenderer; it creates no task, so createTask returns null whatever arguments
 * are given.
 */
package com.tencent.reading.rss.channels.live;

public class OfflineFactory extends ChannelFactory {

    public OfflineFactory(int i) {
        super(i);
    }

    @Override
    public Task2<?> createTask(Object... args) {
        return null;
    }

    @Override
    public StatusRenderer<?, ?> createRenderer() {
        return new OfflineRenderer();
    }

}
