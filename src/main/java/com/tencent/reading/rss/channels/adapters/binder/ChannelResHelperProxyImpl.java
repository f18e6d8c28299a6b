package com.tencent.reading.rss.channels.adapters.binder;

import com.tencent.reading.job.image.RoundedBitmapDrawable;

public class ChannelResHelperProxyImpl implements IChannelResHelperProxy {
    @Override
    public RoundedBitmapDrawable getDefaultImageDrawable(int shapeType) {
        // The placeholder drawable for the given shape type comes from ThumbnailOptions.
        return ThumbnailOptions.createOptions(shapeType);
    }
}
