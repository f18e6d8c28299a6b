/*
 * Base class for channel list screens. On resume it builds views and the adapter through subclass
 * hooks, re-registers its broadcast receivers and loads the first page from a per-channel
 * NewsItemCache, which reports back through cacheListener. refreshData asks for news and ads only
 * when the ad data is new, when forced, or when the channel's stored time is stale. That time
 * lives in a static map shared by all instances. Stream ads are spliced into the list at their seq
 * minus two, and one WebView cell is created on demand for the first web-type item. Receivers keep
 * the head views, comment counts, live status and ads in step.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.CacheCallback;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.cache.FocusTag;
import com.tencent.reading.cache.NewsItemCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.FocusRelationRecommentList;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.trace.NewsListItem;
import com.tencent.reading.nsports.ui.SportMatchDetailActivity;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.system.Application;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.system.RefreshCommentNumBroadcastReceiver;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.system.observer.AutoLoadCallback;
import com.tencent.reading.tad.channel.ChannelAdData;
import com.tencent.reading.tad.data.StreamItem;
import com.tencent.reading.tad.manager.StreamAdManager;
import com.tencent.reading.tad.report.AdReporter;
import com.tencent.reading.tad.utils.AdJumpHelper;
import com.tencent.reading.tad.utils.AdUtils;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.NewsListAdapter;
import com.tencent.reading.utils.ActivityRouter;
import com.tencent.reading.utils.ChannelItemRecorder;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.LogUtil;
import com.tencent.reading.utils.RandomTestUtils;
import com.tencent.reading.utils.ThemeHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * 所有频道基类，提供大多数频道常用功能
 * @see MainContentSubView
 */
@SuppressLint("ResourceAsColor")
public abstract class AbsChannelContentView extends MainContentSubView implements AutoLoadCallback {

    /**
     * Per-channel cache that delivers pages and latest data to cacheListener. loadFirstPage
     * replaces it on every resume. In low-memory mode onStop and onResume release it and set it to
     * null, so any code that reads it must allow null.
     */
    public NewsItemCache newsCache;
    public String channel;
    public NewsListAdapter listAdapter;
    /**
     * Index of the last loaded item, reset to -1 for the first page. onRestart compares
     * lastItemIndex + 1 with pageLimit to pick the footer state; for example, 9 + 1 >= 10 takes
     * the first footer variant.
     */
    public int lastItemIndex = -1;
    public int pageSize = 20;
    public int pageLimit = 10;
    protected boolean netTipsVisible = false;
    /**
     * Created during field initialization with this view, so it exists before loadFirstPage or
     * onRestart builds any NewsItemCache.
     */
    public CacheCallback cacheListener = new ChannelCacheCallback(this);
    protected PullViewPagerHeadView viewPagerHeadView;//图片轮播+头条的view
    protected PullImageHeadView headView;//用于显示头条的区域
    protected PullImageHeadView secondHeadView;//第二个用于显示头条的区域
    protected TitleBar titleBar;
    protected WebViewForCell webView;
    /**
     * Item shown in both head views. getHeadData, openDetail and CommentNumBroadcastReceiver all
     * read it, and getHeadData may overwrite its flag.
     */
    protected Item headItem;
    /**
     * First web-type item found by filterSpecialItems. It stays set even when that item is removed
     * from the list, so refreshWebItem can still load its URL.
     */
    protected Item webItem;
    protected NetTipsBar netTipsBar;
    /**
     * These boxed flags are filled only in onReceiveIntent, and only from a non-null intent.
     * setLayout unboxes isFromViewPager, so onReceiveIntent must have set it first.
     */
    protected Boolean isStartChannel;
    protected Boolean isFromViewPager;
    /**
     * True in text mode. It is read from settings in onReceiveIntent and changed by
     * onLoadModeChanged, and it picks text or image rendering in getHeadData.
     */
    protected boolean styleMode;
    protected boolean currentChannel;
    /**
     * Set in onResume from whether the account's user info is available.
     */
    boolean isNetAvailable;
    public PullToRefreshFrameLayout refreshLayout;
    public PullRefreshListView listView;
    protected NewsHadReadReceiver newsHadReadReceiver;
    protected NewsHadReadReceiver headNewsHadReadReceiver;
    protected RefreshCommentNumBroadcastReceiver refreshCommentNumReceiver;
    protected AbsChannelContentView.CommentNumBroadcastReceiver commentNumReceiver;
    private AbsChannelContentView.ForeGroundReceiver foreGroundReceiver;
    private AbsChannelContentView.AdConsumedReceiver adConsumedReceiver;
    protected AbsChannelContentView.StarSignSelectFinishReceiver starSignSelectReceiver;
    protected AbsChannelContentView.LoginActivityReceiver loginActivityReceiver;
    protected AbsChannelContentView.RoseLiveListFlagChangedReceiver roseLiveFlagReceiver;
    protected NetTipsReceiver netTipsReceiver;
    protected FocusRefreshReceiver focusReceiver;
    /**
     * Ad state for the current channel, rebuilt on every resume. Its requested flag decides
     * whether refreshData asks for ads, and its streamAds feed insertStreamAds and
     * refreshStreamAds.
     */
    protected ChannelAdData adData;
    /**
     * Static, so refresh times are shared by every instance and survive recreating a view. Keys
     * are channel ids, and getChannelTime reads the values.
     */
    private static HashMap<String, Long> lastRefreshTimes = new HashMap<String, Long>();//用于存放不同频道上次刷新的时间
    
    public AbsChannelContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    
    public AbsChannelContentView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
    
    public AbsChannelContentView(Context context) {
        super(context);
    }
    
    public AbsChannelContentView(Context context, Intent intent) {
        super(context, intent);
    }
    
    @Override
    protected void onStart() {
        // Set before super.onStart; onResume later hands this flag to the list view.
        channelPageForPullHead = true;
        if ("news_news_top".equals(this.channel)) {
        }
        // Registers for load-mode events, which arrive in onLoadModeChanged; onDestroy unregisters
        // this view.
        AppObservable.getInstance().register(this);
        super.onStart();
    }
    
