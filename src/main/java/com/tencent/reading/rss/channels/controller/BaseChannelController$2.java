/*
 * Starts a first load only when the controller has both a channel view and a cache manager and the
 * cache reports zero items for index 0. In that case it calls loadData(true, "0", "").
 */
package com.tencent.reading.rss.channels.controller;

class BaseChannelController$2 implements Runnable {

    final BaseChannelController controller;

    BaseChannelController$2(BaseChannelController baseChannelController) {
        this.controller = baseChannelController;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.controller.channelView != null && this.controller.cacheManager != null && this.controller.cacheManager.getCount(0) == 0) {
            this.controller.loadData(true, "0", "");
        }
    }
}
