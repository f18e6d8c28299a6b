/*
 * Shows a user's follow list or fan list, chosen by the intent's fromWhere extra, in a
 * pull-to-refresh list backed by RelationAdapter. onCreate and onNewIntent run the same chain in
 * order: parse the intent, find views, register a RelationListenerImpl with the BlacklistManager
 * singleton, bind the listeners, build a fresh adapter, then request the list. The adapter, the
 * content layout and the paging fields (cursors, page number, item count, refresh mode) are
 * package-private, so same-package helpers such as the runnables can reach them; resetPaging
 * restores the paging fields to their start values. The listener is cleared from BlacklistManager
 * on quit and on destroy, and a pending login is cancelled on destroy.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.ui.adapter.RelationAdapter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.BlacklistManager;
import com.tencent.reading.utils.RelationListener;

public class UserRelationListActivity extends BaseActivity implements ActionCallback {
    private TitleBar titleBar = null;//标题栏
    PullToRefreshFrameLayout contentLayout = null;//内容框架

    RelationAdapter adapter;
    PullRefreshListView listView;//上下刷新的listview
    private View maskView;
    private String fromWhere = "";
    private String uid = "";
    private String uin = "";
    /**
     * Both cursors start at "0" and are sent as they are with each focus or fans request.
     */
    String cursorStart = "0";
    String cursorEnd = "0";
    int pageNumber = 0;
    int itemCount = 0;//条目数
    /**
     * Set to 2 here, by initAdapter and by resetPaging.
     */
    int refreshMode = 2;//刷新的模式
    /**
     * Makes requireLogin and releaseLogin idempotent: a second requireLogin while a login is
     * pending does nothing, and releaseLogin cancels only a pending login.
     */
    private boolean loginPending = false;//请求登录态

    private boolean fromFocus = false;
    private boolean fromFans = false;

    private RelationListener relationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_relation_layout);
        parseIntent(getIntent());
        initTitleAndViews();
        registerRelationListener();
        bindListeners();
        initAdapter();
        startRelationLoad();
    }

    /**
     * Both flags come from the single fromWhere value, so at most one is true; if neither is true,
     * no request is sent and the layout stays in state 3.
     */
    final void startRelationLoad() {
        if (fromFocus) {
            requestRelationList(0);
        } else if (fromFans) {
            requestRelationList(1);
        }
    }

    private void registerRelationListener() {
        // A new listener wrapping this activity is created on each call, and BlacklistManager
        // keeps a reference to it until quitActivity or onDestroy passes null.
        relationListener = new RelationListenerImpl(this);
        BlacklistManager.getInstance().setRelationListener(this.relationListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //在activity的onNewIntent时重新绑定监听器
        super.onNewIntent(intent);
        // The intent is parsed from the argument because getIntent() still returns the first
        // intent. The paging fields are not reset on this path, so the request sends whatever
        // cursors are already held.
        parseIntent(intent);
        initTitleAndViews();
        registerRelationListener();
        bindListeners();
        initAdapter();
        startRelationLoad();
    }

    private void initTitleAndViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // fromWhere may be null; the literal-first comparisons then match nothing, and the title
        // is left as it was.
        if ("fromFocus".equals(fromWhere)) {
            titleBar.showBackAndHideRank("关注");
        }
        if ("fromFans".equals(fromWhere)) {
            titleBar.showBackAndHideRank("粉丝");
        }
        contentLayout = (PullToRefreshFrameLayout) findViewById(R.id.user_relation_content);
        maskView = findViewById(R.id.mask_view);
        listView = contentLayout.getPullToRefreshListView();
        // The layout starts in state 3 before any data arrives.
        contentLayout.setState(3);
    }

    private void bindListeners() {
        titleBar.setBackClickListener(new RelationBackClickListener(this));
        // Each listener receives this activity, so they act on its current fields.
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        contentLayout.setRetryButtonClickedListener(new RetryClickListener(this));
    }

    private void initAdapter() {
        // A fresh adapter replaces any earlier one, which drops the rows already loaded.
        adapter = new RelationAdapter(this, listView);
        listView.setAdapter(adapter);
        refreshMode = 2;
    }

    private void parseIntent(Intent intent) {
        // A missing extra gives null. The literal-first equals calls handle that, and the flags
        // are set again from each intent.
        fromWhere = intent.getStringExtra("fromWhere");//跳转来自关注列表、还是粉丝列表
        fromFocus = "fromFocus".equals(fromWhere);
        fromFans = "fromFans".equals(fromWhere);
        uid = intent.getStringExtra("uid");
        uin = intent.getStringExtra("uin");
    }

    /**
     * Action 0 requests the follow list and 1 the fan list; any other value sends nothing.
     */
    private void requestRelationList(int action) {
        //请求关注列表或粉丝列表
        switch (action) {
            case 0:
                BlacklistManager.getInstance().requestFocusList(uid, uin, cursorStart, cursorEnd);
                break;
            case 1:
                BlacklistManager.getInstance().requestFansList(uid, uin, cursorStart, cursorEnd);
                break;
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
        releaseLogin();//结束登录
        // After this, BlacklistManager no longer holds the listener for this activity.
        BlacklistManager.getInstance().setRelationListener((RelationListener) null);//移除监听器
        // The adapter is detached and then set to null; the follow-failure runnables check for
        // null and skip their work.
        listView.setAdapter(null);
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void quitActivity() {
        // The relation listener is cleared on this path and again in onDestroy.
        BlacklistManager.getInstance().setRelationListener((RelationListener) null);//移除监听器
        super.quitActivity();
    }

    private void setListRefreshing(boolean isRefreshing) {
        listView.setRefreshing(isRefreshing);
    }

    @Override
    public void applyTheme() {
        // The mask background and the title bar are themed before the base class applies its own
        // theme.
        themeSettingsHelper.applyBackground(this, maskView, R.color.mask_page_color);
        titleBar.applyTheme(this);
        this.contentLayout.applyTheme();
        super.applyTheme();
    }

    @Override
    public void onSuccess(String tag) {
        // Redraws the list for any tag; onFailure and onCancel take no action.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String tag) {
    }

    @Override
    public void onCancel() {
    }

    public void requireLogin() {
        if (!loginPending) {
            LoginActivity.startLogin(this);
            loginPending = true;
        }
    }

    public void releaseLogin() {
        if (loginPending) {
            LoginActivity.cancelLogin(this);
            loginPending = false;
        }
    }

    /**
     * Puts back the initial values (page 0, count 0, mode 2, cursors "0"), so the next request
     * starts from the first page.
     */
    final void resetPaging() {
        pageNumber = 0;
        itemCount = 0;
        refreshMode = 2;
        cursorStart = "0";
        cursorEnd = "0";
    }

    /**
     * 处理物理按键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        boolean consume = false;
        // Back quits and is always consumed; every other key goes to the base class, whose result
        // is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitActivity();
            consume = true;
        } else {
            consume = super.onKeyUp(keyCode, msg);
        }
        return consume;
    }
}
