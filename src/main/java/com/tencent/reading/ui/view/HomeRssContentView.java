/*
 * Hosts the subscribed-channel home screen: a title bar with a channel bar, a horizontally paged
 * set of channel pages, a spinning refresh button, a network tip bar and an optional shared video
 * player. initViews binds the views, while onStart registers the broadcast receivers and builds
 * the ChannelPagerAdapter, so pagerAdapter and handler exist only after onStart.
 * onControllerCreated initialises each controller passed to it and records the one that reports
 * itself current. Channel switches, onRefresh and returning activity results act on the adapter's
 * current controller. onResume compares the stored user id and cache state with fresh values and
 * reloads affected channels, and onDestroy unregisters receivers and releases the pager, adapter
 * and player.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.CacheStateListener;
import com.tencent.reading.cache.CacheStateManager;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.report.server.ChannelVisitReporter;
import com.tencent.reading.rss.RefreshListener;
import com.tencent.reading.rss.RssAddActivity;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssDislikeLayerView;
import com.tencent.reading.rss.RssEmptyContentView;
import com.tencent.reading.rss.channels.adapters.ChannelAdapterCallback;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelListManager;
import com.tencent.reading.rss.channels.channel.ChannelTypeHelper;
import com.tencent.reading.rss.channels.controller.RssChannelController;
import com.tencent.reading.rss.channels.receivers.CityChangeBroadcastReceiver;
import com.tencent.reading.rss.channels.view.ChannelGuideDialog;
import com.tencent.reading.rss.channels.view.ChannelOverlayView;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.ChannelPageListener;
import com.tencent.reading.rss.titlebar.ChannelPagerAdapter;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.UserIdPrefs;
import com.tencent.reading.system.Application;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.NetworkUtil;
import com.tencent.reading.utils.NewsRemoteConfigHelper;
import com.tencent.reading.utils.VersionUtils;
import com.tencent.reading.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 主界面 订阅频道内容区域
 *
 */
public class HomeRssContentView extends MainContentView implements CacheStateListener, ChannelPageListener, GlobalVideoHost {

    /**
     * Set in initViews and cleared in onDestroy, so refreshInstance does nothing when no view is
     * alive; being static, the most recently initialised view is the one reached.
     */
    private static HomeRssContentView instance = null;

    /**
     * Shared across the app; starts as "1" and is replaced from remote config each time initViews
     * runs.
     */
    public static String photosDisplayMode = "1";

    private final String homeTag = "rss_main";

    /**
     * 网络提示条
     */
    protected NetTipsBar netTipsBar = null;

    /**
     * 存储网络提示条显示状态
     */
    protected boolean netTipsVisible = true;

    /**
     * 控制要不要延迟出现网络状态栏
     */
    protected boolean netTipsDelayed = false;

    /**
     * 用于检测是否切换了用户
     */
    private String lastUserId = "";

    /**
     * 手机网络状态以及信号变化监听广播
     */
    protected NetTipsReceiver netTipsReceiver;

    /**
     * 退出以及切换帐号广播
     */
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    /**
     * 设置高亮频道位置
     *
     * @param index 高亮频道位置，索引从0开始
     */
    @Override
    public void setActivePageIndex(int index) {
        // Ignores indexes outside the channel bar's list and the index already active; e.g. with 5
        // channels, 5 or -1 change nothing. The pager and the channel bar are moved together so
        // they stay in step.
        if (index >= 0 && index < channelBar.getChannelList().size() && activePageIndex != index) {
            activePageIndex = index;
            contentViewPager.setCurrentItem(index);
            channelBar.setActive(index);
        }
    }

    /**
     * 当前高亮频道所在页面位置
     */
    int activePageIndex = 0;

    int tabIndex;

    /**
     * 频道标题栏
     */
    ChannelBarRss channelBar;

    private View channelBarLayout;

    /**
     * 主标题栏
     */
    private TitleBarMain titleBar;

    /**
     * 刷新按钮
     */
    ImageView refreshButton;

    /**
     * Rebuilt on every startRefreshAnimation call; clearAnimation on the button stops it.
     */
    private RotateAnimation refreshAnimation;

    /**
     * 刷新按钮红点提示
     */
    private ImageView refreshDot;

    /**
     * 存储频道列表的ArrayList<Channel>
     */
    private ArrayList<Channel> channels = new ArrayList<Channel>();

    GlobalVideoPlayMgr videoPlayerMgr = null;