    /**
     * Default first load; subclasses may override it. onResume calls it only after the receivers
     * are registered.
     */
    protected void initData() {
        loadFirstPage();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // An existing cache is released in low-memory mode, or otherwise has its pending request
        // cancelled, because initData later builds a new one through loadFirstPage.
        if (newsCache != null) {
            if (Application.lowMemoryMode) {
                newsCache.release();
                newsCache = null;
            } else {
                newsCache.cancelPendingRequest();
            }
        }
        isNetAvailable = AccountManager.getInstance().getUserInfo().isAvailable() ? true : false;
        // Replaces the previous ad state, so refreshData below consults the new object's requested
        // flag.
        adData = new ChannelAdData(channel);
        // Order matters here. Subclass views come first, then initAdapter creates listAdapter,
        // which must exist before setAdData, the listeners and the receivers that take the
        // adapter.
        initViews();
        
        initAdapter();
        listAdapter.setAdData(adData);
        initViewListeners();
        initTimeTag();
        updateNetLayout();
        // homeReceiver is unregistered here only when foreGroundReceiver is set, which means
        // registerReceivers has already run for this top channel.
        if (foreGroundReceiver != null && "news_news_top".equals(this.channel)) {
            unregisterIfRegistered(homeReceiver);
        }
        // Removing each receiver before registerReceivers prevents a second registration on
        // repeated resumes. The read receivers are replaced inside registerNewsHadReadReceivers
        // itself.
        unregisterIfRegistered(foreGroundReceiver);
        unregisterIfRegistered(adConsumedReceiver);
        unregisterIfRegistered(refreshCommentNumReceiver);
        unregisterIfRegistered(commentNumReceiver);
        unregisterIfRegistered(roseLiveFlagReceiver);
        unregisterIfRegistered(focusReceiver);
        unregisterIfRegistered(netTipsReceiver);
        registerReceivers();
        registerNetReceiver();
        initData();
        if (RandomTestUtils.enabled) {
        }
        // listView is created by the subclass in initViews, so it is null-checked here.
        if (listView != null) {
            listView.setIsChannelPageForPullHead(channelPageForPullHead);
        }
    }
    
    /**
     * Builds a new cache bound to cacheListener, resets the paging state and asks the cache for
     * page 0. It then calls refreshData without forcing, so the network request depends on
     * refreshData's checks.
     */
    private void loadFirstPage() {
        newsCache = new NewsItemCache(context, this.channel, cacheListener);
        lastItemIndex = -1;
        pageLimit = 10;
        newsCache.getCacheDataByPage(0);
        refreshData(false);
    }
    
