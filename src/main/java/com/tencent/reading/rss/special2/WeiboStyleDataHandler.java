/*
 * A singleton exposure reporter for special-list items, built on BaseExposureReporter with
 * ExposureKey keys and Item values. reportQueue drains a key's queue and reports each item as
 * shown. onReportQueue first defers to the base class, then drains what is still queued and
 * reports those items as clicks. Both loops poll until the queue is empty, so each reported item
 * leaves the queue.
 */
package com.tencent.reading.rss.special2;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibostyle.report.WeiboStyleReporter;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 专题列表条目的曝光与点击上报
 */
public class WeiboStyleDataHandler extends BaseExposureReporter<BaseExposureReporter.ExposureKey, Item> {

    /**
     * 单例对象
     */
    private static final WeiboStyleDataHandler INSTANCE = new WeiboStyleDataHandler();

    /**
     * One eagerly created instance is shared by every caller, so queued exposures persist for the
     * whole process.
     */
    public static WeiboStyleDataHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 私有构造器防止外部创建对象
     */
    private WeiboStyleDataHandler() {
    }

    @Override
    public void addExposure(ExposureKey key, Item exposure) {
        super.addExposure(key, exposure);
    }

    @Override
    protected void reportQueue(ExposureKey key, ConcurrentLinkedQueue<Item> queue, String from) {
        // A null key or an empty queue means there is nothing to report.
        if (key == null || CollectionUtils.isEmpty(queue)) {
            return;
        }
        // Polling stops at the first null, which for ConcurrentLinkedQueue means empty. Items
        // added by other threads during the loop are drained too.
        while (true) {
            final Item exposure = queue.poll();
            if (null == exposure) {
                break;
            }
            if (exposure != null) {
                WeiboStyleReporter.getInstance().reportItemShow(exposure);
            }
        }
    }

    @Override
    protected void onReportQueue(ExposureKey key, ConcurrentLinkedQueue<Item> queue, String from) {
        // Items still left in the queue after the base call returns are reported as clicks and
        // removed.
        super.onReportQueue(key, queue, from);
        while (true) {
            final Item click = queue.poll();
            if (null == click) {
                break;
            }
            WeiboStyleReporter.getInstance().reportItemClick(click);
        }
    }
}
