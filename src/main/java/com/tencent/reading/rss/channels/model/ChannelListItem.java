package com.tencent.reading.rss.channels.model;

/**
 * An entry of the channel lists: 0 for a title or header, 1 for a province group.
 */
public interface ChannelListItem {

    int getType();
}
