/*
 * Decorator over a ViewTypeFactory that wraps each BaseChannelListItemBinder result in a
 * VideoCountBinder, which clears the inner binder's visible flag when built; any other binder, or
 * null, is returned untouched, regardless of view type.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.label.VideoCountBinder;

/**
 * 视频播放装饰器
 */
public class VideoCountWrapDecorator extends BaseBinderDecorator<ViewTypeFactory> {
    public VideoCountWrapDecorator(ViewTypeFactory binder) {
        super(binder);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType) {
        if (itemBinder instanceof BaseChannelListItemBinder) {
            return new VideoCountBinder((BaseChannelListItemBinder) itemBinder);
        }
        return itemBinder;
    }
}
