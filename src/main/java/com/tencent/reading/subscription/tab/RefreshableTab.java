package com.tencent.reading.subscription.tab;

import com.tencent.reading.rss.channels.controller.ChannelListContract;

/**
 * A subscription tab that a refresher can refresh: it exposes its channel list controller (to
 * see whether a refresh is already running) and reloads its data on request.
 */
public interface RefreshableTab {
    ChannelListContract getController();

    void refreshData(boolean force);
}
