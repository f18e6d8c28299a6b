/*
 * Lets the refresh controller read the tab's list controller and trigger reloads.
 */
package com.tencent.reading.subscription.tab;

import com.tencent.reading.rss.channels.controller.ChannelController;

public interface SubTabRefreshCallback {

    ChannelController getController();

    void refreshData(boolean networkChanged);
}
