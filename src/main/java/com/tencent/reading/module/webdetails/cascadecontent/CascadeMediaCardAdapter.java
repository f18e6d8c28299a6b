/*
 * Shows at most one media card beneath a news detail page inside a RecyclerView, or a placeholder
 * block in its place. setData and setShowPlaceholder set the state that getItemCount and
 * bindMediaCard read. When a card is bound, it takes its media from the detail's card and attaches
 * listeners that subscribe or unsubscribe and open the media center. These listeners read the
 * adapter's fields when clicked, not when bound. onRetry drops the held article, detail and host
 * so the adapter shows nothing until setData runs again.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.guest.GuestUtil;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.NewsDetailFragment2;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.action.SubscribeOperationTask;
import com.tencent.reading.subscription.report.SubscriptionReporter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * Acts as the RetryCallback so that a retry resets the card's data along with the rest of the
 * page.
 */
public class CascadeMediaCardAdapter extends BaseHeaderFooterAdapter implements RetryCallback {

    protected TypedViewPool viewPool;

    protected RecyclerView recyclerView;

    /**
     * Rebuilt on every setData call and returned for any position, because the adapter holds at
     * most one row.
     */
    private CardData cardData;

    public static class CardData {
        public Item item;
        public SimpleNewsDetail detail;
    }

    /**
     * 数据源
     */
    private Item newsItem;
    private SimpleNewsDetail newsDetail;
    private DetailHost detailView;
    /**
     * Kept across binds, so a later detail without a card still binds the media from an earlier
     * detail.
     */
    private RssCatListItem mediaItem = null;
    private DetailMediaCardView mediaCardView;
    /**
     * Takes priority in both getItemCount and bindMediaCard, so the placeholder shows even when no
     * data has been set.
     */
    private boolean showPlaceholder;
    private Context mContext;

