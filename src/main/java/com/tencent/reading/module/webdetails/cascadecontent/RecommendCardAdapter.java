/*
 * Shows at most one recommended media card, taken from the card of a PromInfo set through
 * setPromInfo. The row exists only while that card has a non-empty real media id. Binding fills
 * the holder's icon, texts, verified badge and subscribe button, and wires clicks that open the
 * media center or post a subscribe task. Spread-account reports are sent for show, card click and
 * follow click, each carrying promInfo and sourceId. release clears them and the card, so the row
 * count drops to 0.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.PromInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.rss.channels.weibo.rxhandler.HandlerGroup;
import com.tencent.reading.subscription.action.SubscribeOperationTask;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

public class RecommendCardAdapter extends BaseHeaderFooterAdapter<RecommendCardViewHolder, RssCatListItem> implements RetryCallback {
    private Context context;

    /**
     * Exposed through getViewPool and not used for binding here.
     */
    protected TypedViewPool viewPool;

    protected RecyclerView recyclerView;
    private CardStateHolder mState;

    private PromInfo promInfo = null;

    private String sourceId = null;

    /**
     * Copy of promInfo.card; whether it is null and has a media id decides the row count.
     */
    private RssCatListItem cardItem = null;

    /**
     * Replaced on every bind; the same instance serves both the icon and the title.
     */
    private View.OnClickListener clickListener = null;

    /**
     * Handler group released as a whole in release; init adds nothing.
     */
    public static class CardStateHolder extends HandlerGroup {
        public void init() {
        }
    }

    public RecommendCardAdapter(Context context, TypedViewPool typedViewPool, RecyclerView recyclerView) {
        this.context = context;
        this.viewPool = typedViewPool;
        this.recyclerView = recyclerView;
        this.mState = new CardStateHolder();
        this.mState.init();
    }

    /**
     * promInfo must not be null, since its card is read at once; no change notification is sent
     * here.
     */
    public void setPromInfo(PromInfo promInfo, String str) {
        this.promInfo = promInfo;
        this.sourceId = str;
        this.cardItem = this.promInfo.card;
    }

    @Override
    public void release() {
        // Order: clear base items, drop the card so getItemCount becomes 0, release handlers, then
        // drop report data; listeners still attached check promInfo for null.
        clearItems();
        this.cardItem = null;
        this.mState.releaseAll();
        this.promInfo = null;
        this.sourceId = null;
    }

    public TypedViewPool getViewPool() {
        return this.viewPool;
    }

    /**
     * A null item hides the button with INVISIBLE (4), keeping its space. Otherwise the button is
     * shown and enabled, its state comes from the subscribed-media service, and the item is stored
     * as a view tag that the subscribe click listener reads back.
     */
    public static void updateSubscribeButton(final RssCatListItem rssCatListItem, final RecommendCardViewHolder recommendCardViewHolder) {
        if (rssCatListItem != null) {
            recommendCardViewHolder.subscribeButton.setVisibility(0);
            recommendCardViewHolder.subscribeButton.setEnabled(true);
            recommendCardViewHolder.subscribeButton.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem));
            recommendCardViewHolder.subscribeButton.setTag(MainBaseResources.Id2.subview_rss_cat_listitem, rssCatListItem);
            return;
        }
        recommendCardViewHolder.subscribeButton.setVisibility(4);
    }

    @Override
    public void bindItemViewHolder(final RecommendCardViewHolder recommendCardViewHolder, int i) {
        // Binding is skipped when there is no card or its media id is empty, matching a row count
        // of 0.
        RssCatListItem rssCatListItem = this.cardItem;
        if (rssCatListItem == null || StringFormatUtils.isEmpty((CharSequence) rssCatListItem.getRealMediaId())) {
            return;
        }
        RssCatListItem rssCatListItem2 = this.cardItem;
        if (rssCatListItem2 == null || StringFormatUtils.isEmpty((CharSequence) rssCatListItem2.getRealMediaId())) {
            return;
        }
        recommendCardViewHolder.mediaIcon.setUrl(ImageRequestBuilder.create(this.cardItem.getIcon(), null, null, MainBaseResources.DrawableRes.media_center_default_head).build());
        final RssCatListItem rssCatListItem3 = this.cardItem;
        // Captures the card at bind time, but promInfo is read at click time, so a click after
        // release opens the media center and skips the report. Rapid repeated taps are dropped.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                MediaCenterManager.startMediaCenter(RecommendCardAdapter.this.context, rssCatListItem3, "msg_detail_mediaCard");
                if (RecommendCardAdapter.this.promInfo != null) {
                    BossReportHelper.reportSpreadAccountClick(rssCatListItem3.getRealMediaId(), RecommendCardAdapter.this.sourceId, RecommendCardAdapter.this.promInfo.spread_id, "boss_trade_ht_card_btn_click");
                }
            }
        };
        recommendCardViewHolder.sourceText.setText(this.cardItem.getChlname());
        recommendCardViewHolder.dateText.setText(this.cardItem.getDesc());
        // promInfo is read here and below without a check, so setPromInfo must have run before
        // binding.
        recommendCardViewHolder.reasonText.setText(" · " + this.promInfo.pushres);
        recommendCardViewHolder.mediaIcon.setOnClickListener(this.clickListener);
        recommendCardViewHolder.titleView.setOnClickListener(this.clickListener);
        // Verified badge is VISIBLE (0) or GONE (8).
        if (this.cardItem.isBigV()) {
            recommendCardViewHolder.vIcon.setVisibility(0);
        } else {
            recommendCardViewHolder.vIcon.setVisibility(8);
        }
        updateSubscribeButton(this.cardItem, recommendCardViewHolder);
        // A show report is sent on every bind, so rebinding the same row reports again.
        BossReportHelper.reportSpreadAccountClick(this.cardItem.getRealMediaId(), this.sourceId, this.promInfo.spread_id, "boss_trade_ht_card_show");
        // The item comes from the tag set in updateSubscribeButton; nothing happens once promInfo
        // has been cleared.
        recommendCardViewHolder.subscribeButton.setSubscribeClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Object tag = view.getTag(MainBaseResources.Id2.subview_rss_cat_listitem);
                if (tag != null && (tag instanceof RssCatListItem) && RecommendCardAdapter.this.promInfo != null) {
                    RssCatListItem rssCatListItem4 = (RssCatListItem) tag;
                    SubscribeOperationTask.builder().forClass(RecommendCardAdapter.class).view(recommendCardViewHolder.subscribeButton).listItem(rssCatListItem4).build().post();
                    BossReportHelper.reportSpreadAccountClick(rssCatListItem4.getRealMediaId(), RecommendCardAdapter.this.sourceId, RecommendCardAdapter.this.promInfo.spread_id, "boss_trade_ht_follow_btn_click");
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, final int i) {
        // Inflated without attaching to the parent; view lookups run once here and the holder is
        // kept as the view's tag.
        View inflate = LayoutInflater.from(this.context).inflate(MainBaseResources.Layout2.view_recommend_card_info, viewGroup, false);
        RecommendCardViewHolder recommendCardViewHolder = new RecommendCardViewHolder(inflate);
        recommendCardViewHolder.setViewType(i);
        recommendCardViewHolder.findViews();
        inflate.setTag(recommendCardViewHolder);
        return recommendCardViewHolder;
    }

    @Override
    public int getItemCount() {
        RssCatListItem rssCatListItem = this.cardItem;
        // 1 when the card has a non-empty real media id, else 0.
        return (rssCatListItem == null || StringFormatUtils.isEmpty((CharSequence) rssCatListItem.getRealMediaId())) ? 0 : 1;
    }

    @Override
    public int getItemViewType2(int i) {
        // Single layout; MergedRecyclerAdapter maps this raw type to a merged type of its own.
        return 0;
    }

    @Override
    public int getDataCount() {
        // Mirrors getItemCount.
        return getItemCount();
    }

    @Override
    public void onRangeChanged(int i, int i2) {
    }
}
