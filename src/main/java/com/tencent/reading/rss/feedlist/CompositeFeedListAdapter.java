/*
 * Presents two feed adapters to one ListView as a single adapter: a newer FeedListAdapter created
 * here (listAdapter) and a legacy ChannelListAdapter2 subclass passed in (oldAdapter). The
 * constructor points both children back at this instance, so their item reads, inserts and
 * data-change callbacks all go through the composite's own card list. Setters fan out to both
 * children. Rendering, preloading and item updates are routed per card: LegacyItemData cards go to
 * oldAdapter and all other cards go to listAdapter. Data must be changed on the composite, because
 * notifyDataSetChanged rebuilds both children's lists from getDataList() before the ListView is
 * notified.
 */
package com.tencent.reading.rss.feedlist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mediacenter.MediaTagInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.ExposureReporter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.binder.MediaHeaderBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockBigImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockListBinder;
import com.tencent.reading.rss.channels.adapters.holder.ItemLocator.ItemPosition;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.formatter.ChannelStateCallback;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.viewpool.ViewRecycler;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;
import com.tencent.reading.search.util.SearchHighlighter;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.glide.ListPreloader;
import com.tencent.thinker.imagelib.view.ImageSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter lets subclasses reach the concrete legacy adapter through getOldAdapter()
 * without casting.
 */
public class CompositeFeedListAdapter<Adapter extends ChannelListAdapter2> extends FeedListAdapter {
    /**
     * Its own list is only a mirror that notifyDataSetChanged refills; positional reads go back to
     * the composite through the ItemProvider installed in the constructor.
     */
    protected FeedListAdapter listAdapter; // 新的FeedListAdapter
    /**
     * Holds raw Items rather than cards; notifyDataSetChanged clears its list and refills it from
     * the composite's cards each time.
     */
    private Adapter oldAdapter;//旧的Adapter

    public Adapter getOldAdapter() {
        return oldAdapter;
    }

    /**
     * Wiring order matters: listAdapter must exist before its provider is set, and both children
     * get the same DataChangeListener, so a change reported by either child resyncs both through
     * the composite's notifyDataSetChanged.
     */
    public CompositeFeedListAdapter(Context context, final FeedItemConverter<CardData<Item>, Item> converter, Adapter adapter) {
        super(context, converter);
        this.context = context;
        this.listAdapter = new FeedListAdapter(context, converter);
        // listAdapter reads positions from the composite's list, so both children resolve a
        // position against the same data.
        this.listAdapter.setItemProvider(new ItemProvider() {
            @Override
            public CardData<Item> getItem(int position) {
                return CompositeFeedListAdapter.this.getItemAt(position);
            }

            @Override
            public CardData<Item> getItem(ItemPosition position) {
                return CompositeFeedListAdapter.this.resolveItem(position);
            }
        });
        this.oldAdapter = adapter;
        // Gives the legacy adapter a back-reference to the composite that wraps it.
        this.oldAdapter.setFeedList(this);
        this.oldAdapter.setFeedDataProvider(new ItemSource() {
            @Override
            public Item getItem(int position) {
                return CompositeFeedListAdapter.this.getItemAndMarkHead(position);
            }

            @Override
            public Item getItem(ItemPosition position) {
                return CompositeFeedListAdapter.this.getItemModelForHolder(position);
            }

            @Override
            public void insertItem(Item item, int pos) {
                // channelSource is the inherited field read at call time, not at construction; the
                // converted card is inserted into the composite's list, not into oldAdapter's.
                CompositeFeedListAdapter.this.insertItem(converter.convertItem(item, channelSource), pos);
            }

            @Override
            public void insertItems(List<? extends Item> items, int pos) {
                CompositeFeedListAdapter.this.insertItems(converter.convertItems(items, channelSource), pos);
            }
        });

        // A single listener instance is shared so either child's change triggers one full resync
        // of both lists.
        DataChangeListener dataChangeListener = new DataChangeListener() {
            @Override
            public void onDataChanged() {
                CompositeFeedListAdapter.this.notifyDataSetChanged();
            }
        };

        this.listAdapter.setDataChangedCallback(dataChangeListener);
        this.oldAdapter.setDataChangedCallback(dataChangeListener);
    }