    public CascadeMediaCardAdapter(Context context, TypedViewPool typedViewPool, RecyclerView recyclerView) {
        mContext = context;
        viewPool = typedViewPool;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object getItem3(int position) {
        return getCardData(position);
    }

    @Override
    public void bindItemViewHolder(Object item, int position) {
        MediaCardViewHolder viewHolder = (MediaCardViewHolder) item;
        bindCard(viewHolder, position);
    }

    public void bindCard(MediaCardViewHolder viewHolder, int id) {
        bindMediaCard(viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_media_card_info, parent, false);
        MediaCardViewHolder viewHolder = new MediaCardViewHolder(view);
        // The view type is always 0 here, so each holder gets position 0.
        viewHolder.setPosition(viewType);
        viewHolder.bindViews();
        view.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Null arguments leave the earlier value in place. This lets a caller update only the detail
     * and keep the item and host it already set.
     */
    public void setData(Item mnewsItem, SimpleNewsDetail mnewsDetail, DetailHost mDetailView) {
        showPlaceholder = false;
        if (null != mnewsItem) newsItem = mnewsItem;
        if (null != mnewsDetail) newsDetail = mnewsDetail;
        if (null != mDetailView) detailView = mDetailView;

        // The item here is the argument as passed, which may be null, while the detail is the
        // retained field.
        cardData = new CardData();
        cardData.item = mnewsItem;
        cardData.detail = newsDetail;
    }

    public void setShowPlaceholder(boolean show) {
        showPlaceholder = show;
    }

    public void bindMediaCard(MediaCardViewHolder viewHolder) {
        mediaCardView = viewHolder.mediaCardView;

        // The block view and the card view are always switched together, so a recycled holder
        // never shows both.
        if (showPlaceholder) {
            if (viewHolder.blockView != null)
                viewHolder.blockView.setVisibility(View.VISIBLE);
            if (viewHolder.mediaCardView != null)
                viewHolder.mediaCardView.setVisibility(View.GONE);
        } else {
            if (viewHolder.blockView != null)
                viewHolder.blockView.setVisibility(View.GONE);
            if (viewHolder.mediaCardView != null)
                viewHolder.mediaCardView.setVisibility(View.VISIBLE);
            // A detail with no card leaves mediaItem unchanged instead of clearing it.
            if (newsDetail != null && newsDetail.getCard() != null) {
                mediaItem = newsDetail.getCard();
            }

            // A media item with an empty real media id still shows the card view, but leaves it
            // unbound and without listeners.
            if (null != mediaItem && !StringFormatUtils.isEmpty(mediaItem.getRealMediaId())) {
                if (null != viewHolder.mediaCardView) {
                    // Marks the card as the viewer's own media, so it can render differently.
                    // setIsSelf is set on every bind, so a rebound view does not keep the old flag.
                    viewHolder.mediaCardView.setIsSelf(!GuestUtil.isDifferentGuest((mediaItem.getRealMediaId()), mediaItem.getCoral_uid(), mediaItem.getCoral_uin()));

                    viewHolder.mediaCardView.bind(newsItem, mediaItem);
                    bindSubscribeActions(viewHolder, mediaItem);
                }
            }
        }
    }

    /**
     * The item parameter is the media bound here. The listeners also read the mediaItem field,
     * which holds the media from the latest bind.
     */
    private void bindSubscribeActions(final MediaCardViewHolder viewHolder, final RssCatListItem item) {
        viewHolder.mediaCardView.setSubscribeClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String subAct;
                // Subscription state is read at click time, before the toggle task runs. An
                // unsubscribed media is reported as "sub" and anything else as "cancel". Only a
                // NewsDetailFragment2 host shows the title bar's recommendation.
                if (!AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaItem)) {
                    subAct = "sub";
                    if (detailView instanceof NewsDetailFragment2) {
                        View titleBar = ((NewsDetailFragment2) detailView).getTitleBar();
                        if (titleBar != null && titleBar instanceof MediaHeaderTitleBar) {
                            ((MediaHeaderTitleBar) titleBar).showRecom();
                        }
                    }
                } else {
                    subAct = "cancel";
                }
                SubscriptionReporter.newBuilder(mContext).setStatus(subAct)
                        .setEventName("boss_detail_cpcard_subbutton_click")
                        .report()
                        .report();
                // The same media may be tagged twice. When both references point to one object,
                // the second call's "answerDetailComment" source wins.
                SubscriptionFromHelper.setFrom(mediaItem, "articleBottom");
                SubscriptionFromHelper.setFrom(item, "answerDetailComment");
                // The toggle runs as a task posted on the event bus. Because subAct was computed
                // before this, the report shows the state before the click.
                EventBus.getInstance().post(SubscribeOperationTask.builder()
                        .isBoundTo(item)
                        .setViewClass(DetailMediaCardView.class)
                        .setSubscribeSv(viewHolder.mediaCardView.getSubscribeSv())
                        .setRequestCode(27)
                        .build());
            }
        });

        // A click anywhere on the card outside the subscribe button opens the media center for the
        // current mediaItem.
        viewHolder.mediaCardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SubscriptionReporter.newBuilder(mContext)
                        .setEventName("boss_detail_cpcard_cp_click")
                        .report()
                        .report();
                MediaCenterManager.startMediaCenter(mContext, mediaItem, "from_card");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Checking the placeholder first gives one row during loading, before any item or detail
        // exists.
        if (showPlaceholder) return 1;
        // All three must be present. For example, an item with a detail but no card gives 0 rows,
        // so the card space collapses.
        if (newsItem != null && newsDetail != null && newsDetail.getCard() != null) return 1;
        return 0;
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    /**
     * The index is ignored, since the only row is the single card.
     */
    public CardData getCardData(int index) {
        return cardData;
    }

    @Override
    public void onSizeChanged(int w, int h) {

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public TypedViewPool getViewPool() {
        return viewPool;
    }

    /**
     * This clears the item, detail and host but keeps mediaItem and cardData. getItemCount returns
     * 0 until setData or setShowPlaceholder is called again.
     */
    @Override
    public void onRetry() {
        clearItems();
        this.newsDetail = null;
        this.newsItem = null;
        this.detailView = null;
        showPlaceholder = false;
        mediaCardView = null;
    }

    /**
     * There is only one row type, so every holder is inflated from the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType2(int i) {
        return 0;
    }
}
