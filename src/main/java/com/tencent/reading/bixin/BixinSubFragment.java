/*
 * Shows a two-column staggered list of video cards backed by BixinSubPresenter, and wires up
 * exposure, click and stay-time reporting around it. createAdapter maps three record classes to
 * card adapters, and its exposure callback tags each BixinSubItem's Item with a ref area before
 * queuing it under LISTKEY. Media-change and account events both lead to onContentChangedImpl,
 * which refreshes at once when the page is visible or else sets pendingRefresh; initGirlHang
 * consumes that flag when onUserVisibleChanged(true) fires. Card click events open the video
 * detail screen over the presenter's current item list, and visibleStartTime pairs each show with
 * the stay-time report on hide.
 */
package com.tencent.reading.bixin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.card.FullSpanCardAdapter;
import com.tencent.reading.bixin.card.LabelAdapter;
import com.tencent.reading.bixin.card.SubItemAdapter;
import com.tencent.reading.bixin.event.BixinSubEvent;
import com.tencent.reading.bixin.model.BixinSubItem;
import com.tencent.reading.bixin.presenter.BixinSubPresenter;
import com.tencent.reading.bixin.report.EventReporter;
import com.tencent.reading.bixin.report.SubCardExposureReporter;
import com.tencent.reading.bixin.tab.SubTabDefaults;
import com.tencent.reading.bixin.video.detail.BixinVideoDetailLauncher;
import com.tencent.reading.bixin.video.support.VideoPlaylist;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.mediacenter.page.PageLifecycle;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.subscription.card.CardRecyclerAdapter;
import com.tencent.reading.subscription.card.CardRegistry;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SubscriptionRecord;
import com.tencent.reading.subscription.data.YouMayLikeLabelInfo;
import com.tencent.reading.subscription.event.FragmentEvent2;
import com.tencent.reading.subscription.fragment.BaseRecyclerViewFragment;
import com.tencent.reading.subscription.fragment.ManualRefreshListener;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.ListPresenter;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.List;

public class BixinSubFragment extends BaseRecyclerViewFragment<BixinSubPresenter> implements PageLifecycle, ManualRefreshListener {
    /**
     * Key under which every exposure from this list is grouped; onUserVisibleChanged makes it the
     * reporter's current key each time the page becomes visible.
     */
    public static final ExposureReporter.StringListKey LISTKEY = new ExposureReporter.StringListKey("sv_sub");
    // Set when content changed while hidden; the refresh then runs when the page becomes visible
    private boolean pendingRefresh;
    /**
     * Wall-clock millis when the page last became visible; zero means no visible spell is open,
     * which makes reportStayTime do nothing.
     */
    private long visibleStartTime;

