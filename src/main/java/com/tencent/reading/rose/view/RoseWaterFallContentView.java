package com.tencent.reading.rose.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.data.RoseWaterFallAdapter;
import com.tencent.reading.rose.listener.RoseListStatusListener;
import com.tencent.reading.rose.presenter.RoseContentPresenter;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.recyclerview.GridItemDecoration;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.recyclerview.PullUpAndDownRefreshRecyclerView;
import com.tencent.reading.ui.view.ListViewTouchEventHandler;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class RoseWaterFallContentView extends RoseBaseContentView<RoseContentPresenter> {

    private PullToRefreshRecyclerLayout refreshLayout;
    PullRefreshRecyclerView recyclerView;
    RoseWaterFallAdapter adapter;
    private View.OnClickListener clickListener;

    public RoseWaterFallContentView(Context context) {
        super(context);
    }

    public RoseWaterFallContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseWaterFallContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Attaching to this view lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_stub_pull_to_refresh_recycle_layout, this, true);

        refreshLayout = (PullToRefreshRecyclerLayout)findViewById(R.id.list_content);
        refreshLayout.setHasTopShadow(false);
        refreshLayout.setHasBottomShadow(false);
        refreshLayout.showState(3);
        refreshLayout.initStatusLayout();
        refreshLayout.setTransparentBg();
        recyclerView = refreshLayout.getPullToRefreshRecyclerView();
        // channel must already be set before initView runs, or this dereference throws.
        recyclerView.setPullTimeTag(channel.getChlid());
        recyclerView.setRefreshStr(Application.getInstance().getString(R.string.rose_string_refreshing));
        recyclerView.setAutoLoading(true);
        // Two spans; orientation 1 is the library's VERTICAL constant.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        layoutManager.ʼ_6(0);
        layoutManager.ʽ(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.applyItemDecoration(new GridItemDecoration(context));
        // Built before setAdapter so the list starts bound to dataList; dataList and
        // statusListener must already exist.
        createAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void createAdapter(){
        adapter = new RoseWaterFallAdapter(context, dataList, statusListener);
    }

    @Override
    protected void bindListeners() {
        // Pulling up triggers a full refresh, pulling down loads more; the tapped footer below
        // loads more too.
        recyclerView.setOnRefreshListener(new PullUpAndDownRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onPullUpToRefresh() {
                onPullToRefresh();
            }

            @Override
            public void onPullDownToRefresh() {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefreshFailedByScroll() {
            }
        });
        recyclerView.setOnClickFootViewListener(new PullUpAndDownRefreshRecyclerView.OnClickFootViewListener() {
            @Override
            public void onClickFootView() {
                onLoadMore();
            }
        });
        recyclerView.setRecyclerViewScrollListener(new PullUpAndDownRefreshRecyclerView.RecyclerViewScrollListener() {
            @Override
            public boolean isScrollToTop(RecyclerView recyclerView) {
                return false;
            }

            @Override
            public void onScrollToTop(RecyclerView recyclerView) {
            }

            @Override
            public void onScrollToBottom(RecyclerView recyclerView) {
            }

            @Override
            public void onScrollIdle(RecyclerView recyclerView) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(int dx, int dy) {
                // Scroll events can arrive before initPresenter has assigned the presenter.
                if (presenter != null){
                    presenter.statusChange(dx, dy);
                }
            }
        });
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected void initPresenter() {
        // Assigned before the super call so super.initPresenter runs with this presenter already
        // set.
        presenter = new RoseContentPresenter(context, channel, dataList, statusListener, callback, presenterCallback);
        super.initPresenter();
    }

    /**
     * Scans only the child views currently attached, stops at the first cell that accepts the
     * update, and then also patches the stored item so a rebind shows the new counts. The adapter
     * is notified even when no cell matched.
     */
    public void updateComment(String commentId, String id, String num, String like) {
        if (adapter != null) {
            int childCount = recyclerView.getChildCount();
            View view;
            for (int i = 0; i < childCount; i++) {
                view = recyclerView.getChildAt(i);
                if (view instanceof RoseSlideCellView) {
                    if (((RoseSlideCellView) view).refreshComment(commentId, id, num, like)) {
                        int index = ((RoseSlideCellView) view).getNowPosition();

                        IRoseMsgBase msg = adapter.getItemData(index);
                        if (msg instanceof RoseDataConvertComments) {
                            RoseComment[] roseComments = ((RoseDataConvertComments) msg).getComments();
                            if (roseComments != null && roseComments.length > 0) {
                                // Only the last comment of the item gets the new reply and like
                                // counts; a null or empty array is left untouched.
                                RoseComment roseComment = roseComments[roseComments.length - 1];
                                roseComment.setReply_num(num);
                                roseComment.setAgreeCount(like);
                            }
                        }
                        break;
                    }
                }
            }
            adapter.notifyDataChanged();
        }
    }

    /**
     * 拉到顶部，刷新
     */
    protected void onPullToRefresh() {
        // Offline: show state 2, stop the spinner and toast instead of starting a refresh task.
        if (!NetStatusReceiver.isNetworkConnected()) {
            refreshLayout.showState(2);
            recyclerView.setRefreshing(false);
            ToastManager.getInstance().showToast(context.getResources().getString(R.string.string_http_data_nonet));
        } else {
            // The task holds this view and does the actual reload off this call.
            TaskManager.execute(new RoseWaterFallRefreshTask(this, "RoseContentView_onPullToRefresh"), 3);
        }
    }

    public void setLoading(boolean loading){
        recyclerView.setRefreshing(loading);
    }

    public RoseWaterFallAdapter getAdapter(){
        return adapter;
    }

    /**
     * Footer shows "more" only when hasmore; with no data, state 4 shows the empty-slideshow tip
     * instead of the list.
     */
    public void updateEmptyState(boolean hasmore){
        if (hasmore){
            recyclerView.setFootViewAddMore(true, true, false);
        }else {
            recyclerView.setFootViewAddMore(true, false, false);
        }
        if (adapter.getDataCount() > 0) {
            refreshLayout.showState(0);
        } else {
            refreshLayout.showStateWithTip(4, R.drawable.rose_slideshow_content_empty, R.string.rose_slideshow_empty);
        }
    }

    /**
     * Unlike updateEmptyState, this switches to the content state even when the adapter has no
     * data.
     */
    public void showContent(boolean hasmore){
        refreshLayout.showState(0);
        if (hasmore){
            recyclerView.setFootViewAddMore(true, true, false);
        }else {
            recyclerView.setFootViewAddMore(true, false, false);
        }
    }

    @Override
    public void onStatusChanged(int state, boolean force) {
        // State 1 shows content, 2 shows state 2, 0 shows the empty tip; any other value leaves
        // the view as it is.
        if (state == 1){
            refreshLayout.showState(0);
        }else if (state == 2){
            refreshLayout.showState(2);
        }else if (state == 0){
            refreshLayout.showStateWithTip(4, R.drawable.rose_slideshow_content_empty, R.string.rose_slideshow_empty);
        }
    }

    public void setFootViewAddMore(boolean addHead, boolean showFoot, boolean hasMore){
        recyclerView.setFootViewAddMore(addHead, showFoot, hasMore);
    }

    @Override
    public void setListViewTouchEventHandler(ListViewTouchEventHandler handler) {
        // May be called before initView has created the recycler view.
        if (recyclerView != null){
            recyclerView.setListViewTouchEventHandler(handler);
        }
    }

    @Override
    public void setListStatusListener(RoseListStatusListener listener){
        // presenter is not null-checked, so this must run after initPresenter.
        presenter.setListStatusListener(listener);
    }

    @Override
    public void refreshData() {
        // Safe to call before initView; does nothing until the adapter exists.
        if (adapter != null){
            adapter.notifyDataChanged();
        }
    }
}
