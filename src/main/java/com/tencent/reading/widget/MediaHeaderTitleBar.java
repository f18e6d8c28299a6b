/*
 * Adds a media header to the title bar. bindData stores an article and its media channel entry.
 * bindHeadView then builds a MeidaHeadView with the channel icon, a follow button and click
 * handlers, puts it in the second container and, for some article types, adds a declaim play
 * button on the right. Tapping the follow button runs toggleSubscribe, which sends a remove or add
 * request through the media data service, updates the button from the result and tells the
 * SubscribeCallback. An event bus subscription keeps the button in step with changes made
 * elsewhere, and a MediaCardRequest loads a recommendation popup when a follow is sent and shows
 * it once the follow gets a result. item, rssCatItem, headView and recomHelper are shared state
 * that bindData replaces, and release drops the callback and the popup.
 */
package com.tencent.reading.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.mediacenter.manager.MeidaHeadView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.recommend.MediaCardRequest;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.NewsTitleView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizmodule.declaim.DeclaimConfig;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimPlayButton;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

public class MediaHeaderTitleBar extends TitleBar {

    /**
     * Set by setNeedShowRecom; while it is false, showRecommend and showRecom do nothing, so no
     * recommendation is loaded or shown.
     */
    private boolean needShowRecom;

    /**
     * Media channel of the current article. When it is null the head shows only an icon keyed by
     * name, with no follow button, no click listeners and no change-event subscription.
     */
    public RssCatListItem rssCatItem;
    public Item item;

    public MeidaHeadView headView;
    /**
     * Makes setHeadVisible send the exposure only on the first show; nothing here resets it, so
     * rebinding does not re-arm it.
     */
    private boolean hasExposed;
    public SubscribeCallback subscribedCallback;
    /**
     * Recommendation request for the current channel; showRecommend creates it lazily, and each
     * bind and release frees and clears it.
     */
    private MediaCardRequest recomHelper;
    /**
     * Change-event subscription that each bind with a channel disposes and replaces, so only one
     * listener updates the button.
     */
    private Disposable rssMediaChangeDisposable;
    /**
     * Created on the first bind that shows it and reused afterwards, so rebinding never adds a
     * second button to the container.
     */
    private DeclaimPlayButton declaimBtnViewHolder;
    private LinearLayout declaimContainer;

    /**
     * Lets the host page react to the follow button: onSubscribeButtonClick fires before the
     * toggle starts and onSubscribeResult fires when a request ends.
     */
    public interface SubscribeCallback {
        /**
         * 是否订阅/取消订阅成功
         *
         * @param subscribingDone 订阅/取消订阅请求是否完成
         * @param subscribed      是否是订阅还是取消订阅
         */
        void onSubscribeResult(boolean subscribingDone, boolean subscribed);

        void onSubscribeButtonClick();
    }

    // 根据类型上报不同埋点
    public String getCPEventIdByType() {
        // A null item and any article type other than "4", "1" or "0" share the "other" event id.
        // getSubEventIdByType below uses the same mapping for the follow button.
        if (item == null) {
            return "boss_navibar_other_cp_click";
        } else if ("4".equals(item.getArticletype())) {
            return "boss_navibar_video_cp_click";
        } else if ("1".equals(item.getArticletype())) {
            return "boss_navibar_tuji_cp_click";
        } else if ("0".equals(item.getArticletype())) {
            return "boss_navibar_cp_click";
        } else {
            return "boss_navibar_other_cp_click";
        }
    }

    private String getSubEventIdByType() {
        // Same type mapping as getCPEventIdByType, used by the follow and cancel reports in
        // toggleSubscribe.
        if (item == null) {
            return "boss_navibar_other_subbutton_click";
        } else if ("4".equals(item.getArticletype())) {
            return "boss_navibar_video_subbutton_click";
        } else if ("1".equals(item.getArticletype())) {
            return "boss_navibar_tuji_subbutton_click";
        } else if ("0".equals(item.getArticletype())) {
            return "boss_navibar_subbutton_click";
        } else {
            return "boss_navibar_other_subbutton_click";
        }
    }