    @Override
    public void setExposureCallback(ExposureReportCallback callback) {
        listAdapter.setExposureCallback(callback);
        oldAdapter.setmExposureCallback(callback);
    }

    /**
     * Only the legacy adapter needs the channel and aiKeyWord; listAdapter is bound with the list
     * view, host, handler and source alone.
     */
    public void bindListView(ListView listView, Refreshable2 channelHostView, Handler handler,
                             Channel channel, String aiKeyWord, ChannelSource channelSource) {
        listAdapter.bindListView(listView, channelHostView, handler, channelSource);
        oldAdapter.setupChannelList(listView,
                channelHostView, handler, channel, aiKeyWord, channelSource);
    }

    @Override
    public void setStateCallback(ChannelStateCallback stateCallback) {
        listAdapter.setStateCallback(stateCallback);
        oldAdapter.setStateCallback(stateCallback);
    }

    @Override
    public void setController(ControllerCallback controller) {
        listAdapter.setController(controller);
        oldAdapter.setChannelController(controller);
    }

    @Override
    public void setActionListener(CommonActionListener actionListener) {
        listAdapter.setActionListener(actionListener);
        oldAdapter.setRssCommonActionListener(actionListener);
    }

    @Override
    public void setViewGroupProvider(ViewGroupProvider viewGroupProvider) {
        listAdapter.setViewGroupProvider(viewGroupProvider);
        oldAdapter.setViewGroupProvider(viewGroupProvider);
    }

    @Override
    public void setItemEventListener(ChannelListAdapter2.ItemEventListener listener) {
        listAdapter.setItemEventListener(listener);
        oldAdapter.setItemEventListener(listener);
    }

    /**
     * The data version is tracked only by the legacy adapter.
     */
    public void setDataVersion(long version) {
        oldAdapter.setDataVersion(version);
    }

    /**
     * For the legacy adapter, visibility is passed on as its show-dislike flag.
     */
    @Override
    public void setVisible(boolean visible) {
        listAdapter.setVisible(visible);
        oldAdapter.setShowDislike(visible);
    }

    public List<Item> getOldDataList() {
        return oldAdapter.getDataList();
    }

    /**
     * The search highlighter comes only from listAdapter.
     */
    @Override
    public SearchHighlighter getSearchUtil() {
        return listAdapter.getSearchUtil();
    }

    public void setHideFirstDivider(boolean value) {
        oldAdapter.setHideFirstDivider(value);
    }

    @Override
    public void setReportEvent(ExposureReporter reportEvent) {
        listAdapter.setReportEvent(reportEvent);
        oldAdapter.setAdReportListener(reportEvent);
    }

    @Override
    public void setViewRecycler(ViewRecycler viewRecycler) {
        oldAdapter.setViewRecycler(viewRecycler);
        listAdapter.setViewRecycler(viewRecycler);
    }

    /**
     * listAdapter的view type排在oldAdapter的view type之后；
     * listAdapter返回负数时使用oldAdapter的view type
     */
    @Override
    public int getItemViewType(int position) {
        // Example: if oldAdapter reports 20 view types and listAdapter returns 3, the result is
        // 23; any negative value from listAdapter falls back to oldAdapter's own type for the
        // position.
        int type = listAdapter.getItemViewType(position);
        if (type >= 0) {
            return type + oldAdapter.getViewTypeCount();
        }

        return oldAdapter.getItemViewType(position);
    }

    /**
     * Same offset rule as getItemViewType, but the fallback asks oldAdapter.getItemType with the
     * item supplied.
     */
    @Override
    public int getViewTypeFor(int position, Item item) {
        int type = listAdapter.getViewTypeFor(position, item);
        if (type >= 0) {
            return type + oldAdapter.getViewTypeCount();
        }

        return oldAdapter.getItemType(position, item);
    }

    /**
     * 新旧两个adapter的view type数量之和
     */
    @Override
    public int getViewTypeCount() {
        // This sum must cover the offset types from getItemViewType, so the offset there has to
        // stay equal to oldAdapter.getViewTypeCount().
        return listAdapter.getViewTypeCount() + oldAdapter.getViewTypeCount();
    }