    /**
     * 频道滑动浏览页
     */
    HomeContentViewPager contentViewPager;

    /**
     * 订阅适配器，报存View的滑动视图和对应的控制器
     */
    ChannelPagerAdapter pagerAdapter;

    /**
     * 刷新按钮红点是否显示
     */
    private int dotVisibility = View.GONE;

    RssDislikeLayerView dislikeLayer;

    View dislikeLeft;

    private int lastIndex = -1;

    /**
     * Passed to every controller through init in onControllerCreated.
     */
    private RefreshListener refreshCallback = new HomeRefreshListener(this);

    /**
     * Built in initViews by createChannelAdapter and handed to each controller through init.
     */
    private ChannelAdapterCallback channelAdapter;

    /**
     * CityChangeBroadcastReceiver 共用此 Handler
     */
    Handler handler;

    /**
     * 添加频道返回处理标志
     */
    private static final int CHANNEL_REQUEST_CODE = 106;

    public HomeRssContentView(Context context) {
        super(context);
    }

    public HomeRssContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dislikeLayer is assigned only in initViews, so it is non-null here only if the superclass
     * constructor has already run initViews.
     */
    public HomeRssContentView(Context context, Intent intent) {
        super(context, intent);
        if (dislikeLayer != null) {
            dislikeLayer.reset();
        }
    }

