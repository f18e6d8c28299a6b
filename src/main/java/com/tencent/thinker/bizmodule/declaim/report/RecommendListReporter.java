/*
 * Collects feed items shown below the player and sends each one as an element exposure in the
 * "popup_bottom" area. Items are queued under a single StringListKey, which the constructor sets
 * as the current key. The two overridden send hooks drain a given queue one item at a time, so
 * each item is sent at most once per drain.
 */
package com.tencent.thinker.bizmodule.declaim.report;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.subscription.report.ExposureReporter.ListKey;
import com.tencent.reading.subscription.report.ExposureReporter.StringListKey;
import com.tencent.reading.utils.ListUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * 播放器后面的推荐列表item用这个来上报
 */

public class RecommendListReporter extends ExposureReporter<ListKey, Item> {

    private StringListKey queueHelper = new StringListKey("RecommendListDialog");

    private static class RecommendListHolder {
        public static RecommendListReporter instance = new RecommendListReporter();
    }

    public RecommendListReporter() {
        setCurrentKey(queueHelper);
    }

    public static RecommendListReporter getInstance() {
        return RecommendListHolder.instance;
    }

    /**
     * 添加上报的item
     */
    public void addItem(Item item) {
        // Queues the item and then calls reportDefault; addItemWithoutFlush below only queues it.
        addExposure(queueHelper, item);
        reportDefault();
    }

    public void addItemWithoutFlush(Item item) {
        addExposure(queueHelper, item);
    }

    @Override
    protected void sendExposures(ListKey listKey, ConcurrentLinkedQueue<Item> queue, String extra) {
        // A null key or an empty queue sends nothing.
        if (listKey == null || ListUtils.isEmpty(queue)) {
            return;
        }
        Item item;
        // poll removes each item as it is sent and the loop runs until poll returns null, so
        // drained items are not sent again.
        while ((item = queue.poll()) != null) {
            ElementExposureReporter.create().setArea("popup_bottom").setElementInfo(ElementInfoFactory.itemElementInfo(item))
                    .send();
        }
    }

    @Override
    protected void sendDuplicates(ListKey listKey, ConcurrentLinkedQueue<Item> queue, String extra) {
        // Runs the inherited handling first, then sends any items still queued with the extra "1"
        // argument to itemElementInfo, unlike sendExposures.
        super.sendDuplicates(listKey, queue, extra);
        Item item;
        while ((item = queue.poll()) != null) {
            ElementExposureReporter.create().setArea("popup_bottom")
                    .setElementInfo(ElementInfoFactory.itemElementInfo(item, "1")).send();
        }
    }
}
