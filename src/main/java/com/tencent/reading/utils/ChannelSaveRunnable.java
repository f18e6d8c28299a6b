/*
 * When the stored location is automatic or empty, takes the location carried by a channel list and
 * marks it as manual. It then saves the list through ChannelListManager and sends a
 * "news_channel_new_load" broadcast.
 */
package com.tencent.reading.utils;

import android.content.Intent;

import com.tencent.reading.rss.channels.channel.ChannelList;
import com.tencent.reading.rss.channels.channel.ChannelListManager;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.system.Application;

/**
 * The prefs location is replaced only when it was automatic or empty and the new list carries a
 * non-empty location.
 */
class ChannelSaveRunnable implements Runnable {
    final ChannelList channelTemp;
    final NewsRemoteConfigHelper newsRemoteConfigHelper;

    ChannelSaveRunnable(NewsRemoteConfigHelper newsRemoteConfigHelper, ChannelList channelTemp) {
        this.newsRemoteConfigHelper = newsRemoteConfigHelper;
        this.channelTemp = channelTemp;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (ChannelVersionPrefs.isLocationAuto() || ChannelVersionPrefs.getLocation().length() <= 0) {
            // getLocation() is read with length(), so the channel list must return a non-null
            // location.
            if (this.channelTemp.getLocation().length() > 0) {
                ChannelVersionPrefs.setLocationAuto(false);
                ChannelVersionPrefs.setLocation(this.channelTemp.getLocation());
            }
        }
        // Saving comes before the broadcast, so receivers of "news_channel_new_load" find the list
        // already stored.
        ChannelListManager.getInstance().saveChannelList(this.channelTemp);
        Intent channelIntent = new Intent();
        channelIntent.setAction("news_channel_new_load");
        BroadcastUtils.sendBroadcast(Application.getAppContext(), channelIntent);
    }
}
