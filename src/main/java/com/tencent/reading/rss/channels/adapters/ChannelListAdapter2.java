/*
 * Builds the rows of a nested, horizontally listed channel card as a RecyclerView adapter, with an
 * optional trailing "more" row after the items. onCreateViewHolder picks a binder by view type,
 * has it build its view and stores the binder in the view's tag. onBindViewHolder reads that tag
 * back and binds the item at the position. Binders reach the data and settings through one shared
 * binderContext, which is filled from the constructor arguments and has this adapter as its
 * communicator. Each bind wires a click handler that reports either a core item click or a
 * more-card click, and each bind also records an exposure. The chainable setters let a host
 * reconfigure a reused adapter before it calls notifyDataSetChanged.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelAvatarTextBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelSmallTipsItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ImageTipsBinder;
import com.tencent.reading.rss.channels.adapters.binder.ReadCountBinder;
import com.tencent.reading.rss.channels.adapters.binder.TextItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.util.ChannelReportUtils;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the AdapterCommunicator for binderContext, so binders resolve items through getItem
 * below.
 */
public class ChannelListAdapter2 extends RecyclerView.Adapter implements AdapterCommunicator<Item> {

    /**
     * Lays an item's section out again when its recorded text layout no longer matches the
     * screen or skin (RssTextViewBinder.onConfigChanged); nested row adapters hand it on.
     */
    public interface SectionHelper {
        void update(Item item);
    }

    /**
     * What a channel list reports to its formatter: a row click (which pins the item to the stick
     * header), a click on a row's sub view, the load state and each page of loaded items.
     */
    public interface ItemEventListener {
        void onItemClick(Item item, View view, int position);

        void onItemSubViewClick(Item item, View view, View subView);

        void onLoadStateChanged(boolean loading);

        void onItemsLoaded(ArrayList<Item> items, int count, String source);
    }

    /**
     * A clicked row as the click animation takes it: item, row and content views, position and
     * channel, with the row's left in itemType and its top in index.
     */
    public static class ItemViewInfo {
        public Item item;
        public View itemView;
        public View contentView;
        public int position;
        public Channel channel;
        public int itemType;
        public int index;
    }

    /**
     * 数据列表
     */
    public List<Item> items;

    /**
     * base context
     */
    protected Context context;

    /**
     * exposure callback
     */
    protected ExposureReportCallback exposureCallback;

    /**
     * 适配器顶层点击接口
     */
    protected ItemClickListener itemClickListener;

    /**
     * 适配器底部点击
     */
    public View.OnClickListener footerClickListener;

    /**
     * 底部数量
     */
    private int footerCount;

    /**
     * 适配器内部通信
     */
    protected com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter binderContext;

    protected ChannelViewCallback channelView;
    private String channelId;
    protected Channel channel;
    /**
     * The card that holds this list; every click and exposure report passes it with the channel.
     */
    public Item parentItem;
    public int extraSlots;
    /**
     * Only copied into binderContext, where the binders read it.
     */
    private Handler handler;