    /**
     * Called through AutoLoadCallback. It starts the pull-refresh animation, so listView must
     * already exist.
     */
    @Override
    public synchronized void onDataRefresh() {
        listView.startPullRefresh();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreates the cache that onStop released in low-memory mode, without reloading it, and
        // restores the footer from the saved paging state.
        if (newsCache == null && Application.lowMemoryMode) {
            newsCache = new NewsItemCache(context, this.channel, cacheListener);
            // Example: lastItemIndex 9 and pageLimit 10 give 10 >= 10 and take this branch.
            // lastItemIndex 4 takes the other branch, which differs only in the second argument.
            if (lastItemIndex + 1 >= pageLimit) {
                listView.setFootViewAddMore(true, false, false);
            } else {
                listView.setFootViewAddMore(true, true, false);
            }
        }
        // Clears the stop flags on the pull-head animations, including the egg-animation stop that
        // openDetail sets before leaving the screen.
        if (listView != null) {
            listView.setIsChannelPageForPullHead(true);
            listView.setIsStopEggAnimationForPullHead(false);
            listView.setIsStopAnimationForPullHead(false);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Teardown order: adapter release, head view removal, adapter unbinding, WebView release,
        // receivers and the observer, and only then super.onDestroy.
        if (listAdapter != null) {
            listAdapter.release();
        }
        if (listView != null && headView != null) {
            listView.removeHeaderView(headView);
        }
        if (listView != null && viewPagerHeadView != null) {
            // Removing the pager head is wrapped in a try, and any exception it throws is ignored.
            try {
                listView.removeHeaderView(viewPagerHeadView);
            } catch (Exception e) {}
        }
        if (listView != null) {
            listView.setAdapter(null);
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }
        unregisterAllReceivers();
        AppObservable.getInstance().unregister(this);
        super.onDestroy();
    }
    
    /**
     * Unregisters without clearing the field. An exception, for example for a receiver that is not
     * currently registered, is logged and swallowed, so callers may pass a receiver in any state.
     */
    private void unregisterIfRegistered(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
    }
    
    /**
     * 注销所有注册过的广播，注销失败时记录日志。
     */
    private void unregisterAllReceivers() {
        // Each field is set to null only after a successful unregister, so a receiver that fails
        // keeps its reference. Every failure is logged, and the remaining receivers are still
        // processed.
        if (commentNumReceiver != null) {
            try {
                context.unregisterReceiver(commentNumReceiver);
                commentNumReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (newsHadReadReceiver != null) {
            try {
                context.unregisterReceiver(newsHadReadReceiver);
                newsHadReadReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (headNewsHadReadReceiver != null) {
            try {
                context.unregisterReceiver(headNewsHadReadReceiver);
                headNewsHadReadReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (foreGroundReceiver != null) {
            try {
                context.unregisterReceiver(foreGroundReceiver);
                foreGroundReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (adConsumedReceiver != null) {
            try {
                context.unregisterReceiver(adConsumedReceiver);
                adConsumedReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (loginActivityReceiver != null) {
            try {
                context.unregisterReceiver(loginActivityReceiver);
                loginActivityReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (starSignSelectReceiver != null) {
            try {
                context.unregisterReceiver(starSignSelectReceiver);
                starSignSelectReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (roseLiveFlagReceiver != null) {
            try {
                context.unregisterReceiver(roseLiveFlagReceiver);
                roseLiveFlagReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (netTipsReceiver != null) {
            try {
                context.unregisterReceiver(netTipsReceiver);
                netTipsReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (refreshCommentNumReceiver != null) {
            try {
                context.unregisterReceiver(refreshCommentNumReceiver);
                refreshCommentNumReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        if (focusReceiver != null) {
            try {
                context.unregisterReceiver(focusReceiver);
                focusReceiver = null;
            } catch (Exception e) {
                LogUtil.error("AbsChannelContentView", e.toString(), e);
            }
        }
        // registerReceivers registers homeReceiver only for the top channel, so only that channel
        // unregisters it here.
        if ("news_news_top".equals(this.channel)) {
            context.unregisterReceiver(this.homeReceiver);
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // In low-memory mode the cache is dropped when the screen is hidden. onRestart rebuilds
        // it, and onResume skips the release branch while it is null.
        if (Application.lowMemoryMode) {
            if (newsCache != null) {
                newsCache.release();
                newsCache = null;
            }
        }
        // Tells the page inside the WebView cell that the channel has left the screen.
        if (webView != null) {
            webView.callJsFunction(WebViewForCell.JS_FUNC.channelDidDisappear, null);
        }
    }
    
    /**
     * 子类需要实现，初始化PullRefreshListView的tag
     */
    protected abstract String getListviewTimeTag();
    
    /**
     * 所有页的基类，子类需要实现，返回详情页Activityclass
     * @param article 点击的新闻
     * @return
     */
    protected abstract Class<? extends Object> getDetailActivityClass(Item article);
    
    /**
     * 获取传入的channel等参数。
     * @param intent
     */
    @Override
    protected void onReceiveIntent(Intent intent) {
        // Without an intent, the channel and the flags keep their previous values; the text-mode
        // setting is read in either case.
        if (intent != null) {
            channel = intent.getStringExtra("news_chlid_channel");
            isStartChannel = intent.getBooleanExtra("isStartChannel", false);
            isFromViewPager = intent.getBooleanExtra("is_from_viewpager", false);
            currentChannel = intent.getBooleanExtra("current_channel", false);
        }
        styleMode = AppObservable.getInstance().getSettings().isTextMode();
    }
    
    /**
     * Default hook that returns false for every list; subclasses may override it.
     */
    protected boolean checkItems(List<Item> list) {
        return false;
    }
    
    /**
     * 子类需要实现，需要新建子类用到的adapter(即实例化listAdapter)。
     */
    protected abstract void initAdapter();
    
    /**
     * 子类需要实现，创建要显示的View。
     */
    protected abstract void initViews();
    
    /**
     * 子类是否需要注册网络广播
     * @return
     */
    protected abstract boolean isNetReceiverNeeded();
    
    /**
     * 子类是否展示头条
     * @return
     */
    protected abstract boolean isHeadEnabled();
    
    /**
     * 子类可处理加载返回的新闻列表，默认不处理
     */
    protected void onDataLoaded(HttpTag httpTag, String backToLatestId, List<Item> newsList) {
    }
    
    protected abstract String getChlidTitle();
    
    protected abstract void setHeadData(List<Item> list);
    
    protected abstract void createWebView();
    
    /**
     * Subclasses may override this to do extra work when the list finishes refreshing.
     */
    protected void setOnRefreshComplete(boolean hasNextPage) {
        listView.onRefreshComplete(hasNextPage);
    }
    
    /**
     * Inserts stream ads into a list that is about to be shown. When haschlid is false, the ad seq
     * also counts the items already in the adapter, so that count is subtracted first.
     */
    protected void insertStreamAds(List<Item> newsList, boolean haschlid) {
        if (newsList != null && adData != null && !AdUtils.isEmpty(adData.streamAds)) {
            int headLen = listAdapter.getCount();
            for (StreamItem currentAd : adData.streamAds) {
                if (currentAd != null) {
                    int seq = currentAd.getSeq();
                    if (!haschlid) {
                        seq -= headLen;
                    }
                    // Ad seq is offset by two. Example: haschlid true and seq 5 give index 3;
                    // haschlid false with 10 adapter items and seq 15 give 15 - 10 - 2 = 3. An ad
                    // is skipped when its index is out of range or another ad already sits there.
                    // Earlier inserts shift the positions of later ones.
                    seq = seq - 2;
                    // 检测这个广告位置不越界
                    if (seq >= 0 && seq <= newsList.size()
                            && (seq == newsList.size() || !(newsList.get(seq) instanceof StreamItem))) {
                        newsList.add(seq, currentAd);
                    }
                }
            }
        }
    }
    
    /**
     * Scrolls the list back to the top, if the list exists.
     */
    public void setSelection() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
    
    public PullRefreshListView getListView() {
        return listView;
    }
    
    /**
     * 去掉1001/1002/1601类型的条目，并为首个web类型的条目准备WebView
     * @param list
     */
    public synchronized void filterSpecialItems(List<Item> list) {
        // Holds this view's lock, the same lock refreshData and onDataRefresh use.
        Item temp;
        // Removes at most one item: the first whose trimmed type is 1001, 1002 or 1601. The break
        // ends the scan after that removal.
        for (int i = 0; i < list.size(); i++) {
            temp = list.get(i);
            if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("1001")) {
                list.remove(i);
                break;
            }else if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("1002")) {
                list.remove(i);
                break;
            }else if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("1601")) {
                list.remove(i);
                break;
            }
        }
        // Only the first item of type 1101, 1201, 1301, 1401 or 2999 is handled; every branch
        // breaks or returns after it.
        for (int i = 0; i < list.size(); i++) {
            temp = list.get(i);
            if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("1101")) {
                // The item is stored in webItem before any removal, so later refreshes still know
                // its URL.
                webItem = list.get(i);
                // The subclass creates the WebView lazily, and it is then shared with the adapter.
                // If the subclass creates none, the item is dropped and the method ends.
                if (webView == null) {
                    createWebView();
                    if (webView == null) {//remove掉item的话，就不走后面的逻辑处理了
                        list.remove(i);
                        return;
                    }
                    listAdapter.webViewForCell = webView;
                    webView.setClickable(true);
                    webView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // For 1101 this removal check runs on every call, as for the other web types.
                if ((webView.isLoadFinished() && !webView.isLoaded())
                        || !ChannelVersionPrefs.isWebCellEnabled()) {
                    // Drops the cell when a load has finished without the page counting as loaded,
                    // or when web cells are disabled. The load below can still start, because
                    // webItem keeps the item.
                    list.remove(i);
                }
                // The loading state blocks a second load while one is in progress. The URL gets
                // theme=night or theme=default to match the current theme.
                if (!webView.isLoaded() && !webView.getLoadingState()) {//没加载过才去加载
                    String url = webItem.getHtmlUrl();
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night");
                    } else {
                        webView.loadCellUrl(url + "?theme=default");
                    }
                    webView.setLoadingState(true);
                }
                break;
            } else if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("1201")) {
                // Same steps as the 1101 branch.
                webItem = list.get(i);
                if (webView == null) {
                    createWebView();
                    if (webView == null) {//remove掉item的话，就不走后面的逻辑处理了
                        list.remove(i);
                        return;
                    }
                    listAdapter.webViewForCell = webView;
                    webView.setClickable(true);
                    webView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                if ((webView.isLoadFinished() && !webView.isLoaded())
                        || !ChannelVersionPrefs.isWebCellEnabled()) {
                    list.remove(i);
                }

                if (!webView.isLoaded() && !webView.getLoadingState()) {//没加载过才去加载
                    String url = webItem.getHtmlUrl();
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night");
                    } else {
                        webView.loadCellUrl(url + "?theme=default");
                    }
                    webView.setLoadingState(true);
                }
                break;
            } else if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("1301")) {//星座
                // Same steps as the 1101 branch, plus star-sign query parameters on the URL and a
                // ChannelItemRecorder entry for the item id when the load starts.
                webItem = list.get(i);
                if (webView == null) {
                    createWebView();
                    if (webView == null) {//remove掉item的话，就不走后面的逻辑处理了
                        list.remove(i);
                        return;
                    }
                    listAdapter.webViewForCell = webView;
                    webView.setClickable(true);
                    webView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                if ((webView.isLoadFinished() && !webView.isLoaded())
                        || !ChannelVersionPrefs.isWebCellEnabled()) {
                    list.remove(i);
                }
                if (!webView.isLoaded() && !webView.getLoadingState()) {//没加载过才去加载
                    String url = webItem.getHtmlUrl();
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night" + getStarSignUrlResult());
                    } else {
                        webView.loadCellUrl(url + "?theme=default" + getStarSignUrlResult());
                    }
                    // Compares the untrimmed type, so a type with surrounding spaces is loaded but
                    // not recorded.
                    if ("1301".equals(webItem.getArticletype())) {
                        ChannelItemRecorder.getInstance().record(context, channel, webItem.getId());
                    }
                    webView.setLoadingState(true);
                }
                break;
            } else if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("1401")) {
                // Same steps as the 1101 branch.
                webItem = list.get(i);
                if (webView == null) {
                    createWebView();
                    if (webView == null) {//remove掉item的话，就不走后面的逻辑处理了
                        list.remove(i);
                        return;
                    }
                    listAdapter.webViewForCell = webView;
                    webView.setClickable(true);
                    webView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                if ((webView.isLoadFinished() && !webView.isLoaded())
                        || !ChannelVersionPrefs.isWebCellEnabled()) {
                    list.remove(i);
                }
                if (!webView.isLoaded() && !webView.getLoadingState()) {//没加载过才去加载
                    String url = webItem.getHtmlUrl();
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night");
                    } else {
                        webView.loadCellUrl(url + "?theme=default");
                    }
                    webView.setLoadingState(true);
                }
                break;
            }else if (temp != null && temp.getArticletype() != null && temp.getArticletype().trim().equals("2999")) {
                // Same steps as the 1101 branch; onItemClick ignores taps on this type.
                webItem = list.get(i);
                if (webView == null) {
                    createWebView();
                    if (webView == null) {//remove掉item的话，就不走后面的逻辑处理了
                        list.remove(i);
                        return;
                    }
                    listAdapter.webViewForCell = webView;
                    webView.setClickable(true);
                    webView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                if ((webView.isLoadFinished() && !webView.isLoaded())
                        || !ChannelVersionPrefs.isWebCellEnabled()) {
                    list.remove(i);
                }
                if (!webView.isLoaded() && !webView.getLoadingState()) {//没加载过才去加载
                    String url = webItem.getHtmlUrl();
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night");
                    } else {
                        webView.loadCellUrl(url + "?theme=default");
                    }
                    webView.setLoadingState(true);
                }
                break;
            }
        }
    }
    
    /**
     * Fills both head views from headItem; secondHeadView must exist whenever headView does. In
     * text mode headItem is passed as it is, even when null. Otherwise the first thumbnail, or an
     * empty URL, becomes the image, and updateHeadTags runs before the titles so its result can go
     * with them.
     */
    public void getHeadData() {
        if (headView != null) {
            if (styleMode) {
                headView.setStyleMode(true);
                headView.setTextMode(headItem);
                secondHeadView.setStyleMode(true);
                secondHeadView.setTextMode(headItem);
            } else {
                headView.setStyleMode(false);
                secondHeadView.setStyleMode(false);
                if (headItem != null) {
                    String picUrl = "";
                    if (headItem.getThumbnails_qqnews() != null
                            && headItem.getThumbnails_qqnews().length > 0) {
                        picUrl = headItem.getThumbnails_qqnews()[0];
                    }
                    headView.setHeadImageUrl(picUrl);
                    secondHeadView.setHeadImageUrl(picUrl);
                    boolean isChannelListFlag = updateHeadTags();
                    
                    // Type 1 overwrites the item's own flag before it is shown, so later readers
                    // of headItem also see the photo flag.
                    if ("1".equals(headItem.getArticletype())) {//如果是图片新闻
                        headItem.setFlag("list_icon_photo_flag");
                        headView.setHeadTitle(headItem.getTitle(), "list_icon_photo_flag", headItem.getQishu(),
                                isChannelListFlag, headItem);
                        secondHeadView.setHeadTitle(headItem.getTitle(), "list_icon_photo_flag", headItem.getQishu(),
                                isChannelListFlag, headItem);
                    } else {
                        headView.setHeadTitle(headItem.getTitle(), headItem.getFlag(), headItem.getQishu(),
                                isChannelListFlag, headItem);
                        secondHeadView.setHeadTitle(headItem.getTitle(), headItem.getFlag(), headItem.getQishu(),
                                isChannelListFlag, headItem);
                    }
                }
            }
            // The pager head copies headView's qishu state and the current style mode.
            if (viewPagerHeadView != null) {
                viewPagerHeadView.setHasQishu(headView.hasQishu());
                viewPagerHeadView.setStyleMode(styleMode);
            }
        }
    }

    /**
     * Decides which single tag, if any, both head views show, and returns true when one is shown.
     * A followed keyword wins, then the recommendation tag. Nothing is shown when the item has
     * neither, when the user is not logged in, or when nothing matches.
     */
    private boolean updateHeadTags() {

        boolean isChannelListFlag = false;
        try {
            Keywords[] keywords = headItem.getKeywords();
            FocusRelationRecommentList recommList = headItem.getRecommList();
            // A recommendation counts only when its id is non-empty, and the id is assumed to be
            // non-null.
            if ((keywords == null || keywords.length == 0)
                    && (recommList == null || recommList.getId().length() == 0)) {
                headView.getmChannelListTagView().setVisibility(View.GONE);
                secondHeadView.getmChannelListTagView().setVisibility(View.GONE);
                headView.getmFocusRecommendTag().setVisibility(View.GONE);
                secondHeadView.getmFocusRecommendTag().setVisibility(View.GONE);
                headView.getFocusSpecial().setVisibility(View.GONE);
                secondHeadView.getFocusSpecial().setVisibility(View.GONE);
            } else {
                if (!AccountManager.getInstance().getUserInfo().isAvailable()) {//未登录的话
                    headView.getmChannelListTagView().setVisibility(View.GONE);
                    secondHeadView.getmChannelListTagView().setVisibility(View.GONE);
                    headView.getmFocusRecommendTag().setVisibility(View.GONE);
                    secondHeadView.getmFocusRecommendTag().setVisibility(View.GONE);
                    headView.getFocusSpecial().setVisibility(View.GONE);
                    secondHeadView.getFocusSpecial().setVisibility(View.GONE);
                } else {
                    // The account id used to look up followed tags depends on the login type: the
                    // stored account for one type, the openid for the other, otherwise an empty
                    // string.
                    String openID = "";
                    if ("QQ".equals(AccountPreferences.getLoginType())) {
                        openID = AccountManager.getInstance().getUserInfo().getAccount();
                    } else if ("WX".equals(AccountPreferences.getLoginType())) {
                        openID = WeiXinUserSp.getUserInfo().getOpenid();
                    }
                    if (keywords != null && keywords.length > 0) {//先检查关注的标签
                        headView.getmFocusRecommendTag().setVisibility(View.GONE);
                        secondHeadView.getmFocusRecommendTag().setVisibility(View.GONE);
                        ArrayList<FocusTag> focusTags = CacheManager.getInstance().getFocusTags(openID);
                        if (focusTags == null || focusTags.size() == 0) {
                            headView.getmChannelListTagView().setVisibility(View.GONE);
                            secondHeadView.getmChannelListTagView().setVisibility(View.GONE);
                            headView.getFocusSpecial().setVisibility(View.GONE);
                            secondHeadView.getFocusSpecial().setVisibility(View.GONE);
                            return isChannelListFlag;
                        } else {
                            // Stops at the first followed keyword, and a null keyword ends the
                            // method with the flag false. A tag id that is not a number throws
                            // NumberFormatException. The catch below then returns the flag as it
                            // stood, with the views left as already set.
                            for (Keywords keyword : keywords) {
                                if (keyword == null) {
                                    return isChannelListFlag;
                                }
                                FocusTag focusTag = new FocusTag();
                                focusTag.setTagId(Integer.valueOf(keyword.getTagid())
                                        .intValue());
                                focusTag.setAccount(openID);
                                // Membership uses contains, so the match depends on FocusTag
                                // equality over the tag id and account set just above.
                                if (focusTags.contains(focusTag)) {//在关注列表里
                                    headView.getmChannelListTagView().getmText().setText(keyword.getTagname());
                                    headView.getmChannelListTagView().setVisibility(View.VISIBLE);
                                    headView.getmChannelListTagView().applyTheme();

                                    secondHeadView.getmChannelListTagView().getmText().setText(keyword.getTagname());
                                    secondHeadView.getmChannelListTagView().setVisibility(View.VISIBLE);
                                    secondHeadView.getmChannelListTagView().applyTheme();
                                    headView.getmFocusRecommendTag().setVisibility(View.GONE);
                                    secondHeadView.getmFocusRecommendTag().setVisibility(View.GONE);
                                    headView.getFocusSpecial().setVisibility(View.GONE);
                                    secondHeadView.getFocusSpecial().setVisibility(View.GONE);
                                    isChannelListFlag = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Reached when no followed keyword matched. Both views get the recommendation
                    // tag's text and themed colors.
                    if (!isChannelListFlag && recommList != null && recommList.getId().length() > 0) {//走拉新标签
                        headView.getmFocusRecommendTag().setVisibility(View.VISIBLE);
                        secondHeadView.getmFocusRecommendTag().setVisibility(View.VISIBLE);
                        headView.getmChannelListTagView().setVisibility(View.GONE);
                        secondHeadView.getmChannelListTagView().setVisibility(View.GONE);
                        headView.getFocusSpecial().setVisibility(View.GONE);
                        secondHeadView.getFocusSpecial().setVisibility(View.GONE);
                        headView.getmFocusRecommendTag().setText(recommList.getRelationTagname());
                        secondHeadView.getmFocusRecommendTag().setText(recommList.getRelationTagname());

                        themeHelper.setTextColor(context, secondHeadView.getmFocusRecommendTag(), R.color.head_focus_relate_tag_text);
                        themeHelper.setBackground(context, secondHeadView.getmFocusRecommendTag(), R.drawable.head_focus_relate_tag_bg);
                        themeHelper.setTextColor(context,headView.getmFocusRecommendTag(), R.color.head_focus_relate_tag_text);
                        themeHelper.setBackground(context, headView.getmFocusRecommendTag(), R.drawable.head_focus_relate_tag_bg);
                        isChannelListFlag = true;
                    }
                    if (!isChannelListFlag) {//隐藏
                        headView.getmChannelListTagView().setVisibility(View.GONE);
                        secondHeadView.getmChannelListTagView().setVisibility(View.GONE);
                        headView.getmFocusRecommendTag().setVisibility(View.GONE);
                        secondHeadView.getmFocusRecommendTag().setVisibility(View.GONE);
                        headView.getFocusSpecial().setVisibility(View.GONE);
                        secondHeadView.getFocusSpecial().setVisibility(View.GONE);
                    }
                }
            }
        } catch (NumberFormatException e) {
            
        }
        return isChannelListFlag;
    }
    
    /**
     * 设置频道上次刷新的时间
     * 
     * @param channel 频道的id
     * @param lastTime 刷新时的时间
     */
    public void putChannelTime(String channel, long lastTime) {
        // Overwrites any earlier time for the channel in the shared static map that refreshData's
        // staleness check reads.
        AbsChannelContentView.lastRefreshTimes.put(channel, lastTime);
    }
    
    /**
     * Subclasses opt in; the receiver reports connectivity changes through netHandler.
     */
    protected void registerNetReceiver() {
        if (isNetReceiverNeeded()) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netTipsReceiver = new NetTipsReceiver(netHandler);
            context.registerReceiver(netTipsReceiver, filter);//监听网络状态
        }
    }
    
    /**
     * 此方法可（多次）重复调用，以更新
     */
    protected void registerNewsHadReadReceivers() {
        // Unregistering first makes repeated calls replace the two receivers instead of stacking
        // them. Failures here are ignored without logging.
        if (newsHadReadReceiver != null) {
            try {
                context.unregisterReceiver(newsHadReadReceiver);
                newsHadReadReceiver = null;
            } catch (Exception e) {}
        }
        if (headNewsHadReadReceiver != null) {
            try {
                context.unregisterReceiver(headNewsHadReadReceiver);
                headNewsHadReadReceiver = null;
            } catch (Exception e) {}
        }
        // Both receivers listen for the same per-channel action; for example, channel
        // news_news_top gives news_had_read_broadcastnews_news_top. One receiver updates the first
        // head view and the other updates the second.
        newsHadReadReceiver = new NewsHadReadReceiver(channel, listAdapter, headView);
        IntentFilter newsHadReadFilter = new IntentFilter("news_had_read_broadcast" + channel);//监听新闻已经看过
        context.registerReceiver(newsHadReadReceiver, newsHadReadFilter);
        
        headNewsHadReadReceiver = new NewsHadReadReceiver(channel, listAdapter, secondHeadView);
        context.registerReceiver(headNewsHadReadReceiver, newsHadReadFilter);
    }
    
    /**
     * Called from onResume after the old receivers are removed. It creates new receiver objects
     * each time, so the fields always refer to the current registrations.
     */
    protected void registerReceivers() {
        registerNewsHadReadReceivers();
        IntentFilter foreGroundFilter = new IntentFilter("com.tencent.reading.enter.forground");
        foreGroundReceiver = new ForeGroundReceiver();
        context.registerReceiver(foreGroundReceiver, foreGroundFilter);
        
        IntentFilter adConsumedFilter = new IntentFilter("com.tencent.reading.stream.ad.consumed");
        adConsumedReceiver = new AdConsumedReceiver();
        context.registerReceiver(adConsumedReceiver, adConsumedFilter);
        
        // Two receivers share this action: one refreshes comment counts in the adapter, the other
        // updates the head item.
        IntentFilter refreshCommentFilter = new IntentFilter("refresh.comment.number.action");
        refreshCommentNumReceiver = new RefreshCommentNumBroadcastReceiver(listAdapter);
        context.registerReceiver(refreshCommentNumReceiver, refreshCommentFilter);
        
        IntentFilter commentNumFilter = new IntentFilter("refresh.comment.number.action");
        commentNumReceiver = new CommentNumBroadcastReceiver();
        context.registerReceiver(commentNumReceiver, commentNumFilter);
        
        IntentFilter roseLiveFilter = new IntentFilter("rose_live_list_flag_change");
        roseLiveFlagReceiver = new RoseLiveListFlagChangedReceiver();
        context.registerReceiver(roseLiveFlagReceiver, roseLiveFilter);
        
        IntentFilter focusFilter = new IntentFilter("focus_refresh_news_list");
        focusReceiver = new FocusRefreshReceiver(this);
        context.registerReceiver(focusReceiver, focusFilter);
        // Only the top channel listens for these home actions; onResume and unregisterAllReceivers
        // apply the same channel check.
        if ("news_news_top".equals(this.channel)) {
            IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction("hide_reddot");//隐藏小红点
            homeFilter.addAction("user_logout");//用户登出
            homeFilter.addAction("hide_trace_news_cell");
            context.registerReceiver(homeReceiver, homeFilter);
        }
    }
    /**
     * Declared as field initializers, so it is created before any constructor body runs and exists
     * when registerReceivers needs it.
     */
    private BroadcastReceiver homeReceiver = new HomeChannelReceiver(this);
    
    private Handler netHandler = new NetTipsHandler(this);
    
    /**
     * A network type of 0 shows the tips bar; any other value hides it.
     */
    private void updateNetLayout() {
        if (NetStatusReceiver.networkType == 0) {
            this.setLayout(false);
        } else {
            this.setLayout(true);
        }
    }
    
    /**
     * Does nothing when there is no tips bar or when the view was opened from a view pager.
     * netTipsVisible tracks the bar's state.
     */
    protected void setLayout(boolean hasNet) {
        if (netTipsBar == null || isFromViewPager) {
            return;
        }
        if (hasNet) {
            netTipsVisible = false;
            netTipsBar.setVisibility(View.GONE);
        } else {
            netTipsVisible = true;
            netTipsBar.setVisibility(View.VISIBLE);
        }
    }
    
    public void setNetTipsVisible(boolean visible) {
        this.netTipsVisible = visible;
    }
    
    /**
     * List status 3 is the same status onRetryLoad sets before reloading.
     */
    protected void initTimeTag() {
        listView.setPullTimeTag(getListviewTimeTag());
        refreshLayout.setListStatus(3);
    }
    
    /**
     * Each listener receives this view and calls back into it. The head listeners are set only
     * when the subclass created headView, and secondHeadView is assumed to exist alongside it.
     */
    protected void initViewListeners() {
        listView.setOnRefreshListener(new ListRefreshListener(this));
        listView.setOnClickFootViewListener(new FootViewClickListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        if (headView != null) {
            headView.setHeadClickListener(new HeadViewClickListener(this));
            secondHeadView.setHeadClickListener(new SecondHeadViewClickListener(this));
        }
        refreshLayout.setRetryButtonClickedListener(new RetryClickListener(this));
    }
    
    public void fetchChannelConfig() {
        // Skips a null or blank channel; the task reports back to this view.
        if (channel != null && channel.trim().length() > 0) {
            TaskManager.startTask(ApiRequestFactory.getInstance().getChannelConfigRequest(channel), this);
        }
    }
    
    /**
     * 点击头条，打开详情页
     */
    protected void openDetail() {
        // A sport-match head item opens its own screen instead of the detail page.
        if (tryOpenSportMatch(headItem)) {
            return;
        }
        
        if (listView != null) {
            // Stops the pull-head egg animation; onRestart turns it back on.
            listView.setIsStopEggAnimationForPullHead(true);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", headItem);
        bundle.putString("com.tencent_news_detail_chlid", channel);
        bundle.putString("com.tencent.reading.newsdetail", getChlidTitle());
        // Position 0 marks the head item; list items send 1-based positions from onItemClick.
        bundle.putString("com.tencent_news_list_item", 0 + "");
        
        intent.setClass(context, getDetailActivityClass(headItem));
        
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * Opens the match screen only for type 100 items that have both a race id and a competition.
     * The mid extra joins them with an underscore, so 123 and 45 give 123_45. Returns whether it
     * started an activity.
     */
    private boolean tryOpenSportMatch(Item item) {
        //如果是体育赛事
        if (item != null
                && "100".equals(item.getArticletype())
                && !TextUtils.isEmpty(item.getFztRaceId())
                && !TextUtils.isEmpty(item.getFztCompetition())) {
            Intent sportIntent = new Intent();
            sportIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sportIntent.setClass(context, SportMatchDetailActivity.class);
            sportIntent.putExtra("mid", item.getFztRaceId() + "_"
                    + item.getFztCompetition());
            context.startActivity(sportIntent);
            return true;
        }
        return false;
    }
    
    /**
     * 重试加载点击,继续加载
     */
    protected void onRetryLoad() {
        // Forces a network refresh, because passing true bypasses the time window in refreshData.
        refreshLayout.setListStatus(3);
        refreshData(true);
    }
    
    protected void onItemClick(int position) {//点击新闻调到文章页
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        // Converts the list position into an adapter index by subtracting the header views. For
        // example, position 3 with 1 header gives p = 2, and the detail page receives list item 3.
        int p = position - listView.getHeaderViewsCount();
        if (listAdapter == null || p < 0) {
            return;
        }
        Item item = (Item) listAdapter.getDataItem(p);
        if (item != null) {
            // Taps on items of type 1999, 2999 or 3999 do nothing.
            if ("1999".equals(item.getArticletype()) || "2999".equals(item.getArticletype())
                    || "3999".equals(item.getArticletype())) {
                return;
            }
            if (item instanceof NewsListItem) {
            }
        }
        
        if (tryOpenSportMatch(item)) {
            return;
        }
        
        // A null item, or a subclass that returns no detail class, ends the click here.
        if (item == null || null == getDetailActivityClass(item))
            return;

        // Flag 10 marks a flow ad: the click is reported through both AdReporter and
        // reportFlowAdvert, and the detail bundle gets adtype 1.
        boolean showLoadingFooter = (item.getFlag() != null && item.getFlag().equals("10"));
        if (showLoadingFooter) {
            // 流量广告点击事件
            AdReporter.report(item, 2);
            reportFlowAdvert(item.getId());
        }
        // The ad helper may handle the tap itself, in which case no detail page opens.
        if (AdJumpHelper.handleJump(this.context, intent, item, channel, "scheme_from_normal_ad")) {
            return;
        }
        
        // A stream ad with stream type 1 and open-URL type 2 is routed to the class that
        // ActivityRouter returns for 2000.
        boolean adIsSportMatch = false;
        if (item instanceof StreamItem) {
            StreamItem adItem = (StreamItem) item;
            adIsSportMatch = (adItem.getStreamType() == 1 && adItem
                    .getOpenUrlType() == 2);
        }
        
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channel);
        bundle.putString("com.tencent.reading.newsdetail", getChlidTitle());
        bundle.putString("com.tencent_news_list_item", (p + 1) + "");
        
        if (showLoadingFooter) {
            bundle.putInt("com.tencent.reading.tad.adtype", 1);
        }
        intent.putExtras(bundle);
        if (adIsSportMatch) {
            intent.setClass(context, ActivityRouter.getActivityClass("2000"));
        } else {
            intent.setClass(context, getDetailActivityClass(item));
        }
        context.startActivity(intent);
    }
    
    /**
     * 流量广告点击
     * @param adId
     */
    private void reportFlowAdvert(String adId) {
        // Sends one event carrying the clicked ad id under clickFlowId.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("clickFlowId", adId);
        ReportManager.reportEvent(this.context, "boss_list_flow_advert", prop);
    }
    
    /**
     * 联网获取最新新闻数据。
     */
    public synchronized void refreshData(boolean useLastTimestamp) {
        // Does nothing while newsCache is null. Ads and the latest news are requested when ad data
        // has not been requested yet, when useLastTimestamp forces it, or when more than 1200000
        // ms (20 minutes) have passed since the channel's stored time. A channel with no stored
        // time reads 0 and so always counts as stale.
        if (newsCache != null) {
            long time = getChannelTime(this.channel);
            if (!adData.requested || useLastTimestamp
                    || (System.currentTimeMillis() - time) > 1200000L) {
                if (adData.requested && "news_news_top".equals(this.channel)) {
                }
                // loaded is reset before the requests, and requested is set only after getFocusAd,
                // so getFocusAd sees the flag as it stood before this request.
                adData.loaded = false;
                getStreamAd();
                getFocusAd();
                adData.requested = true;
                newsCache.getLatestData();
            }
            // Runs on every call, even when nothing was requested. The ad state is updated, the
            // adapter receives the current focus tags, account and data and redraws, and the
            // WebView cell is refreshed.
            adData.update();
            listAdapter.setFocusTags(CacheManager.getInstance().getFocusTags(CacheManager.getInstance().getFocusAccount()));
            listAdapter.setFocusAccount(CacheManager.getInstance().getFocusAccount());
            listAdapter.setFocusData(CacheManager.getInstance().getFocusData());
            listAdapter.notifyDataSetChanged();
            refreshWebItem();
        }
    }
    
    /**
     * 请求流式广告
     */
    protected void getStreamAd() {
        StreamAdManager.requestStreamAds(adData);
    }
    
    /**
     * 把广告数据设置到轮播图
     */
    protected void getFocusAd() {
        // Hands ad data to the carousel only when a head pager exists and ads have been requested.
        if (viewPagerHeadView != null && adData.requested) {
            viewPagerHeadView.setAdData(adData);
        }
    }
    
    /**
     * Removes every stream ad from the adapter list through the iterator, which avoids
     * ConcurrentModificationException. It then reinserts the current ads at seq - 2, so seq 4 goes
     * to index 2; unlike insertStreamAds, no head count is subtracted. Does nothing when the
     * adapter or its list is empty.
     */
    private void refreshStreamAds() {
        if (listAdapter != null && !AdUtils.isEmpty(listAdapter.getDataList())) {
            Iterator<Item> listIt = listAdapter.getDataList().iterator();
            while (listIt.hasNext()) {
                Item item = listIt.next();
                if (item instanceof StreamItem) {
                    listIt.remove();
                }
            }
            for (StreamItem currentAd : adData.streamAds) {
                // 检测这个广告位置不越界
                int pos = currentAd.getSeq() - 2;
                if (pos >= 0 && pos <= listAdapter.getDataList().size()) {
                    listAdapter.getDataList().add(pos, currentAd);
                }
            }
            // The ad manager is told that this channel's ads were rearranged before the list is
            // redrawn.
            StreamAdManager.notifyAdsRefreshed(channel);
            listAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 刷新WebView
     */
    private void refreshWebItem() {
        // A page that has loaded gets channelDidRefreshData, and a star-sign page is also reloaded
        // with fresh parameters after its history is cleared. A page that is neither loaded nor
        // loading starts loading and is marked as loading, so the next call does not start it
        // again.
        if (webView != null && webItem != null) {
            if (webView.isLoaded()) {//已经被加载过了
                webView.callJsFunction(WebViewForCell.JS_FUNC.channelDidRefreshData, null);
                if ("1301".equals(webItem.getArticletype())) {
                    webView.clearCellHistory();
                    String url = webItem.getHtmlUrl();
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night" + getStarSignUrlResult());
                    } else {
                        webView.loadCellUrl(url + "?theme=default" + getStarSignUrlResult());
                    }
                }
            } else if (!webView.getLoadingState()) {//没加载过才去加载
                String url = webItem.getHtmlUrl();
                if ("1301".equals(webItem.getArticletype())) {
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night" + getStarSignUrlResult());
                    } else {
                        webView.loadCellUrl(url + "?theme=default" + getStarSignUrlResult());
                    }
                } else {
                    if (ThemeHelper.getInstance().isNightTheme()) {
                        webView.loadCellUrl(url + "?theme=night");
                    } else {
                        webView.loadCellUrl(url + "?theme=default");
                    }
                }
            webView.setLoadingState(true);
            }
        }
    }
    
    /**
     * Builds extra query parameters starting with &, each value URL-encoded as UTF-8: app version,
     * device id, MAC address, app type and star sign. If encoding fails, a shorter fixed string
     * with only the app version and star sign is returned.
     */
    private String getStarSignUrlResult() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("&appver=" + URLEncoder.encode(DisplayUtils.getSdkVersion() + "_areading_" + DisplayUtils.getVersionName(),
                    "UTF-8"))
                    .append("&devid=" + URLEncoder.encode(DisplayUtils.getDeviceId(), "UTF-8"))
                    .append("&mac=" + URLEncoder.encode(DisplayUtils.getMacAddress(), "UTF-8"))
                    .append("&apptype=" + URLEncoder.encode("android", "UTF-8"))
                    .append("&star_sign=" + getStarSignSelectResult());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "&appver=10_android_3.4.0&star_sign=" + getStarSignSelectResult();
        }
        return stringBuilder.toString();
    }
    
    /**
     * Chooses the star sign. A saved preference wins. Otherwise a logged-in account (non-empty
     * lskey) that has a sign supplies it, and the sign is saved. Otherwise aries is saved and
     * returned. The last condition holds whenever the first two fail, so every call leaves a value
     * stored.
     */
    final String getStarSignSelectResult() {
        String starSign = "aries";
        if (!"".equals(ChannelVersionPrefs.getStarSign())) {
            starSign = ChannelVersionPrefs.getStarSign();
        } else if ((AccountManager.getInstance().getUserInfo().getLskey().length() > 0)
                && (!"".equals(AccountManager.getInstance().getUserInfo().getStarSign()))) {
            starSign = AccountManager.getInstance().getUserInfo().getStarSign();
            ChannelVersionPrefs.setStarSign(starSign);
        } else if ("".equals(ChannelVersionPrefs.getStarSign())
                && ((AccountManager.getInstance().getUserInfo().getLskey().length() <= 0)
                || ("".equals(AccountManager.getInstance().getUserInfo().getStarSign())))) {
            ChannelVersionPrefs.setStarSign("aries");//默认为"aries"
        }
        return starSign;
    }
    
    /**
     * 返回频道上次刷新返回的时间
     * 
     * @param channel
     * @return
     */
    public long getChannelTime(String channel) {
        // Returns 0 for a channel that was never recorded, which refreshData treats as stale.
        return lastRefreshTimes.containsKey(channel) ? lastRefreshTimes.get(channel) : 0;
    }
    
    /**
     * 头条评论数变化时更新头条
     */
    public class CommentNumBroadcastReceiver extends BroadcastReceiver {
        /**
         * Updates the head only when the broadcast carries a positive count for the head item's
         * id. A missing id stays empty and a missing count stays 0, and either one skips the
         * update. secondHeadView must exist along with headView.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String item_id = "";
            int num = 0;
            if (intent != null && "refresh.comment.number.action".equals(intent
                    .getAction())) {
                if (intent.hasExtra("refresh_comment_item_id")) {
                    item_id = intent.getStringExtra("refresh_comment_item_id");
                }
                if (intent.hasExtra("refresh_comment_number")) {
                    num = intent.getIntExtra("refresh_comment_number", 0);
                }
                
                if (num > 0 && !item_id.equals("") && headView != null && headItem != null && headItem.getId() != null
                        && item_id.equals(headItem.getId())) {
                    headItem.setCommentNum(String.valueOf(num));
                    headView.setTextMode(headItem);
                    secondHeadView.setTextMode(headItem);
                }
            }
        }
    }
    
    /**
     * On a selection broadcast, rereads the star sign, which may also save it, and passes it to
     * the WebView page.
     */
    public class StarSignSelectFinishReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("star_sign_select_record".equals(intent.getAction())) {
                String starSign = getStarSignSelectResult();
                notifyStarSignChanged(starSign);
            }
        }
    }
    
    /**
     * Any of the four actions (login success, logout, or a return from either of two screens)
     * refreshes the WebView cell through onLoginChanged.
     */
    public class LoginActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("send_back_from_finance".equals(action)
                    || "tecent.news.login.success.action".equals(action)
                    || "user_logout".equals(action)
                    || "send_back_from_sports".equals(action)) {
                onLoginChanged();
            }
        }
    }
    
    /**
     * 登录状态变化后刷新WebView
     */
    private void onLoginChanged() {
        // Delegates to refreshWebItem, which does nothing without both a WebView and a web item.
        refreshWebItem();
    }
    
    /**
     * 直播状态变化时，更新列表中对应的新闻
     */
    public class RoseLiveListFlagChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("rose_live_list_flag_change".equals(intent.getAction())) {
                String roseLiveFlag = intent.getStringExtra("rose_live_flag");
                String roseItemId = intent.getStringExtra("rose_live_item_id");
                // Ignores flag -1 and an empty id. Only the first item with the matching id is
                // updated, in both the adapter and the cache, and the receiver then returns.
                if (roseLiveFlag != null && roseItemId != null && !"-1".equals(roseLiveFlag)
                        && !"".equals(roseItemId)) {
                    List<Item> list = listAdapter.getDataList();
                    for (int i = 0; i < list.size(); i++) {
                        Item item = list.get(i);
                        if (item != null && roseItemId.equals(item.getId())) {
                            item.setRoseLiveStatus(roseLiveFlag);//刷新RoseLiveStatus
                            if (listAdapter != null) {
                                listAdapter.updateItem(item, i);
                                listAdapter.notifyDataSetChanged();//刷新listview
                                if (newsCache != null) {
                                    newsCache.setRoseLiveStatusCacheItem(item);
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Needs a non-null webView. The page is told the new sign only after it has loaded, and its
     * history is cleared first.
     */
    private void notifyStarSignChanged(String starSign) {
        if (webView.isLoaded()) {//已经被加载过了
            webView.clearCellHistory();
            webView.callJsFunction(WebViewForCell.JS_FUNC.starSignChanged, starSign);
        }
    }

    /**
     * 监听应用回到前台的广播
     */
    public class ForeGroundReceiver extends BroadcastReceiver {
        protected ForeGroundReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // refreshData(false) keeps the time window, so returning to the foreground refetches
            // only when the data is stale. A 1101 cell is also sent channelDidRefreshData here.
            if (intent.getAction().equals("com.tencent.reading.enter.forground")) {
                // 返回前台重新刷新列表数据
                refreshData(false);
                if (webItem != null && "1101".equals(webItem.getArticletype()) && webView != null) {
                    webView.callJsFunction(WebViewForCell.JS_FUNC.channelDidRefreshData, null);
                }
            }
        }
    }
    
    public class AdConsumedReceiver extends BroadcastReceiver {
        protected AdConsumedReceiver() {
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to ads consumed in another channel. An empty source channel, this
            // channel itself (compared case-insensitively), no cache, no stream ads, or an oid
            // that is not among this channel's ads all end the handler. Otherwise the ads are
            // rearranged.
            if (intent == null) {
                return;
            }
            if (!"com.tencent.reading.stream.ad.consumed".equals(intent.getAction())) {
                return;
            }
            String consumedChannel = intent.getStringExtra("channel");
            if (newsCache == null) {
                return;
            }

            if (TextUtils.isEmpty(consumedChannel) || consumedChannel.equalsIgnoreCase(channel)) {
                return;
            }
            if (adData == null || AdUtils.isEmpty(adData.streamAds)) {
                return;
            }
            String oid = intent.getStringExtra("oid");
            if (AdUtils.isEmpty(adData.findByOid(oid))) {
                return;
            }
            refreshStreamAds();
        }
    }
    
    public NewsListAdapter getListAdapter() {
        return listAdapter;
    }
    
    public String getChannel() {
        return channel;
    }

    @Override
    public void onLoadModeChanged(LoadEvent event) {
        // Auto-loading follows every event. Head views and image mode change only when the
        // text-mode value differs from styleMode, with image mode 0 for text and 1 otherwise.
        if (event != null) {
            if (listView != null) {
                listView.setAutoLoading(event.isAutoLoading());
            }
            if (listAdapter != null && listView != null) {
                if (styleMode != event.isTextMode()) {
                    styleMode = event.isTextMode();
                    if (event.isTextMode()) {
                        if (isHeadEnabled() && headView != null) {
                            headView.setStyleMode(styleMode);
                            getHeadData();
                        }
                        listAdapter.setImageMode(0);
                    } else {
                        if (isHeadEnabled() && headView != null) {
                            headView.setStyleMode(styleMode);
                            getHeadData();
                        }
                        listAdapter.setImageMode(1);
                    }
                }
            }
        }
    }
    
    /**
     * Reapplies the theme to each part that exists; getHeadData also re-renders both head views.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void applyTheme() {
        if (listAdapter != null) {
            listAdapter.applyTheme();
        }
        if (refreshLayout != null) {
            refreshLayout.applyTheme();
        }
        if (viewPagerHeadView != null) {
            viewPagerHeadView.applyTheme();
        }
        if (titleBar != null) {
            titleBar.applyTheme(context);
        }
        getHeadData();
        if (webView != null) {
            webView.applyTheme();
        }
        if (headView != null && headView.getmChannelListTagView() != null) {
            headView.getmChannelListTagView().applyTheme();
        }
        if (secondHeadView != null && secondHeadView.getmChannelListTagView() != null) {
            secondHeadView.getmChannelListTagView().applyTheme();
        }
    }
}
