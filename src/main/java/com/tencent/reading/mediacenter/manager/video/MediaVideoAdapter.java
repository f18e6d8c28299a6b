/*
 * Feeds the media center video list through the channel list adapter. Every item id is counted
 * once as exposed, and reportExposure sends the running count as one event.
 */
package com.tencent.reading.mediacenter.manager.video;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.binder.providers.VideoCountWrapDecorator;
import com.tencent.reading.rss.channels.adapters.binder.providers.ViewTypeFactory;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MediaVideoAdapter extends ChannelListAdapter2 {
    public MediaVideoAdapter(Context context) {
        super(context);
    }

    /**
     * Holds unique item ids seen since the last report; it is cleared only by reportExposure.
     */
    private List<String> exposedIds = new ArrayList<>();

    /**
     * Despite the name, this only records the item's id as exposed. Duplicates and null items are
     * ignored.
     */
    public void isScreenOrientationChanged(Item item) {
        if (item == null) {
            return;
        }
        if (!exposedIds.contains(item.getId())) {
            exposedIds.add(item.getId());
        }
    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        // Runs after the parent builds its factory, because it wraps that result; the cast assumes
        // the parent produced a ViewTypeFactory.
        binderFactory = new VideoCountWrapDecorator((ViewTypeFactory) binderFactory);
    }

    /**
     * 上报主页稿件曝光
     * boss_user_center_tab_exposure
     */
    public void reportExposure() {
        // Sends nothing when nothing was exposed. Otherwise, for example, three ids give count
        // "3", and the list is cleared so the next report starts from zero.
        if (exposedIds.size() == 0) {
            return;
        }
        Properties pt = new PropertiesSafeWrapper();
        pt.put("tab", "video");
        pt.put("type", "video");
        pt.put("count", "" + exposedIds.size());
        BossReporter.trackCustomEventWithProps(context, "boss_user_center_tab_exposure", pt);
        exposedIds.clear();
    }
}