    /**
     * 老卡片交给oldAdapter，其余交给listAdapter
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Routing here is by card class, while getItemViewType routes by the sign of listAdapter's
        // type. Both must pick the same child for a position, or a recycled convertView from one
        // child could be handed to the other. A null card is not LegacyItemData, so it goes to
        // listAdapter.
        CardData<Item> dataItem = listAdapter.getItemOrNull(position);
        if (dataItem instanceof LegacyItemData) {
            return oldAdapter.getView(position, convertView, parent);
        }

        return listAdapter.getView(position, convertView, parent);
    }

    @Override
    protected void applyContentDescription(int position, View view) {
        // Only listAdapter applies content descriptions, including for rows drawn by oldAdapter.
        listAdapter.applyContentDescription(position, view);
    }

    @Override
    public void release() {
        // The legacy adapter is released first, then the new one.
        oldAdapter.release();
        listAdapter.release();
    }

    @Override
    public void setPlayRequestListener(ListVideoHolderView.PlayRequestListener playRequestListener) {
        listAdapter.setPlayRequestListener(playRequestListener);
        oldAdapter.setPlayRequestListener(playRequestListener);
    }

    /**
     * Only forwards to oldAdapter.onResume; listAdapter takes no part.
     */
    public void registerSkinView() {
        oldAdapter.onResume();
    }

    /**
     * Stops the legacy adapter first, then has listAdapter refresh every holder it has.
     */
    public void stopVideoPlayback() {
        oldAdapter.onStop();
        listAdapter.refreshAllHolders();
    }

    @Override
    public void notifyDataSetChanged() {
        // The legacy list is cleared before it is refilled, so repeated notifications do not
        // duplicate entries.
        oldAdapter.clearItems();
        if (getDataList() != null && getDataList().size() > 0) {
            // The legacy adapter gets the unwrapped Item of each card. Example: five cards give
            // five Items in the same order.
            for (CardData<Item> item : getDataList()) {
                oldAdapter.isSkinVersionChanged(item.getData());
                oldAdapter.getDataList().add(item.getData());
            }
        }

        // 把当前数据同步给listAdapter
        listAdapter.clearItems();
        // listAdapter gets the card objects themselves, in the same order as oldAdapter's Items.
        listAdapter.addDataList(getDataList());

        // In debuggable builds, a count mismatch between the two mirrors throws at once instead of
        // showing misaligned rows.
        if (MobileUtil.isDebuggable()) {
            if (listAdapter.getDataList().size() != oldAdapter.getDataList().size()) {
                throw new RuntimeException("fatal, listAdapter and oldAdapter is different in data count");
            }
        }

        // The ListView is notified last, after both children hold the new data, because it will
        // query view types and views from them.
        super.notifyDataSetChanged();
    }

    /**
     * Like counts are handled only by listAdapter.
     */
    @Override
    public void updateLikeCount(MediaTagInfo mediaTagInfo) {
        listAdapter.updateLikeCount(mediaTagInfo);
    }

    /**
     * Click dispatch goes only to listAdapter.
     */
    @Override
    public void dispatchAction(ArrayList<Item> newsList, int clickedPos, String chlid) {
        listAdapter.dispatchAction(newsList, clickedPos, chlid);
    }

    @Override
    public void onItemUpdated(String key, Item item) {
        // A null item is ignored before routing, since isOldItem reads its id.
        if (item == null) {
            return;
        }

        if (isOldItem(item)) {
            oldAdapter.onItemUpdated(key, item);
        } else {
            listAdapter.onItemUpdated(key, item);
        }
    }

    /**
     * 是不是老卡片：列表为空时算老卡片；否则找到id相同的第一条数据，它是老数据时才算老卡片
     */
    private boolean isOldItem(Item item) {
        // Matches item.getId() against each card's getTitle2() in list order, and the first match
        // decides. Example: with cards [A new, B legacy], id B gives true, id A gives false, and
        // an id not in the list also gives false, so it goes to listAdapter.
        List<CardData<Item>> dataList = getDataList();
        if (this.getDataList() == null || (this.getDataList().size()) == 0) {
            return true;
        }

        for (CardData<Item> cardItem : dataList) {
            if (item.getId().equals(cardItem.getTitle2())) {
                if (cardItem instanceof LegacyItemData) {
                    return true;
                } else {
                    break;
                }
            }
        }

        return false;
    }

