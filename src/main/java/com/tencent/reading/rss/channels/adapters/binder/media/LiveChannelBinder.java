/*
 * Binds live-stream rows on top of the parent live binder. It swaps in its own layout and finds
 * the tag view once in bindViews. On each bindItem it moves the item's live status by start time,
 * then passes the live info to that tag view.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.ChannelLiveTagView;

/**
 * 直播列表 itemView
 */
public class LiveChannelBinder extends com.tencent.reading.rss.channels.adapters.binder.LiveChannelBinder {

    private ChannelLiveTagView liveTagView;

    public LiveChannelBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Set after super.initViews() so this value replaces whatever the parent assigned.
        viewType = 142;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_list_live_new;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        liveTagView = (ChannelLiveTagView) convertView.findViewById(MainBaseResources.Id2.live_tag);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        LiveVideoInfo live_info = item.getLive_info();
        long start;
        long currentTimeMillis;
        // The start time is multiplied by 1000 before comparing with the clock, e.g. 1,700,000,000
        // becomes 1,700,000,000,000 ms.
        start = toMillis(live_info.getStart_time());
        currentTimeMillis = System.currentTimeMillis();
        // A status of 10 whose start time is now or earlier is rewritten to 2 on the item's own
        // LiveVideoInfo, so the change stays with the item after this bind.
        if (live_info.getLive_status() == 10 && start <= currentTimeMillis) {
            live_info.setLive_status(2);
        }
        if (liveTagView != null) {
            liveTagView.setData(live_info);
        }
    }

    private long toMillis(long second) {
        return second * 1000;
    }
}
