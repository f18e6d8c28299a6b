/*
 * Shows the user's recommended items in a pull-to-refresh list that loads in pages. The server
 * returns a `RecommendIndex` listing up to 200 ids per page. `loadMore` requests either a fresh
 * first page, the next index page, or the next batch of at most 20 items by id, and finds its
 * position from `items.size() + lostCount`. `onHttpRecvOK` appends items and their extra data,
 * decides `hasMore`, and updates the footer and adapter. The error and cancel callbacks switch to
 * a retry footer or a page-level state. A right swipe or back key leaves the page, and a login
 * result reloads the list.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.CacheSyncManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RecommendIndex;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.system.autoload.AutoLoadCallback;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.RecommendListAdapter;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.PageCleaner;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.CacheCleaner;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RecommendsListActivity extends BaseActivity implements AutoLoadCallback {
    private static final String TAG = RecommendsListActivity.class.getSimpleName();
    private PullRefreshListView listView;
    private LoadAndRetryBar footView;
    private View maskView;
    private RelativeLayout rootLayout;
    TextView titleView;
    private PullToRefreshFrameLayout contentLayout;
    private boolean quitBlocked = false;
    private UserInfo loginState;
    private RecommendListAdapter recommendAdapter;
    private TitleBar titleBar;
    /**
     * Passed to the list as its pull-time tag in `setupListView`.
     */
    private String pullTag = "Recommends";
    private float downX;
    private float downY;
    /**
     * Index of the last item removed through `removeItem`, -1 until one is removed.
     */
    private int removedIndex = -1;
    private boolean swipeBackEnabled = true;
    private List<Item> items = new ArrayList<Item>();
    /**
     * Extra data keyed by item id; `removeItem` drops an entry by the removed item's id.
     */
    private HashMap<String, HashMap<String, Object>> extraMap = new HashMap();
    /**
     * Running total of the `lostCount` values reported by the server. It is added to
     * `items.size()` to find the position in the index, and reset to 0 on refresh.
     */
    private int lostCount = 0;
    /**
     * The latest index page: an array of entries with id and time, plus `index_more`, which is 1
     * when a further page exists.
     */
    private RecommendIndex recommendIndex;
    boolean hasMore = false;
    boolean isLoading = false;
    boolean isRefreshing = false;

    /**
     * Views must exist before the adapter is attached and the listeners are bound. `loadMore` runs
     * last and, with `items` still empty, requests the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        initAdapter();
        bindListeners();
        setupListView();
        initLoginState();
        ImageLoader.getInstance().cancelByTag((String) null, JobPriority.NORMAL);
        prepareData();
        loadMore();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-renders rows when the page becomes visible again, so changes made elsewhere show up.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
        
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        
    }

    @Override
    protected void onDestroy() {
        // Clears pages, stops observable callbacks to this activity, and cancels image jobs tagged
        // "tag_favor_list".
        super.onDestroy();
        PageCleaner.getInstance().clearPages();
        if (recommendAdapter != null) {

        }
        AppObservable.getInstance().unregister(this);
        ImageLoader.getInstance().cancelByTag("tag_favor_list");
    }

    /**
     * `onCreate` calls `initAdapter` first, so the adapter already exists here and receives its
     * content-changed listener.
     */
    private void bindListeners() {
        contentLayout.setRetryButtonClickedListener(new RetryClickListener3(this));
        if (recommendAdapter == null) {
            initAdapter();
        } else {
            recommendAdapter.setOnContentChangedListener(new AdapterChangeListener(this));
        }
        listView.setOnScrollListener(new ScrollStateListener(this));
        listView.setOnRefreshListener(new RefreshListener2(this));
        listView.setOnClickFootViewListener(new FootViewClickListener(this));
        contentLayout.setRetryButtonClickedListener(new RetryButtonListener(this));
        titleBar.setTopClickListener(new TopClickListener(this));
        titleBar.setBackClickListener(new BackClickListener2(this));
    }

    /**
     * Example: with 40 items, `lostCount` 2 and 200 index entries, the offset is 42. Ids 42
     * through 61 are joined with commas, the trailing comma is cut, and they are requested by id.
     */
    final void loadMore() {
        isLoading = true;
        if (!isRefreshing) {
            footView.showLoading();
        }
        // An empty list or a pull-to-refresh asks for the first page with no paging arguments.
        if (items.size() == 0 || isRefreshing) {
            TaskManager.execute(ApiRequestFactory.getInstance().createRecommendsRequest(null, null, null), this);
        } else {
            // When the count reaches a multiple of 200, such as 200 or 400, the current index page
            // is used up. If the server flagged more, the next page is requested from the last
            // entry's id and time.
            if ((items.size() + lostCount) % 200 == 0 && recommendIndex.index_more == 1) {
                TaskManager.execute(ApiRequestFactory.getInstance().createRecommendsRequest(null,
                        recommendIndex.index[recommendIndex.index.length - 1].id, recommendIndex.index[recommendIndex.index.length -
                                1].time), this);
            } else if ((items.size() + lostCount) % 200 != 0 && (items.size() + lostCount) % 200 < recommendIndex.index.length) {
                // The branch condition guarantees `offSet` is below the index length, so the loop
                // appends at least one id and the substring below always has a comma to cut.
                int offSet = (items.size() + lostCount) % 200;
                StringBuilder ids = new StringBuilder("");
                int index = offSet;
                while (index < recommendIndex.index.length && index < offSet + 20) {//一次最多不要超出20个
                    ids.append(recommendIndex.index[index].id + ",");
                    index++;
                }
                String idsStr = ids.toString().substring(0, ids.toString().length() - 1);
                TaskManager.execute(ApiRequestFactory.getInstance().createRecommendsByIds(null, idsStr), this);
            }
        }
    }

    /**
     * The edit button is hidden and the content area shows the no-data drawable and message;
     * `removeItem` also calls this when the last item goes.
     */
    private void showEmpty() {
        titleBar.setIfHideEditBtn(true);//隐藏"编辑"字样
        contentLayout.setEmptyState(4, R.drawable.rss_no_content, R.string.my_recommends_no_data);
    }

    private void updateLoginState(boolean state) {
        
    }

    private void setupListView() {
        listView.setPullTimeTag(getPullTag());
        contentLayout.setState(3);
    }

    /**
     * Used by the retry listeners and after login: resets the content area to state 3 and requests
     * again.
     */
    final void reload() {
        contentLayout.setState(3);
        loadMore();
    }

    private void prepareData() {
        
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);

        }
    }

    @Override
    public void onHttpRecvOK(HttpCommand cmd, Object httpData) {
        // A null payload is ignored, with no change to the footer or loading flags.
        if (httpData == null)
            return;
        if (cmd.getTag() == HttpTag.GUEST_RECOMMENDS_MORE || cmd.getTag() == HttpTag.GUEST_RECOMMENDS) {
            RecommendIndex _recommendIndex = (RecommendIndex) httpData;
            if (_recommendIndex.ret == -1) {//鉴权失败，转到登录页面
                ToastManager.getInstance().showMessage("鉴权失败，请重新登录");
                jumpToLogin();
            } else {
                // A first-page response, or any response during a refresh, replaces
                // `recommendIndex`; otherwise the stored index keeps guiding `loadMore`.
                if (cmd.getTag() == HttpTag.GUEST_RECOMMENDS || isRefreshing) {
                    recommendIndex = (RecommendIndex) httpData;
                }
                if (_recommendIndex.getListitems() != null) {
                    // A refresh empties the list and `lostCount` before the new items are
                    // appended, so the list starts over from the new first page.
                    if (isRefreshing) {
                        this.items.clear();
                        lostCount = 0;
                    }
                    items.addAll(Arrays.asList(_recommendIndex.getListitems()));
                }
                if (_recommendIndex.map != null) {
                    if (isRefreshing) {
                        this.extraMap.clear();
                    }
                    extraMap.putAll(_recommendIndex.map);
                }
                contentLayout.setState(0);
                // Example for `hasMore`: 60 items with 200 index entries gives 60, which is below
                // 200, so more remain. At 200 the remainder is 0, so only `index_more` 1 keeps
                // loading on.
                lostCount = lostCount + _recommendIndex.lostCount;
                if ((items.size() + lostCount) % 200 != 0 && (items.size() + lostCount) % 200 < recommendIndex.index.length) {
                    hasMore = true;
                } else if (recommendIndex.index_more == 1) {
                    hasMore = true;
                } else {
                    // Nothing more to load. With items the footer shows the end; with none it is
                    // removed and the empty state is shown.
                    if (items.size() > 0) {
                        hasMore = false;
                        listView.setFootViewAddMore(false, false, false);//都加载完成了
                    } else if (items.size() == 0) {
                        hasMore = false;
                        listView.removeFooterView(footView);//没有数据，去掉底部footview
                        showEmpty();
                    }
                }
                footView.setOnClickListener(null);//内容加载成功后，从footview上拿掉点击重新加载的监听器
                if (recommendAdapter == null) {
                    recommendAdapter = new RecommendListAdapter(RecommendsListActivity.this, items, extraMap, 0);
                } else {
                    // An existing adapter just receives the enlarged collections.
                    recommendAdapter.setData(items, extraMap);
                }
                isLoading = false;
                isRefreshing = false;
                listView.setFootViewAddMore(true, hasMore, false);
                listView.setRefreshEnabled(true);//成功之后解禁下拉刷新
                footView.setOnClickListener(null);
            }
        }else if(cmd.getTag() == HttpTag.DEL_RSS_RECOMMEND_PASSAGE){
            ToastManager.getInstance().showMessage("删除成功");
            if (items.size() == 0) {
                CacheCleaner.getInstance().clearAll();
            }
        }

    }

    @Override
    public void onHttpRecvError(final HttpCommand cmd, HttpEngine.HttpCode error, String msg) {
        // With no items the whole content area turns to state 2. Otherwise pull-to-refresh is
        // disabled and the footer becomes clickable for a retry, until a later success removes
        // that listener.
        if (cmd.getTag() == HttpTag.GUEST_RECOMMENDS_MORE || cmd.getTag() == HttpTag.GUEST_RECOMMENDS) {
            if (items == null || items.size() <= 0) {
                contentLayout.setState(2);
            } else {
                listView.setRefreshEnabled(false);
                listView.setFootViewAddMore(false, true, true);
                footView.setOnClickListener(new ErrorFootClickListener(this));
            }
        }else if(cmd.getTag() == HttpTag.DEL_RSS_RECOMMEND_PASSAGE){
            ToastManager.getInstance().showMessage("删除推荐失败");
        }
    }

    @Override
    public void onHttpRecvCancelled(final HttpCommand cmd) {
        // Same handling as a failed request, but the footer gets the cancel-specific retry
        // listener.
        if (cmd.getTag() == HttpTag.GUEST_RECOMMENDS_MORE || cmd.getTag() == HttpTag.GUEST_RECOMMENDS) {
            if (items == null || items.size() <= 0) {
                contentLayout.setState(2);
            } else {
                listView.setRefreshEnabled(false);
                listView.setFootViewAddMore(false, true, true);
                footView.setOnClickListener(new CancelledFootClickListener(this));
            }
        }else if(cmd.getTag() == HttpTag.DEL_RSS_RECOMMEND_PASSAGE){
            ToastManager.getInstance().showMessage("删除推荐失败");
        }
    }

    @Override
    public void onAutoLoadRequested(LoadEvent eventType) {
        if (listView != null) {
            listView.setAutoLoading(true);
        }
    }

    /**
     * Request code 101 is what `onActivityResult` checks to reload after login.
     */
    private void jumpToLogin() {
        Intent intent = new Intent(RecommendsListActivity.this, LoginActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTheme(this);
        }
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
        if (rootLayout != null) {
            themeSettingsHelper.applyBackgroundColor(this, rootLayout, R.color.timeline_home_bg_color);
        }
        if (contentLayout != null) {
            contentLayout.applyTheme();
        }
        if (themeSettingsHelper.isNightMode()) {//夜间模式
            themeSettingsHelper.applyBackgroundColor(this, maskView, R.color.night_mask_page_color);
            themeSettingsHelper.applyBackgroundColor(this, listView, R.color.night_timeline_home_bg_color);
        } else {//日间模式
            themeSettingsHelper.applyBackgroundColor(this, maskView, R.color.mask_page_color);
            themeSettingsHelper.applyBackgroundColor(this, listView, R.color.timeline_home_bg_color);
        }
    }

    private void initAdapter() {
        recommendAdapter = new RecommendListAdapter(RecommendsListActivity.this, items, extraMap, 0);
        listView.setAdapter(recommendAdapter);

    }

    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.recommends_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.recommends_layout);
        maskView = findViewById(R.id.mask_view);
        contentLayout = (PullToRefreshFrameLayout) findViewById(R.id.recommends_list_content);
        listView = contentLayout.getPullToRefreshListView();
        footView = listView.getFootView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        listView.setAutoLoading(true);//自动加载，到达底部的时候自动触发

    }

    /**
     * Out-of-range indexes are ignored. The item is removed locally and the adapter updated before
     * the server delete is sent, so the row disappears at once; the toast comes from the response.
     */
    private void removeItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        removedIndex = index;
        String shownItemId = items.get(removedIndex).getId();
        items.remove(removedIndex);
        extraMap.remove(shownItemId);
        recommendAdapter.setData(items, extraMap);
        if(items.size() == 0){
            showEmpty();
        }
        //发送删除请求到服务器
        HttpCommand httpCommand = ApiRequestFactory.getInstance().createDelRecommend(shownItemId);
        TaskManager.execute(httpCommand,this);
    }

    private String getPullTag() {
        return pullTag;
    }

    /**
     * The title is the same in both branches; a logged-in user also starts cache sync. The edit
     * button starts hidden.
     */
    private void initLoginState() {
        loginState = AccountManager.getInstance().getUserInfo();
        updateLoginState(!loginState.isAvailable());
        if (loginState.isAvailable()) {
            CacheSyncManager.getInstance().startSync();
            updateLoginState(!loginState.isAvailable());
            titleBar.showTitleWithEdit(getResources().getString(R.string.usr_my_recommends));
        } else {
            titleBar.showTitleWithEdit(getResources().getString(R.string.usr_my_recommends));
        }
        titleBar.setEditText(R.string.string_edit_favorites__text);
        titleBar.setIfHideEditBtn(true);//隐藏"编辑"字样

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back quits unless `quitBlocked` is set, the menu key is swallowed, and only other keys
        // reach the base class.
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!quitBlocked) {
                quitActivity();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;
        // 向右滑动足够距离时退出页面
        if (swipeBackEnabled) {
            float currentX = event.getX();
            float currentY = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = currentX;
                downY = currentY;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (currentX > downX) {
                    if ((Math.abs(currentX - downX) > DisplayUtils.dipToPx(100))
                            && (Math.abs(currentY - downY) / Math.abs(currentX - downX) < 0.4)) {
                        quitActivity();
                        // The quitting `ACTION_UP` is consumed and never reaches the views.
                        return true;
                    }
                }
            }
        }
        result = super.dispatchTouchEvent(event);
        return result;
    }

    @Override
    public void quitActivity() {
        finish();
        // `finish` comes first, then the slide-right transition applies to the close.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login result resets the state and title and starts a load.
        if (resultCode == RESULT_OK && requestCode == 101) {
            updateLoginState(false);
            reload();
            titleBar.showTitleWithEdit(getResources().getString(R.string.my_favorites_login));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    
}
