/*
 * Builds channel rows the way BaseChannelAdapter does, but with its own binder choices: item rows
 * wrap a topic-tag binder, dividers come from an inflated layout, and horizontal rows are
 * small-video lists backed by ChannelMixedListAdapter. The header binder's view, the view
 * callback, the feed item holder, the videos map and the channel context reach a horizontal list
 * adapter only when its row is first created, so they need to be set before such a row is first
 * rendered. Recycled horizontal rows follow the same id check, deferred refresh and scroll restore
 * as the base class, and nesting is reported off.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.HorizontalListBinder;
import com.tencent.reading.rss.channels.adapters.binder.SmallVideoBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicTagBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.HashMap;
import java.util.List;

public class ChannelAdapter2 extends VideoHorizonAdapter {
    /**
     * Read only when a new horizontal row is built; a header set later does not reach rows that
     * already exist.
     */
    public BaseChannelListItemBinder headerBinder;
    public FeedItemHolder feedItemHolder;
    /**
     * Stored through setViewCallback and handed to each new ChannelMixedListAdapter; if it was
     * never set, null is passed on.
     */
    private ChannelViewCallback viewCallback;

    public ChannelAdapter2(Context context, Refreshable2 scrollCallback, Handler handler, ChannelSpecialListItemView itemView, android.widget.ListView listView, String channelId, Channel channel, int sourceType, HashMap<String, Pair<Integer, Integer>> scrollPositions) {
        super(context, scrollCallback, handler, itemView, listView, channelId, channel, sourceType, scrollPositions);
    }

    @Override
    public View getItemView(View view, ViewGroup parent, Item item) {
        ChannelItemBinder itemBinder;
        if (view == null || !(view.getTag() instanceof ChannelItemBinder)) {
            // Each item row created here carries a TopicTagBinder inside a SpecialItemBinder;
            // reused views keep whatever binder they were tagged with.
            itemBinder = new SpecialItemBinder(new TopicTagBinder(this.context));
            itemBinder.bindView(null, this.communicator, parent);
            view = itemBinder.getView();
            if (view != null) {
                view.setTag(itemBinder);
            }
        } else {
            itemBinder = (ChannelItemBinder) view.getTag();
        }
        itemBinder.attachAdapter(this.communicator);
        itemBinder.bindItem(item, 0);
        return view;
    }

    @Override
    public View getDividerView(ViewGroup parent, View convertView, boolean isLast) {
        // With attachToRoot false, inflate returns the new layout's root, which is returned whole.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(2131558883, parent, false);
            return convertView;
        }
        return convertView;
    }

    @Override
    public boolean isNestedEnabled() {
        // Turns off the nesting that the base class reports as on.
        return false;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ChannelAdapter2 setViewCallback(ChannelViewCallback viewCallback) {
        this.viewCallback = viewCallback;
        return this;
    }

    @Override
    public RecyclerView getHorizontalListView(View convertView, ViewGroup parent, Item item, int position, List<Item> itemList, ChannelListAdapter2.ItemClickListener itemClickListener, View.OnClickListener footerClickListener) {
        HorizontalListBinder listBinder;
        int scrollLeft;
        int scrollTop;
        if (convertView == null || !(convertView.getTag() instanceof HorizontalListBinder)) {
            // On the creation path the binder is a SmallVideoBinder tied to feedItemHolder. Its
            // new ChannelMixedListAdapter is filled in below before setAdapter, so the adapter
            // already has these fields when the list first lays out.
            listBinder = new SmallVideoBinder(this.context, this.feedItemHolder);
            listBinder.bindView(null, this.communicator, parent);
            convertView = listBinder.getView();
            ChannelMixedListAdapter videoHListAdapter = new ChannelMixedListAdapter(this.context, itemList, this.communicator.getHandler(), this.communicator.getChannel(), this.communicator.channelId, itemClickListener, footerClickListener, getLeftNum(item));
            // This assigns the reference, so later changes to videosMap show up in every inner
            // adapter created from this one.
            videoHListAdapter.videoEntities = this.videosMap;
            if (this.headerBinder != null) {
                videoHListAdapter.headerView = this.headerBinder.getView();
            }
            videoHListAdapter.setChannelView(this.viewCallback);
            videoHListAdapter.feedListCallback = this.feedItemHolder;
            videoHListAdapter.setExposureCallback(this.exposureCallback).setParentItem(item).setExtraSlots(position);
            videoHListAdapter.channelContext = this.channelContext;
            ((RecyclerView) convertView).setAdapter(videoHListAdapter);
            listBinder.adapter2 = videoHListAdapter;
            convertView.setTag(listBinder);
            listBinder.attachAdapter(new HorizontalListBinder.HorizontalScrollListener() {
                @Override
                public void onScrollStateChange(RecyclerView recyclerView, int newState) {
                    // A reported state of 0 re-enables scrolling on the communicator; other states
                    // leave the flag as it is, so anything that cleared it stays in effect until
                    // the sub-list reports 0.
                    if (newState == 0) {
                        ChannelAdapter2.this.communicator.scrollEnabled = true;
                    }
                }

                @Override
                public void onFirstItemChanged(String itemId, Pair<Integer, Integer> layoutPair) {
                    ChannelAdapter2.this.scrollPositions.put(itemId, layoutPair);
                }
            });
        } else {
            listBinder = (HorizontalListBinder) convertView.getTag();
            // Same reuse rule as the base class: work is done only when the recycled binder's
            // getTitle() no longer matches item.getId(). The inner adapter then gets the new
            // items, footer count and parent item, and its refresh is posted with any failure
            // printed.
            if (!listBinder.getTitle().equals(item.getId())) {
                if (listBinder.adapter2 != null && itemList != null) {
                    listBinder.adapter2.setFooterClickListener(footerClickListener).setItems(itemList).setFooterCount(getLeftNum(item)).setExposureCallback(this.exposureCallback).setParentItem(item).setExtraSlots(position);
                    final HorizontalListBinder finalListBinder = listBinder;
                    convertView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                finalListBinder.adapter2.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Example: a saved pair (2, 30) with 8 px left padding restores position 2 at
                // offset 22; without a saved pair the list snaps back to position 0, offset 0.
                if (this.scrollPositions.get(item.getId()) != null) {
                    scrollLeft = this.scrollPositions.get(item.getId()).first.intValue();
                    scrollTop = this.scrollPositions.get(item.getId()).second.intValue();
                    final RecyclerView recyclerView = (RecyclerView) convertView;
                    final int finalScrollLeft = scrollLeft;
                    final int finalScrollTop = scrollTop;
                    convertView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(finalScrollLeft, finalScrollTop - recyclerView.getPaddingLeft());
                        }
                    }, 0L);
                } else {
                    ((LinearLayoutManager) ((RecyclerView) convertView).getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            } else if (listBinder.textScale != FontSizeSetting.getInstance().getTitleTextScale()) {
                // For the same item, only a change in title text scale triggers a posted refresh;
                // the new scale is stored first, so the next bind of this row skips it.
                listBinder.textScale = FontSizeSetting.getInstance().getTitleTextScale();
                final HorizontalListBinder finalListBinder2 = listBinder;
                convertView.post(new Runnable() {
                    @Override
                    public void run() {
                        finalListBinder2.adapter2.notifyDataSetChanged();
                    }
                });
            }
        }
        // The communicator is attached after the creation path's scroll listener, then bindItem
        // fills the row itself.
        listBinder.attachAdapter(this.communicator);
        listBinder.bindItem(item, 0);
        return (RecyclerView) convertView;
    }
}
