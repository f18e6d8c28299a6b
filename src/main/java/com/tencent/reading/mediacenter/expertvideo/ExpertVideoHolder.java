/*
 * Page state that keeps one value of type T in its own field and exposes the list adapter as a
 * public field.
 */
package com.tencent.reading.mediacenter.expertvideo;

import com.tencent.reading.rss.channels.ChannelState;

/**
 * 自媒体之专家视频 - 存贮页面状态数据
 *
 */

public class ExpertVideoHolder<T> extends ChannelState<T> {
    private T data;
    public ExpertVideoAdapter adapter;

    @Override
    public T getValue() {
        return data;
    }

    @Override
    public void setValue(T data) {
        this.data = data;
    }
}
