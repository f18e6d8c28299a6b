/*
 * Shows a pull-to-refresh list of media cards for one category, reported under the "sv_talent"
 * channel, with a header naming the category and a note filled in after loads. The category first
 * comes from the arguments when the view is created. Later it comes from CategorySelectEvent on
 * RxBus, which switches the presenter, scrolls to the top and refreshes 50 ms later. Tapping the
 * selector posts a CategoryChangeEvent so another component can offer the choice. Visibility
 * changes drive the page exposure and stay-time reports, and they flush item exposures that were
 * queued while the page was hidden.
 */
package com.tencent.reading.bixin;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.bixin.card.TalentMediaCard;
import com.tencent.reading.bixin.report.BixinBossReport;
import com.tencent.reading.boss.good.report.builder.BossEventBuilder;
import com.tencent.reading.boss.good.report.builder.BossExposureBuilder;
import com.tencent.reading.boss.good.params.factory.BossPageParams;
import com.tencent.reading.boss.good.params.factory.BossEventParams;
import com.tencent.reading.kkcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.page.IMediaCenterPage;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.server.ServerReportManager;
import com.tencent.reading.rss.channels.weibo.model.ChannelReportInfo;
import com.tencent.reading.subscription.card.BaseCardFactory;
import com.tencent.reading.subscription.card.CardHolderFactory;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.event.CategoryChangeEvent;
import com.tencent.reading.subscription.event.CategoryHostEvent;
import com.tencent.reading.subscription.event.CategorySelectEvent;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.subscription.fragment.ISubscriptionPage;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.subscription.navigation.MediaPageNavigator;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BasePresenter;
import com.tencent.reading.subscription.presenter.RssMediaListPresenter;
import com.tencent.reading.subscription.report.SubscriptionBossReport;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.SafeItemClickListener;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BixinTalentFragment extends BaseListFragment<RssMediaListPresenter> implements IMediaCenterPage, ISubscriptionPage {
    // Exposures seen while the page is hidden, reported once it becomes visible
    private List<RssCatListItem> pendingItems = new ArrayList();
    private TextView categoryTextView;
    /**
     * Holds the current category. It is null until onCreateView reads the arguments or a select
     * event sets it, and it is compared with equals to ignore reselection.
     */
    private RssMediaCategory category;
    private LinearLayout selectCategoryWrapper;
    /**
     * Zero means no stay timer is running. startStayTimer sets it and reportStayTime resets it to
     * zero.
     */
    private long startTimeMillis;
    private TextView noteTextView;
    /**
     * Mirrors the last onVisibilityChanged value and decides whether an item exposure is reported
     * at once or queued.
     */
    private boolean userVisible;

    /**
     * Throws on a null category, then stores it under "DEFAULT_CATEGORY", which onCreateView reads
     * back. A freshly constructed fragment has no arguments, so a new Bundle is normally created
     * here.
     */
    public static BixinTalentFragment newInstance(RssMediaCategory rssMediaCategory) {
        if (rssMediaCategory == null) {
            throw new NullPointerException("card can not be null");
        }

        BixinTalentFragment fragment = new BixinTalentFragment();
        Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        arguments.putParcelable("DEFAULT_CATEGORY", rssMediaCategory);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onManualRefresh(String str) {
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageUnSelected() {
    }

    @Override
    public void setSlideDirection(int i) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event subscription is bound to the fragment lifecycle until DETACH.
        subscribeCategoryChanges();
    }

    @Override
    public RssMediaListPresenter createListPresenter() {
        // The presenter gets whatever category is set when it is built. Later changes reach it
        // through switchCategory.
        return RssMediaListPresenter.builder().setActivity(getActivity()).setView(this).setCategory(category).build();
    }

    @Override
    public BasePresenter createPresenter() {
        return createListPresenter();
    }

    @Override
    protected CardListAdapter createAdapter() {
        // TalentCardFactory maps every RssCatListItem to the TalentMediaCard built by
        // createItemAdapter.
        CardListAdapter cardListAdapter = new CardListAdapter(getActivity(), new TalentCardFactory());
        ChannelReportInfo reportInfo = new ChannelReportInfo();
        reportInfo.channel = "sv_talent";
        cardListAdapter.setReportInfo(reportInfo);
        return cardListAdapter;
    }

    @Override
    protected void setupListView(PullRefreshListView pullRefreshListView) {
        super.setupListView(pullRefreshListView);
        // Without a header but with an auto-loading footer, more pages are requested when the list
        // reaches its end.
        pullRefreshListView.setHasHeader(false);
        pullRefreshListView.setHasFooter(true);
        pullRefreshListView.setAutoLoading(true);
        bindItemClick(pullRefreshListView);
    }

    private void bindItemClick(PullRefreshListView pullRefreshListView) {
        pullRefreshListView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The list position is shifted by the header count to get an adapter index. For
                // example, with one header a click at position 3 maps to index 2. Negative or
                // too-large indices, such as footer taps, are ignored.
                int headerViewsCount = i - BixinTalentFragment.this.listView.getHeaderViewsCount();
                if (headerViewsCount >= 0 && headerViewsCount < BixinTalentFragment.this.listAdapter.getCount()) {
                    Object item = BixinTalentFragment.this.listAdapter.getItem(headerViewsCount);
                    if (item instanceof RssCatListItem) {
                        RssCatListItem rssCatListItem = ((RssCatListItem) item);
                        // The category id is passed as list_tab, or "" when no category is set.
                        // The click report that follows uses the category name in the same way.
                        MediaPageNavigator.open(BixinTalentFragment.this.getActivity(), rssCatListItem, "sv_talent", "list_media", BossEventParams.create(rssCatListItem.getRealMediaId(), "", ""), "list_tab", String.valueOf(BixinTalentFragment.this.category != null ? BixinTalentFragment.this.category.id : ""));
                        SubscriptionBossReport.create(BixinTalentFragment.this.getContext()).setEventName("boss_mediatop_cp_click").setChannel(BixinTalentFragment.this.category != null ? BixinTalentFragment.this.category.name : "").setFrom("sv_talent").build().report();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        categoryTextView = (TextView) onCreateView.findViewById(R.id.category_tv);
        selectCategoryWrapper = (LinearLayout) onCreateView.findViewById(R.id.select_category_wrapper_ll);
        // When not yet set, the category is read from the arguments here, before setCategoryName
        // and the selector need it.
        if (category == null) {
            category = getArguments().getParcelable("DEFAULT_CATEGORY");
        }
        noteTextView = (TextView) onCreateView.findViewById(R.id.note_tv);
        // This depends on category being non-null, which newInstance guarantees for the argument
        // value.
        setCategoryName(category.name);
        applyImmersivePadding(onCreateView.findViewById(R.id.immersive_place_holder));
        initCategorySelector();
        // A weak reference lets listeners reach this fragment without keeping it alive.
        RxBus.getInstance().post(new CategoryHostEvent(new WeakReference(this)));
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, onCreateView);
        return onCreateView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bixin_talent_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every visible card is rebound on resume so it shows current data.
        notifyDatasetChanged();
    }

    @Override
    protected void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        // The flag is stored before the reports and the flush, because flushPendingExposures and
        // queueItemExposure both read it.
        userVisible = z;
        if (z) {
            reportPageExposure();
            startStayTimer();
        } else {
            reportStayTime();
        }
        flushPendingExposures();
    }

    /**
     * Null or empty names are ignored. Both branches set the text, so the net effect is to write
     * str unless the current text already equals it.
     */
    private void setCategoryName(String str) {
        if (categoryTextView != null && !TextUtils.isEmpty(str)) {
            CharSequence text = categoryTextView.getText();
            if (TextUtils.isEmpty(text)) {
                categoryTextView.setText(str);
            } else if (!str.equals(text)) {
                categoryTextView.setText(str);
            }
        }
    }

    private void initCategorySelector() {
        selectCategoryWrapper.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The selection comes back as a CategorySelectEvent, which is handled in
                // subscribeCategoryChanges.
                RxBus.getInstance().post(new CategoryChangeEvent(BixinTalentFragment.class, category));
            }
        });
    }

    private void subscribeCategoryChanges() {
        RxBus.getInstance().toObservable(CategorySelectEvent.class).compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Consumer<CategorySelectEvent>() {
            public void accept(CategorySelectEvent categorySelectEvent) throws Exception {
                onCategorySelected(categorySelectEvent);
            }

            public void onCategorySelected(CategorySelectEvent categorySelectEvent) {
                // A null category and the category already shown are both ignored, so reselecting
                // the current one triggers no refresh.
                if (categorySelectEvent.category != null) {
                    if (!categorySelectEvent.category.equals(category)) {
                        // The previous category is kept only to be passed to onCategoryChanged.
                        RssMediaCategory cat = category;
                        category = categorySelectEvent.category;
                        setCategoryName(category.name);
                        getListPresenter().switchCategory(category);
                        // API levels above 21 use setSelectionFromTop(0, 0), and older ones use
                        // setSelection(0). Either way the list jumps to the first row.
                        if (Build.VERSION.SDK_INT > 21) {
                            listView.setSelectionFromTop(0, 0);
                        } else {
                            listView.setSelection(0);
                        }
                        // The refresh is delayed 50 ms and delivered on the main thread, so it
                        // runs after switchCategory and the scroll reset.
                        Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            public void accept(Long l) throws Exception {
                                onTimerTick(l);
                            }

                            public void onTimerTick(Long l) {
                                getListPresenter().refresh("");
                            }
                        });
                        // Clears the old note. onLoadComplete writes the new category's note after
                        // a successful load.
                        onCategoryChanged(cat, category);
                    }
                }
            }
        });
    }

    /**
     * Only newCategory is read. The name is rewritten and the note is blanked until the next load.
     */
    private void onCategoryChanged(RssMediaCategory oldCategory, RssMediaCategory newCategory) {
        if (newCategory != null) {
            setCategoryName(newCategory.name);
            noteTextView.setText("");
        }
    }

    @Override
    public void onLoadComplete(int i, ApiErrorCode apiErrorCode) {
        super.onLoadComplete(i, apiErrorCode);
        // The note is refreshed only when the first argument is 0 or 2, the result is SUCCESS, and
        // the view exists.
        if ((i == 0 || i == 2) && apiErrorCode == ApiErrorCode.SUCCESS && noteTextView != null) {
            noteTextView.setText(getListPresenter().getNoteText());
        }
    }

    @Override
    public void onPageSelected() {
        // Rebinds every card when the page is selected. Nothing happens before the adapter is
        // created.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the single card type used by TalentCardFactory and wires its subscribe-click and
     * exposure callbacks back into this fragment.
     */
    private TalentMediaCard createItemAdapter() {
        TalentMediaCard card = new TalentMediaCard(-1);
        card.setOnSubscribeClickListener(new TalentMediaCard.OnSubscribeClickListener() {
            @Override
            public void onSubscribeClick(View view, int i, RssCatListItem rssCatListItem) {
                // Subscription state is read at click time. A subscribed item reports action "2"
                // and "cancel", otherwise "1" and "sub". The item position comes from the
                // presenter.
                boolean isSubscribedRssMedia = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem);
                BossEventBuilder.create().setArea("list_media").setActionParams(BossPageParams.create(isSubscribedRssMedia ? "2" : "1")).setItemParams(BossEventParams.create(rssCatListItem.getRealMediaId(), "", String.valueOf(((RssMediaListPresenter) getListPresenter()).getItemPosition(RssCatListItem.class, rssCatListItem)))).addExtraParam("list_tab", String.valueOf(category != null ? category.id : "")).report();
                SubscriptionBossReport.create(view.getContext()).setEventName("boss_subscribe_button_clicked").setChannel(category != null ? category.name : "").setAction(isSubscribedRssMedia ? "cancel" : "sub").setMediaId(rssCatListItem.getRealMediaId()).setSource("sv_talent").build().report();
            }
        });
        card.setOnItemExposeListener(new TalentMediaCard.OnItemExposeListener() {
            @Override
            public void onItemExpose(View view, int i, RssCatListItem rssCatListItem) {
                // Every exposure goes through the queue, which chooses between reporting now and
                // waiting until the page is visible.
                queueItemExposure(rssCatListItem);
            }
        });
        return card;
    }

    private void applyImmersivePadding(View view) {
        if (view != null) {
            FragmentActivity activity = getActivity();
            // The placeholder's height is set to the status bar height only when the activity
            // supports immersive mode and has it enabled. Otherwise the layout height is left
            // unchanged.
            if ((activity instanceof ImmersiveHelper.ImmersiveActivity) && ((ImmersiveHelper.ImmersiveActivity) activity).isImmersiveEnabled()) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ImmersiveHelper.statusBarHeight;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }

    private void reportPageExposure() {
        // The exposure event is not sent when DisplayUtils.shouldSkipReport returns true.
        if (!DisplayUtils.shouldSkipReport()) {
            BixinBossReport.create(getContext()).setEventName("boss_sv_talent_exposure").build().report();
        }
    }

    private void startStayTimer() {
        ServerReportManager.getInstance().onPageStart("sv_talent");
        // A nonzero start time marks the timer as running for reportStayTime.
        startTimeMillis = System.currentTimeMillis();
    }

    private void reportStayTime() {
        // A hide without a prior show is ignored. For example, shown at 10,000 ms and hidden at
        // 12,500 ms reports a duration of 2. A stay under 1000 ms rounds to 0, so neither
        // onPageEnd nor the report is sent, although the start time is still reset.
        if (startTimeMillis != 0) {
            long currentTimeMillis = (System.currentTimeMillis() - startTimeMillis) / 1000;
            startTimeMillis = 0;
            if (currentTimeMillis != 0) {
                ServerReportManager.getInstance().onPageEnd("sv_talent");
                BixinBossReport.create(getActivity()).setEventName("boss_sv_talent_staytime").setDuration((int) currentTimeMillis).build().report();
            }
        }
    }

    private void queueItemExposure(RssCatListItem rssCatListItem) {
        if (rssCatListItem != null) {
            // While visible the item is reported at once. While hidden it is queued, and contains
            // (equals) keeps each item in the queue once.
            if (userVisible) {
                reportItemExposure(rssCatListItem);
            } else if (!pendingItems.contains(rssCatListItem)) {
                pendingItems.add(rssCatListItem);
            }
        }
    }

    private void reportItemExposure(RssCatListItem rssCatListItem) {
        // Only items the user has not subscribed to produce an exposure report. This holds for
        // queued items too, which are checked again when flushed.
        if (!AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssCatListItem)) {
            BossExposureBuilder.create().setArea("list_media").setItemParams(BossEventParams.create(rssCatListItem.getRealMediaId(), "", String.valueOf(((RssMediaListPresenter) getListPresenter()).getItemPosition(RssCatListItem.class, rssCatListItem)))).addExtraParam("list_tab", String.valueOf(category != null ? category.id : "")).report();
        }
    }

    private void flushPendingExposures() {
        // Queued items are reported in arrival order only while visible, then the whole queue is
        // cleared.
        if (userVisible) {
            for (RssCatListItem rssCatListItem : pendingItems) {
                reportItemExposure(rssCatListItem);
            }
            pendingItems.clear();
        }
    }

    /**
     * Registers RssCatListItem with one card under view type 0, built by createItemAdapter. As an
     * inner class it can reach the fragment's listeners and presenter.
     */
    class TalentCardFactory extends BaseCardFactory {
        public TalentCardFactory() {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, createItemAdapter());
            registerCard(RssCatListItem.class, new CardHolderFactory(sparseArray));
        }
    }
}
