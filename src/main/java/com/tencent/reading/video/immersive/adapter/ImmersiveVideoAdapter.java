/*
 * Binds immersive feed items to video controller holders or ad holders in a RecyclerView, choosing
 * the holder from each item's article type and picture-show type. Channel selection state and the
 * RSS category item are stored on the adapter and pushed into each video controller when it is
 * bound. Attached video holders get onHide and detached ones get onRecycle. A loader supplies the
 * host fragment for new holders and the current position for the last-item check. insertAfterItem
 * splices a fetched batch around an anchor item, appending what follows it and prepending what
 * precedes it.
 */
package com.tencent.reading.video.immersive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.video.base.VideoViewHolder;
import com.tencent.reading.video.immersive.controller.ImmersiveAdHolder;
import com.tencent.reading.video.immersive.controller.ImmersiveVideoController;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoDataLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImmersiveVideoAdapter extends BaseHeaderFooterAdapter<VideoViewHolder, Item> {
    /**
     * Set by setChannelState together with isSelected and read only in onBindItemViewHolder, so
     * holders bound earlier keep the old values until they are rebound.
     */
    private String channelId;
    private boolean isSelected = false;
    protected Context context;
    /**
     * Supplies the host fragment for every new holder and the current position for
     * isLastItemShown.
     */
    protected ImmersiveVideoDataLoader fragment;
    private RssCatListItem rssCatListItem;

    public ImmersiveVideoAdapter(Context context, ImmersiveVideoDataLoader fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onBindItemViewHolder(VideoViewHolder holder, int position) {
        // Video controllers receive the RSS category item before their data, then the stored
        // selection flag and channel id; ad holders receive only the item.
        if (holder instanceof ImmersiveVideoController) {
            ImmersiveVideoController immersiveVideoController = (ImmersiveVideoController) holder;
            immersiveVideoController.setRssCatItem(this.rssCatListItem);
            immersiveVideoController.setData(getItem(position));
            immersiveVideoController.onDanmuStateChanged(this.isSelected, this.channelId);
        } else if (holder instanceof ImmersiveAdHolder) {
            ((ImmersiveAdHolder) holder).setData(getItem(position));
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // getContentItemViewType yields only 0 or 2, and these two branches build a holder for
        // each of them; any other value returns null.
        if (viewType == 0) {
            return new ImmersiveVideoController(LayoutInflater.from(this.context).inflate(MainBaseResources.layout.item_immersive_readinjoy_video_holder, parent, false), this.fragment.getFragment());
        }
        if (viewType == 2) {
            return new ImmersiveAdHolder(LayoutInflater.from(this.context).inflate(MainBaseResources.layout.item_immersive_readinjoy_advideo_holder, parent, false), this.fragment.getFragment());
        }
        return null;
    }

    // Items of article type 30 with pic show type 122 are shown with the ad holder.
    @Override
    public int getContentItemViewType(int position) {
        Item item = getItem(position);
        if (item != null && TextUtils.equals(item.getArticletype(), "30") && TextUtils.equals(item.getPicShowType(), "122")) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Holders that are not a VideoViewHolder get only the base behaviour, here and on detach.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).onHide();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).onRecycle();
        }
    }

    public Item getLastItem() {
        return getItem(getDataCount() - 1);
    }

    public boolean isLastItemShown() {
        ImmersiveVideoDataLoader immersiveVideoDataLoader = this.fragment;
        // True only when the loader's current position equals the last data index, for example
        // position 4 with 5 items; with no loader it is false.
        if (immersiveVideoDataLoader == null || immersiveVideoDataLoader.getCurrentPosition() != getDataCount() - 1) {
            return false;
        }
        return true;
    }

    @Override
    public void appendItems(List<? extends Item> items) {
        super.appendItems(items);
    }

    // Appends the items after the matching one and prepends the items before it; returns its index.
    public int insertAfterItem(Item firstInDebug, List<? extends Item> insert) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Stays -1 when insert is null or empty, in which case nothing changes, or when no element
        // has the anchor's id; firstInDebug must be non-null because its id is read for each
        // element.
        int position = -1;
        if (insert != null && insert.size() > 0) {
            Iterator<? extends Item> iterator = insert.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Item item = iterator.next();
                if (TextUtils.equals(firstInDebug.getId(), item.getId())) {
                    position = insert.indexOf(item);
                    break;
                }
            }
            // The trailing part is appended first, notified at the old size offset by the header
            // count. Example: insert [A,B,C,D] with anchor C gives position 2, so D is appended
            // and then A,B go to index 0. With no match, position -1 makes subList(0, size) append
            // the whole batch.
            int count = this.items.size();
            List<? extends Item> list = insert.subList(position + 1, insert.size());
            this.items.addAll(list);
            notifyItemRangeInserted(getHeaderCount() + count, list.size());
            // Position 0 means nothing precedes the anchor, so nothing is prepended; a prepended
            // range is notified right after the headers.
            if (position > 0) {
                List<? extends Item> list2 = insert.subList(0, position);
                this.items.addAll(0, list2);
                notifyItemRangeInserted(getHeaderCount(), list2.size());
            }
        }
        return position;
    }

    public void setChannelState(boolean isSelected, String channelId) {
        if (this.isSelected != isSelected) {
            this.isSelected = isSelected;
        }
        this.channelId = channelId;
    }

    public void setRssCatListItem(RssCatListItem rssCatListItem) {
        this.rssCatListItem = rssCatListItem;
    }
}
