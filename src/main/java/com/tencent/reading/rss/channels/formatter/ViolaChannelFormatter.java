/*
 * Implements a channel whose content is an RssViolaView page loaded from the URL in the channel's
 * getH5. init reuses the view held by the given ChannelState when there is one, otherwise inflates
 * one. It then binds the view to this formatter, stores it back in the holder and registers a
 * back-key listener. ChannelRefreshHelper decides whether the page loads at once or waits for
 * onActivate. needFreshLoad and pendingRefresh carry that decision from initViolaView to
 * refreshIfPending and loadPageContent. Pause and resume reach both the view and the scroll video
 * holder, and most list-oriented callbacks are empty.
 */
package com.tencent.reading.rss.channels.formatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.IOnKeyListener;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssViolaView;
import com.tencent.reading.rss.channels.ChannelDataSource;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.PageController;
import com.tencent.reading.rss.channels.controller.ReadStateStore;
import com.tencent.reading.rss.channels.controller.ScrollController;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.thinker.bizmodule.viola.component.video.KbVideoView;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.List;
import java.util.Objects;

public class ViolaChannelFormatter implements ChannelFormatter2, com.tencent.reading.rss.channels.ChannelCallback {
    private Context context;
    /**
     * Replaced only by non-null intent extras, and cleared by consumeRedDotInfo.
     */
    private KuaiBaoRedDotInfo redDotInfo;

    protected com.tencent.reading.rss.channels.ChannelState<RssContentView> contentHolder;
    protected RssContentView.ChannelHost contentListener;
    protected com.tencent.reading.rss.channels.context.IPtsChannelContext channelContext;

    /**
     * Taken from the incoming holder when it holds one, otherwise inflated in initViolaView;
     * non-null once init has run.
     */
    public RssViolaView violaView;
    /**
     * True when the view must find its views and load the URL from scratch, false when an inflated
     * view of the same channel can be reused; set in initViolaView and read by loadPageContent.
     */
    private boolean needFreshLoad;
    /**
     * Set when loading is deferred because preload is forbidden; refreshIfPending loads and clears
     * it.
     */
    private boolean pendingRefresh;

    public ViolaChannelFormatter(Context context, com.tencent.reading.rss.channels.context.IPtsChannelContext channelContext) {
        this.context = context;
        this.channelContext = channelContext;
    }

    @Override
    public void onFirstShow() {

    }

    @Override
    public void onViewHidden() {
        if (violaView != null) {
            violaView.recycle();
        }
    }

