/*
 * Shows a special-topic report as a pull-to-refresh expandable list, with a header that can be
 * swapped out, a title bar that fades from transparent to opaque as the header scrolls away, and
 * optional automatic video playback. onCreate runs parseIntent first, then builds views,
 * listeners, ranking, preloading, bus subscriptions, the special helper and the report listener,
 * in that order. A lazily created presenter loads data and calls onLoadComplete, which sends each
 * SpecialLoadEvent by its state to header, adapter and footer updates. RxBus subscriptions bound
 * to the DESTROY event keep read marks, function bars, like counts, text size and the audio
 * controller in step with other screens.
 */
package com.tencent.reading.rss.special2;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.factory.BossParamsFactory;
import com.tencent.reading.boss.good.params.factory.ElementInfoFactory;
import com.tencent.reading.boss.good.report.click.BossClickEvent;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.detail.DetailConfig;
import com.tencent.reading.hotspot.feeds.FeedsReportHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialBottomTip;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.module.webdetails.preload.WebDetailsPreloader;
import com.tencent.reading.mvp.base.BaseModel;
import com.tencent.reading.mvp.base.BasePresenter;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeDialogManager;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeEvent;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeManager;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareTaskManager;
import com.tencent.reading.rss.channels.ChannelDataView;
import com.tencent.reading.rss.channels.adapters.ItemPositionProvider;
import com.tencent.reading.rss.channels.adapters.binder.DataPart;
import com.tencent.reading.rss.channels.channel.LikeCountEvent;
import com.tencent.reading.rss.channels.strategy.ItemRankStrategy;
import com.tencent.reading.rss.channels.strategy.PreloadStrategy;
import com.tencent.reading.rss.channels.strategy.RankConfigManager;
import com.tencent.reading.rss.channels.textsize.TextSizeCache;
import com.tencent.reading.rss.channels.view.TextGuidePopup;
import com.tencent.reading.rss.channels.weibo.event.WeiboLikeEvent;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleHelper;
import com.tencent.reading.rss.event.FunctionBarEvent;
import com.tencent.reading.rss.event.ListDataChangeEvent;
import com.tencent.reading.rss.event.ListItemEvent;
import com.tencent.reading.rss.event.ShareResultEvent;
import com.tencent.reading.rss.event.TextSizeChangeEvent;
import com.tencent.reading.rss.special.SpecialListAdapter;
import com.tencent.reading.rss.special.share.SpecialScreenshotShare;
import com.tencent.reading.rss.special2.exposure.ExposureHelper;
import com.tencent.reading.rss.special2.view.HotspotSpecialListHeaderView;
import com.tencent.reading.rss.special2.view.SpecialHeaderView;
import com.tencent.reading.rss.special2.view.SpecialListHeaderView;
import com.tencent.reading.rss.special3.DefaultReportDataListener;
import com.tencent.reading.rss.special3.ReportDataListener;
import com.tencent.reading.rss.special3.SpecialBinderConfig;
import com.tencent.reading.rss.special3.SpecialLocationHelper;
import com.tencent.reading.rss.special3.audio.AudioFloatViewController;
import com.tencent.reading.rss.special3.audio.AudioPlayEvent;
import com.tencent.reading.rss.special3.audio.AudioPlayerManager;
import com.tencent.reading.rss.special3.audio.VideoHolderCallback;
import com.tencent.reading.rss.special3.audio.ZtAudioFloatControllerView;
import com.tencent.reading.rss.util.RssItemUtils;
import com.tencent.reading.share.image.ShareImageHelper;
import com.tencent.reading.shareprefrence.ReadStatePreferences;
import com.tencent.reading.subscription.data.RssMediaEvent;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.IPresenter;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.ItemOpenRecorder;
import com.tencent.reading.system.SpConfig;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.ClickToLoadView;
import com.tencent.reading.ui.view.IphoneTreeView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.GlobalVideoPlayManager;
import com.tencent.reading.utils.AudioButtonClickListener;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DateUtils;
import com.tencent.reading.utils.DensityUtils;
import com.tencent.reading.utils.ItemStyleUtils;
import com.tencent.reading.utils.theme.ThemeHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.widget.SpecialListTitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the list's position provider through get(), the presenter's view through
 * onLoadComplete, the location helper's callback, the list's scroll-position listener and the
 * theme callback. Subclasses must supply parseIntent, onBackPressedAction and
 * createExposureHelper.
 */
public abstract class AbsSpecialListActivityV2 extends AbsDetailActivity implements ItemPositionProvider, ChannelDataView, SpecialView<IPresenter>, SpecialLocationHelper.Callback, PullRefreshListView.OnScrollPositionListener, ThemeHelper.ThemeCallback {

