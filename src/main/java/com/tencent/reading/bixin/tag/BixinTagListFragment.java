/*
 * Shows a pull-to-refresh list of tag cards fed by BixinTagPresenter, with a footer and
 * auto-loading but no header. Tapping a tag opens its aggregation page through TagAggregator with
 * report parameters. When the page becomes visible it starts exposure tracking and a dwell timer,
 * and reads the lifecycle timer, which may trigger a refresh. When hidden it stops tracking and
 * sends the dwell value as a page-visit event. An app-lifecycle subscription starts the lifecycle
 * timer while visible, so coming back after the configured interval refreshes the list.
 */
package com.tencent.reading.bixin.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.bixin.aggre.TagAggregator;
import com.tencent.reading.boss.BossEventBuilder;
import com.tencent.reading.boss.BossReporter;
import com.tencent.reading.boss.BossTracker;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.subscription.card.CardAdapter;
import com.tencent.reading.subscription.card.CardFactory;
import com.tencent.reading.subscription.event.RefreshSubscriber;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.subscription.fragment.ManualRefreshListener;
import com.tencent.reading.subscription.report.SubscriptionReport;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SafeItemClickListener;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.lang.ref.WeakReference;

public class BixinTagListFragment extends BaseListFragment<BixinTagPresenter> implements ManualRefreshListener {
    /**
     * Key shared by exposure tracking on visibility and by card-click tracking.
     */
    private static final SubscriptionReport.Key reportKey = new SubscriptionReport.Key("kb_news_sv_tag");

    /**
     * Holds this fragment through a WeakReference; the null check keeps it to one bus registration
     * even when the view is recreated.
     */
    private RefreshSubscriber refreshSubscriber;

    @Override
    public void onManualRefresh(String str) {
    }

    public static BixinTagListFragment newInstance() {
        BixinTagListFragment bixinTagListFragment = new BixinTagListFragment();
        bixinTagListFragment.setArguments(new Bundle());
        return bixinTagListFragment;
    }

    @Override
    protected void setupListView(PullRefreshListView pullRefreshListView) {
        super.setupListView(pullRefreshListView);
        pullRefreshListView.setHasHeader(false);
        pullRefreshListView.setHasFooter(true);
        pullRefreshListView.setAutoLoading(true);
        setupItemClick(pullRefreshListView);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This subscription ends at the fragment's DESTROY_VIEW event, so each view has one.
        subscribeAppLifecycle();
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The placeholder gets ImmersiveHelper.height only when the host activity is immersive and
        // has immersion enabled.
        applyImmersiveHeight((View) onCreateView.findViewById(AppResources.id.immersive_place_holder));
        if (this.refreshSubscriber == null) {
            this.refreshSubscriber = new RefreshSubscriber(new WeakReference<>(this));
            RxBus.getDefault().register(this.refreshSubscriber);
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, onCreateView);
        return onCreateView;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_bixin_tag_list;
    }

