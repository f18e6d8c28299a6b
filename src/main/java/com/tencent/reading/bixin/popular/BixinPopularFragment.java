/*
 * Lists the popular feed as a two-span staggered grid of Item cards backed by a PopularPresenter.
 * Card clicks and page visibility go to PopularReportManager, and page enter and leave go to
 * BossReporter. Two event-bus subscriptions are set up in onCreate and last until detach. Tag
 * events report a list click and open the tagged item in the detail page. News-deletion events
 * remove the item from the presenter and redraw the list. Manual refresh requests are passed to
 * the refresh controller, and the update-count hint scrolls the list back before showing its
 * message.
 */
package com.tencent.reading.bixin.popular;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.R;
import com.tencent.reading.bixin.BixinSpacingDecoration;
import com.tencent.reading.bixin.SvStaggeredGridLayoutManager;
import com.tencent.reading.bixin.card.PopularItemCardProvider;
import com.tencent.reading.bixin.detail.BixinDetailLauncher;
import com.tencent.reading.bixin.tag.BixinTagEvent;
import com.tencent.reading.boss.BossReporter;
import com.tencent.reading.boss.good.BossElementUtils;
import com.tencent.reading.boss.good.params.factory.ListParamsFactory;
import com.tencent.reading.boss.good.report.builder.BossListReportBuilder;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.mediacenter.refresh.ManualRefreshListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.card.CardAdapter;
import com.tencent.reading.subscription.card.CardFactoryMap;
import com.tencent.reading.subscription.event.SubscriptionEvents;
import com.tencent.reading.subscription.fragment.BaseRecyclerViewFragment;
import com.tencent.reading.subscription.fragment.PageLifecycleListener;
import com.tencent.reading.subscription.presenter.ListPresenter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.immersive.ImmersiveUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;

import rx.functions.Action1;

public class BixinPopularFragment extends BaseRecyclerViewFragment<PopularPresenter> implements ManualRefreshListener, PageLifecycleListener {
    /**
     * Key under which item clicks and visibility tracking are grouped in PopularReportManager; it
     * holds the same string as sourceName.
     */
    private static final SubscriptionEvents.PageKey SOURCE_KEY = new SubscriptionEvents.PageKey("kb_news_discovery");
    /**
     * Used for BossReporter enter and leave, and handed to the detail launcher as the source of
     * opened items.
     */
    private String sourceName = "kb_news_discovery";

    @Override
    public ListPresenter createPresenter() {
        // Delegates to createListPresenter, so both factory methods build the same
        // PopularPresenter.
        return createListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subscriptions are bound until FragmentEvent.DETACH, so they stop delivering once
        // the fragment detaches.
        setAutoLoadEnabled(true);
        subscribeTagEvents();
        subscribeNewsDeletion();
    }

    @Override
    public PopularPresenter createListPresenter() {
        return new PopularPresenter(getActivity(), this, new PopularRequest("1"));
    }

