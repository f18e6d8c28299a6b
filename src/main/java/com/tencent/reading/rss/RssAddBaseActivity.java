/*
 * Base screen for browsing RSS channels and subscribing to them. onCreate picks the theme flag,
 * registers a channel cache listener, then runs handleIntent, initData, initViews and setListeners
 * in that fixed order. A static map of subscribed channel ids is rebuilt from RssChannelManager
 * and read through isSubscribed, and every instance shares it. The category list is fetched in two
 * steps: a version request first, then a media info request only when the cache reports a changed
 * version. Results are posted to the handler. A subscribe click goes through the login screen, and
 * the pending add or remove is applied in onActivityResult.
 */
package com.tencent.reading.rss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.RssCatListCache;
import com.tencent.reading.cache.RssChannelManager;
import com.tencent.reading.cache.RssLoginListener;
import com.tencent.reading.cache.RssSubscribeChangeListener;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.rss.RssCatList;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssCatListItemSearch;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class RssAddBaseActivity extends BaseActivity implements RssSubscribeChangeListener, RssLoginListener, RssSubscribeClickListener {

    /**
     * Channel id of the item waiting on login. When the item's chlid is "88888", this holds its
     * om_chlid instead. It is set back to null once the login result arrives.
     */
    protected String pendingChlid;
    /**
     * Item handed to addChannel or removeChannel after a successful login.
     */
    protected RssCatListItem pendingItem;
    // 服务器端的频道分类列表
    protected RssCatList catList = null;

    /**
     * Each entry maps "token" to an alias or channel name and "chlid" to its channel. indexItem
     * fills it. Aliases are lowercased, but channel names are stored as given.
     */
    protected ArrayList<HashMap<String, String>> searchTokens = new ArrayList<HashMap<String, String>>();


    /**
     * Channel id to its RssCatListItem. A duplicate id keeps the item indexed last.
     */
    protected HashMap<String, Object> itemsById = new HashMap<String, Object>();
    protected List<BaseRssRow> adapterItems = new ArrayList<BaseRssRow>();
    protected int maxItems = 3;
    protected RssAddListAdapter adapter;

    protected Context context;
    private Animation tipAnimation;
    protected RssCatListCache rssCatCache;
    protected RelativeLayout rootLayout;
    // 添加订阅成功的绿色小勾
    protected ImageView successTipView;
    private final String manageTag = "rss_manage";
    /**
     * Shared by all instances. Every value put here is true, so only whether a key is present
     * matters.
     */
    protected static HashMap<String, Object> subscribedChannels = new HashMap<String, Object>();
    public static Boolean isNightMode = false;
    /**
     * Decided at click time: true when the channel was not yet subscribed, so it is added after
     * login; false means it is removed.
     */
    private boolean needSubscribe = false;
    private TextView emptyListDesc;
    protected PullToRefreshFrameLayout refreshLayout;
    protected PullRefreshListView listView;
    public TitleBar titleBar;
    protected RssAddHandler handler;
    protected TipHolder tipHolder;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Both branches load the same layout. The theme only decides the static night-mode flag.
        if (themeSettingsHelper.isDefaultTheme()) {
            isNightMode = false;
            setContentView(R.layout.rss_add_layout);
        }else{
            isNightMode = true;
            setContentView(R.layout.rss_add_layout);
        }
        // handleIntent runs before initData loads the cached catList. initViews creates the
        // handler and list views that setListeners then attaches to.
        registerCacheListener();
        handleIntent(getIntent());
        initData();
        initViews();
        setListeners();
    }

    protected void handleIntent(Intent intent) {
    }

    protected void initViews() {
        // Must exist before requestCatList or any HTTP callback posts a message.
        handler = new RssAddHandler(this);
        titleBar = (TitleBar) findViewById(R.id.rss_title_bar);
        titleBar.setTitleTextFromRes(R.string.rss_manage_title);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.list_content);
        listView = refreshLayout.getPullToRefreshListView();
        successTipView = (ImageView) findViewById(R.id.success_tip);
        rootLayout = (RelativeLayout) findViewById(R.id.reLayout);
        emptyListDesc = (TextView) findViewById(R.id.empty_list_desc);
        // The list starts in the empty status until showList or updateAdapter changes it.
        showEmpty();
    }

    /**
     * Places the check mark at the clicked view's global left edge, one view-height above its top.
     * For example, a view at global (40, 300) with height 60 gives margins left 40 and top 240.
     */
    public void showSuccessTip(View v) {
        tipAnimation = AnimationUtils.loadAnimation(this, R.anim.plus_up);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rect vRect = new Rect();
        v.getGlobalVisibleRect(vRect);
        layoutParams.setMargins(vRect.left, vRect.top - v.getHeight(), 0, 0);
        successTipView.setLayoutParams(layoutParams);
        successTipView.setVisibility(View.VISIBLE);
        successTipView.startAnimation(tipAnimation);
        tipAnimation.setAnimationListener(new SuccessTipAnimationListener(this));
    }

    // 更新订阅状态
    public void refreshSubscribedState() {
        reloadSubscribed();
    }

    // 对分类和频道进行原文搜索
    protected void indexItem(RssCatListItem item) {
        if (item != null) {
            String chlID = item.getChlid();
            RssCatListItemSearch[] searcher = item.getAlias();
            if (searcher != null) {
                for (RssCatListItemSearch search : searcher) {
                    if (search != null && search.getToken() != null && search.getToken().length() > 0) {
                        // Locale.US keeps lowercasing the same whatever the device language is.
                        String token = search.getToken().toLowerCase(Locale.US);
                        if ("0".equals(search.getFlag())) { // 多个token
                            addSearchTokens(token, chlID);
                        } else { // 只有一个token
                            token = token.replace(";", "");
                            HashMap<String, String> newToken = new HashMap<String, String>();
                            newToken.put("token", token);
                            newToken.put("chlid", chlID);
                            searchTokens.add(newToken);
                        }
                    }
                }
            }
            if (item.getChlname() != null && item.getChlname().length() > 0) {
                HashMap<String, String> newToken = new HashMap<String, String>();
                newToken.put("token", item.getChlname());
                newToken.put("chlid", chlID);
                searchTokens.add(newToken);
            }
            itemsById.put(chlID, item);
        }
    }

    /**
     * String.split drops only trailing empty pieces, so "a,,b" still yields an empty token between
     * "a" and "b".
     */
    protected void addSearchTokens(final String token, final String chlID) {
        String[] tokenItems = token.split(",");
        for (String item : tokenItems) {
            if (item != null) {
                HashMap<String, String> newToken = new HashMap<String, String>();
                newToken.put("token", item);
                newToken.put("chlid", chlID);
                searchTokens.add(newToken);
            }
        }
    }

    /**
     * Clears RssMediaRow's static edit flag and refreshes the subscribed map. catList is null here
     * when the file cache holds nothing.
     */
    protected void initData() {
        RssMediaRow.isEditMode = false;
        reloadSubscribed();
        rssCatCache = new RssCatListCache("RssCatListCache311");
        catList = rssCatCache.loadFromFile();
    }

    /**
     * Static, so it can run without an instance. Null ids from the manager are skipped, and the
     * manager's list itself must not be null.
     */
    public static void reloadSubscribed() {
        if (subscribedChannels == null) {
            subscribedChannels = new HashMap<String, Object>();
        }
        subscribedChannels.clear();
        List<String> channels = RssChannelManager.getInstance().getSubscribedChlids();
        int count = channels.size();
        for (int i = 0; i < count; i++) {
            String chl = channels.get(i);
            if (chl != null) {
                subscribedChannels.put(chl, true);
            }
        }
    }

    public static Boolean isSubscribed(String chlid) {
        return subscribedChannels.get(chlid) == null ? false : true;
    }

    public static Boolean isSubscribedIn(String chlid, Context context) {
        return false;
    }

    /**
     * Changes only the local map, not RssChannelManager.
     */
    public static void unsubscribe(String chlid) {
        if (subscribedChannels.get(chlid) != null) {
            subscribedChannels.remove(chlid);
        }
    }

    // 标记订阅
    public static void markSubscribed(String chlid) {
        // Like unsubscribe, this touches only the local map.
        subscribedChannels.put(chlid, true);
    }

    protected void showLoading() {
        refreshLayout.setListStatus(0);
    }

    /**
     * 发送Http请求
     */
    protected void requestCatList() {
        // Runs on a background task. With a cached version, what=0 is posted to the handler before
        // the request is sent, and that version is sent. With no cached version, "0" is sent.
        TaskManager.startTask(new Runnable() {

            @Override
            public void run() {
                HttpCommand cmd = ApiRequestFactory.getInstance().getRssCatList();
                HashMap<String, String> params = new HashMap<String, String>();
                if (catList != null && catList.getVersion() != null && catList.getVersion().length() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    params.put("version", catList.getVersion());
                } else {
                    params.put("version", "0");
                }
                cmd.addUrlParams(params);
                // This activity receives the result in onHttpRecvOK, onHttpRecvError or
                // onHttpRecvCancelled.
                TaskManager.sendRequest(cmd, RssAddBaseActivity.this);
            }
        });
    }

    protected void registerCacheListener() {
        RssChannelManager.getInstance().setCacheListener(new ChannelCacheListener(this));
    }

    /**
     * Swaps in fresh collections rather than clearing the current ones.
     */
    protected void resetData() {
        adapterItems = new ArrayList<BaseRssRow>();
        searchTokens = new ArrayList<HashMap<String, String>>();
        itemsById = new HashMap<String, Object>();
    }

    protected void showList() {
        showLoading();
        updateAdapter(adapterItems);
    }

    private void refreshAdapter() {
        if (adapter != null) {
            updateAdapter(adapterItems);
        }
    }

    protected void showError() {
        refreshLayout.setListStatus(2);
    }

    protected void showEmpty() {
        refreshLayout.setListStatus(3);
    }

    /**
     * The first call creates and attaches the adapter, and later calls replace its data. A count
     * of 0 hides the list and shows emptyListDesc instead.
     */
    private void updateAdapter(List<BaseRssRow> items) {
        if (adapter == null) {
            adapter = new RssAddListAdapter(this, items);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
        int count = adapter.getCount();
        refreshLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        emptyListDesc.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    protected void setListeners() {
        listView.setOnScrollPositionListener(new ListScrollPositionListener(this));
        refreshLayout.setRetryButtonClickedListener(new RetryClickListener(this));
        titleBar.setTopClickListener(new TitleBarTopClickListener(this));
        // Removed again in onDestroy.
        RssChannelManager.getInstance().addSubscribeChangeListener((RssSubscribeChangeListener) this);
    }

    protected void onSubscriptionChanged() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code onSubscribeClick uses.
        if (requestCode == 101) { // 转到登录界面
            if (resultCode == Activity.RESULT_OK) {
                // The pending change is applied only when user info is available after login.
                // Otherwise subscriptions stay as they were.
                if (pendingChlid != null && AccountManager.getInstance().getUserInfo().isAvailable()) {
                    if (needSubscribe) {
                        RssChannelManager.getInstance().addChannel(pendingItem, true);
                    } else {
                        RssChannelManager.getInstance().removeChannel(pendingItem, true);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    onSubscriptionChanged();
                }
            } else {
                // A login that did not return OK drops the login listener set in onSubscribeClick.
                RssChannelManager.getInstance().setLoginListener((RssLoginListener) null);
            }
            // Cleared on both outcomes, so a stale item is never applied by a later result.
            pendingItem = null; // 重置
            pendingChlid = null;
        } else if (resultCode != Activity.RESULT_CANCELED) {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
            if (tipHolder != null && tipHolder.tipView != null) {
                tipHolder.tipView.setVisibility(View.GONE);
            }
            refreshSubscribedState();
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        titleBar.applyTheme(this);
        if (refreshLayout != null) {
            refreshLayout.applyTheme();
        }
        themeSettingsHelper.setViewBackgroundColor(context, emptyListDesc, R.color.view_bg_color);
    }

    @Override
    public void onChannelListChanged() {
        refreshSubscribedState();
    }

    /**
     * For a GET_RSS_CAT_LIST response: a changed version is saved and the media info is requested,
     * which is handled in the second branch; otherwise the cache is updated and what=1 is posted.
     */
    public void onHttpRecvOK(HttpCommand command, Object result) {
        if (command.getTag().equals(HttpTag.GET_RSS_CAT_LIST)) {
            RssCatList rssCatList = (RssCatList) result;
            String version = rssCatList.getVersion();
            if (rssCatCache.isVersionChanged(version)) {
                rssCatCache.saveVersion(version);
                sendCatListRequest();
            } else {
                rssCatCache.updateCatList(rssCatList);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        } else if (command.getTag().equals(HttpTag.GET_RSS_CAT_MEDIA_INFO)) {
            RssCatList rssCatList = (RssCatList) result;
            // Only ret "0" changes catList. The result is merged when a cached version existed and
            // initialised when none did. finishRefresh(true) runs for every media info response.
            if (rssCatList != null && rssCatList.getRet().length() > 0 && rssCatList.getRet().equals("0")) {
                if (catList != null && catList.getVersion() != null && catList.getVersion().length() > 0) {
                    catList = rssCatCache.mergeMediaInfo(rssCatList);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    catList = rssCatCache.initMediaInfo(rssCatList);
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
            listView.finishRefresh(true);
        }
    }

    public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode retCode, String errMsg) {
        // With a cached version the cached list stays on screen. The error status shows only when
        // nothing was cached.
        if (catList == null || catList.getVersion() == null || catList.getVersion().length() <= 0) {
            showError();
            listView.finishRefresh(false);
        }
    }

    public void onHttpRecvCancelled(HttpCommand command) {
        // Same rule as onHttpRecvError.
        if (catList == null || catList.getVersion() == null || catList.getVersion().length() <= 0) {
            showError();
            listView.finishRefresh(false);
        }
    }

    @Override
    public void onSubscribeClick(RssCatListItem item) {
        pendingItem = item;
        pendingChlid = "88888".equals(item.getChlid()) ? item.getOm_chlid() : item.getChlid();
        RssChannelManager.getInstance().setLoginListener((RssLoginListener) this);
        needSubscribe = RssChannelManager.getInstance().isChannelSubscribed(pendingChlid) ? false : true;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("com.tencent.reading.login_from", 5);
        startActivityForResult(intent, 101);
        ReportManager.reportEvent(this, "boss_setting_loginfrom_rss");
    }

    @Override
    public void onLoginResult(int loginFrom) {
        // The listener is dropped first so only one login result is handled, then the subscribed
        // map is re-read.
        RssChannelManager.getInstance().setLoginListener((RssLoginListener) null);
        onChannelListChanged();
    }

    /**
     * Fetches media info and is reached only after the version check reports a change.
     */
    private void sendCatListRequest() {
        TaskManager.sendRequest(ApiRequestFactory.getInstance().getRssCatMediaInfo(), RssAddBaseActivity.this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops the listeners added in setListeners and onSubscribeClick.
        RssChannelManager.getInstance().removeSubscribeChangeListener((RssSubscribeChangeListener) this);
        RssChannelManager.getInstance().setLoginListener((RssLoginListener) null);
    }
}
