/*
 * Links the subscription red-dot flag to the feeds channel service. checkAndNotifyUpdate tells the
 * service about an RSS update only while the flag is set. markUpdated stores the time and clears
 * the flag, so later checks return false until something sets it again.
 */
package com.tencent.reading.subscription.cache;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.shareprefrence.SubChannelPrefs;

/**
 * 注释: 频道更新辅助类
 */
public final class RssUpdateHelper {

    /**
     * 检查并通知频道需要更新
     *
     * @return 是否需要更新
     */
    public static boolean checkAndNotifyUpdate() {
        if (SubChannelPrefs.isShowRedDot()) {
            AppManifest appManifest = AppManifest.getInstance();
            IFeedsChannelService service = appManifest.queryService(IFeedsChannelService.class);
            service.notifyRssUpdate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 标记更新完成
     */
    public static void markUpdated() {
        // Stored in whole seconds: 5,999 ms becomes 5.
        SubChannelPrefs.setLastTime(System.currentTimeMillis() / 1000);
        SubChannelPrefs.setShowRedDot(false);
    }
}