    /**
     * initBinderContext runs last because it copies the fields set above; later changes to
     * handler, channel or channelId do not reach binderContext, and only setFooterCount keeps its
     * copy in step.
     */
    public ChannelListAdapter2(Context context,
                               List<Item> items,
                               Handler handler,
                               Channel channel,
                               String channelId,
                               ItemClickListener itemClickListener,
                               View.OnClickListener footerClickListener,
                               int footerCount) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.channel = channel;
        this.channelId = channelId;
        this.itemClickListener = itemClickListener;
        this.footerCount = footerCount;
        this.footerClickListener = footerClickListener;
        initBinderContext();
    }

    /**
     * binderContext.position is given the footer count, not a row position, and setFooterCount
     * updates both values together.
     */
    private void initBinderContext() {
        binderContext = new com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter();
        binderContext.channelId = channelId;
        binderContext.handler = handler;
        binderContext.communicator = this;
        binderContext.channel = channel;
        binderContext.position = footerCount;
    }

    @Override
    public int getItemCount() {
        // Any positive footerCount adds exactly one row: 5 items with footerCount 3 give 6 rows,
        // and with footerCount 0 they give 5.
        return footerCount > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // 如果已到最后一个，则返回底部更多icon
        if (position == items.size()) {
            // Type 19 maps to ReadCountBinder in onCreateViewHolder. When footerCount is 0 the row
            // count equals items.size(), so this branch is never reached.
            return 19;
        } else {
            // Other rows take their type from the item through ChannelItemTypes.
            return ChannelItemTypes.getItemType(0, items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views that carry no binder tag are left unbound.
        if (holder.itemView == null || !(holder.itemView.getTag() instanceof BaseChannelListItemBinder)) {
            return;
        }
        BaseChannelListItemBinder binder = (BaseChannelListItemBinder) holder.itemView.getTag();
        // For the footer position this lookup falls past the list and yields null.
        final Item item = binderContext.getItem(new ItemPosition(position));
        // A null item is accepted only by the footer binder, which binds without data.
        if (item == null && !(binder instanceof ReadCountBinder)) {
            return;
        }

        binder.bindItem(item, position);
        View view = binder.getView();
        if (view != null) {
            // The index is fixed when the row is bound, so clicks map to the items as they were at
            // the last bind.
            final int finalIndex = position;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Only positions below items.size() are items; the footer row sits at
                    // items.size().
                    if (finalIndex < items.size()) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, finalIndex);
                        }
                        ChannelReportUtils.reportCoreItemClick(context, item, parentItem, channel);
                    } else {
                        if (footerClickListener != null) {
                            footerClickListener.onClick(v);
                        }
                        ChannelReportUtils.reportMoreCardClick(context, parentItem, channel);
                    }
                    // Both branches pass the click to EventCollector afterwards.
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        // This runs on every bind, including the footer row, which passes a null item.
        if (exposureCallback != null) {
            exposureCallback.addExposure(item, position);
        }
        // The footer reports a more-card exposure for the parent card, and item rows report a core
        // item exposure.
        if(binder instanceof ReadCountBinder){
            ChannelReportUtils.reportMoreCardExposure(context, parentItem, channel);
        }else{
            ChannelReportUtils.reportCoreItemExposure(context, item, parentItem, channel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // recycleEnabled is cleared on binderContext before each new binder is built.
        binderContext.recycleEnabled = false;
        ChannelItemBinder<Item> binder;
        // Any type not listed here gets a TextItemBinder.
        switch (viewType) {
            case 1:
            case 4:
            case 7:
            case 13:
            case 14:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 41:
            case 43:
            case 47:
            case 62:
            case 63:
            case 64:
            case 65:
            case 107:
                binder = new ImageTipsBinder(context);
                break;
            case 19:
                binder = new ReadCountBinder(context);
                break;
            case 37:
                binder = new ChannelSmallTipsItemBinder(context);
                ((ChannelSmallTipsItemBinder) binder).viewType = viewType;
                break;
            case 38:
            case 39:
            case 40:
            case 44:
            case 45:
            case 48:
            case 61:
                binder = new ChannelAvatarTextBinder(context);
                ((ChannelSmallTipsItemBinder) binder).viewType = viewType;
                break;
            default:
                binder = new TextItemBinder(context);
                break;
        }

        // Passing a null convertView makes the binder build a new view under parent, with
        // binderContext as its context.
        binder.bindView(null, binderContext, parent);
        View itemView = binder.getView();
        if (itemView != null) {
            // The tag holds the binder so that onBindViewHolder can recover it. If the binder
            // produced no view, no tag is set.
            itemView.setTag(binder);
        }
        RecyclerView.ViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public Item getItem(ItemPosition pos) {
        final int position = pos.position;
        // Returns null for a null list, a negative position or any position at or past the end,
        // for example the footer at items.size().
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int index);
    }

    /**
     * Updates the copy in binderContext as well. The row count changes only after the caller
     * notifies the adapter.
     */
    public ChannelListAdapter2 setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        binderContext.position = footerCount;
        return this;
    }

    public ChannelListAdapter2 setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
        return this;
    }

    public ChannelListAdapter2 setExposureCallback(ExposureReportCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
        return this;
    }

    public ChannelListAdapter2 setParentItem(Item parentItem) {
        this.parentItem = parentItem;
        return this;
    }

    /**
     * The listener is stored only on binderContext, where the binders read it.
     */
    public ChannelListAdapter2 setItemListener(ChannelListAdapter.ItemListener itemListener) {
        if (binderContext != null) {
            binderContext.itemListener = itemListener;
        }
        return this;
    }

    public ChannelListAdapter2 setChannelView(ChannelViewCallback channelView) {
        this.channelView = channelView;
        return this;
    }

    /**
     * A null list is ignored and the previous items stay. Nothing is notified here.
     */
    public ChannelListAdapter2 setItems(List<Item> items) {
        if (items == null) {
            return this;
        }
        this.items = items;
        return this;
    }

    /**
     * The scrap pool is handed to the binders through binderContext.
     */
    public void setViewPool(ScrapViewPool viewPool) {
        if (binderContext != null) {
            binderContext.scrapViewPool = viewPool;
        }
    }

    public ChannelListAdapter2 setExtraSlots(int extraSlots) {
        this.extraSlots = extraSlots;
        return this;
    }
}