    public static final String ZHUANTI_FAKE_SERVER_ID_PREFIX = "zhuanti_";
    /**
     * Created on first use by getPresenter and destroyed in onDestroy, so always read it through
     * getPresenter.
     */
    private BasePresenter presenter;
    /**
     * Set before a retry load and cleared in onLoadComplete, so a second tap on the empty or error
     * layout cannot start an overlapping load.
     */
    protected boolean isLoading = false;
    /**
     * When false, updateHeaderAnimation returns at once and the title bar changes only through
     * setTitleBarState.
     */
    protected boolean animateHeader = true;
    /**
     * Largest on-screen bottom of the header's anchor view seen since the last resetHeaderOffset.
     * It is the starting point of the title fade range.
     */
    protected int maxAnchorOffset = 0;
    /**
     * Anchor bottom from the previous updateHeaderAnimation call, used to spot jumps larger than
     * the fade range between two scroll callbacks.
     */
    protected int lastAnchorOffset = 0;
    // 标题栏当前透明度，即上个一假想状态
    protected float titleAlpha = 1;
    protected StatefulLoadingView statefulLoadingView;
    protected ClickToLoadView clickToLoadView;
    protected SpecialListAdapter adapter;
    // 缓存列表, 这个列表只是用来计算列表项位置的, 不展示
    private SpecialListAdapter cacheAdapter = new SpecialListAdapter(Application.getInstance());
    /**
     * Read by findViews and by createPresenter, so parseIntent has to set it before either one
     * runs.
     */
    protected String pullTimeTag;
    protected boolean specialFlag;
    /**
     * White drawable behind the title bar. Only its alpha changes, from 0 (transparent) to 255
     * (opaque).
     */
    protected GradientDrawable titleBarBackground;
    protected ViewGroup rootView;
    protected SpecialHelper specialHelper;
    protected LoadingStateController loadingStateController;
    // 这两个ID是获取Special所必须的
    protected String reportId;
    protected String reportType;
    protected String reportTag;
    protected String pageTag = "special_list";
    /**
     * Key for RankConfigManager's rank map, read through getChannelName.
     */
    private String channelType = "common";
    protected String origTitle;
    // 列表信息的描述
    protected String intro;
    protected String pageChannel;
    protected PullRefreshIphoneTreeView listView;
    protected SpecialHeaderView headerView;
    protected ExposureHelper exposureHelper;
    protected SpecialListTitleBar titleBar;
    protected int pageState = 0;
    protected boolean hasLocationFeature = false;
    /**
     * Set the first time initLocationFeature passes its config check, so the location helper runs
     * at most once per activity.
     */
    protected boolean locationReported = false;
    protected boolean headerAttached = false;
    /**
     * Stays false until updateHeader builds the first header view, which forces that first build
     * even when the header type would match.
     */
    protected boolean headerInitialized = false;
    protected String extraSource = "";
    protected String extraTag = "";
    /**
     * Receives each non-null report from dispatchReport. It is created by the overridable
     * createReportListener.
     */
    private ReportDataListener<SpecialReport> reportListener;
    /**
     * Created in onCreate after setupListeners has already registered the network listener, which
     * is why autoPlayVideo checks it for null.
     */
    protected Handler handler;
    protected Drawable forwardIcon;
    private LinearLayout placeholderLayout = null;
    private NetStatusReceiver.StatusListener networkStatusListener = null;
    /**
     * Time of the last network change that triggered autoplay, used to drop further events within
     * 1000 ms.
     */
    private long lastNetworkEventTime = 0;
    /**
     * False by default. Only setAutoPlayEnabled turns it on, so autoPlayVideo does nothing unless
     * a subclass opts in.
     */
    private boolean autoPlayEnabled = false;
    /**
     * Set by onKeyDown and cleared by onKeyUp, so a key-up whose key-down reached another window
     * is consumed and ignored.
     */
    private boolean keyDownReceived = false;
    private ItemRankStrategy.RankProvider itemRankProvider;
    /**
     * Title shown in the bar while it is opaque. It comes from the report's bar icon through
     * getBarIconTitle.
     */
    protected String barTitle;
    private ZtAudioFloatControllerView audioFloatView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parseIntent(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        findViews();
        setupListeners();
        initRankProvider();
        setupPreload();
        subscribeEvents();
        ItemRankStrategy.init();
        handler = new Handler();
        // Needs adapter, listView, titleBar and rootView, all of which findViews assigns.
        initSpecialHelper();
        initWebDetails();
        // Runs last, because the default listener wraps the adapter created in findViews.
        initReportListener();
    }

    /**
     * Preloads web detail content for the item that opened this page.
     */
    protected void initWebDetails() {
        WebDetailsPreloader.preload(mItem);
    }

    /**
     * Wires the helper to the root view, list, title bar and adapter, and gives the adapter a
     * reference back to the helper. The video-holder callback brings the floating audio controller
     * in front of a newly shown video holder, so the video does not cover the controller while the
     * controller should be visible.
     */
    protected void initSpecialHelper() {
        specialHelper = new SpecialHelper(this, rootView, listView, mItem);
        specialHelper.setTitleBar(titleBar);
        specialHelper.init();
        specialHelper.setAdapter(adapter);
        specialHelper.setVideoHolderCallback(new VideoHolderCallback() {
            @Override
            public void onVideoHolderShown(ScrollVideoHolderView videoHolderView) {
                if (AudioFloatViewController.shouldShow() && audioFloatView != null) {
                    audioFloatView.bringToFront();
                }
            }
        });
        adapter.setSpecialHelper(specialHelper);
    }

    @Override
    public GlobalVideoPlayManager getGlobalVideoPlayMgr() {
        // Delegates to the special helper, which is only set once initSpecialHelper has run in
        // onCreate.
        return specialHelper.getVideoPlayManager();
    }

