/*
 * Singleton exposure reporter for recommended media items under any ExposureKey. Each reported
 * item becomes one boss_discovery_cp_exposure event with the key's string as from.
 */
package com.tencent.reading.subscription.report;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RecommendCpExposureReporter extends BaseExposureReporter<BaseExposureReporter.ExposureKey, RssCatListItem> {
    private static final RecommendCpExposureReporter instance = new RecommendCpExposureReporter();

    public static RecommendCpExposureReporter getInstance() {
        return instance;
    }

    private RecommendCpExposureReporter() {
    }

    @Override
    public void addExposure(ExposureKey exposureKey, RssCatListItem rssCatListItem) {
        super.addExposure(exposureKey, rssCatListItem);
    }

    @Override
    public void reportMediaNumber() {
        reportExposures("boss_discovery_cp_exposure");
    }

    /**
     * Drains the queue with poll, sending one event per item. The incoming event name only has to
     * be non-empty, because the name sent is fixed. A null key or an empty queue returns at once.
     */
    @Override
    protected void reportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<RssCatListItem> concurrentLinkedQueue, String eventName) {
        if (exposureKey == null || CollectionUtils.isEmpty(concurrentLinkedQueue) || TextUtils.isEmpty(eventName)) {
            return;
        }
        while (true) {
            RssCatListItem rssCatListItemPoll = concurrentLinkedQueue.poll();
            if (rssCatListItemPoll != null) {
                if (rssCatListItemPoll != null) {
                    SubscriptionReporter.newBuilder(AppGlobals.getApplication()).setFrom(exposureKey.getKey()).setEventName("boss_discovery_cp_exposure").setMediaId(rssCatListItemPoll.getRealMediaId()).setMediaName(rssCatListItemPoll.getChlname()).setMediaRecommendReason(rssCatListItemPoll.getNotNullRecommendReason()).build().report();
                }
            } else {
                return;
            }
        }
    }
}
