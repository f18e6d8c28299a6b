/*
 * Shows a pull-to-refresh list of items for one hot-spot topic. onCreateView reads the arguments,
 * builds the views and adapter, wires the listeners and then asks a lazily created presenter to
 * load data. Results come back through firstPageDataReceived or errorOccurred, which set the
 * refresh layout's state and feed the adapter. Before the list is shown, each item gets
 * expression, timeline and recommend info copied from the report's maps by item id.
 * ListRefreshEvent posts redraw the adapter until detach, and an idle scroll state starts
 * preloading.
 */
package com.tencent.reading.hotspot.list.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.builder.BossEventBuilder;
import com.tencent.reading.boss.good.params.tracker.BossPageTracker;
import com.tencent.reading.hotspot.list.adapter.HotSpotListAdapter;
import com.tencent.reading.hotspot.list.fragment.contract.IHotSpotListPresenter;
import com.tencent.reading.log.AppLog;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssHotSpotTimelineListInfo;
import com.tencent.reading.model.pojo.rss.RssRecommend;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.module.webdetails.preload.PreloadManager;
import com.tencent.reading.rss.event.ListRefreshEvent;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HotSpotListFragment extends BossBaseFragment {

    private TitleBar titleBar;
    private View headerView;
    private PullToRefreshRecyclerLayout refreshLayout;
    private PullRefreshRecyclerView recyclerView;

    private HotSpotListAdapter adapter;
    private String entrySource;
    private Item item;
    private String query;
    private String itemId;

    IHotSpotListPresenter presenter;

    public HotSpotListFragment() {
    }

    public static HotSpotListFragment newInstance(Bundle args) {
        HotSpotListFragment fragment = new HotSpotListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: getPresenter builds its model from itemId and query set here, and
        // initAdapter needs recyclerView from initViews and entrySource from readArguments.
        readArguments();
        View view = initViews(inflater);
        initAdapter();
        bindListeners();
        requestData();

        return view;
    }

    private void requestData() {
        getPresenter().loadData();
        // This method also backs the retry button, so a retry calls loadData again and returns the
        // layout to state 3.
        refreshLayout.setState(3);
    }

    @Override
    public void onShow() {
        super.onShow();
        BossPageTracker.getInstance().setCurrentPage(this);
        updatePageVisibility(true);
    }

    @Override
    public void onHide(boolean isAfterAnim) {
        super.onHide(isAfterAnim);
        updatePageVisibility(false);
    }


    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // An empty or missing list entry source falls back to scheme_from, so when arguments exist
        // entrySource ends up as a string, empty at worst.
        entrySource = args.getString("hot_spot_list_entry_source", "");
        if (TextUtils.isEmpty(entrySource)) {
            entrySource = args.getString("scheme_from", "");
        }
        item = args.getParcelable("com.tencent.reading.detail");

        if (item != null) {
            // For the big_pic entry the list is keyed by the item's special id rather than its own
            // id; with no item, itemId and query stay null.
            if ("big_pic".equals(entrySource)) {
                itemId = item.getSpecialID();
            } else {
                itemId = item.getId();
            }
            query = StringUtils.safeString(item.specialQuery);
        }
    }

    /**
     * The presenter is created on first use and then reused, so the itemId and query it captures
     * at that moment stay fixed; it must not run before readArguments.
     */
    private IHotSpotListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new HotSpotListPresenter<>(this, new HotSpotListModel(itemId, query));
        }
        return presenter;
    }

    @Override
    protected BossEventBuilder appendBossParams(BossEventBuilder builder) {
        // Every event built for this page gets the entry source as ref_style.
        return builder.putParam("ref_style", entrySource);
    }

    private View initViews(LayoutInflater inflater) {
        // The view is inflated without a parent, so the container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.layout_hot_spot_list, null);

        titleBar = (TitleBar) view.findViewById(R.id.hot_spot_list_title_bar);
        // The title bar's centre view doubles as the header whose click scrolls the list to the
        // top.
        headerView = titleBar.inflateCenterView(R.layout.view_hot_spot_list_title);

        refreshLayout = (PullToRefreshRecyclerLayout) view.findViewById(R.id.hot_spot_list_layout);
        recyclerView = refreshLayout.getPullToRefreshRecyclerView();

        StatusBarHelper.fitTitleBar(titleBar, this, 0);
        return view;
    }

    private void initAdapter() {
        adapter = new HotSpotListAdapter(recyclerView, entrySource);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void bindListeners() {
        // The host activity must be a SlidingBaseActivity for this cast to hold.
        titleBar.setOnLeftBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                ((SlidingBaseActivity) getActivity()).quitActivity();
            }
        });

        headerView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The list jumps to position 0 with zero offset, but only when the manager is the
                // LinearLayoutManager set in initAdapter.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                }
            }
        });

        refreshLayout.setRetryButtonClickedListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                HotSpotListFragment.this.requestData();
            }
        });

        // The subscription ends when the fragment detaches, and events are observed on the main
        // thread, so notifyDataSetChanged runs on the UI thread.
        RxBus.getInstance().toObservable(ListRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Action1<ListRefreshEvent>() {
                    @Override
                    public void call(ListRefreshEvent o) {
                        onEvent(o);
                    }

                    public void onEvent(ListRefreshEvent report) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //首次滚动时若尚未收到空闲状态回调，则补发一次
            boolean hasScrolled;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    PreloadManager.log("HotSpotListFragment, on onScrollStateChanged: ");
                    // Preloading starts each time scrolling comes to rest.
                    PreloadManager.getInstance().startPreload(HotSpotListFragment.this.recyclerView, "");
                    hasScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The replayed idle state sets hasScrolled, so only the first onScrolled before
                // any real idle callback triggers a preload this way.
                if (!hasScrolled) {
                    this.onScrollStateChanged(recyclerView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    /**
     * fillRelatedInfo runs before the empty check and tolerates a null report. A null result or
     * empty newslist sets state 1; otherwise state 0 is set and the list goes to the adapter.
     */
    public void firstPageDataReceived(SpecialReport result) {
        fillRelatedInfo(result);
        if (result == null || CollectionUtils.isEmpty(result.newslist)) {
            refreshLayout.setState(1);
        } else {
            refreshLayout.setState(0);
            List<Item> list = result.getNewslist();
            adapter.setData(list);
        }
    }

    public void nextPageDataReveived(SpecialReport result) {
    }

    public void errorOccurred(Throwable e) {
        AppLog.log("hotspotfrag", "error when getHotSpot: " + e.getMessage());
        // The adapter is emptied under state 0 before the switch to state 2, so items from an
        // earlier load are not left on screen behind the error state.
        refreshLayout.setState(0);
        adapter.setData(new ArrayList<Item>());
        e.printStackTrace();
        refreshLayout.setState(2);
    }

    /**
     * Items without an entry in a map keep their current values, and null items are skipped. The
     * three maps are read without null checks, so they must exist whenever newslist is non-empty.
     */
    private void fillRelatedInfo(SpecialReport specialReport) {
        List<Item> all = specialReport == null ? null : specialReport.getNewslist();
        if (CollectionUtils.isEmpty(all)) {
            return;
        }
        for (Item item : all) {
            if (item == null) {
                continue;
            }

            RssExpressionInfo curRssExpressInfo = specialReport.getRssExpressioninfoMap().get(item.getId());
            if (null != curRssExpressInfo) {
                item.setRssExpressionInfo(curRssExpressInfo);
            }

            RssHotSpotTimelineListInfo rssHotSpotTimelineInfo = specialReport.getRssHotSpotTimelineInfoMap().get(item.getId());

            if (null != rssHotSpotTimelineInfo) {
                item.setRssHotSpotTimelineListInfo(rssHotSpotTimelineInfo);
            }

            RssRecommend rssRecommend = specialReport.getRssRecommendMap().get(item.getId());
            if (null != rssRecommend) {
                item.setRssRecommend(rssRecommend);
            }
        }
    }

    @Override
    public String getBossPageId() {
        return "56";
    }
}
