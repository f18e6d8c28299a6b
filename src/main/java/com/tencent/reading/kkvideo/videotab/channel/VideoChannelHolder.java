/*
 * Singleton holder bound to the style registered under the video channel key, with a refresh hook
 * and a padding value taken from that style's bottom offset.
 */
package com.tencent.reading.kkvideo.videotab.channel;

import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.utils.SdkVersion;

public class VideoChannelHolder extends BaseChannelHolder {

    private static final VideoChannelHolder instance = new VideoChannelHolder();

    private VideoChannelHolder() {
    }

    public static VideoChannelHolder getInstance() {
        return instance;
    }

    @Override
    public void initConfig() {
        listConfig = FeedStyleRegistry.getInstance().getStyle("key_video_channel");
    }

    public void refreshChannel() {
        // Refreshes the style only on the exact Marshmallow release and only when a style was
        // found.
        if (SdkVersion.isExactlyMarshmallow() && listConfig != null) {
            listConfig.refresh();
        }
    }

    public int getItemPadding() {
        // Only the video picture style carries a bottom offset; any other style, or a null one,
        // yields 0.
        if (listConfig instanceof FeedStyleRegistry.VideoPicParams) {
            return ((FeedStyleRegistry.VideoPicParams) listConfig).bottomOffset;
        } else {
            return 0;
        }
    }
}
