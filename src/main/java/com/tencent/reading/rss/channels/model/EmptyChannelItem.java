/*
 * Placeholder ChannelItem2: each setter ignores its input, each getter returns null, and
 * getItemType returns 1. The public placeholder field is not used by any of these methods.
 */
package com.tencent.reading.rss.channels.model;

public class EmptyChannelItem implements ChannelItem2 {

    public String placeholder;

    @Override
    public void setChannelName(String channelName) {

    }

    @Override
    public void setIconUrl(String iconUrl) {

    }

    @Override
    public void setServerId(String serverId) {

    }

    @Override
    public void setWords(String words) {

    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getServerId() {
        return null;
    }

    @Override
    public String getWords() {
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
