/*
 * Base fragment for a pull-to-refresh RecyclerView list driven by a presenter of type T,
 * optionally wrapped in a side-sliding panel. onCreateView inflates the layout, installs the
 * subclass's adapter, builds the update-tips helper, wires the retry, footer and pull listeners to
 * presenter calls, and sets an initial layout state. The presenter is built lazily, either by
 * getPresenter or by initPresenter from onResume and setUserVisibleHint. It reports back through
 * onDataReceived and onLoadComplete, which fill the adapter and update the footer, the pause state
 * and the error state. Lifecycle callbacks forward to the presenter once it exists, and the
 * sliding panel takes its settings from SlidingConfig.
 */
package com.tencent.reading.subscription.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.module.home.core.BossBaseFragment;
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
import com.tencent.thinker.basecomponent.widget.sliding.DimMaskView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingHost;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingDimens;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;

import java.util.List;

/**
 * RecyclerView 列表页基类
 */
public abstract class BaseRecyclerViewFragment<T extends BaseListPresenter> extends BossBaseFragment implements PageSessionListener.PageIdProvider, IListView<T>, SlidingLayout.PanelSlideListener, SlidingHost {
    public CardRecyclerAdapter mAdapter;
    private View contentView;
    protected PullToRefreshRecyclerLayout pullRefreshLayout;
    protected PullRefreshRecyclerView pullRefreshListView;
    private View rootView;
    private SlidingLayout slidingLayout;
    private DimMaskView dimMaskView;
    private GradientDrawable shadowDrawable;
    /**
     * Set to true only in onPanelOpened while sliding is enabled; this class never resets it.
     */
    protected boolean panelOpened;
    /**
     * The caller's own disable request, kept apart from the global SlidingConfig switch so
     * refreshSlidingConfig can combine the two again later.
     */
    private boolean slideDisabled;
    /**
     * Becomes true on the first setUserVisibleHint(true) and is never cleared here;
     * dispatchVisibility stays silent until then.
     */
    protected boolean hasBecomeVisible;
    private T presenter;

    public boolean mIsVisibleToUser;
    public boolean mShowUpdateCountTipsView;

    protected RecyclerListGirlHelper rssGirlHelper;
    /**
     * Time of the last accepted tips display; it starts at 0, so the first call to
     * shouldRefreshNow passes.
     */
    private long lastActionTime;

    /**
     * 如果子类想控制布局，可以返回不同的 layoutId
     */
    protected static final int contentLayoutId = R.layout.fragment_subrecommend_contentview;

    /**
     * 是否禁用SlideLayout
     */
    public boolean mDisableSlidingLayout = true;

    protected int getLayoutId() {
        return contentLayoutId;
    }

    /**
     * Set in onResume and not cleared in this class; it gates both dispatchVisibility and the
     * presenter creation in setUserVisibleHint.
     */
    private boolean resumed;
    private boolean initialLoadDone;

    protected abstract CardRecyclerAdapter createAdapter();

    public abstract T createPresenter();

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public View getRootView() {
        return rootView;
    }

    public PullRefreshRecyclerView getPullRefreshListView() {
        return pullRefreshListView;
    }

    public void notifyDatasetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataReceived(List data) {
        // The layout state is 1 for an empty list and 0 otherwise, and it is set before the
        // adapter receives the items.
        pullRefreshLayout.setState(ListUtils.isEmpty(data) ? 1 : 0);
        setAdapterData(data);
    }

    @Override
    public void onLoadComplete(int type, ApiErrorCode errorCode) {
        if (pullRefreshLayout == null) {
            return;
        }
        if (pullRefreshListView == null ){
            return;
        }
        // getPresenter creates the presenter here if none exists yet.
        boolean hasMoreData = getPresenter().isHasMore();

        pullRefreshListView.setHasMoreData(hasMoreData);

        // The third flag marks the footer as failed whenever the load did not succeed, alongside
        // the presenter's has-more value.
        pullRefreshListView.setFootViewAddMore(hasMoreData, hasMoreData, errorCode != ApiErrorCode.SUCCESS);

        // Type 2 always leaves the pause state unless the update tips take over, which needs a tip
        // view taller than 4 px. Type 0 only ever shows the tips, and other types do neither.
        if (type == 2) {
            if (shouldShowUpdateTips() && errorCode == ApiErrorCode.SUCCESS
                    && rssGirlHelper.obtainGirlView().getViewHeight() - 4 > 0) {
                showUpdateCountTips();
            } else {
                getPullRefreshListView().finishPauseState(errorCode == ApiErrorCode.SUCCESS);
            }
        } else if (type == 0) {
            if (shouldShowUpdateTips() && errorCode == ApiErrorCode.SUCCESS) {
                showUpdateCountTips();
            }
        }
        // A failed load with no data switches the layout to state 2; with data already showing,
        // the list stays and only a toast reports the failure.
        if (errorCode != ApiErrorCode.SUCCESS) {
            if (getPresenter().isDataEmpty()) {
                pullRefreshLayout.setState(2);
            } else {
                ToastHelper.getInstance().showDefault(this.getString(R.string.network_error_toast));
            }
        }
    }

