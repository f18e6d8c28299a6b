/*
 * Shows a paged list of users tied to a target id and a reply id from the launching intent, with a
 * pull-to-refresh list and a title that shows the total. onCreate reads the extras, creates
 * UserUpListPresenterImpl over UserUpListModelImpl, builds the views and starts the first-page
 * load. The presenter then calls back through the UserUpListView methods to fill the adapter, set
 * the list and footer state, and update the title. Pull-to-refresh and the retry button reload the
 * first page, the footer loads the next page, and tapping a row opens that user's subscription
 * page.
 */
package com.tencent.reading.user.uplist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.user.adapter.GuestListAdapter;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.util.List;

public class UserMessageUpListActivity extends BaseActivity implements UserUpListContract.UserUpListView {
    public GuestListAdapter mAdapter;
    public UserUpListPresenterImpl mPresenter;
    private PullToRefreshFrameLayout frameLayout;
    private String lastId;
    private PullRefreshListView listView;
    private String replyId;
    private TitleBar titleBar;
    private String targetId;
    private int titleResId;

    /**
     * Wires the title bar, list and retry button to the presenter. It must run after initViews
     * because it uses titleBar, listView and frameLayout, and the handlers need mPresenter to be
     * set by the time they fire.
     */
    private void bindListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserMessageUpListActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title scrolls the list back to its first row.
                UserMessageUpListActivity.this.jumpToTop();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                UserMessageUpListActivity.this.mPresenter.loadMore();
            }
        });
        this.listView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean isUserAction, String source, boolean manual) {
                UserMessageUpListActivity.this.mPresenter.loadFirstPage();
            }
        });
        this.frameLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserMessageUpListActivity.this.mPresenter.loadFirstPage();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Finds the title bar and refresh frame in the layout set in onCreate, so setContentView must
     * come first. The list view is taken from the frame, not looked up in the layout.
     */
    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.time_bar);
        this.frameLayout = (PullToRefreshFrameLayout) findViewById(R.id.refresh_frame);
        this.frameLayout.setListStatus(3);
        this.frameLayout.setHasTopShadow(false);
        this.listView = this.frameLayout.getPullToRefreshListView();
        this.listView.setSelector(R.drawable.translucent_selector);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Position i indexes the adapter directly. The guest's media id, nick, coral uid
                // and uin are copied into an RssCatListItem, which SubscriptionJumper opens with
                // the user_message and list_user strings.
                GuestInfo item = UserMessageUpListActivity.this.mAdapter.getItem(i);
                RssCatListItem rssCatListItem = new RssCatListItem();
                rssCatListItem.setChlid(item.getMediaid());
                rssCatListItem.setChlname(item.getNick());
                rssCatListItem.setCoral_uid(item.getCoral_uid());
                rssCatListItem.setUin(item.getUin());
                SubscriptionJumper.openWithElement(UserMessageUpListActivity.this, rssCatListItem, "user_message", "list_user", null);
                EventCollector.getInstance().onItemClick(adapterView, view, i, j);
            }
        });
        this.mAdapter = new GuestListAdapter(this);
        this.listView.setAdapter(this.mAdapter);
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    /**
     * Any extra may be absent. Missing strings come back null, and title_res_id falls back to 0,
     * which makes updateTotalCount use the default title.
     */
    private void readIntentExtras(Intent intent) {
        this.targetId = intent.getStringExtra("targetid");
        this.replyId = intent.getStringExtra("reply_id");
        this.lastId = intent.getStringExtra("last");
        this.titleResId = intent.getIntExtra("title_res_id", 0);
    }

    @Override
    public void addDataList(List<GuestInfo> list) {
        GuestListAdapter guestListAdapter = this.mAdapter;
        if (guestListAdapter != null) {
            guestListAdapter.addMoreDataList(list);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getBossPageId() {
        return "39";
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readIntentExtras(getIntent());
        // Without both ids no request can be built, so the activity stops here. No layout is set,
        // and mPresenter, the adapter and the views stay null.
        if (StringUtil.isEmpty((CharSequence) this.targetId) || StringUtil.isEmpty((CharSequence) this.replyId)) {
            return;
        }
        // The presenter gets the ids before start so the first request carries them. start comes
        // last because its callbacks touch views that initViews creates.
        this.mPresenter = new UserUpListPresenterImpl(this, new UserUpListModelImpl());
        this.mPresenter.setIds(this.targetId, this.replyId);
        setContentView(R.layout.activity_user_message_up_list);
        initViews();
        bindListeners();
        this.mPresenter.start();
    }

    @Override
    public void setListViewFooterState(boolean enableOnClickFooter, boolean hasMore, boolean hasError) {
        PullRefreshListView pullRefreshListView = this.listView;
        if (pullRefreshListView != null) {
            pullRefreshListView.setFootViewAddMore(enableOnClickFooter, hasMore, hasError);
        }
    }

    @Override
    public void setPresenter(UserUpListContract.UserUpListPresenter userUpListPresenter) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports the touch to EventCollector before and after normal dispatch, passing the
        // dispatch result the second time, and returns that result unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void showEmptyView() {
        showState(1);
    }

    @Override
    public void showFirstPage(List<GuestInfo> list) {
        // Sets the frame state before filling the rows. The first page goes through addDataList,
        // while later pages use addMoreDataList.
        showState(0);
        GuestListAdapter guestListAdapter = this.mAdapter;
        if (guestListAdapter != null) {
            guestListAdapter.addDataList(list);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showState(int state) {
        PullToRefreshFrameLayout pullToRefreshFrameLayout = this.frameLayout;
        if (pullToRefreshFrameLayout != null) {
            pullToRefreshFrameLayout.setListStatus(state);
        }
    }

    @Override
    public void updateTotalCount(int total) {
        // The total is passed as a string format argument. For example, with total 12 and no
        // title_res_id, dialog_user_like_title is formatted with "12". A positive titleResId from
        // the intent replaces that resource.
        this.titleBar.setTitleText(this.titleResId > 0 ? getResources().getString(this.titleResId, String.valueOf(total)) : getResources().getString(R.string.dialog_user_like_title, String.valueOf(total)));
    }

    public void jumpToTop() {
        PullRefreshListView pullRefreshListView = this.listView;
        if (pullRefreshListView != null) {
            // The zero-distance smooth scroll stops any scroll in progress, so it does not
            // override setSelection(0).
            pullRefreshListView.smoothScrollBy(0, 0);
            this.listView.setSelection(0);
        }
    }
}
