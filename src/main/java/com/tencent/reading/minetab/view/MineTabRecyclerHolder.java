/*
 * Drives one "my follow" row: a title above a horizontal SmoothRecyclerView fed by MyFocusAdapter.
 * The holder builds a MineFollowPresenter with itself as the view and passes it the item's focus
 * list on each bind. When scrolling settles, the first attached child's left edge and adapter
 * position are written into the MineTabHelper singleton. A tap on the row opens the follow list
 * through the presenter and sends two reports keyed by the cloudId saved at bind.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.reading.R;
import com.tencent.reading.minetab.adapter.MyFocusAdapter;
import com.tencent.reading.minetab.contract.MineTabItemContract;
import com.tencent.reading.minetab.customview.GridDividerDecoration;
import com.tencent.reading.minetab.customview.SmoothRecyclerView;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.helper.MineTabHelper;
import com.tencent.reading.minetab.presenter2.MineFollowPresenter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ThrottledClickListener;

public class MineTabRecyclerHolder extends RecyclerView.ViewHolder implements MineTabItemContract.MineFollowView {

    /**
     * Created in initViews; setPresenter can replace it later with any MineFollowCallback.
     */
    public MineTabItemContract.MineFollowCallback presenter;
    public Context context;
    private MyFocusAdapter adapter;
    private TextView titleView;
    private SmoothRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Set by bind and used in the click report; before the first bind the report id is built from
     * null, e.g. "null_button".
     */
    public String cloudId;

    public MineTabRecyclerHolder(@NonNull View itemView, PhoneLoginContract.PhoneLoginPresenter phoneLoginPresenter) {
        super(itemView);
        initViews(itemView, phoneLoginPresenter);
    }

    private void setupListeners(View itemView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Guards against scroll callbacks arriving while no layout manager is set.
                if (layoutManager == null) {
                    return;
                }
                // With the horizontal LinearLayoutManager, child 0 is the leftmost attached view,
                // and its left edge is zero or negative when it is partly scrolled off.
                View firstView = layoutManager.getChildAt(0);
                if (firstView == null) {
                    return;
                }
                // These two values go into shared singleton fields and outlive this holder.
                MineTabHelper.getInstance().settingsIndexHint = firstView.getLeft();
                MineTabHelper.getInstance().gameIndexHint = layoutManager.getPosition(firstView);
            }
        });

        // The listener is throttled with an 800 ms interval, so rapid repeat taps do not each open
        // the list and report.
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (context == null) {
                    return;
                }
                presenter.openFollowList(context);
                BossReporter2.reportChannelMineFollow();
                ItemReportHelper.report(v, cloudId + "_button", "click_" + cloudId);
            }
        }.withIntervalMs(800));
    }

    private void initViews(View view, PhoneLoginContract.PhoneLoginPresenter phoneLoginPresenter) {
        this.context = view.getContext();
        // The presenter is built before the views are looked up, so it must not touch them in its
        // constructor.
        this.presenter = new MineFollowPresenter(this, phoneLoginPresenter, context);
        titleView = view.findViewById(2131363556);
        recyclerView = view.findViewById(R.id.focus_list);
        // The adapter needs recyclerView, so the list must be found first; layoutManager is kept
        // in a field because the scroll listener reads it.
        adapter = new MyFocusAdapter(context, recyclerView);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(context));
        // Runs last because the scroll listener is attached to recyclerView, which must already
        // exist.
        setupListeners(view);
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (MineTabItemContract.MineFollowCallback) presenter;
    }

    public void bind(MineTabItem item) {
        // A null item leaves the row as it was.
        if (item == null) {
            return;
        }
        // An empty name keeps whatever title the recycled view showed before.
        if (!TextUtils.isEmpty(item.itemName)) {
            titleView.setText(item.itemName);
        }
        // The focus list goes to the presenter and not straight to the adapter; cloudId is updated
        // only after this call.
        presenter.onFocusListLoaded(item.focusList);
        cloudId = item.cloudId;
    }

    @Override
    public void setVisible(boolean vis) {
        if (recyclerView == null) {
            return;
        }
        // GONE hides the list and frees its space; the title stays visible.
        recyclerView.setVisibility(vis? View.VISIBLE : View.GONE);
    }

    /**
     * Reports false when the list view was never found.
     */
    public boolean isVisible() {
        return recyclerView !=null && recyclerView.getVisibility() == View.VISIBLE;
    }
}
