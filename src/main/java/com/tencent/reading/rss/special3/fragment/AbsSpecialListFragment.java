/*
 * Shows a special-report list in a pull-to-refresh expandable tree view, with a swappable header,
 * a title bar that fades as the list scrolls, inline video and a floating audio controller.
 * onCreate reads the detail mode from the arguments. onCreateView then builds the views, wires the
 * listeners and event-bus subscriptions, and creates the video helper and the report holder, in
 * that order. A lazily created presenter loads pages and answers through onLoadComplete, which
 * sends success to renderLoadResult and failure to applyLoadState. Event-bus subscriptions last
 * until DESTROY and patch adapter rows in place; subclasses supply the exposure helper and may
 * override the adapter, header, title and refresh-channel hooks.
 */
package com.tencent.reading.rss.special3.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.list.model.BaseListModel;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialBottomTip;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.detail.AbsDetailFragment;
import com.tencent.reading.module.webdetails.base.ArticleExtraLoader;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.rss.channels.adapters.binder.DataPart;
import com.tencent.reading.rss.channels.channel.ChannelEvent2;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.formatter.ViewGroupProvider;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.channels.view.TextSizeAdjustDialogFragment;
import com.tencent.reading.rss.channels.weibo.event.WeiboTextEvent;
import com.tencent.reading.rss.channels.weibostyle.EllipsizedTitleLayout;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.rss.event.IntentEvent;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.special.SpecialReportAdapter;
import com.tencent.reading.rss.special.adapter.LongPicShareCard;
import com.tencent.reading.rss.special2.DataSource;
import com.tencent.reading.rss.special2.SpecialDetailNavigator;
import com.tencent.reading.rss.special2.SpecialListModel;
import com.tencent.reading.rss.special2.SpecialListModelParams;
import com.tencent.reading.rss.special2.SpecialListPresenter;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.rss.special2.SpecialListView;
import com.tencent.reading.rss.special2.SpecialVideoHelper;
import com.tencent.reading.rss.special2.StateViewController;
import com.tencent.reading.rss.special2.exposure.ExposureHelper;
import com.tencent.reading.rss.special2.view.HotspotSpecialListHeaderView;
import com.tencent.reading.rss.special2.view.SpecialHeaderView;
import com.tencent.reading.rss.special2.view.SpecialListHeaderView;
import com.tencent.reading.rss.special3.ResultCallback;
import com.tencent.reading.rss.special3.SpecialListCardAdapter;
import com.tencent.reading.rss.special3.SpecialReportProcessor;
import com.tencent.reading.rss.special3.audio.ScrollVideoListener;
import com.tencent.reading.rss.special3.audio.ZtAudioFloatControllerView;
import com.tencent.reading.rss.special3.audio.ZtAudioManager;
import com.tencent.reading.rss.special3.audio.ZtAudioPlayEvent;
import com.tencent.reading.rss.special3.audio.AudioFloatHelper;
import com.tencent.reading.rss.special3.SpecialListScrollRestorer;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BasePresenter;
import com.tencent.reading.subscription.presenter.ListPresenter;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.GuideUtil;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.ClickToLoadView;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.SpecialListTitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class AbsSpecialListFragment extends AbsDetailFragment
        implements IGlobalVideoPlayMgrHost, TextSizeListener, ChannelListener, SpecialListView<SpecialListPresenter>,
        SpecialListScrollRestorer.ScrollEndListener, ScrollListener, ActivityStack.StackItem {
    /**
     * First gate in tryAutoPlayVideo. While it is false, no trigger (resume, scroll idle or
     * network change) starts auto play. No code in this class assigns it.
     */
    public boolean mEnableAutoPlayVideo;
    public SpecialListTitleBar mTitleBar;
    public ZtAudioFloatControllerView mAudioFloatControllerView;
    public SpecialReportAdapter mSpecialReportAdapter;
    public PullRefreshIphoneTreeView specialReportListView;
    /**
     * Time in milliseconds of the last network-type change that was accepted.
     * registerNetStatusListener uses it to ignore further changes that come within 1000 ms.
     */
    public long lastNetStatusChangeToWifiTime;
    protected boolean isLocationReported;
    protected String specialId;
    protected String sourceName;
    protected String origTitle;
    protected String introText;
    protected String channelId;
    /**
     * Read from the "key_detail_mode" extra in onCreate and defaults to 0. A value of 1 makes
     * isFullscreenMode true. The value is also copied into videoHelper.mode.
     */
    protected int detailMode;
    protected String tagText;
    protected String defaultTitle = "";
    protected String defaultSubtitle = "";
    protected String defaultNote = "";
    protected String originSource;
    protected String fromPage = "";
    protected Handler mainHandler;
    protected ViewGroup headerContainer;
    protected ViewGroup fullscreenContainer;
    protected StatefulLoadingView loadingView;
    protected StateViewController loadingStateController;
    protected ClickToLoadView clickToLoadView;
    protected SpecialVideoHelper videoHelper;
    protected Drawable iconDrawable;
    protected String barTitle;
    protected SpecialHeaderView specialHeaderView;
    /**
     * 判断是否已经添加headersView
     */
    protected boolean isHeaderAdded;
    protected ExposureHelper exposureHelper;
    protected boolean isFirstLoad;
    /**
     * Set to true when an empty or error retry starts a refresh, and cleared by onLoadComplete.
     * While it is true, further retry taps are ignored, so only one refresh runs at a time.
     */
    protected boolean isLoadingInProgress;
    protected String pageType = "special_list";
    /**
     * Title fade value that was last applied. 1 means the top state (transparent bar, no title)
     * and 0 means the scrolled state (opaque bar showing barTitle). The bar background alpha is
     * 255 * (1 - titleAlpha).
     */
    protected float titleAlpha = 1f;
    /**
     * Visible bottom of the header anchor from the previous updateTitleAlpha call. It is compared
     * with the current bottom to catch a jump larger than the fade range.
     */
    protected int lastAnchorTop;
    /**
     * Largest anchor bottom seen so far. renderReport resets it to 0 through resetScrollAnchor
     * each time a report is rendered.
     */
    protected int maxAnchorBottom;
    /**
     * Cleared by hideTitleBar so that updateTitleAlpha no longer changes a title bar that has been
     * hidden.
     */
    protected boolean titleScrollEnabled = true;
    /**
     * White background of the title bar. Only its alpha changes: 0 at the top of the list and 255
     * once scrolled past the header.
     */
    protected GradientDrawable titleBarBackground;
    /**
     * Created in initReportHolder. dispatchReport passes it every loaded report that has a
     * non-null news list.
     */
    private ResultCallback<SpecialReport> reportDataHolder;
    private NetStatusReceiver.StatusListener netStatusListener;
    /**
     * Pairs each key-up with an earlier key-down, so that a key-up with no matching key-down in
     * this fragment is swallowed.
     */
    private boolean keyDownSeen;
    /**
     * Created on first use by getPresenter and detached in onDestroy. createPresenter does not
     * touch this field.
     */
    private SpecialListPresenter presenter;

    /**
     * Returns the bottom edge of the view's visible rectangle in screen coordinates, so that the
     * title bar and the header anchor can be compared in one coordinate space.
     */
    private int getVisibleBottom(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        return rect.bottom;
    }

    /**
     * Builds the down-arrow icon drawable on the first call and caches it in iconDrawable; later
     * calls return the same instance. renderLoadResult shows it on the right of the footer jump
     * link.
     */
    private Drawable getReportParams() {
        if (iconDrawable == null) {
            int color = getResources().getColor(R.color.color_understand_me);
            String iconChar = getString(R.string.icon_arrow_down);
            int iconSize = getResources().getDimensionPixelSize(R.dimen.width_30);
            iconDrawable = new IconFont(getActivity()).getIconDrawable(iconChar, color, iconSize);
        }
        return iconDrawable;
    }

    /**
     * Listens for WeiboTextEvent on the main thread until DESTROY and passes the event label and
     * count to updateLikeCount. The lifecycle binding ends the subscription, so the returned
     * Disposable is not kept.
     */
    private Disposable subscribeWeiboLikeEvent() {
        return EventBus.getInstance().toObservable(WeiboTextEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((WeiboTextEvent) event);
                    }

                    public void handleEvent(WeiboTextEvent event) {
                        AbsSpecialListFragment.this.updateLikeCount(event.label, event.count);
                    }
                });
    }

    /**
     * Looks up the views and sets the title bar to its transparent top state. It then creates the
     * loading state controller, the adapter, the exposure helper and the audio controller link.
     * Every listener and helper created later in onCreateView depends on these fields being
     * non-null.
     */
    private void initViews(View v) {
        headerContainer = v.findViewById(R.id.header_container);
        mTitleBar = v.findViewById(R.id.special_list_title_bar);
        loadingView = v.findViewById(R.id.special_report_loading_view);
        clickToLoadView = v.findViewById(R.id.click_to_load_view);
        clickToLoadView.setText("点击加载相关新闻");

        mTitleBar.showTips(mSchemeFrom, "", "");
        // The share button stays disabled until setTitleInfo enables it. That happens only after a
        // successful load that brings a non-null report with a title and intro for sharing.
        mTitleBar.getRightBtn().setEnabled(false);
        mTitleBar.applyTheme(true);

        titleBarBackground = new GradientDrawable();
        titleBarBackground.setColor(Color.WHITE);
        // An alpha of 0 makes the bar fully transparent over the header, which matches the state
        // that snapTitleBar(true) sets.
        titleBarBackground.setAlpha(0);
        mTitleBar.setBackground(titleBarBackground);

        setStatusBarLightMode(false);
        if (ArticleConfigHelper.isDotsVisible(mItem)) {
            mTitleBar.showRightBtn();
        } else {
            mTitleBar.hideRightBtn();
        }

        specialReportListView = v.findViewById(R.id.special_report_list_view);
        specialReportListView.setFloat(false);
        specialReportListView.setPullTimeTag(specialId);
        // In this class the controller receives state 1 when a refresh starts, 2 when there is
        // nothing to show and 3 once content is rendered.
        loadingStateController = new StateViewController(loadingView, specialReportListView);
        specialReportListView.setGroupIndicator(getResources().getDrawable(R.drawable.selector_group_indicator_bg));

        // The adapter starts with a null report. renderReport later supplies the report through
        // setReport.
        mSpecialReportAdapter = createAdapter(
                getActivity(), specialReportListView, null, channelId, mItem);
        mSpecialReportAdapter.setFormatter(new ViewGroupProvider() {
            @Override
            public ViewGroup getViewGroup() {
                return headerContainer;
            }
        });

        // Called only so that the subclass's createExposureHelper runs now, before the adapter is
        // attached to the list.
        getExposureHelper();

        specialReportListView.setAdapter(mSpecialReportAdapter);

        mAudioFloatControllerView = v.findViewById(R.id.audio_float_controller_view);
        mAudioFloatControllerView.item = mItem;

        fullscreenContainer = findViewById(R.id.special_report_fullscreen_container);
        // detailMode is already set by onCreate. In fullscreen mode the title bar is hidden for
        // the rest of the fragment's life.
        if (isFullscreenMode()) {
            hideTitleBar();
        }
    }

    /**
     * Stores the title and intro that shareReport passes to the share manager, and turns on the
     * share button that initViews disabled.
     */
    private void setTitleInfo(String title, String intro) {
        mTitleBar.getRightBtn().setEnabled(true);
        origTitle = title;
        introText = intro;
    }

    /**
     * On pull-to-refresh with a network, it asks the presenter for data from the NETWORK source.
     * With no network it ends the refresh as failed and shows the retry toast, so the pull
     * indicator never stays spinning.
     */
    private void bindRefreshListener() {
        specialReportListView.setOnRefreshListener(new PullRefreshIphoneTreeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetStatusReceiver.isNetworkConnected()) {
                    getPresenter().loadMore(DataSource.NETWORK.toString());
                } else {
                    specialReportListView.finishRefresh(false);
                    ToastHelper.getInstance().showSuccess(getString(R.string.network_tips_text_retry));
                }
            }
        });
    }

    private void registerNetStatusListener() {
        // Removes any earlier listener first, so that repeated calls do not stack duplicate
        // listeners on the shared receiver.
        unregisterNetStatusListener();
        netStatusListener = new NetStatusReceiver.StatusListener() {
            @Override
            public void onStatusChanged(int oldType, int newType, int networkClass, int networkClassCode) {
                long current = System.currentTimeMillis();
                // Only a change to type 1 counts, and only once per 1000 ms. For example,
                // callbacks at 5000, 5600 and 6100 ms try auto play at 5000 and at 6100 (6100 -
                // 5000 = 1100), but not at 5600.
                if (newType == 1
                        && current - lastNetStatusChangeToWifiTime > 1000) {
                    lastNetStatusChangeToWifiTime = current;
                    tryAutoPlayVideo();
                }
            }
        };
        NetStatusReceiver.getInstance().addListener(netStatusListener);
    }

    /**
     * Removes the listener but keeps the field. registerNetStatusListener replaces the field on
     * its next call.
     */
    private void unregisterNetStatusListener() {
        if (netStatusListener != null) {
            NetStatusReceiver.getInstance().removeListener(netStatusListener);
        }
    }

    /**
     * Replays the header's onViewShown so that the header refreshes after a text size change.
     */
    private void resetHeaderView() {
        if (specialHeaderView != null) {
            specialHeaderView.onViewShown();
        }
    }

    /**
     * Same pattern as the Weibo subscription, except that ChannelEvent2 carries the item id in
     * channelId and the new like count in code.
     */
    private Disposable subscribeLikeEvent() {
        return EventBus.getInstance().toObservable(ChannelEvent2.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((ChannelEvent2) event);
                    }

                    public void handleEvent(ChannelEvent2 event) {
                        AbsSpecialListFragment.this.updateLikeCount(event.channelId, event.code);
                    }
                });
    }

    /**
     * Handles a failed load. The footer follows the presenter's hasMore. Page 0 stops the refresh
     * and shows content (3) if the list has real rows, otherwise the empty state (2). Page 2 only
     * stops the refresh. Page 1 updates the footer refresh state with failure. Any other page
     * value changes only the footer.
     */
    private void applyLoadState(final SpecialListResult result) {
        specialReportListView.setFootViewAddMore(getPresenter().isHasMore(), getPresenter().isHasMore(), true);

        if (result.page == 0) {
            specialReportListView.finishRefresh(true);
            if (hasListItems()) {
                setLoadingState(3);
            } else {
                setLoadingState(2);
            }
        } else if (result.page == 2) {
            specialReportListView.finishRefresh(true);
        } else if (result.page == 1) {
            specialReportListView.onRefreshChanged(getPresenter().isHasMore(), false);
        }
    }

    /**
     * Sets up every event-bus subscription, each bound until DESTROY. Most handlers are moved to
     * the main thread. The ItemEvent and RssMediaChangeEvent handlers have no observeOn and run on
     * the thread that posts the event.
     */
    private void subscribeEvents() {
        EventBus.getInstance().toObservable(StringPairEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((StringPairEvent) event);
                    }

                    public void handleEvent(StringPairEvent event) {
                        // The first value is a channel id and the second is an article id.
                        // postChannelEvent posts such a pair for this fragment's own item, so this
                        // handler also receives it.
                        if (TextUtils.isEmpty(event.getFirstValue())) {
                            return;
                        }

                        if (event.getFirstValue().equals(mChlid)) {
                            String strArticaleID = event.getSecondValue();
                            if (TextUtils.isEmpty(strArticaleID)) {
                                return;
                            }
                            Item item = mSpecialReportAdapter.findItemById(strArticaleID);
                            if (item == null) {
                                return;
                            }

                            // 先判断是否是过滤掉的，不是过滤掉的，标记已读，并刷新标题
                            if (!mSpecialReportAdapter.isItemFiltered(item)) {
                                NewsReadPrefs.markRead(strArticaleID);
                                mSpecialReportAdapter.refreshItemById(strArticaleID);
                            }
                        }
                    }
                });

        // 评论数变化
        EventBus.getInstance().toObservable(CommentRefreshEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((CommentRefreshEvent) event);
                    }

                    public void handleEvent(CommentRefreshEvent event) {
                        // updateCommentCount returns true only when a cached item changed. Only
                        // then is the function-bar part of that one row rebound, rather than the
                        // whole list.
                        if (getPresenter() != null
                                && ((SpecialListPresenter) getPresenter()).updateCommentCount(event)
                                && mSpecialReportAdapter != null) {
                            mSpecialReportAdapter.updateItemData(
                                    event.getRefreshCommentId(), DataPart.FUNCTION_BAR);
                        }
                    }
                });

        // 字体变化引起文本尺寸调整
        EventBus.getInstance().toObservable(RssSignalEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((RssSignalEvent) event);
                    }

                    public void handleEvent(RssSignalEvent event) {
                        textSizeChange();
                    }
                });

        EventBus.getInstance().toObservable(IntentEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((IntentEvent) event);
                    }

                    public void handleEvent(IntentEvent event) {
                        // The presenter decides whether any live status changed. A change triggers
                        // a full notifyDataSetChanged.
                        if (((SpecialListPresenter) getPresenter()).updateRoseLiveStatus(event.intent)) {
                            notifyDatasetChanged();
                        }
                    }
                });

        EventBus.getInstance().toObservable(ItemEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((ItemEvent) event);
                    }

                    public void handleEvent(ItemEvent event) {
                        if (event == null || event.item == null) {
                            return;
                        }
                        // Only events with index 0 report a share task. Any other index is
                        // ignored.
                        if (event.index == 0) {
                            AppManifest.getInstance().queryService(IWelfareService.class).reportShareTask(event.item);
                        }
                    }
                });

        EventBus.getInstance().toObservable(RedTask.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((RedTask) event);
                    }

                    public void handleEvent(RedTask task) {
                        if (task == null) {
                            return;
                        }
                        // A reward tip is shown only when the task wants text shown and its key
                        // equals this fragment's item id, QB welfare is off and the task is not a
                        // share task.
                        if (task.showText && mItem != null && mItem.getId().equals(task.key)) {
                            if (!AppManifest.getInstance().queryService(IWelfareService.class).isEnableQbWelfare()
                                    && !task.isShareTask()) {
                                AppManifest.getInstance().queryService(IWelfareService.class).showRewardTips(task);
                            }
                        }
                    }
                });

        subscribeMediaChange();

        registerAudioEvents();
        subscribeWeiboLikeEvent();
        subscribeLikeEvent();
    }

    /**
     * Must run after initViews, because every listener here dereferences the list, the title bar
     * or the loading view.
     */
    private void initListeners() {
        bindRefreshListener();
        setFootClickListener();
        setGroupClickListener();
        setChildClickListener();
        setLeftBtnListener();
        bindTitleAndShare();
        setEmptyClickListener();
        setErrorClickListener();
        setTitleClickListener();
        setScrollListener();

        registerNetStatusListener();
    }

    private void subscribeMediaChange() {
        EventBus.getInstance().toObservable(RssMediaChangeEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((RssMediaChangeEvent) event);
                    }

                    public void handleEvent(RssMediaChangeEvent event) {
                        if (event == null) {
                            return;
                        }

                        if (event.item == null) {
                            return;
                        }

                        if (mSpecialReportAdapter == null) {
                            return;
                        }
                        // One changed media card can match several rows. The header part of each
                        // matching row is rebound.
                        List<Item> itemList = mSpecialReportAdapter.findItemsByCard(event.item);

                        if (ListUtils.isEmpty(itemList)) {
                            return;
                        }

                        for (Item item : itemList) {
                            mSpecialReportAdapter.updateItemData(item.getId(), DataPart.HEADER);
                        }
                    }
                });
    }

    private void setScrollListener() {
        specialReportListView.setOnScrollPositionListener(this);
    }

    /**
     * The adapter count includes header and footer views. With 2 headers and 1 footer, a count of
     * 3 returns false and a count of 4 returns true.
     */
    private boolean hasListItems() {
        return specialReportListView != null
                && specialReportListView.getAdapter() != null
                && specialReportListView.getAdapter().getCount() > specialReportListView.getHeaderViewsCount()
                + specialReportListView.getFooterViewsCount();
    }

    /**
     * A tap on the empty state retries only with a network and when no retry is already in flight.
     * The click is passed to EventCollector in every case.
     */
    private void setEmptyClickListener() {
        loadingView.getEmptyStatus().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusReceiver.isNetworkConnected()) {
                    ToastHelper.getInstance().showSuccess(getString(R.string.network_tips_text_retry));
                } else {
                    if (!isLoadingInProgress) {
                        isLoadingInProgress = true;
                        setLoadingState(1);
                        getPresenter().refresh(getFrom());
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void setTitleClickListener() {
        mTitleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (specialReportListView != null) {
                    specialReportListView.smoothScrollBy(0, 0);
                    specialReportListView.setSelection(0);
                    snapTitleBar(true);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Same retry rules as the empty-state listener, applied to the error state view.
     */
    private void setErrorClickListener() {

        loadingView.getErrorStatus().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusReceiver.isNetworkConnected()) {
                    ToastHelper.getInstance().showSuccess(getString(R.string.network_tips_text_retry));
                } else {
                    if (!isLoadingInProgress) {
                        isLoadingInProgress = true;
                        setLoadingState(1);
                        getPresenter().refresh(getFrom());
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void setChildClickListener() {
        specialReportListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                if (DeviceUtils2.isRapidClick()) {
                    return true;
                }
                openItemDetail(groupPosition, childPosition);
                return true;
            }
        });
    }

    private void setGroupClickListener() {
        specialReportListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });
    }

    private void setLeftBtnListener() {
        mTitleBar.setOnLeftBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                performFinish();
            }
        });
    }

    /**
     * Footer taps load the previous page with a network. With no network, the footer is put back
     * into its add-more state so it can be tapped again. renderLoadResult calls this again to
     * bring this handler back after the jump link.
     */
    private void setFootClickListener() {
        specialReportListView.setOnClickFootViewListener(new PullRefreshIphoneTreeView.OnFootClickListener() {
            @Override
            public void onFootClick() {
                if (NetStatusReceiver.isNetworkConnected()) {
                    getPresenter().loadPrevious(getFrom());
                } else {
                    specialReportListView.setFootViewAddMore(true, getPresenter().isHasMore(), true);
                    ToastHelper.getInstance().showSuccess(getString(R.string.network_tips_text_retry));
                }
            }
        });
    }

    @Override
    protected boolean shouldEnableImmersiveMode() {
        return true;
    }

    /**
     * The selector is set to transparent while the theme is applied, and the list item selector is
     * set once theming ends.
     */
    public void applyTheme() {
        specialReportListView.setBackgroundColor(getResources().getColor(R.color.bg_shadow_night_or_day));
        specialReportListView.setSelector(R.drawable.transparent);
        specialReportListView.applyTheme(getActivity());
        if (clickToLoadView != null) {
            clickToLoadView.applyTheme();
        }
        specialReportListView.setSelector(R.drawable.list_item_bkg);
    }

    /**
     * 创建一个可以使用的 Presenter
     */
    public SpecialListPresenter createSpecialPresenter() {
        SpecialListModelParams params = SpecialListModelParams.newBuilder()
                .setId(specialId)
                .setChannelId(mChlid)
                .setType(sourceName)
                .setPageSize(originSource)
                .setClickFrom(getFrom())
                .build();
        SpecialListModel model = new SpecialListModel(params);
        return new SpecialListPresenter(getActivity(), this, model);
    }

    /**
     * Returns a new presenter on every call, not the cached one that getPresenter returns.
     */
    public ListPresenter createPresenter() {
        return createSpecialPresenter();
    }

    @Override
    public int get(Item item) {
        if (mSpecialReportAdapter != null) {
            return mSpecialReportAdapter.getItemType(item);
        } else {
            return 0;
        }
    }

    /**
     * 获得跳转来源
     */
    public String getFrom() {
        if (getIntent() != null && getIntent().hasExtra("activity_open_from")) {
            return getIntent().getStringExtra("activity_open_from");
        }
        return "";
    }

    @Override
    public FeedVideoPlayManager getGlobalVideoPlayMgr() {
        if (videoHelper != null) {
            return videoHelper.playManager;
        }
        return null;
    }

    /**
     * Builds a new Intent on each call that carries a copy of the fragment arguments. It is not
     * the hosting activity's intent, and changes to it are not kept.
     */
    public Intent getIntent() {
        Intent intent = new Intent();
        intent.putExtras(getArguments());
        return intent;
    }

    public SpecialListPresenter getPresenter() {
        if (presenter == null) {
            presenter = createSpecialPresenter();
        }
        return presenter;
    }

    public ListPresenter getListPresenter() {
        return getPresenter();
    }

    @Override
    public int getTypeFromStart() {
        return 1;
    }

    /**
     * Does nothing before initViews has created the adapter.
     */
    public void notifyDatasetChanged() {
        if (mSpecialReportAdapter != null) {
            mSpecialReportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // detailMode is read before the view is built, so isFullscreenMode already holds in
        // initViews and in initVideoHelper.
        readIntentArgs(getIntent());
    }

    /**
     * The order here matters. initViews creates the list, adapter and title bar that the
     * listeners, the video helper and the report holder all use. initVideoHelper needs the adapter and
     * the header container. initReportHolder needs the adapter for SpecialReportProcessor.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initViews(v);

        initListeners();

        // Needs the list view that initViews created; it sets how early the footer auto-loads.
        configureFooterLoad();

        subscribeEvents();

        // Called only for its side effect; the returned instance is discarded.
        TitleLayoutHelper.getInstance();

        // Created on the main thread inside onCreateView, so runnables posted from
        // tryAutoPlayVideo run there. The network listener registered above may fire before this
        // line; tryAutoPlayVideo skips the post while mainHandler is null.
        mainHandler = new Handler();

        initVideoHelper();

        loadLocalSlidingConfig();
        initReportHolder();

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, v);
        return v;
    }

    @Override
    @Deprecated
    public void onDataReceived(List items) {
        if (DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("该方法不允许调用了");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter only if one was created, removes the network listener and hides
        // the floating audio controller before the base class tears down.
        onFragmentDestroyed2();
        if (presenter != null) {
            presenter.detach();
        }
        unregisterNetStatusListener();
        AudioFloatHelper.hide(mAudioFloatControllerView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyDownSeen = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 没有收到对应的 key down 时忽略 key up
        if (!keyDownSeen) {
            return true;
        }
        keyDownSeen = false;

        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (videoHelper != null && videoHelper.isFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            performFinish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    @Deprecated
    public void onLoadComplete(int code, ApiErrorCode apiErrorCode) {
    }

    @Override
    public void onLoadComplete(final SpecialListResult result) {
        // Cleared for both outcomes, so the empty and error retry taps work again after a failed
        // load.
        isLoadingInProgress = false;
        if (result.success) {
            renderLoadResult(result);
        } else {
            applyLoadState(result);
        }
    }

    @Override
    public void onPause() {
        // Pauses video, flushes the pending exposure records and tells the header it is hidden.
        // onResume undoes each step.
        super.onPause();
        if (videoHelper != null) {
            videoHelper.pauseVideo();
        }
        if (exposureHelper != null) {
            exposureHelper.flush();
        }

        if (specialHeaderView != null) {
            specialHeaderView.onViewHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoHelper != null) {
            videoHelper.resumeVideo();
        }
        if (exposureHelper != null) {
            exposureHelper.resume();
        }
        tryAutoPlayVideo();

        if (specialHeaderView != null) {
            specialHeaderView.onViewShown();
        }

        // The floating audio controller is shown only while AudioFloatHelper holds audio info;
        // otherwise it is hidden again on every resume.
        if (AudioFloatHelper.hasAudioInfo()) {
            AudioFloatHelper.show(mAudioFloatControllerView);
        } else {
            AudioFloatHelper.hide(mAudioFloatControllerView);
        }
        reportSceneChange();
    }

    @Override
    public void onScroll(ViewGroup listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isFullscreenMode()) {
            return;
        }
        if (firstVisibleItem == 0) {
            updateTitleAlpha();
        } else if (firstVisibleItem > 0) {
            snapTitleBar(false);
        }
    }

    @Override
    public void onScrollEnd(boolean scrollTo50Percent) {
        if (isFullscreenMode()) {
            return;
        }
        if (scrollTo50Percent) {
            snapTitleBar(false);
        }
    }

    @Override
    public void onScrollStateChanged(ViewGroup listView, int scrollstate) {
        // When scrolling stops, exposures are flushed at once if the remote config asks for
        // real-time exposure, and auto play is tried for the row now visible.
        if (scrollstate == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().isListExposureRealTime()) {
                if (exposureHelper != null) {
                    exposureHelper.flush();
                }
            }
            tryAutoPlayVideo();
        }
    }

    @Override
    public void onScrolled(ViewGroup listView, int firstVisibleItem, int visibleItemCount) {

    }

    @Override
    public void onStop() {
        super.onStop();
        mTitleBar.resetTitle();
        if (videoHelper != null) {
            videoHelper.checkConnection();
        }
    }

    @Override
    public void reportSceneChange() {
        // Sends the welfare service a fixed scene code on each resume.
        AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(2800);
    }

    @Override
    public void setUIVisibility(boolean uiVisibilty) {
        DeviceUtils2.setFullScreen(getActivity(), uiVisibilty);
    }

    @Override
    public void textSizeChange() {
        EllipsizedTitleLayout.getInstance().updateTextSize();
        resetHeaderView();
        ChannelDimens.updateTitlePaint();
        refreshFromCacheAndNetwork();
    }

    /**
     * The label is an item id. An empty label is ignored. For label "a1" and count 5, the first
     * item with id "a1" gets like count "5" as a string. The function bar for "a1" is rebound even
     * when no cached item matched.
     */
    public void updateLikeCount(String label, int count) {
        if (StringUtils2.isEmpty(label)) {
            return;
        }
        if (mSpecialReportAdapter != null) {
            List<Item> items = mSpecialReportAdapter.items;
            if (items != null) {
                for (Item item : items) {
                    if (item != null && label.equals(item.getId())) {
                        item.setLikeCount("" + count);
                        break;
                    }
                }
            }
            mSpecialReportAdapter.updateItemData(label, DataPart.FUNCTION_BAR);
        }
    }

    @Override
    protected int releaseAll() {
        return R.layout.activity_special_report_layout;
    }

    /**
     * The default adapter wraps the card adapter from SpecialListCardAdapter. Subclasses may
     * return their own adapter; the report is null at this point.
     */
    protected SpecialReportAdapter createAdapter(Context context,
                                                 IphoneTreeView treeView, SpecialReport report, String channelId, Item item) {
        SpecialReportAdapter specialReportAdapter = new SpecialReportAdapter(context, treeView, report, channelId, item);
        specialReportAdapter.initCardAdapter(context, new SpecialListCardAdapter().createCardAdapter());
        return specialReportAdapter;
    }

    /**
     * Created once through the subclass's createExposureHelper. Callers elsewhere still check
     * exposureHelper for null before using it.
     */
    protected ExposureHelper getExposureHelper() {
        if (exposureHelper == null) {
            exposureHelper = createExposureHelper();
        }
        return exposureHelper;
    }

    protected abstract ExposureHelper createExposureHelper();

    /**
     * 在不同条件下创建特定的 SpecialListHeaderView
     */
    protected SpecialHeaderView createHeaderView(int type) {
        if (type == 1) {
            return new SpecialListHeaderView(getActivity());
        } else {
            return new HotspotSpecialListHeaderView(getActivity());
        }
    }

    /**
     * The default processor wraps the adapter, so initReportHolder must run after initViews has
     * created it.
     */
    protected ResultCallback<SpecialReport> createReportDataHolder() {
        return new SpecialReportProcessor(mSpecialReportAdapter);
    }

    /**
     * Channel key used to look up the footer preload count. An empty string asks
     * ChannelRefreshHelper for its count under that key.
     */
    protected String getRefreshChannel() {
        return "";
    }

    /**
     * Constant that openItemDetail sends as the detail key. Subclasses may base it on the item.
     */
    protected String getDefaultTitle(Item item) {
        return "天天快报";
    }

    /**
     * Title shown in the opaque title bar. It is empty when the report has no bar icon.
     */
    protected String getBarIconTitle(SpecialReport report) {
        return report.zhuanTiBarIcon != null ? report.zhuanTiBarIcon.getTitle() : "";
    }

    /**
     * State 3 uses the same status-bar and theme pair as the transparent top state, and every
     * other state uses the scrolled pair. Both are skipped in fullscreen mode, but the state
     * controller is updated in every mode.
     */
    protected void setLoadingState(int state) {
        if (mTitleBar != null && !isFullscreenMode()) {
            if (state == 3) {
                setStatusBarLightMode(false);
                mTitleBar.applyTheme(true);
            } else {
                setStatusBarLightMode(true);
                mTitleBar.applyTheme(false);
            }
        }
        if (loadingStateController != null) {
            loadingStateController.updateState(state);
        }
    }

    /**
     * Passes the adapter's current report with the group and child indexes. isAutoLoadEnabled lets
     * subclasses turn off auto loading on the detail page.
     */
    protected void openItemDetail(final int groupIndex, final int itemIndex) {
        SpecialDetailNavigator.NavParams params = SpecialDetailNavigator.NavParams.builder()
                .setJumpFrom(fromPage)
                .setDetailKey(getDefaultTitle(mItem))
                .setChannelId(mChlid)
                .setItem(mItem)
                .setOpenFrom(pageType)
                .setReport(mSpecialReportAdapter.report)
                .build();
        SpecialDetailNavigator.openDetail(getActivity(), params, groupIndex, itemIndex, isAutoLoadEnabled());
    }

    protected void readIntentArgs(Intent intent) {
        // A null intent leaves detailMode at 0, which is not fullscreen.
        if (intent == null) {
            return;
        }

        detailMode = intent.getIntExtra("key_detail_mode", 0);
    }

    protected void onReportNewsList(SpecialReport report) {
        if (report != null && ListUtils.isEmpty(report.getNewslist())) {

        }
    }

    /**
     * Handles a successful load. page 0 and 2 render the whole report and reset the title
     * info. Only page 0 also shows the text-size guide, posts the read event and starts the
     * scroll restore. page 1 merges a further report into the adapter and expands its groups.
     */
    protected void renderLoadResult(final SpecialListResult result) {
        specialReportListView.setFootViewAddMore(getPresenter().isHasMore(), getPresenter().isHasMore(), false);
        if (result.page == 0) {
            SpecialReport specialReport = result.specialReport;
            // dispatchReport runs before renderReport, so the report holder processes each report
            // before the adapter receives it.
            dispatchReport(specialReport);
            if (specialReport != null) {
                barTitle = getBarIconTitle(specialReport);

                setTitleInfo(specialReport.getOrigtitle(), specialReport.getIntro());
            }
            renderReport(specialReport);
            showTextGuide();
            postChannelEvent();
            specialReportListView.onRefreshChanged(getPresenter().isHasMore(), true);

            // Only page 0 can start the scroll restore, and startLocationReport runs it at most
            // once per fragment.
            startLocationReport(result);
        } else if (result.page == 2) {
            SpecialReport specialReport = result.specialReport;
            dispatchReport(specialReport);
            if (specialReport != null) {
                barTitle = getBarIconTitle(specialReport);
                setTitleInfo(specialReport.getOrigtitle(), specialReport.getIntro());
            }
            renderReport(specialReport);
            specialReportListView.onRefreshChanged(getPresenter().isHasMore(), true);
        } else if (result.page == 1) {
            if (result.specialReport != null) {
                SpecialReport specialReport = result.specialReport;
                dispatchReport(specialReport);
                expandAllGroups(specialReport);
                specialReportListView.finishRefresh(true);
                mSpecialReportAdapter.updateReport(specialReport);
                mSpecialReportAdapter.notifyDataSetChanged();
            }
            specialReportListView.onRefreshChanged(getPresenter().isHasMore(), true);
        }

        // When no pages remain and the report has a valid bottom jump scheme, the footer becomes a
        // link with a down arrow. Otherwise the arrow is removed and the load-previous click
        // handler is restored.
        if (!getPresenter().isHasMore() && result.specialReport != null
                && SpecialBottomTip.isValid(result.specialReport.zhuanTiJumpScheme)) {
            specialReportListView.setUserDefinedFootView(result.specialReport.zhuanTiJumpScheme.jumpDesc, true);
            specialReportListView.getFootView().showRightDrawable(getReportParams());
            specialReportListView.getFootView().setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Uri uri = Uri.parse(result.specialReport.zhuanTiJumpScheme.jumpUrl);
                    Bundle bundle = new Bundle();
                    // Only jump URLs that start with the tab_reading scheme get the extra
                    // reporting bundle with a ref area and element. Other URLs are routed with an
                    // empty bundle.
                    if (result.specialReport.zhuanTiJumpScheme.jumpUrl
                            .startsWith("qnreading://tab_reading")) {
                        bundle.putString("boss_ref_area", "list_article");
                        bundle.putParcelable("boss_ref_element",
                                ElementInfoFactory.specialLinkElement("channel_guide", mItem.getId()));
                    }
                    Router.route(v.getContext(), uri)
                            .putExtra("boss_bundle", bundle)
                            .navigate();
                    // Every tap on the link is reported with the item's element info, whatever the
                    // target URL.
                    UserActionReporter.create()
                            .setArea("zhuanti_news_list")
                            .setRef(ParamsFactory.createParams100202())
                            .setElementInfo(ElementInfoFactory.specialLinkElement("channel_guide", mItem.getId()))
                            .addParams(FeedsReportUtils.buildRefParams(mItem))
                            .send();
                }
            });
        } else {
            specialReportListView.getFootView().showRightDrawable(null);
            setFootClickListener();
        }
    }

    /**
     * Sets up the share manager with a long-picture card, reporting params, the report's title and
     * intro, and images collected from the item, then shows the share list for the given flag. The
     * video screen is locked while the sheet is open; the dismiss listener from bindTitleAndShare
     * unlocks it.
     */
    protected void shareReport(String positionKey, int flag, String longSharePicKey) {
        getShareManager().setScreenshotShareSupport(new LongPicShareCard(longSharePicKey));
        getShareManager().setBossParams("zhuanti_news_list",
                ElementInfoFactory.buttonElement(positionKey, mItem == null ? "" : mItem.getId()),
                "is_fullscreen", "2"
        );
        getShareManager().setSpecialReportParams(origTitle, introText, mItem, mChlid, mSpecialReportAdapter.report);
        String[] shareImgUrls = ShareImageCollector.collectShareImages(mItem, null);
        getShareManager().setImageWeiBoQZoneUrls(shareImgUrls);
        getShareManager().setImageWeiXinQQUrls(shareImgUrls);
        getShareManager().showShareList(getActivity(), flag);
        if (videoHelper != null && videoHelper.getVideoView() != null) {
            videoHelper.getVideoView().setLockScreen(true);
        }
    }

    /**
     * Sets one of the two end states of the title bar. It also writes titleAlpha, so the next
     * updateTitleAlpha measures its change from the state actually shown.
     */
    protected void snapTitleBar(boolean isTop) {
        if (mTitleBar == null) {
            return;
        }
        if (isTop) {
            setStatusBarLightMode(false);
            mTitleBar.applyTheme(true);
            titleBarBackground.setAlpha(0);
            mTitleBar.setTitleText("");
            titleAlpha = 1f;
        } else {
            setStatusBarLightMode(true);
            mTitleBar.applyTheme(false);
            titleBarBackground.setAlpha(255);
            mTitleBar.setTitleText(barTitle);
            titleAlpha = 0f;
        }
    }

    /**
     * Sends the read broadcast and posts (channel id, read-history id). This fragment's own
     * StringPairEvent subscription then marks the row read if the adapter holds that id.
     */
    protected void postChannelEvent() {
        if (mItem == null) {
            return;
        }
        BroadcastHelper.sendReadBroadcastForItem(getIntent(), mChlid, mItem);
        String strArticaleID = ArticleUtils.getReadHistoryId(mItem, mChlid);
        EventBus.getInstance().post(new StringPairEvent(mChlid, strArticaleID));
    }

    protected void dispatchReport(SpecialReport specialReport) {
        // Reports with no news list are not passed to the holder, though renderReport may still
        // render them.
        if (specialReport == null || specialReport.getNewslist() == null) {
            return;
        }

        onReportNewsList(specialReport);

        if (reportDataHolder != null) {
            reportDataHolder.onResult(specialReport);
        }
    }

    /**
     * Runs only when the remote switch is on, and only once because isLocationReported is never
     * cleared. The restorer scrolls the list using the argument bundle and reports back through
     * onScrollEnd.
     */
    protected void startLocationReport(SpecialListResult result) {
        boolean isSpecialListLocationEnable = DetailRemoteConfig2Holder
                .load(NewsRemoteConfigHelper.getInstance().getRemoteConfig())
                .isSpecialListLocationEnable();
        if (!isSpecialListLocationEnable) {
            return;
        }
        if (isLocationReported) {
            return;
        }
        isLocationReported = true;

        Intent intent = getIntent();
        Bundle arguments = intent != null ? intent.getExtras() : null;
        new SpecialListScrollRestorer(specialReportListView, arguments, this)
                .onDataLoaded(result);
    }

    /**
     * The fade is distance / heightRange, where distance is the anchor bottom minus the bar bottom
     * and heightRange is the anchor height minus the bar height. Example: an anchor 600 px tall
     * and a bar 100 px tall give a range of 500; with the bar bottom at 100 and the anchor bottom
     * at 350, distance is 250 and the fade is 0.5.
     */
    protected void updateTitleAlpha() {
        if (!titleScrollEnabled) {
            return;
        }
        if (specialHeaderView == null || mTitleBar == null || titleBarBackground == null) {
            return;
        }
        View anchorView = specialHeaderView.getAnimationAnchorView();
        int anchorBottom = getVisibleBottom(anchorView);
        int titleBottom = getVisibleBottom(mTitleBar);
        maxAnchorBottom = Math.max(maxAnchorBottom, anchorBottom);
        int heightRange = anchorView.getHeight() - mTitleBar.getHeight();
        int distance = anchorBottom - titleBottom;
        float nextTitleAlpha;

        // The fade is forced to 0 when the header is detached, or when the anchor moved more than
        // the range since the last call and distance is not exactly the range. It is also 0 when
        // any of anchor bottom, bar bottom and distance is not positive.
        if (!specialHeaderView.getHeaderView().isAttachedToWindow() ||
                ((anchorBottom > 0 && anchorBottom - lastAnchorTop > heightRange && distance != heightRange) ||
                        !(anchorBottom > 0 && titleBottom > 0 && distance > 0))) {
            nextTitleAlpha = 0f;
        } else {
            nextTitleAlpha = 1f * distance / heightRange;
        }

        // The bar is updated only for a change of at least 0.2, or for any change that lands
        // exactly on 1, 0.5 or 0. From 0.5, a new value of 0.6 is skipped and 0.75 is applied. At
        // 0.5 the background alpha is (int) 127.5 = 127.
        float delta = Math.abs(nextTitleAlpha - titleAlpha);

        // 变化足够大或到达关键值时才更新标题栏
        if (delta >= 0.2 ||
                ((nextTitleAlpha == 1f || nextTitleAlpha == 0.5f || nextTitleAlpha == 0f) && delta > 0)) {
            // At 0.5 or below the bar takes the same light status bar and applyTheme(false) pair
            // that snapTitleBar(false) uses for the scrolled state.
            if (nextTitleAlpha <= 0.5) {
                setStatusBarLightMode(true);
                mTitleBar.applyTheme(false);
            } else {
                setStatusBarLightMode(false);
                mTitleBar.applyTheme(true);
            }
            // The title text appears only once the fade is below 0.05, that is, when the bar is
            // nearly opaque.
            mTitleBar.setTitleText(nextTitleAlpha < 0.05 ? barTitle : "");

            titleBarBackground.setAlpha((int) (255 * (1 - nextTitleAlpha)));
            titleAlpha = nextTitleAlpha;
        }
        // Updated on every call, including calls that skip the bar update, so that jump detection
        // always compares consecutive positions.
        lastAnchorTop = anchorBottom;
    }

    protected void loadLocalSlidingConfig() {
        // Starts image preloading for the current item while the view is built.
        ArticleExtraLoader.preloadImage(mItem);
    }

    protected void expandAllGroups(SpecialReport report) {
        // Expands one group per entry of the report's id list, from index 0 up to its length minus
        // 1.
        for (int i = 0; i < report.getIdlist().length; i++) {
            specialReportListView.expandGroup(i);
        }
    }

    protected void resetScrollAnchor() {
        maxAnchorBottom = 0;
    }

    /**
     * Needs the header container, the list and the adapter, so it must run after initViews. The
     * helper is then set as the adapter's video holder listener. Its audio callback raises the
     * floating audio controller above the video views whenever audio info exists.
     */
    protected void initVideoHelper() {
        videoHelper = new SpecialVideoHelper(
                getActivity(), headerContainer, specialReportListView, mItem);
        videoHelper.titleBar = mTitleBar;
        videoHelper.initPlayer();
        videoHelper.mode = detailMode;
        videoHelper.adapter = mSpecialReportAdapter;
        videoHelper.audioController = new ScrollVideoListener() {
            @Override
            public void onVisibilityChanged(ScrollVideoHolderView holder) {
                if (AudioFloatHelper.hasAudioInfo() && mAudioFloatControllerView != null) {
                    mAudioFloatControllerView.bringToFront();
                }
            }
        };
        mSpecialReportAdapter.videoHolderListener = videoHelper;
    }

    /**
     * A header is created when none exists or when the report's header type differs from the
     * current one. The old header and the list header are removed, then added back with the new
     * header first, so the order stays header view then list header. A null report shows the empty
     * state (2).
     */
    protected void renderReport(SpecialReport report) {
        if (report != null) {
            expandAllGroups(report);

            int headerType = report.focusZhuanti;
            // isHeaderAdded is set only after specialHeaderView is assigned, so specialHeaderView
            // is non-null whenever this check reads it.
            boolean needReplaceHeader = isHeaderAdded && specialHeaderView.getHeaderType() != headerType;
            if (!isHeaderAdded || needReplaceHeader) {
                if (specialHeaderView != null) {
                    specialReportListView.removeHeaderView(specialHeaderView.getHeaderView());
                }
                specialReportListView.removeHeaderView(specialReportListView.getListHeaderView());

                specialHeaderView = createHeaderView(headerType);
                specialReportListView.addHeaderView(specialHeaderView.getHeaderView());
                specialReportListView.addHeaderView(specialReportListView.getListHeaderView());
                isHeaderAdded = true;
            }

            // The header was rebuilt or refilled, so the largest anchor bottom is reset before the
            // new data lays out.
            resetScrollAnchor();
            specialHeaderView.setData(report, mItem); // 处理HeaderView相关信息
            setLoadingState(3);
            specialReportListView.finishRefresh(true);
            mSpecialReportAdapter.setReport(report);
            mSpecialReportAdapter.notifyDataSetChanged();
        } else {
            setLoadingState(2);
        }
    }

    protected void initReportHolder() {
        reportDataHolder = createReportDataHolder();
    }

    /**
     * Audio event type 0 shows the floating controller with a slide. Any other type hides it.
     */
    protected void registerAudioEvents() {
        EventBus.getInstance().toObservable(ZtAudioPlayEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleEvent((ZtAudioPlayEvent) event);
                    }

                    public void handleEvent(ZtAudioPlayEvent event) {
                        if (event.mEventType == 0) {
                            AudioFloatHelper.showAndSlide(mAudioFloatControllerView, true);
                        } else {
                            AudioFloatHelper.hide(mAudioFloatControllerView);
                        }
                    }
                });
    }

    /**
     * The footer starts loading that many rows before the end, using the count that
     * ChannelRefreshHelper gives for getRefreshChannel.
     */
    protected void configureFooterLoad() {
        int preNum = ChannelRefreshHelper.getBottomPreloadNum(getRefreshChannel());
        specialReportListView.setFooterAheadLoadCount(preNum);
        specialReportListView.setAutoLoading(true);
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    protected boolean isFullscreenMode() {
        return detailMode == 1;
    }

    protected void bindTitleAndShare() {
        // The right button shares with the "3dot" position key and the long-picture key. Closing
        // the share dialog unlocks the video screen that shareReport locked.
        mTitleBar.setOnRightBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                shareReport("3dot", 125, "long_pic");
            }
        });
        getShareManager().setShareDismissListener(new DialogDismissListener() {
            @Override
            public void OnDlgdismiss(DialogInterface dialog) {
                if (videoHelper != null && videoHelper.getVideoView() != null) {
                    videoHelper.getVideoView().setLockScreen(false);
                }
            }
        });
    }

    protected void tryAutoPlayVideo() {
        // The checks run in order: the field flag, no audio playing, Wi-Fi connected, and the
        // remote auto-play switch. Any one of them can stop auto play.
        if (!mEnableAutoPlayVideo) {
            return;
        }
        if (ZtAudioManager.getInstance().isPlaying()) {
            return;
        }
        if (!NetStatusReceiver.isWifiConnected()) {
            return;
        }

        boolean isAutoPlayEnable = DetailRemoteConfig2Holder
                .loadDefault()
                .isSpecialListAutoPlayVideo();
        if (!isAutoPlayEnable) {
            return;
        }

        if (mainHandler != null) {
            // Posting puts autoPlayVisible on the thread that created mainHandler and runs it
            // after the current message, not inline.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    System.currentTimeMillis();
                    if (videoHelper != null) {
                        videoHelper.autoPlayVisible();
                    }
                }
            });
        }
    }

    protected void hideTitleBar() {
        // Fading is turned off first so that later scroll callbacks cannot make the bar visible
        // again. The bar is then reset to its top state, hidden and pinned gone, and the
        // fullscreen container is shown.
        titleScrollEnabled = false;

        snapTitleBar(true);
        mTitleBar.setTitleText("");
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.setAlwaysGone(true);
        fullscreenContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading state, then asks the presenter to load again with the current launch
     * source.
     */
    protected void reloadFromStart() {
        setLoadingState(1);
        getPresenter().refresh(getFrom());
    }

    protected void refreshFromCacheAndNetwork() {
        getPresenter().loadMore(DataSource.CACHE_AND_NETWORK.toString());
    }

    /**
     * Does nothing once the activity is gone or finishing. After the guide dialog shows, the
     * preference flag is set. Any exception is printed and swallowed, so a guide failure cannot
     * break rendering of page 0.
     */
    protected void showTextGuide() {
        if (getActivity() == null) {
            return;
        }
        try {
            // 显示字体大小指导
            if (GuideUtil.shouldShowTextGuide(getActivity())) {
                if (getActivity().isFinishing()) {
                    return;
                }

                TextSizeAdjustDialogFragment.showWithGuide(getActivity(), null, true);
                GuideUtil.setPrefFlag("is_show_text_guide", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @interface type {

    }
}
