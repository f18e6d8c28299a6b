/*
 * Adapts a list of items into one horizontally scrolling RecyclerView row, with an optional
 * trailing "more" card. Each view type maps to a binder. The binder builds its view through
 * bindView against the private itemProvider, whose communicator is this adapter, and the binder is
 * stored as the view's tag. onBindViewHolder reads that tag back, binds the row item, wires clicks
 * and reports exposures. headerCount adds no leading rows: any value above zero adds one footer
 * row after the items, and the value is also copied into itemProvider.position, which
 * setHeaderCount keeps in step.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ItemProvider;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.HorizontalTextBlockBinder;
import com.tencent.reading.rss.channels.adapters.binder.HorizontalWeiboImageBlockBinder;
import com.tencent.reading.rss.channels.adapters.binder.HorizontalWeiboTextBlockBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockEndBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialBlockImageBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.CareWorldReporter;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 多文章平铺的adapter
 */

public class ChannelItemAdapter extends RecyclerView.Adapter implements ItemProvider<Item>, AdapterCommunicator<Item> {
    /**
     * A per-adapter base ChannelListAdapter handed to each binder in bindView. Its position
     * mirrors headerCount.
     */
    protected com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter itemProvider;
    /**
     * The row's items. Only setItems replaces it, and only with a non-null list. It drives the row
     * count, and clicks use its size to tell articles from the footer.
     */
    protected List<Item> items;
    protected Context context;
    private Handler handler;
    protected ItemClickListener itemClickListener;
    protected Channel channel;
    private String channelKey;
    /**
     * Any value above zero turns on the single trailing footer row. The exact number is only
     * forwarded to itemProvider.position.
     */
    private int headerCount;
    private View.OnClickListener footerClickListener;
    protected ImageLoadListenerSetter viewCallback;
    /**
     * Set through setPosition. ChannelListAdapter3 passes its eachRowSize argument here.
     */
    public int position;
    /**
     * The parent block item. Each click and exposure report sends it along with the row's own
     * item, and the more-card reports send it alone.
     */
    public Item item;
    protected ExposureReportCallback exposureCallback;


    /**
     * initItemProvider must run after these assignments, because it copies channelKey, handler,
     * channel and headerCount into itemProvider.
     */
    public ChannelItemAdapter(Context context, List<Item> items, Handler handler,Channel channel, String lastChannel, ItemClickListener itemClickListener,View.OnClickListener footerClickListener, int headerCount){
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.channel = channel;
        this.channelKey = lastChannel;
        this.itemClickListener = itemClickListener;
        this.headerCount = headerCount;
        this.footerClickListener = footerClickListener;
        initItemProvider();
    }

