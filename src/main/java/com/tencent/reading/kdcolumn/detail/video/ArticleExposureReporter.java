/*
 * Sends exposure reports for column articles: queued Items are drained one by one and each is sent
 * as an area-element report under the area "list_article", tagged with the column status and topic
 * id. The instance is a process-wide singleton, so the values given to setReportParams are shared
 * by every caller and apply to every report sent afterwards. Two drain paths exist: reportQueue
 * sends element info without a position, while onReportQueue first lets the base class handle the
 * queue and then sends whatever remains with position "1".
 */
package com.tencent.reading.kdcolumn.detail.video;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.subscription.report.BaseExposureReporter.ExposureKey;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 专栏文章上报
 */
public class ArticleExposureReporter extends BaseExposureReporter<ExposureKey, Item> {
    private static final ArticleExposureReporter INSTANCE = new ArticleExposureReporter();
    public static ArticleExposureReporter getInstance() {
        return INSTANCE;
    }

    private String topicId;
    private String columnStatus;

    private ArticleExposureReporter(){

    }

    /**
     * Values are only stored here and read when a queue is drained, so they must be set before
     * reporting or reports carry null or stale values.
     */
    public void setReportParams(String columnStatus, String topicId) {
        this.columnStatus = columnStatus;
        this.topicId = topicId;
    }

    @Override
    public void addExposure(ExposureKey key, Item item) {
        super.addExposure(key, item);
    }


    @Override
    protected void reportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<Item> queue, String tag) {
        // A null key or an empty queue sends nothing.
        if (exposureKey == null || CollectionUtils.isEmpty(queue)) {
            return;
        }

        Item item;
        // poll removes each Item as it is sent, so the queue ends empty and no Item is reported
        // twice from the same queue.
        while ((item = queue.poll()) != null) {
            AreaElementReport.create()
                    .setArea("list_article")
                    .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                    .addParam("column_status", columnStatus)
                    .addParam("topicid", topicId)
                    .sendDefault();
        }
    }

    @Override
    protected void onReportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<Item> queue, String tag) {
        // The base class runs first; only Items it leaves in the queue are reported by the loop
        // below.
        super.onReportQueue(exposureKey, queue, tag);

        Item item;
        while ((item = queue.poll()) != null) {
            AreaElementReport.create()
                    .setArea("list_article")
                    .setElementInfo(ElementInfoHelper.buildElementInfoWithPosition(item, "1"))
                    .addParam("column_status", columnStatus)
                    .addParam("topicid", topicId)
                    .sendDefault();
        }

    }
}
