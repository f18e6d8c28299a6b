/*
 * Shows the recent-download section of the mine tab: a title, a container and a vertical list
 * driven by RecentDownloadAdapter. Building it creates its own RecentDownloadPresenter, which
 * subscribes to events at once. The presenter pushes loaded lists back through updateList and
 * single-task changes through refreshItem. refresh shows the manager's current list straight away
 * and then starts a fresh load.
 */
package com.tencent.reading.minetab.download;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

public class RecentDownloadView extends RecyclerView.ViewHolder implements FragmentHost.HeadsUpEventListener {
    private RecentDownloadAdapter adapter;
    private Context context;
    private LinearLayout container;
    private LinearLayoutManager layoutManager;
    private FragmentHost.Presenter presenter;
    private RecyclerView recyclerView;
    private TextView titleView;

    private void setContainerVisibility(int i) {
        this.container.setVisibility(i);
    }

    public RecentDownloadView(View view, PhoneLoginContract.PhoneLoginPresenter phoneLoginPresenter) {
        super(view);
        initViews(view, phoneLoginPresenter);
    }

    private void initViews(View view, PhoneLoginContract.PhoneLoginPresenter phoneLoginPresenter) {
        this.context = view.getContext();
        // Created before setupRecyclerView because the adapter's first items come from the
        // presenter's getItems.
        this.presenter = new RecentDownloadPresenter(this, phoneLoginPresenter);
        this.titleView = (TextView) view.findViewById(2131363566);
        this.recyclerView = (RecyclerView) view.findViewById(2131363565);
        this.container = (LinearLayout) view.findViewById(2131363411);
        setupRecyclerView();
    }

    @Override
    public void setPresenter(Object obj) {
        bindPresenter((FragmentHost.Presenter) obj);
    }

    /**
     * Presenters passed through setPresenter have no effect; the one created in initViews stays in
     * use.
     */
    public void bindPresenter(FragmentHost.Presenter presenter) {
    }

    protected void setupRecyclerView() {
        this.layoutManager = new RecentDownloadLinearLayoutManager(this.context);
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(2131165678);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(this.context, 1, 1, this.context.getResources().getColor(2131100096), dimensionPixelSize, dimensionPixelSize, false);
        // Nested scrolling and both scrollbars are turned off for this list.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHorizontalScrollBarEnabled(false);
        this.recyclerView.setVerticalScrollBarEnabled(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(itemDecoration);
        this.adapter = new RecentDownloadAdapter(this.context);
        // Starts with the manager's current list; the container's visibility is set only in
        // updateList, not here.
        this.adapter.setItems(this.presenter.getItems());
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void refreshItem(DownloadTaskHolder<GameInfo> downloadTaskHolder) {
        RecentDownloadAdapter recentDownloadAdapter;
        // The holder is used only for the null checks. Any change redraws every row, at most
        // three, instead of locating one position.
        if (downloadTaskHolder == null || downloadTaskHolder.taskInfo == null || (recentDownloadAdapter = this.adapter) == null) {
            return;
        }
        recentDownloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateList(List<DownloadTaskHolder<GameInfo>> list) {
        this.adapter.setItems(list);
        // Hides the whole container (GONE) when ListUtils reports the list empty, and makes it
        // visible otherwise.
        setContainerVisibility(ListUtils.isEmpty(list) ? 8 : 0);
    }

    public void refresh() {
        // Shows the current list first, then loadItems replaces it with the loaded list through
        // updateList.
        updateList(this.presenter.getItems());
        this.presenter.loadItems();
    }
}
