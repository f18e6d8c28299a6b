/*
 * Presents one feed list through two inner adapters: rows whose FeedItem is a LegacyItemData are
 * built by typedAdapter, and all other rows by baseAdapter. This adapter's own data list is the
 * single source of rows. notifyDataSetChanged copies that list into both inner adapters before the
 * ListView redraws. The constructor wires callbacks so that each inner adapter reads items from
 * this list, inserts into it and asks for redraws through it. View types are split into two ranges
 * so the ListView recycles views within each inner adapter, and many setters pass the same
 * collaborator to both inner adapters.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.reading.rss.channels.controller.PageController;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mediacenter.MediaCenterEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.binder.ChannelMediaHeaderBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelSpecialListBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialTopicBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.TextFormatter;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.glide.ListPreloader;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * CombinedFeedAdapter 是一个聚合了老adapter和新adapter 的Adapter, 即某些 position 由老adapter产生数据，有些由新adpater产生
 * realCONTENT 是由id 聚合决定的
 */
public class CombinedFeedAdapter<Adapter extends ChannelListAdapter> extends FeedListAdapter {
    /** listAdapter 原本的 adapter */
    protected FeedListAdapter baseAdapter;
    /** typedAdapter 带有泛型的 adapter */
    public Adapter typedAdapter;
    /** The list's loader (RssChannelContent hands it in); no row of this adapter asks it to load yet. */
    protected PageController refreshCallback;

    public CombinedFeedAdapter(Context context, FeedItemSource<FeedItem<Item>, Item> itemSource, Adapter typedAdapter) {
        super(context, itemSource);
        this.context = context;
        // baseAdapter is a plain FeedListAdapter over the same itemSource, but the provider set
        // below makes its lookups read this adapter's list, so a position means the same row in
        // both.
        baseAdapter = new FeedListAdapter(context, itemSource);
        // Position and key lookups from baseAdapter resolve against this adapter's list rather
        // than baseAdapter's own copy.
        baseAdapter.setItemProvider(new FeedItemProvider() {
            @Override
            public FeedItem<Item> getItemByPosition(int position) {
                return CombinedFeedAdapter.this.getListItem(position);
            }

            @Override
            public FeedItem<Item> getItemByKey(AdapterCommunicator.ItemPosition itemPosition) {
                return CombinedFeedAdapter.this.getItem(itemPosition);
            }
        });
        this.typedAdapter = typedAdapter;
        // typedAdapter keeps a back-reference to this adapter.
        typedAdapter.setCombinedAdapter(this);

        // typedAdapter reads rows through createCardView and getItemByHolder of this adapter.
        // Inserts it requests are turned into FeedItems by itemSource using the current
        // channelContext, and they land in this adapter's list, which notifyDataSetChanged later
        // copies back into both inner adapters.
        typedAdapter.feedDataProvider = new FeedItemCallbacks() {
            @Override
            public Item getItem(int position) {
                return CombinedFeedAdapter.this.createCardView(position);
            }

            @Override
            public Item getItemByKey(AdapterCommunicator.ItemPosition itemPosition) {
                return CombinedFeedAdapter.this.getItemByHolder(itemPosition);
            }

            @Override
            public void addItem(Item item, int position) {
                CombinedFeedAdapter.this.insertItem(itemSource.createData(item, CombinedFeedAdapter.this.channelContext), position);
            }

            @Override
            public void addItems(List<? extends Item> items, int position) {
                CombinedFeedAdapter.this.insertDataList(itemSource.createDataList(items, CombinedFeedAdapter.this.channelContext), position);
            }
        };

        // One listener is shared by both inner adapters, so a change signalled by either one
        // rebuilds both copies through this adapter's notifyDataSetChanged.
        DataChangeListener listener = new DataChangeListener() {
            @Override
            public void onDataChanged() {
                CombinedFeedAdapter.this.notifyDataSetChanged();
            }
        };
        baseAdapter.setPendingNotifier(listener);
        typedAdapter.setRefreshCallback(listener);
    }