    @Override
    protected void setupRecyclerView(PullRefreshRecyclerView listView) {
        super.setupRecyclerView(listView);
        // Two spans; the scroll listener below reads exactly two first-visible positions and
        // relies on this count.
        StaggeredGridLayoutManager layoutManager = new SvStaggeredGridLayoutManager(2, 1);
        // Gap strategy 0 is set with prefetch turned off, and re-balancing of the columns is
        // instead done by the scroll listener when the grid returns to the top.
        layoutManager.setGapStrategy(0);
        layoutManager.setItemPrefetchEnabled(false);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new BixinSpacingDecoration(getActivity()));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newStatus) {
                super.onScrollStateChanged(recyclerView, newStatus);
                StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Passing null makes the manager allocate the result array, with one entry per
                // span, so indexes 0 and 1 are valid here.
                int[] firstPositions = lm.findFirstVisibleItemPositions(null);
                // Both columns back at the top: re-balance the spans
                if (firstPositions[0] == 0 && firstPositions[1] == 0) {
                    // Span assignments are dropped only when both columns show position 0, and the
                    // adapter is then notified so the grid lays out again from scratch.
                    lm.invalidateSpanAssignments();
                    if (BixinPopularFragment.this.listAdapter != null) {
                        BixinPopularFragment.this.listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        listView.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                // Each draw of the list is reported to the app init time tracker when one exists;
                // the null check covers the case where no tracker is set.
                if (Application.getInstance().getAppInitTimeTracker() != null) {
                    Application.getInstance().getAppInitTimeTracker().onListDrawn();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The placeholder view is looked up in the inflated layout and sized before the view is
        // returned.
        adjustImmersivePlaceholder(view.findViewById(R.id.immersive_place_holder));
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds all cards after a configuration change so they are redrawn for the new
        // configuration.
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected CardAdapter createAdapter() {
        CardFactoryMap factoryMap = new CardFactoryMap();
        // Only Item is registered, so the adapter has a card provider for Item objects alone.
        factoryMap.register(Item.class, new PopularItemCardProvider(-1));
        CardAdapter adapter = new CardAdapter(getActivity(), factoryMap);
        adapter.setOnItemClickListener(new SubscriptionEvents.ItemClickListener<Object>() {
            @Override
            public void onItemClick(Object object, int position) {
                // Non-Item clicks are ignored; Item clicks are reported under SOURCE_KEY.
                if (object instanceof Item) {
                    PopularReportManager.getInstance().onItemClick(BixinPopularFragment.SOURCE_KEY, (Item) object);
                }
            }
        });
        return adapter;
    }

    private void adjustImmersivePlaceholder(View view) {
        if (view != null) {
            FragmentActivity activity = getActivity();
            // The placeholder is resized only in an immersive activity with immersion enabled: its
            // height becomes the status bar height. Otherwise it keeps its layout height.
            if ((activity instanceof ImmersiveUtils.ImmersiveActivity) && ((ImmersiveUtils.ImmersiveActivity) activity).isImmersiveEnabled()) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ImmersiveUtils.statusBarHeight;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }

    @Override
    protected void showUpdateCount() {
        if (this.listController != null) {
            // Position reported by the list's position helper for index 0, used here as the first
            // visible position.
            int firstVisiblePosition = this.listController.getPositionHelper().getPosition(0);
            // For example, first visible 10 scrolls to 6 and passes the formatted update count to
            // handleGirl. First visible 4 or less does neither, so no message is shown.
            if (firstVisiblePosition - 4 > 0) {
                getPullRefreshListView().scrollToPosition(firstVisiblePosition - 4, true);
                handleGirl(getResources().getString(R.string.bixin_sub_update_count, String.valueOf(getListPresenter().getUpdateCount())));
            }
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // The visible branch returns early; the lines after it only run when the page is hidden,
        // stopping tracking and reporting leave.
        if (isVisibleToUser) {
            PopularReportManager.getInstance().startTracking(SOURCE_KEY);
            BossReporter.getInstance().onPageEnter(this.sourceName, true);
            return;
        }
        PopularReportManager.getInstance().stopTracking();
        BossReporter.getInstance().onPageLeave(this.sourceName, null, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bixin_sub_list_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getBossPageId() {
        return "14";
    }

    /**
     * The PageLifecycleListener callbacks do nothing; visibility work is handled in
     * onVisibilityChanged instead.
     */
    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void onPageUnSelected() {
    }

    @Override
    public void onManualRefresh(String source) {
        // Without a refresh controller the manual refresh request is dropped.
        if (this.refreshController != null) {
            this.refreshController.refresh(true, source);
        }
    }

    private void subscribeTagEvents() {
        // The raw Action1 receives Object, so call casts back to BixinTagEvent before handling it.
        EventBus.getInstance().toObservable(BixinTagEvent.class).compose(bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTagEvent((BixinTagEvent) o);
            }

            public void onTagEvent(BixinTagEvent bixinTagEvent) {
                // Acts only when the event has an item and this page is visible. It always reports
                // a list_article element, but opens the detail page only when the presenter's list
                // is non-empty. The detail page gets a one-item list holding the tagged item at
                // position 0.
                if (bixinTagEvent.item != null && BixinPopularFragment.this.getUserVisibleHint()) {
                    BossListReportBuilder.create().setElementType("list_article").setParams(ListParamsFactory.createParams()).setElementInfo(BossElementUtils.buildElementInfo(bixinTagEvent.item)).report();
                    if (!ListUtils.isEmpty(BixinPopularFragment.this.getListPresenter().getDataList())) {
                        ArrayList<Item> data = new ArrayList<>();
                        data.add(bixinTagEvent.item);
                        BixinDetailLauncher.create(BixinPopularFragment.this.getActivity(), bixinTagEvent.item, 0, data, BixinPopularFragment.this.sourceName, "PAGE_ID_SV_POPULAR_DETAIL").start();
                    }
                }
            }
        });
    }

    private void subscribeNewsDeletion() {
        EventBus.getInstance().toObservable(NewsDeletionEvent.class).compose(bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onNewsDeleted((NewsDeletionEvent) o);
            }

            public void onNewsDeleted(NewsDeletionEvent event) {
                // Removes by news id through the presenter, then redraws the whole list because
                // the removed position is not known here.
                BixinPopularFragment.this.getListPresenter().removeNews(event.newsId);
                if (BixinPopularFragment.this.listAdapter != null) {
                    BixinPopularFragment.this.listAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