    @Override
    public void onItemDismissed(String itemId) {
        // The id is looked up with findItemByTitle; if nothing is found, the dismissal is dropped.
        Item currentItem = findItemByTitle(itemId);
        if (currentItem == null) {
            return;
        }

        if (isOldItem(currentItem)) {
            // The legacy path only refreshes the row view for the id.
            oldAdapter.refreshItemView(itemId);
        } else {
            listAdapter.onItemDismissed(itemId);
        }
    }

    @Override
    public void onCommentCountChanged(String id, long newCount) {
        // If the id is unknown, the count change is dropped; otherwise the same legacy-or-new
        // routing as onItemUpdated applies.
        Item refreshItem = findItemById(id);
        if (refreshItem == null) {
            return;
        }

        if (isOldItem(refreshItem)) {
            oldAdapter.updateNoteCount(id, newCount);
        } else {
            listAdapter.onCommentCountChanged(id, newCount);
        }
    }

    /**
     * Item updates are applied only to listAdapter.
     */
    @Override
    public Item updateItem(Item item) {
        return listAdapter.updateItem(item);
    }

    // 通知可见的专题卡片，包括包在MediaHeaderBinder里的
    public void updateListItemsState(boolean needIntercept) {
        // Does nothing until a list view has been bound. Only the rows currently attached as
        // children of the ListView are visited, and each is classified by its view tag.
        // needIntercept becomes the selected flag for list binders and the image-switch argument
        // for big-image binders, whether the binder is the tag itself or a MediaHeaderBinder's
        // delegate. Other tags are skipped.
        if (listView == null) {
            return;
        }
        int count = ((ListView) listView).getChildCount();
        for (int z = 0; z < count; z++) {
            View childView = ((ListView) listView).getChildAt(z);
            if (childView == null) {
                continue;
            }
            Object viewTag = childView.getTag();
            if (viewTag instanceof SpecialBlockListBinder) {
                ((SpecialBlockListBinder) viewTag).setItemSelected(needIntercept);
            } else if (viewTag instanceof MediaHeaderBinder && ((MediaHeaderBinder) viewTag).getDelegate() instanceof SpecialBlockListBinder) {
                ((SpecialBlockListBinder) ((MediaHeaderBinder) viewTag).getDelegate()).setItemSelected(needIntercept);
            } else if (viewTag instanceof SpecialBlockBigImageBinder) {
                ((SpecialBlockBigImageBinder) viewTag).startImageSwitch(needIntercept);
            } else if (viewTag instanceof MediaHeaderBinder && ((MediaHeaderBinder) viewTag).getDelegate() instanceof SpecialBlockBigImageBinder) {
                ((SpecialBlockBigImageBinder) ((MediaHeaderBinder) viewTag).getDelegate()).startImageSwitch(needIntercept);
            }
        }
    }

    @Override
    public ImageSpec resolveItem(ListPreloader.PreloadItem<CardData<Item>> key) {
        // Image preloading follows the same card-class split as getView.
        if (key.data instanceof LegacyItemData) {
            return oldAdapter.getItemByKey(key);
        } else {
            return listAdapter.resolveItem(key);
        }
    }

    /**
     * The listener goes only to the legacy adapter; this instance is returned for call chaining.
     */
    public CompositeFeedListAdapter setItemUpdateListener(ChannelListAdapter2.ItemUpdateListener itemUpdateListener) {
        oldAdapter.setItemUpdateListener(itemUpdateListener);
        return this;
    }

    /**
     * Range changes are deliberately ignored by the composite.
     */
    @Override
    public void onRangeChanged(int begin, int end) {
        // do nothing
    }

    /**
     * Callback through which listAdapter reads cards from the composite, by plain position or by
     * ItemPosition.
     */
    public interface ItemProvider {
        CardData<Item> getItem(int position);

        CardData<Item> getItem(ItemPosition position);
    }

    /**
     * Callback through which oldAdapter reads raw Items from the composite and inserts new ones;
     * inserted Items are converted to cards and land in the composite's list.
     */
    public interface ItemSource {
        Item getItem(int position);

        Item getItem(ItemPosition position);

        void insertItem(Item item, int i);

        void insertItems(List<? extends Item> items, int i);
    }

    /**
     * Shared by both children to ask the composite for a full resync.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }
}