    /**
     * Finds the first entry whose getTitle2 equals the item's id and reports whether that entry is
     * a LegacyItemData, meaning typedAdapter handles it. A null or empty list yields true, so
     * events then go to typedAdapter. An id with no matching entry yields false, so those events
     * go to baseAdapter. item.getId() must not be null, or equals throws.
     */
    private boolean isHeaderItem(Item item) {
        List<FeedItem<Item>> dataList = getDataList();
        if (getDataList() == null || getDataList().size() == 0) {
            return true;
        }

        for (FeedItem<Item> data : dataList) {
            if (item.getId().equals(data.getTitle2())) {
                return data instanceof LegacyItemData;
            }
        }

        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // typedAdapter owns types 0..T-1, where T is typedAdapter.getViewTypeCount(), and a base
        // type b >= 0 is shifted to b + T. A negative base type means baseAdapter has no type for
        // the row, so typedAdapter's type is returned unchanged. Example: with T = 5, base type 2
        // becomes 7, and base type -1 gives whatever typedAdapter returns.
        int itemType = baseAdapter.getItemViewType(position);
        return itemType < 0 ? typedAdapter.getItemViewType(position) : itemType + typedAdapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's FeedItem picks the renderer with the same legacy test used by getViewBinder.
        // ListView only hands back a convertView of the same view type, and the separate type
        // ranges keep each inner adapter's recycled views apart.
        FeedItem item = baseAdapter.getListItem(position);
        View itemView;
        if (item instanceof LegacyItemData) {
            itemView = typedAdapter.getView(position, convertView, parent);
        } else {
            itemView = baseAdapter.getView(position, convertView, parent);
        }
        // Reports the row after it is built.
        EventCollector.getInstance().onListGetView(position, itemView, parent, getItemId(position));
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay the sum of both counts, because getItemViewType shifts base types past
        // typedAdapter's range and ListView requires every type to be below this count.
        return baseAdapter.getViewTypeCount() + typedAdapter.getViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // Both inner adapters are rebuilt from this adapter's list on every change. typedAdapter
        // receives the raw Item of each entry in order, and baseAdapter receives the FeedItems
        // themselves, so the same index names the same row in both.
        typedAdapter.clearDataList();
        if (getDataList() != null && getDataList().size() > 0) {
            Iterator<FeedItem<Item>> iterator = getDataList().iterator();
            while (iterator.hasNext()) {
                FeedItem<Item> data = iterator.next();
                typedAdapter.addItem(data.getData());
            }
        }

        baseAdapter.clearDataList();
        baseAdapter.addDataList(getDataList());

        // 在 dubug 版本, 若检测到 newAdapter 中的数据和 oldAdapter 数据不一致,强制 crash
        if (DeviceUtils2.isDebuggable() && baseAdapter.getDataList().size() != typedAdapter.getDataList().size()) {
            throw new RuntimeException("fatal, listAdapter and oldAdapter is different in data count");
        }
        // The ListView is notified only after both inner copies hold the new list.
        super.notifyDataSetChanged();
    }

    @Override
    public int refreshItem(int position, Item updateItem) {
        // Uses the same mapping as getItemViewType: a non-negative base type is shifted by
        // typedAdapter's type count, and otherwise typedAdapter decides the type for updateItem at
        // that position.
        int viewType = baseAdapter.refreshItem(position, updateItem);
        return viewType >= 0 ? viewType + typedAdapter.getViewTypeCount() : typedAdapter.getType(position, updateItem);
    }

    @Override
    public Item convertItem(Item item) {
        return baseAdapter.convertItem(item);
    }

    /**
     * Signal from an inner adapter that the shared list changed; the constructor routes it to
     * notifyDataSetChanged.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Lets baseAdapter read FeedItems from this adapter's list by position or by holder key.
     */
    public interface FeedItemProvider {
        FeedItem<Item> getItemByPosition(int position);

        FeedItem<Item> getItemByKey(AdapterCommunicator.ItemPosition itemPosition);
    }

    /**
     * Lets typedAdapter read Items from, and insert Items into, this adapter's list.
     */
    public interface FeedItemCallbacks {
        Item getItem(int position);

        Item getItemByKey(AdapterCommunicator.ItemPosition itemPosition);

        void addItem(Item item, int position);

        void addItems(List<? extends Item> items, int position);
    }

