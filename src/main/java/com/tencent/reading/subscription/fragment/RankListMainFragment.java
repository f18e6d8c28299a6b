/*
 * Shows a ranked list of media accounts for one category and keeps a title bar in step with it.
 * Category changes travel over RxBus: tapping the selector posts a CategoryChangeEvent, and an
 * incoming CategorySelectEvent swaps currentCategory, tells the presenter, scrolls to the top and
 * schedules a refresh. For the all category the list has no footer or auto loading, and a scroll
 * listener flips the title between the hot and new headings as the label row passes. Other
 * categories get a fixed title plus footer paging. headerCount and labelIndex are the shared state
 * that turns list positions into data positions for the title logic and for item clicks.
 */
package com.tencent.reading.subscription.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.report.CardReportConfig;
import com.tencent.reading.subscription.report.Exposure;
import com.tencent.reading.subscription.report.ExposureInfo;
import com.tencent.reading.subscription.report.SubscriptionRankManager;
import com.tencent.reading.subscription.report.BossReporter;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.subscription.event.OpenPageEvent;
import com.tencent.reading.subscription.event.CategoryChangeEvent;
import com.tencent.reading.subscription.event.CategorySelectEvent;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.CardTypeMapping;
import com.tencent.reading.subscription.card.RankMoreCard;
import com.tencent.reading.subscription.card.CardHolderFactory;
import com.tencent.reading.subscription.card.RankLableCard;
import com.tencent.reading.subscription.card.RankHeaderCard;
import com.tencent.reading.subscription.data.RankListLableInfo;
import com.tencent.reading.subscription.data.RankListMoreInfo;
import com.tencent.reading.subscription.data.CategoryItemData;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.subscription.navigation.MediaPageLauncher;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.subscription.presenter.BasePresenter;
import com.tencent.reading.subscription.presenter.RankListPresenter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.SafeItemClickListener;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RankListMainFragment extends BaseListFragment<RankListPresenter> implements ManualRefreshable {

    /**
     * One exposure descriptor shared by every instance, passed to ExposureReporter both when the
     * page is shown and for each exposed media item, so both land under the same keys.
     */
    private static final ExposureInfo RANK_EXPOSURE = new ExposureInfo("rank_list", "boss_mediatop_cp_exposure");

    /**
     * The title strings are read once from the application resources when the class loads;
     * HOT_TITLE is also the fixed title of the all category.
     */
    private static final String HOT_TITLE = AppGlobals.getApplication().getString(R.string.ranklist_hot_title);

    private static final String NEW_TITLE = AppGlobals.getApplication().getString(R.string.ranklist_new_title);

    private LinearLayout selectCategoryWrapper;

    private TextView categoryTitleView;

    private TextView selectCategoryView;

    /**
     * The category whose rankings are shown, set to the all category in onCreateView and replaced
     * only by a non-null, different CategorySelectEvent; reporting, exposure data and the
     * presenter all read it.
     */
    private RssMediaCategory currentCategory;

    /**
     * Number of list header views, read once in initListView; a list position minus this value
     * gives an adapter position.
     */
    private int headerCount;

    // Index of the label row that separates the hot list from the new list.
    private int labelIndex = 0;

    /**
     * Only onScroll does anything here: it forwards every scroll to titleScrollListener, so
     * removing this listener from the list also stops the title updates.
     */
    private PullRefreshListView.OnScrollPositionListener scrollPositionListener = new PullRefreshListView.OnScrollPositionListener() {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            RankListMainFragment.this.titleScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScrolled(AbsListView absListView, int dx, int dy) {
        }
    };

    /**
     * Picks the title from the first visible data row. Scrolling down, the title turns to
     * NEW_TITLE once the label row reaches the top; scrolling up, it tests the row above, so the
     * label row at the top gives HOT_TITLE again. With headerCount 1 and labelIndex 5: down with
     * firstVisibleItem 6 gives data row 5, which is at least 5, so NEW; up at the same spot tests
     * row 4, so HOT; up at firstVisibleItem 7 tests row 5, so NEW.
     */
    private ScrollDirectionListener titleScrollListener = new ScrollDirectionListener() {
        @Override
        void onScrollUp(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int dataPosition = firstVisibleItem - RankListMainFragment.this.headerCount;
            // A header or the first data row at the top always means the hot section.
            if (dataPosition <= 0) {
                RankListMainFragment.this.setTitleText(RankListMainFragment.HOT_TITLE);
                return;
            }
            int previousPosition = dataPosition - 1;
            if (RankListMainFragment.this.labelIndex <= previousPosition) {
                RankListMainFragment.this.setTitleText(RankListMainFragment.NEW_TITLE);
            } else {
                RankListMainFragment.this.setTitleText(RankListMainFragment.HOT_TITLE);
            }
        }

        @Override
        void onScrollDown(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int dataPosition = firstVisibleItem - RankListMainFragment.this.headerCount;
            if (dataPosition <= 0) {
                RankListMainFragment.this.setTitleText(RankListMainFragment.HOT_TITLE);
            } else if (RankListMainFragment.this.labelIndex <= dataPosition) {
                RankListMainFragment.this.setTitleText(RankListMainFragment.NEW_TITLE);
            } else {
                RankListMainFragment.this.setTitleText(RankListMainFragment.HOT_TITLE);
            }
        }
    };

    /**
     * Maps each item class in the list to the card that draws it: media items get RankHeaderCard
     * stored under key 0, label rows get RankLableCard and more rows get RankMoreCard.
     */
    static class RankListCardAdapter extends CardTypeMapping {
        public RankListCardAdapter() {
            SparseArray sparseArray = new SparseArray<>();
            sparseArray.put(0, new RankHeaderCard(-1));
            register(RssCatListItem.class, new CardHolderFactory(sparseArray));
            register(RankListLableInfo.class, new CardHolderFactory(new RankLableCard(-1)));
            register(RankListMoreInfo.class, new CardHolderFactory(new RankMoreCard(-1)));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return createListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeCategorySelection();
    }

    @Override
    protected void initListView(PullRefreshListView pullRefreshListView) {
        super.initListView(pullRefreshListView);
        // Header, footer and auto loading start off, the setup the all category keeps;
        // onCategoryChanged turns footer and auto loading on for other categories.
        pullRefreshListView.setHasHeader(false);
        pullRefreshListView.setHasFooter(false);
        pullRefreshListView.setAutoLoading(false);
        attachTitleScrollListener();
        this.headerCount = this.listView.getHeaderViewsCount();
        pullRefreshListView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on headers or past the adapter end fall outside the range and are
                // ignored. Media rows open the media page and report the click together with the
                // whole current data list; more rows post an OpenPageEvent carrying that row's
                // category and sort order.
                int dataPosition = position - RankListMainFragment.this.headerCount;
                if (dataPosition >= 0 && dataPosition < RankListMainFragment.this.cardAdapter.getCount()) {
                    Object item = RankListMainFragment.this.cardAdapter.getItem(dataPosition);
                    if (item instanceof RssCatListItem) {
                        RssCatListItem rssCatListItem = (RssCatListItem) item;
                        MediaPageLauncher.open(RankListMainFragment.this.getActivity(), rssCatListItem, "rank_list");
                        SubscriptionRankManager.getInstance().onItemClick(RankListMainFragment.this.cardAdapter.getData(), rssCatListItem);
                        return;
                    }
                    if (item instanceof RankListMoreInfo) {
                        RankListMoreInfo rankListMoreInfo = (RankListMoreInfo) item;
                        RxBus.getInstance().post(new OpenPageEvent(RankMoreCard.class, rankListMoreInfo.mediaCategory, rankListMoreInfo.orderBy));
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View viewOnCreateView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // The views are looked up only after super.onCreateView has built the layout, and the
        // starting category is registered with SubscriptionRankManager before the title and
        // selector use it.
        this.categoryTitleView = (TextView) viewOnCreateView.findViewById(R.id.category_tv);
        this.selectCategoryWrapper = (LinearLayout) viewOnCreateView.findViewById(R.id.select_category_wrapper_ll);
        this.selectCategoryView = (TextView) viewOnCreateView.findViewById(R.id.select_category_tv);
        this.currentCategory = RssMediaCategory.getRssMediaAllCategory();
        SubscriptionRankManager.getInstance().setCategory(getActivity(), this.currentCategory);
        updateTitle(this.currentCategory);
        initCategorySelector();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, viewOnCreateView);
        return viewOnCreateView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_rank_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going through notifyDatasetChanged also recomputes labelIndex for the title listener.
        notifyDatasetChanged();
    }

    @Override
    public RankListPresenter createListPresenter() {
        // Built with currentCategory as it stands at call time; later changes reach the presenter
        // through switchCategory instead.
        return RankListPresenter.builder().setContext(getActivity()).setView(this).setCategory(this.currentCategory).build();
    }

    @Override
    protected CardListAdapter createCardProvider() {
        CardListAdapter cardListAdapter = new CardListAdapter(getActivity(), new RankListCardAdapter());
        CardReportConfig reportConfig = new CardReportConfig();
        reportConfig.source = "rank_list";
        cardListAdapter.setReportConfig(reportConfig);
        // Only media rows are reported, each paired with the category current at the moment the
        // row is exposed, not when it was loaded.
        cardListAdapter.setOnItemExposureListener(new Exposure.OnItemExposureListener() {
            @Override
            public void onItemExposed(Object obj, int position) {
                if (obj instanceof RssCatListItem) {
                    ExposureReporter.getInstance().onItemExposed(RankListMainFragment.RANK_EXPOSURE, new CategoryItemData((RssCatListItem) obj, RankListMainFragment.this.currentCategory));
                }
            }
        });
        return cardListAdapter;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // On showing, the rank manager gets the current category, a page event is reported when a
        // category is set, and an exposure session starts under RANK_EXPOSURE; on hiding, the
        // manager is cleared with nulls and the session ends.
        if (isVisible) {
            SubscriptionRankManager.getInstance().setCategory(getActivity(), this.currentCategory);
            if (this.currentCategory != null) {
                BossReporter.with(getActivity()).setEventId("boss_mediatop_child_page").setCategoryName(this.currentCategory.name).build().report();
            }
            ExposureReporter.getInstance().onPageShown(RANK_EXPOSURE);
            return;
        }
        SubscriptionRankManager.getInstance().setCategory((Context) null, (RssMediaCategory) null);
        ExposureReporter.getInstance().onPageHidden();
    }

    /**
     * A null category leaves the title alone; the all category shows HOT_TITLE and any other has
     * its name formatted into the category_ranklist string.
     */
    private void updateTitle(RssMediaCategory rssMediaCategory) {
        if (rssMediaCategory != null) {
            String str;
            if (rssMediaCategory.isAllCategory()) {
                str = HOT_TITLE;
            } else {
                str = AppGlobals.getApplication().getString(R.string.category_ranklist, new Object[]{rssMediaCategory.name});
            }
            setTitleText(str);
        }
    }

    /**
     * Does nothing, so manual refresh requests from ManualRefreshable callers leave this list
     * unchanged.
     */
    @Override
    public void onManualRefresh(String source) {
    }

    @Override
    public void notifyDatasetChanged() {
        super.notifyDatasetChanged();
        // Keeps labelIndex equal to the label row's current position in the presenter's data, so
        // the title flips at the right row after each reload.
        this.labelIndex = ((RankListPresenter) getListPresenter()).indexOfType(RankListLableInfo.class);
    }

    private void setTitleText(String str) {
        TextView textView;
        // Empty titles and a missing view are skipped; the text is set only when the view is empty
        // or shows something not equal to the new string, avoiding needless setText calls.
        if (TextUtils.isEmpty(str) || (textView = this.categoryTitleView) == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            this.categoryTitleView.setText(str);
        } else if (!str.equals(text)) {
            this.categoryTitleView.setText(str);
        }
    }

    private void initCategorySelector() {
        // The tap changes nothing itself: it posts the current category, and the chosen one comes
        // back as a CategorySelectEvent handled in observeCategorySelection.
        this.selectCategoryWrapper.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                RxBus.getInstance().post(new CategoryChangeEvent(RankListMainFragment.class, RankListMainFragment.this.currentCategory));
            }
        });
    }

    private void observeCategorySelection() {
        // Subscribed once in onCreate and held until the fragment detaches.
        RxBus.getInstance().toObservable(CategorySelectEvent.class).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Consumer<CategorySelectEvent>() {
            @Override
            public void accept(CategorySelectEvent categorySelectEvent) {
                // Null or unchanged categories are dropped, so reselecting the current one causes
                // no reload. The old category is saved before currentCategory is overwritten
                // because onCategoryChanged receives both.
                if (categorySelectEvent.category != null && !categorySelectEvent.category.equals(RankListMainFragment.this.currentCategory)) {
                    RssMediaCategory rssMediaCategory = RankListMainFragment.this.currentCategory;
                    RankListMainFragment.this.currentCategory = categorySelectEvent.category;
                    RankListMainFragment rankListMainFragment = RankListMainFragment.this;
                    rankListMainFragment.updateTitle(rankListMainFragment.currentCategory);
                    RankListMainFragment.this.getListPresenter().switchCategory(RankListMainFragment.this.currentCategory);
                    // Jumps to the top without animation: setSelectionFromTop with offset 0 above
                    // API 21, setSelection otherwise.
                    if (Build.VERSION.SDK_INT > 21) {
                        RankListMainFragment.this.listView.setSelectionFromTop(0, 0);
                    } else {
                        RankListMainFragment.this.listView.setSelection(0);
                    }
                    // Reload shortly after the list has been moved back to the top.
                    Observable.timer(50L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long l) {
                            RankListMainFragment.this.getListPresenter().refresh("");
                        }
                    });
                    // Runs at once, ahead of the delayed refresh, so title, scroll listener and
                    // footer already match the new category when its data arrives.
                    RankListMainFragment.this.onCategoryChanged(rssMediaCategory, RankListMainFragment.this.currentCategory);
                }
            }
        });
    }

    /**
     * The all category gets HOT_TITLE and the title scroll listener back; any other category gets
     * its own fixed title, loses the scroll listener and has footer and auto loading turned on for
     * paging.
     */
    private void onCategoryChanged(RssMediaCategory oldCategory, RssMediaCategory newCategory) {
        if (newCategory == null) {
            return;
        }
        // Uses currentCategory, which the caller has already set to newCategory.
        SubscriptionRankManager.getInstance().setCategory(getActivity(), this.currentCategory);
        if (newCategory.isAllCategory()) {
            setTitleText(HOT_TITLE);
            attachTitleScrollListener();
        } else {
            setTitleText(AppGlobals.getApplication().getString(R.string.category_ranklist, new Object[]{newCategory.name}));
            removeTitleScrollListener();
            this.listView.setFootVisibility(true);
            this.listView.setHasFooter(true);
            this.listView.setAutoLoading(true);
        }
    }

    @Override
    public void onLoadComplete(int scene, ApiErrorCode errorCode) {
        super.onLoadComplete(scene, errorCode);
        RankListPresenter presenter = getListPresenter();
        RssMediaCategory rssMediaCategory = this.currentCategory;
        // After every load in the all category, footer and auto loading are forced off again so
        // that list stays one page; other categories keep the settings from onCategoryChanged.
        if (rssMediaCategory != null && rssMediaCategory.isAllCategory()) {
            this.listView.setHasFooter(false);
            this.listView.setAutoLoading(false);
            this.listView.setFootVisibility(false);
        }
    }

    /**
     * Removes only the forwarding listener; titleScrollListener itself is not detached, it just
     * stops getting scroll calls.
     */
    private void removeTitleScrollListener() {
        this.listView.removeOnScrollPositionListener(this.scrollPositionListener);
    }

    private void attachTitleScrollListener() {
        // Skipped while listView is null.
        if (this.listView != null) {
            this.titleScrollListener.attach(this.listView);
            this.listView.setOnScrollPositionListener(this.scrollPositionListener);
        }
    }
}
