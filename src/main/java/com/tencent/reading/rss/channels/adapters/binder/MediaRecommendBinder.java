/*
 * Binds a card that recommends media accounts. bindItem builds ItemViewParams, gets a
 * WeiboMediaPresenter for them from MediaPresenterCache, attaches the presenter to the card view
 * and fills the card list. It then wires three handlers: dislike sends a report and posts an
 * ItemViewEvent; subscribe sends reports and then has the presenter toggle the subscription; a tap
 * on an item sends reports through SubscriptionReporter and UserCenterNavigator. If the cache
 * returns no presenter, binding stops after the base bind.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.presenter.MediaPresenterCache;
import com.tencent.reading.mrcard.presenter.WeiboMediaPresenter;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;
import com.tencent.reading.mrcard.view.TimelineMediaRecommendCardView;
import com.tencent.reading.report.ReportBuilder;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.WeiboListItemHelper;
import com.tencent.reading.rss.channels.weibo.event.ItemViewEvent;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.subscription.report.RecommendTypeKt;
import com.tencent.reading.subscription.report.SubscriptionReporter;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.event.EventBus;

public class MediaRecommendBinder extends BaseChannelListItemBinder {

    public MediaRecommendBinder(Context mContext) {
        super(mContext);
    }

    /**
     * Set in bindViews from the card layout; bindItem uses it to hold all card data and listeners.
     */
    public TimelineMediaRecommendCardView mediaCardView;

    @Override
    protected void initViews() {
        viewType = 0x2a;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_media_recommend_card_layout;
    }

    @Override
    protected void bindViews() {
        // Both dividers are shown; the top one only if the card has a top divider view.
        mediaCardView = convertView.findViewById(R.id.cardview);
        mediaCardView.setBottomDividerVisible(View.VISIBLE);
        if (null != mediaCardView.getTopDividerView()) {
            mediaCardView.getTopDividerView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindItem(final Item item, final int position) {
        super.bindItem(item, position);

        // The params combine the item, the adapter's showImages flag, its channel and this
        // binder's viewType. They go to the presenter cache and are stored on the card as a tag.
        final ItemViewParams itemViewParams = new ItemViewParams.Builder()
                .setItem(item)
                .setSelected(getAdapter().showImages)
                .setChannel(getAdapter().getChannel())
                .setPosition(viewType)
                .build();
        // Requires the adapter to have a channel; channelId is captured for all three handlers.
        final String channelId = itemViewParams.getChannel().getRealServerId();
        final WeiboMediaPresenter mediaPresenter = MediaPresenterCache.getPresenter(itemViewParams);
        // Without a presenter, the card is not filled and keeps whatever content and listeners it
        // had before.
        if (null == mediaPresenter) {
            return;
        }
         mediaPresenter.setView(mediaCardView);
        WeiboListItemHelper.bindItemFields(this, item, position);
        // Enlarges the tap target of the dislike view by TOUCH_EXPAND_SIZE.
        MobileUtil.expandTouchArea(mediaCardView.getUnInterestView(), TOUCH_EXPAND_SIZE);
        mediaCardView.setTag(R.id.tl_media_recommend_card_data, itemViewParams);
        mediaCardView.setRecomTitle(item.cardTitle);
        mediaCardView.setData(mediaPresenter.buildCardList(itemViewParams));

        // Only the visibility depends on ArticleConfigChecks; the click listener below is attached
        // in both cases.
        boolean isDisLikeEnable = ArticleConfigChecks.isDislikeEnabled(item);
        if (!isDisLikeEnable) {
            mediaCardView.getUnInterestView().setVisibility(View.GONE);
        } else {
            mediaCardView.getUnInterestView().setVisibility(View.VISIBLE);
        }
        // The debounced listener drops rapid repeat taps. The event carries the row view and the
        // tapped view along with the item, channel and position.
        mediaCardView.getUnInterestView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportBuilder.newBuilder(v.getContext())
                        .withServerId(channelId)
                        .withId(item.getId())
                        .withEvent("mrc_uninterest_btn_click")
                        .withCardType(RecommendTypeKt.getChannelTypeName(item.getCardShowType()))
                        .withChannel(channelId)
                        .build()
                        .send();

                EventBus.getInstance().post(new ItemViewEvent(WeiboListItemHelper.class,
                        item, itemViewParams.getChannel(), position, convertView, v));
            }
        });

        mediaCardView.setOnCardScribeClickListener(new MediaRecommendCardView.OnCardScribeClickListener() {
            @Override
            public void onScribeClick(ViewGroup parent, View itemView, int position, RssCatListItem rssCatListItem) {
                // A null media entry is ignored, so no reports and no toggle.
                if (null != rssCatListItem) {
                    IRssMediaDataManagerService manager = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
                    // The state is read before toggling, so the reports describe the action:
                    // already subscribed gives "2" and "cancel", not subscribed gives "1" and
                    // "sub".
                    boolean isSub = manager.isSubscribedRssMedia(rssCatListItem);
                    ElementActionReport.create().setArea("cell")
                            .setActionInfo(ElementParamFactory.create100801(isSub ? "2" : "1"))
                            .setElementInfo(ElementInfoFactory.mediaInfo(rssCatListItem.getRealMediaId(), "", String.valueOf(position)))
                            .sendDefault();
                    SubscriptionReporter.newBuilder(context)
                            .setCurrentTab(isSub ? "cancel" : "sub").setEventName("boss_tl_recommedcard_subbutton_click")
                            .setRecommendMediaCardPosition(RecommendTypeKt.getChannelTypeName(item.getCardShowType()))
                            .setChannelId(channelId)
                            .report()
                            .send();
                    // Page value 30 by default, 33 when the adapter's channel uses the RSS_MEDIA
                    // interface. It is passed to toggleSubscribeAt.
                    int pageVal = 30;
                    Channel channel = getAdapter().getChannel();
                    if (channel != null && channel.getInterface() != null && channel.getInterface() == ChannelInterfaceType.RSS_MEDIA) {
                        pageVal = 33;
                    }
                    mediaPresenter.toggleSubscribeAt(rssCatListItem, itemView, pageVal);
                }
            }
        });

        mediaCardView.setOnCardItemClickListener(new MediaRecommendCardView.OnCardItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position, RssCatListItem rssCatListItem) {
                if (null == rssCatListItem) {
                    return;
                }
                SubscriptionReporter.newBuilder(context)
                        .setEventName("boss_tl_recommedcard_cp_click")
                        .setRecommendMediaCardPosition(RecommendTypeKt.getChannelTypeName(item.getCardShowType()))
                        .setChannelId(channelId)
                        .report()
                        .send();
                UserCenterNavigator.reportClick(parent.getContext(), rssCatListItem,
                        "daily_timeline",
                        "cell",
                        ElementInfoFactory.mediaInfo(rssCatListItem.getRealMediaId(), "", String.valueOf(position)));
            }
        });
    }

    /**
     * Empty override, so this binder makes no margin changes for first or last rows.
     */
    @Override
    protected void updateMarginVisibility(boolean isFirstOrNormal, boolean isLastOrNormal) {
    }
}
