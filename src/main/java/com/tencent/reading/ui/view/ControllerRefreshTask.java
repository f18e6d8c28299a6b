/*
 * Runnable run after a refresh completes: it stops the refresh button's spin, passes false to the
 * dot update, and may schedule the one-time channel guide.
 */
package com.tencent.reading.ui.view;

import com.tencent.reading.rss.channels.controller.RssChannelController;

class ControllerRefreshTask implements Runnable {
    final HomeRefreshListener listener;
    final RssChannelController controller;

    ControllerRefreshTask(HomeRefreshListener listener, RssChannelController controller) {
        this.listener = listener;
        this.controller = controller;
    }

    @Override
    public void run() {
        this.listener.homeView.refreshButton.clearAnimation();
        this.listener.homeView.setIfShowRefreshDot(false);
        // Schedules the guide only while it is not yet marked shown and the channel holds more
        // than two items, e.g. three.
        if (!this.listener.homeView.hasShownGuide && this.controller.getDataCount() > 2) {
            this.listener.homeView.scheduleGuide();
        }
    }
}
