/*
 * Stores the subscription channel's last refresh time and red-dot flag in SubChannelPrefs. It asks
 * the feeds channel service to announce an RSS update only while the red dot is set.
 */
package com.tencent.reading.subscription.util;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.shareprefrence.SubChannelPrefs;

public final class SubscriptionUtils {

    /**
     * 更新本地最后刷新的时间为当前时间,并且将红点状态restore
     */
    public static void markRefreshed() {
        // Stored in whole seconds: 5,999 ms becomes 5 after integer division.
        SubChannelPrefs.setLastTime(System.currentTimeMillis() / 1000);
        SubChannelPrefs.setShowRedDot(false);
    }

    /**
     * 基于红点状态决定是否需要手动触发有更新的事件.
     *
     * @return true if a notification is actually sent, or false if not needed
     */
    public static boolean notifyRssUpdateIfNeeded() {
        if (SubChannelPrefs.isShowRedDot()) {
            AppManifest.getInstance().queryService(IFeedsChannelService.class).notifyRssUpdate();
            return true;
        }
        return false;
    }
}
