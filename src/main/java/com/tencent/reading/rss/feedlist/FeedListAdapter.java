/*
 * Binds feed cards held in dataList to a ListView and routes outside events back into the visible
 * rows. Lookups find an Item by id, reply_id or read-history id, then either change its fields in
 * place and call notifyDataSetChanged, or wrap the change in a KeyedValue and hand it to each
 * attached row's ItemViewBinder. The setters each store a collaborator on this adapter and also
 * copy it into listManager, which the row views read. When an item provider is set, position and
 * holder lookups go through it instead of the superclass.
 */
package com.tencent.reading.rss.feedlist;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mediacenter.MediaCenterEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.formatter.TextFormatter;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.entry.KeyedItem;
import com.tencent.reading.rss.feedlist.entry.KeyedValue;
import com.tencent.reading.rss.feedlist.event.RefreshEvent;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.viola.feeds.ViolaFeedsPreloadMgr;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.imagelib.glide.ListPreloader;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedListAdapter extends FeedListAdapter2 {

    protected ChannelListAdapter.ChannelCallback adapterListener;
    protected CommonActionListener actionListener;
    protected ExposureReportCallback exposureCallback;
    public ChannelController controller;
    public TextFormatter formatter;
    protected boolean visible = true;

    private DailyTimelineExposure reportEvent;
    private CombinedFeedAdapter.FeedItemProvider itemProvider;
    protected SearchWordHighlighter searchHelper;
    protected Refreshable2 viewHolderConfig;
    protected ListVideoHolderView.OnVideoPlayListener videoHolderListener;

    public FeedListAdapter(Context context, FeedItemSource sources) {
        super(context, sources);
    }

    /**
     * 把事件分发给列表中可见的 ItemViewBinder
     */
    private void resolveItem(KeyedValue mItem) {

        if (this.listView == null) {
            return;
        }
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (listView.getChildAt(i).getTag() instanceof ItemViewBinder) {
                ((ItemViewBinder) listView.getChildAt(i).getTag()).onFeedEvent(mItem);
            }

        }
    }

    /**
     * Linear scan for the first card whose data has a non-null reply_id equal to replyId; null
     * cards are skipped and null is returned when nothing matches or dataList is null.
     */
    private Item findItemByReplyId(String replyId) {

        if (this.dataList != null) {
            int itemCount = dataList.size();
            for (int index = 0; index < itemCount; ++index) {
                FeedItem<Item> feedItem = (FeedItem<Item>) dataList.get(index);
                if (feedItem == null) {
                    continue;
                }
                if (feedItem.getData().reply_id != null && feedItem.getData().reply_id.equals(replyId)) {
                    return feedItem.getData();
                }
            }
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    /**
     * Wraps newItem in a fresh FeedItem through viewTypeFactory and returns the view type computed
     * for it at this position; the list itself is not changed.
     */
    public int refreshItem(int position, Item newItem) {
        FeedItem tvFeedItem = (FeedItem) viewTypeFactory.createData(newItem, channelContext);
        return getViewTypeForItem(position, tvFeedItem);
    }

    /**
     * Returns the Item of the card at this position via getListItem, so it follows the item
     * provider when one is set; null when there is no card.
     */
    public Item createCardView(int position) {
        FeedItem<Item> feedItem = getListItem(position);
        return feedItem == null ? null : feedItem.getData();
    }

    @Override
    public Item convertItem(Item item) {
        if (item == null) {
            return null;
        }
        final String id = item.getId();
        Item innerItem = null;
        if (dataList != null) {
            for (int i = 0, size = dataList.size(); i < size; i++) {
                final FeedItem<Item> card = (FeedItem<Item>) dataList.get(i);
                final Item tmpItem = card.getData();
                if (tmpItem == null) {
                    continue;
                }

                final String tmpId = tmpItem.getId();
                if (tmpId != null) {
                    if (tmpId.equals(id)) {
                        innerItem = tmpItem;
                        break;
                    }
                } else {    // 如果自身id为空
                    // 特定卡片类型时，在其子新闻中查找此id
                    final int cardViewType = getViewTypeForItem(itemViewType, card);
                    if (cardViewType == 12 || cardViewType == 16) {
                        final Item[] specialListItems = tmpItem.getSpecialListItems();
                        for (Item cardItem : specialListItems) {
                            if (cardItem.getId().equals(id)) {
                                innerItem = tmpItem;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The do/while(false) lets a null innerItem break straight out to notifyDataSetChanged,
        // which runs whether or not a match was found.
        do {
            if (innerItem == null) {
                break;
            }
            // 临时替换直播状态、视频频道信息、RoseLiveStatus
            innerItem.setLive_info(item.getLive_info());
            innerItem.setVideo_channel(item.getVideo_channel());
            // setExpressionStyleForLive runs only when the stored status is non-null and differs, and
            // before setRoseLiveStatus, so it still sees the old value on innerItem.
            if (innerItem.getRoseLiveStatus() != null && !innerItem.getRoseLiveStatus().equals(item.getRoseLiveStatus())) {
                // 用于更新直播数据
                setExpressionStyleForLive(innerItem, item);
            }
            innerItem.setRoseLiveStatus(item.getRoseLiveStatus());
        } while (false);
        notifyDataSetChanged();
        return innerItem;
    }


    /**
     * 根据 card Holder 返回对应的 chlid Holder 中的 Item
     */
    public Item getItemByHolder(AdapterCommunicator.ItemPosition type) {
        FeedItem<Item> card = getItem(type);
        return card == null ? null : card.getData();
    }

    /**
     * Matches tag against the read-history id built from each item and channelId; items whose
     * history id is empty never match.
     */
    protected Item findItemByTag(String tag) {
        if (this.dataList != null) {
            int itemCount = dataList.size();
            for (int index = 0; index < itemCount; ++index) {
                FeedItem<Item> feedItem = (FeedItem<Item>) dataList.get(index);
                if (feedItem == null) {
                    continue;
                }
                String historyId = ArticleUtils.getReadHistoryId(feedItem.getData(), channelId);
                if (feedItem.getData() != null && !TextUtils.isEmpty(historyId) && historyId.equals(tag)) {
                    return feedItem.getData();
                }
            }
        }
        return null;
    }

    /**
     * With an item provider set, position is read by that provider rather than as an index into
     * this adapter's own data.
     */
    public FeedItem<Item> getListItem(int position) {

        if (itemProvider != null) {
            return itemProvider.getItemByPosition(position);
        }
        return (FeedItem<Item>) super.getItem(position);

    }

    /**
     * 根据 VH 返回对应的 Item
     */
    @Override
    public FeedItem<Item> getItem(AdapterCommunicator.ItemPosition type) {
        if (itemProvider == null) {
            return super.getItem(type);
        }
        return itemProvider.getItemByKey(type);
    }

    public FeedListAdapter setItemProvider(CombinedFeedAdapter.FeedItemProvider itemProvider) {
        this.itemProvider = itemProvider;

        return this;
    }

    public SearchWordHighlighter getSearchHelper() {
        return searchHelper;
    }

    /**
     * 获取ViewBinder，预取图时使用
     */
    public ImageSizeInfo getViewBinder(ListPreloader.PreloadItem<FeedItem<Item>> item) {
        // Returns the ImageSizeInfo that listManager cached for this item's view type, or null
        // when there is no listManager or nothing is cached for that type yet.
        if (listManager != null) {
            int type = getViewTypeForItem(1, item.model);
            return listManager.getViewBinder(type);

        }
        return null;
    }

    public List<? extends FeedItem<Item>> wrapItems(List<Item> items) {
        return viewTypeFactory.createDataList(items, channelContext);
    }

    /**
     * 更新自身的子view
     */
    public void refreshChildViews() {
        if (this.listView == null) {
            return;
        }

        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (listView.getChildAt(i).getTag() instanceof ItemViewBinder) {
                ((ItemViewBinder) listView.getChildAt(i).getTag()).onDetach(listView);
            }
        }
    }

    protected void bindContentDescription(int position, View convertView) {
        if (convertView == null)
            return;

        // The bounds check keeps out negative or stale positions; the description is set only when
        // the item's text is non-empty, so a recycled view keeps whatever it had before.
        if (dataList != null && position < dataList.size() && position >= 0) {
            FeedItem<Item> tvItem = (FeedItem<Item>) dataList.get(position);
            if (!StringUtils2.isEmpty((CharSequence) tvItem.getData().getContentDescription())) {
                setContentDescriptionText(convertView, tvItem.getData().getContentDescription());
            }
        }
    }

    /**
     * Besides wiring the channel, this pushes the current formatter field into listManager, so a
     * formatter set before attachView reaches the rows here.
     */
    public void attachView(ListView view, Refreshable2 viewHelper, Handler handler, IBaseContext context) {
        super.initWithChannel(view, handler, context);
        this.listView = view;
        this.viewHolderConfig = viewHelper;
        listManager.viewFactory = viewHolderConfig;
        listManager.formatter=formatter;
    }

    public void setActionListener(CommonActionListener actionListener) {
        this.actionListener = actionListener;
        listManager.actionListener = actionListener;
    }

    public void setExposureCallback(ExposureReportCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
        listManager.exposureCallback = exposureCallback;
    }

    /**
     * Cards are matched by comparing the event url with each item's reply_id; every match gets the
     * event source as its like count and triggers its own notifyDataSetChanged.
     */
    public void updateLikeCount(MediaCenterEvent mediaCenterEvent) {
        if (mediaCenterEvent == null || StringUtils2.isEmpty((CharSequence) mediaCenterEvent.url)
                || ListUtils.isEmpty(dataList)) {
            return;
        }
        for (Object entry : dataList) {
            FeedItem<Item> card = (FeedItem<Item>) entry;
            if (card == null) {
                continue;
            }
            if (mediaCenterEvent.url.equals(card.getData().reply_id)) {
                card.getData().setLikeCount(mediaCenterEvent.source);
                notifyDataSetChanged();
            }
        }
    }


    public void setReportEvent(DailyTimelineExposure reportEvent) {
        this.reportEvent = reportEvent;
        listManager.reportEvent = reportEvent;
    }


    public void setController(ChannelController controller) {
        this.controller = controller;
        listManager.controller = controller;
    }

    public void setFormatter(TextFormatter formatter) {
        this.formatter = formatter;
        listManager.formatter=formatter;
    }

    public void setChannelFormatter(ViewGroupProvider formatter){
        listManager.viewGroupProvider=formatter;
    }

    @Override
    protected void onItemBound(FeedItem feedItem, View convertView, int position) {
        // After the base binding, the row gets its accessibility text, is reported for exposure
        // only when a callback is set and the card has data, and starts a Viola preload only when
        // it sits inside a LifeCycleBaseFragmentActivity.
        super.onItemBound(feedItem, convertView, position);
        bindContentDescription(position, convertView);
        if (exposureCallback != null && feedItem.getData() != null) {
            exposureCallback.addExposure((Item) feedItem.getData(), position);
            //曝光上报
            exposureCallback.addDTExposure(convertView, (Item) feedItem.getData());
        }
        if (convertView.getContext() instanceof LifeCycleBaseFragmentActivity) {
            ViolaFeedsPreloadMgr.INSTANCE.doPreload((Item) feedItem.getData(), convertView.getContext());
        }
    }


    public void setVideoHolderListener(ListVideoHolderView.OnVideoPlayListener videoHolderListener) {
        this.videoHolderListener = videoHolderListener;
        listManager.videoListener = this.videoHolderListener;
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void onRefreshEvent(String itemId) {
        // itemId is treated as a read-history tag; the event sent to the rows carries the matched
        // item's own id, not the tag.
        Item item = findItemByTag(itemId);
        if (item == null) {
            return;
        }
        String destId = item.getId();
        KeyedValue event = new RefreshEvent(destId);
        resolveItem(event);
    }

    /**
     * 调用数据接口
     */
    @Override
    public void onItemEvent(String action, Item items) {
        if (adapterListener != null) {
            adapterListener.onItemEvent(action, items);
        }

    }

    @Override
    public void onItemListEvent(ArrayList item, int type, String id) {
        if (adapterListener != null) {
            adapterListener.onItemListEvent(item, type, id);
        }
    }

    public void setAutoLoad(boolean autoLoad) {
        // The same flag is kept in visible here and in listManager.autoLoad.
        this.visible = autoLoad;
        listManager.autoLoad = autoLoad;
    }


    //按ID获取Item
    protected Item findItemByItemId(String itemId) {

        if (this.dataList != null) {
            int itemCount = dataList.size();
            for (int index = 0; index < itemCount; ++index) {
                FeedItem<Item> feedItem = (FeedItem<Item>) dataList.get(index);
                if (feedItem != null) {
                    if (feedItem.getData().getId() != null && feedItem.getData().getId().equals(itemId)) {//唯一标识字段是id
                        return feedItem.getData();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onStatEventStart(String id, long value) {
        // id is tried first as an item id and then as a reply_id; on a match the note count
        // becomes value as a string, for example 42 gives "42", and the visible rows get a
        // KeyedItem carrying the original id.
        Item item = findItemByItemId(id);
        if (item == null) {
            item = findItemByReplyId(id);
        }
        if (item != null) {
            item.setNotecount(String.valueOf(value));
        }
        if (item == null) {
            return;
        }

        KeyedValue mItem = new KeyedItem(id, item);
        resolveItem(mItem);
    }

}