    @Override
    protected int getLayoutId() {
        return 2131558646;
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageUnSelected() {
    }

    @Override
    public BixinSubPresenter createPresenter() {
        return new BixinSubPresenter(getActivity(), this);
    }

    /**
     * Delegates to createPresenter, so each call builds a new presenter rather than returning the
     * one in use.
     */
    public ListPresenter createPresenter_2() {
        return createPresenter();
    }

    @Override
    protected CardRecyclerAdapter createAdapter() {
        // Each data class gets its own card adapter, so a row's class decides which card draws it.
        CardRegistry cardRegistry = new CardRegistry();
        cardRegistry.registerCard(SubscriptionRecord.class, new FullSpanCardAdapter(-1));
        cardRegistry.registerCard(YouMayLikeLabelInfo.class, new LabelAdapter(-1));
        cardRegistry.registerCard(BixinSubItem.class, new SubItemAdapter(-1));
        CardRecyclerAdapter cardRecyclerAdapter = new CardRecyclerAdapter(getActivity(), cardRegistry);
        cardRecyclerAdapter.itemListener = new ExposureReporter.ExposureCallback<Object>() {
            @Override
            public void onItemExposed(Object item, int position) {
                // Only BixinSubItem rows are reported; SubscriptionRecord and YouMayLikeLabelInfo
                // rows pass through both callbacks untouched.
                if (item instanceof BixinSubItem) {
                    BixinSubItem bixinSubItem = (BixinSubItem) item;
                    // Type "0" sets the area to list_followed and "1" to list_article_maylike; any
                    // other type leaves boss_ref_area as it was before the exposure is queued.
                    if (TextUtils.equals(bixinSubItem.type, "0")) {
                        bixinSubItem.item.boss_ref_area = "list_followed";
                    } else if (TextUtils.equals(bixinSubItem.type, "1")) {
                        bixinSubItem.item.boss_ref_area = "list_article_maylike";
                    }
                    SubCardExposureReporter.getInstance().addExposure(BixinSubFragment.LISTKEY, bixinSubItem.item);
                }
            }

            @Override
            public void onItemExposedView(Object item, int position, View view) {
                if (item instanceof BixinSubItem) {
                    // Passes the card's view with the wrapped Item, so this view-level report is
                    // made separately from the exposure queued in onItemExposed.
                    reportItemExposure(view, ((BixinSubItem) item).item);
                }
            }
        };
        return cardRecyclerAdapter;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebinds every card after a configuration change; the null check covers a change arriving
        // before the adapter exists.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showUpdateCountTips() {
        if (this.rssGirlHelper != null) {
            // The tips view height minus 4 is the header height to hold, e.g. 60 gives 56; a
            // result of zero or less shows no tip and leaves the header as it is.
            int viewHeight = this.rssGirlHelper.obtainGirlView().getViewHeight() - 4;
            if (viewHeight > 0) {
                getPullRefreshListView().finishHeaderRefresh(viewHeight, true);
                // The tip text is a string resource formatted with the presenter's offset as text.
                handleGirl(getResources().getString(2131755122, String.valueOf(((BixinSubPresenter) getPresenter()).offset)));
            }
        }
    }

    @Override
    protected void onListViewReady(PullRefreshRecyclerView pullRefreshRecyclerView) {
        super.onListViewReady(pullRefreshRecyclerView);
        // Two columns; item prefetch is turned off below.
        StaggeredGridLayoutManager svStaggeredGridLayoutManager = new SvStaggeredGridLayoutManager(2, 1);
        svStaggeredGridLayoutManager.setGapStrategy(0);
        svStaggeredGridLayoutManager.setItemPrefetchEnabled(false);
        pullRefreshRecyclerView.setLayoutManager(svStaggeredGridLayoutManager);
        pullRefreshRecyclerView.addItemDecoration(new ChannelGridDecoration(getActivity()));
        pullRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Passing null lets the manager allocate the array, one entry per span, so with
                // two spans iArr holds exactly two positions.
                int[] iArr = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions((int[]) null);
                // Back at the top of both columns: re-balance the staggered spans
                if (iArr[0] == 0 && iArr[1] == 0) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                    // The full rebind follows the span reset so every card is laid out again under
                    // the new assignments.
                    if (BixinSubFragment.this.mAdapter != null) {
                        BixinSubFragment.this.mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        pullRefreshRecyclerView.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                // Each draw of the list tells the startup tracker the list has shown; the tracker
                // is looked up through AppManifest on every call.
                AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onListShowFinish();
            }
        });
    }

    @Override
    public void onDataReceived(List list) {
        super.onDataReceived(list);
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        // Showing sets the exposure key, handles a pending refresh and starts the stay timer;
        // hiding calls reportDefault and reports stay time, so show and hide must alternate for
        // the timer to pair up.
        if (visible) {
            initSlidingLayout();
            SubCardExposureReporter.getInstance().setCurrentKey(LISTKEY);
            initGirlHang();
            startStayTimer();
            return;
        }
        SubCardExposureReporter.getInstance().reportDefault();
        reportStayTime();
    }

    private void initGirlHang() {
        // Offline, only a toast is shown and pendingRefresh stays set, so the refresh waits for a
        // later show with a network.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
        } else if (this.pendingRefresh) {
            if (getPullRefreshListView() != null) {
                getPullRefreshListView().startPullDownToRefresh(true, "");
            }
            // The pull-refresh layout state is changed only when the presenter is in may-like
            // mode.
            if (!(this.pullRefreshLayout == null || !getPresenter().isMayLike() || this.pullRefreshLayout == null)) {
                this.pullRefreshLayout.setState(3);
            }
            // Cleared once the refresh has started, so one content change leads to one refresh.
            this.pendingRefresh = false;
        }
    }

    @Override
    public void onManualRefresh(String source) {
        // Manual refresh does nothing unless the presenter reports the followed state; source is
        // passed through to the list.
        if (this.pullRefreshListView != null && getPresenter().isFollowed()) {
            this.pullRefreshListView.startPullDownToRefresh(true, source);
        }
    }

    @Override
    public void onLoadComplete(int type, ApiErrorCode apiErrorCode) {
        super.onLoadComplete(type, apiErrorCode);
        if (getPullRefreshListView() != null && getPresenter() != null) {
            // After every load the header is shown only when the presenter reports followed, so it
            // tracks the latest result.
            getPullRefreshListView().setHasHeader(getPresenter().isFollowed());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The subscriptions are made here, not in onCreateView, and each is bound to DETACH, so
        // they outlive view recreation and end when the fragment detaches.
        this.mShowUpdateCountTipsView = true;
        refreshSlidingConfig();
        subscribeMediaChangeEvents();
        subscribeCardClicks();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        adjustHeightForImmersive(onCreateView.findViewById(R.id.immersive_statusbar_view));
        // The event carries a WeakReference, so whoever holds the event does not keep this
        // fragment alive.
        EventBus.getInstance().post(new FragmentEvent2(new WeakReference(this)));
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, onCreateView);
        return onCreateView;
    }

    private void adjustHeightForImmersive(View view) {
        if (view != null) {
            FragmentActivity activity = getActivity();
            // Only an immersive host with immersive mode on gets the spacer sized to the status
            // bar height; otherwise the layout's own height stays.
            if ((activity instanceof ImmersiveHelper.ImmersiveHost) && ((ImmersiveHelper.ImmersiveHost) activity).isImmersiveEnabled()) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ImmersiveHelper.statusBarHeight;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }

    private void subscribeMediaChangeEvents() {
        // Events from sources 14, 33 and 7 are dropped; any other source counts as a content
        // change.
        EventBus.getInstance().toObservable(RssMediaChangeEvent.class).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).filter(new Predicate<RssMediaChangeEvent>() {
            @Override
            public boolean test(RssMediaChangeEvent rssMediaChangeEvent) throws Exception {
                return accepts(rssMediaChangeEvent);
            }

            public boolean accepts(RssMediaChangeEvent rssMediaChangeEvent) {
                if (rssMediaChangeEvent.source == 14) {
                    return false;
                }
                if (rssMediaChangeEvent.source == 33) {
                    return false;
                }
                return rssMediaChangeEvent.source != 7;
            }
        }).subscribe(new Consumer<RssMediaChangeEvent>() {
            @Override
            public void accept(RssMediaChangeEvent rssMediaChangeEvent) throws Exception {
                handle(rssMediaChangeEvent);
            }

            public void handle(RssMediaChangeEvent rssMediaChangeEvent) {
                BixinSubFragment.this.onContentChangedImpl();
            }
        });
    }

    private void subscribeCardClicks() {
        EventBus.getInstance().toObservable(BixinSubEvent.class).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Consumer<BixinSubEvent>() {
            @Override
            public void accept(BixinSubEvent bixinSubEvent) throws Exception {
                handle(bixinSubEvent);
            }

            public void handle(BixinSubEvent bixinSubEvent) {
                // Clicks are handled only with a non-null item and when this fragment is visible
                // to the user, since every instance listens on the same bus.
                if (bixinSubEvent.item != null && BixinSubFragment.this.getUserVisibleHint()) {
                    EventReporter.newBuilder(BixinSubFragment.this.getContext()).setArticleId(bixinSubEvent.item.getId()).setEventId("boss_sv_sub_card_click").build().report();
                    // A type other than "0" or "1" reports an empty area name.
                    String areaName = "";
                    if (TextUtils.equals("0", bixinSubEvent.type)) {
                        areaName = "list_followed";
                    } else if (TextUtils.equals("1", bixinSubEvent.type)) {
                        areaName = "list_article_maylike";
                    }
                    UserActionReporter.create().setArea(areaName).addParams(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.itemElementInfo(bixinSubEvent.item)).report();
                    List<Item> items = ((BixinSubPresenter) BixinSubFragment.this.getPresenter()).getNewsItems();
                    // With no presenter items nothing opens, though both click reports above have
                    // already been sent.
                    if (!ListUtils.isEmpty(items)) {
                        VideoPlaylist.getInstance().setItems(items);
                        // indexOf matches by equals and gives -1 when the clicked item is not in
                        // the list; that value goes to the launcher unchanged.
                        int indexOf = items.indexOf(bixinSubEvent.item);
                        BixinVideoDetailLauncher.createWithPlaybackIndex(BixinSubFragment.this.getActivity(), bixinSubEvent.item, indexOf, SubTabDefaults.createChannel().getServerId(), "bixin_sub_list").launch();
                    }
                }
            }
        });
    }

    private void initSlidingLayout() {
        // The exposure event is skipped when DeviceUtils2 reports a rapid click.
        if (!DeviceUtils2.isRapidClick()) {
            EventReporter.newBuilder(getContext()).setEventId("boss_sv_sub_exposure").build().report();
        }
    }

    private void refreshSlidingConfig() {
        EventBus.getInstance().toObservable(AccountValueEvent.class).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).filter(new Predicate<AccountValueEvent>() {
            @Override
            public boolean test(AccountValueEvent accountValueEvent) throws Exception {
                return accepts(accountValueEvent);
            }

            public boolean accepts(AccountValueEvent accountValueEvent) {
                // Only account event types 1 and 3 pass; all others are dropped.
                return accountValueEvent.mEventType == 1 || accountValueEvent.mEventType == 3;
            }
        }).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handle(accountValueEvent);
            }

            public void handle(AccountValueEvent accountValueEvent) {
                BixinSubFragment.this.onContentChangedImpl();
            }
        });
    }

    // Refreshes right away when visible, otherwise marks the list for refresh on next show
    public void onContentChangedImpl() {
        // Offline, nothing happens and pendingRefresh is not set, so the change leaves no mark.
        if (NetStatusReceiver.isNetworkAvailable()) {
            if (this.mIsVisibleToUser) {
                if (getPullRefreshListView() != null) {
                    getPullRefreshListView().startPullDownToRefresh(true, "");
                }
                if (this.pullRefreshLayout != null && getPresenter().isMayLike() && this.pullRefreshLayout != null) {
                    this.pullRefreshLayout.setState(3);
                    return;
                }
                return;
            }
            this.pendingRefresh = true;
        }
    }

    private void startStayTimer() {
        UseTimeReporter.getInstance().startChannel("sv_sub");
        // Stored after startChannel so the elapsed time starts from the same show.
        this.visibleStartTime = System.currentTimeMillis();
    }

    private void reportStayTime() {
        if (this.visibleStartTime != 0) {
            // Elapsed time in whole seconds, truncated: 2500 ms gives 2, 900 ms gives 0.
            long currentTimeMillis = (System.currentTimeMillis() - this.visibleStartTime) / 1000;
            // Reset before reporting, so a second hide without a show in between reports nothing.
            this.visibleStartTime = 0;
            // A spell under one second ends with no endChannel call and no stay-time event, even
            // though startChannel ran on show.
            if (currentTimeMillis != 0) {
                UseTimeReporter.getInstance().endChannel("sv_sub");
                // The seconds count is cast to int for the event's duration.
                EventReporter.newBuilder(getActivity()).setEventId("boss_sv_sub_staytime").setDuration((int) currentTimeMillis).build().report();
            }
        }
    }
}
