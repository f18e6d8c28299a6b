/*
 * Adapts a single media card row for a detail page, shown either as a placeholder or as a card
 * built from the detail's card item. setData stores the item, detail and page callback, keeping
 * earlier values for null arguments. getItemCount then reports one row when the placeholder flag
 * is set, or when item, detail and card are all present. Binding goes onBindContentViewHolder →
 * bindMediaCardAt → bindMediaCard, which toggles visibilities, binds the card and attaches
 * subscribe and card click listeners. Both listeners read the adapter's current mediaItem at click
 * time, and release clears the stored state so the count drops to zero until setData runs again.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.thinker.framework.base.event.EventBus;

public class CascadeCardAdapter extends HeaderFooterAdapter implements Releasable {
    /**
     * Rebuilt on every setData call. getCardData returns it for any position, since there is at
     * most one row.
     */
    private CardData cardData;
    public Context context;
    private Item currentItem;
    public DetailViewCallback detailPage;
    /**
     * Card view from the last bound holder; release clears it.
     */
    private DetailMediaCardView mediaCardView;
    /**
     * Card item last taken from the detail in bindMediaCard. It is kept when a later detail has no
     * card, and both click listeners read it.
     */
    public RssCatListItem mediaItem;
    /**
     * When true, getItemCount reports one row and bindMediaCard shows only the placeholder,
     * whatever data is stored; setData resets it to false.
     */
    public boolean showPlaceholder;
    public ViewHolderPool viewPool;
    private SimpleNewsDetail newsDetail;
    protected RecyclerView recyclerView;

    public CascadeCardAdapter(Context context, ViewHolderPool viewPool, RecyclerView recyclerView) {
        this.context = context;
        this.viewPool = viewPool;
        this.recyclerView = recyclerView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses view type 0, so one holder layout serves both the placeholder and the
        // card.
        return 0;
    }

    public int getSpanSize(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        // The single layout holds both the card and the placeholder. bindViews resolves them here
        // so each bind can toggle them without further lookups.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.detail_media_card, viewGroup, false);
        CascadeMediaCardViewHolder cascadeMediaCardViewHolder = new CascadeMediaCardViewHolder(inflate);
        cascadeMediaCardViewHolder.endPosition = i;
        cascadeMediaCardViewHolder.bindViews();
        // Tagging the root view with its holder lets code that holds only the view get back to the
        // holder.
        inflate.setTag(cascadeMediaCardViewHolder);
        return cascadeMediaCardViewHolder;
    }

    @Override
    public Object getItemAt(int i) {
        return getCardData(i);
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        // Placeholder mode shows a row even before any data arrives.
        if (this.showPlaceholder) {
            return 1;
        }
        // Worked case: with item and detail set but detail.getCard() returning null, the count is
        // 0, so no card row is laid out.
        return (this.currentItem == null || this.newsDetail == null || this.newsDetail.getCard() == null) ? 0 : 1;
    }

    @Override
    public void onOffsetChanged(int i, int i2) {
    }

    public CardData getCardData(int i) {
        return this.cardData;
    }

    public static class CardData {
        public SimpleNewsDetail detail;
        public Item item;
    }

    /**
     * A null argument leaves the earlier item, detail or callback in place, so a partial update
     * keeps the rest.
     */
    public void setData(Item item, SimpleNewsDetail simpleNewsDetail, DetailViewCallback detailViewCallback) {
        this.showPlaceholder = false;
        if (item != null) {
            this.currentItem = item;
        }
        if (simpleNewsDetail != null) {
            this.newsDetail = simpleNewsDetail;
        }
        if (detailViewCallback != null) {
            this.detailPage = detailViewCallback;
        }
        // CardData takes the passed item as is, even when it is null, while its detail comes from
        // the retained field. For example, setData(null, d, null) after an earlier item keeps
        // currentItem but stores a null CardData.item.
        this.cardData = new CardData();
        this.cardData.item = item;
        this.cardData.detail = this.newsDetail;
    }

    /**
     * The placeholder and the card view are mutually exclusive. Either view may be missing from
     * the layout, so each is null-checked.
     */
    public void bindMediaCard(CascadeMediaCardViewHolder cascadeMediaCardViewHolder) {
        this.mediaCardView = cascadeMediaCardViewHolder.mediaCardView;
        if (this.showPlaceholder) {
            if (cascadeMediaCardViewHolder.placeholderView != null) {
                cascadeMediaCardViewHolder.placeholderView.setVisibility(View.VISIBLE);
            }
            if (cascadeMediaCardViewHolder.mediaCardView != null) {
                cascadeMediaCardViewHolder.mediaCardView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (cascadeMediaCardViewHolder.placeholderView != null) {
            cascadeMediaCardViewHolder.placeholderView.setVisibility(View.GONE);
        }
        if (cascadeMediaCardViewHolder.mediaCardView != null) {
            cascadeMediaCardViewHolder.mediaCardView.setVisibility(View.VISIBLE);
        }
        // Without a card in the current detail, mediaItem keeps the card from an earlier bind.
        if (this.newsDetail != null && this.newsDetail.getCard() != null) {
            this.mediaItem = this.newsDetail.getCard();
        }
        // The card is bound and its listeners attached only with a non-empty real media id and a
        // card view in the layout. Otherwise the card view is made visible showing whatever it
        // held before.
        if (this.mediaItem != null && !StringUtils2.isEmpty((CharSequence) this.mediaItem.getRealMediaId()) && cascadeMediaCardViewHolder.mediaCardView != null) {
            // The self flag is the negation of isNotGuest over the card's media id and coral ids.
            cascadeMediaCardViewHolder.mediaCardView.setIsSelf(!GuestUserHelper.isNotGuest(this.mediaItem.getRealMediaId(), this.mediaItem.getCoral_uid(), this.mediaItem.getCoral_uin()));
            cascadeMediaCardViewHolder.mediaCardView.bindData(this.currentItem, this.mediaItem);
            bindSubscribeButton(cascadeMediaCardViewHolder, this.mediaItem);
        }
    }

    /**
     * Captures the holder and the card item at bind time. The subscribed check and the
     * article-bottom source tag use the adapter's mediaItem as it is at click time.
     */
    class SubscribeClickListener extends ThrottledClickListener {
        final CascadeMediaCardViewHolder holder;
        final RssCatListItem cardItem;

        SubscribeClickListener(CascadeMediaCardViewHolder holder, RssCatListItem cardItem) {
            this.holder = holder;
            this.cardItem = cardItem;
        }

        @Override
        public void onSingleClick(View view) {
            String str;
            // The click is reported as "cancel" when already subscribed. Only a subscribe on a page
            // that is an AbsNewsActivity (the built one is NewsDetailController) asks the title bar
            // to show its recommendation.
            if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(CascadeCardAdapter.this.mediaItem)) {
                str = "cancel";
            } else {
                if (CascadeCardAdapter.this.detailPage instanceof AbsNewsActivity) {
                    View titleBar = ((AbsNewsActivity) CascadeCardAdapter.this.detailPage).getTitleBar();
                    if (titleBar != null && (titleBar instanceof MediaHeaderTitleBar)) {
                        ((MediaHeaderTitleBar) titleBar).showRecommend();
                    }
                }
                str = "sub";
            }
            MediaReportEvent.newBuilder(CascadeCardAdapter.this.context).setCategory(str).setEventName("boss_detail_cpcard_subbutton_click").build().report();
            // Both the adapter's item and the captured card item get a source tag; when they are
            // the same object, the second call runs last.
            SubscriptionFromSetter.setFrom(CascadeCardAdapter.this.mediaItem, "articleBottom");
            SubscriptionFromSetter.setFrom(this.cardItem, "answerDetailComment");
            // The posted event carries the captured item and this holder's subscribe view, so a
            // receiver can act on this card's button.
            EventBus.getInstance().post(SubscribeOperationEvent.builder().setItem(this.cardItem).setSource(DetailMediaCardView.class).setView(this.holder.mediaCardView.getSubscribeSv()).setOpType(27).build());
        }
    }

    /**
     * Reports the card click, then opens the media center for the adapter's current mediaItem.
     */
    class MediaCardClickListener extends ThrottledClickListener {
        MediaCardClickListener() {
        }

        @Override
        public void onSingleClick(View view) {
            MediaReportEvent.newBuilder(CascadeCardAdapter.this.context).setEventName("boss_detail_cpcard_cp_click").build().report();
            MediaCenterManager.startMediaCenter(CascadeCardAdapter.this.context, CascadeCardAdapter.this.mediaItem, "from_card");
        }
    }

    /**
     * Fresh listeners are made on every bind, and setOnClickListener replaces any listener left on
     * a recycled card view.
     */
    private void bindSubscribeButton(CascadeMediaCardViewHolder cascadeMediaCardViewHolder, RssCatListItem rssCatListItem) {
        cascadeMediaCardViewHolder.mediaCardView.setSubscribeClickListener(new SubscribeClickListener(cascadeMediaCardViewHolder, rssCatListItem));
        cascadeMediaCardViewHolder.mediaCardView.setOnClickListener(new MediaCardClickListener());
    }

    /**
     * The position is ignored because the adapter shows at most one row.
     */
    public void bindMediaCardAt(CascadeMediaCardViewHolder cascadeMediaCardViewHolder, int i) {
        bindMediaCard(cascadeMediaCardViewHolder);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder obj, int i) {
        // The cast holds because onCreateContentViewHolder only builds CascadeMediaCardViewHolder
        // instances.
        bindMediaCardAt((CascadeMediaCardViewHolder) obj, i);
    }

    @Override
    public void release() {
        // clearData runs first. Then the fields that getItemCount checks are nulled and the
        // placeholder flag is reset, so the count becomes 0 until setData is called again.
        clearData();
        this.currentItem = null;
        this.newsDetail = null;
        this.detailPage = null;
        this.showPlaceholder = false;
        this.mediaCardView = null;
    }
}
