/*
 * Background task that saves the manager's selected channels, clears the from-detail flag on the
 * channel matching type and server id, then saves the full channel list.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.reading.rss.channels.util.ChannelDataStore;
import com.tencent.reading.task.NamedTask;

class CleanFromDetailTask extends NamedTask {
    ChannelType type;
    ChannelsDatasManager manager;
    String serverId;

    @Override
    public void run() {
        ChannelDataStore.writeSelectedChannels(this.manager.selectedChannels, false);
        Channel channel = ChannelsDatasManager.findChannelOfType(this.manager, this.type, this.serverId);
        // With no match, the full list is still written.
        if (channel != null) {
            channel.cleanFromDetailFlag();
        }
        ChannelDataStore.writeAllChannels(this.manager.allChannels);
    }

    protected CleanFromDetailTask() {
        super(null);
    }
}
