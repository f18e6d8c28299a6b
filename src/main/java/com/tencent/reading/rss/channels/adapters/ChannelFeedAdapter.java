/*
 * Feeds a RecyclerView with channel items and shows every one through a
 * SmallVideoHorizontalBinder, whatever its view type. onCreateViewHolder turns off refresh on the
 * item provider, builds the binder with the header view and feed style already set, and stores it
 * in the view's tag. onBindViewHolder reads that binder back, fetches the item for the position
 * from the provider, binds it and attaches a click listener that forwards the position to the item
 * click listener. The header view and feed callback are captured when holders are created, so they
 * must be set before the list creates any holders.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ItemProvider;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SmallVideoHorizontalBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockEndBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Map;

public class ChannelFeedAdapter extends ChannelItemAdapter {
    /**
     * Handed to each binder at creation, so a later change reaches only binders created
     * afterwards.
     */
    private FeedItemStyle feedCallback;
    private View headerView;
    /**
     * Video entities keyed by string, stored and returned through setVideoMap and getVideoMap.
     */
    protected Map<String, VideosEntity> videoMap;

    public ChannelFeedAdapter(Context context, List<Item> list, Handler mHandler, Channel channel, String channelKey, ItemClickListener listener, View.OnClickListener onClickListener, int startIndexPosition) {
        super(context, list, mHandler, channel, channelKey, listener, onClickListener, startIndexPosition);
    }

    @Override
    public Item getItemAt(ItemProvider.ItemPosition position) {
        return super.getItemAt(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Indexes items directly, so it needs a non-null list and a position inside it. It passes
        // 0 as the first argument, where the delegate passes 1.
        return ChannelItemTypes.getItemType(0, this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refresh on the shared provider is switched off again each time a holder is created.
        this.itemProvider.enableRefresh = false;
        // viewType is not consulted, so every row gets this binder.
        SmallVideoHorizontalBinder binder = new SmallVideoHorizontalBinder(this.context, this.headerView);
        binder.setImageLoadCallback(this.viewCallback);
        binder.setFeedListParams(this.feedCallback);
        binder.bindView(null, this.itemProvider, parent);
        View item = binder.getView();
        if (item != null) {
            item.setTag(binder);
        }
        return new ChannelItemAdapter.ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder whose view lacks a BaseChannelListItemBinder tag is left unbound.
        if (holder.itemView == null || !(holder.itemView.getTag() instanceof BaseChannelListItemBinder)) {
            return;
        }
        BaseChannelListItemBinder binder = (BaseChannelListItemBinder) holder.itemView.getTag();
        Item item = this.itemProvider.getItem(new AdapterCommunicator.ItemPosition(position));
        // A null item is still bound when the binder is a SpecialBlockEndBinder, and any other
        // binder skips the row.
        if (item == null && !(binder instanceof SpecialBlockEndBinder)) {
            return;
        }
        if (binder instanceof SmallVideoHorizontalBinder) {
            ((SmallVideoHorizontalBinder) binder).setItem(this.channel, this.channelKey);
        }
        binder.bindItem(item, position);
        View view = binder.getView();
        if (view != null) {
            // Each bind sets a new listener, replacing the one from the row's previous position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The captured position is checked against the current list size at click
                    // time, so a click after the list has shrunk is dropped.
                    if (position < ChannelFeedAdapter.this.items.size() && ChannelFeedAdapter.this.itemClickListener != null) {
                        ChannelFeedAdapter.this.itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public void setVideoMap(Map<String, VideosEntity> map) {
        this.videoMap = map;
    }

    public Map<String, VideosEntity> getVideoMap() {
        return this.videoMap;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setFeedCallback(FeedItemStyle feedCallback) {
        this.feedCallback = feedCallback;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
