/*
 * Base fragment that shows a pull-to-refresh card list whose data comes from a presenter that a
 * subclass creates. onViewCreated builds the list, gets the adapter from getReportParams and wires
 * the retry, footer and pull listeners. setUserVisibleHint and onShow lead to
 * createPresenterAndLoad, which makes the presenter once, resumes it, refreshes and fills the
 * adapter. The presenter reports back through onDataReceived and onLoadComplete, which set the
 * layout state and footer and may scroll in an update-count tip that is throttled to one per 600
 * ms. onShow, onHide, onStop and onDestroy pass the lifecycle on to the presenter when one exists.
 */
package com.tencent.reading.subscription.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.module.detail.AbsDetailFragment;
import com.tencent.reading.rss.GirlHangProvider;
import com.tencent.reading.rss.channels.formatter.RecyclerListGirlHelper;
import com.tencent.reading.subscription.card.CardRecyclerAdapter;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BaseListPresenter;
import com.tencent.reading.subscription.presenter.IListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.List;

/**
 * Subclasses supply the adapter and presenter factories; the presenter field is filled only while
 * null, so each fragment instance keeps the first presenter it gets.
 */
public abstract class BaseRecyclerViewDetailFragment<T extends BaseListPresenter> extends AbsDetailFragment implements IListView<T> {

    protected static final int layoutResId = 2131558510;
    public PullRefreshRecyclerView mPullRefreshListView;
    // 是否显示更新条数提示
    public boolean mShowUpdateCountTipsView;
    //RefreshLayout
    protected PullToRefreshRecyclerLayout refreshLayout;
    // 显示有N条内容更新的提醒
    protected RecyclerListGirlHelper rssChannelFormatter;
    /**
     * Set true the first time the fragment becomes user-visible and never cleared here;
     * dispatchLoadVisible ignores calls until then.
     */
    protected boolean hasBeenShownToUser;
    // 是否跳过首次加载数据
    private boolean initialLoadSkipped;
    // 是否可见
    public boolean mIsVisibleToUser;
    // 列表适配Adapter
    protected CardRecyclerAdapter adapter;
    // 上次显示提示的时间，控制显示频率
    private long lastRequestTime;
    // 当前 Fragment 对应的 Presenter
    private T presenter;

    /**
     * When the adapter is still null (before onViewCreated), both the replace and the notify do
     * nothing.
     */
    private void setAdapterData(List list) {
        if (adapter != null) {
            adapter.replaceItems(list);
        }
        notifyDatasetChanged();
    }

