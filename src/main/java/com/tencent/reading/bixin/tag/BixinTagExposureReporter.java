/*
 * A single shared reporter that collects exposed tag rows through the base exposure reporter and
 * later sends one page report per video in each queued tag. reportMediaNumber starts a flush
 * through the base class's reportExposures with a fixed area label. reportQueue handles the queue
 * for one key and drains it, so each tag is reported only once.
 */
package com.tencent.reading.bixin.tag;

import android.text.TextUtils;

import com.tencent.reading.boss.PageReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.subscription.report.BaseExposureReporter.ExposureKey;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BixinTagExposureReporter extends BaseExposureReporter<ExposureKey, BixinTagItem> {

    /**
     * The instance is created eagerly, and the private constructor keeps it as the only one.
     */
    private static final BixinTagExposureReporter INSTANCE = new BixinTagExposureReporter();

    public static BixinTagExposureReporter getInstance() {
        return INSTANCE;
    }

    private BixinTagExposureReporter() {
        super();
    }

    @Override
    public void reportExposure(ExposureKey key, BixinTagItem value) {
        super.reportExposure(key, value);
    }

    @Override
    public void reportMediaNumber() {
        reportExposures("module_exposure_old");
    }

    @Override
    protected void reportQueue(ExposureKey key, ConcurrentLinkedQueue<BixinTagItem> value, String dataType) {
        // A missing key, an empty queue or an empty data type sends nothing and leaves the queue
        // untouched.
        if (key == null || CollectionUtils.isEmpty(value) || TextUtils.isEmpty(dataType)) {
            return;
        }
        // poll removes each tag as it is reported and returns null once the queue is empty, which
        // ends the loop.
        while (true) {
            BixinTagItem item = value.poll();
            if (item == null) {
                break;
            }

            if (item != null) {
                // Each video in the tag produces its own report, keyed by the video id and the tag
                // id. A tag with three videos sends three reports, each with action
                // "kb_news_sv_tag" and the current area set to dataType.
                for (Item subItem : item.list) {
                    PageReport.builder(AppGlobals.getApplication())
                            .articleId(subItem.getId())
                            .topicId(item.getTagid())
                            .actionName("kb_news_sv_tag")
                            .currentArea(dataType)
                            .toProperties()
                            .report();
                }
            }
        }
    }
}
