/*
 * Shows the signed-in user's followed tags and follow history in one list: a title, a
 * SyncFocusResult holding the followed tags, a second title, then one FocusTag per history record.
 * onCreate builds views, adapter, listeners, the broadcast receiver and the login registration,
 * then loadFocusList refills items on a TaskManager thread; the history tasks hand items to the
 * adapter. The receiver and clearHistory edit the adapter's list in place. Edit mode tracks
 * whether the followed count changed so quitActivity can broadcast a refresh. onDestroy undoes the
 * registrations made in onCreate.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.CacheListener;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.cache.FocusTag;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.FocusListItem;
import com.tencent.reading.model.pojo.FocusListTitle;
import com.tencent.reading.model.pojo.SyncFocusItem;
import com.tencent.reading.model.pojo.SyncFocusResult;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.system.observer.AutoLoadCallback;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.FocusListAdapter;
import com.tencent.reading.ui.view.FocusEmptyView;
import com.tencent.reading.ui.view.FocusPullToRefreshFrameLayout;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FoucusListActivity extends BaseActivity implements AutoLoadCallback, RequestCallback {
    private static final String TAG = FoucusListActivity.class.getSimpleName();
    /**
     * Set from the login type by refreshAccountId; loadFocusList overwrites it only for QQ logins.
     */
    String accountId = null;
    private RelativeLayout errorLayout;
    FocusListAdapter adapter;
    com.tencent.reading.cache.CacheManager cacheManager;
    private boolean hasLoaded = false;
    private boolean loading = false;
    /**
     * Touch-down position saved by dispatchTouchEvent for measuring the swipe on release.
     */
    private float downX;
    private float downY;
    private RelativeLayout focusLayout;
    private View maskView;
    PullRefreshListView listView;
    boolean editMode = false;
    /**
     * List handed to the adapter by the history tasks; loadFocusList clears and refills this same
     * object instead of replacing it.
     */
    ArrayList<FocusListItem> items = new ArrayList<>();
    private FoucusListActivity$FocusReceiver focusReceiver;
    private int checkedCount = 0;
    TitleBar titleBar;
    /**
     * Followed tags from the latest loadFocusList; null when the login type is neither QQ nor WX.
     */
    List<com.tencent.reading.cache.FocusTag> accountList;
    boolean refreshing = false;
    boolean dirty = false;
    private FocusEmptyView emptyView;
    FocusPullToRefreshFrameLayout focusContentLayout;
    private boolean loginRegistered = false;
    /**
     * Set when edit mode ends with a different followed count; quitActivity then sends the refresh
     * broadcasts.
     */
    private boolean needRefreshTips = false;
    private FocusHandler handler;
    /**
     * Followed-tag count captured on entering edit mode and compared on leaving it.
     */
    private int historyCount = 0;
    private boolean swipeBackEnabled = true;
    private AdapterListener adapterListener = new AdapterListener(this);
    private CacheListener cacheListener = new HistoryCallback(this);

    /**
     * Picks the id by login type: the QQ current user's account, the openid from WeiXinUserSp for
     * WX, or an empty string for any other type.
     */
    final String getAccountId() {
        String str = "";
        if ("QQ".equals(AccountPreferences.getLoginType())) {
            return AccountManager.getInstance().getCurrentUser().getAccount();
        }
        return "WX".equals(AccountPreferences.getLoginType()) ? WeiXinUserSp.getInstance().getOpenid() : str;
    }

    /**
     * Wraps followed tags as SyncFocusItems with the tag id turned into a string; null or empty
     * input gives an empty, non-null item list.
     */
    private SyncFocusResult buildSyncFocusResult(List<com.tencent.reading.cache.FocusTag> user) {
        SyncFocusResult syncFocusResult = new SyncFocusResult();
        ArrayList<SyncFocusItem> arrayList = new ArrayList<>();
        if (user != null && user.size() > 0) {
            for (com.tencent.reading.cache.FocusTag focusTag : user) {
                arrayList.add(new SyncFocusItem(String.valueOf(focusTag.getTagId()), focusTag.getTagName()));
            }
        }
        syncFocusResult.setItemList(arrayList);
        return syncFocusResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initAdapter();
        refreshAccountId();
        initCacheManager();
        initListeners();
        initFooter();
        initTitleBar();
        registerFocusReceiver();
        handler = new FocusHandler(this);
        AppObservable.getInstance().register(this);
        loadFocusList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initCacheManager() {
        this.cacheManager = CacheManager.getInstance();
        this.cacheManager.setCacheListener(this.cacheListener);
    }

    /**
     * The footer shows a custom message, with 20 pixels of top padding on its short text.
     */
    private void initFooter() {
        this.focusContentLayout.setStateType(3);
        this.listView.getFootView().setUserDefinedMsgFootBar(getResources().getString(R.string.focus_list_footer));
        this.listView.getFootView().getShortText().setPadding(0, 20, 0, 0);
    }

    /**
     * Runs on a TaskManager thread. For QQ or WX logins it queries that user's followed tags; for
     * other types tags stay null and the followed section is empty. History is always read with
     * the QQ current user's trimmed account. The adapter is not touched here.
     */
    final void loadFocusList() {
        TaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // 第一步获取用户自己关注的tag信息
                ArrayList<com.tencent.reading.cache.FocusTag> tags = null;
                if ("QQ".equals(AccountPreferences.getLoginType())) {
                    accountId = AccountManager.getInstance().getCurrentUser().getAccount();
                    tags = cacheManager.queryFocusTags(accountId, true, true);
                } else if ("WX".equals(AccountPreferences.getLoginType())) {
                    tags = cacheManager.queryFocusTags(WeiXinUserSp.getInstance().getOpenid(), true, true);
                }
                // Clearing keeps the same list object the adapter may already hold, so the rebuilt
                // entries show up there too.
                if (items == null) {
                    items = new ArrayList<>();
                } else {
                    items.clear();
                }
                accountList = tags;
                FocusListTitle currentTitle = new FocusListTitle(getResources().getString(R.string.focus_content_title), 0);
                SyncFocusResult currentResults = buildSyncFocusResult(tags);
                FocusListTitle historyTitle = new FocusListTitle(getResources().getString(R.string.focus_history_title), 1);
                items.add(currentTitle);
                items.add(currentResults);
                items.add(historyTitle);
                // 获取历史关注
                ArrayList<com.tencent.reading.cache.FocusTag> histories = com.tencent.reading.cache.CacheManager.getInstance().getFocusHistory(AccountManager.getInstance().getCurrentUser().getAccount().trim());
                for (com.tencent.reading.cache.FocusTag history : histories) {
                    items.add(history);
                }
            }
        });
    }

    private void initTitleBar() {
        this.titleBar.showTitleWithEdit(getResources().getString(R.string.my_focus_login));
        this.titleBar.setIfHideBackBtn(false);
        this.titleBar.setEditText(R.string.focus_title_edit_btn1);
        this.titleBar.setIfHideEditBtn(true);
    }

    /**
     * Also registers with LoginActivity through ensureLogin; onDestroy releases both
     * registrations.
     */
    private void registerFocusReceiver() {
        focusReceiver = new FoucusListActivity$FocusReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("focus_list_refresh_action");
        registerReceiver(focusReceiver, intentFilter);
        ensureLogin();
    }

    private void unregisterFocusReceiver() {
        if (this.focusReceiver != null) {
            unregisterReceiver(this.focusReceiver);
        }
    }

    private void initViews() {
        setContentView(R.layout.focus_list_activity);
        this.focusLayout = (RelativeLayout) findViewById(R.id.focus_layout);
        this.maskView = findViewById(R.id.mask_view);
        this.focusContentLayout = (FocusPullToRefreshFrameLayout) findViewById(R.id.focus_list_content);
        this.errorLayout = (RelativeLayout) this.focusContentLayout.findViewById(R.id.error_layout);
        this.listView = this.focusContentLayout.getPullToRefreshListView();
        this.emptyView = this.focusContentLayout.getmEmptyPullRefreshView();
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.listView.setAutoLoading(false);
        this.listView.setHasHeader(false);
    }

    private void refreshAccountId() {
        this.accountId = getAccountId();
    }

    /**
     * Synchronized so concurrent callers share one hasLoaded decision; once loaded, the refresh
     * goes to the handler as message 8, otherwise the tag query runs directly and its result is
     * not kept here.
     */
    final synchronized void requestRefresh() {
        if (hasLoaded) {
            handler.sendEmptyMessage(8);
        } else {
            CacheManager.getInstance().queryFocusTags(getAccountId(), true, true);
        }
    }

    /**
     * Ends the pull-to-refresh only when no load is running.
     */
    private void finishRefresh(boolean networkError) {
        if (!loading) {
            listView.setRefreshComplete(networkError);
        }
    }

    private void initListeners() {
        this.titleBar.setEditClickListener(new EditClickListener(this));
        this.titleBar.setBackClickListener(new BackClickListener(this));
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.getFootView().setOnClickListener(new FootClickListener(this));
        this.errorLayout.setOnClickListener(new ErrorClickListener(this));
    }

    /**
     * Drops cached history for the current account, then removes the adapter entries from index 3
     * onward, keeping the three header entries. If no followed tags remain, it switches to state
     * 1, the state showEmptyView uses, but leaves the edit button as it is.
     */
    final void clearHistory() {
        CacheManager.getInstance().clearFocusHistory(getAccountId());
        List<FocusListItem> listItem = this.adapter.getItems();
        // Copied into a new list so the removal does not work from a view of the list being
        // changed.
        List<FocusListItem> item = new ArrayList<>(listItem.subList(3, listItem.size()));
        listItem.removeAll(item);
        this.adapter.notifyDataSetChanged();
        if (this.adapter.getListAdapter() == null || this.adapter.getListAdapter().getItemList().size() == 0) {
            focusContentLayout.setStateType(1);
        }
    }

    @Override
    public void quitActivity() {
        if (this.needRefreshTips) {
            BroadcastUtils.send(this, new Intent("focus_recommend_tips"));
            BroadcastUtils.send(this, new Intent("focus_channel_refresh"));
        }
        this.cacheManager.setCacheListener(null);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Expects the position of a FocusTag entry, one of the history rows; a null entry opens the
     * result page with tagId "0" and an empty name.
     */
    private void startResultActivity(int position) {
        if (this.adapter != null) {
            Intent intent = new Intent(this, FocusListResultActivity.class);
            Bundle bundle = new Bundle();
            FocusTag focusTag = (FocusTag) this.adapter.getItem(position);
            int tagId = focusTag == null ? 0 : focusTag.getTagId();
            String tagName = focusTag == null ? "" : focusTag.getTagName();
            bundle.putString("tagId", String.valueOf(tagId).trim());
            bundle.putString("tagName", tagName);
            bundle.putBoolean("from_focus_list", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void exitEditMode() {
        this.editMode = false;
        this.titleBar.setIfHideBackBtn(false);
        this.titleBar.setEditText(R.string.focus_title_edit_btn1);
        themeSettingsHelper.applyBackgroundDrawable(this, this.listView, R.drawable.list_selector);
        if (this.adapter != null) {
            this.adapter.setEditMode(editMode);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the selection count on every entry and passes the rest of the setup to the handler as
     * message 16.
     */
    private void enterEditMode() {
        this.editMode = true;
        this.checkedCount = 0;
        this.titleBar.setIfHideBackBtn(true);
        this.titleBar.setEditText(R.string.focus_title_edit_btn2);
        this.adapter.setEditMode(true);
        handler.sendEmptyMessage(16);
    }

    /**
     * On entering, records the followed count; on leaving, compares it. Example: 5 tags on entry,
     * 2 removed while editing, 3 on exit differs from 5, so needRefreshTips becomes true. Entering
     * expects the adapter and its list adapter to exist.
     */
    final void toggleEditMode() {
        if (this.editMode) {
            exitEditMode();
            if (!(this.adapter == null || this.adapter.getListAdapter() == null || this.historyCount == this.adapter.getListAdapter().getItemList().size())) {
                this.needRefreshTips = true;
            }
            return;
        }
        enterEditMode();
        this.historyCount = this.adapter.getListAdapter().getItemList().size();
    }

    private void initAdapter() {
        this.adapter = new FocusListAdapter(this, this.listView, this.adapterListener);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAccountId();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFocusReceiver();
        releaseLogin();
        AppObservable.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is back: in edit mode it only leaves edit mode, otherwise it closes the page.
        // Code 82, menu, is consumed and does nothing.
        if (event.getKeyCode() == 4) {
            if (this.editMode) {
                toggleEditMode();
                return true;
            }
            quitActivity();
            return true;
        } else if (keyCode == 82) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A mostly horizontal swipe to the right closes the page
        if (this.swipeBackEnabled) {
            float upX = event.getX();
            float upY = event.getY();
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions pass through without a
            // check.
            if (event.getAction() == 0) {
                this.downX = upX;
                this.downY = upY;
            } else if (event.getAction() == 1) {
                // Closes on release only when the finger moved right by more than
                // DisplayUtils.dipToPx(100), with vertical drift under 0.4 of the horizontal
                // distance. Example with a 300 px threshold: down at (100, 200), up at (500, 300)
                // gives 400 px right and a ratio of 0.25, so the page closes; up at (500, 400)
                // gives 0.5 and it stays.
                if (!(upX <= this.downX || Math.abs(upX - this.downX) <= DisplayUtils.dipToPx(100) || Math.abs(upY - this.downY) / Math.abs(upX - this.downX) >= 0.4)) {
                    quitActivity();
                }
            }
        }
        // The event is always passed on, so a closing swipe still reaches the views.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onHttpRecvOK(HttpCommand command, Object data) {
        super.onHttpRecvOK(command, data);
    }

    @Override
    public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode httpcode, String errMsg) {
        super.onHttpRecvError(command, httpcode, errMsg);
        // Any HTTP error switches to state 2, the same state onFailure and onCancel use, and shows
        // an error toast.
        this.focusContentLayout.setStateType(2);
        ToastManager.getInstance().showErrorToast("网络请求出错，请稍后再试");
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand command) {
        super.onHttpRecvCancelled(command);
    }

    @Override
    public void onEvent(LoadEvent event) {
    }

    final void setEditButtonVisible(boolean visible) {
        if (this.titleBar != null) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.titleBar.getRightEditBtn().setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Reads the cached history again and puts it in place of the rows after the first three
     * entries; with three or fewer entries nothing is removed and the history is appended.
     */
    final void reloadHistory() {
        ArrayList<com.tencent.reading.cache.FocusTag> histories = com.tencent.reading.cache.CacheManager.getInstance().getFocusHistory(getAccountId());
        List<FocusListItem> itemList = this.adapter.getItems();
        // Keep the first three entries (titles and followed tags), drop the old history
        for (int index = itemList.size() - 1; index >= 3; index--) {
            itemList.remove(index);
        }
        itemList.addAll(histories);
    }

    /**
     * Puts items into the adapter, ends the refresh and shows the list in state 0, the state
     * onSuccess also uses.
     */
    final void refreshList() {
        this.adapter.setItems(this.items);
        this.adapter.notifyDataSetChanged();
        this.listView.setRefreshComplete(true);
        this.focusContentLayout.setStateType(0);
    }

    public FocusListAdapter getAdapter() {
        // Never returns null: without an adapter it returns a new one bound to no list view and no
        // listener.
        return this.adapter == null ? new FocusListAdapter(this, null, null) : this.adapter;
    }

    final void showEmptyView() {
        this.titleBar.setIfHideEditBtn(true);
        this.focusContentLayout.setStateType(1);
    }

    final void hideEditAndShowList() {
        // Hides the edit button both through the title bar flag and by setting it GONE, and shows
        // the list state even when it holds only headers and history.
        this.focusContentLayout.setStateType(0);
        this.titleBar.setIfHideEditBtn(true);
        setEditButtonVisible(false);
    }

    @Override
    public void applyTheme() {
        if (this.titleBar != null) {
            this.titleBar.applyTheme(this);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.focusContentLayout != null) {
            this.focusContentLayout.applyTheme();
        }
        themeSettingsHelper.applyBackgroundColor(this, this.maskView, R.color.mask_page_color);
        themeSettingsHelper.applyBackgroundColor(this, this.listView, R.color.timeline_home_bg_color);
    }

    final void ensureLogin() {
        // The flag makes registration happen once; releaseLogin clears it so register and
        // unregister stay paired.
        if (!this.loginRegistered) {
            LoginActivity.register(this);
            this.loginRegistered = true;
        }
    }

    private void releaseLogin() {
        if (this.loginRegistered) {
            LoginActivity.unregister(this);
            this.loginRegistered = false;
        }
    }

    @Override
    public void onSuccess(String element) {
        // After a successful request, reloads the list, shows state 0 and clears refreshing.
        loadFocusList();
        this.focusContentLayout.setStateType(0);
        this.refreshing = false;
    }

    @Override
    public void onFailure(String element) {
        // Failure also hides the edit button; onCancel below only changes the state.
        this.titleBar.setIfHideEditBtn(true);
        this.focusContentLayout.setStateType(2);
    }

    @Override
    public void onCancel() {
        this.focusContentLayout.setStateType(2);
    }
}