    @Override
    protected int releaseAll() {
        return layoutResId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataReceived(List data) {
        // A null or empty list gives state 1, anything else state 0; the list is still passed to
        // the adapter when empty.
        refreshLayout.setState(ListUtils.isEmpty(data) ? 1 : 0);
        setAdapterData(data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays null until a load or getPresenter call, so a fragment that was never
        // loaded has nothing to release.
        if (presenter != null) {
            presenter.destroy();
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onHide(boolean hide) {
        super.onHide(hide);
        // 页面不可见时
        if (presenter != null) {
            // Paired with presenter.onStart in onShow, so the presenter only runs while the page
            // is shown.
            presenter.onPause();
        }
    }

    @Override
    public void onLoadComplete(int loadType, ApiErrorCode code) {
        if (refreshLayout == null || mPullRefreshListView == null) {
            return;
        }
        // 获取是否有更多数据
        boolean hasMore = getPresenter().isHasMore();
        // The same hasMore value sets both footer flags, and the third flag is true for any code
        // other than SUCCESS.
        mPullRefreshListView.setHasMoreData(hasMore);
        // 根据 API 返回状态更新 FooterView 提示内容
        mPullRefreshListView.setFootViewAddMore(hasMore, hasMore,
                code != ApiErrorCode.SUCCESS);
        // For load type 2, a failure or no tip (or a tip view 4 px high or less) ends the pause
        // state, with true only on success. Otherwise the tip scroll below ends the header refresh.
        if (loadType == 2) {
            // Example: on success with a tip view 40 px high, 40 - 4 = 36 > 0, so the tip scrolls
            // in; with a height of 4, 4 - 4 = 0 and the pause state ends with true.
            if (!shouldShowUpdateTips() || code != ApiErrorCode.SUCCESS
                    || rssChannelFormatter.obtainGirlView().getViewHeight() - 4 <= 0) {
                getPullRefreshListView().finishPauseState(code != ApiErrorCode.SUCCESS ? false : true);
            } else {
                scrollGirlHangIntoView();
            }
        } else if (loadType == 0 && shouldShowUpdateTips() && code == ApiErrorCode.SUCCESS) {
            scrollGirlHangIntoView();
        }
        // 请求错误时，无数据则显示错误状态，否则显示 Toast 提示
        if (code != ApiErrorCode.SUCCESS) {
            // With no data an error state replaces the list; with data already shown only a toast
            // appears, so the list stays on screen.
            if (getPresenter().isDataEmpty()) {
                refreshLayout.setState(2);
            } else {
                ToastHelper.getInstance().showDefault(getString(2131755091));
            }
        }

    }


    @Override
    public void onShow() {
        super.onShow();
        if (presenter == null) {
            // Before the first load, the stored visibility is passed on so onLoadVisible can run
            // once the page shows.
            dispatchLoadVisible(mIsVisibleToUser);
        }
        if (shouldLoadInitially() || mIsVisibleToUser) {
            // Does nothing once a presenter exists, so showing the page again does not trigger
            // another initial refresh.
            createPresenterAndLoad();
        }
        // 页面显示时，恢复 Presenter 中的相关设置
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 页面停止时，通知 Presenter
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain refresh_layout; the cast result is used with no null check.
        refreshLayout = (PullToRefreshRecyclerLayout) view.findViewById(R.id.refresh_layout);
        // 不显示刷新时的阴影
        refreshLayout.setHasBottomShadow(false);
        refreshLayout.setHasTopShadow(false);
        mPullRefreshListView = refreshLayout.getPullToRefreshRecyclerView();
        // 初始化 列表布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mPullRefreshListView.setLayoutManager(linearLayoutManager);
        // 初始化 adapter
        adapter = getReportParams();
        // 设置 Adapter
        mPullRefreshListView.setAdapter(adapter);
        //  设置是否自动加载数据
        mPullRefreshListView.setAutoLoading(true);
        // Runs after the layout manager and adapter are set, so the subclass hook gets a
        // configured list.
        onListViewCreated(mPullRefreshListView);
        // 初始化更新提示
        initGirlHang();
        // 设置重试、加载更多及刷新监听
        loadLocalSlidingConfig();
        // State 3 when the network is up, else state 2, the same state onLoadComplete uses for
        // errors with no data; the retry listener set just above handles taps on it.
        refreshLayout.setState(NetStatusReceiver.isNetworkAvailable() ? 3 : 2);
    }

    public void setPresenter(T presenter) {
        // An injected presenter makes createPresenterAndLoad skip creation, along with its
        // onResume, initial refresh and adapter fill.
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            hasBeenShownToUser = true;
        }
        dispatchLoadVisible(isVisibleToUser);
        // While initial loading applies, loading is left to onShow; only when it is skipped does
        // becoming visible while showing start the load.
        if (shouldLoadInitially()) {
            return;
        }
        if (showing && isVisibleToUser) {
            createPresenterAndLoad();
        }
    }

    /**
     * Called in onViewCreated; the returned adapter is attached to the list and used for item
     * lookups.
     */
    protected abstract CardRecyclerAdapter getReportParams();

    protected String getCountTip() {
        // The presenter's offset is put into the string as text, so an offset of 12 fills in "12".
        return getResources().getString(2131755296, String.valueOf(getPresenter().offset));
    }

    // 创建当前 Fragment 的 Presenter 由子类实现
    public abstract T createPresenter();

    public T getPresenter() {
        // Creates the presenter without onResume or a refresh; once the field is set,
        // createPresenterAndLoad does nothing.
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    public PullRefreshRecyclerView getPullRefreshListView() {
        return mPullRefreshListView;
    }

    protected void onListViewCreated(PullRefreshRecyclerView listView) {
        // 主要用于扩展
    }

    protected void dispatchLoadVisible(boolean isVisibleToUser) {
        // Both checks must pass: the fragment is shown, and it has been user-visible at least
        // once.
        if (!isShow()) {
            return;
        }
        if (!hasBeenShownToUser) {
            return;
        }
        onLoadVisible(isVisibleToUser);
    }

    protected boolean shouldLoadInitially() {
        // When true, createPresenterAndLoad issues the "refresh_init" refresh and
        // setUserVisibleHint returns early.
        return !initialLoadSkipped;
    }


    protected void onLoadVisible(boolean isVisibleToUser) {
        // 供子类扩展
    }

    /**
     * 首次创建 Presenter 并加载数据
     */
    protected void createPresenterAndLoad() {
        if (presenter == null) {
            presenter = createPresenter();
            // onResume runs before the first refresh; then the adapter gets whatever list the
            // presenter holds, and refresh results arrive later through onDataReceived.
            presenter.onResume();
            if (shouldLoadInitially()) {
                presenter.refresh("refresh_init");
            }
            setAdapterData(presenter.getDataList());
        }
    }

    /**
     * 显示更新条数提示
     */
    protected boolean tryShowGirlHang(String content) {
        if (rssChannelFormatter != null && isThrottleElapsed()) {
            // The helper receives the adapter's item count, or 0 when there is no adapter.
            rssChannelFormatter.showGirlView(null, content, null, false, true, adapter != null ? adapter.getDataCount() : 0);
            return true;
        }
        return false;
    }

    /**
     * 距上一次显示提示不少于600ms时才可再次显示
     *
     * @return boolean
     */
    private boolean isThrottleElapsed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: last shown at 1000 ms, now 1500 gives 500 < 600, so nothing is shown and the
        // time is kept; at 1600 the tip shows and 1600 is stored. The first call passes, since the
        // stored time starts at 0.
        if (currentTimeMillis - lastRequestTime >= 600) {
            lastRequestTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    protected void scrollGirlHangIntoView() {
        if (rssChannelFormatter == null) {
            return;
        }
        // 4 px is taken off the tip view height, so a 40 px view gives an offset of 36 and a view
        // of 4 px or less scrolls nothing.
        final int top = rssChannelFormatter.obtainGirlView().getViewHeight() - 4;
        if (top > 0) {
            getPullRefreshListView().finishHeaderRefresh(top, true);
            handleGirl(getCountTip());
        }
    }

    public void handleGirl(final String countTip) {
        // A zero delay still posts to the list's message queue, so the tip is shown on a later
        // pass after finishHeaderRefresh; the count text is fixed when the tip is scrolled in.
        getPullRefreshListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                tryShowGirlHang(countTip);
            }
        }, 0);
    }

    public void notifyDatasetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        // Out-of-range positions give null: with 5 items, positions -1 and 5 both return null.
        if (adapter == null || adapter.getDataCount() <= position || position < 0) {
            return null;
        }
        return adapter.getItemAt(position);
    }

    protected boolean shouldShowUpdateTips() {
        // 是否需要显示更新条数提示
        if (!mShowUpdateCountTipsView || rssChannelFormatter == null || getPresenter().offset <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 初始化 Girl
     */
    private void initGirlHang() {
        final RssGirlView girlHang = (RssGirlView) getView().findViewById(R.id.queryTipsView);
        // The helper is only built if mShowUpdateCountTipsView is already true when the view is
        // created, so subclasses must set the flag earlier.
        if (girlHang != null && mShowUpdateCountTipsView) {
            rssChannelFormatter = new RecyclerListGirlHelper(new GirlHangProvider() {
                @Override
                public RssGirlView getGirlHang() {
                    return girlHang;
                }
            }, getPullRefreshListView());
        }
    }

    /**
     * 空列表时，重试点击监听器
     */
    protected void loadLocalSlidingConfig() {
        refreshLayout.getStatefulLoadingView().getErrorStatus().setClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Offline taps only show a toast and leave the error state as it is.
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().refresh("refresh_retry");
                } else {
                    ToastHelper.getInstance().showSuccess(getString(2131755889));
                }

            }
        });
        // 加载更多提示点击
        mPullRefreshListView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener() {
            @Override
            public void onFootClick() {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    // Offline, the footer is redrawn with the error flag set so it can be tapped
                    // again.
                    getPresenter().loadPrevious("refresh_footer");
                } else {
                    mPullRefreshListView.setFootViewAddMore(true, getPresenter().isHasMore(), true);
                    ToastHelper.getInstance().showSuccess(getString(2131755889));
                }
            }
        });
        //滑动添加监听器
        mPullRefreshListView.setOnRefreshListener(new PullRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh(boolean up, String refresh_last, boolean isRefreshing) {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    // The presenter's result comes back through onLoadComplete, which ends the
                    // pull state; offline, the pause state is ended here with false.
                    getPresenter().loadMore(refresh_last);
                } else {
                    mPullRefreshListView.finishPauseState(false);
                    ToastHelper.getInstance().showSuccess(getString(2131755889));
                }
            }
        });
    }
}