    @Override
    public void onViewShown() {
        if (violaView != null) {
            violaView.dispatchStop();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onViewDestroyed() {
        if (violaView != null) {
            violaView.dispatchStart();
        }
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onCacheLoaded() {

    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public KuaiBaoRedDotInfo consumeRedDotInfo() {
        // Returns the info once and clears it, so repeated calls see null until
        // readRedDotFromIntent stores new info.
        KuaiBaoRedDotInfo tmp = redDotInfo;
        redDotInfo = null;
        return tmp;
    }

    @Override
    public Item filterItem(Item item) {
        return null;
    }

    @Override
    public RssContentView getContentView() {
        return violaView;
    }

    @Override
    public Channel getChannel() {
        return channelContext.getChannel();
    }

    @Override
    public com.tencent.reading.rss.channels.ChannelState<RssContentView> getContentHolder() {
        return contentHolder;
    }

    @Override
    public void onChannelPause() {
        if (violaView != null) {
            violaView.dispatchPause();
        }
        if (getVideoHolderView() != null) {
            // The video holder is paused only when ActivityInitHelper.isSupported is false for
            // this context.
            if (!ActivityInitHelper.isSupported(context)) {
                getVideoHolderView().onVideoPause();
            }
        }
    }

    @Override
    public void onTimeSpent(long timeSpentInMillis) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        readRedDotFromIntent(intent);
    }

    /**
     * The view is read from holder before initViolaView so an existing one is reused rather than
     * inflated, and the holder is assigned afterwards so a null holder gets a new ChannelState
     * holding the new view. A holder value that is not an RssViolaView throws ClassCastException.
     */
    @Override
    public void init(Intent intent, com.tencent.reading.rss.channels.ChannelState holder, Refreshable2 contentReporter, RssContentView.ChannelHost listener, HomeChannelController.HomeTabListener homeTabListener) {
        this.contentListener = listener;
        if (holder != null) {
            violaView = (RssViolaView) holder.getValue();
        }
        readRedDotFromIntent(intent);
        initViolaView();
        if (holder != null) {
            contentHolder = holder;
        } else {
            contentHolder = new com.tencent.reading.rss.channels.ChannelState<>();
        }
        contentHolder.setValue(violaView);
        setupBackListener();
    }

    @Override
    public void setScrollController(ScrollController controller) {

    }

    @Override
    public void setReadStateStore(ReadStateStore controller) {

    }

    @Override
    public void setPageController(PageController controller) {

    }

    @Override
    public void setDataSource(ChannelDataSource channelDataSource) {
        if (violaView != null) {
            violaView.setOnListScrollPositionListener(channelDataSource);
        }
    }

    @Override
    public void setVideoTabListener(VideoTabListener listener) {

    }

    @Override
    public void setDataListener(FragmentUtils fragmentUtils) {

    }

    @Override
    public void onChannelNameChanged(String title) {

    }

    @Override
    public void onListLoaded(List list) {

    }

    public void setCurrentChannel(boolean isCurrentChannel) {
        if (violaView != null) {
            violaView.setCurrentChannel(isCurrentChannel);
        }
    }

    @Override
    public void onStateChanged(boolean state, String msg, boolean forceJustHeader) {

    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    /**
     * Narrows the raw tag to ChannelListResultWrapper and calls the typed overload, which returns
     * false; a tag of another type throws ClassCastException.
     */
    @Override
    public boolean handleLoadError(HttpError errorType, Object tag) {
        return handleLoadError(errorType, (ChannelListResultWrapper) tag);
    }

    /**
     * The key "refresh_city_channel" reloads the page from the current URL; any other key goes
     * with the success flag to setViewState. The result is false in every case.
     */
    @Override
    public boolean onRequestResult(boolean success, String key) {
        if (violaView == null) {
            return false;
        }
        if (Objects.equals("refresh_city_channel", key)) {
            violaView.loadView(getViolaUrl(), "", getChannelId());
        } else {
            violaView.setViewState(success, key);
        }
        return false;
    }

    @Override
    public void onDataRefreshed() {

    }

    protected void readRedDotFromIntent(Intent intent) {
        // Missing intent or extras leave the stored info untouched; a null extra is also ignored
        // by setRedDotInfo.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        setRedDotInfo((KuaiBaoRedDotInfo) intent.getExtras().getSerializable("key_channel_red_dot"));
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }

    @Override
    public boolean onPreLoad(boolean success, String key) {
        return false;
    }


    public boolean handleLoadError(HttpError errorType, ChannelListResultWrapper tag) {
        return false;
    }

    private void setRedDotInfo(KuaiBaoRedDotInfo redDotInfo) {
        if (redDotInfo == null) {
            return;
        }
        this.redDotInfo = redDotInfo;
    }

    private String getViolaUrl() {
        String url = getChannel().getH5();
        String channelId = getChannelId();
        // In debuggable builds, a non-empty URL from DebugHelperService for this channel id and
        // session replaces the channel's URL; an empty one keeps it.
        if (DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().getViolaChannelUrlById(channelId, PageTracker.currentSessionValue).length() > 0) {
            url = DebugHelperService.PROXY.get().getViolaChannelUrlById(channelId, PageTracker.currentSessionValue);
        }
        return url;
    }

    private boolean isCurrentChannel() {
        // TextUtils.equals treats two nulls as equal; violaView must be non-null here.
        return TextUtils.equals(violaView.getChannelId(), getChannelId());
    }

    private void loadViolaUrl() {
        if (violaView == null || channelContext == null) {
            return;
        }
        violaView.loadView(getViolaUrl(), "", getChannelId());
    }

    public void setupBackListener() {
        // Only BaseActivity contexts get the listener; key-down is never consumed and back key-up
        // is decided by handleBackKey.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setBackUpFirstListener(new IOnKeyListener() {
                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    return false;
                }

                @Override
                public boolean onBackKeyUp() {
                    return handleBackKey();
                }
            });
        }
    }

