/*
 * Singleton exposure reporter for weibo-style items. Items queued through addExposure are handed
 * back by the ExposureReporter base to the two send hooks. Each hook drains its queue and reports
 * every item through WeiboReportHelper, exposures as shows and duplicates as actions.
 */
package com.tencent.reading.rss.special2;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibostyle.reporting.WeiboReportHelper;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.utils.ListUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class WeiboStyleItemPusher extends ExposureReporter<ExposureReporter.ListKey, Item> {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final WeiboStyleItemPusher instance = new WeiboStyleItemPusher();


    public static WeiboStyleItemPusher getInstance() {
        return instance;
    }


    private WeiboStyleItemPusher() {
    }

    @Override
    public void addExposure(ListKey key, Item exposure) {
        super.addExposure(key, exposure);
    }

    @Override
    protected void sendExposures(ListKey key, ConcurrentLinkedQueue<Item> exposures, String searchStatSegId) {
        // A null key or empty queue is ignored. Otherwise the queue is drained with poll, so each
        // item is removed as it is reported and sent once.
        if (key == null || ListUtils.isEmpty(exposures)) {
            return;
        }

        Item item;

        while ((item = exposures.poll()) != null) {
            if (item != null) {
                WeiboReportHelper.getInstance().reportItemShow(item);
            }
        }
    }

    @Override
    protected void sendDuplicates(ListKey key, ConcurrentLinkedQueue<Item> duplicates, String searchStatSegId) {
        // The base handling runs first, and whatever it leaves in the queue is then drained and
        // reported as an action.
        super.sendDuplicates(key, duplicates, searchStatSegId);
        Item item;
        while ((item = duplicates.poll()) != null) {
            WeiboReportHelper.getInstance().reportItemAction(item);
        }
    }
}
