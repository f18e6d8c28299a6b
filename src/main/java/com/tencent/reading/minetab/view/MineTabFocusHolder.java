/*
 * Row holder that shows a titled, horizontally scrolling list of followed items. On construction
 * it wires a MyFocusAdapter, a horizontal LinearLayoutManager and spacing into the list, and
 * creates a MyFocusPresenter with itself as the view. bindItem sets the title and hands focusList
 * to the presenter, which can call back setFocusVisible. Scrolling writes the first child's offset
 * and position into the shared MineTabHelper singleton. A row click asks the presenter to load and
 * then reports the click.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.minetab.adapter.MyFocusAdapter;
import com.tencent.reading.minetab.contract.MineTabContract.MineTabPresenter;
import com.tencent.reading.minetab.contract.MineTabFocusContract.MineTabFocusPresenter;
import com.tencent.reading.minetab.contract.MineTabFocusContract.MineTabFocusView;
import com.tencent.reading.minetab.customview.SmoothRecyclerView;
import com.tencent.reading.minetab.customview.SpacingItemDecoration;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.helper.MineTabHelper;
import com.tencent.reading.minetab.presenter.MyFocusPresenter;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * 我的关注列表holder
 */
public class MineTabFocusHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MineTabFocusView {

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 关注
     */
    private SmoothRecyclerView recyclerView;

    /**
     * 关注适配器
     */
    private MyFocusAdapter adapter;

    /**
     * 布局管理器
     */
    private LinearLayoutManager layoutManager;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 关注presenter
     */
    private MineTabFocusPresenter presenter;

    public MineTabFocusHolder(View itemView, MineTabPresenter basePresenter) {
        super(itemView);
        initViews(itemView, basePresenter);
    }

    /**
     * 初始化视图
     */
    private void initViews(View itemView, MineTabPresenter basePresenter) {
        context = itemView.getContext();
        // The presenter gets this holder as its view, so its callbacks land here; setPresenter can
        // replace it later.
        presenter = new MyFocusPresenter(this, basePresenter);
        titleView = itemView.findViewById(R.id.mine_tab_better_my_focus_title);
        recyclerView = itemView.findViewById(R.id.mine_tab_better_my_focus_recycler_view);
        // The adapter receives the list view itself as well as the context.
        adapter = new MyFocusAdapter(context, recyclerView);
        recyclerView.setAdapter(adapter);
        // Horizontal and not reversed, so child 0 is the leftmost laid-out item.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(context));
        bindListeners(itemView);
    }

    /**
     * 绑定监听
     */
    private void bindListeners(View itemView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager is assigned in initViews before this listener is added, so
                // this guard only matters if it is later cleared.
                if (layoutManager == null) {
                    return;
                }
                // Child 0 may be partly scrolled off-screen, so its left edge can be negative,
                // e.g. -40 after scrolling 40 px into it.
                View firstView = layoutManager.getChildAt(0);
                if (firstView == null) {
                    return;
                }
                // 记录第一个可见项的偏移和位置
                MineTabHelper.getInstance().sectionEndIndex = firstView.getLeft();
                // Stored in the singleton so the offset and adapter position outlive this holder
                // and can be read elsewhere.
                MineTabHelper.getInstance().sectionStartIndex = layoutManager.getPosition(firstView);
            }
        });
        itemView.setOnClickListener(this);
    }

    /**
     * 设置presenter
     */
    @Override
    public void setPresenter(MineTabFocusPresenter presenter) {
        // Replaces the presenter made in initViews; bindItem and onClick use whichever was set
        // last.
        this.presenter = presenter;
    }

    /**
     * 绑定item
     */
    public void bindItem(MineTabItem mineTabItem) {
        // A null item leaves the recycled row showing its previous title and list.
        if (mineTabItem == null) {
            return;
        }
        // An empty name keeps the old title text rather than clearing it.
        if (!TextUtils.isEmpty(mineTabItem.itemName)) {
            titleView.setText(mineTabItem.itemName);
        }
        // focusList is passed even when null or empty; the presenter decides what to show.
        presenter.onFocusBind(mineTabItem.focusList);
    }

    @Override
    public void onClick(View view) {
        if (context == null) {
            return;
        }
        // Loading is requested before the click is reported.
        presenter.onFocusLoad(context);
        BossReportHelper.reportMineFollowClick();
    }

    /**
     * 设置关注是否可见
     */
    @Override
    public void setFocusVisible(boolean visible) {
        if (recyclerView == null) {
            return;
        }
        // GONE frees the list's layout space, so the row shrinks to its title.
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断是否有内容展示
     *
     * @return 是否有内容展示
     */
    public boolean isContentVisible() {
        // INVISIBLE and GONE both count as showing no content.
        return recyclerView != null && recyclerView.getVisibility() == View.VISIBLE;
    }
}
