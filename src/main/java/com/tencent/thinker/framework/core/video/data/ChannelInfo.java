package com.tencent.thinker.framework.core.video.data;

/**
 * The channel a played video comes from, as the player's title bar shows it.
 */
public class ChannelInfo {
    public String channelIcon;
    public String channelName;
    public boolean isVip;
}
