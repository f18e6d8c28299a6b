package com.tencent.reading.rss.channels.channel;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.ItemCollection;

import java.util.Iterator;

/**
 * Logs each channel event, then passes it on to every registered listener in collection order.
 */
public class ChannelsDataManager extends ItemCollection<ChannelChangeListener> implements ChannelChangeListener {
    @Override
    public void onChannelChanged(int i, Channel channel, Channel channel2, boolean z) {
        UploadLogManager.info("ChannelsDatasManager", "change-->fromU=" + z + ",order=" + i + ",old=" + (channel == null ? "null" : channel.toShortString()) + ",new=" + (channel2 != null ? channel2.toShortString() : "null"));
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            ((ChannelChangeListener) it.next()).onChannelChanged(i, channel, channel2, z);
        }
    }

    @Override
    public void onChannelMoved(Channel channel, int i, int i2, boolean z) {
        UploadLogManager.info("ChannelsDatasManager", "move-->fromU=" + z + ",from=" + i + ",to=" + i2 + ",channel=" + (channel == null ? "null" : channel.toShortString()));
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            ((ChannelChangeListener) it.next()).onChannelMoved(channel, i, i2, z);
        }
    }

    @Override
    public void onSelectChanged(boolean z, Channel channel, int i, boolean z2) {
        String shortString = channel == null ? "null" : channel.toShortString();
        UploadLogManager.info("ChannelsDatasManager", (z ? "select" : "deselect") + "-->fromU=" + z2 + ",order=" + i + ",channel=" + shortString);
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            ((ChannelChangeListener) it.next()).onSelectChanged(z, channel, i, z2);
        }
    }

    /**
     * Every listener is asked even after one returns true, so all of them see the channel. The
     * result is their OR; with no listeners it is false.
     */
    @Override
    public boolean onChannelFilter(Channel channel, boolean z) {
        Iterator it = getItems().iterator();
        boolean zOnChannelFilter = false;
        while (it.hasNext()) {
            if (((ChannelChangeListener) it.next()).onChannelFilter(channel, z)) {
                zOnChannelFilter = true;
            }
        }
        return zOnChannelFilter;
    }
}