    public HomeRssContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reports leaving the current channel, keeps its id in lastChannelId, stops the refresh spin,
     * hides the dislike layer and pauses the title bar and current controller. pagerAdapter is
     * created in registerReceivers, so this relies on onStart having run first.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //通知服务器上订阅频道页面关闭
        ChannelVisitReporter.getInstance().leaveChannel(currentChannelId);
        lastChannelId = currentChannelId;
        refreshButton.clearAnimation();
        if (dislikeLayer != null) {
            dislikeLayer.hide();
        }
        if (titleBar != null) {
            titleBar.onPause();
        }
        if (pagerAdapter.getCurrentController() != null) {
            pagerAdapter.getCurrentController().onPause();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.rss_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * Must run before onStart: it fills the view fields that registerReceivers and onStart use,
     * sets the static instance and picks the starting page.
     */
    @Override
    protected void initViews() {
        instance = this;

        // 读取新手指引设置的页面,最小值为0,最大为1,越界时重置为0
        activePageIndex = ChannelVersionPrefs.getGuidePageIndex();
        // E.g. a stored index of 3 or -1 becomes 0, while 1 is kept.
        if (activePageIndex > 1 || activePageIndex < 0) {
            activePageIndex = 0;
        }

        rootLayout = (RelativeLayout) findViewById(R.id.rss_layout_root);
        headerLine = findViewById(R.id.header_line);

        contentViewPager = (HomeContentViewPager) findViewById(R.id.channel_view_pager);

        dislikeLayer = (RssDislikeLayerView) findViewById(R.id.rss_dislike_layer);
        dislikeLeft = dislikeLayer.getmRssDislikeLeft();

        createChannelAdapter();

        // titlebar
        titleBar = (TitleBarMain) findViewById(R.id.main_title);
        titleBar.setMode(1);

        channelBarLayout = titleBar.findViewById(R.id.channel_bar_layout);
        channelBar = (ChannelBarRss) titleBar.findViewById(R.id.channel_bar);

        refreshButton = (ImageView) findViewById(R.id.refresh_btn);
        refreshDot = (ImageView) findViewById(R.id.refresh_dot);
        netTipsBar = (NetTipsBar) findViewById(R.id.rss_nettips_bar);
        netTipsHandler = new NetTipsHandler(this);

        // Called only after rootLayout, contentViewPager, dislikeLayer, channelBar, refreshButton
        // and refreshDot are bound, since the player setup reads all of them.
        initVideoPlayer();

        // The superclass step runs once this class's views are bound, and the title bar is resized
        // after it.
        super.initViews();
        adjustTitleBarHeight();

        contentViewPager.addOnLayoutChangeListener(new PagerLayoutChangeListener(this));

        photosDisplayMode = NewsRemoteConfigHelper.getInstance().getConfig().getPhotosDisplayMode();
    }

    protected NetTipsHandler netTipsHandler;

    private View headerLine;

    /**
     * 自适应标题栏高度
     */
    private void adjustTitleBarHeight() {
        if (titleBar != null) {
            // 沉浸式状态栏下，标题栏高度加上状态栏高度
            if (context instanceof BaseActivity && ((BaseActivity) context).isImmersiveEnabled()) {
                // Height is the title bar dimension plus the status bar height in pixels,
                // truncated to int; e.g. 144.0 + 72 gives 216. Outside immersive mode the layout
                // height is left as it is.
                float barHeight = context.getResources().getDimension(R.dimen.titlebar_main_height);
                ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                params.height = (int) (barHeight + StatusBarUtil.statusBarHeight);
                titleBar.setLayoutParams(params);
                titleBar.requestLayout();
            }
        }
    }

    /**
     * 创建ChannelAdapter
     */
    private void createChannelAdapter() {
        channelAdapter = new HomeChannelAdapterCallback(this);
    }

    /**
     * onStart逻辑
     */
    @Override
    protected void onStart() {
        super.onStart();
        //确保channelBar显示
        channelBarLayout.setVisibility(VISIBLE);

        // Shows or hides the network tip bar for the current connection before the receivers start
        // reporting changes.
        updateNetLayout();

        // Creates the pager adapter and all click and page listeners, so it must precede the pager
        // and channel bar calls below.
        registerReceivers();
        // Snapshots the cache state and, through isUserChanged, the user id here, so the
        // checkAndRefresh in onResume reloads only for changes made after this point.
        cacheState = CacheStateManager.getInstance().getState();

        // 记录当前的userid
        isUserChanged();

        // Restores the page that was active before, or the guide page chosen in initViews.
        contentViewPager.setCurrentItem(activePageIndex);
        channelBar.setActive(activePageIndex);
        loadGuideShown();
    }

    protected void loadGuideShown() {
        // 加载 指引是否已经展示过
        hasShownGuide = ChannelVersionPrefs.isGuideShown();
    }

    DefaultGuideView guideView;

    /**
     * Posts the guide 200 ms later and marks it shown at once, so callers that check hasShownGuide
     * do not post it twice. Without a handler, before onStart or after onDestroy, nothing is
     * posted and the flag stays false.
     */
    final void scheduleGuide() {
        if (handler != null) {
            handler.postDelayed(delayedGuideTask, 200L);
            hasShownGuide = true;
        }
    }

    /**
     * Shows the channel guide dialog, then the shared guide overlay over the dialog's target
     * within a full-screen rectangle, and saves the shown flag in preferences so loadGuideShown
     * keeps the guide off on later starts.
     */
    private final Runnable delayedGuideTask = new Runnable() {

        @Override
        public void run() {

            int width = DisplayUtils.getScreenWidth();
            int height = DisplayUtils.getScreenHeight();

            Rect rect = new Rect(0, 0, width, height);
            guidePopup = new ChannelGuideDialog(context, null);
            guidePopup.show();

            guideView = getBackGuideView();
            guideView.show(guidePopup.getGuideTarget(), rect);

            // 设置弹出框取消时候的回调
            guidePopup.setOnDismissListener(new GuideDismissListener(this));
            // 标记指引已经被展示
            ChannelVersionPrefs.setGuideShown(true);
            hasShownGuide = true;
        }
    };



    /**
     * 获取引导蒙层View，防止无限新建
     *
     * @return
     */
    final DefaultGuideView getBackGuideView() {
        // Created once and reused, so repeated guides do not build new overlay views; touches
        // outside it do not dismiss it.
        if (guideView == null) {
            guideView = new DefaultGuideView(context, R.layout.text_adjust_guide);
            guideView.setCancelOnTouchOutside(false);
        }
        return guideView;
    }

    /**
     * 注册广播
     */
    protected void registerReceivers() {
        // 注册用户变化的广播
        IntentFilter filter = new IntentFilter("user_logout");
        filter.addAction("weixin_user_logout");
        // Listens for both logout actions; onDestroy unregisters this receiver.
        this.context.registerReceiver(logoutReceiver, filter);
        // 网络状态变化广播
        IntentFilter filter1 = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        // A new receiver is created on each call and replaces the stored one; it reports through
        // netTipsHandler, which initViews creates.
        netTipsReceiver = new NetTipsReceiver(netTipsHandler);
        context.registerReceiver(netTipsReceiver, filter1);

        // Registers this view as a cache state listener; onDestroy removes it.
        CacheStateManager.getInstance().addListener((CacheStateListener) HomeRssContentView.this);

        // This handler is shared by the city receiver and the delayed guide, so scheduleGuide can
        // post only after this line.
        handler = new CityChangeHandler(this);
        cityChangeReceiver = new CityChangeBroadcastReceiver(handler);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.tencent.reading.house.action.CITY_CHANGE");
        filter2.addAction("com.tencent.reading.house.action.CITY_NEW_LOCATED");
        filter2.addAction("news_channel_new_load");
        this.context.registerReceiver(cityChangeReceiver, filter2);

        // Uses the channel bar's stable list, or a copy of the manager's list when no channel bar
        // is bound.
        List<Channel> rssChannelList = getRssChannelList();
        pagerAdapter = new ChannelPagerAdapter(context);
        contentViewPager.setAdapter(pagerAdapter);
        contentViewPager.setOnPageChangeListener(new ChannelPageChangeListener(this));

        pagerAdapter.setChannels(rssChannelList, HomeRssContentView.this);

        channelBar.setOnChannelBarClickListener(new ChannelBarClickListener(this));

        channelBar.setOnChannelBarRefreshListener(new ChannelBarRefreshListener(this));

        refreshButton.setOnClickListener(new RefreshButtonClickListener(this));
    }

    @Override
    public void onControllerCreated(RssChannelController controller, Channel channel) {
        // Wires the controller to the shared content host, the channel adapter callback, the
        // refresh callback and this view, under homeChannelKey.
        controller.init(context, false, false, contentHost, channelAdapter, refreshCallback, this, true, homeChannelKey);
        // A controller that already holds data triggers the one-time guide.
        if (controller.getDataCount() > 0 && !hasShownGuide) {
            scheduleGuide();
        }
        RssContentView rssContentView = controller.getContentView();
        if (rssContentView != null) {
            rssContentView.setTag(channel);
            rssContentView.applyTheme();
        }
        // Only controllers without loaded data start a forced load, so a controller that already
        // has data keeps it.
        if (!controller.isDataLoaded()) {
            controller.loadData(true, "0", "");
        }
        if (rssContentView != null && rssContentView instanceof RssEmptyContentView) {
            ((RssEmptyContentView) rssContentView).setLoginBtnClickListener(loginClickListener);
        }
        // Keeps a direct reference to whichever controller reports itself current.
        if (controller.isCurrent()) {
            currentController = controller;
        }
        // Tells the controller whether its channel depends on cache state, the same test
        // checkAndRefresh uses to decide reloads.
        controller.setCacheDependent(ChannelTypeHelper.isCacheDependent(channel));
    }

    /**
     * Static, so getCurrentChlid can read the last channel entered on any instance.
     */
    private static String currentChannelId;

    RssChannelController currentController;

    @Override
    public void onChannelChanged(Object source, int position) {
        // Read first, so loading stops on whichever controller the adapter reports as current at
        // this moment.
        RssChannelController controller = pagerAdapter.getCurrentController();
        if (null != controller) {
            controller.stopLoading();
        }
        // Any exception here, e.g. a position past the end of the stable channel list, is
        // swallowed after leaveChannel has already run, so enterChannel is skipped and
        // currentChannelId keeps its old value.
        try {
            //通知服务器上订阅频道页面关闭
            ChannelVisitReporter.getInstance().leaveChannel(currentChannelId);
            List<Channel> mList = (List<Channel>) channelBar.getStableChannelList();
            currentChannelId = mList.get(position).getServerId();
            //通知服务器页面打开
            ChannelVisitReporter.getInstance().enterChannel(currentChannelId);
            ChannelExposureReporter.getInstance().switchChannel(currentChannelId);
        } catch (Exception e) {
        }

        // Schedules a non-forced load 500 ms later for the controller current at that time,
        // whether or not the page changed.
        refreshChannel(false);
        // The visit report goes out only for a real page change: moving from index 2 to 3 reports,
        // while re-selecting 3 does not. The tabType comes from the controller read at the top, or
        // is empty when there was none.
        if (activePageIndex != position) {
            activePageIndex = position;

            Channel channel = controller != null ? controller.getChannel() : null;

            // 上报时带上 tabType
            String channelId = channel == null ? "": channel.getServerId();
            Properties properties = new PropertiesSafeWrapper();
            properties.put("tabType", channelId);
            ReportManager.reportWithProperties(context, "boss_yue_pi_visit", properties);
        }

        // The shared video holder is given the new position and told that the channel switched.
        if (videoPlayerMgr != null && videoPlayerMgr.getHolderView() != null) {
            videoPlayerMgr.getHolderView().setCurrentShowChannel(position);
            videoPlayerMgr.getHolderView().onChannelSwitched();
        }
    }

    @Override
    public void onRefreshDone(int result, Object controller) {
        if (refreshButton != null) {
            // Posting keeps the clearAnimation call on the UI thread, whichever thread delivers
            // the result.
            Application.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    refreshButton.clearAnimation();
                }
            });
        }
    }

    /**
     * Read once when the view is constructed, from application resources; half of each is the
     * rotation pivot.
     */
    private int refreshBtnWidth = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.refresh_btn_width);

    private int refreshBtnHeight = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.refresh_btn_height);

    long lastRefreshTime = 0;

    /**
     * 刷新按钮动画
     */
    final void startRefreshAnimation() {
        lastRefreshTime = System.currentTimeMillis();

        // Spins one full turn every 500 ms, linearly and without end, around the button's centre;
        // e.g. a 40 by 40 px button pivots at (20, 20). It stops only when clearAnimation is
        // called, as in onRefreshDone and onPause.
        refreshAnimation = new RotateAnimation(0, 360,
                refreshBtnWidth / 2.0F, refreshBtnHeight / 2.0F);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setDuration(500);
        refreshAnimation.setFillAfter(false);
        LinearInterpolator interpolator = new LinearInterpolator();
        refreshAnimation.setInterpolator(interpolator);
        refreshAnimation.setAnimationListener(new RefreshAnimationListener(this));

        // Clearing first discards any spin still running before the new one starts.
        refreshButton.clearAnimation();
        refreshButton.startAnimation(refreshAnimation);
    }

    /**
     * MainContentView周期方法，再显示之前，刷新页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the controller resumes, so a user or cache change reloads data first.
        checkAndRefresh();
        final RssChannelController controller = pagerAdapter.getCurrentController();
        // The controller is captured now, so the delayed call reaches this controller even if the
        // page changes within the 200 ms; the launch and resume-time preferences are written at
        // the same moment.
        Application.getInstance().runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.onResumeDelayed();
                }
                ChannelVersionPrefs.setFirstLaunch(false);
                ChannelVersionPrefs.setLastResumeTime(System.currentTimeMillis());
            }
        }, 200);
        if (titleBar != null) {
            titleBar.onResume();
        }

        if (controller != null) {
            controller.onResume();
        }

        if (null != channelBar) {
            channelBar.setFocusByImageViewBg(channelBar.getCurrentIndex());
        }
    }

    /**
     * MainContentView周期方法，释放资源并注销广播
     */
    @Override
    protected void onDestroy() {
        // Cleared first so refreshInstance stops reaching this view during teardown.
        instance = null;
        // Removing the pending guide task keeps it from opening a dialog once the view is gone;
        // handler is then nulled, so scheduleGuide posts nothing afterwards.
        if (handler != null) {
            handler.removeCallbacks(delayedGuideTask);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Each unregister is wrapped because Android throws IllegalArgumentException for a
        // receiver that is not registered.
        try {
            this.context.unregisterReceiver(logoutReceiver);
        } catch (Exception e2) {
        }

        try {
            if (netTipsReceiver != null) {
                this.context.unregisterReceiver(netTipsReceiver);
                netTipsReceiver = null;
            }
        } catch (Exception e) {
        }

        // Destroys only the adapter's current controller directly; the pager and adapter are
        // released after it.
        RssChannelController controller = pagerAdapter.getCurrentController();
        if (controller != null) {
            controller.onDestroy();
        }

        if (contentViewPager != null) {
            contentViewPager.release();
        }
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
        if (titleBar != null) {
            titleBar.onDestroy();
        }

        if (netTipsHandler != null) {
            netTipsHandler.removeCallbacksAndMessages(null);
            netTipsHandler.removeCallbacks(null);
            netTipsHandler = null;
        }

        if (cityChangeReceiver != null) {
            try {
                this.context.unregisterReceiver(cityChangeReceiver);
                cityChangeReceiver = null;
            } catch (Exception e) {
            }
        }

        if (videoPlayerMgr != null) {
            videoPlayerMgr.release();
        }

        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        }

        // Balances the addListener call in registerReceivers.
        CacheStateManager.getInstance().removeListener(HomeRssContentView.this);

        super.onDestroy();
    }

    /**
     * 应用夜间模式
     */
    @Override
    public void applyTheme() {

        // Themes the current controller first, then each pager child that is an RssContentView.
        RssChannelController controller = pagerAdapter.getCurrentController();
        if (controller != null) {
            controller.applyTheme();
        }
        if (contentViewPager != null) {
            int controllerNum = contentViewPager.getChildCount();
            for (int i = 0; i < controllerNum; ++i) {
                View view = contentViewPager.getChildAt(i);
                if (view instanceof RssContentView) {
                    ((RssContentView) view).applyTheme();
                }
            }
        }
        if (netTipsBar != null) {
            netTipsBar.applyTheme(context);
        }

        // 刷新channelBar
        channelBar.setActive(activePageIndex);
        channelBar.applyTheme(context);

        // 切换margin背景
        themeHelper.setViewBackground(context, contentViewPager, R.drawable.viewpager_margin_color);
    }

    /**
     * Last cache state seen; 0 is treated specially by isCacheStateChanged and
     * refreshOnCacheReady.
     */
    int cacheState = 0;

    //频道id
    private String homeChannelKey = "home_channel";

    /**
     * Prefers the channel bar's stable list once the bar is bound.
     */
    final List<Channel> getRssChannelList() {
        if (channelBar != null) {
            return channelBar.getStableChannelList();
        } else { // channelBar未初始化
            // Returns a shallow copy, so adding or removing entries does not change the manager's
            // list; the cast requires getChannelList to return an ArrayList, otherwise a
            // ClassCastException is thrown.
            return (List<Channel>) ((ArrayList<Channel>) ChannelListManager.getInstance().getChannelList()).clone();
        }
    }

    /**
     * 点击刷新
     */
    @Override
    public void onRefresh() {
        // Refreshes only the current controller and does nothing when the adapter has none.
        RssChannelController controller = pagerAdapter.getCurrentController();
        if (controller != null) {
            controller.refresh();
        }
    }

    /**
     * @param force 是否强制刷新
     */
    private void refreshChannel(final boolean force) {
        // The controller is captured now and loads 500 ms later through this view's postDelayed,
        // even if the user has moved to another page in between.
        final RssChannelController controller = pagerAdapter.getCurrentController();
        if (controller != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    controller.loadData(force, "0", null);
                }
            }, 500);
        }
    }

    /**
     * 点击 登陆 进行登陆
     */
    private View.OnClickListener loginClickListener = new LoginClickListener(this);

    private String lastChannelId;

    /**
     * 检查是否需要刷新
     */
    final void checkAndRefresh() {
        // Both checks run before the conditions because each one updates its stored value; if one
        // were skipped by short-circuiting, its snapshot would stay stale and fire on a later
        // call.
        RssChannelController controller = pagerAdapter.getCurrentController();
        if (controller != null) {
            boolean userChanged = isUserChanged();
            boolean stateChanged = isCacheStateChanged();
            // 切换userid之后刷新
            if (userChanged && ChannelTypeHelper.isUserDependent(controller.getChannel())) {
                channelBar.resetRefreshState();
                controller.loadData(true, "0", null);
            }
            // 切换缓存状态后刷新
            if (stateChanged) {
                // The channel bar's refresh state is reset on any cache transition, even when the
                // current channel does not depend on the cache.
                channelBar.resetRefreshState();
                if (ChannelTypeHelper.isCacheDependent(controller.getChannel())) {
                    controller.loadData(true, "0", null);
                }
            }
        }
    }

    /**
     * Stores the current user id, or an empty id when the account is not available, and reports
     * whether it differs from the previous value; e.g. going from a logged-in id to logged out
     * returns true once, and the next call returns false.
     */
    private boolean isUserChanged() {
        String last = lastUserId;

        if (AccountManager.getInstance().getUserInfo().isAvailable()) {
            lastUserId = UserIdPrefs.getUserId();
        } else {
            lastUserId = "";
        }
        // 判断两次是否相同
        return !last.equals(lastUserId);
    }

    /**
     * Reports a change only when moving into or out of state 0: 0 to 2 is true, 2 to 3 is false, 0
     * to 0 is false. The adapter reloads whenever either value is 0, including 0 to 0.
     */
    private boolean isCacheStateChanged() {
        int lastState = cacheState;
        cacheState = CacheStateManager.getInstance().getState();
        boolean isChanged = (lastState == 0 || cacheState == 0) && (lastState != cacheState);
        if (lastState == 0 || cacheState == 0) {
            pagerAdapter.reload(true);
        }
        return isChanged;
    }

    /**
     * 订阅登陆，打开登陆界面
     *
     * @param requestCode
     */
    private void openLogin(int requestCode) {
        // The launch needs activityLauncher, but the login-from flag and the report are recorded
        // even when it is null.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("com.tencent.reading.login_from", 5);
        if (activityLauncher != null) {
            activityLauncher.startActivityForResult(intent, requestCode);
        }
        // 标记从RSS频道登陆
        ChannelVersionPrefs.setLoginFromRss(true);
        ReportManager.report(context, "boss_setting_loginfrom_rss");
    }

    /**
     * 打开添加频道activity
     *
     * @param startIndex
     */
    private void openAddChannel(int startIndex) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The start index and the params bundle go to RssAddActivity; the result returns under
        // CHANNEL_REQUEST_CODE and is handled in onActivityResult.
        intent.putExtra("param_start_index", startIndex);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", "1");
        intent.putExtras(bundle);
        intent.setClass(context, RssAddActivity.class);

        if (activityLauncher != null) {
            activityLauncher.startActivityForResult(intent, CHANNEL_REQUEST_CODE);
        }
    }

    /**
     * 供外部调用，唤起刷新页面事件
     */
    public static void refreshInstance() {
        // Uses the static instance for a non-forced reload; pagerAdapter must already exist, so
        // onStart must have run.
        if (instance != null) {
            instance.pagerAdapter.reload(false);
        }
    }

    /**
     * 登录返回
     */
    private static final int LOGIN_CHNNELID_REQUEST_CODE = 101;

    private static final int ADD_CHNNELID_REQUEST_CODE = 109;

    /**
     * 城市变化
     */
    private static final int SETTING_CITY_REQUEST_CODE = 198;

    /**
     * 频道列表变化
     */
    private static final int CHANGE_CHANNEL_REQUEST_CODE = 105;

    /**
     * Routes results by request code: a successful login opens the channel picker at index 0, a
     * picker result reloads the current page when isRefresh is set, a city change updates titles
     * and refreshes the page, and a channel list change reloads the list from cache.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_CHNNELID_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // 选取频道界面
                openAddChannel(0);
            }
        } else if (requestCode == ADD_CHNNELID_REQUEST_CODE) {

        } else if (requestCode == CHANNEL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Read only on RESULT_OK; a result without the extra keeps the current content.
                if (data.getBooleanExtra("isRefresh", false)) { // 判断是否需要刷新
                    // 刷新内容
                    RssChannelController controller = pagerAdapter.getCurrentController();
                    if (controller != null) {
                        controller.loadData(true, "0", null);
                    }
                }
            }
        } else if (requestCode == SETTING_CITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // 判断城市是否更新，更新则重新加载，否则不用处理
                boolean isCityChanged = data.getExtras().getBoolean("isCityChanged", false);
                // Titles are updated and the bar re-focused on the active page before the page
                // data is reloaded.
                if (isCityChanged) {
                    //更新导航栏标题
                    channelBar.updateChannelTitles();
                    channelBar.scrollToChannel(activePageIndex);
                    channelBar.setFocusByImageViewBg(activePageIndex);
                    channelBar.setSelectedState(activePageIndex);
                    // 刷新当前子页面
                    refreshControllerData();
                }
            }
        } else if (requestCode == CHANGE_CHANNEL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ChannelListManager.getInstance().reloadFromCache();
                channelBar.reloadChannels();
            }
        }
    }

    /**
     * Clears the current controller's data, re-attaches contentHost, then refreshes; with no
     * current controller nothing happens.
     */
    final void refreshControllerData() {
        RssChannelController controller = pagerAdapter.getCurrentController();
        if (controller != null) {
            // 清除当前channel数据
            controller.clearData();
            controller.attachHost(contentHost);
            controller.refresh();
        }
    }

    /**
     * 获取 channelbar 的高度
     *
     * @return
     */
    public int getChannelBarHeight() {
        // Includes the status bar height when immersive mode enlarged the title bar; returns 0
        // without a title bar.
        return titleBar != null ? titleBar.getHeight() : 0;
    }

    /**
     * Hiding saves the dot's visibility and showing restores it, so the dot returns only if it was
     * visible before; a show before any hide applies GONE.
     */
    private void setTitleBarVisibility(boolean visibility) {
        if (titleBar != null) {
            if (visibility) {
                this.titleBar.setVisibility(View.VISIBLE);
                this.refreshButton.setVisibility(View.VISIBLE);
                this.refreshDot.setVisibility(dotVisibility);
            } else {
                titleBar.setVisibility(View.GONE);
                this.refreshButton.setVisibility(View.GONE);
                dotVisibility = refreshDot.getVisibility();
                this.refreshDot.setVisibility(View.GONE);
            }
        }
    }

    private void updateNetLayout() {
        // A network type of 0 is treated as no connection.
        if (NetStatusReceiver.networkType == 0) {
            setLayout(false);
        } else {
            setLayout(true);
        }
    }

    /**
     * Disconnected always shows the tip bar. Connected on mobile data shows it once for 10 s; the
     * delayed task then sets netTipsDelayed and calls this again, which now takes the hiding
     * branch, as does every later connected call.
     */
    protected void setLayout(boolean isConn) {
        if (netTipsBar != null) {
            if (isConn) {
                if (NetworkUtil.isMobileNetwork(context) && !netTipsDelayed) {
                    netTipsBar.setVisibility(View.VISIBLE);
                    netTipsVisible = true;
                    Application.getInstance().runOnUIThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            netTipsDelayed = true;
                            netTipsVisible = false;
                            boolean isConn = NetworkUtil.isNetworkAvailable(context);
                            setLayout(isConn);
                        }
                    }, 10 * 1000);
                } else {
                    netTipsBar.setVisibility(View.GONE);
                }
            } else {
                netTipsBar.setVisibility(View.VISIBLE);
            }
        }
    }

    final void setIfShowRefreshDot(boolean isNewData) {
    }

    // 弹出的引导，通常只弹出一次
    ChannelGuideDialog guidePopup = null;

    ChannelOverlayView overlayView;

    // 判断引导是否已经被展示，防止手动刷新多次出现
    boolean hasShownGuide;

    private CityChangeBroadcastReceiver cityChangeReceiver;

    /**
     * 初始化全局播放controller
     */
    private void initVideoPlayer() {

        // Returns early on versions without list video support, leaving videoPlayerMgr null so the
        // checks on it elsewhere skip the player.
        if (!VersionUtils.isListVideoSupported()) {
            return;
        }

        if (videoPlayerMgr == null) {
            videoPlayerMgr = new GlobalVideoPlayMgr();
            ScrollVideoHolderView videoHolderView = new ScrollVideoHolderView(context);

            videoHolderView.setViewType(1);
            videoHolderView.setListVideoHorizontalMargin(context.getResources().getDimensionPixelSize(R.dimen.cy_big_image_item_right_left_padding)
                    , context.getResources().getDimensionPixelSize(R.dimen.cy_big_image_item_right_left_padding));

            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The holder fills the root layout from the pager's top edge and is added over the
            // existing children, so the refresh button, dot and dislike layer are brought back in
            // front afterwards.
            videoParams.addRule(RelativeLayout.ALIGN_TOP, contentViewPager.getId());
            rootLayout.addView(videoHolderView, videoParams);
            videoPlayerMgr.setChannelList(this.getRssChannelList());
            videoPlayerMgr.setHolderView(videoHolderView);
            videoPlayerMgr.start();
            refreshButton.bringToFront();
            refreshDot.bringToFront();
            dislikeLayer.bringToFront();
        }
    }

    private RelativeLayout rootLayout;

    @Override
    public GlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return videoPlayerMgr;
    }

    @Override
    public void setIfFullScreen(boolean isFullScreen) {
        // Full-screen video hides the title bar, refresh button and dot; leaving full screen
        // restores them.
        setTitleBarVisibility(!isFullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getAbsolutateTopMarin() {
        // The player's top offset equals the title bar height.
        return getChannelBarHeight();
    }

    @Override
    public void onPageScrolled(int position) {
    }

    /**
     * Returns the last channel id entered on any instance, or null before the first channel
     * switch.
     */
    public static String getCurrentChlid() {
        return currentChannelId;
    }

    /**
     * Checks only when the stored or the live cache state is 0, the same cases isCacheStateChanged
     * treats as possible changes.
     */
    @Override
    public void refreshOnCacheReady() {
        // 上次状态为 0 或者当前状态为 0 时检查刷新
        if (cacheState == 0 || CacheStateManager.getInstance().getState() == 0) {
            checkAndRefresh();
        }
    }

}
