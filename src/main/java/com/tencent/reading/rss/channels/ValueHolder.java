package com.tencent.reading.rss.channels;

import com.tencent.reading.rss.channels.adapters.KuaiShouVideoAdapter;

/**
 * Holds a single value together with a KuaiShouVideoAdapter reference.
 */
public class ValueHolder<T> extends ChannelState<T> {
    private T value;
    /**
     * Public and never set or read here; callers assign it directly.
     */
    public KuaiShouVideoAdapter adapter;

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }
}
