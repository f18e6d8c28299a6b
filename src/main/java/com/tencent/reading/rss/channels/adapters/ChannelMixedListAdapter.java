/*
 * RecyclerView adapter that shows a list of Items and builds every row with a VideoCardBinder.
 * onCreateViewHolder passes headerView, feedListCallback and channelView (as image-load listener)
 * into each new binder and stores the binder as the row view's tag. onBindViewHolder reads the
 * binder back, gives a VideoCardBinder the parentItem and extraSlots, and binds the item fetched
 * from binderContext. It then installs a click listener that forwards to itemClickListener and
 * reports the click to EventCollector.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ReadCountBinder;
import com.tencent.reading.rss.channels.adapters.binder.VideoCardBinder;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Map;

public class ChannelMixedListAdapter extends ChannelListAdapter2 {

    public ChannelMixedListAdapter(Context context, List<Item> items, Handler handler, Channel channelModel, String channelKey, ItemClickListener itemClickListener, View.OnClickListener footerClickListener, int extraSlot) {
        super(context, items, handler, channelModel, channelKey, itemClickListener, footerClickListener, extraSlot);

    }

    public Map<String, VideosEntity> videoEntities;
    /** The channel context of the list that holds this row; handed on by ChannelAdapter2. */
    public com.tencent.reading.rss.channels.context.IBaseContext channelContext;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return null != items ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);
        // Mode argument 0; creation ignores the type, so it only separates RecyclerView's
        // recycling pools.
        return ChannelItemTypes.getItemType(0, item);
    }

    /**
     * Handed to each VideoCardBinder constructor; setting it later affects only binders created
     * afterwards.
     */
    public View headerView;
    /**
     * Stored as feedConfig on each new VideoCardBinder; like headerView, it must be set before
     * rows are created to reach them.
     */
    public FeedItemHolder feedListCallback;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only views made by onCreateViewHolder carry a BaseChannelListItemBinder tag; any other
        // holder is left as it is.
        if (holder.itemView == null || !(holder.itemView.getTag() instanceof BaseChannelListItemBinder)) {
            return;
        }
        BaseChannelListItemBinder binder = (BaseChannelListItemBinder) holder.itemView.getTag();
        final Item item = binderContext.getItem(new AdapterCommunicator.ItemPosition(position));
        // A null item is still bound when the binder is a ReadCountBinder; for every other binder
        // the row is skipped.
        if (item == null && !(binder instanceof ReadCountBinder))
            return;
        // parentItem and extraSlots are set before bindItem, so they are in place when binding
        // runs.
        if (binder instanceof VideoCardBinder) {
            ((VideoCardBinder) binder).setItem(parentItem, extraSlots);
        }
        binder.bindItem(item, position);

        View v = binder.getView();
        if (v != null) {
            // A new listener on each bind keeps the captured position in step with the row last
            // bound to this recycled view.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips the callback when the list shrank after binding, for example position
                    // 4 with only 2 items left; the click is still reported.
                    if (position < items.size()) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position);
                        }
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binderContext.visible = false;
        // The same headerView goes to every card binder this adapter creates.
        ChannelItemBinder<Item> binder = new VideoCardBinder(context, headerView);
        ((VideoCardBinder) binder).setImageLoadListener(channelView);
        ((VideoCardBinder) binder).feedConfig = feedListCallback;
        // No existing view is passed, so the binder creates its own view under parent.
        binder.bindView(null, binderContext, parent);

        View v = binder.getView();
        if (v != null) {
            // The tag is how onBindViewHolder finds this binder again.
            v.setTag(binder);
        }
        return new ItemViewHolder(v);
    }

    /**
     * 获取Item
     */
    @Override
    public Item getItem(AdapterCommunicator.ItemPosition position) {
        return super.getItem(position);
    }

}