    @Override
    public int getItemViewType(int position) {
        // This position exists only when getItemCount added the footer, and type 19 selects
        // SpecialBlockEndBinder below. Example: 4 items with headerCount 2 give 5 rows, and row 4
        // is the footer.
        if (position == items.size()){
            return 19;
        }
        return ChannelItemTypes.getItemType(0,items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ChannelItemBinder binder;
        // recycleEnabled is cleared on every view creation.
        itemProvider.recycleEnabled = false;
        // Any type not named in a branch falls back to HorizontalTextBlockBinder, the same binder
        // used for type 0.
        if (viewType == 0) {
            binder = new HorizontalTextBlockBinder(context);
        } else if (viewType == 41 || viewType == 23 || viewType == 13 || viewType == 14 || viewType == 107 || viewType == 109 || viewType == 24 || viewType == 43 || viewType == 21 || viewType == 17 || viewType == 4 || viewType == 22 || viewType == 1 || viewType == 7 || viewType == 62 || viewType == 63 || viewType == 64 || viewType == 65 || viewType == 47) {
            binder = new SpecialBlockImageBinder(context);
        } else if (viewType == 44 || viewType == 45 || viewType == 61 || viewType == 38 || viewType == 39 || viewType == 40 || viewType == 48) {
            // The weibo binders are told the concrete view type, because one binder class serves
            // every type listed in its branch.
            binder = new HorizontalWeiboImageBlockBinder(context);
            ((HorizontalWeiboImageBlockBinder) binder).setItemType(viewType);
        } else if (viewType == 37) {
            binder = new HorizontalWeiboTextBlockBinder(context);
            ((HorizontalWeiboTextBlockBinder) binder).setItemType(viewType);
        } else if (viewType == 19) {
            binder = new SpecialBlockEndBinder(context);
        } else {
            binder = new HorizontalTextBlockBinder(context);
        }

        // The binder builds its view here with a null convert view. The tag set below is how
        // onBindViewHolder finds the binder again, so an untagged view is never bound.
        binder.bindView(null, this.itemProvider, parent);

        View view = binder.getView();
        if (view != null) {
            view.setTag(binder);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView;
        if (holder.itemView != null && holder.itemView.getTag() instanceof BaseChannelListItemBinder) {
            final BaseChannelListItemBinder binder = (BaseChannelListItemBinder) holder.itemView.getTag();
            // The item is looked up through itemProvider, not the items list. A null result is
            // tolerated only for the end binder, which is bound with whatever it gets.
            final Item currentItem = itemProvider.getItem(new AdapterCommunicator.ItemPosition(position));
            if (currentItem == null && !(binder instanceof SpecialBlockEndBinder)) {
                return;
            }
            binder.bindItem(currentItem, position);

            itemView = binder.getView();

            if (itemView != null) {
                // A new listener is set on every bind so that it captures this bind's position and
                // item. Positions below items.size() are articles; the remaining one is the
                // footer.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position < items.size()){
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(v, position);
                            }
                            CareWorldReporter.reportCoreItemClick(context,currentItem,item,channel);
                        }else {
                            if (footerClickListener != null) {
                                footerClickListener.onClick(v);
                            }
                            CareWorldReporter.reportMoreCardClick(context,item,channel);
                        }

                    }
                });
            }

            // Exposure is added for every bound row, including the footer, where currentItem may
            // be null.
            if (exposureCallback != null){
                exposureCallback.addExposure(currentItem,position);
            }

            if (binder instanceof SpecialBlockEndBinder){
                //更多卡片按钮曝光
                CareWorldReporter.reportMoreCardExposure(context,item,channel);
            }else {
                //曝光上报
                CareWorldReporter.reportCoreItemExposure(context,currentItem,item,channel);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only one extra row is added, whatever headerCount is. With no items and headerCount
        // above 0, the footer is the only row.
        return headerCount > 0 ? items.size() + 1 : items.size();
    }

    public ChannelItemAdapter setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        itemProvider.position = headerCount;
        return this;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * adapter 与 binder关联
     */
    private void initItemProvider() {
        // Builds the context that every binder receives in bindView. This adapter becomes its
        // communicator, and position starts as headerCount.
        itemProvider = new com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter();
        this.itemProvider.channelId = this.channelKey;
        this.itemProvider.handler = handler;
        itemProvider.communicator = this;
        itemProvider.channel = channel;
        itemProvider.position = headerCount;
    }

    public void setOnDataChangedListener(ScrapViewPool viewRecycler) {
        // The pool is dropped only if itemProvider is null, and the constructor always creates
        // itemProvider.
        if (itemProvider != null) {
            itemProvider.scrapViewPool = viewRecycler;
        }
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Item getItemAt(ItemProvider.ItemPosition itemPosition) {
        int p = itemPosition.index;
        // A null list or an out-of-range index gives null instead of throwing. For example, with 3
        // items both index 3 and index -1 return null.
        return items != null && p >= 0 && p < items.size() ? items.get(p) : null;
    }

    /**
     * The binder context reads rows through this; it answers as getItemAt does.
     */
    @Override
    public Item getItem(AdapterCommunicator.ItemPosition itemPosition) {
        // The communicator position is copied unchanged into an ItemProvider index.
        return getItemAt(new ItemProvider.ItemPosition(itemPosition.position));
    }

    public ChannelItemAdapter setItems(List<Item> items) {
        // A null list is ignored and the previous items stay. Nothing is notified here;
        // ChannelListAdapter3 posts notifyDataSetChanged after calling this.
        if (items == null) {
            return this;
        }
        this.items = items;
        return this;
    }

    public ChannelItemAdapter setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
        return this;
    }

    public ChannelItemAdapter setExposureCallback(ExposureReportCallback exposureCallback) {
        this.exposureCallback = exposureCallback;
        return this;
    }

    public ChannelItemAdapter setItem(Item item) {
        this.item = item;
        return this;
    }

    public ChannelItemAdapter setPosition(int position) {
        this.position = position;
        return this;
    }

    public ChannelItemAdapter setDataLoader(ChannelListAdapter2.SectionHelper dataLoader) {
        // The section helper is stored on itemProvider, the context that binders receive, not on
        // this adapter.
        if (itemProvider != null) {
            itemProvider.sectionHelper = dataLoader;
        }
        return this;
    }

    public ChannelItemAdapter setViewCallback(ImageLoadListenerSetter listener){
        this.viewCallback = listener;
        return this;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
