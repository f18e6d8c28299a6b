/*
 * Service interface that returns the default rounded image drawable for a given night-mode value.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.job.image.RoundedDrawable;

@Service
public interface IChannelResHelperProxy {
    RoundedDrawable getDefaultImageDrawable(int nightMode);
}
