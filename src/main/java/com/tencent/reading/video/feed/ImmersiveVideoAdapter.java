/*
 * Turns the immersive video feed's items into RecyclerView rows with two view types. Items whose
 * article type is "30" and whose picture show type is "122" get view type 2 and an
 * ImmersiveVideoAdHolder; every other item gets view type 0 and an ImmersiveTopicViewHolder. Each
 * new holder is handed the presenter, and its layout follows the drag flag at creation time.
 * Binding sets the shared card before the item, and a payload of integer 1 refreshes only the
 * card. The attach and detach hooks drive holder lifecycle calls and report shown items to the
 * presenter's fragment.
 */
package com.tencent.reading.video.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.commerce.adload.AdItemSource;
import com.tencent.reading.commerce.feed.video.ImmersiveVideoAdHolder;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.video.base.BaseVideoViewHolder;
import com.tencent.reading.video.feed.view.ImmersiveTopicViewHolder;
import com.tencent.reading.video.feed.view.ImmersiveVideoBaseViewHolder;

import java.util.List;

/**
 * 视频列表Adapter
 */
public class ImmersiveVideoAdapter extends BaseHeaderFooterAdapter<BaseVideoViewHolder, Item> implements AdItemSource {

    private Context context;

    private ImmersiveVideoListPresenter host;
    /**
     * Read only in createItemViewHolder, so a change affects holders created afterwards and leaves
     * existing holders on their old layout.
     */
    private boolean dragEnabled;
    /**
     * One card shared by every item holder, pushed on a full bind and on the card-only partial
     * update.
     */
    private RssCatListItem catListItem;

    public ImmersiveVideoAdapter(Context context, ImmersiveVideoListPresenter host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public int getItemViewType2(int i) {
        // Both strings must match exactly to give type 2, and a null item falls back to 0.
        // createItemViewHolder handles only the types 0 and 2 that this returns.
        Item item = getItem3(i);
        if (item != null) {
            if (TextUtils.equals(item.getArticletype(), "30") && TextUtils.equals(item.getPicShowType(), "122")) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void bindItemViewHolder(BaseVideoViewHolder viewHolder, int i) {
        // Holders that are not ImmersiveVideoBaseViewHolder get no data here. The card is set
        // before the item so the holder has it when the data arrives.
        if (viewHolder instanceof ImmersiveVideoBaseViewHolder) {
            ((ImmersiveVideoBaseViewHolder) viewHolder).setCard(catListItem);
            viewHolder.setData3(getItem3(i));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, List<Object> payloads) {
        // With no payloads this is a normal full bind. Otherwise only the first payload is
        // checked: integer 1 refreshes the card and keeps the bound item, and any other payload
        // leaves the holder unchanged. For example, notifyItemChanged(pos, 1) updates the card
        // without rebinding the video.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, pos);
        } else {
            if (payloads.get(0) instanceof Integer && 1 == (int) payloads.get(0)) {
                // 更新卡片
                ((ImmersiveVideoBaseViewHolder) viewHolder).updateCard(catListItem);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than 0 or 2 falls through and returns null.
        if (viewType == 0) {
            int layout = this.dragEnabled ? FeedsResources.LayoutResources.view_immersive_video_list_item_drag :
                    FeedsResources.LayoutResources.view_immersive_video_list_item;
            View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
            ImmersiveTopicViewHolder topicViewHolder = new ImmersiveTopicViewHolder(view);
            topicViewHolder.setFeedAdapter(host);
            viewHolder = topicViewHolder;
        } else if (viewType == 2) {
            int layout = this.dragEnabled ? FeedsResources.LayoutResources.view_immersive_video_ad_list_item_drag :
                    FeedsResources.LayoutResources.view_immersive_video_ad_list_item;
            View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
            ImmersiveVideoAdHolder adHolder = new ImmersiveVideoAdHolder(view);
            adHolder.setFeedAdapter(host);
            viewHolder = adHolder;
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Needs a presenter whose view is an ImmersiveVideoListFragment, because of the cast. On
        // each attach the holder's onHide runs first, then the holder's item is reported as shown.
        if (host != null && holder instanceof BaseVideoViewHolder) {
            ((BaseVideoViewHolder) holder).onHide();
            ((ImmersiveVideoListFragment) host.getView()).reportItemShow(((ImmersiveVideoBaseViewHolder)holder).item);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detach hands the holder to onRecycle, so playback state is handled per attach and detach
        // pair rather than per bind.
        if (holder instanceof ImmersiveVideoBaseViewHolder) {
            ((ImmersiveVideoBaseViewHolder) holder).onRecycle();
        }
    }

    public Item getLastItem() {
        return getItem3(getDataCount() - 1);
    }

    boolean isAtLastPosition() {
        // True when the fragment's current position equals the last data index. For example, with
        // 8 items it is true only when mCurPosition is 7. It is false when there is no presenter.
        return host != null && ((ImmersiveVideoListFragment) host.getView()).mCurPosition == getDataCount() - 1;
    }

    public void setCatListItem(RssCatListItem catListItem) {
        this.catListItem = catListItem;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /**
     * The next three methods implement AdItemSource by delegating to the base adapter's own list
     * methods.
     */
    @Override
    public List<Item> getItems() {
        return this.getItems3();
    }

    @Override
    public int getItemCount2() {
        // Returns getItemCount rather than getDataCount.
        return this.getItemCount();
    }

    @Override
    public void insertItem(int position, Item item) {
        // The base adapter takes the item first and the position second, so the arguments are
        // swapped here.
        this.insertItem(item, position);
    }
}
