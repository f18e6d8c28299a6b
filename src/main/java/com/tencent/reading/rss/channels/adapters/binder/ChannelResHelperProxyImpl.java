package com.tencent.reading.rss.channels.adapters.binder;

import com.tencent.reading.job.image.RoundedDrawable;

public class ChannelResHelperProxyImpl implements IChannelResHelperProxy {
    @Override
    public RoundedDrawable getDefaultImageDrawable(int shapeType) {
        // The placeholder drawable for the given shape type comes from LogoOptionsProvider.
        return LogoOptionsProvider.createLogoOptions(shapeType);
    }
}
