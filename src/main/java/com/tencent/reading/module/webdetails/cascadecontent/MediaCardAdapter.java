/*
 * Adapter for at most one promoted media account card on a detail page. bindPromInfo stores the
 * PromInfo and source id and takes the card from it. getItemCount is 1 only when that card has a
 * non-empty real media id. Binding fills the icon, name, description, push text, big-V badge and
 * subscription state, and reports a show event. Clicks on the icon or divider open the media
 * center, and the subscribe button posts a SubscribeOperationEvent. Each action is reported with
 * the source id and spread id. release drops the card, PromInfo and source id.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.PromInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.channels.weibo.event.subscriber.SubscriptionHost;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

/**
 * 描述: 详情页新增广告推广媒体 关联媒体点击关注
 */
public class MediaCardAdapter extends HeaderFooterAdapter<MediaCardViewHolder, RssCatListItem> implements Releasable {

    public Context context;
    public ViewHolderPool viewPool;
    protected RecyclerView recyclerView;
    private ItemHolderBase itemInit;
    /**
     * The single card this adapter can show. It is set only by bindPromInfo and cleared by
     * release.
     */
    private RssCatListItem card;
    private View.OnClickListener clickListener;
    public PromInfo promInfo;
    public String sourceId;

    public MediaCardAdapter(Context context, ViewHolderPool pool, RecyclerView recyclerView) {
        this.context = context;
        viewPool = pool;
        this.recyclerView = recyclerView;
        // Created once here; release calls its release method.
        itemInit = new ItemHolderBase();
        itemInit.init();
    }

    @Override
    public int getItemCount() {
        // A card with an empty real media id counts the same as no card, so nothing is shown.
        if (card != null && !StringUtils2.isEmpty(card.getRealMediaId())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public int getContentItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_card_item, parentViewGroup, false);
        MediaCardViewHolder mediaCardViewHolder = new MediaCardViewHolder(view);
        // getContentItemViewType always returns 0, so every holder gets type 0.
        mediaCardViewHolder.viewType = viewType;
        mediaCardViewHolder.bindViews();
        view.setTag(mediaCardViewHolder);
        return mediaCardViewHolder;
    }

    @Override
    public void onOffsetChanged(int offset, int barHeight) {
    }

    public void bindPromInfo(PromInfo promInfo, String sourceId) {
        this.promInfo = promInfo;
        this.sourceId = sourceId;
        // promInfo must be non-null, since its card field is read directly.
        this.card = promInfo.card;
    }

    @Override
    public void onBindContentViewHolder(MediaCardViewHolder mediaCardViewHolder, int position) {
        // Binding does nothing under the same condition that makes getItemCount 0.
        if (card == null || StringUtils2.isEmpty(card.getRealMediaId())) {
            return;
        }

        MediaCardViewHolder mediaCardViewHolder2 = mediaCardViewHolder;
        if (card == null || StringUtils2.isEmpty(card.getRealMediaId())) {
            return;
        }
        mediaCardViewHolder2.iconView.setUrl(
                ImageRequest.from(card.getIcon(), null, null, R.drawable.bg_media_card_default).build());
        // Captures the card at bind time, so the click opens the item that was bound even if card
        // is replaced later.
        RssCatListItem clickedItem = card;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid click skips navigation and the report, but is still passed to
                // EventCollector.
                if (!DeviceUtils2.isRapidClick()) {
                    MediaCenterManager.startMediaCenter(context, clickedItem, "msg_detail_mediaCard");
                    if (promInfo != null) {
                        BossReporter2.reportAccountSpread(clickedItem.getRealMediaId(), sourceId, promInfo.spread_id, "boss_trade_ht_card_btn_click");
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        };
        mediaCardViewHolder2.channelName.setText(card.getChlname());
        mediaCardViewHolder2.descText.setText(card.getDesc());
        // promInfo is dereferenced here without a check, so binding relies on bindPromInfo having
        // run.
        mediaCardViewHolder2.pushText.setText(" · " + promInfo.pushres);
        mediaCardViewHolder2.iconView.setOnClickListener(clickListener);
        mediaCardViewHolder2.divider.setOnClickListener(clickListener);
        if (card.isBigV()) {
            mediaCardViewHolder2.bigVImage.setVisibility(View.VISIBLE);
        } else {
            mediaCardViewHolder2.bigVImage.setVisibility(View.GONE);
        }
        RssCatListItem item = card;
        bindSubscribeState(item, mediaCardViewHolder2);

        // The show report fires on every bind, so rebinding the same holder reports again.
        BossReporter2.reportAccountSpread(card.getRealMediaId(), sourceId, promInfo.spread_id, "boss_trade_ht_card_show");

        mediaCardViewHolder2.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // the bound media item is stored as a tag on the subscribe view
                Object tag = v.getTag(2131364645);
                // Reads the item tagged by bindSubscribeState. It posts and reports only when the
                // tag is an RssCatListItem and promInfo is still set.
                if (tag != null && (tag instanceof RssCatListItem) && promInfo != null) {
                    RssCatListItem tagItem = (RssCatListItem) tag;
                    SubscribeOperationEvent.builder()
                            .setSource(MediaCardAdapter.class)
                            .setView(mediaCardViewHolder2.subscribeView)
                            .setItem(tagItem)
                            .build().post();
                    BossReporter2.reportAccountSpread(tagItem.getRealMediaId(), sourceId, promInfo.spread_id, "boss_trade_ht_follow_btn_click");
                }
            }
        });
    }

    /**
     * @param item   要绑定的item
     * @param holder item持有的ViewHolder
     */
    public static void bindSubscribeState(RssCatListItem item, MediaCardViewHolder holder) {
        // A null item makes the button INVISIBLE, which keeps its layout space.
        if (item != null) {
            holder.subscribeView.setVisibility(View.VISIBLE);
            holder.subscribeView.setEnabled(true);
            // The subscribed state comes from the media data service found through AppManifest.
            boolean isSub = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .isSubscribedRssMedia(item);
            holder.subscribeView.setSubscribedState(isSub);
            // Uses the same tag key that the subscribe click listener reads back.
            holder.subscribeView.setTag(2131364645, item);
        } else {
            holder.subscribeView.setVisibility(View.INVISIBLE);
        }
    }

    public static class ItemHolderBase extends SubscriptionHost {

        public void init() {
        }
    }

    @Override
    public void release() {
        // Clears the inherited data first, then drops this adapter's own references.
        clearData();
        card = null;
        itemInit.release();
        promInfo = null;
        sourceId = null;
    }
}
