/*
 * Channel subtype that only passes ChannelType.PAPER to the Channel constructor.
 */
package com.tencent.reading.rss.channels.channel;

public class PaperChannel extends Channel {
    public PaperChannel() {
        super(ChannelType.PAPER);
    }
}