    /**
     * Only typedAdapter receives the item listener; this adapter is returned for chaining.
     */
    public CombinedFeedAdapter setItemListener(ChannelListAdapter.ItemListener itemListener) {
        typedAdapter.setItemListener(itemListener);
        return this;
    }

    @Override
    public SearchWordHighlighter getSearchHelper() {
        return baseAdapter.getSearchHelper();
    }

    @Override
    public ImageSizeInfo getViewBinder(ListPreloader.PreloadItem<FeedItem<Item>> item) {
        // The preload image size comes from whichever inner adapter renders the row, chosen by the
        // same LegacyItemData test as getView.
        if (item.model instanceof LegacyItemData) {
            return typedAdapter.getPreloadSize(item);
        } else {
            return baseAdapter.getViewBinder(item);
        }
    }

    /**
     * Returns typedAdapter's copy, which matches this adapter's list only as of the last
     * notifyDataSetChanged.
     */
    public List<Item> getTypedDataList() {
        return typedAdapter.getDataList();
    }

    @Override
    public void onOffsetChanged(int scrollState, int offset) {

    }

    @Override
    protected void bindContentDescription(int position, View convertView) {
        baseAdapter.bindContentDescription(position, convertView);
    }

    public void setCurrentItemId(long itemId) {
        typedAdapter.setLastRefreshTime(itemId);
    }


    public void attachListView(ListView lv, Refreshable2 host, Handler handler, Channel channel, String channelName, IBaseContext baseContext) {
        // Both inner adapters get the same ListView, host and handler; only typedAdapter also
        // receives the channel and its name.
        baseAdapter.attachView(lv, host, handler, baseContext);
        typedAdapter.attachListView(lv, host, handler, channel, channelName, baseContext);
    }

    @Override
    public void setActionListener(CommonActionListener actionListener) {
        // Both inner adapters get the same listener, each through its own setter name.
        baseAdapter.setActionListener(actionListener);
        typedAdapter.setRssCommonActionListener(actionListener);
    }

    @Override
    public void setExposureCallback(ExposureReportCallback callback) {
        baseAdapter.setExposureCallback(callback);
        typedAdapter.setmExposureCallback(callback);
    }

    @Override
    public void updateLikeCount(MediaCenterEvent reportAdControlParams) {
        // Only baseAdapter receives like-count updates.
        baseAdapter.updateLikeCount(reportAdControlParams);
    }

    @Override
    public void setReportEvent(DailyTimelineExposure timelineExposure) {
        baseAdapter.setReportEvent(timelineExposure);
        typedAdapter.setReportEvents(timelineExposure);
    }

    @Override
    public void setController(ChannelController controller) {
        baseAdapter.setController(controller);
        typedAdapter.setChannelController(controller);
    }

    @Override
    public void setScrapViewPool(ScrapViewPool viewPool) {
        // Both inner adapters share one scrap view pool.
        typedAdapter.setRecycledViewPool(viewPool);
        baseAdapter.setScrapViewPool(viewPool);
    }

    @Override
    public void setFormatter(TextFormatter formatter) {
        baseAdapter.setFormatter(formatter);
        typedAdapter.setTextFormatter(formatter);
    }

    @Override
    public void setChannelFormatter(ViewGroupProvider formatter) {
        baseAdapter.setChannelFormatter(formatter);
        typedAdapter.setChannelFormatter(formatter);
    }

    @Override
    public void setVideoHolderListener(ListVideoHolderView.OnVideoPlayListener onVideoPlayListener) {
        baseAdapter.setVideoHolderListener(onVideoPlayListener);
        typedAdapter.setVideoHolderCallback(onVideoPlayListener);
    }

    @Override
    public void onRefreshEvent(String id) {
        // The item is found by tag, unlike onStatEventStart, which looks it up by item id. Ids
        // that find nothing are dropped, and found items are routed by isHeaderItem.
        Item item = findItemByTag(id);
        if (item == null) {
            return;
        }
        if (isHeaderItem(item)) {
            typedAdapter.onRefreshEvent(id);
        } else {
            baseAdapter.onRefreshEvent(id);
        }
    }

    @Override
    public void onItemEvent(String eventName, Item item) {
        // A null item is dropped; otherwise the event goes to the inner adapter chosen by
        // isHeaderItem.
        if (item == null) {
            return;
        }

        if (isHeaderItem(item)) {
            typedAdapter.onItemEvent(eventName, item);
        } else {
            baseAdapter.onItemEvent(eventName, item);
        }
    }