    private void applyImmersiveHeight(View view) {
        if (view == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if ((activity instanceof ImmersiveHelper.ImmersiveActivity) && ((ImmersiveHelper.ImmersiveActivity) activity).isImmersiveEnabled()) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ImmersiveHelper.height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    private void setupItemClick(PullRefreshListView pullRefreshListView) {
        pullRefreshListView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // List positions count header views, so they are subtracted; with one header,
                // position 1 maps to adapter item 0, and the range check drops footer or
                // out-of-range clicks.
                int position = i - BixinTagListFragment.this.listView.getHeaderViewsCount();
                if (position >= 0 && position < BixinTagListFragment.this.adapter.getCount()) {
                    Object item = BixinTagListFragment.this.adapter.getItem(position);
                    if (item instanceof BixinTagItem) {
                        BixinTagItem bixinTagItem = (BixinTagItem) item;
                        // Report parameters for the tag event are built and passed to
                        // TagAggregator.open, and start() launches the page.
                        PropertiesSafeWrapper build = BossReporter.getInstance().event("kb_news_sv_tag").params().build();
                        TagAggregator.open(BixinTagListFragment.this.getActivity(), bixinTagItem.tagInfo, build).start();
                    }
                }
            }
        });
    }

    @Override
    public BixinTagPresenter createPresenter() {
        return BixinTagPresenter.builder().activity(getActivity()).fragment(this).build();
    }

    @Override
    protected CardAdapter createCardAdapter() {
        // TagCardFactory maps BixinTagItem to TagCard, so only tag items render as cards.
        CardAdapter cardAdapter = new CardAdapter(getActivity(), new TagCardFactory());
        cardAdapter.setOnCardClickListener(new SubscriptionReport.OnCardClickListener() {
            @Override
            public void onCardClick(Object obj, int i) {
                // Card clicks only record exposure, and only for BixinTagItem cards.
                if (obj instanceof BixinTagItem) {
                    ExposureTracker.getInstance().trackItem(BixinTagListFragment.reportKey, (BixinTagItem) obj);
                }
            }
        });
        return cardAdapter;
    }

    @Override
    protected void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        if (z) {
            // Becoming visible also reads the lifecycle timer through subscribeRefreshEvent, which
            // may refresh the list.
            ExposureTracker.getInstance().startTracking(reportKey);
            BossTracker.getInstance().startTimer("kb_news_sv_tag", true);
            subscribeRefreshEvent();
            return;
        }
        ExposureTracker.getInstance().stopTracking();
        // The timer value reaches the consumer and is sent as the event value on the
        // page_visit_old page.
        BossTracker.getInstance().report("kb_news_sv_tag", new Consumer<Float>() {
            public void handleValue(Float f2) {
                BossEventBuilder.getInstance(BixinTagListFragment.this.getActivity()).event("kb_news_sv_tag")
                        .value(String.valueOf(f2)).page("page_visit_old").build().send();
            }

            @Override
            public void accept(Float f2) {
                handleValue(f2);
            }
        }, true);
    }

    private void subscribeAppLifecycle() {
        RxBus rxBus = RxBus.getDefault();
        rxBus.toObservable(AppLifecycleEvent.class).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new io.reactivex.functions.Consumer<AppLifecycleEvent>() {
            @Override
            public void accept(AppLifecycleEvent appLifecycleEvent) throws Exception {
                // The lifecycle timer starts only while this page is visible and only for event
                // type 2.
                if (BixinTagListFragment.this.isVisibleToUser() && 2 == appLifecycleEvent.mEventType) {
                    BossTracker.getInstance().startTimer("lifecycle_kb_news_sv_tag", false);
                }
            }
        });
    }

    private void subscribeRefreshEvent() {
        // The reported value is compared with the configured interval. For example, with an
        // interval of 300, 299.7 truncates to 299 and does nothing, while 300.2 becomes 300 and
        // refreshes; an unparsable interval falls back to -1.
        BossTracker.getInstance().report("lifecycle_kb_news_sv_tag", new Consumer<Float>() {
            public void handleValue(Float f2) {
                int parseInt = StringUtils2.parseInt(ChannelRefreshHelper.getValue("kb_news_sv_tag", ""), -1);
                // The null check covers the listView not existing when the reported value arrives.
                if (BixinTagListFragment.this.isIntervalElapsed(f2.longValue(), parseInt) && BixinTagListFragment.this.listView != null) {
                    BixinTagListFragment.this.listView.refresh(true, "");
                }
            }

            @Override
            public void accept(Float f2) {
                handleValue(f2);
            }
        }, false);
    }

    // True when a positive refresh interval is configured and the elapsed time has reached it.
    private boolean isIntervalElapsed(long j, int i) {
        return i > 0 && j >= ((long) i);
    }

    static class TagCardFactory extends CardFactory {
        public TagCardFactory() {
            registerType(BixinTagItem.class, new TagCard(-1));
        }
    }
}
