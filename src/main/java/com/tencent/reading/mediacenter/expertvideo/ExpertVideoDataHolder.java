/*
 * Holds one value of type T and an ExpertVideoAdapter, keeping the value in its own field rather
 * than through ChannelDataHolder's getData and setData.
 */
package com.tencent.reading.mediacenter.expertvideo;

import com.tencent.reading.rss.channels.ChannelDataHolder;

public class ExpertVideoDataHolder<T> extends ChannelDataHolder<T> {

    private ExpertVideoAdapter adapter;

    private T data2;

    public ExpertVideoAdapter getAdapter2() {
        return adapter;
    }

    public void setAdapter(ExpertVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public T getData() {
        return data2;
    }

    /**
     * Writes only data2 and does not call super, so getData here returns this value.
     */
    @Override
    public void setData(T data) {
        this.data2 = data;
    }
}
