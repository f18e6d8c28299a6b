/*
 * Shows the recent downloads section of the mine tab as a vertical list and acts as the view for
 * RecentDownloadsPresenter. It builds that presenter itself and fills the adapter from the
 * presenter's current list during setup. After that, it takes whole lists through setItems and
 * change notices through updateItem. The whole content layout is hidden while the list is empty.
 */
package com.tencent.reading.minetab.download;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.mediaselector.view.ColorDividerDecoration;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.CollectionUtils;

import java.util.List;

public class RecentDownloadsViewHolder extends RecyclerView.ViewHolder implements RecentDownloadsContract.RecentDownloadsView {

    private Context context;
    private LinearLayout contentLayout;
    private TextView titleView;
    // 最近下载列表
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecentDownloadAdapter adapter;

    private RecentDownloadsContract.Presenter presenter;

    public RecentDownloadsViewHolder(View itemView, MineTabContract.MineTabPresenter presenter) {
        super(itemView);
        initViews(itemView, presenter);
    }

    private void initViews(View itemView, MineTabContract.MineTabPresenter presenter) {
        context = itemView.getContext();
        // The presenter is created before setupRecyclerView because that method reads
        // presenter.getItems() for the first adapter data; creating it also opens the presenter's
        // event subscriptions.
        this.presenter = new RecentDownloadsPresenter(this, presenter);
        titleView = itemView.findViewById(R.id.mine_tab_better_recent_downloads_title);
        recyclerView = itemView.findViewById(R.id.mine_tab_better_recentDownloads_rv);
        contentLayout = itemView.findViewById(R.id.main_content_ll);

        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        layoutManager = new RecentDownloadLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        int itemDecorationWidth = context.getResources().getDimensionPixelSize(R.dimen.mt);
        ColorDividerDecoration dividerItemDecoration = new ColorDividerDecoration(
                context,
                1,
                1,
                context.getResources().getColor(R.color.lg),
                itemDecorationWidth,
                itemDecorationWidth,
                false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new RecentDownloadAdapter(context);
        adapter.setData(presenter.getItems());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setItems(List<ApkTaskHolder<GameInfo>> items) {
        // The adapter always takes the new list, but the section's visibility follows whether the
        // list has items, so an empty result hides contentLayout rather than showing an empty
        // list.
        adapter.setData(items);
        if (CollectionUtils.isEmpty(items)) {
            setContentVisibility(View.GONE);
        } else {
            setContentVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateItem(ApkTaskHolder<GameInfo> task) {
        if (task == null || task.getTaskInfo() == null) {
            return;
        }
        // The presenter has already written the new state into the task object, so a full rebind
        // redraws it; the row holding this task is not looked up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(RecentDownloadsContract.Presenter presenter) {

    }

    public void refresh() {
        // Shows the presenter's current list at once, then starts an asynchronous reload that
        // calls setItems again when it finishes.
        setItems(presenter.getItems());
        presenter.reloadItems();
    }

    private void setContentVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
    }

}
