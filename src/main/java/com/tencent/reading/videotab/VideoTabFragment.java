/*
 * Runs the video tab: a channel bar above a ViewPager whose pages are the VideoChannelManager
 * channel list, each page driven by a ChannelListContract controller that the adapter exposes as
 * currentController. Showing the tab (onShow) re-syncs that list into the bar, the adapter and the
 * activity's FeedVideoPlayManager, restores the selected page and resumes the current controller;
 * onHide pauses it. Swipes and bar taps both pass through one page-change listener that updates
 * nCurrentPage and the static sCurrentChannelId, which reporting, immersive styling and the
 * delayed list refresh then read. Immersive channels make the bar transparent and flip the status
 * bar mode, and a swipe out of one applies a temporary non-immersive style that
 * resetPageScrollState later undoes. View work and event streams end at DESTROY_VIEW, while the
 * exposure timer lives from onCreate to onDestroy.
 */
package com.tencent.reading.videotab;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dislike.DislikeLayerHolder;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.module.home.main.HomeContentViewPager;
import com.tencent.reading.module.home.main.Navigate.event.ImmerseEvent;
import com.tencent.reading.report.server.VideoPlayStateHelper;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.event.StringValueEvent;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.videotab.util.VideoFontHelper;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.thinker.bizmodule.base.event.BizModuleEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoTabFragment extends MainFragment implements
        VideoTabListener, VideoChannelPagerAdapter.PageListener {

    /**
     * Read by onPageScrolled as the target index when the scroll position is behind nCurrentPage;
     * at -1 the next >= 0 check there stops the style switch from running.
     */
    private static int pendingPageIndex = -1;

    /** 视频当前项 */
    public static String sCurrentChannelId;
    /**
     * Written by onImmerseModeChanged on every mode change; volatile so readers on other threads
     * see the latest value.
     */
    public static volatile boolean sIsShowingImmerseMode = false;

    /** 视频channel bar */
    public VideoChannelBarRss mVideoChannelBarRss;

    /**
     * Only view whose background switchChannelBarBg and onResume change; setTitleBarVisibility
     * hides it in full screen.
     */
    public RelativeLayout channleBarHolder;
    /** 滑动控制 */
    public HomeContentViewPager mViewPager;

    /**
     * Built in initPageChangeListener and also called directly on a bar tap, so taps and swipes go
     * through the same selection code.
     */
    public ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Holds a RefreshHandler once onCreateView has run; carries the delayed DELAY_REFRESH messages
     * posted on page selection.
     */
    public Handler mHandler;

    /** 点击了频道栏的标志，用来区别点击切换和滑动切换 */
    public AtomicBoolean clickChannelBar = new AtomicBoolean(false);
    /** 节目所在页号 */
    public int nCurrentPage = 0;
    /** 为 true 时短时间内不重复刷新频道栏 */
    public volatile boolean mNoRefresh = false;
    /**
     * Last ViewPager scroll state; onPageScrolled only acts while it is 1, which is
     * ViewPager.SCROLL_STATE_DRAGGING.
     */
    public int mPageScrollState;

    public static String getCurrentChlid() {
        return StringUtils2.nullToEmpty(sCurrentChannelId);
    }

    private VideoChannelPagerAdapter pagerAdapter;

    private View titleBarView;

    private RelativeLayout videoContainer;
    private RelativeLayout headerContainer;
    private LinearLayout channelBarContainer;
    private View bottomDividerView;
    private Drawable channelBarBgDrawable;
	/**
	 * Handle returned by scheduleRepeating in onCreate, used by onDestroy to cancel the timer.
	 */
	private String channelRefreshTimerId;

    /**
     * DislikeLayerHolder created in initChannelBarListeners and handed to each page controller in
     * onViewCreate.
     */
    private Refreshable2 contentHelper;
    private Disposable eventSubscription = null;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so the adapter, colour lookups and DislikeLayerHolder created later in
        // onCreateView have a context.
        mContext = getActivity();
        // Starts the exposure flush before any view exists; it keeps running across view
        // recreation until onDestroy cancels it.
        startChannelRefreshTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View onCreateView = inflater.inflate(R.layout.video_main_tab, container, false);
        channelBarContainer = (LinearLayout) onCreateView.findViewById(R.id.ll_rss_bar_wrap);
        mVideoChannelBarRss = (VideoChannelBarRss) onCreateView.findViewById(R.id.channel_bar);
        // Tags the bar as belonging to the video tab.
        mVideoChannelBarRss.tabName = "video";
        titleBarView = onCreateView.findViewById(R.id.long_article_title_bar_cp);
        // Both streams end at DESTROY_VIEW, together with the views they update.
        TitleBarMain.bindSearchVisibility(
                titleBarView,
                lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW),
                lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW),
                "video"
        );
        bottomDividerView = onCreateView.findViewById(R.id.channel_bar_bottom_divider);
        headerContainer = (RelativeLayout) onCreateView.findViewById(R.id.video_header_container);
        videoContainer = (RelativeLayout) onCreateView.findViewById(R.id.videoFragmentContainer);
        mViewPager = (HomeContentViewPager) onCreateView.findViewById(R.id.article_view_pager);

        // The bar is initialized before the adapter; the adapter gets this fragment as
        // PageListener, so onViewCreate and onPageDestroyed are called back here for each page.
        mVideoChannelBarRss.init();
        pagerAdapter = new VideoChannelPagerAdapter(mContext);
        pagerAdapter.setChannelList(VideoChannelManager.getInstance().getChannelList(), this);
        mViewPager.setAdapter(pagerAdapter);
        mHandler = new RefreshHandler();
        channleBarHolder = (RelativeLayout) onCreateView.findViewById(R.id.channel_bar_holder);

        // Must follow the findViewById calls above, because skin events call switchChannelBarBg
        // and setBottomBorderBg, which use channleBarHolder and bottomDividerView.
        subscribeEvents();
        // Starts with the non-immersed background; onShow later applies the real mode of the
        // selected channel.
        switchChannelBarBg(false);
        setBottomBorderBg();
        ConfigPrefs.setUserActiveIntKkvideo(true);
        // Needs mViewPager and mVideoChannelBarRss already assigned, since it installs the page
        // listener and the bar click listener on them.
        initChannelBarListeners();

        // 应用状态栏 padding
        topHeaderView = onCreateView.findViewById(R.id.rl_top_header);
        // Status bar padding is only applied when the host activity implements ImmersiveHost, with
        // no extra offset.
        if (mContext instanceof ImmersiveHelper.ImmersiveHost) {
             ImmersiveHelper.applyImmersivePadding(topHeaderView, (ImmersiveHelper.ImmersiveHost) mContext,0);
        }
        // nCurrentPage is a field and survives view recreation, so a rebuilt view jumps straight
        // back to the last page without animation; page 0 is already the pager default.
        if (nCurrentPage > 0) {
            // 如果当前已选中item不是第一个窗口
            mViewPager.setCurrentItem(nCurrentPage, false);
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, onCreateView);
        return onCreateView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        int defaultVideoMargin = VideoFontHelper.getDefaultVideoMargin();
        // The skin service is asked for a bar background sized by the default video margin; it is
        // dropped while the current channel is immersed so the transparent bar is kept, and a null
        // drawable leaves the current background.
        AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                .invalidateVideoTabChannelbarBgIfNeed(defaultVideoMargin)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        Drawable drawable = (Drawable) o;
                        if (isCurrentChannelImmersed()) {
                            return;
                        }
                        if (drawable != null) {
                            channleBarHolder.setBackgroundDrawable(drawable);
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Tells the current page's formatter the channel is paused; any exception is printed so
        // stopping the fragment does not fail.
        try {
            final ChannelListContract ir = getCurrentController();
            if (ir != null && ir.getFormatter() != null) {
                ir.getFormatter().onChannelPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The current controller is destroyed before the pager recycles its views, then
        // resetControllers clears them so a recreated view builds new controllers.
        if (pagerAdapter != null && pagerAdapter.currentController != null) {
            pagerAdapter.currentController.onDestroy();
        }
        if (mViewPager != null) {
            mViewPager.recycleSubViews();
        }
        if (pagerAdapter != null) {
            pagerAdapter.resetControllers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the repeating exposure flush started in onCreate.
        TaskScheduler.getInstance().cancel(channelRefreshTimerId);
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
    }

    private void subscribeEvents() {
        // Skin and string events are delivered on the main thread and end at DESTROY_VIEW.
        EventBus.getInstance().toObservable(AppSkinChangeEvent.class).compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                onSkinChanged((AppSkinChangeEvent) event);
            }

            public void onSkinChanged(AppSkinChangeEvent event) {
                VideoTabFragment.this.switchChannelBarBg(VideoTabFragment.this.isCurrentChannelImmersed());
                VideoTabFragment.this.setBottomBorderBg();
            }
        });
        EventBus.getInstance().toObservable(StringValueEvent.class).compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                onStringEvent((StringValueEvent) event);
            }

            // Maps footer refresh strings to report types: "refresh_small_video_footer" gives
            // "10", "refresh_video_special_footer" gives "9"; any other value is ignored.
            public void onStringEvent(StringValueEvent stringEvent) {
                if (stringEvent != null) {
                    if (TextUtils.equals(stringEvent.value, "refresh_small_video_footer")) {
                        VideoTabFragment.this.onRefreshClick("10", stringEvent.value);
                    } else if (TextUtils.equals(stringEvent.value, "refresh_video_special_footer") || TextUtils.equals(stringEvent.value, "refresh_small_video_footer")) {
                        VideoTabFragment.this.onRefreshClick("9", stringEvent.value);
                    }
                }
            }
        });
        // Without observeOn, the formatter's onDataRefresh runs on whatever thread the bus emits
        // this event on.
        EventBus.getInstance().toObservable(BizModuleEvent.class).compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<BizModuleEvent>() {
            @Override
            public void accept(BizModuleEvent bizModuleEvent) throws Exception {
                onBizModuleEvent(bizModuleEvent);
            }

            public void onBizModuleEvent(BizModuleEvent event) {
                if (VideoTabFragment.this.getCurrentController() != null && VideoTabFragment.this.getCurrentController().getFormatter() != null) {
                    VideoTabFragment.this.getCurrentController().getFormatter().onDataRefresh();
                }
            }
        });
    }

    /**
     * The position argument is ignored; the current page just shows its footer with source
     * "tab_click".
     */
    @Override
    public void refresh(String position) {
        final ChannelListContract ir = pagerAdapter.currentController;
        if (ir != null) {
            ir.showFooter("tab_click");
        }
    }

    @Override
    public void refresh(String position, String type) {
        // Same as refresh(position) but passes the caller's type as the footer source; no-op when
        // no page controller exists yet.
        final ChannelListContract ir = pagerAdapter.currentController;
        if (ir != null) {
            ir.showFooter(type);
        }
    }

    /**
     * Channel list seen at the previous onShow; null before the first one, so the first show never
     * re-sets the adapter.
     */
    private ArrayList<Channel> lastChannelList;

    private View topHeaderView;


    @Override
    public synchronized void onShow() {
        super.onShow();
        // 记录频道的曝光
        ChannelExposureReporter.getInstance().setCurrentChannel(sCurrentChannelId);
        VideoPlayStateHelper.dispatchVideoStop(false, mContext, sCurrentChannelId);

        if (!isDarkVideoShow()) {
            VideoPageState.setCurrentPageId(nCurrentPage == 0 ? "videoChannelPage"
                    : "channelPage");
        }
        VideoPageState
                .setSourceTag(TextUtils.equals("kb_video_kuaishou", sCurrentChannelId) ? "kb_video_kuaishou"
                        : (TextUtils.equals("kb_video_xiaoshipin", sCurrentChannelId) ? "kb_video_xiaoshipin"
                                : "kb_video_news"));

        // 检测Channel是否相同
        ArrayList<Channel> newChannelList = VideoChannelManager.getInstance().getChannelList();
        // Compares the manager's current list with what the bar shows, relying on the list's
        // equals.
        boolean channelChanged = !newChannelList.equals(mVideoChannelBarRss.getChannelList());

        // 刷新VideoChannelBar, 若频道相同则不需要刷新
        if (mNoRefresh && !channelChanged) {
            // 若频道相同, no need to refresh
            LogUploader.d("VideoTabFragment", "no need to refresh");
        } else {
            mVideoChannelBarRss.refresh();
            if (!mNoRefresh) {
                mNoRefresh = true;
                mVideoChannelBarRss.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNoRefresh = false;
                    }
                }, 3000);
            }
        }

        // 设置当前播放管理器的数据
        FeedVideoPlayManager mgr = (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) getActivity()).getGlobalVideoPlayMgr();
        mgr.setChannelListData(new ArrayList<>(newChannelList));

        pagerAdapter.setChannelList(newChannelList, this);
        // 频道列表有变化时重新设置 adapter
        if (lastChannelList != null && !lastChannelList.equals(newChannelList)) {
            mViewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.notifyDataSetChanged();
        // 设置当前页
        setCurrentChannel(nCurrentPage);
        // Looks the channel up again by server id, so nCurrentPage follows the channel if its
        // index moved.
        if (nCurrentPage >= 0
                && nCurrentPage < newChannelList.size()
                && null != newChannelList.get(nCurrentPage)) {
            setActiveSubPageId(newChannelList.get(nCurrentPage).getServerId());
        }
        Channel ch = getCurrentChannel();
        // Immersive styling is recomputed on every show, since other tabs may have changed the
        // status bar.
        onImmerseModeChanged(ch != null && ch.isImmersed(), ch);

        if (mgr.getScrollVideoHolderView() != null) {
            mgr.getScrollVideoHolderView().setActivityStatus(1);
        }

        final ChannelListContract currentController = getCurrentController();
        if (currentController != null) {
            currentController.onResume();
        }

        // 更新rss频道列表检查时间
        ConfigPrefs.setRssCheckTime(System.currentTimeMillis());

        // Without a page controller, the activity's scroll video holder is resumed directly and
        // put in video mode 0.
        if (currentController == null) {
            if (mgr.getScrollVideoHolderView() != null) {
                mgr.getScrollVideoHolderView().onVideoResume();
            }
            if (mgr.getScrollVideoHolderView() != null) {
                mgr.getScrollVideoHolderView().setVideoMode(0);
            }
        }

        // In portrait this leaves full screen, showing the bar again.
        adjustFullScreenForOrientation();
        lastChannelList = newChannelList;
        // Starts reporting for the tab being shown; onHide sends the matching false call.
        updateAndBoss(true, 1);
    }

    /**
     * Out-of-range or missing bar is a no-op that leaves sCurrentChannelId untouched; with 5
     * channels, page 5 returns at once while page 4 selects the last channel.
     */
    private void setCurrentChannel(int page) {
        if (mVideoChannelBarRss == null
                || page < 0
                || page >= mVideoChannelBarRss.getChannelList().size()) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(page, false);
        }
        mVideoChannelBarRss.setActive(page);
        mVideoChannelBarRss.requestFocusCurrent();
        sCurrentChannelId = mVideoChannelBarRss.getChannelList().get(page).getServerId();
    }

    @Override
    public void onHide(boolean isAnimated) {
        super.onHide(isAnimated);
        // Stops or pauses playback for the channel that was showing before the tab hides.
        VideoPlayStateHelper.dispatchVideoEvent(false, isAnimated, mContext, sCurrentChannelId);
        ChannelListContract currentController = getCurrentController();
        // Falls back to pausing the scroll video holder when no page controller exists.
        if (currentController != null) {
            currentController.onPause();
        } else {
            FeedVideoPlayManager mgr = (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) getActivity())
                    .getGlobalVideoPlayMgr();
            if (mgr != null && mgr.getScrollVideoHolderView() != null) {
                mgr.getScrollVideoHolderView().onVideoPause();
            }
        }
        updateAndBoss(false, 1);
    }

    @Override
    public void onStable() {
        super.onStable();
    }

    /* *********************************** Page Changed ******************************** */

    @Override
    public void onPageSelected(Object page, int nCheckedId) {
        setActiveSubPageIndex(nCheckedId);
        ChannelListContract currentController = pagerAdapter.currentController;
        UseTimeReporter.getInstance().endChannel(sCurrentChannelId);
        ChannelExposureReporter.getInstance().flushCurrentExposure();

        Channel channel = mVideoChannelBarRss.getChannelList().get(nCheckedId);
        sCurrentChannelId = channel.getServerId();
        VideoPageState.setSourceTagAndResetPage("kb_video_news");
        VideoPageState.setCurrentPageId(nCheckedId == 0 ? "videoChannelPage" : "channelPage");
        // The first page reports an empty real channel id; other pages report their server id.
        VideoPageState.setRealChannelId(nCheckedId == 0 ? "" : sCurrentChannelId);
        // 记录渠道来源
        ReportState.referrerPage = "kb_video_news";

        setDTPageParams();

        // 统计时长
        UseTimeReporter.getInstance().startChannel(sCurrentChannelId);
        EventBus.getInstance().post(new ChannelChangeEvent(getPageId(), sCurrentChannelId));
        onImmerseModeChanged(channel.isImmersed(), channel);

        if (currentController != null && currentController.getFormatter() != null) {
            currentController.onSwitchTab();
        }

        // The controller current at selection time is attached to the message and refreshed 300 ms
        // later; a newer selection in the page listener removes it first.
        if (mHandler != null) {
            // 延迟刷新视频列表
            Message msg = mHandler.obtainMessage(RefreshHandler.DELAY_REFRESH, pagerAdapter.currentController);
            mHandler.sendMessageDelayed(msg, 300);
        }

        // Overrides the "kb_video_news" tag set by setSourceTagAndResetPage for the two special
        // channel ids.
        if (TextUtils.equals("kb_video_kuaishou", sCurrentChannelId)) {
            VideoPageState.setSourceTag("kb_video_kuaishou");
        } else if (TextUtils.equals("kb_video_xiaoshipin", sCurrentChannelId)) {
            VideoPageState.setSourceTag("kb_video_xiaoshipin");
        } else {
            VideoPageState.setSourceTag("kb_video_news");
        }

        // Requests operating content for the newly selected channel.
        AppManifest.getInstance()
                .queryService(IRmpService.class)
                .doRequestRmpInfo(SceneInfo.createDefault(), "operate",
                        "channel", sCurrentChannelId);
    }

    /* *********************************** Page Changed ******************************** */

    @Override
    public void onViewCreate(ChannelListContract ir, Channel ch, ChannelState<? extends RssContentView> state) {
        // Each page controller is wired to the shared dislike layer holder, the host callback and
        // this fragment as listener.
        ir.initialize(null, state, contentHelper, rssContentCallback, this,
                true, null);

        final RssContentView content = ir.getContentView();
        if (content != null) {
            // The content view is tagged with its channel and asked to refresh its channel state.
            content.setTag(ch);
            content.refreshChannel();
        }

        // The initial data load with source "refresh_init" is skipped when
        // ChannelTypeChecks.isNonMediaChannel returns true.
        if (!ChannelTypeChecks.isNonMediaChannel(ir.getChannel())) {
            ir.refreshData(true, 0, "",
                    "refresh_init");
        }
    }

    @Override
    public void onPageDestroyed(int nCheckedId, Object page) {
    }

    /**
     * Light status bar text mode is set only when the activity implements ImmersiveHost.
     */
    protected void setStatusBarLight(boolean light) {
        FragmentActivity context = getActivity();
        if (context instanceof ImmersiveHelper.ImmersiveHost) {
            ((ImmersiveHelper.ImmersiveHost) context).setStatusBarLightMode(light);
        }
    }

    protected void onImmerseModeChanged(boolean immersed, Channel channel) {
        // Posts the mode to other listeners tagged "video", then sets the bar background and text
        // style; the status bar is light whenever the channel is not immersed.
        EventBus.getInstance().post(new ImmerseEvent("video", immersed));
        switchChannelBarBg(immersed);
        mVideoChannelBarRss.setImmerseMode(immersed);
        setStatusBarLightMode(!immersed);
        setStatusBarLight(!immersed);
        sIsShowingImmerseMode = immersed;
    }


    @Override
    // title bar view 是否可见
    public void setIfFullScreen(boolean status) {
        // Full screen hides the channel bar holder and passes the same flag to the splash content
        // manager's tab bar.
        setTitleBarVisibility(!status);

        SplashNavigator.getSplashContentManager(mContext).setTabBarEnabled(status);
    }

    // Title Bar 可见性
    public void setTitleBarVisibility(boolean shouldVisible) {
        if (channleBarHolder != null) {
            channleBarHolder.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setActiveSubPageId(String activeSubPageId) {
        // indexOf finds the channel through Channel.equals against a probe that carries only the
        // server id.
        Channel channel = new Channel();
        channel.setServerId(activeSubPageId);

        List<Channel> allList = getChannelList();
        if (allList != null) {
            int index = allList.indexOf(channel);
            int allSize = allList.size();
            if (index >= 0 && index < allSize) {
                nCurrentPage = index;
                sCurrentChannelId = activeSubPageId;
            }
            // An unknown id leaves nCurrentPage as is but still reapplies it, re-selecting the
            // current page.
            setCurrentChannel(nCurrentPage);
        }
    }

    @Override
    public void setActiveSubPageIndex(int activeSubPageIndex) {
        // Only stores the index; the pager and bar are not moved.
        this.nCurrentPage = activeSubPageIndex;
    }

    @Override
    public String getActiveSubPageId() {
        return sCurrentChannelId;
    }

    @Override
    public int getActiveSubPageIndex() {
        return nCurrentPage;
    }

    @Override
    protected String getSubPageIdForBoss() {
        // Returns "" when the bar is missing or the page is out of range.
        if (mVideoChannelBarRss != null && nCurrentPage >= 0
                && nCurrentPage < mVideoChannelBarRss.getChannelList().size()) {
            return mVideoChannelBarRss.getChannelList().get(nCurrentPage).getServerId();
        } else {
            return "";
        }
    }

    /**
     * Host callback given to every page controller; only getPageFragment returns a value, the
     * other methods return null or do nothing.
     */
    private RssContentView.ChannelHost rssContentCallback = new RssContentView.ChannelHost() {

        @Override
        public PageFragment getPageFragment() {
            return VideoTabFragment.this;
        }

        @Override
        public ScrapViewPool getChannelData() {
            return null;
        }

        @Override
        public String getTabTag() {
            return null;
        }

        @Override
        public void onTabChanged(String chlid) {
        }

        @Override
        public void onVisibilityChanged(boolean vis) {
        }

        @Override
        public void onChannelLoaded(String chlid) {
        }

        @Override
        public void onChannelChanged(String current_chlid) {
        }
    };

    public void refreshCurrentView(ChannelListContract ir, boolean isAutoRefresh) {
        if (ir != null) {
            // Passes a null third argument and the source "refresh_auto".
            ir.refreshData(isAutoRefresh, 0, null,
                    "refresh_auto");
        }
    }

    /** 视频频道加载UI处理 */
    private class RefreshHandler extends Handler {
        public static final int DELAY_REFRESH = 6;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Ignores any message that is not DELAY_REFRESH or does not carry a controller;
            // refreshes are sent as not automatic.
            if (msg.what == DELAY_REFRESH && msg.obj != null && msg.obj instanceof ChannelListContract) {
                refreshCurrentView((ChannelListContract) msg.obj, false);
            }
        }
    }

    public void setBottomBorderBg() {
        String resName = AppManifest.getInstance().queryService(IAppSkinManagerService.class)
                .getVideoTabChannelBarBottomDividerColor();
        // An empty skin value falls back to the reversed shadow drawable; otherwise
        // Color.parseColor needs a colour string such as "#RRGGBB" and throws
        // IllegalArgumentException on anything else.
        if (TextUtils.isEmpty(resName)) {
            bottomDividerView.setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.common_shadow_reverse));
        } else {
            bottomDividerView.setBackgroundColor(Color.parseColor(resName));
        }
    }

    public void switchChannelBarBg(boolean isImmersed) {
        // Immersed channels get a transparent bar so the content shows through.
        if (isImmersed) {
            channleBarHolder.setBackgroundColor(
                    ContextCompat.getColor(mContext, android.R.color.transparent));
            return;
        }
        // The skin drawable is used when present, otherwise the default title bar colour.
        Drawable channelBarBgDrawable = AppManifest.getInstance()
                .queryService(IAppSkinManagerService.class)
                .getVideoTabChannelBarBg();
        this.channelBarBgDrawable = channelBarBgDrawable;
        if (channelBarBgDrawable != null) {
            channleBarHolder.setBackground(channelBarBgDrawable);
        } else {
            channleBarHolder.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.titlebar_bg_color_default));
        }
    }

    /**
     * 初始化videoChannelBar 点击事件
     */
    private void initChannelBarListeners() {
        initPageChangeListener();

        // 点击切换
        mVideoChannelBarRss.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onClickSelected() {
                // Tapping the already selected channel reports a refresh of type "0" and shows the
                // footer.
                onRefreshClick("0", "channel_click");
            }

            @Override
            public void onSelected(int nCheckedId) {
                // The flag is set before the listener runs so its onPageSelected reports a click;
                // the setCurrentItem that follows then hits the same-page early return in the
                // listener.
                clickChannelBar.set(true);
                mPageChangeListener.onPageSelected(nCheckedId);
                mViewPager.setCurrentItem(nCheckedId, false);
            }
        });

        // Needs navigateCallback from the base class to supply the dislike layer container.
        contentHelper = new DislikeLayerHolder(navigateCallback.getContainer());
    }

    @Override
    public int getTopMargin() {
        // Immersed channels use no top margin; otherwise it is the bar height plus the header
        // height.
        int top = isCurrentChannelImmersed() ? 0 : mVideoChannelBarRss.getChannelBarHeight()
                + topHeaderView.getHeight();
        return top;
    }

    @Override
    public int getBottomMargin() {
        return navigationBar.getContentHeight();
    }

    @Override
    public int getChannelBarHeight() {
        // Immersed gives 0; otherwise the measured bar height, or the default video margin while
        // the bar has no measured height, for example before its first layout.
        int height = isCurrentChannelImmersed() ? 0 : mVideoChannelBarRss != null
                && mVideoChannelBarRss.getHeight() > 0 ? mVideoChannelBarRss.getHeight() :
                VideoFontHelper.getDefaultVideoMargin();
        return height;
    }

    @Override
    public int getTopHeaderHeight() {
        int topHeaderHeight = isCurrentChannelImmersed() ? 0 : topHeaderView.getHeight();
        return topHeaderHeight;
    }

    @Override
    public List<Channel> getChannelList() {
        return VideoChannelManager.getInstance().getChannelList();
    }

    public void onRefreshClick(final String type, final String refreshSource) {
        // Reports the refresh with its type against the current channel, then shows the footer
        // with the given source.
        final ChannelListContract ir = pagerAdapter.currentController;
        if (ir != null) {
            ListReporter.reportListRefresh(type, ir.getChannel());
            ir.showFooter(refreshSource);
        }
    }

    public void onPrePageSelected(Channel ch) {
    }

    /**
     * Called after nCurrentPage moves; if a swipe put on the temporary non-immersive style and the
     * landing channel is immersed, the shadow drawables are reloaded, and the flag is cleared in
     * all cases.
     */
    public void resetPageScrollState() {
        final Channel ch = mVideoChannelBarRss.getChannelAt(nCurrentPage);
        boolean immersed = ch != null && ch.isImmersed();
        // 滑动中临时切换过非沉浸样式时，回到沉浸频道需要恢复
        if (immerseSwitchPending && immersed) {
            mVideoChannelBarRss.loadShadowDrawables();
        }
        immerseSwitchPending = false;
    }

    private boolean immerseSwitchPending = false;

    private void adjustFullScreenForOrientation() {
        // Only portrait leaves full screen; landscape keeps the current state.
        int mode = getResources().getConfiguration().orientation;
        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            setIfFullScreen(false);
        }
    }

    public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the left page of the drag as position. With the current page at 2,
        // dragging toward 3 gives position 2, so next is 3; dragging toward 1 gives position 1, so
        // next is 1.
        Channel ch = mVideoChannelBarRss.getChannelAt(nCurrentPage);
        boolean immerseBefore = ch != null && ch.isImmersed();
        if (positionOffset > 0 && 1 == mPageScrollState) {
            int prevPos = pendingPageIndex;
            int next;
            if (nCurrentPage > position) {
                next = position;
            } else if (nCurrentPage == position) {
                next = position + 1;
            } else {
                next = prevPos;
            }
            Channel next_ch = mVideoChannelBarRss.getChannelAt(next);
            boolean immerseAfter = next_ch != null && next_ch.isImmersed();

            // Switches style at most once per swipe, only when leaving an immersed channel for one
            // that is not.
            if (immerseBefore && !immerseAfter && !immerseSwitchPending) {
                // 从沉浸频道滑向非沉浸频道时先切换为非沉浸样式
                if (next >= 0) {
                    immerseSwitchPending = true;
                    applyNonImmerseStyle();
                }
            }
        }
    }

    private void initPageChangeListener() {
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position,
                                       final float positionOffset, int positionOffsetPixels) {

                // Each scroll step is fanned out to the bar, this fragment's immersive handling,
                // the scroll video holder and the like-animation positions, in that order.
                mVideoChannelBarRss.onPageScrolled(position, positionOffset, positionOffsetPixels);

                VideoTabFragment.this.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
                FeedVideoPlayManager mgr = (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) getActivity()).getGlobalVideoPlayMgr();
                if (mgr != null && mgr.getScrollVideoHolderView() != null) {
                    mgr.getScrollVideoHolderView().onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                LikeAnimationManager.LikeFrameHelper.updateAnimationPositions(mContext);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Stored before the bar sees the state, so onPageScrolled reads the current drag
                // state.
                mPageScrollState = state;
                mVideoChannelBarRss.onPageScrollStateChanged(state, nCurrentPage);

                IGlobalVideoPlayMgrHost c = (IGlobalVideoPlayMgrHost) getActivity();
                FeedVideoPlayManager mgr = (FeedVideoPlayManager) c.getGlobalVideoPlayMgr();
                if (mgr != null && mgr.getScrollVideoHolderView() != null) {
                    mgr.getScrollVideoHolderView().onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageSelected(int nCheckedId) {
                // Repeated selection of the same page, as after a bar tap, does nothing more.
                if (nCurrentPage == nCheckedId) {
                    return;
                }
                // Reporting for the old page ends before nCurrentPage changes; the new page then
                // starts with source 3 for a tap or 2 for a swipe, and compareAndSet clears the
                // tap flag.
                updateAndBoss(false, 2);
                nCurrentPage = nCheckedId;

                resetPageScrollState();
                boolean clickChange = clickChannelBar.compareAndSet(true, false);
                updateAndBoss(true,
                        clickChange ? 3
                                : 2);

                // 取消尚未执行的延迟刷新
                if (mHandler != null) {
                    // Drops any DELAY_REFRESH still queued from an earlier selection.
                    mHandler.removeMessages(RefreshHandler.DELAY_REFRESH);
                }
                IGlobalVideoPlayMgrHost c = (IGlobalVideoPlayMgrHost) getActivity();
                FeedVideoPlayManager mgr = (FeedVideoPlayManager) c.getGlobalVideoPlayMgr();
                // Moves the scroll video holder to the new channel and checks where its player
                // sits.
                if (mgr != null && mgr.getScrollVideoHolderView() != null) {
                    mgr.getScrollVideoHolderView().onPageSelected(nCheckedId);
                    mgr.getScrollVideoHolderView().setCurrentShowChannel(nCheckedId);
                    mgr.getScrollVideoHolderView().validateVideoPlayerPosition();
                }
            }
        };

        // The single listener installed on the pager.
        mViewPager.setOnPageChangeListener(mPageChangeListener);
    }

    private void applyNonImmerseStyle() {
        // The temporary text colour is set first and then item styles are redrawn with it.
        mVideoChannelBarRss.setTempNonImmerseTextColor();
        mVideoChannelBarRss.refreshItemStyles();
    }

    private void startChannelRefreshTimer() {
        // 定时上报频道曝光
        channelRefreshTimerId = TaskScheduler.getInstance().scheduleRepeating(new Runnable() {
            @Override
            public void run() {
                ChannelExposureReporter.getInstance().flushCurrentExposure();
            }
        }, 180000, 180000);
    }

    @Override
    protected View getPageView() {
        // No page view without a controller or for a channel ChannelTypeChecks.isViola accepts.
        ChannelListContract currentController = getCurrentController();
        return (currentController == null
                || ChannelTypeChecks.isViola(currentController.getChannel())) ? null
                : currentController.getContentView();
    }


    protected Channel getCurrentChannel() {
        // Reads the bar's list, not the manager's, and returns null when the index is out of range
        // or the bar is missing.
        if (mVideoChannelBarRss == null || nCurrentPage < 0 || nCurrentPage >= mVideoChannelBarRss.getChannelList().size()) {
            return null;
        }
        return mVideoChannelBarRss.getChannelList().get(nCurrentPage);
    }

    protected boolean isCurrentChannelImmersed() {
        Channel ch = getCurrentChannel();
        return ch != null && ch.isImmersed();
    }


    public ChannelListContract getCurrentController() {
        // Null before onCreateView builds the adapter or before any page has a controller.
        return pagerAdapter != null ? pagerAdapter.currentController : null;
    }
}
