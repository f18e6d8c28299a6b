/*
 * Hosts a pull-to-refresh card list driven by a lazily created presenter, optionally wrapped in a
 * sliding panel. onCreateView inflates the list layout and creates the adapter. It wires the
 * retry, footer and pull listeners to the presenter's refresh, loadPrevious and loadMore. It wraps
 * the root view in a SlidingLayout only when mDisableSlidingLayout is false. loadInitialData,
 * reached from onResume or setUserVisibleHint, creates the presenter and starts the first refresh.
 * The presenter reports back through onDataReceived and onLoadComplete, which update the list
 * status, the footer and an update-count tip. Lifecycle callbacks are forwarded to the presenter
 * once it exists, and sliding behaviour combines SlidingConfig with a per-fragment disable flag.
 */
package com.tencent.reading.subscription.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.rss.GirlHangProvider;
import com.tencent.reading.rss.channels.formatter.GirlViewHelper;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BaseListPresenter;
import com.tencent.reading.subscription.presenter.IListView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.DimMaskView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingHost;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingDimens;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;

import java.util.List;

/**
 * 固定布局:包含refreshFrameLayout
 */
public abstract class BaseListFragment<T extends BaseListPresenter> extends BaseFragment implements IListView<T>, SlidingLayout
        .PanelSlideListener, SlidingHost {

    protected static final int layoutId = R.layout.base_list_fragment;

    public PullRefreshListView mPullRefreshListView;

    protected PullToRefreshFrameLayout refreshLayout;

    public CardListAdapter mAdapter;

    protected GirlViewHelper tipsHelper;

    /**
     * Time in milliseconds of the last accepted tip; allowRequest is the only method that reads or
     * writes it.
     */
    private long lastRefreshTime;
    protected boolean panelOpened;
    /**
     * Set at the end of each onResume; setUserVisibleHint loads data directly only after this is
     * true.
     */
    private boolean hasResumed;
    /**
     * Last visibility hint seen while no initial load was needed; a true value makes onResume call
     * loadInitialData.
     */
    private boolean pendingVisibleHint;
    /**
     * Becomes true on the first visible hint and is never reset by this class.
     */
    public boolean mHasVisibleToUser;
    /**
     * 是否显示已刷新条数提示小人
     */
    public boolean mShowUpdateCountTipsView;

    private SlidingLayout slidingLayout;
    private DimMaskView dimMaskView;
    private GradientDrawable shadowDrawable;
    private boolean slideDisabled;
    /**
     * Defaults to true, so the sliding wrapper is built only if a subclass sets this to false
     * before onCreateView runs.
     */
    public boolean mDisableSlidingLayout = true;

    private View rootView;
    private View outerView;

    /**
     * Created lazily by getPresenter or loadInitialData and null until then, so lifecycle
     * forwarding is skipped while it is null.
     */
    private T presenter;
    private boolean dataLoaded;

    /**
     * A layout returned here must contain frame_layout, because onCreateView casts it to
     * PullToRefreshFrameLayout.
     */
    protected int getLayoutId() {
        return layoutId;
    }

    /**
     * 初始化适配器
     */
    protected abstract CardListAdapter createAdapter();

    /**
     * 创建该页面的逻辑处理Presenter
     */
    public abstract T createPresenter();

    /**
     * 设置PullToRefreshListView和页面的状态处理
     *
     * @param listView 待设置的PullToRefreshListView
     */
    protected void configureListView(PullRefreshListView listView) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    protected void updateVisibleToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            mHasVisibleToUser = true;
        }
    }

    //控制刷新频率 用于小人刷新
    private boolean allowRequest() {
        // Accepts at most one call per 600 ms, and only accepted calls move the window. With
        // lastRefreshTime 1000, a call at 1400 gives 400 < 600 and is refused. A call at 1700
        // gives 700, is accepted, and sets lastRefreshTime to 1700.
        long curTime = System.currentTimeMillis();
        if (curTime - lastRefreshTime < 600) {
            return false;
        }
        lastRefreshTime = curTime;
        return true;
    }

    public Object getItem(int position) {
        // Returns null without an adapter or for an index outside 0..count-1; for example,
        // position 5 with 5 items returns null.
        if (mAdapter == null || mAdapter.getCount() <= position || position < 0) {
            return null;
        }
        return mAdapter.getItem(position);
    }

    /**
     * 初始化小人
     */
    private void initTipsHelper() {
        final RssGirlView girlHang = (RssGirlView) rootView.findViewById(R.id.guideView);
        // tipsHelper stays null when the layout lacks guideView or mShowUpdateCountTipsView is
        // false. That makes shouldShowUpdateTips false and showGirlTip return false, so the flag
        // must be set before onCreateView.
        if (girlHang == null || !mShowUpdateCountTipsView) {
            return;
        }

        tipsHelper = new GirlViewHelper(new GirlHangProvider() {
            @Override
            public RssGirlView getGirlHang() {
                return girlHang;
            }
        }, getPullRefreshListView());

    }

    /**
     * Without a network, none of the three listeners calls the presenter. The footer is reset
     * using the presenter's hasMore, the pull refresh is finished as failed, and a network error
     * toast is shown.
     */
    private void setupListeners() {
        this.refreshLayout.setRetryButtonClickedListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().refresh("refresh_init");
                } else {
                    ToastHelper.getInstance().showSuccess(getString(R.string.network_error));
                }
            }
        });
        this.mPullRefreshListView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().loadPrevious("refresh_footer");
                } else {
                    mPullRefreshListView.setFootViewAddMore(true, getPresenter().isHasMore(), true);
                    ToastHelper.getInstance().showSuccess(getString(R.string.network_error));
                }
            }
        });
        this.mPullRefreshListView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean needToTop, String from, boolean isManual) {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    getPresenter().loadMore(from);
                } else {
                    mPullRefreshListView.finishRefresh(false);
                    ToastHelper.getInstance().showSuccess(getString(R.string.network_error));
                }
            }
        });
    }

    public T getPresenter() {
        // Creates the presenter without calling onResume or refresh. loadInitialData acts only
        // while presenter is null, so an early call here makes a later loadInitialData do nothing.
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    protected void loadInitialData() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.onResume();
            if (needsInitialLoad()) {
                presenter.refresh("refresh_init");
            }
            // Shows the presenter's current list right after requesting the refresh; refreshed
            // data is delivered through onDataReceived.
            setData(presenter.getDataList());
        }
    }

    public PullRefreshListView getPullRefreshListView() {
        return mPullRefreshListView;
    }

    protected boolean needsInitialLoad() {
        return !dataLoaded;
    }

    @Override
    public boolean isSlideDisable() {
        // Reports sliding as disabled when no sliding wrapper exists, which is the case with the
        // default mDisableSlidingLayout of true.
        return slidingLayout == null || slidingLayout.mSlideDisabled;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        this.refreshLayout = (PullToRefreshFrameLayout) rootView.findViewById(R.id.frame_layout);
        this.refreshLayout.setHasBottomShadow(false);
        this.refreshLayout.setHasTopShadow(false);
        this.mPullRefreshListView = refreshLayout.getPullToRefreshListView();

        // The adapter is set before configureListView, so subclasses receive a list view that
        // already has it.
        mAdapter = createAdapter();
        mPullRefreshListView.setAdapter(mAdapter);
        configureListView(mPullRefreshListView);
        initTipsHelper();
        setupListeners();

        // The initial status is 3 when the network is available, else 2. onDataReceived later
        // switches it to 1 for an empty list or 0 otherwise.
        refreshLayout.setListStatus(NetStatusReceiver.isNetworkAvailable() ? 3 : 2);

        if (!mDisableSlidingLayout) {
            // The list root is added inside panelView of a separate sliding layout, and that outer
            // view is returned and reported. Without sliding, outerView is the list root itself.
            this.outerView = inflater.inflate(R.layout.base_sliding_fragment, container, false);
            slidingLayout = (SlidingLayout) outerView.findViewById(R.id.panelView);
            slidingLayout.addView(rootView);
            initSlidingLayout();
        } else {
            this.outerView = rootView;
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(BaseListFragment.this, outerView);
        return outerView;
    }

    @Override
    public void onDataReceived(List list) {
        refreshLayout.setListStatus(ListUtils.isEmpty(list) ? 1 : 0);
        setData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy is called before onDestroy, and only if a presenter was ever created.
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
    public void onLoadComplete(int action, ApiErrorCode errorCode) {
        // Load callbacks that arrive before onCreateView has set these views are ignored.
        if (refreshLayout == null || mPullRefreshListView == null) {
            return;
        }
        boolean hasMore = getPresenter().isHasMore();
        mPullRefreshListView.setHasMoreData(hasMore);

        // hasMore drives both of the first footer flags; the third flag marks any non-SUCCESS code
        // as a failure.
        mPullRefreshListView.setFootViewAddMore(hasMore, hasMore, errorCode != ApiErrorCode.SUCCESS);
        // For action 2, a successful load with updates shows the count tip if the tip view is
        // taller than 4 px; otherwise finishRefresh gets the success flag. For action 0, only the
        // tip is shown.
        if (action == 2) {
            // shouldShowUpdateTips checks that tipsHelper is non-null, and && evaluates left to
            // right, so obtainGirlView is reached only with a helper present.
            if (shouldShowUpdateTips() && errorCode == ApiErrorCode.SUCCESS
                    && tipsHelper.obtainGirlView().getViewHeight() - 4 > 0) {
                showUpdateCountTip();
            } else {
                getPullRefreshListView().finishRefresh(errorCode == ApiErrorCode.SUCCESS);
            }
        } else if (action == 0 && shouldShowUpdateTips() && errorCode == ApiErrorCode.SUCCESS) {
            showUpdateCountTip();
        }

        // On failure, an empty data set switches the page to status 2; if data is already shown,
        // the page stays and the error message is shown as a toast.
        if (errorCode != ApiErrorCode.SUCCESS) {
            if (getPresenter().isDataEmpty()) {
                refreshLayout.setListStatus(2);
            } else {
                ToastHelper.getInstance().showDefault(errorCode.getErrorMsg());
            }
        }
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    public void onPanelOpened(View panel, boolean sliding) {
        // Ignored when no sliding wrapper is in use; otherwise it marks the panel opened and calls
        // onPanelReady, then onSlidingOpened.
        if (!mDisableSlidingLayout) {
            panelOpened = true;
            onPanelReady();
            onSlidingOpened();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset, int x, int y) {
    }

    @Override
    public void onPanelStartOpen(View panel) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // presenter.onResume runs only once, from loadInitialData, while presenter.onStart is
        // forwarded on every resume once a presenter exists.
        if (needsInitialLoad() || pendingVisibleHint) {
            loadInitialData();
        }

        if (presenter != null) {
            presenter.onStart();
        }

        hasResumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 滑动打开之后的操作，子类根据需要实现
     */
    protected void onSlidingOpened() {
    }

    public void setData(List data) {
        if (mAdapter != null) {
            mAdapter.setItems(data);
        }
        notifyDatasetChanged();
    }

    public void notifyDatasetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void handleGirl(final String girlText) {
        // A zero delay still posts to the view's message queue, so showGirlTip runs on a later
        // main-thread pass instead of inside the caller.
        getPullRefreshListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGirlTip(girlText);
            }
        }, 0);
    }

    public void showState(int state) {
        if (refreshLayout != null) {
            refreshLayout.setListStatus(state);
        }
    }

    protected boolean shouldShowUpdateTips() {
        // Requires the tip flag, an existing tipsHelper and a positive presenter offset; the same
        // offset fills the update_count text.
        return mShowUpdateCountTipsView && tipsHelper != null && getPresenter().offset > 0;
    }

    protected void showUpdateCountTip() {
        if (tipsHelper == null) {
            return;
        }
        final int girlHeight = tipsHelper.obtainGirlView().getViewHeight();
        // The list is paused 4 px less than the tip view's height. A 60 px tip gives an offset of
        // 56, pauses the list by 56 and shows the tip; a height of 4 or less shows nothing.
        final int move2TopOffset = girlHeight - 4;

        if (move2TopOffset > 0) {
            // 先移列表
            getPullRefreshListView().onRefreshPause(move2TopOffset, true);
            String strHint = getResources().getString(R.string.update_count, String.valueOf(getPresenter().offset));
            handleGirl(strHint);
        }
    }

    /**
     * tipsHelper为空时不弹小人，600毫秒之内只可能弹一次小人
     */
    protected boolean showGirlTip(String header) {
        // Refused while tipsHelper is null or within 600 ms of the last accepted tip. The
        // adapter's item count, or 0 without an adapter, is passed along.
        if (tipsHelper == null || !allowRequest()) {
            return false;
        }
        tipsHelper.showGirlView(null, header, null, false, true, mAdapter == null ? 0 : mAdapter.getCount());
        return true;
    }

    /**
     * ====================== 能否左右滑动的dimension
     **/
    private void initSlidingLayout() {
        // The panel listener is this fragment, so onPanelOpened fires here. Config values are
        // applied last, once the mask and shadow are in place.
        dimMaskView = (DimMaskView) slidingLayout.findViewById(R.id.slider_mask);
        slidingLayout.setSliderFadeColor(Color.TRANSPARENT);
        slidingLayout.setPanelSlideListener(this);
        shadowDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.slide_shadow_left);
        slidingLayout.setShadowDrawable(shadowDrawable);
        slidingLayout.setMaskView(dimMaskView);
        applySlidingConfig();
    }

    private void applySlidingConfig() {
        if (slidingLayout != null) {
            // The global config can force sliding off; the per-fragment slideDisabled flag can
            // only add to that, never lift it.
            slidingLayout.disableSlide(SlidingConfig.isSlidingDisabled() || slideDisabled);
            slidingLayout.setMinVelocity(SlidingConfig.getMinVelocity());
            slidingLayout.setDragOffsetPercent(SlidingConfig.getOffsetPercent());
            slidingLayout.setSlideAngle(SlidingConfig.getSlideTan());
        }

        if (dimMaskView != null) {
            // Builds an ARGB colour with only the alpha byte set. A mask alpha of 0.5 gives 127,
            // and 127 << 24 is 0x7F000000, black at about half opacity.
            int alpha = (int) (255 * SlidingConfig.getMaskAlpha());
            dimMaskView.setBackgroundColor(alpha << 24);
        }

        if (shadowDrawable != null) {
            shadowDrawable.setSize(SlidingConfig.getShadowWidth(), SlidingDimens.screenWidth);
        }
    }

    @Override
    public void disableSlide(boolean disabled) {
        if (slidingLayout != null) {
            slidingLayout.disableSlide(SlidingConfig.isSlidingDisabled() || disabled);
        }
        slideDisabled = disabled;
    }

    @Override
    public void setDraggable(boolean draggable) {

    }

    @Override
    public void setNeedDimMaskView(boolean needDimMask) {
        if (slidingLayout != null) {
            slidingLayout.setDimMaskView(needDimMask);
        }
    }

    @Override
    public void setOnlyLeftEdge(boolean enableEdge) {
        if (slidingLayout != null) {
            slidingLayout.setOnlyLeftEdge(enableEdge);
        }
    }

    @Override
    public void setSlideDirection(int direction) {
        if (slidingLayout != null) {
            slidingLayout.setDragDirect(direction);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibleToUser(isVisibleToUser);
        // The hint is remembered only when no initial load is needed. Once the fragment has
        // resumed, a visible hint calls loadInitialData, which does nothing if the presenter
        // already exists.
        if (!needsInitialLoad()) {
            pendingVisibleHint = isVisibleToUser;

            if (hasResumed && isVisibleToUser) {
                loadInitialData();
            }
        }
    }

    protected void onPanelReady() {}

}
