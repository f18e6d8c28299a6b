/*
 * Renders the info block under a video on the detail page: the title, the play count, a like
 * button with its count, a media card with a follow button, a feedback entry, and at most one
 * promotion row. setData stores the video entity, the item and the media item, then refreshes the
 * video views, the media card and the feedback buttons in that order. A like goes through the
 * login service, flips the state kept in InterestPrefs, moves the item's like count by one, sends
 * a request and reports, and broadcasts the new count on the EventBus. A follow click posts a
 * subscribe operation whose weakly held callbacks update the button. Event streams bound to the
 * view's attachment keep the follow state and the like count in step with other screens, and most
 * interactive views are tagged with element ids and params for click reporting.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.callback.ResultCallback;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kkvideo.detail.VideoDetailBaseFragment;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.view.LottieConfigManager;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.rad.ui.ExternalAdLinkView;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.rss.channels.channel.ChannelEvent2;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.shareprefrence.DataPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.event.SubscribeOperationEvent;
import com.tencent.reading.subscription.event.SubscriptionStateEvent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the two feedback views and as the raw Consumer whose accept
 * expects an AccountValueEvent. setData is the entry point and relies on initView having already
 * found every child view.
 */
public class VideoDetailSubscribeView extends VideoDetailListBaseView implements View.OnClickListener, Consumer {
    private LinearLayout adLayout;
    private TextView titleView;
    private IconFont likeIcon;
    private TextView likeCountView;
    private LottieAnimationView likeView;
    private TextView playCountView;
    private IconFont feedbackIcon;
    private TextView feedbackView;
    private ExternalAdLinkView externalAdLinkView;
    private AdvertiseLinkView advertiseLinkView;
    private LongVideoLinkedView longVideoLinkedView;
    private AppDownloadView appDownloadView;
    private VideoAdGameView2 videoAdGameView;
    public VideoDetailMediaCardView mediaCardView;
    public VideosEntity videosEntity;
    public Item item;
    public Context context;
    /**
     * Follow state as last seen from a SubscriptionStateEvent or from a subscribe callback; the
     * nested callback classes write this field directly.
     */
    public boolean subscribed;
    /**
     * Media shown in the card. setData resets it to null when its fifth argument is missing, and
     * updateMediaCard then hides the card.
     */
    public RssCatListItem rssCatListItem;
    /**
     * Disposed at the end of onAccountEvent, but only when it is set and still live.
     */
    private Disposable disposable;
    protected VibratorHelper likeTipHelper = new VibratorHelper();
    /**
     * Starts true, and setData sets it true again whenever an item with a different id replaces
     * the current one.
     */
    private boolean firstLoad = true;

    public VideoDetailSubscribeView(Context context) {
        super(context);
    }

