/*
 * Singleton exposure reporter for ranked media entries, keyed by RankExposureKey. Each reported
 * pair becomes one SubscriptionReporter event whose name is the key's boss id and whose from value
 * is the key's page key.
 */
package com.tencent.reading.subscription.report;

import android.text.TextUtils;

import com.tencent.reading.subscription.data.RssCategoryPair;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RankExposureReporter extends BaseExposureReporter<RankExposureKey, RssCategoryPair> {
    private static final RankExposureReporter instance = new RankExposureReporter();

    public static RankExposureReporter getInstance() {
        return instance;
    }

    private RankExposureReporter() {
    }

    @Override
    public void addExposure(RankExposureKey rankExposureKey, RssCategoryPair rssCategoryPair) {
        super.addExposure(rankExposureKey, rssCategoryPair);
    }

    /**
     * Drains the queue with poll. Pairs that fail isValid are consumed but not sent, so they are
     * neither reported nor retried. Each valid pair yields one event with its media id, channel
     * name, category name and recommend reason.
     */
    @Override
    protected void reportQueue(RankExposureKey rankExposureKey, ConcurrentLinkedQueue<RssCategoryPair> concurrentLinkedQueue, String eventName) {
        // eventName only gates the call; the event name sent is the key's boss id.
        if (rankExposureKey == null || CollectionUtils.isEmpty(concurrentLinkedQueue) || TextUtils.isEmpty(eventName)) {
            return;
        }
        while (true) {
            RssCategoryPair rssCategoryPairPoll = concurrentLinkedQueue.poll();
            if (rssCategoryPairPoll != null) {
                if (rssCategoryPairPoll != null && rssCategoryPairPoll.isValid()) {
                    SubscriptionReporter.newBuilder(AppGlobals.getApplication()).setFrom(rankExposureKey.getKey()).setEventName(rankExposureKey.getBossId()).setMediaId(rssCategoryPairPoll.item.getRealMediaId()).setMediaName(rssCategoryPairPoll.item.getChlname()).setCategory(rssCategoryPairPoll.category.name).setMediaRecommendReason(rssCategoryPairPoll.item.getNotNullRecommendReason()).build().report();
                }
            } else {
                return;
            }
        }
    }
}
