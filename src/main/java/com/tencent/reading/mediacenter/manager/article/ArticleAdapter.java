/*
 * Feed list adapter for the article tab. It wraps the inherited view binder factory in a
 * TimeWrapDecorator. It also collects the ids of exposed items and sends them as one counted
 * exposure event, then starts a new round.
 */
package com.tencent.reading.mediacenter.manager.article;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.binder.providers.TimeWrapDecorator;
import com.tencent.reading.rss.channels.adapters.binder.providers.ViewTypeFactory;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ArticleAdapter extends ChannelListAdapter2 {
    private List<String> exposedIds = new ArrayList<>();

    public ArticleAdapter(Context context) {
        super(context);

    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        // This runs after the superclass builds its factory, so the wrapper decorates that
        // factory. The cast requires the factory to be a ViewTypeFactory.
        binderFactory = new TimeWrapDecorator((ViewTypeFactory) binderFactory);
    }

    public void recordExposure(Item item) {
        // Ids already recorded are skipped, so each item counts once per round. For example, three
        // sightings of the same item give a count of 1.
        if (item != null && !exposedIds.contains(item.getId())) {
            exposedIds.add(item.getId());
        }
    }

    public void reportExposure() {
        // Nothing is sent when no item was recorded.
        if (exposedIds.size() == 0) {
            return;
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("tab", "article");
        properties.put("type", "article");
        properties.put("count", exposedIds.size() + "");
        BossReporter.trackCustomEventWithProps(context, "boss_user_center_tab_exposure", properties);
        // Clearing starts a new round, so an item seen again later is counted again.
        exposedIds.clear();
    }
}
