/*
 * Author bar for an immersive video: it shows the item's title, the media avatar and a subscribe
 * button. setItem calls updateViews, which builds or reuses mediaCard from the item, sets the
 * button's subscribed state, loads the avatar, and attaches click-report params to the avatar and
 * the button. A click on the button reports the action and posts a SubscribeOperationEvent. The
 * button is then refreshed from mediaCard whenever an RssMediaChangeEvent arrives, through a
 * subscription made on each attach. Tapping the avatar opens the media page when the item has a
 * real media id.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.support.FontScaleUtil;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.user.view.HeadNameIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.video.immersive.flimtv.TencentVideoDaoliuView;
import com.tencent.reading.video.report.VideoReportUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ImmersiveVideoMediaView extends BaseConstraintLayoutView implements View.OnClickListener {

    protected TextView detailText;

    protected HeadNameIconView headView;

    protected SubscribeImageView subscribeButton;

    /**
     * Media for the current item, taken from the item's card or filled from its fields; null when
     * the item has no real media id, and subscribe clicks then do nothing.
     */
    protected RssCatListItem mediaCard;

    public TencentVideoDaoliuView daoliuView;

    /**
     * Passed to updateViews by setItem; when its real media id matches mediaCard's chlid, its
     * level replaces the card's level.
     */
    public RssCatListItem lastMedia;

    public ImmersiveVideoMediaView(Context context) {
        super(context);
    }

    public ImmersiveVideoMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new subscription is made on each attach, and bindView ends it on detach, so attach and
        // detach cycles do not stack listeners.
        subscribeEvents();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before the switch, but EventCollector still records
        // them.
        if (v != null && !DeviceUtils2.isRapidClick()) {
            switch (v.getId()) {
                case R.id.user_head_view:
                    if (ArticleUtils.hasRealMediaId(item)) {
                        openChannelPage();
                    }
                    break;
                default:
                    break;
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    protected void setDetailTv(Item item) {
        if (detailText == null || item == null) {
            return;
        }
        // An empty or null title hides the detail text instead of showing a blank line.
        if (!TextUtils.isEmpty(item.getTitle())) {
            detailText.setText(item.getTitle());
            detailText.setVisibility(VISIBLE);
        } else {
            detailText.setVisibility(GONE);
        }
    }

    @Override
    public void initViews() {
        // The layout is inflated into this view, so the findViewById calls below search its
        // children.
        inflate(getContext(), R.layout.immersive_video_media_view, this);
        detailText = findViewById(R.id.video_detail_text);
        FontScaleUtil.applyFontScale(detailText);
        headView = findViewById(R.id.user_head_view);
        subscribeButton = findViewById(R.id.media_subscribe_btn);
        daoliuView = findViewById(R.id.video_pendants_daoliu_view);
    }

    public void setItem(Item item) {
        this.item = item;
        updateViews(item, lastMedia);
    }

    protected void updateViews(Item item, RssCatListItem lastMediaItem) {
        if (item == null) {
            return;
        }

        if (ArticleUtils.hasRealMediaId(item)) {
            // A card on the item is used as is. Without one, the existing mediaCard object is
            // reused, or created when null, and overwritten field by field from the item rather
            // than replaced.
            if (item.getCard() != null) {
                mediaCard = item.getCard();
            } else {
                if (mediaCard == null) {
                    mediaCard = new RssCatListItem();
                }
                mediaCard.setChlid(item.getRealMediaId());
                mediaCard.setChlname(item.getChlname());
                mediaCard.setOm_chlid(item.getOm_chlid());
                mediaCard.setIcon(item.getChlicon());
                mediaCard.setDesc(item.getChlmrk());
                mediaCard.setIntro(item.getIntro());
                mediaCard.setWechat(item.getWechat());
                mediaCard.setOpenid(item.getOpenid());
                mediaCard.setEmpty(true);
                mediaCard.shortDesc = item.getBstract();

                mediaCard.level = item.getVipLevel();
                                mediaCard.chlidType = ChildTypeUtils.getChildType(item);
            }
            // Example: if mediaCard's chlid is "x" and lastMediaItem's real media id is also "x",
            // the card takes lastMediaItem's level. An empty chlid or a different id keeps the
            // level set above.
            if (lastMediaItem != null && !StringUtils2.isEmpty(mediaCard.getChlid())
                && mediaCard.getChlid().equals(lastMediaItem.getRealMediaId())) {
                mediaCard.level = lastMediaItem.level;
            }
            subscribeButton.setVisibility(VISIBLE);
            subscribeButton.setEnabled(true);
            // The subscribed state comes from the subscription data service for this exact card.
            subscribeButton.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaCard), false);
            subscribeButton.setTag(R.id.rss_media_item_tag, mediaCard);
        } else {
            // mediaCard is reset here, so the avatar and the report params below use empty values.
            mediaCard = null;
            subscribeButton.setVisibility(GONE);
        }

        setDetailTv(item);
        // With no media, the avatar gets an empty URL and cache key, radius 0 and no fade-in.
        headView.setUrlInfo(ImageRequestBuilder.create(mediaCard != null? mediaCard.getIcon() : "")
                .setWidth(2131231033)
                .setRadius(mediaCard != null? mediaCard.getVipLevel() : 0)
                .setFadeIn(ArticleUtils.hasRealMediaId(item))
                .setCacheKey(mediaCard!= null? mediaCard.getChlname():"").build());

        // params stays null when there is no media, so neither report call below carries a puin
        // value.
        Map<String, String> params = null;
        if (mediaCard != null) {
            params = new HashMap<>(1);
            params.put("puin", StringUtils2.nullToEmpty(mediaCard.getRealMediaId()));
        }

        VideoReportUtils.reportClick(item, "6", "puin_button", "click_puin", headView, params);
        // The follow button's report carries cancel_follow when the media is already followed and
        // click_follow otherwise.
        boolean isFollowed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaCard);
        VideoReportUtils.reportClick(this.item, "6", "follow_button", isFollowed ? "cancel_follow" : "click_follow", subscribeButton, params);
    }

    @Override
    public void bindListeners() {
        headView.setOnClickListener(this);
        subscribeButton.setSubscribeClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicks do nothing while mediaCard is null, that is, when the item has no real
                // media id.
                if (mediaCard != null) {

                    // The state is read before the event is posted, so the reports describe this
                    // click: ref "2" and cancel_follow when the media was subscribed, "1" and
                    // click_follow otherwise.
                    boolean oldIsSubscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaCard);
                    UserActionReporter
                            .create()
                            .setArea("top_bar")
                            .setRef(ParamsFactory.createParams100801(oldIsSubscribed ? "2" : "1"))
                            .setElementInfo(ElementInfoFactory.mediaElement(mediaCard.getRealMediaId(), "", ""))
                            .addParam("article_id", item != null ? item.getId() : "")
                            .send();


                    // The button state is not changed here; onMediaChanged refreshes it when an
                    // RssMediaChangeEvent arrives.
                    SubscribeOperationEvent.builder()
                            .setOpType(41)
                            .setSource(ImmersiveVideoMediaView.class)
                            .setItem(mediaCard)
                            .setView(subscribeButton)
                            .build()
                            .post();


                    // Resets the button's element params so the report matches the action of this
                    // click.
                    Map<String, Object> params = new HashMap<String, Object>(1);
                    params.put("actionid", oldIsSubscribed ? "cancel_follow" : "click_follow");
                    VideoReporter.setElementParams(subscribeButton, params);

                }
            }
        });
    }

    @Override
    public void subscribeEvents() {
        EventBus.getInstance().toObservable(RssMediaChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RssMediaChangeEvent>() {
                    @Override
                    public void accept(RssMediaChangeEvent rssMediaChangeEvent) throws Exception {
                        onMediaChanged(rssMediaChangeEvent);
                    }

                    private void onMediaChanged(RssMediaChangeEvent event) {
                        // The event's contents are not read; any media change re-checks the
                        // current mediaCard, which is null-safe only as far as the service allows.
                        if (subscribeButton == null || item == null) {
                            return;
                        }
                        subscribeButton.setSubscribedState(AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaCard), false);
                    }
                });
    }

    protected void openChannelPage() {
        if (item == null) {
            return;
        }

        // Builds a fresh item from the Item's chl fields using getChlid, unlike updateViews, which
        // prefers the item's card and its real media id.
        RssCatListItem mediaItem = new RssCatListItem();
        mediaItem.setChlid(item.getChlid());
        mediaItem.setChlname(item.getChlname());
        mediaItem.setOm_chlid(item.getOm_chlid());
        mediaItem.setIcon(item.getChlicon());
        mediaItem.setDesc(item.getChlmrk());
        mediaItem.setIntro(item.getIntro());
        mediaItem.setWechat(item.getWechat());
        mediaItem.setOpenid(item.getOpenid());
        mediaItem.setEmpty(true);
        mediaItem.chlidType = ChildTypeUtils.getChildType(item);

        HeartCenterLauncher
                .create(getContext(), mediaItem, "video_dark", 101)
                .report("article", com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item));
    }
}
