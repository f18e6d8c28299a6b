/*
 * Abstract factory that pairs an int type with a task and a status renderer for one live-channel
 * state.
 */
package com.tencent.reading.rss.channels.live;

public abstract class ChannelFactory {

    public final int type;

    protected ChannelFactory(int i) {
        type = i;
    }

    public abstract <T> Task2<T> createTask(Object... objects);

    public abstract <T, D> StatusRenderer<T, D> createRenderer();

}
