/*
 * Mutable holder for a channel's id, name, type, extra and tag strings, each defaulting to empty.
 */
package com.tencent.reading.rss.channels.DataSupplier;

public class ChannelParams {
    //频道id

    public String channelId = "";
    //频道名

    public String channelName = "";

    public String channelType = "";

    public String channelExtra = "";

    public String channelTag = "";
}