    public Object getItem(int position) {
        // Positions outside 0 to getDataCount()-1, or a missing adapter, give null; with 5 items,
        // both 5 and -1 return null.
        if (null == mAdapter || mAdapter.getDataCount() <= position || position < 0) {
            return null;
        } else {
            return mAdapter.getItemAt(position);
        }
    }

    @Override
    public String getBossPageId() {
        return "";
    }


    public T getPresenter() {
        // A presenter created here skips the onResume call, the initial refresh and the adapter
        // fill that initPresenter performs, because initPresenter only acts while the field is
        // null.
        if (null == presenter) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset, int orientation, int currentState) {

    }

    @Override
    public void onPanelOpened(View panel, boolean isEnlarged) {
        // With sliding disabled, which is the default, panel callbacks are ignored and panelOpened
        // stays false.
        if (!mDisableSlidingLayout) {
            panelOpened = true;
            onPanelStateChanged();
            onSlideOpened();
        }
    }

    @Override
    public void onPanelClosed(View panel) {

    }

    @Override
    public void onPanelStartOpen(View panel) {
    }

    @Override
    public void setSlideDirection(int direct) {
        if (null != slidingLayout) {
            slidingLayout.setDragDirect(direct);
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
//        TODO:currently not supports dynamic set.
    }

    @Override
    public boolean isSlideDisable() {
        // Without a sliding layout, sliding is reported as disabled.
        return slidingLayout == null || slidingLayout.mSlideDisabled;
    }

    @Override
    public void disableSlide(boolean disable) {
        if (slidingLayout != null) {
            // The global SlidingConfig switch wins, so disable=false cannot re-enable sliding
            // while the config disables it.
            slidingLayout.mSlideDisabled = SlidingConfig.isSlidingDisabled() || disable;
        }
        // Stored even before the sliding layout exists, so refreshSlidingConfig applies it once
        // initSlidingLayout runs.
        slideDisabled = disable;
    }

    @Override
    public void setNeedDimMaskView(boolean need) {
        if (null != slidingLayout) {
            slidingLayout.setDimMaskView(need);
        }
    }

    @Override
    public void setOnlyLeftEdge(boolean onlyLeft) {
        if (null != slidingLayout) {
            slidingLayout.setOnlyLeftEdge(onlyLeft);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a presenter that was actually created is torn down; destroy runs before onDestroy.
        if (null != presenter) {
            presenter.destroy();
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 子类可以自行处理初始化后的 ListView 显示效果，如显示空白占位图等
     *
     * @param listView
     */
    protected void onListViewReady(PullRefreshRecyclerView listView) {

    }

    protected void onUserVisibleChanged(boolean visible) {

    }


    /**
     * tips text shown with the update count
     *
     * @return notify string
     */
    protected String reportDtPage() {
        // The presenter's offset is inserted as text into the string resource; an offset of 12 is
        // inserted as "12".
        return getResources().getString(R.string.boss_subscription_card_exp_mark,
                String.valueOf(getPresenter().offset));
    }

    protected void showUpdateCountTips() {
        if (rssGirlHelper == null) {
            return;
        }
        int viewHeight = rssGirlHelper.obtainGirlView().getViewHeight();
        // With a tip view 40 px tall, the header finishes at 36 px; a height of 4 px or less shows
        // nothing.
        viewHeight = viewHeight - 4; //pixels
        if (viewHeight > 0) {
            getPullRefreshListView().finishHeaderRefresh(viewHeight, true);
            handleGirl(reportDtPage());
        }
    }

    public void handleGirl(String report) {
        // A zero-delay post defers the tips until the list view's queue reaches the runnable,
        // after the current call has returned.
        getPullRefreshListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGirlTips(report);
            }
        }, 0);
    }

    protected boolean showGirlTips(String reportKey) {
        if (rssGirlHelper != null && shouldRefreshNow()) {
            // The adapter's item count is passed along, or 0 when there is no adapter.
            rssGirlHelper.showGirlView(null, reportKey, null, false, true, mAdapter != null ? mAdapter.getDataCount() : 0);
            return true;
        }
        return false;
    }

    private boolean shouldRefreshNow() {
        // 600ms 内只放行一次
        long now = System.currentTimeMillis();
        // Calls at 1000 ms and 1700 ms both pass, while a call at 1400 ms is refused; a refused
        // call does not move lastActionTime.
        if (now - lastActionTime < 600) {
            return false;
        }
        lastActionTime = now;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against the container without attaching it, because it is either
        // returned directly or added into the sliding layout.
        contentView = inflater.inflate(getLayoutId(), container, false);

        pullRefreshLayout = contentView.findViewById(R.id.pull_refresh_layout);
        pullRefreshLayout.setHasBottomShadow(false);
        pullRefreshLayout.setHasTopShadow(false);
        pullRefreshListView = pullRefreshLayout.getPullToRefreshRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        pullRefreshListView.setLayoutManager(layoutManager);
        // The subclass adapter is attached before onListViewReady, so the subclass receives a
        // fully set-up list.
        mAdapter = createAdapter();
        pullRefreshListView.setAdapter(mAdapter);
        pullRefreshListView.setAutoLoading(true);
        onListViewReady(pullRefreshListView);

        // This must follow the assignment of pullRefreshListView, since the helper is given that
        // list view; mShowUpdateCountTipsView has to be set before onCreateView runs.
        initGirlHang();

        // The listeners need both pullRefreshLayout and pullRefreshListView assigned.
        setupListeners();

        // The state is 3 when the network is available and 2 without it, the same 2 that
        // onLoadComplete sets for an empty failed load.
        pullRefreshLayout.setState(NetStatusReceiver.isNetworkAvailable() ? 3 : 2);

        // With sliding enabled, the content is placed inside the sliding layout and that wrapper
        // becomes the root; otherwise the content view itself is the root.
        if (!mDisableSlidingLayout) {
            rootView = inflater.inflate(R.layout.slidinglayout, container, false);
            slidingLayout = rootView.findViewById(R.id.sliding_layout);
            slidingLayout.addView(contentView);
            initSlidingLayout();
        } else {
            rootView = contentView;
        }

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    private void initGirlHang() {
        final RssGirlView girlHang = contentView.findViewById(R.id.having_girl);
        // rssGirlHelper stays null if the view is missing or the tips flag is off, and then every
        // tips path does nothing.
        if (null != girlHang && mShowUpdateCountTipsView) {
            rssGirlHelper = new RecyclerListGirlHelper(new GirlHangProvider() {
                @Override
                public RssGirlView getGirlHang() {
                    return girlHang;
                }
            }, getPullRefreshListView());
        }
    }

    private void setAdapterData(List items) {
        if (null != mAdapter) {
            // The items are replaced first, and then the whole list is redrawn.
            mAdapter.replaceItems(items);
        }
        notifyDatasetChanged();
    }

    protected void setupListeners() {
        pullRefreshLayout.getStatefulLoadingView().getErrorStatus().setClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The error view's retry triggers a refresh only when the network is up; offline,
                // it only shows a toast.
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().refresh("refresh_retry");
                } else {
                    ToastHelper.getInstance().showSuccess(BaseRecyclerViewFragment.this.getString(R.string.toast_no_wifi));
                }
            }
        });
        pullRefreshListView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener() {
            @Override
            public void onFootClick() {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().loadPrevious("refresh_footer");
                } else {
                    // When offline, the footer is reset with its error flag set, so it still
                    // offers another try.
                    pullRefreshListView.setFootViewAddMore(true, getPresenter().isHasMore(), true);
                    ToastHelper.getInstance().showSuccess(BaseRecyclerViewFragment.this.getString(R.string.toast_no_wifi));
                }
            }
        });
        pullRefreshListView.setOnRefreshListener(new PullRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh(boolean isHead, String refreshMethod, boolean cacheFirst) {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().loadMore(refreshMethod);
                } else {
                    // When offline, a pull ends the pause state as unsuccessful instead of waiting
                    // for a load that never starts.
                    pullRefreshListView.finishPauseState(false);
                    ToastHelper.getInstance().showSuccess(BaseRecyclerViewFragment.this.getString(R.string.toast_no_wifi));
                }
            }
        });
    }

    protected boolean needsInitialLoad() {
        // This gates both the "refresh_init" refresh in initPresenter and the early return in
        // setUserVisibleHint.
        return !initialLoadDone;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        // Visibility is dispatched from onResume only while no presenter exists yet; later changes
        // arrive through setUserVisibleHint.
        if (presenter == null) {
            dispatchVisibility(mIsVisibleToUser);
        }

        // While the initial load is pending, each resume builds the presenter; after that, only a
        // visible fragment does.
        if (needsInitialLoad() || mIsVisibleToUser) {
            initPresenter();
        }

        if (null != presenter) {
            // presenter.onStart is called on every resume, not from the fragment's onStart.
            presenter.onStart();
        }
    }

    protected void initPresenter() {
        // The body runs at most once per presenter field being null.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.onResume();
            if (needsInitialLoad()) {
                presenter.refresh("refresh_init");
            }
            // The adapter gets the presenter's current list at once; refreshed data reaches it
            // later through onDataReceived.
            setAdapterData(presenter.getDataList());
        }
    }

    protected void dispatchVisibility(boolean visible) {
        // Nothing is dispatched before the first resume or before the fragment has been visible
        // once.
        if (!resumed) {
            return;
        }
        if (!hasBecomeVisible) {
            return;
        }
        onUserVisibleChanged(visible);
    }

    @Override
    public void onShow() {

    }

    public void onHide() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            hasBecomeVisible = true;
        }
        dispatchVisibility(isVisibleToUser);

        // While the initial load is pending, presenter creation is left to onResume.
        if (needsInitialLoad()) {
            return;
        }

        // After that, becoming visible while resumed builds the presenter if it does not exist
        // yet.
        if (resumed && isVisibleToUser) {
            initPresenter();
        }
    }

    protected boolean shouldShowUpdateTips() {
        // All three conditions must hold, and the offset check may create the presenter through
        // getPresenter.
        return mShowUpdateCountTipsView && rssGirlHelper != null && getPresenter().offset > 0;
    }

    /**
     * 根据当前状态显示
     *
     * @param state 列表状态
     */
    public void showState(int state) {
        if (null != pullRefreshLayout) {
            pullRefreshLayout.setState(state);
        }
    }

    protected void onSlideOpened() {
        //供子类覆盖
    }

    protected void onPanelStateChanged() {
        //供子类覆盖
    }

    private void initSlidingLayout() {
        dimMaskView = slidingLayout.findViewById(R.id.dim_mask);

        slidingLayout.setSliderFadeColor(Color.TRANSPARENT);
        slidingLayout.setPanelSlideListener(this);
        shadowDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.left_shadow_recommend);
        slidingLayout.setShadowDrawable(shadowDrawable);
        slidingLayout.setMaskView(dimMaskView);

        refreshSlidingConfig();
    }


    /**
     * 刷新侧滑配置
     */
    private void refreshSlidingConfig() {
        if (null != slidingLayout) {
            // The stored request is re-applied so that a config refresh cannot override it.
            slidingLayout.mSlideDisabled = SlidingConfig.isSlidingDisabled() || slideDisabled;
            slidingLayout.setMinVelocity(SlidingConfig.getMinVelocity());
            slidingLayout.setDragOffsetPercent(SlidingConfig.getOffsetPercent());
            slidingLayout.setSlideAngle(SlidingConfig.getSlideTan());
        }
        if (null != dimMaskView) {
            // The alpha scaled to 0 to 255 is multiplied by 0x1000000, which places it in the
            // color's alpha byte over black; 0.5 gives 127, that is 0x7F000000.
            int mask = (int) (SlidingConfig.getMaskAlpha() * 255f);
            dimMaskView.setBackgroundColor(mask * 0x1000000);
        }
        if (null != shadowDrawable) {
            // The shadow is as wide as the configured shadow width and as tall as the screen width
            // value from SlidingDimens.
            shadowDrawable.setSize(SlidingConfig.getShadowWidth(), SlidingDimens.screenWidth);
        }
    }
}