    public VideoDetailSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailSubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks from the item to its video channel to its video and returns an empty string when any
     * link is null, so the follow reports never get a null vid.
     */
    private String getVid() {
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            return item.getVideo_channel().getVideo().vid;
        }
        return "";
    }

    /**
     * Shows the like animation at its end frame when selected and at its start frame otherwise.
     * Cancelling first stops a running play from moving the progress away from 0 after an unlike.
     */
    private void setDefaultLikeView(boolean selected) {
        if (!selected) {
            likeView.cancelAnimation();
        }
        likeView.setProgress(selected ? 1.0f : 0.0f);
        likeView.setVisibility(View.VISIBLE);
    }

    /**
     * The returned subscription lives until the view detaches, through
     * RxLifecycleAndroid.bindView. onAttachedToWindow opens a new one on every attach.
     */
    private Disposable observeSubscribeEvent() {
        return EventBus.getInstance().toObservable(SubscriptionStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof SubscriptionStateEvent) {
                            SubscriptionStateEvent stateEvent = (SubscriptionStateEvent) o;

                            // The field is updated even when the card has no subscribe button, so
                            // later reads of subscribed still see the latest state.
                            subscribed = stateEvent.focused;
                            if (mediaCardView != null && mediaCardView.getSubscribeSv() != null) {
                                updateSubscribedView(stateEvent.focused);
                            }
                        }
                    }
                });
    }

    /**
     * 埋点 上报
     */
    private Map<String, Object> reportPuinClick(RssCatListItem rssCatListItem) {
        // Tags the head name and icon view with element id puin_button and these params, under a
        // click report policy, so the report library sends them when that view is clicked. The
        // caller must make sure mediaCardView and rssCatListItem are non-null.
        Map<String, Object> sideParams = new HashMap<>();
        sideParams.put("eid", "puin_button");
        sideParams.put("actionid", "click_puin");
        sideParams.put("click_type", "single");
        sideParams.put("puin", rssCatListItem.getRealMediaId());
        VideoReporter.setElementId(mediaCardView.getHeadNameIconView(), "puin_button");
        VideoReporter.setElementParams(mediaCardView.getHeadNameIconView(), sideParams);
        VideoReport.setElementReportPolicy(mediaCardView.getHeadNameIconView(), ReportPolicy.REPORT_POLICY_CLICK);
        return sideParams;
    }


    private void addCommodityView(RemoteConfigV2 remoteConfigV2) {
        // Repeats the config and blacklist checks of canShowCommodity but not its null and URL
        // checks. It must therefore run only after canShowCommodity has passed, because goods_id
        // is read from commodityInfo without a check.
        if (remoteConfigV2 == null || (remoteConfigV2.getOpenCommodity() != 1) || (remoteConfigV2.getCommodityBlackList() != null && remoteConfigV2.getCommodityBlackList().contains(videosEntity.commodityInfo.goods_id))) {
            return;
        }

        // The link view is created once and then reused. refreshAdLayout clears adLayout first
        // because adding a view that still has a parent throws IllegalStateException.
        if (advertiseLinkView == null) {
            advertiseLinkView = new AdvertiseLinkView(context);
        }
        advertiseLinkView.setId(R.id.video_detail_live_link);
        adLayout.setVisibility(View.VISIBLE);
        adLayout.addView(advertiseLinkView);
        advertiseLinkView.setText(videosEntity.commodityInfo.name);
        advertiseLinkView.setVisibility(View.VISIBLE);
        advertiseLinkView.setIcon(videosEntity.commodityInfo.icon);
        advertiseLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked again at click time because setData can replace
                // videosEntity after this listener was set.
                if (videosEntity != null && videosEntity.commodityInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", videosEntity.getChlid());
                    if (videosEntity.commodityInfo != null && !TextUtils.isEmpty(videosEntity.commodityInfo.url)) {
                        bundle.putString("com.tencent.reading.url", videosEntity.commodityInfo.url);
                        bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
                        bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                        // Opens the commodity URL through the in-app web browse route with
                        // gestures disabled, then reports the click.
                        Router.route(context, "/detail/web/browse").withExtras(bundle).go();
                        // A popuSource of "om" selects the newjd event with spread_id. Any other
                        // value, null included, selects the jd event with commodity_type as the
                        // source.
                        boolean isOm = TextUtils.equals(videosEntity.commodityInfo.popuSource, "om");
                        if (isOm) {
                            VideoReportHelper.reportEvent(context, "boss_video_newjd_btn_click",
                                    "business_id", videosEntity.commodityInfo.goods_id,
                                    "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                                    "video_id", videosEntity != null ? videosEntity.getId() : "",
                                    "idStr", videosEntity.commodityInfo.url,
                                    "spread_id", videosEntity.commodityInfo.spread_id);
                        } else {
                            VideoReportHelper.reportEvent(context, "boss_video_jd_btn_click",
                                    "business_id", videosEntity.commodityInfo.goods_id,
                                    "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                                    "video_id", videosEntity != null ? videosEntity.getId() : "",
                                    "idStr", videosEntity.commodityInfo.url,
                                    "source", videosEntity.commodityInfo.commodity_type);
                        }
                        // Sent for both sources, after the source-specific event.
                        BossReporter2.reportArticleSourceEvent(context, videosEntity.commodityInfo.goods_id, videosEntity.commodityInfo.url, videosEntity.commodityInfo.commodity_type, "commodity_video_click_event");
                    }
                }
                // Forwarded on every click, even when nothing was opened.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Reached only after canShowKuaishouDownload has passed, which guarantees that videoInfo and
     * its download URL are present.
     */
    private void addAppDownloadView(final VideoInfo videoInfo) {
        if (appDownloadView == null) {
            appDownloadView = new AppDownloadView(context);
        }
        // Added with explicit full-width params, while the commodity and external link rows take
        // the layout's default params.
        adLayout.addView(appDownloadView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adLayout.setVisibility(View.VISIBLE);
        appDownloadView.setId(R.id.app_download_view);
        appDownloadView.setVisibility(View.VISIBLE);
        appDownloadView.setIntroduce(videoInfo.kuaishouCardDecs);
        appDownloadView.setButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videosEntity != null) {
                    if (videoInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                        bundle.putString("com.tencent_news_detail_chlid", videosEntity.getChlid());
                        // The download URL is handed to the web browse route like the other links.
                        bundle.putString("com.tencent.reading.url", videoInfo.downloadUrl);
                        bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
                        bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                        Router.route(context, "/detail/web/browse").withExtras(bundle).go();
                        // Reported with an empty business id, then tracked once more as a plain
                        // boss event.
                        reportBossEvent("boss_video_ks_btn_click", "", videoInfo.downloadUrl);
                        BossReporter.trackEvent(context, "boss_kuai_shou_download");
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * True only when the commodity has a non-empty URL, the remote switch getOpenCommodity equals
     * 1, and its goods_id is not on the blacklist. A null blacklist counts as empty. For example,
     * a blacklist holding that goods_id turns the row off even while the switch is on.
     */
    private boolean canShowCommodity(RemoteConfigV2 remoteConfigV2) {
        return videosEntity.commodityInfo != null
                && !TextUtils.isEmpty(videosEntity.commodityInfo.url)
                && remoteConfigV2 != null
                && remoteConfigV2.getOpenCommodity() == 1
                && !(remoteConfigV2.getCommodityBlackList() != null && remoteConfigV2.getCommodityBlackList().contains(videosEntity.commodityInfo.goods_id));
    }

    /**
     * True only when the video is flagged isKuaishou == 1, has a download URL, the remote switch
     * equals 1, and package com.smile.gifmaker is not installed. A null videoInfo, as when item is
     * null, gives false.
     */
    private boolean canShowKuaishouDownload(RemoteConfigV2 remoteConfigV2, VideoInfo videoInfo) {
        return videoInfo != null
                && videoInfo.isKuaishou == 1
                && !TextUtils.isEmpty(videoInfo.downloadUrl)
                && remoteConfigV2 != null
                && remoteConfigV2.getEnableKuaiShouDownload() == 1
                && !DeviceUtils2.isPackageInstalled("com.smile.gifmaker");
    }

    /**
     * Reads the stored state, where 1 means currently liked, then flips it. requestLike gets the
     * old state, while the count, the reports and the return value use the new one. Example: state
     * 1 gives selected true, so the count goes down by one, the reports say unselected, and false
     * is returned.
     */
    private boolean handleLikeChange(boolean silent) {
        // Needs a non-null item, since getId is called on it directly.
        int intLike = InterestPrefs.getInterestState(item.getId());
        boolean selected = intLike == 1;
        requestLike(selected);
        updateLikeCount(!selected);
        reportLikeClick(!selected);
        // silent skips only the article-area action report; the request, the count update and the
        // broadcast still happen. The params code is "1" for a new like and "2" for an unlike.
        if (!silent) {
            UserActionReporter.create()
                    .setArea("article")
                    .addParams(ParamsFactory.createParams100901(!selected ? "1" : "2"))
                    .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                    .addParam("is_fullscreen", "2")
                    .send();
        }
        // Broadcast last, so the count it sends already includes this change.
        broadcastLikeCount();
        return !selected;
    }

    /**
     * 点赞变化接收器
     */
    private Disposable observeRefreshLikeEvent() {
        // Keeps the shown count in step with like changes made elsewhere, for as long as the view
        // is attached.
        return EventBus.getInstance().toObservable(RefreshMarkNumEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        RefreshMarkNumEvent event = (RefreshMarkNumEvent) o;
                        handleRefreshMarkNum(event);
                    }

                    public void handleRefreshMarkNum(RefreshMarkNumEvent event) {
                        Intent intent = event.intent;
                        String itemId = event.itemId;
                        // Any exception, such as one from a null intent or a failed cast, is
                        // swallowed, so one bad event leaves the stream running.
                        try {
                            // Only events that carry refresh_up_count_item are handled.
                            // broadcastLikeCount puts only refresh_mark_number and
                            // refresh_mark_item_id, so this view's own broadcast does not loop
                            // back here.
                            if (intent.hasExtra("refresh_up_count_item")) {
                                Item item = (Item) intent.getSerializableExtra("refresh_up_count_item");
                                if (item != null && VideoDetailSubscribeView.this.item != null && TextUtils.equals(item.getId(), VideoDetailSubscribeView.this.item.getId())) {
                                    // The count is recomputed from this view's own item and the
                                    // stored state; the item in the event serves only for the id
                                    // match.
                                    int likeNum = ChannelItemUtils.computeLikeCount(VideoDetailSubscribeView.this.item, VideoDetailBaseFragment.CHANNEL_ID, false);
                                    int intLike = InterestPrefs.getInterestState(VideoDetailSubscribeView.this.item.getId());
                                    boolean selected = intLike == 1;
                                    setVideoLikeCount(selected, likeNum);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    /**
     * Both feedback views share this class's onClick and the same report tagging.
     */
    private void initFeedbackButtons() {
        feedbackView.setOnClickListener(this);
        feedbackIcon.setOnClickListener(this);
        reportFeedbackButtons();
    }

    /**
     * 感兴趣(喜欢、不喜欢)后请求
     */
    private void requestLike(boolean isAdd) {
        // A missing item or an empty id skips both the stored state and the request.
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            String id = item.getId();
            // Stores false when isAdd is true and true otherwise, then sends the interest report
            // with the same isAdd flag, the stick flag, seq_no and the alg version.
            if (isAdd) {
                InterestPrefs.setInterest(id, false);
            } else {
                InterestPrefs.setInterest(id, true);
            }
            ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().
                    buildReportInterestBasic(VideoDetailBaseFragment.CHANNEL_ID,
                            item.getId(), "like", isAdd,
                            item.getStick() == 1, null, item.getSeq_no(), item.getAlg_version()), new HttpRecvListener() {

                @Override
                public void onHttpRecvCancelled(SignedRequest req) {

                }

                @Override
                public void onHttpRecvError(SignedRequest req, HttpCode errCode, String errMsg) {
                    // When the interest report fails, "1" is stored under detail_interest_report_
                    // plus the item id. Cancellations and successes do nothing here.
                    if (req.tag.equals(HttpTag.REPORT_INTEREST)) {
                        DataPrefs.putData("detail_interest_report_" + id, "1");
                    }
                }

                @Override
                public void onHttpRecvOK(SignedRequest req, Object result) {

                }
            });
        }
    }

    /**
     * Reached only when longVideo has a non-empty URL, and it reuses one cached view like the
     * other rows.
     */
    private void addLongVideoView() {
        if (longVideoLinkedView == null) {
            longVideoLinkedView = new LongVideoLinkedView(context);
        }
        longVideoLinkedView.setId(R.id.long_video_view_linked);
        adLayout.setVisibility(View.VISIBLE);
        adLayout.addView(longVideoLinkedView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        longVideoLinkedView.setVisibility(View.VISIBLE);
        longVideoLinkedView.setText(videosEntity.longVideo.subtitle);
        longVideoLinkedView.setIcon(videosEntity.longVideo.icon);
        longVideoLinkedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again because setData may swap videosEntity. A click opens the
                // long-video URL and reports it with an empty business id.
                if (videosEntity != null && videosEntity.longVideo != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", videosEntity.getChlid());
                    bundle.putString("com.tencent.reading.url", videosEntity.longVideo.url);
                    bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    Router.route(context, "/detail/web/browse").withExtras(bundle).go();
                    reportBossEvent("boss_video_txsp_btn_click", "", videosEntity.longVideo.url);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * selected is the new like state. Sends a video event and a like-click report, then a card
     * action marked selected or unselected, with the algo string from the item's KK info or an
     * empty string.
     */
    private void reportLikeClick(boolean selected) {
        if (item == null) {
            return;
        }
        ChannelItemUtils.reportVideoEvent(context, item.id, VideoItemUtils.getVid3(item), VideoDetailBaseFragment.CHANNEL_ID, "boss_video_click_like", item.getSeq_no());
        ChannelItemUtils.reportLikeClick(context, item, VideoDetailBaseFragment.CHANNEL_ID);
        String vid = VideoItemUtils.getVid3(item);
        VideoReportHelper.reportCardActionWithPosition("interestInfoArea", "likeBtn", selected ? "selected" : "unselected", vid, item != null && item.getKkItemInfo() != null ? item.getKkItemInfo().getAlgo() : "", vid);
    }

    /**
     * 更新本地 喜欢数 并上报
     */
    private void updateLikeCount(boolean selected) {
        // Moves the stored count string one step from the computed value and never below zero. A
        // computed 5 becomes "6" on a like and "4" on an unlike, while a computed 0 stays "0" on
        // an unlike.
        if (item == null) {
            return;
        }

        int likeCount = ChannelItemUtils.computeLikeCount(item, VideoDetailBaseFragment.CHANNEL_ID, false);
        if (selected) {
            item.setLikeCount((likeCount + 1) + "");
        } else {
            if (likeCount == 0) {
                item.setLikeCount("0");
            } else {
                item.setLikeCount((likeCount - 1) + "");
            }
        }
        // The count is computed again after the write, so the shown number follows the same
        // computeLikeCount rule as everywhere else.
        setVideoLikeCount(selected, ChannelItemUtils.computeLikeCount(item, VideoDetailBaseFragment.CHANNEL_ID, false));
        // Tags the like view with click_like or cancel_like for the next reported click.
        reportLikeButton(selected);
    }

    /**
     * The game view comes from IGameService and is created only once per view. refreshAdLayout
     * calls this method only when gameInfo is set, although the view would be added even without
     * it.
     */
    private void addGameCardView() {
        if (videoAdGameView == null) {
            videoAdGameView = AppManifest.getInstance()
                    .queryService(IGameService.class)
                    .createVideoAdGameView(context);
        }

        if (videosEntity != null) {
            adLayout.setVisibility(View.VISIBLE);
            adLayout.addView(videoAdGameView.getView());
            if (videosEntity.gameInfo != null) {
                // Marks the game data with a local ExtraInfo before binding, and passes along the
                // media channel id or an empty string.
                videosEntity.gameInfo.localInfo = new ExtraInfo(4);
            }
            videoAdGameView.setData(videosEntity.gameInfo, true, rssCatListItem != null ? rssCatListItem.getChlid() : "");
            videoAdGameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videosEntity != null && videosEntity.gameInfo != null) {
                        openGameDetail(videosEntity.gameInfo);
                        VideoReportHelper.reportEvent(context, "boss_video_APP_card_btn_click",
                                "APP_id", videosEntity.gameInfo.appid,
                                "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                                "spread_id", videosEntity.gameInfo.spread_id);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    /**
     * 埋点 上报
     */
    private void reportFollowButton(boolean isCancel) {
        // isCancel, which onSubscribeClick passes as the current subscribed state, gives actionid
        // cancel_follow when true and click_follow otherwise. The params are attached to the
        // subscribe button with a click policy.
        Map<String, Object> followSideParams = new HashMap<>();
        followSideParams.put("eid", "follow_button");
        followSideParams.put("actionid", isCancel ? "cancel_follow" : "click_follow");
        followSideParams.put("click_type", "single");
        followSideParams.put("puin", rssCatListItem.getRealMediaId()); // 关注的媒体 id
        VideoReporter.setElementId(mediaCardView.getSubscribeSv(), "follow_button");
        VideoReporter.setElementParams(mediaCardView.getSubscribeSv(), followSideParams);
        VideoReport.setElementReportPolicy(mediaCardView.getSubscribeSv(), ReportPolicy.REPORT_POLICY_CLICK);
    }

    /**
     * Picks at most one promotion row by a fixed priority: commodity, long video with URL,
     * Kuaishou download, game card, then external link with URL. When none applies, the whole
     * layout is hidden. Example: a video with both a long-video URL and game info shows only the
     * long-video row.
     */
    private void refreshAdLayout() {
        if (adLayout != null && videosEntity != null) {

            // The config may be null, and each check treats null as switched off.
            RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            VideoInfo videoInfo = null;
            if (item != null) {
                videoInfo = item.getVideo_channel().getVideo();
            }


            if (canShowCommodity(remoteConfigV2)) {
                // Each branch clears the layout right before adding, so the previous row and any
                // reused cached view are detached first.
                adLayout.removeAllViews();
                addCommodityView(remoteConfigV2);
            } else if (videosEntity.longVideo != null && !TextUtils.isEmpty(videosEntity.longVideo.url)) {
                adLayout.removeAllViews();
                addLongVideoView();
            } else if (canShowKuaishouDownload(remoteConfigV2, videoInfo)) {
                adLayout.removeAllViews();
                addAppDownloadView(videoInfo);
            } else if (videosEntity.gameInfo != null) {
                adLayout.removeAllViews();
                addGameCardView();
            } else if (videosEntity.linkAdInfo != null && !TextUtils.isEmpty(videosEntity.linkAdInfo.url)) {
                adLayout.removeAllViews();
                addExternalAdLinkView();
            } else {
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tags likeView with like_button and with click_like or cancel_like for the new state, so the
     * next reported click carries it.
     */
    private void reportLikeButton(boolean selected) {
        Map<String, Object> likeSideParams = new HashMap<>();
        likeSideParams.put("eid", "like_button");
        likeSideParams.put("actionid", selected ? "click_like" : "cancel_like");
        likeSideParams.put("click_type", "single");
        VideoReporter.setElementId(likeView, "like_button");
        VideoReporter.setElementParams(likeView, likeSideParams);
        VideoReport.setElementReportPolicy(likeView, ReportPolicy.REPORT_POLICY_CLICK);
    }

    /**
     * 更新 视频标题
     * 喜欢按钮状态 初始化
     */
    private void updateVideoViews() {
        if (videosEntity != null) {
            titleView.setText(videosEntity.getTitle());
            // The title size is the dimension in pixels times the user's title scale, for example
            // 36 px × 1.2 = 43.2 px. It is set in raw pixels because getDimensionPixelSize has
            // already converted the unit.
            int titleTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.kk_video_title_text_size);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleTextSize * FontSizeSetting.getInstance().getTitleTextScale()));

            setupLikeButton();

            //播放数量
            if (videosEntity.getPlaycount() > 0) {
                // Reached only for positive counts. A count of zero or less hides both the count
                // and the icon next to it.
                playCountView.setText(StringUtils2.formatNumber(videosEntity.getPlaycount()));
                playCountView.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
            } else {
                playCountView.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
            }

        }
        // Runs even when videosEntity is null; refreshAdLayout then returns without changes.
        refreshAdLayout();
    }

    private void setupLikeButton() {
        // 喜欢状态 初始化
        if (likeView != null) {
            // Every click goes through the login service's doLikeLogin, with toggleLike(false) as
            // the action to run, and is always forwarded to EventCollector.
            OnClickListener onClickListener = (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppManifest.getInstance()
                            .queryService(ILoginProxyService.class)
                            .doLikeLogin(item, new Action() {
                                @Override
                                public void run() throws Exception {
                                    toggleLike(false);
                                }
                            });
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            likeView.setOnClickListener(onClickListener);
        }
        if (item != null) {
            // Initial like display: state 1 in InterestPrefs means selected, and the count comes
            // from computeLikeCount.
            setVideoLikeCount(InterestPrefs.getInterestState(item.getId()) == 1, ChannelItemUtils.computeLikeCount(item, VideoDetailBaseFragment.CHANNEL_ID, false));

            // The Lottie asset is picked per item under the style name video_gray.
            LottieConfigManager.getInstance()
                    .getMapperForView(likeView)
                    .applyLottieForStyle(item, likeView, "video_gray");
        }
    }

    /**
     * 更新 媒体卡片 信息
     *
     * 控制 点击事件
     *
     * 上报 数据
     */
    private void updateMediaCard() {
        // The card is hidden when there is no media item or when the item does not allow media.
        // Otherwise it is bound, wired and reported.
        if (mediaCardView == null) {
            return;
        }
        if (rssCatListItem == null) {
            mediaCardView.setVisibility(GONE);
        } else {
            if (!ArticleConfigHelper.isMediaAllowed(item)) {
                // 媒体卡片不显示
                mediaCardView.setVisibility(GONE);
            } else {
                mediaCardView.setVisibility(View.VISIBLE);
                // 自己的媒体卡片
                mediaCardView.setIsSelf(!GuestUserHelper.isNotGuest(rssCatListItem.getRealMediaId(), rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin()));

                mediaCardView.bindItem(rssCatListItem);

                if (mediaCardView.getSubscribeSv() != null) {
                    // 关注事件
                    mediaCardView.getSubscribeSv().setSubscribeClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            onSubscribeClick();
                        }
                    });
                }

                // 打开媒体中心事件
                mediaCardView.getHeadNameIconView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A rapid click or a missing actionListener skips both the report and
                        // action 256, but EventCollector still gets the click.
                        if (!DeviceUtils2.isRapidClick() && actionListener != null) {
                            // 上报
                            if (item != null) {
                                VideoReportHelper.reportClickEventWithArticle("interestInfoArea",
                                        "vplusBtn", "7",
                                        videosEntity.getId(),
                                        videosEntity.getAlginfo(),
                                        videosEntity.getId(), item.getChlid());
                            }
                            actionListener.onViewActionClick(256, v, item);
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });

                // The click tags and the exposure report are refreshed on every bind, using the
                // current media id.
                reportPuinClick(rssCatListItem);
                reportTopBarExposure();
            }
        }
    }

    /**
     * 是否显示 不喜欢反馈按钮
     */
    private void updateFeedbackVisibility() {
        // Both feedback views are shown or hidden together according to DislikeHelper.
        boolean show = DislikeHelper.shouldShowDislike(item);
        feedbackView.setVisibility(show ? View.VISIBLE : View.GONE);
        feedbackIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs a non-null item. Posts the recomputed count and the item id under
     * refresh.like.number.action.
     */
    private void broadcastLikeCount() {
        Intent intent = new Intent();
        intent.setAction("refresh.like.number.action");
        intent.putExtra("refresh_mark_number", ChannelItemUtils.computeLikeCount(item, VideoDetailBaseFragment.CHANNEL_ID, false));
        intent.putExtra("refresh_mark_item_id", item.getId());
        EventBus.getInstance().post(new RefreshMarkNumEvent("refresh.like.number.action", intent));
    }

    /**
     * Both feedback views get the same element id and the same params map.
     */
    private void reportFeedbackButtons() {
        Map<String, Object> sideParams = new HashMap<>();
        sideParams.put("eid", "feedback_button");
        sideParams.put("actionid", "click_feedback");
        sideParams.put("click_type", "single");
        VideoReporter.setElementId(feedbackIcon, "feedback_button");
        VideoReporter.setElementParams(feedbackIcon, sideParams);
        VideoReport.setElementReportPolicy(feedbackIcon, ReportPolicy.REPORT_POLICY_CLICK);

        VideoReporter.setElementId(feedbackView, "feedback_button");
        VideoReporter.setElementParams(feedbackView, sideParams);
        VideoReport.setElementReportPolicy(feedbackView, ReportPolicy.REPORT_POLICY_CLICK);
    }

    /**
     * 只执行登录操作 登录成功后 恢复点赞功能
     */
    @Override
    public void accept(Object o) throws Exception {
        // Because of the cast, only AccountValueEvent objects may be passed; any other type throws
        // ClassCastException.
        onAccountEvent((AccountValueEvent) o);
    }

    public View getAdLayout() {
        return this.adLayout;
    }

    public String getAlgInfo() {
        if (videosEntity != null) {
            return videosEntity.getAlginfo();
        }
        return "";
    }

    public View getLikeView() {
        return likeView;
    }

    /**
     * Builds a new RssCatListItem from the item's channel fields instead of returning the
     * rssCatListItem field, and marks it empty. item must be non-null. SubscribeErrorCallback uses
     * the result to look up the subscribed state.
     */
    public RssCatListItem getRssCatListItem() {
        RssCatListItem item1 = new RssCatListItem();
        item1.setChlid(item.getChlid());
        item1.setChlname(item.getChlname());
        item1.setOm_chlid(item.getOm_chlid());
        item1.setIcon(item.getChlicon());
        item1.setDesc(item.getChlmrk());
        item1.setIntro(item.getIntro());
        item1.setWechat(item.getWechat());
        item1.setOpenid(item.getOpenid());
        item1.setEmpty(true);
        item1.chlidType = ChildTypeUtils.getChildType(item);
        return item1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Both streams are bound to the view, so they end on detach and are opened again here on
        // each attach.
        observeSubscribeEvent();
        observeRefreshLikeEvent();
    }

    @Override
    public void onClick(View v) {
        // Rapid clicks are ignored, but every click still reaches EventCollector below.
        if (!DeviceUtils2.isRapidClick()) {
            switch (v.getId()) {
                case R.id.video_detail_item_feedback_icon:
                case R.id.video_detail_item_feedback_view:
                    // The report dialog opens only when the item has a dislike option.
                    if (DislikeHelper.hasDislikeOption(item)) {
                        ReportNavigator.showReportDialog(getContext(), item, false, "detail");
                    }
                    break;
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void setData(Object... args) {
        // With no arguments, this view's click listener is cleared and all data is left untouched.
        if (args == null || args.length <= 0) {
            setOnClickListener(null);
        } else {
            // Argument slots: 0 is the VideosEntity, 1 the Item and 4 the RssCatListItem. A slot
            // of another type keeps the previous entity or item, but a missing slot 4 clears the
            // media.
            if (args[0] instanceof VideosEntity) {
                videosEntity = (VideosEntity) args[0];
            }
            if (args.length > 1 && args[1] instanceof Item) {
                if (item != null && !TextUtils.equals(item.getId(), ((Item) args[1]).getId())) {
                    firstLoad = true;
                }
                item = (Item) args[1];
            }
            if (args.length > 4 && args[4] instanceof RssCatListItem) {
                rssCatListItem = (RssCatListItem) args[4];
            } else {
                rssCatListItem = null;
            }
            // Nothing is redrawn unless both the entity and the item are set. updateVideoViews
            // ends in refreshAdLayout before the media card and feedback buttons are bound.
            if (videosEntity == null || item == null) {
                return;
            }
            updateVideoViews();
            updateMediaCard();
            updateFeedbackVisibility();
        }
    }

    /**
     * 设置喜欢视频数目
     *
     * @param count 喜欢数目
     */
    public void setVideoLikeCount(boolean selected, int count) {
        // If any of the three is missing, the update is skipped entirely.
        if (item == null || likeCountView == null || likeView == null) {
            return;
        }
        // When likes are disabled for the item, both views are hidden, yet the text below is still
        // set.
        if (ArticleConfigHelper.isGoodEnabled(item)) {
            setDefaultLikeView(selected);
            likeCountView.setVisibility(View.VISIBLE);
        } else {
            likeView.setVisibility(GONE);
            likeCountView.setVisibility(GONE);
        }
        // A count of zero or less shows the default label 赞 instead of a number. For example, 0
        // shows 赞 and 25 shows formatNumber(25).
        String likeStr = "赞";
        if (count > 0) {
            likeStr = StringUtils2.formatNumber(count);
        }
        likeCountView.setText(likeStr);
    }

    public void onSubscribeClick() {
        if (rssCatListItem == null || mediaCardView == null) {
            return;
        }
        // The state is read before posting, so isSubscribe true means this click unsubscribes: the
        // action report sends "2" and the follow tag becomes cancel_follow.
        boolean isSubscribe = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .isSubscribedRssMedia(rssCatListItem);

        //详情页 订阅、取消订阅事件
        UserActionReporter.create()
                .setArea("top_bar")
                .addParams(ParamsFactory.createParams100801(isSubscribe ? "2" : "1"))
                .setElementInfo(ElementInfoFactory.mediaElement(rssCatListItem.getRealMediaId(), "", ""))
                .addParam("article_id", (item != null ? item.getId() : ""))
                .send();
        reportFollowButton(isSubscribe);

        // Marks the subscription source as videoDetail before the operation is posted.
        SubscriptionFromSetter.setFrom(rssCatListItem, "videoDetail");
        // The callbacks hold the view weakly, so a pending operation does not keep a detached view
        // alive, and they do nothing once the view is gone.
        SubscribeOperationEvent
                .builder()
                .setSource(VideoDetailSubscribeView.class)
                .setItem(rssCatListItem)
                .setView(mediaCardView.getSubscribeSv())
                .setSuccessCallback(new SubscribeSuccessCallback(this))
                .setErrorCallback(new SubscribeErrorCallback(this))
                .build()
                .post();
    }

    @Override
    public void initView(Context context) {
        // Keeps the context for the child views and routes that are created later.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.video_detail_subscribe_view, this);

        mediaCardView = (VideoDetailMediaCardView) view.findViewById(R.id.card_media_subscribe);

        titleView = (TextView) view.findViewById(R.id.video_detail_item_title_view);
        adLayout = (LinearLayout) view.findViewById(R.id.video_detail_item_ad_layout);
        likeView = (LottieAnimationView) view.findViewById(R.id.good_item_like_iv);
        likeCountView = (TextView) view.findViewById(R.id.good_item_like_num_tv);

        likeIcon = (IconFont) view.findViewById(R.id.video_detail_item_psycount_icon);

        playCountView = (TextView) view.findViewById(R.id.video_detail_item_playcount_view);

        feedbackIcon = (IconFont) view.findViewById(R.id.video_detail_item_feedback_icon);
        feedbackView = (TextView) view.findViewById(R.id.video_detail_item_feedback_view);

        // Must run after the feedback views are found, since it sets listeners and report tags on
        // them.
        initFeedbackButtons();

        // Lets children draw outside their bounds, both on this view and on the inflated root.
        setClipChildren(false);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }
    }

    /**
     * Wraps the game's h5 URL in a new Item, passed as a parcelable to the custom web route with
     * sharing turned off. A null gameInfo does nothing.
     */
    public void openGameDetail(GameInfo gameInfo) {
        if (gameInfo != null) {
            Bundle bundle = new Bundle();
            Item item = new Item();
            item.setUrl(gameInfo.h5GameInfoUrl);
            bundle.putString("com.tencent.reading.newsdetail", " ");
            bundle.putBoolean("is_share_support", false);
            bundle.putParcelable("com.tencent.reading.detail", item);
            Router.route(getContext(), "/detail/web/item/custom").withExtras(bundle).go();
        }
    }

    public void onAccountEvent(AccountValueEvent accountValueEvent) {
        // Type 1 applies the pending like only when the item is not already liked, so this path
        // never undoes a like; otherwise it only redraws. Types 2 and 5 show the login error
        // toast, and other types do nothing.
        switch (accountValueEvent.mEventType) {
            case 1:
                if (InterestPrefs.getInterestState(item.getId()) != 1) {
                    handleLikeChange(false);
                } else {
                    setVideoLikeCount(InterestPrefs.getInterestState(item.getId()) == 1, ChannelItemUtils.computeLikeCount(item, VideoDetailBaseFragment.CHANNEL_ID, false));
                }
                break;
            case 2:
            case 5:
                ToastHelper.getInstance().showShort(getResources().getString(R.string.login_error));
                break;
        }

        // Runs for every event type, after the switch.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Common report for the link rows. The author is the media channel id or an empty string, and
     * the video id comes from videosEntity or is empty.
     */
    public void reportBossEvent(String eventName, String businessId, String url) {
        VideoReportHelper.reportEvent(context, eventName,
                "business_id", businessId,
                "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                "video_id", videosEntity != null ? videosEntity.getId() : "",
                "idStr", url);
    }

    /**
     * Does nothing when likes are disabled for the item. Without a network it shows an error toast
     * and leaves the state unchanged.
     */
    public void toggleLike(boolean isCancel) {
        final boolean isGoodEnabled = ArticleConfigHelper.isGoodEnabled(item);
        if (isGoodEnabled) {
            if (NetStatusReceiver.isNetworkAvailable()) {
                // The animation starts before the state flips. When the new state is unselected,
                // setVideoLikeCount cancels it and resets the progress to 0.
                if (!isCancel)
                    likeView.playAnimation();
                // isCancel is passed as silent, and the return value is the new like state.
                boolean isChanged = handleLikeChange(isCancel);

                // Vibrates only for a new like that came from a normal click.
                if (isChanged && !isCancel) {
                    likeTipHelper.vibrate(getContext());
                }
                ChannelEvent2 channelEvent = new ChannelEvent2(VideoDetailSubscribeView.class);
                channelEvent.channelId = item.getId();
                // The event carries the item id and the updated like count, parsed safely from
                // item.likeCount; refresh is the new like state.
                channelEvent.code = StringUtils2.toIntSafe(item.likeCount);
                channelEvent.mEventType = 3;
                channelEvent.refresh = isChanged;
                EventBus.getInstance().post(channelEvent);
            } else {
                ToastHelper.getInstance()
                        .showSuccess(AppGlobals.getApplication().getResources()
                                .getString(R.string.network_error_tip));
            }
        }
    }

    /**
     * Unlike updateSubscribedView, this passes the given flag and state straight to the card and
     * does not rebind the button's media item.
     */
    public void updateMediaSubscribe(boolean isSubscribe, int state) {
        if (mediaCardView != null && mediaCardView.getSubscribeSv() != null) {
            mediaCardView.setSubscribedState(isSubscribe, state);
        }
    }

    /**
     * 媒体卡片曝光埋点
     */
    protected void reportTopBarExposure() {
        // The exposure is sent only when the media is not yet subscribed.
        if (rssCatListItem == null) {
            return;
        }
        boolean isSubscribe = AppManifest
                .getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .isSubscribedRssMedia(rssCatListItem);
        if (!isSubscribe) {
            //详情页 媒体曝光
            ElementExposureReporter
                    .create()
                    .setArea("top_bar")
                    .setElementInfo(ElementInfoFactory.mediaElement(rssCatListItem.getRealMediaId(), "", ""))
                    .addParam("article_id", item != null ? item.getId() : "")
                    .send();
        }
    }

    /**
     * Rebinds the button to the current media and takes its numeric state from the media data
     * service.
     */
    public void updateSubscribedView(boolean isSubscribe) {
        if (mediaCardView != null && mediaCardView.getSubscribeSv() != null) {
            mediaCardView.getSubscribeSv().setCatItem(rssCatListItem);
            mediaCardView.getSubscribeSv().setSubscribedState(isSubscribe,
                    AppManifest.getInstance()
                            .queryService(IRssMediaDataManagerService.class)
                            .getSubscribedRssMediaState(rssCatListItem));
        }
    }

    /**
     * Needs videosEntity. A null item leaves videoInfo null, which rules out the Kuaishou branch.
     */
    public void reportCardExposure() {
        if (videosEntity == null) {
            return;
        }
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        VideoInfo videoInfo = null;
        if (item != null) {
            videoInfo = item.getVideo_channel().getVideo();
        }
        // The branches follow the same order as refreshAdLayout. Apart from the commodity, they
        // test only for non-null data, not for a non-empty URL.
        if (canShowCommodity(remoteConfigV2)) {
            // Same om split as in the click report: newjd with spread_id, or jd with
            // commodity_type.
            boolean isOm = TextUtils.equals(videosEntity.commodityInfo.popuSource, "om");
            if (isOm) {
                VideoReportHelper.reportEvent(context, "boss_video_newjd_show",
                        "business_id", videosEntity.commodityInfo.goods_id,
                        "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                        "video_id", videosEntity.getId(),
                        "idStr", videosEntity.commodityInfo.url,
                        "spread_id", videosEntity.commodityInfo.spread_id);
            } else {
                VideoReportHelper.reportEvent(context, "boss_video_jd_show",
                        "business_id", videosEntity.commodityInfo.goods_id,
                        "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                        "video_id", videosEntity.getId(),
                        "idStr", videosEntity.commodityInfo.url,
                        "source", videosEntity.commodityInfo.commodity_type);
            }
        } else if (videosEntity.longVideo != null) {
            reportBossEvent("boss_video_txsp_show", "", videosEntity.longVideo.url);
        } else if (canShowKuaishouDownload(remoteConfigV2, videoInfo)) {
            reportBossEvent("boss_video_ks_show", "", videoInfo.downloadUrl);
        } else if (videosEntity.gameInfo != null) {
            VideoReportHelper.reportEvent(context, "boss_video_APP_card_show",
                    "APP_id", videosEntity.gameInfo.appid,
                    "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                    "spread_id", videosEntity.gameInfo.spread_id);
        } else if (videosEntity.linkAdInfo != null) {
            VideoReportHelper.reportEvent(context, "boss_trade_olink_word_show",
                    "olink_id", videosEntity.linkAdInfo.id,
                    "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                    "spread_id", videosEntity.linkAdInfo.spread_id,
                    "content", videosEntity.linkAdInfo.title);
        }
    }

    /**
     * Reports the follow result as selected or unselected, with this video's vid in both id slots
     * and its algorithm info.
     */
    public void reportFollowClick(boolean isSubscribe) {
        if (isSubscribe)
            VideoReportHelper.reportCardActionWithPosition("interestInfoArea", "followBtn", "selected", getVid(), getAlgInfo(), getVid());
        else
            VideoReportHelper.reportCardActionWithPosition("interestInfoArea", "followBtn", "unselected", getVid(), getAlgInfo(), getVid());

    }

    /**
     * Reached only when linkAdInfo has a non-empty URL, and it reuses one cached view.
     */
    private void addExternalAdLinkView() {
        if (externalAdLinkView == null) {
            externalAdLinkView = new ExternalAdLinkView(context);
        }

        externalAdLinkView.setId(R.id.video_detail_external_ad_link_id);
        adLayout.setVisibility(View.VISIBLE);
        adLayout.addView(externalAdLinkView);
        externalAdLinkView.setText(videosEntity.linkAdInfo.title);
        externalAdLinkView.setIcon(videosEntity.linkAdInfo.icon);
        externalAdLinkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the link URL through the web browse route, then reports its id, the author
                // channel, the spread id and the title.
                if (videosEntity != null && videosEntity.linkAdInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
                    bundle.putString("com.tencent_news_detail_chlid", videosEntity.getChlid());
                    bundle.putString("com.tencent.reading.url", videosEntity.linkAdInfo.url);
                    bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    Router.route(context, "/detail/web/browse").withExtras(bundle).go();
                    VideoReportHelper.reportEvent(context, "boss_trade_olink_word_btn_click",
                            "olink_id", videosEntity.linkAdInfo.id,
                            "author_id", rssCatListItem != null ? rssCatListItem.getChlid() : "",
                            "spread_id", videosEntity.linkAdInfo.spread_id,
                            "content", videosEntity.linkAdInfo.title);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Restores the button after a failed operation. A failed add shows unsubscribed and reports
     * unselected. Any other failure shows subscribed again, with the state looked up for an
     * RssCatListItem built from the item.
     */
    static class SubscribeErrorCallback implements ResultCallback<SubOperation, Throwable> {
        private WeakReference<VideoDetailSubscribeView> viewRef;

        public SubscribeErrorCallback(VideoDetailSubscribeView view) {
            viewRef = new WeakReference<VideoDetailSubscribeView>(view);
        }

        @Override
        public void onResult(SubOperation subOperation, Throwable throwable) {
            VideoDetailSubscribeView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (subOperation == SubOperation.ADD) {
                view.updateSubscribedView(false);
                view.reportFollowClick(false);
            } else {
                view.updateMediaSubscribe(true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(view.getRssCatListItem()));
            }
        }
    }

    /**
     * On success, an add sets subscribed to true, refreshes the button and reports selected. Any
     * other operation clears subscribed and shows the unsubscribed state with 0.
     */
    static class SubscribeSuccessCallback implements ResultCallback<SubOperation, RssCatListItem> {
        private WeakReference<VideoDetailSubscribeView> viewRef;

        public SubscribeSuccessCallback(VideoDetailSubscribeView view) {
            viewRef = new WeakReference<VideoDetailSubscribeView>(view);
        }

        @Override
        public void onResult(SubOperation subOperation, RssCatListItem rssCatListItem) {
            VideoDetailSubscribeView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (subOperation == SubOperation.ADD) {
                view.subscribed = true;
                view.updateSubscribedView(true);
                view.reportFollowClick(true);
            } else {
                view.subscribed = false;
                view.updateMediaSubscribe(false, 0);
            }
        }
    }
}
