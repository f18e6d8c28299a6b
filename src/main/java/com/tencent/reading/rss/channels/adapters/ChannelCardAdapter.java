/*
 * Builds the rows of a card-style channel list: horizontal scrolling card strips, plain item rows
 * and dividers. getHorizontalListView either builds a new RecyclerView backed by a
 * FeedHorizontalListBinder and a ChannelFeedAdapter, or reuses a recycled strip's binder and swaps
 * in new data when the bound item id differs. Each strip's horizontal scroll position is written
 * into the inherited scrollPositions map, keyed by item id, through the binder's scroll callback,
 * and is read back when a recycled strip is rebound to another item. The video map, header binder,
 * feed list listener and image load listener are read only when a strip is first created, so they
 * must be set before rows are requested.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ClipboardWatchBinder;
import com.tencent.reading.rss.channels.adapters.binder.FeedHorizontalListBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockHorizontalListBinder;
import com.tencent.reading.rss.channels.adapters.binder.VideoTitleIconBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelCardAdapter extends ChannelVideoAdapter2 {
    private ImageLoadListenerSetter cardListener;
    private FeedItemStyle feedListListener;
    protected BaseChannelListItemBinder headerBinderFactory;

    /**
     * Always reports that this adapter cannot refresh.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public RecyclerView getHorizontalListView(View view, ViewGroup viewGroup, final Item item, int i, List<Item> list, ChannelItemAdapter.ItemClickListener itemClickListener, View.OnClickListener onClickListener) {
        final SpecialBlockHorizontalListBinder specialBlockHorizontalListBinder;
        // A recycled view is reused only when its tag is a strip binder; a null view or one tagged
        // by any other binder gets a new strip.
        if (view == null || !(view.getTag() instanceof SpecialBlockHorizontalListBinder)) {
            SpecialBlockHorizontalListBinder specialBlockHorizontalListBinder2 = new FeedHorizontalListBinder(this.context, this.feedListListener);
            specialBlockHorizontalListBinder2.bindView(null, this.listAdapter, viewGroup);
            view = specialBlockHorizontalListBinder2.getView();
            // The card adapter takes the channel id, feed callback and feed list from the outer
            // listAdapter, so that adapter must be attached before strips are built.
            ChannelFeedAdapter channelFeedAdapter = new ChannelFeedAdapter(this.context, list, this.listAdapter.getChannelId(), this.listAdapter.getFeedCallback(), this.listAdapter.feedList, itemClickListener, onClickListener, getLeftNum(item));
            channelFeedAdapter.setChannel(this.listAdapter.channel);
            // The header binder's view is handed to the card adapter only if
            // setDataChangedCallback has supplied one.
            BaseChannelListItemBinder baseChannelListItemBinder = this.headerBinderFactory;
            if (baseChannelListItemBinder != null) {
                channelFeedAdapter.setDataPart(baseChannelListItemBinder.getView());
            }
            channelFeedAdapter.setImageLoadListener(this.cardListener);
            channelFeedAdapter.setFeedListListener(this.feedListListener);
            channelFeedAdapter.setTracker(this.clickTracker).setItem(item).setPosition(i);
            channelFeedAdapter.setVideoMap(this.videoEntities);
            ((RecyclerView) view).setAdapter(channelFeedAdapter);
            // The binder keeps the card adapter and is stored as the view's tag, which is how the
            // reuse branch below finds both again.
            specialBlockHorizontalListBinder2.adapter = channelFeedAdapter;
            view.setTag(specialBlockHorizontalListBinder2);
            // Scroll offsets are saved under the item id string, so a strip recycled for another
            // item and later rebound to this one can restore its position; reaching scroll state 0
            // triggers a video display report.
            specialBlockHorizontalListBinder2.setScrollCallback(new SpecialBlockHorizontalListBinder.ScrollCallback() {
                @Override
                public void onPositionScrolled(String str, Pair<Integer, Integer> pair) {
                    ChannelCardAdapter.this.scrollPositions.put(str, pair);
                }

                @Override
                public void onRecyclerScrollStateChanged(RecyclerView recyclerView, int i2) {
                    if (i2 == 0) {
                        ChannelCardAdapter.this.reportVideoDisplay(true);
                    }
                }
            });
            specialBlockHorizontalListBinder = specialBlockHorizontalListBinder2;
        } else {
            specialBlockHorizontalListBinder = (SpecialBlockHorizontalListBinder) view.getTag();
            // Equal ids mean the same item is being rebound, so cards and scroll position are left
            // alone.
            if (!specialBlockHorizontalListBinder.currentItemId.equals(item.getId())) {
                if (specialBlockHorizontalListBinder.adapter != null && list != null) {
                    // The existing card adapter is updated in place rather than replaced; the
                    // refresh is posted to run later, and any exception it throws is printed and
                    // swallowed.
                    specialBlockHorizontalListBinder.adapter.setListener(onClickListener).setItems(list).setLeftNum(getLeftNum(item)).setTracker(this.clickTracker).setItem(item).setPosition(i);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                specialBlockHorizontalListBinder.adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Restore the saved horizontal scroll position of this row, or reset it.
                if (this.scrollPositions.get(item.getId()) != null) {
                    // The pair's first value is used as the adapter position and its second as the
                    // pixel offset, minus the list's left padding; a saved pair (3, 40) with 12 px
                    // padding scrolls to position 3 at offset 28.
                    final int intValue = this.scrollPositions.get(item.getId()).first.intValue();
                    final int intValue2 = this.scrollPositions.get(item.getId()).second.intValue();
                    final RecyclerView recyclerView = (RecyclerView) view;
                    // Queued on the view's message queue rather than run at once, so the scroll
                    // happens after the current binding finishes.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(intValue, intValue2 - recyclerView.getPaddingLeft());
                        }
                    }, 0L);
                } else {
                    ((LinearLayoutManager) ((RecyclerView) view).getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            } else if (specialBlockHorizontalListBinder.scrollSpacing != SettingsManager.getInstance().getTitleTextScale()) {
                // Same item but the title text scale has changed since the last bind, so the new
                // scale is stored in the binder and the cards are redrawn.
                specialBlockHorizontalListBinder.scrollSpacing = SettingsManager.getInstance().getTitleTextScale();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        specialBlockHorizontalListBinder.adapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // Both the new and the reused path re-attach the outer adapter and bind the strip's item.
        specialBlockHorizontalListBinder.attachAdapter(this.listAdapter);
        specialBlockHorizontalListBinder.bindItem(item, 0);
        return (RecyclerView) view;
    }

    /**
     * Only strips created after this call pass the map on to their card adapters.
     */
    public void setVideoMap(Map<String, VideosEntity> map) {
        this.videoEntities = map;
    }

    /**
     * Despite the name, this stores the binder whose view becomes the data part of every card
     * adapter created afterwards.
     */
    public void setDataChangedCallback(BaseChannelListItemBinder baseChannelListItemBinder) {
        this.headerBinderFactory = baseChannelListItemBinder;
    }

    @Override
    public View getNormalItemView(View view, ViewGroup viewGroup, Item item) {
        ChannelItemBinder create;
        // Any ChannelItemBinder tag allows reuse, not only the clipboard wrapper built here.
        if (view == null || !(view.getTag() instanceof ChannelItemBinder)) {
            create = new ClipboardWatchBinder(new VideoTitleIconBinder(this.context));
            create.bindView(null, this.listAdapter, viewGroup);
            view = create.getView();
            // The view is tagged only when the binder produced one; if it did not, null is
            // returned.
            if (view != null) {
                view.setTag(create);
            }
        } else {
            create = (ChannelItemBinder) view.getTag();
        }
        create.attachAdapter(this.listAdapter);
        create.bindItem(item, 0);
        return view;
    }

    public ChannelCardAdapter(Context context, Refreshable2 channelHostView, Handler handler, ChannelSpecialListItemView channelSpecialListItemView, android.widget.ListView listView, String str, Channel channel, int i, HashMap<String, Pair<Integer, Integer>> hashMap) {
        super(context, channelHostView, handler, channelSpecialListItemView, listView, str, channel, i, hashMap);
    }

    public void setFeedListListener(FeedItemStyle feedItemStyle) {
        this.feedListListener = feedItemStyle;
    }

    /**
     * Returns this so setters can be chained.
     */
    public ChannelCardAdapter setFeedDataProvider(ImageLoadListenerSetter imageLoadListenerSetter) {
        this.cardListener = imageLoadListenerSetter;
        return this;
    }

    @Override
    public View createDivider(ViewGroup viewGroup, View view, boolean z) {
        // A recycled divider is returned unchanged; otherwise the layout is inflated with
        // attachToRoot true, so inflate returns viewGroup itself and the divider is then looked up
        // inside it.
        return view == null ? LayoutInflater.from(this.context).inflate(FeedsResources.LayoutResources.layout_rss_item_divider, viewGroup, true).findViewById(FeedsResources.FeedsResourceIds.rss_divider) : view;
    }
}
