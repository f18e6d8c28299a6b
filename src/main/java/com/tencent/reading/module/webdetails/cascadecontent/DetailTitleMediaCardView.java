/*
 * Renders the media header at the top of an article detail page: the media's icon and name, the
 * publish time, a source label, and either a subscribe button or a push-feedback view. bind stores
 * the article and the detail's media card, fills the labels, and wires icon and name clicks to
 * open the media center. It then lets updatePushFeedback choose between push feedback and the
 * subscribe button. When the button is shown, setSubscribeInfo sets its state from the media data
 * service, installs a click handler that runs toggleSubscription, and listens on RxBus so the
 * button follows subscription changes made elsewhere. Report parameters for the icon and the
 * follow button are attached to those views, and exposure and click events are sent when the
 * button is shown or tapped.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.push.feedback.PushFeedbackConfig;
import com.tencent.reading.push.feedback.PushFeedbackReporter;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.thinker.framework.base.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * Extends the detail title card; initViews fills the parent's timeView, sourceView and
 * pushFeedbackView fields as well as this class's own views.
 */
public class DetailTitleMediaCardView extends DetailTitleCardView {

    /** 媒体信息图标 */
    private HeadIconView headIconView;

    /** 媒体名称 */
    private TextView sourceNameView;


    /** 订阅按钮 */
    public SubscribeImageAndBgView subscribeButton;

    /** 媒体信息 */
    public RssCatListItem mediaCard;

    /**
     * Article from the last bind with a non-null item; its id and report params feed every report
     * this view sends.
     */
    private Item articleItem;

    /**
     * observeMediaChanges disposes this before subscribing again, so repeated setSubscribeInfo
     * calls keep a single media-change listener.
     */
    private Disposable mediaChangeDisposable;

    /**
     * Context given to the constructor, used as the launch context for the media center.
     */
    public Context appContext;

    public DetailTitleMediaCardView(Context context) {
        this(context, null);
    }

