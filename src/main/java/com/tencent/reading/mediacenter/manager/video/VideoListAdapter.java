/*
 * Channel list adapter for video tabs that counts distinct exposed items and reports the total in
 * one event. initBinderFactory wraps the parent's binder provider in a DetailWrapperProvider,
 * which requires the parent to have set a ChannelBinderProvider. addExposure collects item ids
 * without duplicates. reportExposure sends one event with the tab name, type and count, then
 * clears the list so the next report starts from zero.
 */
package com.tencent.reading.mediacenter.manager.video;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.provider.BinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.DetailWrapperProvider;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class VideoListAdapter extends ChannelListAdapter {

    protected String tabType;


    protected String tabName;

    public VideoListAdapter(final Context context) {
        super(context);
    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        // The cast throws ClassCastException if the parent's factory is any other provider type.
        binderFactory = new DetailWrapperProvider((ChannelBinderProvider) binderFactory);
    }

    private List<String> exposedIds = new ArrayList<>();

    /**
     * A null item is ignored; contains is a linear scan, so each add costs time proportional to
     * the ids already stored.
     */
    public void addExposure(final Item item) {
        if (item != null) {
            if (!exposedIds.contains(item.getId())) {
                exposedIds.add(item.getId());
            }
        }
    }

    public void reportExposure() {
        // Nothing is sent when no ids are stored; for example, exposures of ids a, b and a give a
        // count of "2".
        if (exposedIds.size() == 0) {
            return;
        }
        final Properties properties = new PropertiesSafeWrapper();
        properties.put("tab", tabName);
        properties.put("type", tabType);
        properties.put("count", exposedIds.size() + "");
        BossReporter.trackEventWithProperties(context,
                "boss_user_center_tab_exposure", properties);
        exposedIds.clear();
    }
}
