/*
 * Binds recommended RssCatListItem media accounts to rows with avatar, name, short description,
 * recommendation reason, fan count, a subscribe button and a debug line. bindHolder fills each
 * part through the helpers and attaches a click listener to the button. A tap notifies
 * subscribeListener, picks an operation type from the source string of the binder's callback,
 * posts a SubscribeOperationEvent whose success callback redraws the fan count, and records
 * reporting data. Subscription state comes from IRssMediaDataManagerService, so the button and the
 * fan count follow that service.
 */
package com.tencent.reading.subscription.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.reading.R;
import com.tencent.reading.callback.ResultCallback;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.TextInfo;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.CardEventListener;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RecommendMediaCard extends ItemViewBinder<RssCatListItem, RecommendMediaCard.RecommendMediaViewHolder> {
    /**
     * Notified on each tap with the item and the position captured at bind time; may be null.
     */
    public RecommendSubscribeListener subscribeListener;

    public interface RecommendSubscribeListener {
        void onItemAction(RssCatListItem rssCatListItem, int i);
    }

    static class RecommendMediaViewHolder extends CardViewHolder {
        public AsyncImageBroderView avatar;
        public TextView descText;
        public TextView fansText;
        public TextView name;
        public ImageView reasonIcon;
        public TextView reasonText;
        public SubscribeImageView subscribeView;
        public TextView debugText;
        public ImageView vipIcon;

        public RecommendMediaViewHolder(View view) {
            super(view);
            this.avatar = (AsyncImageBroderView) view.findViewById(R.id.avatar);
            this.name = (TextView) view.findViewById(R.id.name);
            this.vipIcon = (ImageView) view.findViewById(R.id.rc_media_vip);
            this.descText = (TextView) view.findViewById(R.id.description);
            this.reasonText = (TextView) view.findViewById(R.id.recommend_reason);
            this.reasonIcon = (ImageView) view.findViewById(R.id.recommend_reason_icon);
            this.fansText = (TextView) view.findViewById(R.id.fans_count);
            this.subscribeView = (SubscribeImageView) view.findViewById(2131364639);
            this.debugText = (TextView) view.findViewById(R.id.debug_text);
        }
    }

    public RecommendMediaCard(int i) {
        super(2131558741);
    }

    /**
     * Grows the button's touch area by 30 dp before showing it and stores the item as a tag under
     * bottom_subs_item_list_view. A null item hides the button with INVISIBLE, keeping its space.
     */
    public static void bindSubscribeView(Context context, RssCatListItem rssCatListItem, RecommendMediaViewHolder recommendMediaViewHolder) {
        SubscribeImageView subscribeImageView = recommendMediaViewHolder.subscribeView;
        if (rssCatListItem != null) {
            DeviceUtils2.expandTouchArea(subscribeImageView, DeviceUtils2.dipToPx(30));
            recommendMediaViewHolder.subscribeView.setVisibility(View.VISIBLE);
            recommendMediaViewHolder.subscribeView.setEnabled(true);
            recommendMediaViewHolder.subscribeView.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem), false);
            recommendMediaViewHolder.subscribeView.setTag(R.id.bottom_subs_item_list_view, rssCatListItem);
            return;
        }
        subscribeImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * A null reason and a reason with empty text both hide the text and its icon together.
     */
    private void bindRecommendReason(Context context, RecommendMediaViewHolder recommendMediaViewHolder, TextInfo textInfo) {
        if (textInfo == null) {
            recommendMediaViewHolder.reasonText.setVisibility(View.GONE);
            recommendMediaViewHolder.reasonIcon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(textInfo.text)) {
            recommendMediaViewHolder.reasonText.setVisibility(View.VISIBLE);
            recommendMediaViewHolder.reasonIcon.setVisibility(View.VISIBLE);
            String nullToEmpty = StringUtils2.nullToEmpty(textInfo.text);
            recommendMediaViewHolder.reasonText.setText(nullToEmpty);
            // A missing or malformed color throws from Color.parseColor; the exception is caught
            // and logged, and the text keeps its current color.
            try {
                recommendMediaViewHolder.reasonText.setTextColor(Color.parseColor(textInfo.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            recommendMediaViewHolder.reasonText.setVisibility(View.GONE);
            recommendMediaViewHolder.reasonIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty strings both hide the view with GONE.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    /**
     * Returns null when either argument is null. The callback redraws the fan count from the item
     * passed back with the result, so the count changes when the callback is invoked.
     */
    public ResultCallback<SubOperation, RssCatListItem> createSubscribeListener(final RecommendMediaViewHolder recommendMediaViewHolder, final RssCatListItem rssCatListItem) {
        if (recommendMediaViewHolder != null && rssCatListItem != null) {
            return new ResultCallback<SubOperation, RssCatListItem>() {
                @Override
                public void onResult(SubOperation subOperation, RssCatListItem rssCatListItem2) {
                    RecommendMediaCard.this.bindFansCount(recommendMediaViewHolder.fansText, rssCatListItem2);
                }
            };
        }
        return null;
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected RecommendMediaViewHolder createHolder(Context context, ViewGroup viewGroup, View view, RssCatListItem rssCatListItem, int i) {
        return new RecommendMediaViewHolder(view);
    }

    @Override // com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder
    protected void bindHolder(final Context context, ViewGroup viewGroup, final RecommendMediaViewHolder recommendMediaViewHolder, final RssCatListItem rssCatListItem, final int i) {
        if (rssCatListItem == null) {
            return;
        }
        recommendMediaViewHolder.name.setText(rssCatListItem.getChlname());
        recommendMediaViewHolder.avatar.setUrl(ImageRequest.from(rssCatListItem.getIcon(), null, null, 2131231033).build());
        // The VIP icon is hidden on every bind.
        recommendMediaViewHolder.vipIcon.setVisibility(View.GONE);
        setTextOrHide(recommendMediaViewHolder.descText, rssCatListItem.shortDesc);
        bindSubscribeView(context, rssCatListItem, recommendMediaViewHolder);
        bindRecommendReason(context, recommendMediaViewHolder, rssCatListItem.recommendReason);
        bindFansCount(recommendMediaViewHolder.fansText, rssCatListItem);
        recommendMediaViewHolder.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
            @Override // com.tencent.reading.utils.ThrottledClickListener
            public void onSingleClick(View view) {
                // Read before the event is posted, so it is the state before the tap; the
                // VideoReport data below uses it.
                boolean isSubscribedRssMedia = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem);
                if (RecommendMediaCard.this.subscribeListener != null) {
                    RecommendMediaCard.this.subscribeListener.onItemAction(rssCatListItem, i);
                }
                // opType stays -1 unless the resolver's source is "sub_channel_empty_page" (32) or
                // "discover" (24). A null typeResolver also leaves -1.
                int opType = -1;
                // The binder's callback is cast to CardEventListener; its source string picks the
                // operation type and decides whether the discover report is sent.
                CardEventListener typeResolver = (CardEventListener) RecommendMediaCard.this.callback;
                if (typeResolver != null) {
                    if ("sub_channel_empty_page".equals(typeResolver.source)) {
                        opType = 32;
                    } else if ("discover".equals(typeResolver.source)) {
                        opType = 24;
                    }
                }
                // A new success callback is built on each tap, holding this holder and item.
                EventBus.getInstance().post(SubscribeOperationEvent.builder().setOpType(opType).setSource(RecommendMediaCard.class).setItem(rssCatListItem).setView(recommendMediaViewHolder.subscribeView).setSuccessCallback(RecommendMediaCard.this.createSubscribeListener(recommendMediaViewHolder, rssCatListItem)).build());
                // Only the "discover" source sends this report, and it reads the subscription
                // state after the event is posted: subscribed gives "cancel", otherwise "sub".
                if (typeResolver != null && "discover".equals(typeResolver.source)) {
                    String category = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem) ? "cancel" : "sub";
                    MediaReportEvent.newBuilder(view.getContext()).setEventName("boss_discovery_subbutton_click").setCategory(category).setMediaId(rssCatListItem.getRealMediaId()).setMediaName(rssCatListItem.getChlname()).setRecommendReason(rssCatListItem.getNotNullRecommendReason()).setFrom(typeResolver != null ? typeResolver.source : "unknown").build().report();
                }
                // Element data for VideoReport: the action is "cancel_follow" when the item was
                // subscribed before the tap, else "click_follow", and puin carries the item's
                // chlid.
                Map<String, Object> map = new HashMap<>();
                map.put("eid", "follow_button");
                map.put("dt_pgid", "14");
                map.put("actionid", isSubscribedRssMedia ? "cancel_follow" : "click_follow");
                map.put("click_type", "single");
                map.put("puin", rssCatListItem.chlid);
                VideoReport.setElementId(view, "follow_button");
                VideoReport.setElementParams(view, map);
            }
        });
        // The debug line needs all three: a non-empty debug string, isDebuggableOrRdm returning
        // true, and the RSS debug preference on.
        if (!TextUtils.isEmpty(rssCatListItem.debug) && DebugHelperService.PROXY.get().isDebuggableOrRdm() && ConfigPrefs.isRssDebugEnabled()) {
            recommendMediaViewHolder.debugText.setVisibility(View.VISIBLE);
            recommendMediaViewHolder.debugText.setText(rssCatListItem.debug);
        } else {
            recommendMediaViewHolder.debugText.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one to fans_num when the item is subscribed. Example: fans_num 99 and subscribed gives
     * 100, which StringUtils2.formatNumber formats into a string resource. A null item gives empty
     * text, which hides the view.
     */
    public void bindFansCount(TextView textView, RssCatListItem rssCatListItem) {
        String text = "";
        if (rssCatListItem != null) {
            boolean isSubscribedRssMedia = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem);
            int fansCount = rssCatListItem.fans_num;
            if (isSubscribedRssMedia) {
                fansCount++;
            }
            text = AppGlobals.getApplication().getString(2131755339, new Object[]{StringUtils2.formatNumber(fansCount)});
        }
        setTextOrHide(textView, text);
    }
}