    /**
     * Every subscription is bound until ActivityEvent.DESTROY, so it ends with the activity. The
     * handlers that touch views observe on the main thread. The share-result handler does not, and
     * runs on whatever thread posts the event.
     */
    private void subscribeEvents() {
        RxBus.getInstance().toObservable(ListItemEvent.class).compose(this.<ListItemEvent>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ListItemEvent>() {
            @Override
            public void call(ListItemEvent removeItemEvent) {
                onRemoveItemEvent(removeItemEvent);
            }

            public void onRemoveItemEvent(ListItemEvent removeItemEvent) {
                if (TextUtils.isEmpty(removeItemEvent.getChannelId())) {
                    return;
                }

                // 是同一个频道
                if (removeItemEvent.getChannelId().equals(mChlid)) {
                    String itemId = removeItemEvent.getItemId();
                    if (TextUtils.isEmpty(itemId)) {
                        return;
                    }

                    Item item = adapter.findItemById(itemId);
                    if (item == null) {
                        return;
                    }

                    // Writes only when the item is still unread, so repeated events do not rewrite
                    // preferences or redraw the item.
                    if (!adapter.isItemRead(item)) {
                        ReadStatePreferences.markRead(itemId);
                        adapter.markItemRead(itemId);
                    }
                }
            }
        });

        RxBus.getInstance().toObservable(FunctionBarEvent.class)
                .compose(this.<FunctionBarEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FunctionBarEvent>() {

                    @Override
                    public void call(FunctionBarEvent event) {
                        onFunctionBarEvent(event);
                    }

                    public void onFunctionBarEvent(FunctionBarEvent e) {
                        if (getPresenter() != null && ((SpecialPresenter) getPresenter()).isRelatedEvent(e)) {
                            if (adapter != null) {
                                adapter.refreshItemPart(e.getItemId(), DataPart.FUNCTION_BAR);
                            }
                        }
                    }
                });

        // 文字显示的改变
        RxBus.getInstance().toObservable(TextSizeChangeEvent.class)
                .compose(this.<TextSizeChangeEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextSizeChangeEvent>() {
                    @Override
                    public void call(TextSizeChangeEvent event) {
                        onTextSizeEvent(event);
                    }

                    public void onTextSizeEvent(TextSizeChangeEvent e) {
                        textSizeChange();
                    }
                });

        RxBus.getInstance()
                .toObservable(ListDataChangeEvent.class)
                .compose(this.<ListDataChangeEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListDataChangeEvent>() {
                    @Override
                    public void call(ListDataChangeEvent event) {
                        onDatasetEvent(event);
                    }

                    public void onDatasetEvent(ListDataChangeEvent event) {
                        if (!((SpecialPresenter) getPresenter()).matchesTarget(event.getTarget())) {
                            return;
                        }
                        notifyDatasetChanged();
                    }
                });

        // 分享奖励
        RxBus.getInstance()
                .toObservable(ShareResultEvent.class)
                .compose(this.<ShareResultEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<ShareResultEvent>() {
                    @Override
                    public void call(ShareResultEvent shareRewardEvent) {
                        onShareRewardEvent(shareRewardEvent);
                    }

                    public void onShareRewardEvent(ShareResultEvent e) {
                        if (e == null || e.target == null || e.resultCode != 0) {
                            return;
                        }
                        if (WelfareTaskManager.getInstance().isEnabled()) {
                            WelfareTaskManager.getInstance().onShare(e.target);
                        } else {
                            RedEnvelopeManager.getInstance().onTaskDone("type_share", e.target);
                        }
                    }
                });

        // 红包消息监听
        RxBus.getInstance()
                .toObservable(RedEnvelopeEvent.class)
                .compose(this.<RedEnvelopeEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RedEnvelopeEvent>() {
                    @Override
                    public void call(RedEnvelopeEvent event) {
                        onRedEnvelopeEvent(event);
                    }

                    public void onRedEnvelopeEvent(RedEnvelopeEvent e) {
                        if (e == null) {
                            return;
                        }

                        if (e.needShow) {
                            if (mItem != null && mItem.getId().equals(e.itemId)) {
                                if (!WelfareTaskManager.getInstance().isEnabled() && !e.isShown()) {
                                    RedEnvelopeDialogManager.getInstance().show(e);
                                }
                            }
                        }
                    }
                });

        // These four subscriptions follow the same DESTROY-bound pattern.
        subscribeSubscriptionEvents();
        subscribeAudioEvents();
        subscribeWeiboEvent();
        subscribeChannelEvent();
    }

    /**
     * Event type 0 shows the floating audio controller and any other type hides it.
     */
    protected void subscribeAudioEvents() {
        RxBus.getInstance().toObservable(AudioPlayEvent.class).compose(this.<AudioPlayEvent>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AudioPlayEvent>() {
            @Override
            public void call(AudioPlayEvent audioPlayEvent) {
                onAudioPlayEvent(audioPlayEvent);
            }

            public void onAudioPlayEvent(AudioPlayEvent audioPlayEvent) {
                if (audioPlayEvent.mEventType == 0) {
                    AudioFloatViewController.show(audioFloatView, true);
                } else {
                    AudioFloatViewController.hide(audioFloatView);
                }
            }
        });
    }

    private void subscribeSubscriptionEvents() {
        RxBus.getInstance().toObservable(RssMediaEvent.class).compose(this.<RssMediaEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<RssMediaEvent>() {
                    @Override
                    public void call(RssMediaEvent rssMediaEvent) {
                        onRssMediaEvent(rssMediaEvent);
                    }

                    public void onRssMediaEvent(RssMediaEvent event) {
                        if (event == null || event.getMedia() == null || adapter == null) {
                            return;
                        }
                        List<Item> itemList = adapter.findItemsByMedia(event.getMedia());
                        if (CollectionUtils.isEmpty((Collection) itemList)) {
                            return;
                        }

                        for (Item item : itemList) {
                            adapter.refreshItemPart(item.getId(), DataPart.HEADER);
                        }
                    }
                });
    }

    /**
     * getRank looks up the rank map for this page's channel type by the item's position in
     * cacheAdapter. A null item or a position with no entry gives Integer.MAX_VALUE, and a missing
     * map gives RankConfigManager.DEFAULT_RANK. For example, with the map {0 → 5}, an item at
     * position 0 gets rank 5 and an item at position 3 gets Integer.MAX_VALUE.
     */
    private void initRankProvider() {
        itemRankProvider = new ItemRankStrategy.RankProvider() {
            @Override
            public int getRank(Item item) {
                if (item != null) {
                    Map<Integer, Integer> itemRankMap = RankConfigManager.getInstance().getRankMap(getChannelName());
                    if (itemRankMap == null) {
                        return RankConfigManager.DEFAULT_RANK;
                    }
                    Integer rank = itemRankMap.get(getPosition(item));
                    if (rank != null) {
                        return rank;
                    }
                }
                return Integer.MAX_VALUE;
            }

            @Override
            public int getPosition(Item item) {
                return cacheAdapter.getItemPosition(item);
            }
        };
    }

