/*
 * Mutable holder of four public String fields, all null until assigned.
 */
package com.tencent.reading.kbcontext.feeds.facade;

public class ChannelData {
    public String serverId;
    public String words;
    public String channelName;
    public String iconUrl;
}
