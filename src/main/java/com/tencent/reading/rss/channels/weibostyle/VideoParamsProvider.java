/*
 * Exposes the VideoFakeViewHost for a list item's video.
 */
package com.tencent.reading.rss.channels.weibostyle;

import com.tencent.reading.videotab.callback.VideoFakeViewHost;

public interface VideoParamsProvider {

    VideoFakeViewHost getVideoParams();

}