    private String getChannelName() {
        return channelType;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (specialHelper != null) {
            specialHelper.onResume();
        }
        if (exposureHelper != null) {
            exposureHelper.onResume();
        }
        autoPlayVideo();
        if (headerView != null) {
            headerView.onResume();
        }
        if (AudioFloatViewController.shouldShow()) {
            AudioFloatViewController.show(audioFloatView);
        } else {
            AudioFloatViewController.hide(audioFloatView);
        }
        triggerWelfareTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
        titleBar.stopAnimation();
        if (specialHelper != null) {
            specialHelper.onStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (specialHelper != null) {
            specialHelper.onPause();
        }
        if (exposureHelper != null) {
            exposureHelper.reportExposure();
        }
        if (headerView != null) {
            headerView.onPause();
        }
    }

    /**
     * 正文字体大小变化，重新处理正文内容，并刷新列表
     */
    @Override
    public void textSizeChange() {
        // Style and text-size caches are cleared before the reload, so the reloaded items are laid
        // out with the new size.
        WeiboStyleHelper.getInstance().reset();
        resetHeaderView();
        TextSizeCache.clear();
        loadFromCacheAndNetwork();
    }

    @Override
    protected void onDestroy() {
        preDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        unregisterNetworkReceiver();
        AudioFloatViewController.hide(audioFloatView);
        super.onDestroy();
    }

    private void setupListeners() {
        setupRefresh();
        setupFootViewLoadMore();
        setupGroupClick();
        setupChildClick();
        setupLeftButton();

        setupShareListeners();
        setupLoadingRetry();
        setupErrorRetry();
        setupTitleClick();
        setupScrollListener();

        // Registers a network listener that can trigger autoplay; onDestroy removes it.
        registerNetworkReceiver();
    }


    private void setupScrollListener() {
        listView.setOnScrollPositionListener(this);
    }

    private void setupTitleClick() {
        // A title tap jumps to the top. smoothScrollBy(0, 0) stops any running fling so that
        // setSelection(0) holds, and the bar is then reset to its transparent top state.
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView != null) {
                    listView.smoothScrollBy(0, 0);
                    listView.setSelection(0);
                    setTitleBarState(true);
                }
            }
        });
    }

    private void setupLoadingRetry() {
        // Retries a load from the empty layout. Offline it only shows a toast, and while a load is
        // running it ignores the tap. setupErrorRetry repeats this logic for the error layout, so
        // the two need to change together.
        statefulLoadingView.getOrInitEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showError(getString(R.string.network_error));
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        updateViewState(1);
                        getPresenter().load(getActivityOpenFrom());
                    }
                }
            }
        });
    }

    private void setupErrorRetry() {
        statefulLoadingView.getOrInitErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showError(getString(R.string.network_error));
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        updateViewState(1);
                        getPresenter().load(getActivityOpenFrom());
                    }
                }
            }
        });
    }

    /**
     * Sets up the share manager with page parameters, report text, the current report and the
     * item's images, then shows the list. The video holder's screen is locked while the dialog is
     * open, and the dismiss listener in setupShareListeners unlocks it. The right button that
     * opens this stays disabled until setReportInfo runs after a load.
     */
    protected void showShareDialog(String page, int content, String shareType) {
        getShareManager().setScreenshotShareSupport(new SpecialScreenshotShare(shareType));
        getShareManager().setBossParams("zhuanti_news_list", BossParamsFactory.sharePageParams(page, mItem == null ? "" : mItem.getId()), "is_fullscreen", "2");
        getShareManager().setSpecialReportParams(origTitle, intro, mItem, mChlid, adapter.getReport());
        String[] mImageWeiXinQQUrl = ShareImageHelper.getImageUrls(mItem, null);
        getShareManager().setImageWeiBoQZoneUrls(mImageWeiXinQQUrl);
        getShareManager().setImageWeiXinQQUrls(mImageWeiXinQQUrl);
        getShareManager().showShareList(this, content);
        if (specialHelper != null && specialHelper.getVideoHolder() != null) {
            specialHelper.getVideoHolder().setLockScreen(true);
        }
    }

    protected void setupShareListeners() {
        titleBar.setOnRightBtnClickListener(new AudioButtonClickListener() {
            @Override
            public void onViewClick(View view) {
                showShareDialog("3dot", 125, "long_pic");
            }
        });
        // Undoes the screen lock set by showShareDialog whenever the share dialog closes.
        getShareManager().setShareDismissListener(new DialogDismissListener() {
            @Override
            public void OnDlgdismiss(DialogInterface d) {
                if (specialHelper != null && specialHelper.getVideoHolder() != null) {
                    specialHelper.getVideoHolder().setLockScreen(false);
                }
            }
        });
    }

    private void setupLeftButton() {
        titleBar.setOnLeftBtnClickListener(new AudioButtonClickListener() {
            @Override
            public void onViewClick(View view) {
                onBackPressedAction();
            }
        });
    }

    private void setupChildClick() {
        // Returns true in every case so the list does no default handling. A click inside the
        // fast-click window is dropped, and any other click opens the comment detail for that
        // child.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                if (DensityUtils.isFastClick()) {
                    return true;
                }

                openCommentDetail(groupPosition, childPosition);

                return true;
            }
        });
    }

    private void setupGroupClick() {
        // Returning true marks every group click as handled, so tapping a group never collapses or
        // expands it. Groups are opened only through expandGroups.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Hook for subclasses, passed to the comment detail launcher to control reporting from there.
     */
    protected boolean shouldReportBoss() {
        return true;
    }

    protected void openCommentDetail(int groupPosition, int childPosition) {
        CommentDetailLauncher.launch(this, CommentDetailLauncher.Params.builder().
                activityFrom(activityFrom).source(getDefaultSource(mItem)).channelId(mChlid).item(mItem).pageTag(pageTag).
                report(adapter.getReport()).build(), groupPosition, childPosition,shouldReportBoss());
    }

    /**
     * Offline, the footer is reset so it can be tapped again, using the presenter's hasMore, and a
     * network error toast is shown.
     */
    private void setupFootViewLoadMore() {
        listView.setOnClickFootViewListener(new PullRefreshIphoneTreeView.OnClickFootViewListener() {

            @Override
            public void onClickFootView() {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().loadMore(getActivityOpenFrom());
                } else {
                    listView.setFootViewAddMore(true,getPresenter().hasMore(), true);
                    ToastHelper.getInstance().showError(getString(R.string.network_error));
                }
            }
        });
    }

    private void setupRefresh() {
        // A pull always refreshes from the network. Offline, the pull is finished as failed and a
        // toast is shown.
        listView.setOnRefreshListener(new PullRefreshIphoneTreeView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().refresh(DataSource.NETWORK.toString());
                } else {
                    listView.finishRefresh(false);
                    ToastHelper.getInstance().showError(getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Removes any earlier listener first so that repeated calls do not stack listeners. Autoplay
     * is retried only for a networkType of 1 and only when more than 1000 ms have passed since the
     * last accepted event. For example, events at 0 ms and 600 ms trigger once, and a third event
     * at 1200 ms triggers again.
     */
    private void registerNetworkReceiver() {
        unregisterNetworkReceiver();
        networkStatusListener = new NetStatusReceiver.StatusListener() {
            @Override
            public void onStatusChanged(int oldStatus, int networkType, int newNetworkType, int dataNetworkType) {
                long curTime = System.currentTimeMillis();
                if (networkType == 1 && curTime - lastNetworkEventTime > 1000) {
                    lastNetworkEventTime = curTime;
                    autoPlayVideo();
                }
            }
        };
        NetStatusReceiver.getInstance().addListener(networkStatusListener);
    }

    private void unregisterNetworkReceiver() {
        if (networkStatusListener != null) {
            NetStatusReceiver.getInstance().removeListener(networkStatusListener);
        }
    }

    /**
     * Each check returns early: autoplay disabled, voice playback running, not on Wi-Fi, or the
     * config switch off. Playback is posted to the handler so it runs after the current callback
     * has finished, not inside it.
     */
    protected void autoPlayVideo() {
        if (!autoPlayEnabled) {
            return;
        }
        // 语音播报正在播的时候，不自动播放
        if (AudioPlayerManager.getInstance().isPlaying()) {
            return;
        }
        if (!NetStatusReceiver.isWifi()) {
            return;
        }
        if (!DetailConfig.getInstance().isSpecialListAutoPlayVideo()) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    if (specialHelper != null) {
                        specialHelper.autoPlay();
                    }
                }
            });
        }
    }

    private void findViews() {
        // The title bar starts transparent, on a white background with alpha 0 and with its share
        // button disabled until a report arrives. The adapter is created without a report.
        // updateHeader supplies one later through setReport.
        rootView = (ViewGroup) findViewById(R.id.special_root);
        titleBar = (SpecialListTitleBar) findViewById(R.id.special_report_title_bar);
        statefulLoadingView = (StatefulLoadingView) findViewById(R.id.statefulLoadingView);
        clickToLoadView = (ClickToLoadView) findViewById(R.id.offline_relate_news_view_click_load);
        clickToLoadView.setText("点击加载相关新闻");
        titleBar.setupTitle(mSchemeFrom, "", "");
        titleBar.getRightBtn().setEnabled(false);
        titleBar.setTransparentStyle(true);
        titleBarBackground = new GradientDrawable();
        titleBarBackground.setColor(Color.WHITE);
        titleBarBackground.setAlpha(0);
        titleBar.setBackground(titleBarBackground);
        setStatusBarLightMode(false);
        if (ItemStyleUtils.useSpecialStyle(mItem)) {
            titleBar.applySpecialStyle();
        } else {
            titleBar.applyNormalStyle();
        }
        listView = (PullRefreshIphoneTreeView) findViewById(R.id.special_report_listview);
        listView.setFloat(false);
        listView.setPullTimeTag(pullTimeTag);
        loadingStateController = new LoadingStateController(statefulLoadingView, listView);
        listView.setGroupIndicator(getResources().getDrawable(R.drawable.transparent_pic));
        adapter = createAdapter(this, listView, null, pageChannel, mItem);
        // Called for its side effect: the subclass's exposure helper is created before the adapter
        // is attached.
        getExposureHelper();
        listView.setAdapter(adapter);

        audioFloatView = (ZtAudioFloatControllerView) findViewById(R.id.audio_float_controller);
        audioFloatView.bindItem(mItem);
    }

    /**
     * Creates the helper once through the subclass hook and then returns the same instance.
     */
    protected ExposureHelper getExposureHelper() {
        if (exposureHelper == null) {
            exposureHelper = createExposureHelper();
        }
        return exposureHelper;
    }

    protected abstract ExposureHelper createExposureHelper();

    /**
     * Overridable factory. The default adapter gets the binder set from SpecialBinderConfig before
     * it is returned.
     */
    protected SpecialListAdapter createAdapter(Context context, IphoneTreeView treeView,
                              SpecialReport report, String channel, Item item) {
        SpecialListAdapter adapter = new SpecialListAdapter(context, treeView, report, channel, item);
        adapter.registerBinders(context, new SpecialBinderConfig().createBinderSet());
        return adapter;
    }

    private void resetHeaderView() {
        if (headerView != null) {
            headerView.refreshTextSize();
        }
    }

    /**
     * Switches the view to state 1 and asks the presenter for a fresh load with the open-from
     * value from the intent.
     */
    protected void reloadData() {
        updateViewState(1);
        getPresenter().load(getActivityOpenFrom());
    }

    protected void loadFromCacheAndNetwork() {
        getPresenter().refresh(DataSource.CACHE_AND_NETWORK.toString());
    }

    /**
     * Shows the text guide popup while SpConfig reports it as needed, then stores
     * "is_show_text_guide". It skips a finishing activity. Any exception is printed and does not
     * stop the load flow.
     */
    protected void showTextGuide() {
        try {
            if (SpConfig.isTextGuideNeeded(this)) {
                if (isFinishing()) {
                    return;
                }
                TextGuidePopup.show(this, null, true);
                SpConfig.putBoolean("is_show_text_guide", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the share button now that a title and intro exist to share.
     */
    private void setReportInfo(String title, String intro) {
        titleBar.getRightBtn().setEnabled(true);
        this.origTitle = title;
        this.intro = intro;
    }

    /**
     * State 3 gives a transparent title bar with a non-light status bar. Every other state gives
     * an opaque bar with a light status bar. The state is then passed on to the loading
     * controller, which switches between the loading view and the list.
     */
    protected void updateViewState(int viewState) {

        if (titleBar != null) {
            if (viewState == 3) {
                setStatusBarLightMode(false);
                titleBar.setTransparentStyle(true);
            } else {
                setStatusBarLightMode(true);
                titleBar.setTransparentStyle(false);
            }
        }
        if (loadingStateController != null) {
            loadingStateController.setState(viewState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyDownReceived = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 只处理在本页面按下过的按键
        if (!keyDownReceived) {
            return true;
        }
        keyDownReceived = false;
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 横屏播放时先切回竖屏
            if (specialHelper != null && specialHelper.isFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            onBackPressedAction();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Records that the item was opened and posts a ListItemEvent keyed by the item's read key for
     * this channel. This activity's own ListItemEvent subscriber receives it too.
     */
    protected void postChannelEvent() {
        if (mItem == null) {
            return;
        }
        ItemOpenRecorder.record(getIntent(), mChlid, mItem);
        String itemKey = RssItemUtils.getReadKey(mItem, mChlid);
        RxBus.getInstance().post(new ListItemEvent(mChlid, itemKey));
    }

    @Override
    public void applyTheme() {
        listView.setBackgroundColor(getResources().getColor(R.color.timeline_home_bg_color));
        listView.setSelector(R.drawable.list_selector);
        listView.applyTheme(this);
        if (clickToLoadView != null) {
            clickToLoadView.applyTheme();
        }
        listView.setSelector(R.drawable.none_selector);
    }

    /**
     * Returns "" when there is no intent or it lacks the "activity_open_from" extra.
     */
    private String getActivityOpenFrom() {
        return getIntent() != null && getIntent().hasExtra("activity_open_from")
                ? getIntent().getStringExtra("activity_open_from") : "";
    }

    /**
     * true gives the top-of-list look: transparent bar, background alpha 0, no title, titleAlpha
     * 1. false gives the opaque look with barTitle and titleAlpha 0. titleAlpha is kept in step so
     * that updateHeaderAnimation compares against the bar's actual state.
     */
    protected void setTitleBarState(boolean condition) {
        if (titleBar == null) {
            return;
        }
        if (condition) {
            setStatusBarLightMode(false);
            titleBar.setTransparentStyle(true);
            titleBarBackground.setAlpha(0);
            titleBar.setTitleText("");
            titleAlpha = 1;
        } else {
            setStatusBarLightMode(true);
            titleBar.setTransparentStyle(false);
            titleBarBackground.setAlpha(255);
            titleBar.setTitleText(barTitle);
            titleAlpha = 0;
        }
    }

    protected void checkNewsList(SpecialReport specialReport) {
        if (specialReport != null
                && CollectionUtils.isEmpty((Collection) specialReport.getNewslist())) {
        }
    }

    /**
     * Does nothing for a null report or a null news list. Otherwise the report goes to the report
     * listener.
     */
    protected void dispatchReport(SpecialReport specialReport) {
        if (specialReport == null || specialReport.getNewslist() == null) {
            return;
        }
        checkNewsList(specialReport);
        if (reportListener != null) {
            reportListener.onReportLoaded(specialReport);
        }
    }

    /**
     * Expands one group for each entry in the report's id list, so that list must be non-null.
     */
    protected void expandGroups(SpecialReport specialReport) {
        for (int i = 0; i < specialReport.getIdlist().length; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public int get(Item item) {
        return adapter != null ? adapter.getItemPosition(item) : 0;
    }

    @Deprecated
    @Override
    public void onLoadComplete(int status, ApiErrorCode errorCode) {

    }

    @Override
    public void onLoadComplete(final SpecialLoadEvent loadEvent) {
        isLoading = false;
        if (loadEvent.isSuccess()) {
            handleLoadResult(loadEvent);
        } else {
            handleLoadError(loadEvent);
        }
    }

    /**
     * The footer is reset from hasMore first. State 0 does the full setup: report dispatch, bar
     * title, header, text guide, channel event and the one-time location feature. State 2 does the
     * same without those last three. State 1 appends the report to the adapter and expands its
     * groups. When there are no more pages and the report has a valid jump scheme, the footer
     * becomes a link to that scheme. This step reads loadEvent.report directly, so a successful
     * event is expected to carry a report.
     */
    protected void handleLoadResult(final SpecialLoadEvent loadEvent) {
        listView.setFootViewAddMore(getPresenter().hasMore(),getPresenter().hasMore(), false);
        if (loadEvent.state == 0) {
            SpecialReport report = loadEvent.report;
            dispatchReport(report);
            if (report != null) {
                barTitle = getBarIconTitle(report);
                setReportInfo(report.getOrigtitle(), report.getIntro());
            }
            updateHeader(report);
            showTextGuide();
            postChannelEvent();
            listView.onLoadMoreComplete(getPresenter().hasMore(), true);
            initLocationFeature(loadEvent);
        } else if (loadEvent.state == 2) {
            SpecialReport report = loadEvent.report;
            dispatchReport(report);
            if (report != null) {
                barTitle = getBarIconTitle(report);
                setReportInfo(report.getOrigtitle(), report.getIntro());
            }
            updateHeader(report);
            listView.onLoadMoreComplete(getPresenter().hasMore(), true);
        } else if (loadEvent.state == 1) {
            SpecialReport moreReport = loadEvent.report;
            if (moreReport != null) {
                dispatchReport(moreReport);
                expandGroups(moreReport);
                listView.finishRefresh(true);
                adapter.appendReport(moreReport);
                adapter.notifyDataSetChanged();
            }
            listView.onLoadMoreComplete(getPresenter().hasMore(), true);
        }

        if (!getPresenter().hasMore() && SpecialBottomTip.isValid(loadEvent.report.zhuanTiJumpScheme)) {

            listView.setUserDefinedFootView(loadEvent.report.zhuanTiJumpScheme.jumpDesc, true);

            listView.getFootView().showRightDrawable(getForwardIcon());

            // Opens the jump URL through the router and reports the footer click with the page's
            // item id.
            listView.getFootView().setOnClickListener(new AudioButtonClickListener() {
                @Override
                public void onViewClick(View v) {
                    Uri uri = Uri.parse(loadEvent.report.zhuanTiJumpScheme.jumpUrl);
                    Router.build(v.getContext(), uri).navigate();

                    BossClickEvent.newEvent().setPageId("zhuanti_news_list")
                            .setElementInfo(ElementInfoFactory.listFooter())
                            .setBizParams(BossParamsFactory.loadModeParams("channel_guide", mItem.getId()))
                            .setFeedsType(FeedsReportHelper.feedsType(mItem)).report();
                }
            });

        } else {
            // Removes the arrow and puts back the load-more click listener that the jump footer
            // replaced.
            listView.getFootView().showRightDrawable(null);
            setupFootViewLoadMore();
        }
    }

    @SuppressWarnings("deprecation")
    private Drawable getForwardIcon() {
        if (forwardIcon == null) {
            int tintColor = getResources().getColor(R.color.loading_bar_text_color);
            String iconText = getString(R.string.icon_txtforward);
            int fontSize = getResources().getDimensionPixelSize(R.dimen.dp10);
            forwardIcon = new IconFont(this).createDrawable(iconText, tintColor, fontSize);
        }
        return forwardIcon;
    }

    /**
     * Returns "" when the report has no bar icon, so the opaque bar then shows an empty title.
     */
    protected String getBarIconTitle(SpecialReport report) {
        return report.zhuanTiBarIcon != null ? report.zhuanTiBarIcon.getTitle() : "";
    }

    /**
     * For state 0 the refresh is finished, then the view shows state 2 if no list rows exist and
     * state 3 if earlier content is still on screen. State 2 only finishes the refresh. State 1
     * marks the load-more attempt as failed.
     */
    private void handleLoadError(final SpecialLoadEvent loadEvent) {
        listView.setFootViewAddMore(getPresenter().hasMore(),getPresenter().hasMore(), true);
        if (loadEvent.state == 0) {
            listView.finishRefresh(true);
            // 界面没有新数据内容呈现的状况
            // 若当前没有任何数据呈现在界面上
            if (!hasListItems()) {
                updateViewState(2);
            } else {
                // 若当前有数据单没有新数据加载到界面上
                updateViewState(3);
            }
        } else if (loadEvent.state == 2) {
            listView.finishRefresh(true);
        } else if (loadEvent.state == 1) {
            listView.onLoadMoreComplete(getPresenter().hasMore(), false);
        }
    }

    /**
     * Header and footer views count as adapter rows, so there are items only when the count is
     * larger than both together. For example, with 2 headers and 1 footer, a count of 3 gives
     * false and a count of 4 gives true.
     */
    private boolean hasListItems() {
        return (null != listView && null != listView.getAdapter()
                && listView.getAdapter().getCount() > (listView.getHeaderViewsCount() + listView.getFooterViewsCount()));
    }

    @Override
    public BasePresenter<SpecialView, BaseModel> createPresenter() {
        SpecialRequestParams params = SpecialRequestParams.newBuilder().pullTimeTag(pullTimeTag).channelId(mChlid).reportType(reportType).reportId(reportId).openFrom(getActivityOpenFrom()).build();
        SpecialDataRequest dataRequest = new SpecialDataRequest(params);
        return new SpecialPresenter(this, this, dataRequest);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    public void notifyDatasetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only when remote config enables the location feature, and only once per activity. It
     * passes the intent extras to the location helper, or null when there is no intent.
     */
    protected void initLocationFeature(SpecialLoadEvent event) {
        if (!DetailConfig.from(NewsRemoteConfigHelper.getInstance().getConfig()).isSpecialListLocationEnable()) {
            return;
        }
        if (locationReported) {
            return;
        }
        locationReported = true;
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        new SpecialLocationHelper(listView, bundle, this).locate(event);
    }

    /**
     * The header is rebuilt the first time and whenever the report's header type changes. The old
     * header and the list's own header view are removed, then added back with the new header first
     * so that it stays on top. Resetting the offset restarts the fade range for the new header. A
     * null report shows state 2 instead.
     */
    protected void updateHeader(SpecialReport report) {
        if (report != null) {
            expandGroups(report);
            int zhuantiType = report.focusZhuanti;
            if ((!headerInitialized) || (headerView.getHeaderType() != zhuantiType)) {
                if (headerView != null) {
                    listView.removeHeaderView(headerView.getHeaderView());
                }
                listView.removeHeaderView(listView.getListHeaderView());
                headerView = createHeaderView(zhuantiType);
                listView.addHeaderView(headerView.getHeaderView());
                listView.addHeaderView(listView.getListHeaderView());
                headerInitialized = true;
            }
            resetHeaderOffset();
            headerView.setData(report, mItem);
            updateViewState(3);
            listView.finishRefresh(true);
            adapter.setReport(report);
            adapter.notifyDataSetChanged();
        } else {
            updateViewState(2);
        }
    }

    /**
     * Type 1 gets the list header, and any other value gets the hotspot header.
     */
    protected SpecialHeaderView createHeaderView(int zhuantiType) {
        if (zhuantiType == 1) {
            return new SpecialListHeaderView(this);
        } else {
            return new HotspotSpecialListHeaderView(this);
        }
    }

    protected void resetHeaderOffset() {
        maxAnchorOffset = 0;
    }

    /**
     * Fades the bar by where the header's anchor view sits between its lowest seen bottom and the
     * title bar's bottom. For example, with a title bottom of 150 and a max anchor of 750, the
     * distance is 600. An anchor at 450 gives an offset of 300, so alpha is 0.5 and the background
     * alpha is 127. Because maxAnchorOffset is never below anchorHeight, offset can never exceed
     * distance, so the division only runs with distance of at least 1.
     */
    protected void updateHeaderAnimation() {
        if (!animateHeader) {
            return;
        }
        if (headerView == null || titleBar == null || titleBarBackground == null) {
            return;
        }

        int anchorHeight = getViewBottom(headerView.getAnimationAnchorView());

        int titleHeight = getViewBottom(titleBar);

        maxAnchorOffset = Math.max(maxAnchorOffset, anchorHeight);

        // 间距
        int distance = maxAnchorOffset - titleHeight;

        // 动画进度：map anchorHeight to alpha 密度
        // 如果list发生了回弹，就不会产生alpha变化
        float alpha = 0;
        int offset = anchorHeight - titleHeight;
        if (!headerView.getHeaderView().isAttachedToWindow()) {
            alpha = 0;
        } else if (anchorHeight > 0 && anchorHeight - lastAnchorOffset > distance && offset != distance) {
            alpha = 0;
        } else if (anchorHeight <= 0) {
            alpha = 0;
        } else if (titleHeight <= 0) {
            alpha = 0;
        } else if (offset <= 0) {
            alpha = 0;
        } else {
            alpha = (offset) * 1f / distance;
        }

        float target = Math.abs(alpha - titleAlpha);
        // Small changes are skipped to limit redraws. For example, from titleAlpha 1, an alpha of
        // 0.9 is ignored and 0.75 is applied. The exact values 1, 0.5 and 0 are always applied
        // when they differ from the current one.
        if (target >= 0.2f || (alpha == 1 || alpha == 0.5f || alpha == 0) && target > 0) {
            if (alpha <= 0.5) {
                setStatusBarLightMode(true);
                titleBar.setTransparentStyle(false);
            } else {
                setStatusBarLightMode(false);
                titleBar.setTransparentStyle(true);
            }
            // The title text appears only when the bar is at least 95% opaque.
            if (alpha < 0.05f) {
                titleBar.setTitleText(barTitle);
            } else {
                titleBar.setTitleText("");
            }
            titleBarBackground.setAlpha((int) ((1 - alpha) * 255));
            titleAlpha = alpha;
        }

        // Updated on every call, including skipped ones, so the jump check always compares
        // consecutive callbacks.
        lastAnchorOffset = anchorHeight;
    }

    @Deprecated
    @Override
    public void onDataReceived(List list) {

        if (DensityUtils.isDebug()) {
            throw new RuntimeException("该方法不允许调用了");
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (NewsRemoteConfigHelper.getInstance().getConfig().isListExposureRealTime()) {
                if (exposureHelper != null) {
                    exposureHelper.reportExposure();
                }
            }
            autoPlayVideo();
        }
    }

    /**
     * Bottom edge of the view's visible part in window coordinates, taken from
     * getGlobalVisibleRect.
     */
    private int getViewBottom(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.bottom;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            updateHeaderAnimation();
        } else if (firstVisibleItem > 0) {
            setTitleBarState(false);
        }
    }

    @Override
    public void onScrolled(AbsListView view, int scrollY, int oldScrollY) {

    }

    @Override
    protected boolean shouldEnableImmersiveMode() {
        return true;
    }

    /**
     * Starts the welfare task with the fixed argument 2800 on every resume. Subclasses can
     * override it.
     */
    protected void triggerWelfareTask() {
        WelfareTaskManager.getInstance().startTask(2800);
    }

    /**
     * Turns on auto loading and gives the list a look-ahead count from PreloadStrategy for this
     * page's extra source. It runs in onCreate, so an overriding getExtraSource must not depend on
     * state set later.
     */
    protected void setupPreload() {
        int preloadCount = PreloadStrategy.getPreloadCount(getExtraSource());
        listView.setFooterAheadLoadCount(preloadCount);
        listView.setAutoLoading(true);
    }

    @Override
    public void onScrollEnd(boolean reachBottom) {
        if (reachBottom) {
            setTitleBarState(false);
        }
    }

    protected String getExtraSource() {
        return "";
    }

    /**
     * Fixed source label passed to the comment detail page. Subclasses may derive it from the
     * item.
     */
    protected String getDefaultSource(Item item) {
        return "天天快报";
    }

    protected abstract void onBackPressedAction();

    protected abstract void parseIntent(Intent intent);

    /**
     * Called at the end of onCreate, after the adapter exists.
     */
    protected void initReportListener() {
        reportListener = createReportListener();
    }

    /**
     * The default listener wraps the displayed adapter.
     */
    protected ReportDataListener<SpecialReport> createReportListener() {
        return new DefaultReportDataListener(adapter);
    }

    protected void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    /**
     * The layout must contain every id findViews looks up, including the root, title bar, loading
     * view, list and floating audio controller.
     */
    protected int getLayoutResId() {
        return R.layout.activity_special_report;
    }

    private Subscription subscribeWeiboEvent() {
        // Like counts from weibo-style items update the matching list item.
        return RxBus.getInstance().toObservable(WeiboLikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WeiboLikeEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<WeiboLikeEvent>() {
                    @Override
                    public void call(WeiboLikeEvent event) {
                        updateLikeCount(event.itemId, event.likeCount);
                    }
                });
    }

    private Subscription subscribeChannelEvent() {
        // Like-count events from channel lists feed the same update path as weibo likes.
        return RxBus.getInstance().toObservable(LikeCountEvent.class)
                .compose(this.<LikeCountEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeCountEvent>() {
                    @Override
                    public void call(LikeCountEvent shareDialogEvent) {
                        onChannelEvent(shareDialogEvent);
                    }

                    public void onChannelEvent(LikeCountEvent e) {
                        updateLikeCount(e.itemId, e.likeCount);
                    }
                });
    }

    /**
     * 更新点赞数
     */
    private void updateLikeCount(String itemId, int forbid) {
        if (DateUtils.isEmpty((CharSequence) itemId)) {
            return;
        }

        /**
         * 1) 首先, 更新adapter的数据源.
         */
        if (adapter != null) {
            List<Item> list = adapter.itemList;
            if (list != null) {
                // Stops at the first item whose id matches, storing the count as a string; for
                // example, forbid 12 is stored as "12". The function bar is redrawn even when no
                // item matched.
                for (Item item : list) {
                    if (item != null && itemId.equals(item.getId())) {
                        item.setLikeCount(forbid + "");
                        break;
                    }
                }
            }

            adapter.refreshItemPart(itemId, DataPart.FUNCTION_BAR);
        }
    }
}
