/*
 * Binds a card of recommended media accounts in a channel list. bindItem builds ItemViewParams
 * from the item and adapter and fetches a TimelinePresenter from PresenterCache. If one exists, it
 * attaches the card view to the presenter and fills the card from presenter.bindChannelCards. It
 * then wires three handlers: the uninterest button reports and posts an ItemViewEvent, the
 * subscribe button reports and toggles the subscription through the presenter, and a card item
 * click reports and opens the media page. bindViews finds the card view and must run before
 * bindItem.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.recommend.PresenterCache;
import com.tencent.reading.mrcard.recommend.TimelinePresenter;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;
import com.tencent.reading.mrcard.view.TimelineMediaRecommendCardView;
import com.tencent.reading.report.ArticleReporter;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.rss.channels.weibo.event.ItemViewEvent;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.subscription.report.RecommendTypes;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

public class MediaRecommendCardBinder extends BaseChannelListItemBinder {
    /**
     * Found in bindViews; bindItem hides or shows it and sets all of its data and listeners.
     */
    public TimelineMediaRecommendCardView mediaRecommendCardView;


    public MediaRecommendCardBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131558731;
    }

    @Override
    protected void initViews() {
        viewType = 42;
    }

    @Override
    public void bindItem(final Item item, int position) {
        super.bindItem(item, position);

        // The adapter's showDislike flag decides the header, and viewType 42 is passed as the
        // type.
        ItemViewParams params = new ItemViewParams.Builder().setItem(item)
                .setShowHeader(getAdapter().showDislike)
                .setChannel(getAdapter().getChannel())
                .setType(viewType)
                .params;

        // Channel server id used in every report below; the uninterest report uses it both as the
        // source and as the media id.
        final String serverId = params.channel.getRealServerId();

        // With no cached presenter the card is hidden and the bind stops here, so the recycled
        // view's previous data and listeners cannot be seen or clicked.
        final TimelinePresenter presenter = PresenterCache.getPresenter(params);
        if (presenter == null) {
            mediaRecommendCardView.setVisibility(View.GONE);
            return;
        }
        // Shown again because an earlier bind of this recycled row may have hidden it.
        mediaRecommendCardView.setVisibility(View.VISIBLE);

        // Attached before bindChannelCards, so the presenter holds the view being filled.
        presenter.setCardView(mediaRecommendCardView);

        WeiboListHelper.bindItemInfo(this, item, position);
        // 点击区域统一扩大
        DeviceUtils2.expandTouchArea(mediaRecommendCardView.getUnInterestView(), TOUCH_EXPAND_SIZE);
        // 写入参数
        mediaRecommendCardView.setTag(2131364817, params);

        mediaRecommendCardView.setRecomTitle(item.cardTitle);
        mediaRecommendCardView.setData(presenter.bindChannelCards(params));

        // The dislike config sets the uninterest button's visibility on every bind, since a
        // recycled row keeps its last setting.
        if (!ArticleConfigHelper.isDislikeEnabled(item)) {
            mediaRecommendCardView.getUnInterestView().setVisibility(View.GONE);
        } else {
            mediaRecommendCardView.getUnInterestView().setVisibility(View.VISIBLE);
        }

        // Captures the item, params and position of this bind; the event carries
        // WeiboListHelper.class with the channel, the row view and the clicked view.
        mediaRecommendCardView.getUnInterestView().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                ArticleReporter.newBuilder(v.getContext())
                        .setFrom(serverId)
                        .setArticleId(item.getId())
                        .setEventName("mrc_uninterest_btn_click")
                        .setRecommendMediaCardType(RecommendTypes.typeOf(item.getCardShowType()))
                        .setMediaId(serverId)
                        .build()
                        .report();
                EventBus.getInstance().post(new ItemViewEvent(WeiboListHelper.class, item, params.channel, position, convertView, v));
            }

        });


        mediaRecommendCardView.setOnCardScribeClickListener(new MediaRecommendCardView.OnCardScribeClickListener() {
            @Override
            public void onScribeClick(final ViewGroup rootView, View view, int absPositionInAdapter, RssCatListItem mediaInfo) {

                // A click without media data does nothing, not even a report.
                if (mediaInfo == null) {
                    return;
                }

                // Queried before the toggle, so the reports describe the action taken: 2 and
                // cancel when already subscribed, 1 and sub otherwise.
                final boolean isAlreadySubscribed = AppManifest.getInstance()
                        .queryService(IRssMediaDataManagerService.class)
                        .isSubscribedRssMedia(mediaInfo);
                UserActionReporter.create()
                        .setArea("cell")
                        .setRef(ParamsFactory.createParams100801(isAlreadySubscribed ? "2" : "1"))
                        .setElementInfo(ElementInfoFactory.mediaElement(mediaInfo.getRealMediaId(), "", String.valueOf(absPositionInAdapter)))
                        .send();
                MediaReportEvent.newBuilder(context)
                        .setCategory(isAlreadySubscribed ? "cancel" : "sub")
                        .setEventName("boss_tl_recommedcard_subbutton_click")
                        .setRecommendCardType(RecommendTypes.typeOf(item.getCardShowType()))
                        .setChannelId(serverId)
                        .build()
                        .report();

                // Example: in an RSS_MEDIA channel the toggle gets 33; any other channel, or a
                // null channel or interface, gives 30.
                int reportType = 30;
                Channel channel = getAdapter().getChannel();
                if (channel != null && channel.getInterface() != null && channel.getInterface() == ChannelInterfaceType.RSS_MEDIA) {
                    reportType = 33;
                }
                // 关注或取消关注
                presenter.toggleSubscribeWithCount(mediaInfo, view, reportType);
            }
        });

        mediaRecommendCardView.setOnCardItemClickListener(new MediaRecommendCardView.OnCardItemClickListener() {
            @Override
            public void onItemClick(ViewGroup rootView, View convertView, int absPositionInAdapter, RssCatListItem mediaInfo) {
                // The convertView parameter here shadows the binder's field; navigation uses only
                // rootView's context.
                if (mediaInfo == null) {
                    return;
                }
                MediaReportEvent.newBuilder(context)
                        .setEventName("boss_tl_recommedcard_cp_click")
                        .setRecommendCardType(RecommendTypes.typeOf(item.getCardShowType()))
                        .setChannelId(serverId)
                        .build()
                        .report();
                // Opens the media page with daily_timeline and cell as source and area, and the
                // absolute adapter position in the element info.
                SubscriptionJumper.openWithElement(rootView.getContext(), mediaInfo, "daily_timeline", "cell", ElementInfoFactory.mediaElement(mediaInfo.getRealMediaId(), "", String.valueOf(absPositionInAdapter)));
            }
        });
    }

    /**
     * Empty, so exposure changes trigger nothing for this card; no base binder calls it.
     */
    protected void onExposureChanged(boolean halfExposure, boolean fullExposure) {
    }


    @Override
    protected void bindViews() {
        mediaRecommendCardView = (TimelineMediaRecommendCardView) convertView.findViewById(2131362204);
        // Both dividers are shown, the top one only if the card view provides it.
        mediaRecommendCardView.setBottomDividerVisible(View.VISIBLE);
        if (mediaRecommendCardView.getTopDividerView() != null) {
            mediaRecommendCardView.getTopDividerView().setVisibility(View.VISIBLE);
        }
    }

}
