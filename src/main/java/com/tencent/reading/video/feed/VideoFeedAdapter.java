/*
 * Drives a full-screen video feed where each data row becomes either a video card or an ad card,
 * with optional header and footer rows kept by the base adapter. Rows are created from the
 * landscape or portrait layout chosen by isLandscape and are then bound with the shared rssItem
 * card. When a row attaches, the presenter's fragment reports it as shown and may pre-play it. The
 * fragment's mCurPosition is a data index, and this adapter turns it into row positions and
 * last-item checks.
 */
package com.tencent.reading.video.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.commerce.adload.AdInsertTarget;
import com.tencent.reading.commerce.feed.video.ImmersiveVideoListAdViewHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.video.base.BaseVideoHolder;
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder;
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder2;
import com.tencent.reading.video.report.VideoReportUtils;

import java.util.List;

public class VideoFeedAdapter extends HeaderFooterAdapter<BaseVideoHolder, Item> implements AdInsertTarget {

    /**
     * Card shared by every video holder: it is copied in on each full bind and pushed alone by a
     * payload of 1.
     */
    public RssCatListItem rssItem;

    /**
     * Gives holders their feed controller and gives this adapter the fragment for show reports,
     * pre-play and the current position.
     */
    private ImmersiveVideoListPresenter presenter;

    /**
     * Read only when a holder is created, so changing it affects only holders created afterwards.
     */
    public boolean isLandscape;

    private Context context;

    public VideoFeedAdapter(Context context, ImmersiveVideoListPresenter immersiveVideoListPresenter) {
        this.context = context;
        this.presenter = immersiveVideoListPresenter;
    }

    @Override
    public List<Item> getItems() {
        return getDataList();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // Only the first payload is checked; an Integer other than 1, or a payload of another
        // type, leaves the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else if (payloads.get(0) instanceof Integer) {
            // Payload 1 only refreshes the card info
            if (1 == ((Integer) payloads.get(0)).intValue()) {
                ((ImmersiveVideoViewHolder) viewHolder).setRssItem(this.rssItem);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // onRelease runs before the show report and pre-play, so the holder is reset before it may
        // start playing again.
        if (this.presenter != null && (viewHolder instanceof BaseVideoHolder)) {
            ((BaseVideoHolder) viewHolder).onRelease();
            ImmersiveVideoListFragment immersiveVideoListFragment = this.presenter.getView();
            ImmersiveVideoViewHolder immersiveVideoViewHolder = (ImmersiveVideoViewHolder) viewHolder;
            immersiveVideoListFragment.reportItemShow(immersiveVideoViewHolder.currentItem);
            this.presenter.getView().prePlayIfAtPosition(immersiveVideoViewHolder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // Ad holders that are not ImmersiveVideoViewHolder get no detach call.
        if (viewHolder instanceof ImmersiveVideoViewHolder) {
            ((ImmersiveVideoViewHolder) viewHolder).onDetach();
        }
    }

    // Article type "30" with pic show type "122" is an ad item
    @Override
    public int getContentItemViewType(int position) {
        Item itemAt = getItemAt(position);
        // A null item, or type "30" with pic show type "121", gives 0; only both values matching
        // gives 2.
        return (itemAt == null || !TextUtils.equals(itemAt.getArticletype(), "30") || !TextUtils.equals(itemAt.getPicShowType(), "122")) ? 0 : 2;
    }

    public Item getLastItem() {
        return getItemAt(getDataCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 builds a video holder and type 2 an ad holder; any other type returns null.
        if (viewType == 0) {
            ImmersiveVideoViewHolder2 immersiveVideoViewHolder2 = new ImmersiveVideoViewHolder2(LayoutInflater.from(this.context).inflate(this.isLandscape ? R.layout.immersive_video_view_holder_land2 : R.layout.immersive_video_view_holder2, viewGroup, false));
            immersiveVideoViewHolder2.setFeedController(this.presenter);
            return immersiveVideoViewHolder2;
        }
        if (viewType != 2) {
            return null;
        }
        ImmersiveVideoListAdViewHolder immersiveVideoListAdViewHolder = new ImmersiveVideoListAdViewHolder(LayoutInflater.from(this.context).inflate(this.isLandscape ? R.layout.immersive_video_feed_ad_item_ad_pic_type_land : R.layout.immersive_video_feed_ad_item_ad_pic_type, viewGroup, false));
        immersiveVideoListAdViewHolder.setFeedController(this.presenter);
        return immersiveVideoListAdViewHolder;
    }

    @Override
    public void insertItem(int position, Item item) {
        // Swaps the argument order of the AdInsertTarget call to match the base adapter's
        // insertItem(item, position).
        insertItem(item, position);
    }

    @Override
    public void onBindContentViewHolder(BaseVideoHolder baseVideoHolder, int position) {
        if (baseVideoHolder instanceof ImmersiveVideoViewHolder) {
            ImmersiveVideoViewHolder immersiveVideoViewHolder = (ImmersiveVideoViewHolder) baseVideoHolder;
            // The card is set before bindItem so the bind already sees the current rssItem.
            immersiveVideoViewHolder.rssItem = this.rssItem;
            Item itemAt = getItemAt(position);
            baseVideoHolder.bindItem(itemAt);
            VideoReportUtils.reportExposure(immersiveVideoViewHolder.videoClickCover, itemAt, "card", "6");
        }
    }

    boolean isCurrentPositionLast() {
        ImmersiveVideoListPresenter immersiveVideoListPresenter = this.presenter;
        // mCurPosition is a data index: with 5 items, a current position of 4 returns true.
        return immersiveVideoListPresenter != null && immersiveVideoListPresenter.getView().mCurPosition == getDataCount() - 1;
    }

    @Override
    public int getMaxSize() {
        // Uses the adapter's full getItemCount, not the data-only getDataCount.
        return getItemCount();
    }

    public boolean isHeaderOrFooter(int position) {
        return isHeaderPosition(position) || isFooterPosition(position);
    }

    /**
     * View type of the item at a data index: 0 video, 2 ad.
     */
    public int getDataItemType(int position) {
        return getContentItemViewType(position);
    }

    /**
     * The row that shows the card: the page's current one (0 without a page).
     */
    public int getCatPosition() {
        // Adds the header count to turn a data index into a row: with one header, mCurPosition 3
        // gives row 4.
        return presenter != null && presenter.getView() != null ? presenter.getView().mCurPosition + getHeaderCount() : 0;
    }
}