    private ScrollVideoHolderView getVideoHolderView() {
        // The casts require context to implement IGlobalVideoPlayMgrHost and its manager to be a
        // FeedVideoPlayManager. Returns null when there is no manager or it holds no video
        // view.
        IGlobalVideoPlayMgrHost contextHost = (IGlobalVideoPlayMgrHost) context;
        FeedVideoPlayManager manager = (FeedVideoPlayManager) contextHost.getGlobalVideoPlayMgr();
        if (manager != null && manager.getScrollVideoHolderView() != null) {
            return manager.getScrollVideoHolderView();
        }
        return null;
    }

    private String getChannelId() {
        return channelContext.getChannel().getServerId();
    }

    @Override
    public void onChannelResume() {
        if (violaView != null) {
            violaView.dispatchResume();
        }
        // Resumes the video holder only when it is not already playing.
        if (getVideoHolderView() != null) {
            if (!getVideoHolderView().isPlayingVideo()) {
                getVideoHolderView().onVideoResume();
            }
        }
    }

    public boolean handleBackKey() {
        // Scans the content root from the topmost child down; the first KbVideoView found decides
        // the result even if it declines, and with none the back key is not consumed. context must
        // be an Activity.
        ViewGroup viewGroup = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof KbVideoView) {
                return ((KbVideoView) child).consumeBackKeyEvent();
            }
        }
        return false;
    }

    public void initViolaView() {
        if (violaView == null) {
            violaView = (RssViolaView) LayoutInflater.from(context).inflate(R.layout.rss_viola_layout, null);
        }
        violaView.bindChannel(context, this);
        // 同一频道且视图已加载过时可直接复用
        needFreshLoad = !isCurrentChannel() || !violaView.viewInflated;
        // For example, a view bound to another channel or never inflated gives true; the same
        // channel with viewInflated true gives false and skips findViews.
        if (needFreshLoad) {
            violaView.findViews();
        }
        // With preload forbidden, loading waits for onActivate; initPlusOneView runs only for a
        // fresh view.
        if (needsRefresh()) {
            if (needFreshLoad) {
                violaView.initPlusOneView();
            }
            pendingRefresh = true;
        } else {
            loadPageContent();
        }
    }

    protected boolean needsRefresh() {
        return ChannelRefreshHelper.isChannelPreloadForbidden(getChannelId());
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onActivate() {
        refreshIfPending();
        if (violaView != null) {
            violaView.onPageSelected2();
        }
    }

    protected void refreshIfPending() {
        // pendingRefresh is only set after violaView exists; clearing it after loading keeps later
        // activations from loading again.
        if (pendingRefresh) {
            violaView.hideLoading();
            loadPageContent();
            pendingRefresh = false;
        }
    }

    @Override
    public void onFirstLoad() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onNetworkChanged() {

    }

    @Override
    public void onCityLocated() {

    }

    @Override
    public void onChannelHidden() {

    }

    @Override
    public void onChannelShown() {

    }

    /**
     * A fresh view loads the URL; a reused one is asked to reload if needed and is destroyed when
     * reloadViewIfNeed returns false.
     */
    protected void loadPageContent() {
        if (needFreshLoad) {
            reloadViolaPage();
        } else if (!violaView.reloadViewIfNeed(getViolaUrl(), "", getChannelId())) {
            violaView.destroyView();
        }
    }

    /**
     * Does nothing until both the view and the channel context exist.
     */
    public void reloadViolaPage() {
        loadViolaUrl();
    }

}
