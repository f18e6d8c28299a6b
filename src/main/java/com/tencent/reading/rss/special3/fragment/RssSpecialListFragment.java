/*
 * Runs a special-topic news list screen on top of AbsSpecialListFragment. It reads the topic item,
 * its channel and several child item ids from the launching intent. It then loads the list at once
 * or after a tap, and can pop a float detail for one child item over the list. It listens on the
 * app EventBus for card subscription toggles, group toggles and like-count refreshes, and sends
 * subscription changes through the media data manager service, redrawing the adapter on the main
 * thread afterwards. When a network-loaded report carries audio info and remote config allows it,
 * the title bar gets an audio button with reporting, optional autoplay and a one-time guide.
 * onCreateView relies on the ids that readIntentArgs fills in.
 */
package com.tencent.reading.rss.special3.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.detail.floatdetail.FloatLauncher;
import com.tencent.reading.module.detail.floatdetail.GeneralFloatFragment;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.rapidview.model.IntPair;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.binder.SummaryExpandBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.event.ItemEvent;
import com.tencent.reading.rss.channels.weibostyle.reporting.WeiboReportHelper;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.rss.special.adapter.SpecialItemHolder;
import com.tencent.reading.rss.special2.DataSource;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.rss.special2.WeiboStyleItemPusher;
import com.tencent.reading.rss.special2.exposure.ExposureHelper;
import com.tencent.reading.rss.special2.presenter.SubscriptionPresenter;
import com.tencent.reading.rss.special3.ItemReadStateCache;
import com.tencent.reading.rss.special3.event.IdsAndItemsEvent;
import com.tencent.reading.rss.special3.audio.ZtAudioManager;
import com.tencent.reading.rss.special3.audio.ZtAudioPlayEvent;
import com.tencent.reading.rss.special3.audio.ZtAudioSpHelper;
import com.tencent.reading.rss.special3.audio.ZtAudioSwitch;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RssSpecialListFragment extends AbsSpecialListFragment {

    /**
     * Looked up only after a network result that carries audio info, so it stays null until then.
     */
    public View mAudioGuideView;

    /**
     * Set in onCreateView; addFloatContainer adds the float detail container to it.
     */
    private RelativeLayout mRootLayout;

    /**
     * Holds the ItemEvent subscription and every subscribe or unsubscribe request. It is created
     * in onCreateView and disposed in onDestroy, so subscribe and unSubscribe need a created view.
     */
    private CompositeDisposable mDisposables;

    /**
     * Parsed from the string extra "autoPlayAudio"; Boolean.parseBoolean gives true only for
     * "true" in any letter case, and false for null or any other text.
     */
    private boolean mAutoPlayAudio;

    private String mNewsListItem;

    private String mStartItemId;

    /**
     * Id of the child item to show in the float detail, matched against mItem.specialListItems by
     * findSpecialListItem.
     */
    private String mPopItemId;

    private String mPreviousClickItemId;

    /**
     * Builds the "style" report value from the prefix and the item's zhuantiType. For example, a
     * zhuantiType of 2 gives "zhuanti_type_2", and a null item gives "zhuanti_type_null".
     */
    public static String getZhuantiReportStyle(Item item) {
        String prefix = "zhuanti_type_";
        return item == null ? prefix + "null" : prefix + item.zhuantiType;
    }

    /**
     * Returns the first child whose id equals the given id. Returns null if the item, its child
     * array or the id is empty or null.
     */
    private Item findSpecialListItem(String id, Item item) {
        if (item != null && item.specialListItems != null && !TextUtils.isEmpty(id)) {
            Item[] itemArr = item.specialListItems;
            // Linear scan in array order, so with duplicate ids the earliest child wins. A child
            // whose id is null never matches, because equals is called on the non-empty search id.
            for (int i = 0; i < itemArr.length; i++) {
                if (id.equals(itemArr[i].id)) {
                    return itemArr[i];
                }
            }
        }
        return null;
    }

    /**
     * No observeOn here, so events are handled on the thread that posts them. The returned
     * Disposable is added to mDisposables by registerEvents.
     */
    private Disposable subscribeItemEvent() {
        return EventBus.getInstance().toObservable(ItemEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                handleItemEvent((ItemEvent) event);
            }

            // Toggles the subscription state of the card carried by the event
            private void handleItemEvent(ItemEvent event) {
                // Events from other lists are ignored. Only an event whose channel server id
                // equals this fragment's channelId is acted on.
                if (RssSpecialListFragment.this.shouldConsumeEvent(event.channel)) {
                    Item item = event.item;
                    // The subscribed state when the event arrives picks the opposite action, so
                    // each event flips the card between subscribed and unsubscribed.
                    if (((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).isSubscribedRssMedia(event.item.card)) {
                        unSubscribe(event.item);
                    } else {
                        subscribe(event.item);
                    }
                }
            }
        });
    }

    /**
     * Opens the float detail only on a fresh creation. A non-null bundle means saved state is
     * being restored, and then the pop is skipped.
     */
    private void tryOpenFloatDetail(Bundle bundle) {
        if (this.mItem == null) {
            return;
        }
        Item popItem = findSpecialListItem(this.mPopItemId, this.mItem);
        // The container must exist before openFloatDetail, because FloatLauncher.launch is given
        // R.id.float_container as its target. A null popItem falls to the log branch, assuming
        // isSupportedArticle rejects it.
        if (this.mItem.newsAutoPopUp == 1 && FloatLauncher.isSupportedArticle(popItem) && bundle == null) {
            addFloatContainer();
            openFloatDetail();
        } else {
            LogUploader.logInfo("FloatFragment", "not support in special list id:" + (this.mItem != null ? this.mItem.getId() : "") + " type:" + (this.mItem != null ? this.mItem.getArticletype() : "") + " newsAutoPopUp" + (this.mItem != null ? Integer.valueOf(this.mItem.newsAutoPopUp) : ""));
        }
    }

    /**
     * Sends a custom event with the shown child's news id and the source "rss_special_list".
     */
    private void reportFloatShow(String newsId) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("version", "7.5.20");
        properties.setProperty("newsid", newsId);
        properties.setProperty("from", "rss_special_list");
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_rss_float_show", properties);
    }

    /**
     * Reads mItem.id directly, so mItem must be non-null when the audio button is clicked.
     */
    public void bossAudioBtnClick() {
        UserActionReporter.create().setArea("zhuanti_news_list").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("voice_icon", "")).addParam("style", getZhuantiReportStyle(this.mItem)).addParam("newsid", this.mItem.id).send();
    }

    @Override
    public String getBossPageId() {
        return "12";
    }

    @Override
    public String getDTPageId() {
        return "12";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only when the result is RESULT_OK for request 101 and the login-back extra
        // equals 13. The superclass is called in every case.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (intent != null && intent.hasExtra("com.tencent.reading.login_back") && intent.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                getShareManager().favor();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * A card qualifies when its chlid is non-empty, or when both its coral uin and coral uid are
     * non-empty. getChlid() is dereferenced, so a card needs a non-null chlid. Cards that do not
     * qualify are ignored.
     */
    public void subscribe(final Item item) {
        if (item != null) {
            RssCatListItem card = item.getCard();
            if (card != null && (card.getChlid().length() > 0 || !(StringUtils2.isEmpty(card.getCoral_uin()) || StringUtils2.isEmpty(card.getCoral_uid())))) {
                this.mDisposables.add(((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).addRssMediaWithCallback(card, 18).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SyncResult<RssMediaChangeEvent>>() {

                    boolean handled = false;

                    @Override
                    public void accept(SyncResult<RssMediaChangeEvent> result) throws Exception {
                        this.handled = true;
                        // Only resultCode 1 does anything here. It shows a network error once
                        // unless the card is the user's own, then redraws the list. Other codes
                        // leave the list as drawn.
                        if (result.resultCode == 1) {
                            if (!ArticleUtils.isOwnCard(item)) {
                                SearchInputUtils.showNetworkErrorOnce(RssSpecialListFragment.this.getActivity());
                            }
                            RssSpecialListFragment.this.mSpecialReportAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is redrawn and a load-failed message is shown.
                        handleError(throwable);
                    }

                    private void handleError(Throwable th) throws Exception {
                        RssSpecialListFragment.this.mSpecialReportAdapter.notifyDataSetChanged();
                        SearchInputUtils.showLoadFailed();
                    }
                }));
            }
        }
    }

    public void unSubscribe(Item item) {
        if (item != null) {
            RssCatListItem card = item.getCard();
            // Uses the same eligibility check as subscribe.
            if (card != null && (card.getChlid().length() > 0 || !(StringUtils2.isEmpty(card.getCoral_uin()) || StringUtils2.isEmpty(card.getCoral_uid())))) {
                // doOnTerminate redraws the list after both success and error, and guards against
                // a null adapter, unlike the other callbacks here.
                this.mDisposables.add(((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).removeRssMediaWithCallback(card, 18).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action() {

                    @Override
                    public void run() {
                        if (RssSpecialListFragment.this.mSpecialReportAdapter != null) {
                            RssSpecialListFragment.this.mSpecialReportAdapter.notifyDataSetChanged();
                        }
                    }
                }).subscribe(new Consumer<SyncResult<RssMediaChangeEvent>>() {

                    boolean handled = false;

                    @Override
                    public void accept(SyncResult<RssMediaChangeEvent> result) throws Exception {
                        if (result.resultCode == 1) {
                            SearchInputUtils.doNothing();
                            RssSpecialListFragment.this.mSpecialReportAdapter.notifyDataSetChanged();
                        }
                        this.handled = true;
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable th) throws Exception {
                        RssSpecialListFragment.this.mSpecialReportAdapter.notifyDataSetChanged();
                        // Removal failure shows a retry message instead of the load-failed one
                        // used by subscribe.
                        SearchInputUtils.showRetryToast();
                    }
                }));
            }
        }
    }

    /**
     * Matches this fragment's channelId against the channel's server id. For example, channelId
     * "SPECIAL_LIST42" matches only a channel whose server id is "SPECIAL_LIST42". A null on
     * either side gives false.
     */
    public boolean shouldConsumeEvent(Channel channel) {
        if (this.channelId == null || channel == null) {
            return false;
        }
        return this.channelId.equals(channel.getServerId());
    }

    /**
     * Preloads detail pages for items the adapter has recently bound. The first onScroll callback,
     * before any preload, triggers one as if scrolling had stopped, so the initially visible items
     * are preloaded without a user scroll. After that, only a scroll state of 0 triggers another
     * preload.
     */
    private void initScrollListener() {
        this.specialReportListView.setOnScrollPositionListener(new ScrollListener() {

            boolean preloaded;

            @Override
            public void onScrolled(ViewGroup viewGroup, int i, int i2) {
            }

            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!this.preloaded) {
                    onScrollStateChanged(viewGroup, 0);
                }
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
                if (scrollState == 0) {
                    // Keeps adapter order and picks only items whose id is a key in recentItems.
                    // The full item list and the channel are passed along as context.
                    List<Item> list = new ArrayList<>();
                    Map<String, Item> map = RssSpecialListFragment.this.mSpecialReportAdapter.recentItems;
                    if (RssSpecialListFragment.this.mSpecialReportAdapter.items != null) {
                        for (Item item : RssSpecialListFragment.this.mSpecialReportAdapter.items) {
                            if (map.containsKey(item.id)) {
                                list.add(item);
                            }
                        }
                    }
                    PagePreloadController.getInstance().preloadItems(list, RssSpecialListFragment.this.mSpecialReportAdapter.items, RssSpecialListFragment.this.getChlid());
                    this.preloaded = true;
                }
            }
        });
    }

    /**
     * The ItemEvent subscription goes into mDisposables, so mDisposables must already exist. The
     * IdsAndItemsEvent stream is tied to the fragment lifecycle instead.
     */
    private void registerEvents() {
        this.mDisposables.add(subscribeItemEvent());
        observeIdsAndItemsEvent();
    }

    private void observeRefreshMarkEvent() {
        // Bound until FragmentEvent.DESTROY and delivered on the main thread, so it needs no
        // manual disposal.
        EventBus.getInstance().toObservable(RefreshMarkNumEvent.class).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object event) throws Exception {
                handleRefreshMarkEvent((RefreshMarkNumEvent) event);
            }

            private void handleRefreshMarkEvent(RefreshMarkNumEvent refreshMarkNumEvent) {
                String itemId;
                Intent intent = refreshMarkNumEvent.intent;
                // The event's itemId field holds the action name, which is compared with the
                // refresh action string before the intent is read.
                String action = refreshMarkNumEvent.itemId;
                if (intent != null && "refresh.mark.number.action".equals(action)) {
                    try {
                        if (intent.hasExtra("refresh_mark_item_id")) {
                            itemId = intent.getStringExtra("refresh_mark_item_id");
                        } else {
                            itemId = "";
                        }
                        // Missing extras fall back to an empty item id and a count of 0. Any
                        // exception while reading them is printed and swallowed.
                        int markNumber = intent.hasExtra("refresh_mark_number") ? intent.getIntExtra("refresh_mark_number", 0) : 0;
                        if (RssSpecialListFragment.this.mSpecialReportAdapter != null) {
                            RssSpecialListFragment.this.updateLikeCount(itemId, markNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void observeIdsAndItemsEvent() {
        // Lifecycle-bound like the refresh-mark stream. Only events with a non-null preGroup reach
        // the adapter's toggleGroup.
        EventBus.getInstance().toObservable(IdsAndItemsEvent.class).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object event) throws Exception {
                handleIdsAndItemsEvent((IdsAndItemsEvent) event);
            }

            private void handleIdsAndItemsEvent(IdsAndItemsEvent idsAndItemsEvent) {
                if (idsAndItemsEvent.idsAndItems.preGroup != null) {
                    if (RssSpecialListFragment.this.mSpecialReportAdapter != null) {
                        RssSpecialListFragment.this.mSpecialReportAdapter.toggleGroup(idsAndItemsEvent.idsAndItems);
                    }
                }
            }
        });
    }

    private void addFloatContainer() {
        // A full-size FrameLayout added last to the root, so it is drawn above the list. It is
        // given R.id.float_container so FloatLauncher can find it.
        FrameLayout frameLayout = new FrameLayout(getContext());
        this.mRootLayout.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.float_container);
    }

    private void reportAudioIconExposure() {
        // Exposure report for the title-bar audio icon. It reads mItem.id, so mItem must be
        // non-null.
        ElementExposureReporter.create().setArea("zhuanti_news_list").setElementInfo(ElementInfoFactory.buttonElement("voice_icon", "")).addParam("style", getZhuantiReportStyle(this.mItem)).addParam("newsid", this.mItem.id).send();
    }

    private void openFloatDetail() {
        // Video autoplay and sliding stay off while the float detail is shown. onClose restores
        // both and then re-checks autoplay.
        this.mEnableAutoPlayVideo = false;
        disableSlide(true);
        // popItem may be null if no child matches mPopItemId. The launch still receives the id,
        // but the show report is sent only when a child was found.
        Item popItem = findSpecialListItem(this.mPopItemId, this.mItem);
        FloatLauncher.launch(getActivity(), this.mPopItemId, popItem, this.mChlid, R.id.float_container, new GeneralFloatFragment.FloatCloseListener() {

            @Override
            public void onClose() {
                RssSpecialListFragment.this.disableSlide(false);
                RssSpecialListFragment.this.mEnableAutoPlayVideo = true;
                RssSpecialListFragment.this.tryAutoPlayVideo();
            }
        });
        if (popItem != null) {
            reportFloatShow(popItem.getId());
        }
    }

    @Override
    protected void renderLoadResult(SpecialListResult specialListResult) {
        super.renderLoadResult(specialListResult);
        // Only a successful network result (code 0, DataSource.NETWORK) sets up audio, so cached
        // results never add the audio button. The remote switch is checked after the null check
        // and returns early when audio is disabled.
        if (specialListResult.code == 0 && specialListResult.dataSource == DataSource.NETWORK) {
            final SpecialReport specialReport = specialListResult.specialReport;
            if (specialReport.zhuantiAudioInfo != null) {
                if (!DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable()) {
                    return;
                }
                // Links the audio info back to this topic item before handing it to the title bar.
                specialReport.zhuantiAudioInfo.mZhuantiItem = this.mItem;
                this.mTitleBar.setAudioInfo(specialReport.zhuantiAudioInfo);
                this.mTitleBar.setAudioBtnClickListener(new ThrottledClickListener() {

                    @Override
                    public void onSingleClick(View view) {
                        // The local switch is checked again at click time. When it is off, the
                        // title bar refreshes the button's visibility and the click does nothing
                        // else.
                        if (!ZtAudioSwitch.isEnabled()) {
                            RssSpecialListFragment.this.mTitleBar.updateAudioVisibility();
                            return;
                        }
                        EventBus.getInstance().post(new IntPair(3, 2));
                        RssSpecialListFragment.this.bossAudioBtnClick();
                        // A different or absent current audio starts new playback on this page's
                        // view and posts ZtAudioPlayEvent(0). The same audio resumes only if
                        // paused. The same audio already playing is left as is.
                        if (!ZtAudioManager.getInstance().isPlayingInfo(specialReport.zhuantiAudioInfo)) {
                            ZtAudioManager.getInstance().setPageView(RssSpecialListFragment.this.getView());
                            ZtAudioManager.getInstance().playAudio(specialReport.zhuantiAudioInfo);
                            EventBus.getInstance().post(new ZtAudioPlayEvent(0));
                        } else if (ZtAudioManager.getInstance().isPaused()) {
                            ZtAudioManager.getInstance().startAudio();
                        }
                    }
                });
                reportAudioIconExposure();
                this.mAudioGuideView = findViewById(R.id.fragment_rss_zt_audio_guide);
                if (this.mAutoPlayAudio) {
                    // Autoplay goes through the same click handler as a tap, so the switch check
                    // and click reporting apply to it too.
                    this.mTitleBar.performAudioClick();
                }
                // Shows the audio guide once, then hides it after three seconds
                if (!ZtAudioSpHelper.isGuideShown() && !isFullscreenMode()) {
                    // The shown flag is stored only when the guide actually appears, so a visit in
                    // fullscreen mode leaves the guide for a later visit.
                    this.mAudioGuideView.setVisibility(View.VISIBLE);
                    ZtAudioSpHelper.setGuideShown();
                    this.mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            RssSpecialListFragment.this.mAudioGuideView.setVisibility(View.GONE);
                        }
                    }, 3000L);
                }
            }
        }
    }

    @Override
    protected ExposureHelper createExposureHelper() {
        // Exposure handling is built from this list's channelId, the current adapter and the
        // shared pusher instance. Both fields must be set when the superclass calls this.
        return new SubscriptionPresenter(this.channelId, this.mSpecialReportAdapter, WeiboStyleItemPusher.getInstance());
    }

    @Override
    protected PageVisitReporter decorateReporter(PageVisitReporter pageVisitReporter) {
        // Adds ref params built from the topic item. Without an item the reporter is returned
        // unchanged.
        return this.mItem != null ? pageVisitReporter.addParams(FeedsReportUtils.buildRefParams(this.mItem)) : pageVisitReporter;
    }

    @Override
    protected String getRefreshChannel() {
        return "kb_special_list";
    }

    @Override
    protected void readIntentArgs(Intent intent) {
        super.readIntentArgs(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // A null extras bundle, or any failure while reading it, shows a default error toast
            // and finishes the screen.
            try {
                this.mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
                this.mChlid = extras.getString("com.tencent_news_detail_chlid");
                // Built before the fallback below. For example, chlid "news" gives
                // "SPECIAL_LISTnews", and a null chlid gives "SPECIAL_LISTnull". Filling mChlid
                // from the item later does not change channelId.
                this.channelId = "SPECIAL_LIST" + this.mChlid;
                if (this.mItem != null) {
                    // Id, alg_version and seq_no of the topic item become the list's special id
                    // and source fields used when loading and reporting.
                    this.specialId = this.mItem.getId();
                    this.sourceName = this.mItem.getAlg_version();
                    this.originSource = this.mItem.getSeq_no();
                    if (StringUtils2.isEmpty(this.mChlid)) {
                        this.mChlid = this.mItem.getChlid();
                    }
                }
                this.mNewsListItem = extras.getString("com.tencent_news_list_item");
                this.isFirstLoad = extras.getBoolean("com.tencent.reading.newsdetail.fromOffline.5.items");
                this.mSchemeFrom = extras.getString("scheme_from");
                this.fromPage = extras.getString("jump_from_activity");
                this.mStartItemId = extras.getString("start_item_id");
                this.mPopItemId = extras.getString("pop_item_id");
                this.mPreviousClickItemId = extras.getString("previous_click_item_id");
                this.mAutoPlayAudio = Boolean.parseBoolean(extras.getString("autoPlayAudio"));
            } catch (Exception e) {
                ToastHelper.getInstance().showDefault("参数有误");
                finish();
            }
        }
        new StringBuffer().append("id").append(" : ").append(this.specialId).append("\n").append(" chlid").append(" : ").append(this.mChlid).append("\n").append(" alg_version").append(" : ").append(this.sourceName).append("\n").append(" seq_no").append(" : ").append(this.originSource).append("\n").append(" mSchemeFrom").append(" : ").append(this.mSchemeFrom).append("\n").append(" activityFrom").append(" : ").append(this.fromPage).append("\n");
    }

    @Override
    protected void onReportNewsList(SpecialReport specialReport) {
        // Skips null or empty lists. Otherwise it tags the topic item with its page type, builds
        // style params once from it, and stamps every news item with the area "zhuanti_news_list",
        // the page type and those shared params.
        if (!(specialReport == null || ListUtils.isEmpty(specialReport.getNewslist()))) {
            FeedsReportUtils.putExtra(this.mItem, "zhuanti_page_type", String.valueOf(specialReport.zhuanti_page_type));
            HashMap<String, String> buildStyleParams = WeiboReportHelper.getInstance().buildStyleParams(this.mItem);
            for (Item item : specialReport.getNewslist()) {
                WeiboReportHelper.getInstance().putItemParams(item, "zhuanti_news_list", String.valueOf(specialReport.zhuanti_page_type), buildStyleParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mDisposables exists only after onCreateView. ItemReadStateCache is a
        // shared instance, so read states are cleared for everyone when this list is destroyed.
        if (this.mDisposables != null && !this.mDisposables.isDisposed()) {
            this.mDisposables.dispose();
        }
        ItemReadStateCache.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks audio button visibility each time the screen returns, because the audio switch
        // is read again at that point.
        this.mTitleBar.updateAudioVisibility();
    }

    @Override
    public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each visible row whose tag is a SpecialItemHolder refreshes itself on every scroll
        // callback. Rows with other tags are skipped.
        super.onScroll(viewGroup, firstVisibleItem, visibleItemCount, totalItemCount);
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i).getTag() instanceof SpecialItemHolder) {
                    ((SpecialItemHolder) viewGroup.getChildAt(i).getTag()).refreshView();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The root must be known before tryOpenFloatDetail below, which adds the float container
        // to it.
        this.mRootLayout = (RelativeLayout) onCreateView.findViewById(R.id.fragment_rss_special_root);
        // If both NavActivity.isRelateNews and isFirstLoad are set, loading waits for a tap on
        // the reload tip. In every other case the list loads at once, as long as both the id and
        // the channel are known.
        if (!NavActivity.isRelateNews || !this.isFirstLoad) {
            if (this.specialId != null && this.mChlid != null) {
                reloadFromStart();
            }
        } else {
            // Deferred load: the tip hides itself on tap and loads only if the id and channel are
            // both known.
            this.clickToLoadView.setVisibility(View.VISIBLE);
            this.clickToLoadView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RssSpecialListFragment.this.clickToLoadView.setVisibility(View.GONE);
                    if (!(RssSpecialListFragment.this.specialId == null || RssSpecialListFragment.this.mChlid == null)) {
                        RssSpecialListFragment.this.reloadFromStart();
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
        observeRefreshMarkEvent();
        initScrollListener();
        // Created before registerEvents, which adds to it.
        this.mDisposables = new CompositeDisposable();
        registerEvents();
        ImmersiveHelper.adaptTitleBar(this.mTitleBar, this, 0);
        BossReporter.trackEvent(getActivity(), "boss_enter_special_activity");
        // Video autoplay is enabled here. openFloatDetail later turns it off while a float detail
        // is shown.
        this.mEnableAutoPlayVideo = true;
        this.specialReportListView.setHasHeader(false);
        this.specialReportListView.setEnablePull(false);
        // Runs last, after the list views and autoplay flag are set up, so a float launched here
        // can turn autoplay and sliding off.
        tryOpenFloatDetail(bundle);
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, onCreateView);
        return onCreateView;
    }

    @Override
    public boolean performFinish() {
        // Clears the shared summary expand states before the normal finish runs.
        SummaryExpandBinder.clearExpandStates();
        return super.performFinish();
    }
}
