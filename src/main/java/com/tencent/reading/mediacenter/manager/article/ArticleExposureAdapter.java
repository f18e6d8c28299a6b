/*
 * Channel list adapter for article items that also batches exposure reporting. recordExposure
 * collects distinct item ids, and reportExposure sends their count in one tracked event, then
 * empties the batch. initBinderFactory lets the base build its binder factory first, then wraps it
 * in a DetailWrapperProvider.
 */
package com.tencent.reading.mediacenter.manager.article;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.DetailWrapperProvider;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ArticleExposureAdapter extends ChannelListAdapter {

    /**
     * Distinct ids recorded since the last report, kept in insertion order; the contains check
     * keeps duplicates out.
     */
    private List<String> exposedIds = new ArrayList<>();

    public ArticleExposureAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        binderFactory = new DetailWrapperProvider((ChannelBinderProvider) binderFactory);
    }

    public void recordExposure(Item item) {
        if (item == null) {
            return;
        }
        // An id already in the batch is ignored, so recording the same item three times counts as
        // one.
        if (!exposedIds.contains(item.getId())) {
            exposedIds.add(item.getId());
        }
    }

    public void reportExposure() {
        // No event is sent for an empty batch.
        if (exposedIds.size() == 0) return;
        Properties properties = new PropertiesSafeWrapper();
        properties.put("tab", "article");
        properties.put("type", "article");
        // The count is sent as a string; for example, four recorded ids give count "4".
        properties.put("count", "" + exposedIds.size());
        BossReporter.trackEventWithProperties(context, "boss_user_center_tab_exposure", properties);
        // Clearing after sending means an item recorded again later is counted in the next report.
        exposedIds.clear();
    }
}
