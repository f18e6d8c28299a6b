/*
 * Fans each ChannelsDataListener callback out to every listener in the inherited items collection,
 * in iteration order, and logs a short description of the change before the change, move and
 * select calls. Because it implements the listener interface itself, it can stand wherever a
 * single listener is expected.
 */
package com.tencent.reading.rss.channels.channel;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.ItemSet;

/**
 * 频道数据改变分发器
 */
public class ChannelsDataDispatcher extends ItemSet<ChannelsDataListener> implements ChannelsDataListener {
    @Override
    public void onReset() {
        for (ChannelsDataListener i : items) {
            i.onReset();
        }
    }

    @Override
    public void onChannelChanged(int isLocal, Channel oldChannel, Channel newChannel, boolean isOriginal) {
        // A null channel is logged as "null", and the int argument is logged under "order".
        String desc1 = oldChannel == null ? "null" : oldChannel.toShortString();
        String desc2 = newChannel == null ? "null" : newChannel.toShortString();
        LogUploader.logInfo("ChannelsDatasManager", "change-->fromU="
                + isOriginal + ",order=" + isLocal + ",old=" + desc1 + ",new=" + desc2);

        for (ChannelsDataListener i : items) {
            i.onChannelChanged(isLocal, oldChannel, newChannel, isOriginal);
        }

    }

    @Override
    public void onChannelMoved(Channel channel, int from, int to, boolean isOriginal) {
        String desc = channel == null ? "null" : channel.toShortString();
        LogUploader.logInfo("ChannelsDatasManager", "move-->fromU="
                + isOriginal + ",from=" + from + ",to=" + to + ",channel=" + desc);

        for (ChannelsDataListener i : items) {
            i.onChannelMoved(channel, from, to, isOriginal);
        }
    }

    @Override
    public void onChannelSelected(boolean isLocal, Channel channel, int order, boolean isOriginal) {
        String channelDesc = channel == null ? "null" : channel.toShortString();
        // true is logged as "select" and false as "deselect"; both are forwarded through the same
        // callback.
        String action = isLocal ? "select" : "deselect";

        LogUploader.logInfo("ChannelsDatasManager", action + "-->fromU="
                + isOriginal + ",order=" + order + ",channel=" + channelDesc);

        for (ChannelsDataListener i : items) {
            i.onChannelSelected(isLocal, channel, order, isOriginal);
        }
    }

    @Override
    public boolean checkChannel(Channel channel, boolean isOriginal) {
        // Every listener is asked, with no early exit, and the result is true if any of them
        // returned true.
        boolean mergeAllChannels = false;
        for (ChannelsDataListener i : items) {
            if (i.checkChannel(channel, isOriginal)) {
                mergeAllChannels = true;
            }
        }
        return mergeAllChannels;
    }


}