    @Override
    public void onItemListEvent(ArrayList list, int eventType, String eventInfo) {
        // List events go to baseAdapter only.
        baseAdapter.onItemListEvent(list, eventType, eventInfo);
    }

    /**
     * Told while the list moves: the host handed to attachListView is refreshed, which dismisses
     * its dislike layer, as ChannelListAdapter's own scroll hook does for a pull-refresh list.
     */
    public void onScrolling() {
        // Does nothing while baseAdapter.viewHolderConfig is null.
        if (baseAdapter.viewHolderConfig != null) {
            baseAdapter.viewHolderConfig.refresh();
        }
    }

    public void setRefreshCallback(PageController refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setShowDivider(boolean show) {
        typedAdapter.setShowDivider(show);
    }

    /**
     * Header and footer flags live in typedAdapter's helper, which its binders read.
     */
    public void setShowHeader(boolean show) {
        typedAdapter.communicator.hasHeader = show;
    }

    public void setShowFooter(boolean show) {
        // Writes the same helper object as setShowHeader, so typedAdapter.communicator must
        // already be set.
        typedAdapter.communicator.showFooter = show;
    }

    @Override
    public void setAutoLoad(boolean b) {
        // One flag means auto-load to baseAdapter but controls dislike visibility in typedAdapter.
        baseAdapter.setAutoLoad(b);
        typedAdapter.setShowDislike(b);
    }

    @Override
    public void onDestroy() {
        // typedAdapter is torn down before baseAdapter.
        typedAdapter.onDestroy();
        baseAdapter.onDestroy();
    }

    @Override
    public void onStatEventStart(String item, long startTime) {
        // The item is looked up by item id; unknown ids are dropped, and found items are routed by
        // isHeaderItem.
        Item item1 = findItemByItemId(item);
        if (item1 == null) {
            return;
        }
        if (isHeaderItem(item1)) {
            typedAdapter.onStatEventStart(item, startTime);
        } else {
            baseAdapter.onStatEventStart(item, startTime);
        }
    }

    public void setHideFirstDivider(boolean hideFirstDivider) {
        typedAdapter.setHideFirstDivider(hideFirstDivider);
    }

    /**
     * Only rows the ListView currently holds as children are updated, so rows built later do not
     * get this setting from here.
     */
    public void setDislikeVisibleOnChildren(boolean isShowDislike) {
        // Nothing happens before a list view is attached.
        if (listView != null) {
            int count = ((ListView) listView).getChildCount();
            for (int i = 0; i < count; i++) {
                View view = ((ListView) listView).getChildAt(i);
                if (view != null) {
                    Object holder = view.getTag();
                    // A child's tag may be the binder itself or a ChannelMediaHeaderBinder
                    // wrapping it as delegate. ChannelSpecialListBinder gets setDisplayMode,
                    // SpecialTopicBinder gets showImage, and other tags are left alone.
                    if (holder instanceof ChannelSpecialListBinder) {
                        ((ChannelSpecialListBinder) holder).setDisplayMode(isShowDislike);
                    } else if (holder instanceof ChannelMediaHeaderBinder && ((ChannelMediaHeaderBinder) holder).delegate instanceof ChannelSpecialListBinder) {
                        ((ChannelSpecialListBinder) ((ChannelMediaHeaderBinder) holder).delegate).setDisplayMode(isShowDislike);
                    } else if (holder instanceof SpecialTopicBinder) {
                        ((SpecialTopicBinder) holder).showImage(isShowDislike);
                    } else if (holder instanceof ChannelMediaHeaderBinder && ((ChannelMediaHeaderBinder) holder).delegate instanceof SpecialTopicBinder) {
                        ((SpecialTopicBinder) ((ChannelMediaHeaderBinder) holder).delegate).showImage(isShowDislike);
                    }
                }
            }
        }
    }

    public void registerSkinView() {
        typedAdapter.onPause();
    }

    public void releaseBinders() {
        // typedAdapter is resumed before baseAdapter redraws its child views.
        typedAdapter.onResume();
        baseAdapter.refreshChildViews();
    }
}
