/*
 * Fans channel events out to the ChannelChangeListener objects held in the inherited item
 * collection, while itself implementing the same interface so callers can treat the whole group as
 * one listener. Change, move and selection events are first logged with a short channel
 * description and then forwarded in iteration order. The filter query asks each listener and
 * reports true if any of them answers true.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.ItemCollection;

import java.util.Iterator;

public class ChannelsDataManager extends ItemCollection<ChannelChangeListener> implements ChannelChangeListener {
    @Override
    public void onChannelChanged(int order, Channel oldChannel, Channel newChannel, boolean fromUser) {
        // A null channel is logged as the text null instead of being dereferenced, so a change
        // from or to no channel is still forwarded.
        UploadLogManager.info("ChannelsDatasManager", "change-->fromU=" + fromUser + ",order=" + order + ",old=" + (oldChannel == null ? "null" : oldChannel.toShortString()) + ",new=" + (newChannel != null ? newChannel.toShortString() : "null"));
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            ((ChannelChangeListener) it.next()).onChannelChanged(order, oldChannel, newChannel, fromUser);
        }
    }

    @Override
    public void onChannelMoved(Channel channel, int from, int to, boolean fromUser) {
        UploadLogManager.info("ChannelsDatasManager", "move-->fromU=" + fromUser + ",from=" + from + ",to=" + to + ",channel=" + (channel == null ? "null" : channel.toShortString()));
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            ((ChannelChangeListener) it.next()).onChannelMoved(channel, from, to, fromUser);
        }
    }

    @Override
    public void onSelectChanged(boolean selected, Channel channel, int order, boolean fromUser) {
        String shortString = channel == null ? "null" : channel.toShortString();
        UploadLogManager.info("ChannelsDatasManager", (selected ? "select" : "deselect") + "-->fromU=" + fromUser + ",order=" + order + ",channel=" + shortString);
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            ((ChannelChangeListener) it.next()).onSelectChanged(selected, channel, order, fromUser);
        }
    }

    @Override
    public boolean onChannelFilter(Channel channel, boolean fromUser) {
        Iterator it = getItems().iterator();
        boolean filtered = false;
        // There is no early exit: every listener is queried even after one returns true, so each
        // one sees the channel; for example, answers false, true, false give true.
        while (it.hasNext()) {
            if (((ChannelChangeListener) it.next()).onChannelFilter(channel, fromUser)) {
                filtered = true;
            }
        }
        return filtered;
    }
}
