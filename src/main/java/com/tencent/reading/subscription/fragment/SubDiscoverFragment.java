/*
 * Shows a pull-to-refresh list of recommended media accounts and reports page views, item
 * exposures and clicks. Tapping a media row opens its page. Subscribe changes posted on RxBus as
 * ChannelEventData drive a guide panel that appears after a subscription and offers to jump to a
 * channel. subscribeCount, shared by that event handler and onVisibilityChanged, tracks net
 * subscriptions so the panel goes away once they are all undone or the page is hidden.
 * onCreateView builds the guide and starts the event subscription before the base view exists, so
 * each rebuilt view gets a fresh guide and subscription.
 */
package com.tencent.reading.subscription.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.report.CardReportConfig;
import com.tencent.reading.subscription.report.BossReporter;
import com.tencent.reading.subscription.report.DiscoverExposureReporter;
import com.tencent.reading.subscription.report.Exposure;
import com.tencent.reading.subscription.event.ChannelOpenEvent;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.CardTypeMapping;
import com.tencent.reading.subscription.card.DiscoverCard;
import com.tencent.reading.subscription.card.CardHolderFactory;
import com.tencent.reading.subscription.data.ChannelEventData;
import com.tencent.reading.subscription.navigation.MediaPageLauncher;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BasePresenter;
import com.tencent.reading.subscription.presenter.DiscoverPresenter;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.SafeItemClickListener;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SubDiscoverFragment extends BaseListFragment<DiscoverPresenter> implements ManualRefreshable {
    /**
     * Single exposure page shared by all instances; it opens and closes the reporting session in
     * onVisibilityChanged and tags each exposed item.
     */
    private static final Exposure.ExposurePage discoverExposure = new Exposure.ExposurePage("discover");
    private DefaultGuideView guideView;
    /**
     * Net count of handled subscribe events since the last reset; it never goes below 0 and goes
     * back to 0 when the page is hidden with a guide present.
     */
    private int subscribeCount = 0;

    @Override
    public BasePresenter createPresenter() {
        return createListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPullRefreshEnabled(true);
    }

    @Override
    protected void initListView(PullRefreshListView listView) {
        super.initListView(listView);
        listView.setHasHeader(true);
        listView.setHasFooter(true);
        listView.setAutoLoading(false);
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is corrected by the header count at click time; headers and rows
                // past the adapter end are ignored, and only media rows open a page and send a
                // click report with the media id and recommend reason.
                int dataPosition = position - listView.getHeaderViewsCount();
                if (dataPosition >= 0 && dataPosition < SubDiscoverFragment.this.cardAdapter.getCount()) {
                    Object item = SubDiscoverFragment.this.cardAdapter.getItem(dataPosition);
                    if (item instanceof RssCatListItem) {
                        RssCatListItem mediaItem = (RssCatListItem) item;
                        MediaPageLauncher.open(SubDiscoverFragment.this.getActivity(), mediaItem, "discover");
                        BossReporter.with(SubDiscoverFragment.this.getActivity()).setMediaId(mediaItem.getRealMediaId()).setEventId("boss_discovery_cp_click").setRecommendReason(mediaItem.getNotNullRecommendReason()).build().report();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyDatasetChanged();
    }

    @Override
    public DiscoverPresenter createListPresenter() {
        return new DiscoverPresenter(getActivity(), this);
    }

    @Override
    protected CardListAdapter createCardProvider() {
        CardListAdapter cardListAdapter = new CardListAdapter(getActivity(), new DiscoverCardAdapter());
        CardReportConfig reportConfig = new CardReportConfig();
        reportConfig.source = "discover";
        cardListAdapter.setReportConfig(reportConfig);
        // Each exposed item is reported under the discover page; the listener is typed to
        // RssCatListItem, the only class DiscoverCardAdapter registers.
        cardListAdapter.setOnItemExposureListener(new Exposure.OnItemExposureListener<RssCatListItem>() {
            @Override
            public void onItemExposed(RssCatListItem rssCatListItem, int position) {
                DiscoverExposureReporter.getInstance().onItemExposed(SubDiscoverFragment.discoverExposure, rssCatListItem);
            }
        });
        return cardListAdapter;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Showing reports a page view and opens an exposure session; hiding closes it, dismisses
        // the guide and resets subscribeCount so a later visit starts from zero.
        if (isVisible) {
            BossReporter.with(getActivity()).setEventId("boss_discovery_page").build().report();
            DiscoverExposureReporter.getInstance().onPageShown(discoverExposure);
        } else {
            DiscoverExposureReporter.getInstance().onPageHidden();
            DefaultGuideView defaultGuideView = guideView;
            if (defaultGuideView != null) {
                defaultGuideView.dismiss();
                this.subscribeCount = 0;
            }
        }
    }

    @Override
    public void onManualRefresh(String source) {
        // Does nothing before the list view exists; otherwise it starts a list refresh.
        PullRefreshListView pullRefreshListView = this.listView;
        if (pullRefreshListView != null) {
            pullRefreshListView.startRefresh(true, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both calls run before super.onCreateView: the guide needs only the activity and the
        // subscription binds to the lifecycle provider, while views are read only when events
        // arrive.
        setupGuideView();
        subscribeCardEvents();
        View viewOnCreateView = super.onCreateView(inflater, container, savedInstanceState);
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, viewOnCreateView);
        return viewOnCreateView;
    }

    private void setupGuideView() {
        // A new guide is made for each created view; it ignores touches outside and slides out to
        // the bottom when dismissed.
        this.guideView = new DefaultGuideView(getActivity(), R.layout.layout_focus_tab_recommend_page_after_subscribe);
        this.guideView.setDismissAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.translate_out_bottom));
        this.guideView.setCancelOnTouchOutside(false);
        ((TextView) this.guideView.getContentView().findViewById(R.id.action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps skip the navigation, but every tap still goes to
                // EventCollector. The event names this class as sender and carries "kuaibao" with
                // the sub channel page id from IFeedsChannelService.
                if (!DisplayUtils.isFastClick()) {
                    Class<SubDiscoverFragment> fragmentClass = SubDiscoverFragment.class;
                    String subChannelPageId = AppManifest.getInstance().queryService(IFeedsChannelService.class).getSubChannelPageId();
                    ChannelOpenEvent openEvent = new ChannelOpenEvent(fragmentClass, "kuaibao", subChannelPageId);
                    RxBus.getInstance().post(openEvent);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    protected void subscribeCardEvents() {
        // Bound until the next DESTROY_VIEW (skip(1) passes over the lifecycle's replayed last
        // event, the old view's DESTROY_VIEW when the view is built again) and delivered on the
        // main thread, because the handler shows and dismisses views.
        RxBus.getInstance().toObservable(ChannelEventData.class).compose(RxLifecycle.bindUntilEvent(this.lifecycleProvider.lifecycle().skip(1), FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChannelEventData>() {
            @Override
            public void accept(ChannelEventData eventData) {
                // Only events of type 24 are handled; all others are dropped.
                if (eventData.getEventType() != 24) {
                    return;
                }
                // A subscribe raises the count and slides the guide in from the bottom, sized to
                // the list height, if it is not already VISIBLE (0); extra subscribes while it
                // shows only raise the count.
                if (eventData.isSubscribed()) {
                    SubDiscoverFragment.this.subscribeCount++;
                    if (SubDiscoverFragment.this.guideView.getVisibility() != 0) {
                        SubDiscoverFragment.this.guideView.show(SubDiscoverFragment.this.rootLayout, false,
                                SubDiscoverFragment.this.listView.getHeight(),
                                AnimationUtils.loadAnimation(SubDiscoverFragment.this.getContext(), R.anim.translate_in_bottom));
                        return;
                    }
                    return;
                }
                // An unsubscribe lowers the count without going below zero, and the guide closes
                // when none remain. Two subscribes give 2 and one guide; one unsubscribe leaves 1
                // with the guide up; the second brings 0 and dismisses it.
                if (SubDiscoverFragment.this.subscribeCount > 0) {
                    SubDiscoverFragment.this.subscribeCount--;
                }
                if (SubDiscoverFragment.this.subscribeCount <= 0 && SubDiscoverFragment.this.guideView.getVisibility() == 0) {
                    SubDiscoverFragment.this.guideView.dismiss();
                }
            }
        });
    }

    @Override
    public void onLoadComplete(int finishType, ApiErrorCode errorCode) {
        super.onLoadComplete(finishType, errorCode);
    }

    static class DiscoverCardAdapter extends CardTypeMapping {
        /**
         * Media items are drawn with DiscoverCard stored under key 0.
         */
        public DiscoverCardAdapter() {
            SparseArray sparseArray = new SparseArray<>();
            sparseArray.put(0, new DiscoverCard(-1));
            register(RssCatListItem.class, new CardHolderFactory(sparseArray));
        }
    }
}
