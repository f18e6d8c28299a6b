/*
 * Binds RssCatListItem media accounts to rows with an avatar, a name, an optional description and
 * a subscribe button. bindHolder fills the text and image, then bindSubscribeState reads the
 * subscription from IRssMediaDataManagerService and stores the item on the button under the
 * bottom_subs_item_list_view key. A tap reads that item back, notifies subscribeListener, sets the
 * item's source, posts a SubscribeOperationEvent and sends two click reports. The two public
 * listener fields are set by the card's owner and may be null.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

public class MediaSubscribeCard extends ItemViewBinder<RssCatListItem, MediaSubscribeCard.MediaViewHolder> {
    /**
     * Notified on a button tap with the tapped item and the position the row was bound at.
     */
    public SubscribeListener subscribeListener;
    /**
     * Called from bindHolder on every bind, not on a tap, with the subscribe button and the bound
     * position.
     */
    public ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int i, RssCatListItem rssCatListItem);
    }

    public interface SubscribeListener {
        void onItemAction(RssCatListItem rssCatListItem, int i);
    }

    static class MediaViewHolder extends CardViewHolder {
        public HeadIconView headIcon;
        public TextView nameText;
        public TextView descText;
        public SubscribeImageAndBgView subscribeView;

        public MediaViewHolder(View view) {
            super(view);
            this.headIcon = (HeadIconView) view.findViewById(R.id.head_icon);
            this.nameText = (TextView) view.findViewById(R.id.name_text);
            this.descText = (TextView) view.findViewById(R.id.desc_text);
            this.subscribeView = (SubscribeImageAndBgView) view.findViewById(R.id.subscribe_view);
        }
    }

    public MediaSubscribeCard(int i) {
        super(i);
    }

    /**
     * Static so the button can be refreshed without a full bind. The state is read synchronously;
     * a null item hides the button but keeps its space.
     */
    public static void bindSubscribeState(RssCatListItem rssCatListItem, MediaViewHolder mediaViewHolder) {
        if (rssCatListItem != null) {
            mediaViewHolder.subscribeView.setVisibility(View.VISIBLE);
            mediaViewHolder.subscribeView.setEnabled(true);
            mediaViewHolder.subscribeView.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem), false);
            mediaViewHolder.subscribeView.setTag(R.id.bottom_subs_item_list_view, rssCatListItem);
            return;
        }
        mediaViewHolder.subscribeView.setVisibility(View.INVISIBLE);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected MediaViewHolder createHolder(Context context, ViewGroup viewGroup, View view, RssCatListItem rssCatListItem, int i) {
        return new MediaViewHolder(view);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(Context context, ViewGroup viewGroup, final MediaViewHolder mediaViewHolder, final RssCatListItem rssCatListItem, final int i) {
        // A null item returns early, so a recycled holder keeps its previous content.
        if (rssCatListItem == null) {
            return;
        }
        mediaViewHolder.nameText.setText(rssCatListItem.getChlname());
        mediaViewHolder.headIcon.setUrlInfo(ImageRequestBuilder.create(rssCatListItem.getIcon()).setWidth(2131231033).setRadius(rssCatListItem.getVipLevel()).build());
        String desc = rssCatListItem.getDesc();
        // An empty description is hidden with GONE so it leaves no blank line.
        if (!TextUtils.isEmpty(desc)) {
            mediaViewHolder.descText.setVisibility(View.VISIBLE);
            mediaViewHolder.descText.setText(desc);
        } else {
            mediaViewHolder.descText.setVisibility(View.GONE);
        }
        bindSubscribeState(rssCatListItem, mediaViewHolder);
        mediaViewHolder.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
            @Override // com.tencent.reading.utils.ThrottledClickListener
            public void onSingleClick(View view) {
                // Anything stored under this key that is not an RssCatListItem makes the tap do
                // nothing.
                Object tag = view.getTag(R.id.bottom_subs_item_list_view);
                if (tag != null && (tag instanceof RssCatListItem)) {
                    // The position i is the one captured when this row was bound.
                    if (MediaSubscribeCard.this.subscribeListener != null) {
                        MediaSubscribeCard.this.subscribeListener.onItemAction((RssCatListItem) tag, i);
                    }
                    RssCatListItem item = (RssCatListItem) tag;
                    // The source is set on the item before the event carrying that item is posted.
                    SubscriptionFromSetter.setFrom(item, "mySubscribe");
                    EventBus.getInstance().post(SubscribeOperationEvent.builder().setSource(MediaSubscribeCard.class).setItem(item).setView(mediaViewHolder.subscribeView).setOpType(28).build());
                    // Both reports read the subscription state after the event is posted: a
                    // subscribed item reports "cancel" and "unsub", otherwise "sub". They use the
                    // bound item, while the listener and event use the tag.
                    BossReporter2.reportMysubSubscribeClick("my_sub_media", AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem) ? "cancel" : "sub");
                    BossReporter2.reportMediaSubscribeFrom(view.getContext(), rssCatListItem, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem) ? "unsub" : "sub", "my_sub_list");
                }
            }
        });
        if (this.clickListener != null) {
            this.clickListener.onItemClick(mediaViewHolder.subscribeView, i, rssCatListItem);
        }
    }
}
