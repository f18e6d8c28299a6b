/*
 * Supplies a ReservedRenderer; it creates no task, so createTask returns null regardless of
 * arguments.
 */
package com.tencent.reading.rss.channels.live;

public class ReservedFactory extends ChannelFactory {

    public ReservedFactory(int i) {
        super(i);
    }

    @Override
    public Task2<?> createTask(Object... args) {
        return null;
    }

    @Override
    public StatusRenderer<?, ?> createRenderer() {
        return new ReservedRenderer();
    }
}
