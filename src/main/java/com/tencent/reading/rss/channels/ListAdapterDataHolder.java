/*
 * Extends the channel holder with a video list adapter and keeps its data in its own field, so
 * getData and setData here never touch the base class's data field.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.rss.channels.adapters.KuaiShouVideoAdapter;

public class ListAdapterDataHolder<T> extends ChannelDataHolder<T> {
    private KuaiShouVideoAdapter listAdapter;
    private T value;

    public KuaiShouVideoAdapter getListAdapter() {
        return this.listAdapter;
    }

    public void setListAdapter(KuaiShouVideoAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public T getData() {
        return this.value;
    }

    @Override
    public void setData(T t) {
        this.value = t;
    }
}