    private Disposable subscribeRssMediaChange() {
        // bindView ends the stream when this view is detached, so the listener does not outlive
        // the bar; the returned disposable lets bindHeadView drop it earlier on a rebind.
        Disposable disposable = EventBus.getInstance().toObservable(RssMediaChangeEvent.class).compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<RssMediaChangeEvent>() {
                    @Override
                    public void accept(RssMediaChangeEvent rssMediaChangeEvent) throws Exception {
                        onRssMediaChange(rssMediaChangeEvent);
                    }

                    void onRssMediaChange(RssMediaChangeEvent event) {
                        // An event without a media entry has no id to compare, so it is skipped.
                        if (event == null || event.item == null) return;

                        // 正常订阅的状态更新
                        if (rssCatItem != null && rssCatItem.getRealMediaId().equals(event.item.getRealMediaId())) {
                            int mediaState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(event.item);
                            setSubscribedState2(event.focused, mediaState, false);
                        }

                        // Only a follow event with source 27 for this channel pops up the
                        // recommendation, and showRecom does nothing unless showRecommend has
                        // already created the request.
                        if (event.focused && 27 == event.source
                                && rssCatItem != null && rssCatItem.getRealMediaId().equals(event.item.getRealMediaId())) {
                            showRecom();
                        }
                    }
                });
        return disposable;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Looked up after the parent has built its views; bindHeadView uses this container for the
        // declaim button without a null check.
        declaimContainer = (LinearLayout) findViewById(R.id.titlebar_right_extra_button);
    }

    public void bindData(Item item, RssCatListItem rssCatItem, boolean needReport) {
        this.item = item;
        this.rssCatItem = rssCatItem;
        // The old popup belongs to the previous channel, so it is released before the head is
        // rebuilt; the next follow creates a request for the new media id.
        if (recomHelper != null) {
            recomHelper.releasePopup();
            recomHelper = null;
        }
        bindHeadView(needReport);
    }

    /**
     * 隐藏或显示头
     *
     * @param visible true，表示显示
     */
    public void setHeadVisible(boolean visible) {
        // If no head has been built yet nothing happens and the flag stays unset, so the first
        // later call with true still reports.
        if (headView != null) {
            headView.setVisibility(visible ? VISIBLE : GONE);
            if (visible && !hasExposed) {
                hasExposed = true;
                reportSubscribeEntry();
            }
        }
    }

    /**
     * 显示推荐
     */
    public void showRecommend() {
        // The request is keyed by the channel's media id, so nothing is loaded without a channel.
        if (needShowRecom && rssCatItem != null) {
            // The request is built once with the media id current at that time and is reused
            // until the next bind.
            if (recomHelper == null) {
                recomHelper = new MediaCardRequest(context, rssCatItem.getRealMediaId(), "content");
            }
            // load only fetches; the popup appears later through showRecom, when a follow gets a
            // result or a matching change event arrives.
            recomHelper.load();
        }
    }

    public void showRecom() {
        // Does nothing until showRecommend has created recomHelper; the popup is anchored to this
        // bar at offset 0, 0.
        if (needShowRecom) {
            if (recomHelper != null) {
                recomHelper.showPopup(MediaHeaderTitleBar.this, 0, 0, rssCatItem, item);
            }
        }
    }

    /**
     * The page pauses: an open recommendation popup is dismissed, as on a configuration change.
     */
    public void onPause() {
        if (recomHelper != null) {
            recomHelper.dismissPopup();
        }
    }

    public void release() {
        // Clears the host callback so that later request results reach no page, then frees the
        // popup so nothing stays shown.
        if (subscribedCallback != null) {
            subscribedCallback = null;
        }
        if (recomHelper != null) {
            recomHelper.releasePopup();
            recomHelper = null;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup was placed for the old layout, so it is dismissed; unlike release, this keeps
        // the request for reuse.
        if (recomHelper != null) {
            recomHelper.dismissPopup();
        }
    }


    private void bindHeadView(boolean needReport) {
        // Without an item the header is left as it was, including any earlier head view.
        if (item == null) return;
        // Type "301", and common articles of any type other than "0", get no media header; the
        // second container keeps its old content in that case.
        if ("301".equals(item.getArticletype()) ||
                (NewsTitleView.isCommonArticle(item) && !"0".equals(item.getArticletype()))) return;
        // The old head is removed before the new one is built, so each bind shows one head.
        getSecondContainer().removeAllViews();
        headView = new MeidaHeadView(context);
        // Without a channel the icon uses an empty url and a cache key built from the source name,
        // falling back to the channel name when the source is null or empty; e.g. source "" and
        // chlname "A" give the key "A".
        if (rssCatItem == null) {
            String mediaName = "";
            if (item.getSource() == null || "".equals(item.getSource())) {
                if (item.getChlname() != null) mediaName = item.getChlname();
            } else {
                mediaName = item.getSource();
            }
            headView.setHeadIconInfo(ImageRequestBuilder.create("").setCacheKey(mediaName).setFadeIn(false).build());
        } else {
            // The flex icon is the placeholder while the icon loads, the corner radius is set from
            // the VIP level, and the cache key is the shortened channel name.
            ImageRequestBuilder builder = ImageRequestBuilder.create(rssCatItem.getIcon()).setWidth(2131231002).
                    setPlaceholderUrl(rssCatItem.getFlex_icon()).setRadius(rssCatItem.getVipLevel())
                    .setCacheKey(headView.ellipsizeTitle(rssCatItem.getChlname()));
            // vip_type "100" also gets a local placeholder drawable.
            if ("100".equals(rssCatItem.vip_type)) {
                builder.setPlaceholderRes(R.drawable.v_def_bg_proportion);
            }
            headView.setHeadIconInfo(builder.build());
            // The follow button is set up only when the channel allows following and
            // GuestUserHelper accepts its ids; only then is the follow report tag set.
            if (rssCatItem.getDisableFollowButton() == 0 && GuestUserHelper.isNotGuest(rssCatItem.getChlid(), rssCatItem.getCoral_uid(), rssCatItem.getUin())) {
                SubscribeImageAndBgView v = headView.getPersionFocusImageView();
                v.setVisibility(VISIBLE);
                // Any nonzero state counts as followed, and the state itself is passed on for the
                // view to draw.
                int state = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(rssCatItem);
                v.setSubscribedState(state != 0, state);
                v.setSubscribeClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The host hears about the click before toggleSubscribe reads the current
                        // state and sends the request.
                        if (MediaHeaderTitleBar.this.subscribedCallback != null) {
                            MediaHeaderTitleBar.this.subscribedCallback.onSubscribeButtonClick();
                        }
                        MediaHeaderTitleBar.this.toggleSubscribe();
                    }
                });
                // 关注按钮曝光、点击
                reportFollowButton();
            }

            headView.setAsyncImageViewOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Icon taps open HeartCenterLauncher only for a channel with an id;
                    // EventCollector records the click either way.
                    if (rssCatItem != null && !TextUtils.isEmpty(rssCatItem.getChlid())) {
                        MediaReportEvent.newBuilder(context)
                                .setEventName(getCPEventIdByType())
                                .build()
                                .report();
                        // Icon and title positions, offset by the status bar height, go to the
                        // launcher; the icon is skipped when the head has none.
                        ArrayList<GalleryPhotoPositon> photoPositions = new ArrayList<>();
                        if (headView.getAsyncImageView() != null) {
                            photoPositions.add(
                                    GalleryPhotoPositon.create(headView.getAsyncImageView(), 0, DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication()))
                            );
                        }
                        photoPositions.add(
                                GalleryPhotoPositon.create(headView.getTitleView(), 0, DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication()))
                        );
                        // Type "116" opens as "video"; every other type, and a null item, opens as
                        // "detail_title".
                        String type = item != null && TextUtils.equals(item.getArticletype(), "116") ? "video" : "detail_title";
                        HeartCenterLauncher.createFromNewsDetail(context, rssCatItem, type, photoPositions, null)
                                .report("top_bar", com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item));
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });

            headView.getTitleView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title taps are passed to the head view's own clickHeadView.
                    headView.clickHeadView();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });

            // Disposing the previous subscription first keeps one listener per bar across rebinds.
            if (rssMediaChangeDisposable != null) {
                rssMediaChangeDisposable.dispose();
            }
            rssMediaChangeDisposable = subscribeRssMediaChange();

            // needReport lets the caller decide whether this bind sends the exposure;
            // setHeadVisible can still send one on the first show.
            if (needReport) {
                reportSubscribeEntry();
            }
            // Runs only in this branch, because reportPuinButton reads rssCatItem and headView
            // without null checks.
            reportPuinButton();
        }
        getSecondContainer().addView(headView);
        setSecondContainerVisiblity(VISIBLE);

        // The declaim button appears only when the config allows it and the article type is "0";
        // for other types the container is left as it was.
        if (DeclaimConfig.shouldShowDeclaimInTitle() && "0".equals(item.getArticletype())) {
            declaimContainer.setVisibility(View.VISIBLE);
            if (declaimBtnViewHolder == null) {
                declaimBtnViewHolder = new DeclaimPlayButton(getContext());
                declaimContainer.addView(declaimBtnViewHolder.rootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            ((RelativeLayout.LayoutParams) declaimContainer.getLayoutParams()).rightMargin = (int) getContext().getResources().getDimension(R.dimen.widget_b__title_bar_margin_right_has_view);
            declaimContainer.requestLayout();
        }
    }

    /**
     * Puin图标曝光、点击上报
     */
    private void reportPuinButton() {
        // Starts from the item's common report params and tags the icon with the channel's media
        // id as puin.
        Map<String, Object> data = ItemReportHelper.buildItemParams(item);
        data.put("eid", "puin_button");
        data.put("actionid", "click_puin");
        data.put("click_type", "single");
        data.put("puin", rssCatItem.getRealMediaId());
        VideoReporter.setElementId(headView.getAsyncImageView(), "puin_button");
        VideoReporter.setElementParams(headView.getAsyncImageView(), data);
    }

    private void reportFollowButton() {
        // actionid tells what a click would do now: "cancel_follow" when already followed,
        // "click_follow" otherwise. setSubscribedState2 calls this again after each change so the
        // tag stays current.
        boolean needCancelFollow = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatItem);
        Map<String, Object> data = ItemReportHelper.buildItemParams(item);
        data.put("eid", "follow_button");
        data.put("actionid", needCancelFollow ? "cancel_follow" : "click_follow");
        data.put("click_type", "single");
        data.put("puin", rssCatItem.getRealMediaId());
        VideoReporter.setElementId(headView.getPersionFocusImageView(), "follow_button");
        VideoReporter.setElementParams(headView.getPersionFocusImageView(), data);
    }

    /*
    上报一次曝光
     */
    protected void reportSubscribeEntry() {
        // An exposure for the follow entry is sent only for channels the user does not follow yet;
        // article_id is empty when there is no item.
        if (rssCatItem == null) return;

        boolean subscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatItem);
        if (!subscribed) {
            ElementExposureReporter reporter = ElementExposureReporter.create()
                    .setArea("top_bar")
                    .setElementInfo(ElementInfoFactory.mediaElement(rssCatItem.getRealMediaId(), "", ""))
                    .addParam("article_id", item != null ? item.getId() : "");
            reporter.send();
        }
    }


    protected void toggleSubscribe() {
        if (rssCatItem == null) return;

        // Type "4" records the follow source as "videoDetail" and all other types as "articleTop",
        // before any request is sent.
        if (item != null && "4".equals(item.getArticletype())) {
            SubscriptionFromSetter.setFrom(rssCatItem, "videoDetail");
        } else {
            SubscriptionFromSetter.setFrom(rssCatItem, "articleTop");
        }
        boolean subscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatItem);
        // ref is "2" for an unfollow and "1" for a follow, which matches the branch below, since
        // that branch reads the same state again.
        String ref = subscribed ? "2" : "1";
        UserActionReporter.create()
                .setArea("top_bar")
                .setRef(ParamsFactory.createParams100801(ref))
                .setElementInfo(
                        ElementInfoFactory.mediaElement(rssCatItem.getRealMediaId(), "", "")
                )
                .addParam("article_id", item != null ? item.getId() : "")
                .send();
        // The button is disabled while the request runs. doAfterTerminate turns it back on after
        // completion or error, and success turns it on earlier.
        setFocusEnabled(false);
        Observable<SyncResult<RssMediaChangeEvent>> req;
        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatItem)) {
            MediaReportEvent.newBuilder(context)
                    .setCategory("cancel")
                    .setEventName(getSubEventIdByType())
                    .build()
                    .report();
            // Results are observed on the main thread because they touch views, and bindView ties
            // the request to this bar's attachment.
            req = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(rssCatItem, 22).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            MediaHeaderTitleBar.this.setFocusEnabled(true);
                        }
                    });
            req.subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                // Set by the first onNext, so onComplete can tell that the stream ended without
                // any result.
                boolean done;

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> resp) {
                    int resultCode = resp.resultCode;
                    done = true;
                    // Only code 1 counts as success; the button then shows unfollowed with state
                    // 0.
                    if (resultCode == 1) {
                        MediaHeaderTitleBar.this.setFocusEnabled(true);
                        // 取消订阅成功
                        MediaHeaderTitleBar.this.updateSubscribedState(false, 0);
                        MediaHeaderTitleBar.this.notifySubscribeResult(done, false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // 失败了
                    int mediaState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(MediaHeaderTitleBar.this.rssCatItem);
                    MediaHeaderTitleBar.this.updateSubscribedState(true, mediaState);
                    MediaHeaderTitleBar.this.notifySubscribeResult(done, false);
                }

                @Override
                public void onComplete() {
                    // A stream that completes with no onNext is handled like an error: the button
                    // goes back to followed.
                    if (!done) {
                        // 失败了
                        int mediaState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(MediaHeaderTitleBar.this.rssCatItem);
                        MediaHeaderTitleBar.this.updateSubscribedState(true, mediaState);
                        MediaHeaderTitleBar.this.notifySubscribeResult(done, false);
                    }
                }
            });
        } else {
            // The recommendation starts loading as the follow is sent, so the popup can show as
            // soon as a result arrives.
            showRecommend();
            MediaReportEvent.newBuilder(context)
                    .setCategory("sub")
                    .setEventName(getSubEventIdByType())
                    .build()
                    .report();
            req = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(rssCatItem, 22).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            MediaHeaderTitleBar.this.setFocusEnabled(true);
                        }
                    });
            req.subscribe(new BaseObserver<SyncResult<RssMediaChangeEvent>>() {

                boolean done = false;

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> resp) {
                    int resultCode = resp.resultCode;
                    done = true;
                    // On success the state is read again from the service, so the button shows the
                    // followed state the service now holds.
                    if (resultCode == 1) {
                        MediaHeaderTitleBar.this.setFocusEnabled(true);
                        // 订阅成功
                        int mediaState = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(MediaHeaderTitleBar.this.rssCatItem);
                        MediaHeaderTitleBar.this.updateSubscribedState(true, mediaState);
                        MediaHeaderTitleBar.this.notifySubscribeResult(done, true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // 失败了
                    MediaHeaderTitleBar.this.updateSubscribedState(false, 0);
                    MediaHeaderTitleBar.this.notifySubscribeResult(done, true);
                }

                @Override
                public void onComplete() {
                    // A follow stream that completes with no onNext is handled like an error.
                    if (!done) {
                        // 失败了
                        MediaHeaderTitleBar.this.updateSubscribedState(false, 0);
                        MediaHeaderTitleBar.this.notifySubscribeResult(done, true);
                    }
                }
            });
        }
    }

    public void setFocusEnabled(boolean value) {
        if (headView != null && headView.getPersionFocusImageView() != null) {
            headView.getPersionFocusImageView().setEnabled(value);
        }
    }

    public void notifySubscribeResult(boolean value, boolean result) {
        // value says whether a result arrived, and result is true for follow requests, so the
        // popup shows only for follow requests that got a result.
        if (value && result) {
            showRecom();
        }
        if (subscribedCallback != null) {
            subscribedCallback.onSubscribeResult(value, result);
        }
    }

    public void updateSubscribedState(boolean animated, final int publishState) {
        // Always passes true for showAnim; callers use the first argument as the followed flag.
        setSubscribedState2(animated, publishState, true);
    }


    public void setSubscribedState2(boolean animated, final int publishState, boolean showAnim) {
        if (headView != null && headView.getPersionFocusImageView() != null) {
            SubscribeImageAndBgView view = headView.getPersionFocusImageView();
            view.setSubscribedState(animated, publishState, showAnim);
        }
        // Runs after every state change so that the follow tag's actionid matches the new state.
        reportFollowButton();
    }

    public void setOnSubscribedCallback(SubscribeCallback subscribedCallback) {
        this.subscribedCallback = subscribedCallback;
    }

    /**
     * Must be true before a follow for any recommendation to load or show.
     */
    public void setNeedShowRecom(boolean showRecom) {
        this.needShowRecom = showRecom;
    }

    public MeidaHeadView getMediaHeadView() {
        return headView;
    }

    public Item getItem(){
        return item;
    }

    public DeclaimPlayButton getDeclaimBtnViewHolder() {
        return declaimBtnViewHolder;
    }

    public MediaHeaderTitleBar(Context context) {
        super(context);
    }

    public MediaHeaderTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaHeaderTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
