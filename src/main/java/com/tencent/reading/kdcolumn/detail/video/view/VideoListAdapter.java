/*
 * Creates and binds KdColumnVideoViewHolder cards for Item entries in the column video list.
 * Creating a holder copies the channel id and presenter into it and applies limit to its function
 * bar. Each bind sets the channel id again before calling bindItem.
 */
package com.tencent.reading.kdcolumn.detail.video.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoPresenter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;

public class VideoListAdapter extends ItemViewBinder<Item, KdColumnVideoViewHolder> {
    private String mChannelId;
    private KdColumnVideoPresenter presenter;
    /**
     * Read only in createHolder, so a change affects only holders created afterwards.
     */
    public int limit = 0;

    public VideoListAdapter(int i, String str, KdColumnVideoPresenter kdColumnVideoPresenter) {
        super(2131559343);
        this.mChannelId = str;
        this.presenter = kdColumnVideoPresenter;
    }

    @Override
    protected KdColumnVideoViewHolder createHolder(Context context, ViewGroup viewGroup, View view, Item item, int i) {
        KdColumnVideoViewHolder kdColumnVideoViewHolder = new KdColumnVideoViewHolder(view);
        kdColumnVideoViewHolder.channelId = this.mChannelId;
        kdColumnVideoViewHolder.presenter = this.presenter;
        // The second limit parameter is always 0 here; only the first one comes from this adapter.
        kdColumnVideoViewHolder.getVideoFunctionBar().setLimitParams(this.limit, 0);
        return kdColumnVideoViewHolder;
    }

    @Override
    protected void bindHolder(Context context, ViewGroup viewGroup, KdColumnVideoViewHolder kdColumnVideoViewHolder, Item item, int i) {
        // A null holder is skipped without binding.
        if (kdColumnVideoViewHolder != null) {
            // Set before bindItem so that the binding sees this adapter's channel id.
            kdColumnVideoViewHolder.channelId = this.mChannelId;
            kdColumnVideoViewHolder.bindItem(item);
        }
    }
}
