/*
 * Detail-style activity that shows a header and an optional bottom view above a list inside a
 * ScrollableLinearLayout, and answers that layout's scroll questions. onCreate reads the launch
 * intent, finds the fixed views, inflates the subclass's header and bottom layouts, then wires
 * listeners. Subclasses pick layouts through getHeaderLayoutId and getBottomLayoutId, where -1
 * means none. They expose their list through getListView or getRecyclerView, and that choice sets
 * getListType and how canScrollDown decides whether the outer layout may collapse.
 */
package com.tencent.reading.rss.special;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.BossReportState;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special.view.ScrollableLinearLayout;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

public abstract class AbsStickyHeaderListActivity extends AbsDetailActivity implements ScrollableLinearLayout.OnScrollListener {

    // 1 hides the title bar's right button
    private int listTitleMode;
    
    protected FrameLayout rootLayout;
    protected ScrollableLinearLayout scrollableLayout;
    protected TitleBar titleBar;
    protected StatefulLoadingView loadingView;
    protected View headerView;
    protected View bottomView;
    protected com.tencent.reading.share.ShareManager shareManager;

    /**
     * The order matters: initViews needs listTitleMode from parseIntent, inflateExtraViews needs
     * scrollableLayout from initViews, and bindListeners needs both scrollableLayout and titleBar.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticky_header_list);
        parseIntent();
        initViews();
        inflateExtraViews();
        bindListeners();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            this.mChlid = extras.getString("com.tencent_news_detail_chlid");
            this.mSchemeFrom = extras.getString("scheme_from");
            this.activityFrom = extras.getString("jump_from_activity");
            this.mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
            // An item that ItemUtils reports as not shareable gives mode 1, so the title bar's
            // right button is hidden.
            this.listTitleMode = !ItemUtils.isShareable(this.mItem) ? 1 : 0;
            // With no channel id in the extras, the channel id last recorded in BossReportState is
            // used, if one is set.
            if (TextUtils.isEmpty(this.mChlid) && !TextUtils.isEmpty(BossReportState.currentChlid)) {
                this.mChlid = BossReportState.currentChlid;
            }
        }
    }

    private void initViews() {
        this.rootLayout = (FrameLayout) findViewById(R.id.activity_sticky_header_list_root);
        this.scrollableLayout = (ScrollableLinearLayout) findViewById(R.id.activity_sticky_header_list_scrollable_ll);
        this.titleBar = (TitleBar) findViewById(R.id.activity_sticky_header_list_tb);
        if (1 == this.listTitleMode) {
            // 8 is View.GONE, so the button also gives up its layout space.
            this.titleBar.getRightBtn().setVisibility(8);
        }
        this.loadingView = (StatefulLoadingView) findViewById(R.id.activity_sticky_header_list_lv);
        ImmersiveHelper.setupImmersiveTitleBar(this.titleBar, this, 0);
    }

    protected void inflateExtraViews() {
        int headerLayoutId = getHeaderLayoutId();
        // The header is attached straight into the scrollable layout. Because inflate with
        // attachToRoot true returns the parent, headerView holds scrollableLayout itself, and
        // hasContentView only tells whether a header id was supplied.
        if (-1 != headerLayoutId) {
            this.headerView = LayoutInflater.from(this).inflate(headerLayoutId, this.scrollableLayout, true);
        }
        int bottomLayoutId = getBottomLayoutId();
        if (-1 != bottomLayoutId) {
            // The bottom area is a ViewStub in the base layout, so it is only inflated when a
            // subclass supplies a layout id.
            ViewStub viewStub = (ViewStub) findViewById(R.id.activity_sticky_header_list_bottom_view);
            viewStub.setLayoutResource(bottomLayoutId);
            this.bottomView = viewStub.inflate();
        }
    }

    private void bindListeners() {
        this.scrollableLayout.setOnScrollListener(this);
        this.shareManager = getShareManager();
        this.titleBar.setOnLeftBtnClickListener(new SafeClickListener() {
            @Override
            public void onClick(View view) {
                AbsStickyHeaderListActivity.this.quitActivity();
            }
        });
    }

    public boolean hasContentView() {
        return this.headerView != null;
    }

    public boolean hasBottomView() {
        return this.bottomView != null;
    }

    @Override
    public void onScrollChanged(int i) {
    }

    @Override
    public boolean canScrollUp() {
        // The outer layout can keep scrolling up until its scrollY reaches the maximum the layout
        // reports, e.g. scrollY 80 with max 200 gives true.
        return this.scrollableLayout.getScrollY() < this.scrollableLayout.getMaxScrollDistance();
    }

    @Override
    public boolean canScrollDown() {
        // Returns false at scrollY 0. Otherwise it returns true unless the list has an adapter and
        // children and its first child is not resting at the top padding. For a ListView, the
        // first visible position must also be 0. Example: scrollY 120 with a ListView whose first
        // visible position is 3 gives false, so the list scrolls itself before the header expands.
        boolean z = true;
        boolean z2 = this.scrollableLayout.getScrollY() > 0;
        if (!z2) {
            return z2;
        }
        int listType = getListType();
        if (listType == -1) {
            return true;
        }
        if (listType == 0) {
            ListView listView = getListView();
            if (listView == null) {
                return true;
            }
            if (listView.getAdapter() == null) {
                return true;
            }
            if (listView.getChildCount() == 0) {
                return true;
            }
            View childAt = listView.getChildAt(0);
            boolean z3 = listView.getFirstVisiblePosition() == 0 && childAt.getTop() == listView.getPaddingTop();
            if (!z3) {
                z = z3;
            }
            return z;
        } else if (listType == 1) {
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return true;
            }
            if (recyclerView.getAdapter() == null) {
                return true;
            }
            if (recyclerView.getChildCount() == 0) {
                return true;
            }
            // Unlike the ListView branch, this check only compares the first attached child's top
            // with the padding and does not look at the adapter position.
            boolean z4 = recyclerView.getChildAt(0).getTop() == recyclerView.getPaddingTop();
            if (z4) {
                return z4;
            }
            return false;
        } else {
            return z2;
        }
    }

    @Override
    public int getListType() {
        if (getListView() != null) {
            return 0;
        }
        return getRecyclerView() != null ? 1 : -1;
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public ViewPager getViewPager() {
        return null;
    }

    @Override
    public void onExpandScrollIdle() {
    }

    /**
     * -1 tells inflateExtraViews to skip the header. Subclasses override this with a layout
     * resource id.
     */
    protected int getHeaderLayoutId() {
        return -1;
    }

    protected int getBottomLayoutId() {
        return -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