    public DetailTitleMediaCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DetailTitleMediaCardView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        appContext = context;
    }

    /**
     * Layout inflated by initViews; a subclass that swaps it must still provide every view id
     * looked up there.
     */
    protected int getResId() {
        return 2131558600;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DETAIL_TITLE_MEDIA_CARD_VIEW;
    }

    @Override
    public void setCommentCount(int count) {
    }

    @Override
    protected void initViews(final Context context) {
        // Inflates with attachToRoot true, so the layout's views are children of this view before
        // the lookups below.
        LayoutInflater.from(context).inflate(getResId(), this, true);
        headIconView = (HeadIconView) findViewById(2131364984);
        sourceNameView = (TextView) findViewById(2131364990);
        timeView = (TextView) findViewById(R.id.time);
        sourceView = (TextView) findViewById(2131363784);
        subscribeButton = (SubscribeImageAndBgView) findViewById(2131364639);
        pushFeedbackView = (TextView) findViewById(2131363434);
    }


    @Override
    protected void updateNoteCount(Item item) {
    }

    @Override
    public void bind(Item item, SimpleNewsDetail detail) {
        // A null item leaves every view as it was after the previous bind.
        if (item != null) {
            articleItem = item;

            // The result of setSourceLabel drives both the source label's visibility and the name
            // alignment below.
            boolean hasSource = setSourceLabel(item);
            sourceView.setVisibility(hasSource ? View.VISIBLE : View.GONE);
            String formattedTime = ArticleUtils.getFormattedTime(item);
            timeView.setText(formattedTime);
            // Receives the time text so the name can be centered when both source and time are
            // absent.
            alignChlNameVertically(hasSource, formattedTime);

            updateNoteCount(item);
            // mediaCard must be set before bindMediaInfo, because reportPuinClick inside it reads
            // the field rather than its argument, and updatePushFeedback later passes the field to
            // setSubscribeInfo.
            mediaCard = detail != null ? detail.getCard() : null;
            bindMediaInfo(item, mediaCard);
            // A null detail passes a null config; item.id identifies the article in the feedback
            // report.
            updatePushFeedback(detail != null ? detail.pushFeedback : null, item.id);
        }
    }

    @Override
    protected void updatePushFeedback(List<PushFeedbackConfig> config, String articleId) {
        // Push feedback replaces the subscribe button only when the page was opened from a push
        // and the config has feedback; otherwise the button path runs.
        if (isPushLaunch() && hasPushFeedback(config)) {
            if (pushFeedbackView != null) {
                showPushFeedbackView();
                PushFeedbackReporter.report(articleId);
            }
            subscribeButton.setVisibility(GONE);
            bindPushFeedbackClick(config, articleId);
        } else {
            // Made visible first, but setSubscribeInfo hides it again when the card is missing,
            // has no real media id, or fails the guest check.
            subscribeButton.setVisibility(VISIBLE);
            if (pushFeedbackView != null) {
                pushFeedbackView.setVisibility(GONE);
            }
            setSubscribeInfo(mediaCard);
        }
    }

    private void bindMediaInfo(Item item, final RssCatListItem mediaItem) {
        // 封装点击事件
        View.OnClickListener onClickListener = null;
        // Without a media card the icon is hidden and the name gets no click target; the name text
        // still falls back to the article's fields below.
        if (mediaItem == null) {
            headIconView.setVisibility(View.GONE);
            sourceNameView.setOnClickListener(null);
        } else {
            // 头像图片
            if (!StringUtils2.isEmpty(mediaItem.getIcon())) {
                // Width and corner radius start from the media's VIP level; the branch below may
                // replace the radius.
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.create(mediaItem.getIcon())
                        .setWidth(2131231033)
                        .setRadius(mediaItem.getVipLevel());
                // vip_type为"100"时，大V绘制成圆形头像
                if ("100".equals(mediaItem.vip_type)) {
                    // Radius is reset to 0 and the circle flag follows isBigV, overriding the
                    // VIP-level radius set above.
                    imageRequestBuilder.setPlaceholderRes(2131231690)
                            .setCircle(mediaItem.isBigV())
                            .setRadius(0);
                }
                headIconView.setUrlInfo(imageRequestBuilder.build());
                headIconView.setVisibility(View.VISIBLE);
            } else {
                headIconView.setVisibility(View.GONE);
            }
            // 媒体信息
            onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The media center opens only when the media has a channel id; the click
                    // reaches the event collector either way.
                    if (!TextUtils.isEmpty(mediaItem.getChlid())) {
                        MediaCenterManager.startMediaCenter(
                                appContext,
                                mediaItem,
                                "detail_title");
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            };
            // Icon and name share one listener, so both open the same media center.
            headIconView.setOnClickListener(onClickListener);
            sourceNameView.setOnClickListener(onClickListener);

            // Attaches click report params to the icon; it reads mediaCard, which bind has already
            // set to this same media item.
            reportPuinClick();
        }
        // Name fallback order: the media's channel name, then the article source, then the article
        // channel name, then a fixed default label. Example: a null media card and an article
        // source of "X" show "X".
        String cardName = mediaItem != null ? mediaItem.getChlname() : "";
        if (StringUtils2.isEmpty(cardName)) {
            if (!StringUtils2.isEmpty(item.getSource())) {
                cardName = item.getSource();
            } else if (!StringUtils2.isEmpty(item.getChlname())) {
                cardName = item.getChlname();
            } else { // 兜底
                cardName = "快报";
            }
        }
        if (StringUtils2.isEmpty(cardName)) {
            sourceNameView.setVisibility(View.GONE);
        } else {
            sourceNameView.setVisibility(View.VISIBLE);
            sourceNameView.setText(cardName);
        }
    }

    /**
     * Runs on every setSubscribeInfo call. Each call sets a fresh click listener and replaces the
     * previous RxBus subscription, which is held until the view detaches.
     */
    private void initSubscribeButton() {
        // Each call installs a new listener that runs toggleSubscription on a single click.
        subscribeButton.setSubscribeClickListener(
                new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        toggleSubscription();
                    }
                }
        );

        observeMediaChanges();

        // Sets the follow button's element id and its report params for the current subscription
        // state.
        reportFollowExposure();
    }

    private void observeMediaChanges() {
        if (mediaChangeDisposable != null) {
            mediaChangeDisposable.dispose();
        }
        // Bound to this view's lifecycle, so events stop once the view detaches; mediaCard is read
        // at event time, so a later bind changes which media is matched.
        mediaChangeDisposable = RxBus.getInstance().toObservable(RssMediaChangeEvent.class)
                .compose(com.trello.rxlifecycle3.android.RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<RssMediaChangeEvent>() {
                    @Override
                    public void accept(RssMediaChangeEvent event) throws Exception {
                        if (event != null && mediaCard != null) {
                            // An event without an item carries no media to compare, so the state
                            // is read again from the data service.
                            if (event.item == null) {
                                // 先看媒体状态是否要保持为订阅态
                                IRssMediaDataManagerService manager = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
                                boolean isSubscribedRssMedia = manager.isSubscribedRssMedia(mediaCard);
                                subscribeButton.setSubscribedState(isSubscribedRssMedia, false);
                            } else if (mediaCard.getRealMediaId()
                                    .equals(event.item.getRealMediaId())) {
                                // Only events for the same real media id change the button; both
                                // paths skip animation.
                                subscribeButton.setSubscribedState(event.focused, false);
                            }
                        }
                    }
                });
    }

    private void reportPuinClick() {
        // Starts from the article's report params and adds the media id as puin; nothing is sent
        // here, because the params are only attached to the icon.
        Map<String, Object> params = ItemReportHelper.buildReportParams(articleItem);
        params.put("eid", "puin_button");
        params.put("actionid", "click_puin");
        params.put("click_type", "single");
        params.put("puin", mediaCard.getRealMediaId());
        VideoReporter.setElementId(headIconView, "puin_button");
        VideoReporter.setElementParams(headIconView, params);
    }

    private void reportFollowClick() {
        IRssMediaDataManagerService ss = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        // Subscription is read from the data service, not from the button: a subscribed media
        // records cancel_follow, an unsubscribed one click_follow.
        boolean subscribed = ss.isSubscribedRssMedia(mediaCard);
        Map<String, Object> params = ItemReportHelper.buildReportParams(articleItem);
        params.put("eid", "follow_button");
        params.put("actionid",
                subscribed ? "cancel_follow" : "click_follow");
        params.put("click_type", "single");
        params.put("puin", mediaCard.getRealMediaId());
        VideoReporter.setElementParams(subscribeButton, params);
    }

    public void setSubscribeInfo(RssCatListItem media) {
        // Hides and disables the button when there is no media, no real media id, or when the
        // guest check on the media's ids fails.
        if (media == null || StringUtils2.isEmpty(media.getRealMediaId()) ||
                !GuestUserHelper.isNotGuest(media.getRealMediaId(), media.getCoral_uid(), media.getCoral_uin())) {
            subscribeButton.setVisibility(GONE);
            subscribeButton.setEnabled(false);
        } else {
            // Widens the button's tap area by 30dp.
            DeviceUtils2.expandTouchArea(subscribeButton, DeviceUtils2.dipToPx(30));
            subscribeButton.setVisibility(VISIBLE);
            subscribeButton.setEnabled(true);

            IRssMediaDataManagerService manager = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
            boolean isSubscribedRssMedia = manager.isSubscribedRssMedia(media);

            // The initial state comes from the data service and is shown without animation.
            subscribeButton.setSubscribedState(isSubscribedRssMedia, false);
            // 设置tag
            subscribeButton.setTag(2131364645, media);

            initSubscribeButton();

            // 打点，上报关注按钮曝光
            reportSubscribeShow();
        }

    }

    @Override
    public void setBottomIconsVisible(boolean v) {
    }

    /**
     * Refreshes the follow button's report params from the data service before changing the
     * button; every result callback in toggleSubscription changes the state through this method.
     */
    public void setSubscribedState(boolean isSubscribed, int mediaState, boolean isAnim) {
        reportFollowClick();
        subscribeButton.setSubscribedState(isSubscribed, mediaState, isAnim);
    }

    /**
     * 对齐媒体名称，无来源且无时间时垂直居中
     * @param hasSource 是否显示来源
     * @param formattedTime 格式化时间
     */
    protected void alignChlNameVertically(boolean hasSource, String formattedTime) {
        // The name view's layout params must be RelativeLayout params for this cast to hold.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sourceNameView.getLayoutParams();
        // Example: with no source and an empty time, the name is centered vertically; if either is
        // present, the rule is removed and the name keeps its position from the layout.
        if (hasSource || !StringUtils2.isEmpty(formattedTime)) {
            // 去掉，即不设置居中规则
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    public void setSubscribeEnabled(boolean buttonEnabled) {
        subscribeButton.setEnabled(buttonEnabled);
    }

    /**
     * 上报媒体关注按钮曝光
     */
    public void reportFollowExposure() {
        // The element id is set here only; reportFollowClick then refreshes the params each time
        // the state changes.
        VideoReporter.setElementId(subscribeButton, "follow_button");
        reportFollowClick();
    }

    protected void reportSubscribeShow() {
        // Nothing is sent before a media card is bound.
        if (mediaCard == null) {
            return;
        }
        final IRssMediaDataManagerService rssMediaDataManagerService = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        // 防止上报订阅功能状态下，用户已经订阅的情况
        if (!rssMediaDataManagerService.isSubscribedRssMedia(mediaCard)) {
            // Sent only for media that is not yet subscribed; it carries the media id and the
            // article id, or an empty id when no article is bound.
            ElementExposureReporter.create()
                    .setArea("top_bar")
                    .setElementInfo(ElementInfoFactory.mediaElement(
                            mediaCard.getRealMediaId(),
                            "",
                            ""
                    ))
                    .addParam("article_id", articleItem != null ? articleItem.getId() : "")
                    .send();
        }
    }

    protected void toggleSubscription() {
        // A tap before a media card is bound does nothing.
        if (mediaCard == null) {
            return;
        }
        final IRssMediaDataManagerService rssMediaDataManagerService = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        // The ref is built from "2" when the tap will unsubscribe and from "1" when it will
        // subscribe.
        final boolean willRemove = rssMediaDataManagerService.isSubscribedRssMedia(mediaCard);
        // 增加关注相关上报
        UserActionReporter.create()
                .setArea("top_bar")
                .setRef(ParamsFactory.createParams100801(willRemove ? "2" : "1"))
                .setElementInfo(ElementInfoFactory.mediaElement(
                        mediaCard.getRealMediaId(),
                        "",
                        ""
                ))
                .addParam("article_id", articleItem != null ? articleItem.getId() : "")
                .send();

        // Disabled until the request terminates, so a second tap cannot start a parallel request;
        // doAfterTerminate re-enables it after completion or error.
        setSubscribeEnabled(false);
        // Records the entry point on the media before the add or remove call.
        SubscriptionFromSetter.setFrom(mediaCard, "articleTop");
        com.trello.rxlifecycle3.LifecycleTransformer<SyncResult<RssMediaChangeEvent>> lifecycleTransformer =
                com.trello.rxlifecycle3.android.RxLifecycleAndroid.bindView(this);
        // Subscription is read again here; the remove branch runs when the media is currently
        // subscribed.
        if (rssMediaDataManagerService.isSubscribedRssMedia(mediaCard)) {
            rssMediaDataManagerService.removeRssMediaWithCallback(mediaCard, 40)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleTransformer )
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                        }
                    }).subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                boolean done;
                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> t) {
                    int resultCode = t.resultCode;
                    done = true;
                    // Only result code 1 switches the button to unsubscribed, with animation; any
                    // other code still sets done, so onComplete does not restore the state.
                    if (resultCode == 1) {
                        setSubscribeEnabled(true);
                        setSubscribedState(false, 0, true);
                    }
                }

                @Override
                public void onComplete() {
                    // Completing with no result sets the button back to subscribed, using the
                    // media state stored in the service.
                    if (!done) {
                        IRssMediaDataManagerService rs = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
                        setSubscribedState(true,
                                rs.getSubscribedRssMediaState(mediaCard), false);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    IRssMediaDataManagerService rs = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
                    // On error the button is also set back to subscribed, without animation.
                    setSubscribedState(true, rs.getSubscribedRssMediaState(mediaCard), false);
                }
            });

        } else {
            // Mirrors the remove branch: on success the button shows subscribed with the service's
            // media state and animation, and when no result arrives or an error occurs it resets
            // to unsubscribed with state 0.
            rssMediaDataManagerService.addRssMediaWithCallback(mediaCard, 40)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleTransformer)
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(true);
                        }
                    }).subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                boolean done;
                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> t) {
                    int resultCode = t.resultCode;
                    done = true;
                    if (resultCode == 1) {
                        // Enabled here as well as in doAfterTerminate, so the button is usable as
                        // soon as the success result arrives.
                        setSubscribeEnabled(true);
                        IRssMediaDataManagerService rs = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
                        setSubscribedState(true, rs.getSubscribedRssMediaState(mediaCard), true);
                    }
                }

                @Override
                public void onComplete() {
                    if (!done) {
                        // No result before completion leaves the media unsubscribed, shown without
                        // animation.
                        setSubscribedState(false, 0, false);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    setSubscribedState(false, 0,  false);
                }
            });
        }
    }

}
