/*
 * Builds a standalone page that previews one channel's feed list. The channel id from the
 * launching intent is looked up in the channels data manager. If that gives a channel with a
 * server id, a controller from the factory supplies the list view placed in the content container,
 * wrapped by a title bar, a dislike layer and a feed video player manager. Otherwise only an
 * empty-state stub is shown and initData returns early, so all later title, follow-button and
 * refresh work depends on the channel found in handleIntent. The follow button adds the channel to
 * the user's selection, broadcasts the change and reports it. Loading and error status changes
 * resume or pause the controller and send page visit reports, and release tears down the
 * controller, pending handler tasks and the video manager.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.dislike.DislikeLayerHolder;
import com.tencent.reading.dislike.RssDislikeLayerView;
import com.tencent.reading.kbcontext.feeds.facade.video.IKBVideoPlayerListener;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.kbcontext.feeds.facade.video.IScrollVideoHolerViewLayouter;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.util.ChannelRecommendHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.view.MainContentView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.reading.widget.TitleBar;

import java.util.Collections;
import java.util.HashMap;

public class ChannelPreView extends MainContentView implements PageSessionListener.PageIdProvider, IKBVideoPlayerListener, VideoTabListener {
    /**
     * Cleared by the first shown exposure from the search-result or more-channels source. Later
     * reports then carry no element info and an empty area.
     */
    private boolean isFirstShow = true;
    private FrameLayout contentContainer;
    private Channel channel;
    /**
     * Created in initViews only when the channel has a non-empty server id, so it stays null
     * otherwise; every use in this class null-checks it except code reached only after that guard.
     */
    public ChannelListContract controller;
    private String title;
    private String fromPage;
    public RssDislikeLayerView dislikeLayerView;
    /**
     * Wraps dislikeLayerView. It is handed to controller.initialize and refreshed again in
     * setStatusError.
     */
    private Refreshable2 dislikeHelper;
    /**
     * Read when bindListeners runs inside initData, so setOnQuitListener must be called before
     * then for the left title-bar button to use it.
     */
    private View.OnClickListener quitListener;
    /**
     * Runs the delayed controller resume from setStatusLoading. It is set to null in release, so
     * the null check there skips posting after teardown.
     */
    private PreViewHandler handler = new PreViewHandler(this);
    /**
     * Points at this view itself; players added in onAddPlayer are attached to it.
     */
    private RelativeLayout videoContainer;
    private FeedVideoPlayManager videoPlayMgr;
    private TitleBar titleBar;
    private ViewGroup emptyContainer;
    /**
     * Taken from the "is_show_in_tab" extra. When true, the left title icon is hidden and the
     * channel-name suffix is dropped from the title.
     */
    private boolean isShowInTab;

    @Override
    public String getBossPageId() {
        return "41";
    }

    /**
     * A Handler created by the no-argument constructor binds to the looper of the thread that
     * builds the view. release clears everything queued on it.
     */
    protected static class PreViewHandler extends Handler {
        private ChannelPreView view;

        public PreViewHandler(ChannelPreView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != view && msg != null && null != msg.obj) {
                boolean selected = (Boolean)msg.obj;
            }
        }

    }

    public ChannelPreView(Context context) {
        super(context);
    }

    public ChannelPreView(Context context, Intent intent) {
        super(context, intent);
    }

    public ChannelPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelPreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.channel_preview_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Channel, title and fromPage change only when their extra is present. isShowInTab is
        // always reassigned and falls back to false when its extra is absent.
        if (intent != null) {
            if (intent.hasExtra("com.tencent_news_detail_chlid")) {
                String id = intent.getStringExtra("com.tencent_news_detail_chlid");
                // If this gives null, or a channel without a server id, initViews shows the empty
                // state and initData does nothing.
                channel = ChannelsDatasManager.getInstance().findChannelById(id);
            }
            if (intent.hasExtra("com.tencent.reading.newsdetail")) {
                title = intent.getStringExtra("com.tencent.reading.newsdetail");
            }
            if (intent.hasExtra("jump_to_channel_preview_from")) {
                fromPage = intent.getStringExtra("jump_to_channel_preview_from");
            }
            isShowInTab = intent.getBooleanExtra("is_show_in_tab", false);
        }
    }

    @Override
    protected void initViews() {
        // Without a usable channel, no controller, title bar, dislike layer or video manager is
        // set up; those fields stay null, which is why initData exits on the same check.
        if (null == channel || StringUtils2.isEmpty(channel.getServerId())) {
            initContentView();
            return;
        }
        videoContainer = this;
        titleBar = (TitleBar) findViewById(R.id.channel_preview_title_bar);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        dislikeLayerView = (RssDislikeLayerView) findViewById(R.id.channel_list_dislike_layer);
        // Raised above its sibling views so the dislike layer draws over the content container.
        dislikeLayerView.bringToFront();
        dislikeHelper = new DislikeLayerHolder(dislikeLayerView);
        controller = ControllerFactory.createChannelController(context, channel, "channel_preview", INavigateManager.PROXY.get().getCurrentTab());
        controller.initialize(intent, null, dislikeHelper, contentViewListener, this, true, null);
        RssContentView view = controller.getContentView();
        if (null != view) {
            // The list view is tagged with its channel and refreshed before it is added to the
            // container.
            view.setTag(channel);
            view.refreshChannel();
            contentContainer.addView(view);
        }
        initVideoPlayer();
        if (context instanceof ImmersiveHelper.ImmersiveHost) {
            // Pads the title bar by the host's immersive offset so it sits below the status bar in
            // an immersive host.
            ImmersiveHelper.applyImmersivePadding(titleBar, (ImmersiveHelper.ImmersiveHost) context, 0);
        }
        if (!StringUtils2.isEmpty(fromPage) && "jump_to_channel_preview_from_search_result".equals(fromPage)) {
            SearchReporter.reportSearchResultChannelListShowUp(getContext());
        }

    }

    /**
     * A ViewStub can be inflated only once and then leaves the hierarchy. Later calls would find
     * null, so the inflated container is cached and made visible again instead.
     */
    public void initContentView() {
        if (null != emptyContainer) {
            emptyContainer.setVisibility(VISIBLE);
            return;
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.empty_content_container);
        if (null != viewStub) {
            View root = viewStub.inflate();
            if (null != root) {
                emptyContainer = (ViewGroup) root.findViewById(R.id.empty_layout_container);
                // Gives the empty layout a transparent background so the page behind it shows
                // through.
                emptyContainer.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    protected void initData() {
        // Same guard as initViews; super.initData is skipped too when there is no usable channel.
        if (null == channel || StringUtils2.isEmpty(channel.getServerId())) {
            return;
        }
        super.initData();
        bindListeners();
        initTitleAndContent();

    }

    protected void bindListeners() {
        titleBar.setOnLeftBtnClickListener(quitListener);
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A title tap scrolls the list to the top: smoothScrollBy(0, 0) stops any fling in
                // progress, then setSelection(0) jumps to the first item.
                RssContentView rssContentView = controller.getContentView();
                if (null != rssContentView) {
                    PullRefreshListView mListView = rssContentView.getmListView();
                    if (null != mListView) {
                        mListView.smoothScrollBy(0, 0);
                        mListView.setSelection(0);
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        contentContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Any change to any edge of the content container dismisses an open dislike layer.
                // A layout pass with identical bounds leaves it open.
                if (dislikeLayerView != null && (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)) {
                    dislikeLayerView.dismiss();
                }
            }
        });
    }

    protected void initTitleAndContent() {
        if (isShowInTab) {
            titleBar.hideLeftIcon();
        }
        titleBar.setTitleText(getCheckedTitle());
        // The initial refresh is requested only when the controller's channel is not a non-media
        // channel.
        if (!ChannelTypeChecks.isNonMediaChannel(controller.getChannel())) {
            controller.refreshData(true, 0, "", "refresh_init");
        }
        initFollowButton();
    }

    /**
     * Picks the title. A channel named "Sports" gives "Sports" plus the channel_name_last suffix,
     * or plain "Sports" when shown in a tab. With no channel name, the intent title is used, and
     * failing that, the default channel title string.
     */
    private String getCheckedTitle() {
        if (channel != null && !TextUtils.isEmpty(channel.getChannelName())) {
            return channel.getChannelName() + (isShowInTab ? "" : getResources().getString(R.string.channel_name_last));
        } else if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return getResources().getString(R.string.rss_channel_default_title);
        }
    }

    /**
     * The follow button is set up only for a channel with a server id. Throttled taps do nothing
     * once the channel is already selected.
     */
    private void initFollowButton() {
        if (null != channel && !TextUtils.isEmpty(channel.getServerId())) {
            updateSecondRightBtn(getSelectedState());
            titleBar.setOnSecondRightBtnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!getSelectedState()) {
                        addToChannels();
                    }
                }
            });
        }
    }

    /**
     * Tries to select the channel by server id, or null when there is no channel. On success it
     * broadcasts, hides the follow button and shows a success toast; on failure it shows a failure
     * toast. Both outcomes are reported to Boss with the result, plus a user action in the
     * "top_bar" area.
     */
    public void addToChannels() {
        boolean selectedResult = ChannelRecommendHelper.isSelectionSuccessful(channel == null ? null : channel.getServerId(), false);
        if (selectedResult) {
            sendAddChannelBroadcast();
            // Passing true hides the follow button, since updateSecondRightBtn shows it only for
            // an unselected channel.
            updateSecondRightBtn(true);
            ToastHelper.getInstance().showShort(getResources().getString(R.string.channel_recommend_add_success_tip));
        } else {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.channel_recommend_select_failed_tip));
        }
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("result", selectedResult);
        BossReporter.trackEventWithProperties(context, "boss_channel_preview_guide_bar_add", properties);
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100803())
                .setElementInfo(ElementInfoFactory.channelElement(channel != null ? channel.getServerId() : "", ""))
                .setArea("top_bar")
                .send();
    }

    /**
     * Reads channel directly, so channel must be non-null. Its one caller here invokes it only
     * after a successful selection.
     */
    public void sendAddChannelBroadcast() {
        Intent intent = new Intent();
        intent.setAction("add_recomm_channel_action");
        // The server id goes under the same extra key the launching intent uses for the channel
        // id.
        intent.putExtra("com.tencent_news_detail_chlid", channel.getServerId());
        BroadcastHelper.sendBroadcastSafely(AppGlobals.getApplication(), intent);
    }

    private void updateSecondRightBtn(boolean selected) {
        // Shown only when the channel is not selected and the "SP_KEY_FOR_INTELLIGENT" config is
        // not 1. A missing value reads as -1, so it counts as not 1; every other case hides the
        // button.
        if (!selected && ConfigPrefs.getConfigPrefs().getInt("SP_KEY_FOR_INTELLIGENT", -1) != 1) {
            titleBar.showSecondRightBtn();
            titleBar.getSecondRightBtn().setBackgroundResource(R.drawable.title_private_chat_btn_bg);
            titleBar.getSecondRightBtn().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.statistics_header_text_sub_size));
            titleBar.setSecondRightBtnText("\u5173\u6ce8");
            titleBar.getSecondRightBtn().setContentDescription("\u5173\u6ce8");
            titleBar.setSecondRightBtnColor(context.getResources().getColor(R.color.channel_preview_header_color));
            ViewGroup.LayoutParams params = titleBar.getSecondRightBtn().getLayoutParams();
            // Width and height are overridden only when the button already has layout params.
            if (params != null) {
                params.width = context.getResources().getDimensionPixelOffset(2131165904);
                params.height = context.getResources().getDimensionPixelOffset(2131165712);
                titleBar.getSecondRightBtn().setLayoutParams(params);
            }
        } else {
            titleBar.hideSecondRightBtn();
        }

    }

    @Override
    public void onAttached() {
        // Reaches the controller only when a usable channel exists and the controller was created.
        if (null != channel && !StringUtils2.isEmpty(channel.getServerId())) {
            if (null != controller
                    ) {
                controller.onPageHidden();
            }
        }
    }

    @Override
    public void onResume() {
        if (null != controller) {
            // Passes the same "refresh_init" tag used by the initial refreshData call.
            controller.showFooter("refresh_init");
        }
    }

    public void setOnQuitListener(View.OnClickListener listener) {
        this.quitListener = listener;
    }

    @Override
    protected void setStatusError() {
        // On the error status, the dislike helper is refreshed, the controller paused and a hide
        // exposure reported.
        super.setStatusError();
        if (null != dislikeHelper) {
            dislikeHelper.refresh();
        }
        if (null != controller) {
            controller.onPause();
        }
        reportExposure(false);
    }

    @Override
    protected void setStatusLoading() {
        super.setStatusLoading();
        // The controller resume and the RSS check time update run 200 ms later. If release runs
        // first, removeCallbacksAndMessages drops this task.
        if (null != handler) handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != controller) {
                    controller.onResume();
                }
                ConfigPrefs.setRssCheckTime(System.currentTimeMillis());
            }
        }, 200L);
        // Reported at once, before the delayed resume runs.
        reportExposure(true);
    }

    /**
     * Sends nothing in dark mode. For the search-result and more-channels sources, the element
     * info and area go only with the first show; isFirstShow is then cleared. The params are
     * sent on every report.
     */
    private void reportExposure(boolean isShow) {
        if (DarkModeHelper.shouldUseDarkMode(context)) {
            return;
        }

        ElementInfoWrapper elementInfo = null;
        // Example: from a search result, the first loading report sends area "aggregate", the
        // channel element and match_type "exact". A later hide report sends area "" and no
        // element, but still match_type "exact".
        String listCode = "";
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(fromPage, "jump_to_channel_preview_from_search_result")) {
            if (isFirstShow && isShow) {
                isFirstShow = false;
                elementInfo = ElementInfoFactory.channelElement(channel != null ? channel.getServerId() : "", "");
                listCode = "aggregate";
            }
            params.put("match_type", "exact");
        } else if (TextUtils.equals(fromPage, "from_more_channel_page")) {
            if (isFirstShow && isShow) {
                isFirstShow = false;
                elementInfo = ElementInfoFactory.channelElement(channel != null ? channel.getServerId() : "", "");
                listCode = "list_channel";
            }
            // Sends an empty category when the channel is null.
            params.put("channel_cat", channel != null ? channel.getGroup() : "");
        } else {
            params.put("preview_from", "other_scene");
        }
        // The page event is handled before each visit report is sent.
        PageSessionListener.getInstance().handlePageEvent(this);
        PageVisitReporter.create()
                .setActionStatus(isShow)
                .setArea(listCode)
                .setElementInfo(elementInfo)
                .addParams(params)
                .send();
    }

    @Override
    protected void release() {
        removeAllViews();
        if (null != controller) {
            // The controller gets onDestroy first, then destroy(false).
            controller.onDestroy();
            if (null != controller) {
                controller.destroy(false);
            }
        }
        if (null != handler) {
            // Drops the pending delayed resume posted by setStatusLoading.
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
            handler = null;
        }
        if (videoPlayMgr != null) {
            videoPlayMgr.onDestroy();
        }
        // Flushes all collected exposures under this key after the controller and video teardown,
        // before the base release.
        ChannelExposureReporter.getInstance().reportAllExposure("boss_search_result_channel_preview_article_id");
        super.release();
    }


    @Override
    public int getTopHeaderHeight() {
        // Returns the status bar height only when the host is immersive, has immersion enabled and
        // is in full-screen mode; otherwise 0.
        if (context instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) context).isImmersiveEnabled() && ((ImmersiveHelper.ImmersiveHost) context).isFullScreenMode()) {
            return ImmersiveHelper.statusBarHeight;
        }
        return 0;
    }

    @Override
    public int getTypeFromStart() {
        return 3;
    }

    @Override
    public void onAddPlayer(KBVideoPlayer player) {
        ((ScrollVideoHolderView) player).setIScrollVideoHolerViewLayouter(new IScrollVideoHolerViewLayouter() {
            @Override
            public int getTopMargin(com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer player) {
                return DarkModeUtils.getPlayerOffset(player);
            }
        });

        player.setViewType(1);
        player.setCurrentShowChannel(0);
        player.validateVideoPlayerPosition();
        // Attaches the player to videoContainer, which is this view.
        DarkModeHelper.attachPlayerToGroup(videoContainer, player, null);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Only the first back-key press (down, no repeat) is consumed while a full-screen video
        // plays. Repeats, key-up events and other keys still go to the base dispatch.
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                ev.getAction() == KeyEvent.ACTION_DOWN &&
                ev.getRepeatCount() == 0 &&
                hasFullScreenVideo()) {
            return true;
        }
        // Any exception thrown by the base dispatch is printed, and the event is reported as
        // handled.
        try {
            return super.dispatchKeyEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public boolean hasFullScreenVideo() {
        if (videoPlayMgr != null && videoPlayMgr.getGlobalVideoPlayer() != null) {
            return videoPlayMgr.getGlobalVideoPlayer().isFullScreen();
        }
        return false;
    }

    @Override
    public FeedVideoPlayManager getGlobalVideoPlayMgr() {
        return videoPlayMgr;
    }

    @Override
    public void setIfFullScreen(boolean isFullScreen) {
        // Hides the title bar while video is full screen and shows it again when leaving full
        // screen.
        setTitleBarVisibility(!isFullScreen);
    }

    @Override
    public int getChannelBarHeight() {
        return (titleBar != null ? titleBar.getHeight() : 0);
    }

    public void setTitleBarVisibility(final boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void initVideoPlayer() {
        // Below Ice Cream Sandwich no manager is made. getGlobalVideoPlayMgr then returns null and
        // hasFullScreenVideo returns false.
        if (!SdkVersion.isAtLeastIceCreamSandwich()) {
            return;
        }
        // Repeated calls keep the first manager.
        if (videoPlayMgr != null) {
            return;
        }
        videoPlayMgr = new FeedVideoPlayManager(context);
        videoPlayMgr.setPlayerViewListener(this);
        // The manager gets a one-element list holding just this channel.
        videoPlayMgr.setChannelListData(Collections.singletonList(channel));
    }

    public boolean getSelectedState() {
        // Requires a non-null channel. True when the channel's server id is among the user's
        // selected ids.
        return ChannelsDatasManager.getInstance().containsSelectedId(channel.getServerId());
    }

    public Channel getChannel() {
        return channel;
    }

    public ChannelListContract getController() {
        return controller;
    }

    /**
     * A host whose callbacks are all empty and whose getters return null; it is passed to
     * controller.initialize.
     */
    private RssContentView.ChannelHost contentViewListener = new RssContentView.ChannelHost() {
        @Override
        public void onChannelChanged(String channelId) {

        }

        @Override
        public void onVisibilityChanged(boolean isVisibleToUser) {

        }

        @Override
        public void onTabChanged(String tag) {

        }

        @Override
        public void onChannelLoaded(String channelID) {

        }

        @Override
        public String getTabTag() {
            return null;
        }

        @Override
        public PageFragment getPageFragment() {
            return null;
        }

        @Override
        public ScrapViewPool getChannelData() {
            return null;
        }
    };

}
