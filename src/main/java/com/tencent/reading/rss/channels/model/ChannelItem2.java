/*
 * Accessors for a channel entry's name, icon URL, server id and words, plus an integer item type
 * code.
 */
package com.tencent.reading.rss.channels.model;

public interface ChannelItem2 {

    void setChannelName(String channelName);

    void setIconUrl(String iconUrl);

    void setServerId(String serverId);

    void setWords(String words);

    String getChannelName();

    String getIconUrl();

    String getServerId();

    String getWords();

    int getItemType();
}
