/*
 * Binds a live card and keeps its status current. Each bind turns live status 10 into 2 once the
 * start time, given in seconds, has passed. It then passes the item's live info to the tag view
 * that bindViews looked up. If bindViews has not run, tagView is null and the tag view is not
 * updated.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.LiveTagBinder;
import com.tencent.reading.ui.view.ChannelLiveTagView;

@Deprecated
public class LegacyLiveBinder extends LiveTagBinder {
    private ChannelLiveTagView tagView;

    public LegacyLiveBinder(Context context) {
        super(context);
    }

    private long toMillis(long j) {
        return j * 1000;
    }

    @Override
    public int getLayoutResId() {
        return 2131558850;
    }

    @Override
    protected void initViews() {
        viewType = 142;
    }

    @Override
    public void bindItem(Item item, int adapterPosition) {
        super.bindItem(item, adapterPosition);
        LiveVideoInfo liveInfo = item.getLive_info();
        long startLiveTime = toMillis(liveInfo.getStart_time());
        long nowTime = System.currentTimeMillis();
        // This changes the item's own live info. Example: a start_time of 1,000 s becomes
        // 1,000,000 ms, so any current time at or after that turns status 10 into 2.
        if (liveInfo.getLive_status() == 10 && startLiveTime <= nowTime) {
            liveInfo.setLive_status(2);
        }
        if (this.tagView != null) {
            this.tagView.setData(liveInfo);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.tagView = (ChannelLiveTagView) this.convertView.findViewById(2131363330);
    }
}
