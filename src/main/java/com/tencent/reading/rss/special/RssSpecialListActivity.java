/*
 * Shows a special-topic news list and ties it to app-wide event streams. parseIntent fills the
 * item, channel and report fields from launch extras, and onCreate uses them to start a load,
 * either at once or on a tap. RxBus streams update mark counts, group data and subscription state.
 * A successful network load can add an audio button to the title bar. Subscriptions kept in the
 * shared `subscriptions` container end in onDestroy, while streams composed with bindUntilEvent
 * end on the DESTROY lifecycle event.
 */
package com.tencent.reading.rss.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.report.BossParams;
import com.tencent.reading.boss.good.event.report.ClickEvent;
import com.tencent.reading.boss.good.event.report.ExposureEvent;
import com.tencent.reading.boss.good.params.element.ActionInfo;
import com.tencent.reading.boss.good.params.element.ElementInfo;
import com.tencent.reading.common.rx.BaseSubscriber;
import com.tencent.reading.config2.detail.DetailConfigManager;
import com.tencent.reading.hotspot.feeds.FeedsReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.webdetails.preload.PreloadManager;
import com.tencent.reading.rapidview.event.RapidViewEvent;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderHelper;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.event.WeiboSubscribeEvent;
import com.tencent.reading.rss.channels.weibostyle.report.WeiboReportHelper;
import com.tencent.reading.rss.event.ListRefreshEvent;
import com.tencent.reading.rss.special2.AbsSpecialListActivityV2;
import com.tencent.reading.rss.special2.DataSource;
import com.tencent.reading.rss.special2.SpecialExposureManager;
import com.tencent.reading.rss.special2.SpecialLoadEvent;
import com.tencent.reading.rss.special2.exposure.ExposureHelper;
import com.tencent.reading.rss.special2.exposure.SpecialExposureHelper;
import com.tencent.reading.rss.special3.SpecialDataManager;
import com.tencent.reading.rss.special3.audio.AudioGuideHelper;
import com.tencent.reading.rss.special3.audio.AudioLoginChecker;
import com.tencent.reading.rss.special3.audio.AudioPlayEvent;
import com.tencent.reading.rss.special3.audio.AudioPlayerManager;
import com.tencent.reading.rss.special3.event.SpecialGroupEvent;
import com.tencent.reading.rss.util.RssItemUtils;
import com.tencent.reading.search.tips.SubscribeTips;
import com.tencent.reading.subscription.data.RssMediaEvent;
import com.tencent.reading.subscription.data.RssMediaRegistry;
import com.tencent.reading.subscription.data.SubscriptionResult;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AudioButtonClickListener;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DateUtils;
import com.tencent.reading.utils.tips.TipsToast;
import com.tencent.reading.utils.titlebar.TitleBarHelper;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RssSpecialListActivity extends AbsSpecialListActivityV2 {
    /**
     * Looked up only in handleLoadResult when the loaded report carries audio info, so it stays
     * null on pages without audio.
     */
    private View audioGuideView;
    /**
     * Created in onCreate before registerSubscriptions adds to it. It holds the weibo event stream
     * and every subscribe or unsubscribe request, and all of them are cancelled together in
     * onDestroy.
     */
    private CompositeSubscription subscriptions;
    /**
     * Boolean.parseBoolean returns true only for the text "true" in any letter case, so a missing
     * extra (null) or any other text leaves auto-play off.
     */
    private boolean autoPlayAudio = false;

    private RelativeLayout specialContentLayout;

    @Override
    protected void parseIntent(Intent intent) {
        // A null intent leaves every field at its default. Null extras make the first
        // getParcelable call throw, and the catch below handles that.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            try {
                this.mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
                this.mChlid = extras.getString("com.tencent_news_detail_chlid");
                // Built before the fallback below, so a missing channel extra gives
                // "SPECIAL_LISTnull", even when the item's channel is copied into mChlid
                // afterwards. For example, a channel of "news" gives "SPECIAL_LISTnews", the value
                // isSameChannel compares against.
                this.pageChannel = "SPECIAL_LIST" + this.mChlid;
                if (this.mItem != null) {
                    this.pullTimeTag = this.mItem.getId();
                    this.reportType = this.mItem.getAlg_version();
                    this.reportId = this.mItem.getSeq_no();
                    // Falls back to the item's own channel id only when the extra is empty.
                    if (DateUtils.isEmpty((CharSequence) this.mChlid)) {
                        this.mChlid = this.mItem.getChlid();
                    }
                    if (this.mItem.getSpecialListItems() != null) {
                        // For example, an item carrying 5 preloaded special list entries sets
                        // pageState to 5. Without that array, pageState keeps its earlier value.
                        this.pageState = this.mItem.getSpecialListItems().length;
                    }
                }
                this.reportSubtitle = extras.getString("com.tencent_news_list_item");
                this.isFirstLoad = extras.getBoolean("com.tencent.reading.newsdetail.fromOffline.5.items");
                this.mSchemeFrom = extras.getString("scheme_from");
                this.activityFrom = extras.getString("jump_from_activity");
                this.extraSource = extras.getString("start_item_id");
                this.extraTag = extras.getString("previous_click_item_id");
                this.autoPlayAudio = Boolean.parseBoolean(extras.getString("autoPlayAudio"));
            } catch (Exception e) {
                TipsToast.getInstance().showTip("参数有误");
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.specialContentLayout = (RelativeLayout) findViewById(R.id.special_content);
        // Related-news pages opened with the offline flag wait for a tap before loading. Otherwise
        // the load starts immediately, but only when both the pull tag and the channel are known;
        // if either is null, nothing loads.
        if (this.isRelateNews && this.isFirstLoad) {
            // 0 is View.VISIBLE; the tap handler sets 8, View.GONE.
            this.clickToLoadView.setVisibility(0);
            this.clickToLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RssSpecialListActivity.this.clickToLoadView.setVisibility(8);
                    // Same guard as the immediate path, so a tap without a tag or channel only
                    // hides the view.
                    if (RssSpecialListActivity.this.pullTimeTag != null && RssSpecialListActivity.this.mChlid != null) {
                        RssSpecialListActivity.this.reloadData();
                    }
                }
            });
        } else if (this.pullTimeTag != null && this.mChlid != null) {
            reloadData();
        }
        subscribeMarkNumberEvent();
        setupScrollListener();
        // Must come before registerSubscriptions, which adds to this container; reversing the two
        // calls would dereference null.
        this.subscriptions = new CompositeSubscription();
        registerSubscriptions();
        TitleBarHelper.setup(this.titleBar, this, 0);
        BossReporter.reportEvent(this, "boss_enter_special_activity");
        setAutoPlayEnabled(true);
        // Turns off the list header and pull-to-refresh, so users cannot refresh this list by
        // pulling.
        this.listView.setHasHeader(false);
        this.listView.setEnablePull(false);
    }

    private void setupScrollListener() {
        this.listView.setOnScrollPositionListener(new PullRefreshListView.ScrollPositionListener() {
            // False until the first idle pass. Until then, every onScroll callback runs an idle
            // pass, so items visible after the first layout are preloaded before the user ever
            // scrolls.
            boolean hasScrolled;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE; preloading waits until scrolling stops.
                if (scrollState == 0) {
                    // Preload the items that are currently exposed once scrolling stops
                    List<Item> arrayList = new ArrayList<>();
                    // Keeps the adapter's list order and selects items by id. For example,
                    // dataList [a, b, c] with b and c exposed yields [b, c].
                    Map<String, Item> exposedItems = RssSpecialListActivity.this.adapter.getExposedItemMap();
                    if (RssSpecialListActivity.this.adapter.dataList != null) {
                        for (Item item : RssSpecialListActivity.this.adapter.dataList) {
                            if (exposedItems.containsKey(item.id)) {
                                arrayList.add(item);
                            }
                        }
                    }
                    // Passes the exposed subset, the full list and the page channel. When dataList
                    // is null, the subset is empty.
                    PreloadManager.getInstance().preload(arrayList, RssSpecialListActivity.this.adapter.dataList, RssSpecialListActivity.this.getChlid());
                    // Once any idle pass has run, onScroll stops forcing extra passes.
                    this.hasScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!this.hasScrolled) {
                    onScrollStateChanged(view, 0);
                }
            }

            @Override
            public void onScrolled(AbsListView view, int dx, int dy) {
            }
        });
    }

    private void subscribeMarkNumberEvent() {
        // Bound to DESTROY and delivered on the main thread, so adapter updates run on the UI
        // thread and stop when the page is destroyed.
        RxBus.getInstance().toObservable(ListRefreshEvent.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ListRefreshEvent>() {
            @Override
            public void call(ListRefreshEvent event) {
                handleMarkEvent(event);
            }

            private void handleMarkEvent(ListRefreshEvent event) {
                Intent intent = event.getIntent();
                String action = event.getAction();
                // Only the mark-number refresh action is handled. A missing item id becomes "" and
                // a missing count becomes 0 before they reach the adapter.
                if (intent != null && "refresh.mark.number.action".equals(action)) {
                    try {
                        String stringExtra = intent.hasExtra("refresh_mark_item_id") ? intent.getStringExtra("refresh_mark_item_id") : "";
                        int intExtra = intent.hasExtra("refresh_mark_number") ? intent.getIntExtra("refresh_mark_number", 0) : 0;
                        if (RssSpecialListActivity.this.adapter != null) {
                            RssSpecialListActivity.this.adapter.updateMarkNumber(stringExtra, intExtra);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onBackPressedAction() {
        quitActivity();
    }

    @Override
    public void quitActivity() {
        // Clears the shared binder cache before the base class closes the page.
        ChannelBinderHelper.clearCache();
        super.quitActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK. Only a login result for request 101 with back code 13 triggers
        // favoriting; the base handler runs in every case.
        if (resultCode == -1 && requestCode == 101 && data != null && data.hasExtra("com.tencent.reading.login_back") && data.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
            getShareManager().favor();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void registerSubscriptions() {
        // This stream is not bound to the lifecycle; it ends only when onDestroy unsubscribes the
        // container.
        this.subscriptions.add(subscribeWeiboSubscribeEvent());
        // Group events are bound to DESTROY instead of going into the container.
        setupListeners();
    }

    private Subscription subscribeWeiboSubscribeEvent() {
        return RxBus.getInstance().toObservable(WeiboSubscribeEvent.class).subscribe(new Action1<WeiboSubscribeEvent>() {
            @Override
            public void call(WeiboSubscribeEvent event) {
                handleWeiboEvent(event);
            }

            private void handleWeiboEvent(WeiboSubscribeEvent event) {
                // Events from other channels are ignored. Within this channel, the tap toggles: a
                // subscribed item is unsubscribed, and any other item is subscribed.
                if (RssSpecialListActivity.this.isSameChannel(event.channel)) {
                    Item item = event.item;
                    if (event.item.isSubscribe()) {
                        RssSpecialListActivity.this.unSubscribe(event.item);
                    } else {
                        RssSpecialListActivity.this.subscribe(event.item);
                    }
                }
            }
        });
    }

    private boolean isSameChannel(Channel channel) {
        // A null page channel or event channel never matches.
        if (this.pageChannel == null || channel == null) {
            return false;
        }
        return this.pageChannel.equals(channel.getServerId());
    }

    public void subscribe(Item item) {
        if (item == null) {
            return;
        }
        RssCatListItem card = item.getCard();
        // A card qualifies with a non-empty channel id, or with both coral uin and coral uid
        // non-empty. Anything else sends no request.
        if (card != null && (card.getChlid().length() > 0 || (!DateUtils.isEmpty((CharSequence) card.getCoral_uin()) && !DateUtils.isEmpty((CharSequence) card.getCoral_uid())))) {
            final Item targetItem = item;
            Subscription subscribe = RssMediaRegistry.getInstance().subscribe(card, 18).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
                boolean completed = false;

                @Override
                public void onError(Throwable e) {
                    // Redraws the list so rows show the unchanged state, then shows the failure
                    // tip.
                    RssSpecialListActivity.this.adapter.notifyDataSetChanged();
                    SubscribeTips.showSubscribeFailed();
                }

                @Override
                public void onNext(Object o) {
                    handleResult((SubscriptionResult<RssMediaEvent>) o);
                }

                private void handleResult(SubscriptionResult<RssMediaEvent> result) {
                    this.completed = true;
                    // Only result code 1 counts as success. Self-media items get no success tip
                    // but are still redrawn, and other codes change nothing.
                    if (result.getResultCode() == 1) {
                        if (!RssItemUtils.isSelfMedia(targetItem)) {
                            SubscribeTips.showSubscribeSuccess(RssSpecialListActivity.this);
                        }
                        RssSpecialListActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            });
            this.subscriptions.add(subscribe);
        }
    }

    public void unSubscribe(Item item) {
        if (item == null) {
            return;
        }
        RssCatListItem card = item.getCard();
        if (card != null && (card.getChlid().length() > 0 || (!DateUtils.isEmpty((CharSequence) card.getCoral_uin()) && !DateUtils.isEmpty((CharSequence) card.getCoral_uid())))) {
            // doOnTerminate runs on both completion and error, so the list is redrawn whatever the
            // outcome.
            Subscription subscribe = RssMediaRegistry.getInstance().unsubscribe(card, 18).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
                @Override
                public void call() {
                    if (RssSpecialListActivity.this.adapter != null) {
                        RssSpecialListActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            }).subscribe(new BaseSubscriber() {
                boolean completed = false;

                @Override
                public void onError(Throwable e) {
                    RssSpecialListActivity.this.adapter.notifyDataSetChanged();
                    SubscribeTips.showUnsubscribeFailed();
                }

                @Override
                public void onNext(Object o) {
                    handleResult((SubscriptionResult<RssMediaEvent>) o);
                }

                private void handleResult(SubscriptionResult<RssMediaEvent> result) {
                    // Unlike subscribe, the success tip here is shown for every item type.
                    if (result.getResultCode() == 1) {
                        SubscribeTips.showUnsubscribeSuccess();
                        RssSpecialListActivity.this.adapter.notifyDataSetChanged();
                    }
                    this.completed = true;
                }
            });
            this.subscriptions.add(subscribe);
        }
    }

    private void setupListeners() {
        RxBus.getInstance().toObservable(SpecialGroupEvent.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SpecialGroupEvent>() {
            @Override
            public void call(SpecialGroupEvent event) {
                handleSpecialEvent(event);
            }

            private void handleSpecialEvent(SpecialGroupEvent event) {
                // Groups with no preceding group are ignored, and updates are skipped while the
                // adapter is null.
                if (event.group.preGroup == null) {
                    return;
                }
                if (RssSpecialListActivity.this.adapter != null) {
                    RssSpecialListActivity.this.adapter.updateGroup(event.group);
                }
            }
        });
    }

    @Override
    protected void handleLoadResult(SpecialLoadEvent loadEvent) {
        // Base handling runs first. Audio setup follows only for a successful load (code 0) from
        // the network, so loads from any other source add no audio button.
        super.handleLoadResult(loadEvent);
        if (loadEvent.resultCode == 0 && loadEvent.dataSource == DataSource.NETWORK) {
            final SpecialReport specialReport = loadEvent.report;
            if (specialReport.zhuantiAudioInfo != null) {
                // The config switch can disable the button even when the report has audio.
                if (!DetailConfigManager.getConfig().isZhuanTiAudioEnable()) {
                    return;
                }
                // Links the page item to the audio info before it goes to the title bar.
                specialReport.zhuantiAudioInfo.mZhuantiItem = this.mItem;
                this.titleBar.setAudioInfo(specialReport.zhuantiAudioInfo);
                this.titleBar.setAudioBtnClickListener(new AudioButtonClickListener() {
                    @Override
                    public void onClicked(View view) {
                        // A failed login check refreshes the button state and skips reporting and
                        // playback.
                        if (!AudioLoginChecker.check()) {
                            RssSpecialListActivity.this.titleBar.refreshAudioButton();
                            return;
                        }
                        RxBus.getInstance().post(new RapidViewEvent(3, 2));
                        RssSpecialListActivity.this.reportAudioIconClick();
                        // Different audio starts playing and posts AudioPlayEvent(0). The same
                        // audio resumes if paused, and if it is already playing, only the report
                        // and RapidViewEvent are sent.
                        if (!AudioPlayerManager.getInstance().isCurrentAudio(specialReport.zhuantiAudioInfo)) {
                            AudioPlayerManager.getInstance().play(specialReport.zhuantiAudioInfo);
                            RxBus.getInstance().post(new AudioPlayEvent(0));
                        } else if (AudioPlayerManager.getInstance().isPaused()) {
                            AudioPlayerManager.getInstance().resume();
                        }
                    }
                });
                // Sent once for each successful network load that has audio while the feature is
                // enabled.
                reportAudioIconExposure();
                this.audioGuideView = findViewById(R.id.zt_audio_guide);
                if (this.autoPlayAudio) {
                    // Uses the same click path as a tap, so the login check and click report still
                    // apply.
                    this.titleBar.performAudioClick();
                }
                // Show the audio guide only once, hiding it again after three seconds
                if (!AudioGuideHelper.hasShown()) {
                    this.audioGuideView.setVisibility(0);
                    // Marked before the delay starts, so the guide will not show again even if the
                    // page closes within the three seconds.
                    AudioGuideHelper.markShown();
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RssSpecialListActivity.this.audioGuideView.setVisibility(8);
                        }
                    }, 3000L);
                }
            }
        }
    }

    private void reportAudioIconExposure() {
        // Position, element and params match the click report below, so exposures and clicks for
        // the icon share the same keys.
        ExposureEvent.create().setPosition("zhuanti_news_list").setElement(ElementInfo.of("voice_icon", "")).addParam("style", getZhuantiReportStyle(this.mItem)).addParam("newsid", this.mItem.id).report();
    }

    private void reportAudioIconClick() {
        ClickEvent.create().setPosition("zhuanti_news_list").setAction(ActionInfo.defaultAction()).setElement(ElementInfo.of("voice_icon", "")).addParam("style", getZhuantiReportStyle(this.mItem)).addParam("newsid", this.mItem.id).report();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the audio button on each return to the page.
        this.titleBar.refreshAudioButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a container that was never created or is already unsubscribed is skipped.
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        // Clears the shared special data singleton when the page is destroyed.
        SpecialDataManager.getInstance().clear();
    }

    @Override
    protected BossParams buildExtraInfo(BossParams pageParams) {
        // Without an item, the page params pass through unchanged.
        if (this.mItem != null) {
            return pageParams.addExtraParams(FeedsReportHelper.getReportParams(this.mItem));
        }
        return pageParams;
    }

    /**
     * A null item gives "zhuanti_type_null", and zhuantiType 2 gives "zhuanti_type_2".
     */
    public static String getZhuantiReportStyle(Item item) {
        if (item == null) {
            return "zhuanti_type_null";
        }
        return "zhuanti_type_" + item.zhuantiType;
    }

    @Override
    protected void checkNewsList(SpecialReport specialReport) {
        // Skips null reports and empty news lists. Otherwise it stores the page type on the page
        // item, builds the report params once and attaches them to each news item under the
        // position "zhuanti_news_list".
        if (specialReport != null && !CollectionUtils.isEmpty((Collection) specialReport.getNewslist())) {
            FeedsReportHelper.putReportParam(this.mItem, "zhuanti_page_type", String.valueOf(specialReport.zhuanti_page_type));
            HashMap<String, String> reportParams = WeiboReportHelper.getInstance().buildReportParams(this.mItem);
            for (Item item : specialReport.getNewslist()) {
                WeiboReportHelper.getInstance().attachReportParams(item, "zhuanti_news_list", String.valueOf(specialReport.zhuanti_page_type), reportParams);
            }
        }
    }

    @Override
    protected ExposureHelper createExposureHelper() {
        // Tracks exposure by the page channel through the shared manager instance, reading the
        // adapter field at call time.
        return new SpecialExposureHelper(this.pageChannel, this.adapter, SpecialExposureManager.getInstance());
    }

    @Override
    public String getBossPageId() {
        return "12";
    }

    @Override
    protected String getExtraSource() {
        // Fixed source tag "kb_special_list" for this page.
        return "kb_special_list";
    }
}
