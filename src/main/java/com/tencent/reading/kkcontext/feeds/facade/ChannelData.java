/*
 * Holds four public string fields for a channel, each starting as null.
 */
package com.tencent.reading.kkcontext.feeds.facade;

public class ChannelData {
    public String channelName = null;
    public String serverId = null;
    public String words = null;
    public String iconUrl = null;
}
