/*
 * Shows a news list for one item through NewsListAdapter rather than the card adapter, with an
 * optional footer that links to more content. The arguments read in onCreate supply the item id,
 * the footer data and whether this fragment is the first tab. The presenter pushes rows through
 * setData, which appends them to the adapter. notifyDatasetChanged then reveals the footer once
 * the adapter has rows, isFromNet is set and the presenter's news list is empty. Article exposures
 * are reported only after the fragment first becomes visible to the user, earlier ones being
 * buffered. The footer exposure is reported when its click area is actually on screen, checked on
 * first display and whenever scrolling stops.
 */
package com.tencent.reading.rss.special.younglist.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.event.DataChangedEvent;
import com.tencent.reading.rss.event.TabNameEvent;
import com.tencent.reading.rss.channels.adapters.NewsListAdapter;
import com.tencent.reading.rss.special.younglist.activity.YoungListConstants;
import com.tencent.reading.rss.special.younglist.presenter.YoungListNewsPresenter;
import com.tencent.reading.rss.special.younglist.utils.YoungListArticleReporter;
import com.tencent.reading.rss.special.younglist.utils.YoungListItemHelper;
import com.tencent.reading.rss.special.younglist.utils.YoungListReporter;
import com.tencent.reading.rss.special.younglist.utils.YoungListStatReporter;
import com.tencent.reading.rss.special.younglist.response.YoungListFooterInfo;
import com.tencent.reading.shareprefrence.ShareStorage;
import com.tencent.reading.subscription.event.ItemEvents;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.SimpleItemClickListener;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * <p>
 * 新闻频道Fragment
 * </p>
 */
public class YoungListNewsFragment extends BaseListFragment<YoungListNewsPresenter> {

    public static final String YOUNG_LIST_NEWS_ITEM = "YOUNG_LIST_NEWS_ITEM";
    public static final String YOUNG_LIST_NEWS_FOOTER = "YOUNG_LIST_NEWS_FOOTER";
    public static final String YOUNG_LIST_NEWS_FIRSTTAB = "YOUNG_LIST_NEWS_FIRSTTAB";
    private Item item;
    private String itemId;
    private NewsListAdapter newsAdapter;
    private YoungListFooterInfo footerInfo;
    private LinearLayout footerContainer;
    private LinearLayout footerLayout;
    /**
     * Set through setIsFromNet; notifyDatasetChanged shows the footer only while this is true.
     */
    private boolean isFromNet;
    /**
     * Turns true the first time onVisibilityChanged reports visible and is never set back to false
     * in this class. Until then, article exposures are buffered and no footer exposure is sent.
     */
    private boolean userVisible = false;
    /**
     * Created lazily on the first exposure that arrives before userVisible; flushPendingExposures
     * empties it.
     */
    private List<Item> pendingExposures;
    /**
     * Lets notifyDatasetChanged run the first-exposure check only once per first page;
     * setIsFirstPage can set it again.
     */
    private boolean isFirstPage = true;
    private boolean isFirstTab;
    /**
     * Set after a footer exposure is sent; once true, idle scrolls stop checking the footer.
     */
    private boolean hasReported;
    /**
     * Set in onStop so onResume knows to register the scroll listener again.
     */
    private boolean isStopped;
    /**
     * Set when onStop stopped the article reporter, so onResume starts it again.
     */
    private boolean articleReporterStopped;

    // UI
    private FrameLayout footerClickArea;
    private View footerEmptyView;
    private TextView footerTitle;
    private TextView footerDesc;
    private TextView footerButton;

    private final static ItemEvents.PageKey ARTICLE_PAGE = new ItemEvents.PageKey("young_list_article_page");

    public static YoungListNewsFragment newInstance() {
        return new YoungListNewsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().getParcelable(YOUNG_LIST_NEWS_ITEM) != null) {
                item = getArguments().getParcelable(YOUNG_LIST_NEWS_ITEM);
                if (item != null) {
                    itemId = item.getId();
                }
            }
            if (getArguments().getParcelable(YOUNG_LIST_NEWS_FOOTER) != null) {
                footerInfo = getArguments().getParcelable(YOUNG_LIST_NEWS_FOOTER);
            }
            isFirstTab = getArguments().getBoolean(YOUNG_LIST_NEWS_FIRSTTAB);
        }
    }

    @Override
    public YoungListNewsPresenter createPresenter() {
        return new YoungListNewsPresenter(getActivity(), this, itemId);
    }

    @Override
    protected CardListAdapter createCardAdapter() {
        // 不使用此方法的adapter
        return null;
    }

    @Override
    protected void initListView(PullRefreshListView mListView) {
        super.initListView(mListView);
        // 初始化视图
        initFooter();
        // A footer exists only when footerInfo with a news list was passed in. It is added before
        // setAdapter, as older ListView versions require, and wrapped in a container so that
        // hiding footerLayout collapses its content while the footer view stays registered. It
        // starts hidden.
        if (footerLayout != null && footerContainer != null) {
            mListView.addFooterView(footerContainer);
            footerContainer.addView(footerLayout);
            setFooterVisibility(false);
        }

        // createCardAdapter returns null, so this NewsListAdapter is the adapter the list actually
        // shows.
        initAdapter(mListView);
        mListView.setAdapter(newsAdapter);
        mListView.setHasHeader(true);
        mListView.setHasFooter(true);
        // 不自动加载更多
        mListView.setAutoLoading(false);
        mListView.setOnItemClickListener(new SimpleItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // Same header offset as the other list fragments: with one header, position 1 is
                // news item 0, and taps on headers or the footer fall outside the range and are
                // ignored.
                int newsPosition = position - mListView.getHeaderViewsCount();
                if (newsAdapter == null) return;
                if (newsPosition >= 0 && newsPosition < newsAdapter.getCount()) {
                    Item item = (Item) newsAdapter.getItemAt(newsPosition);
                    if (item != null) {
                        YoungListItemHelper.handleItemClick(item, getActivity(), newsPosition);
                        YoungListReporter.reportClick(getActivity(), itemId, item.getArticletype());
                    }
                }
            }
        });
        // Removed in onStop and added again in onResume, so scroll checks happen only while the
        // fragment is started.
        mListView.setOnScrollPositionListener(scrollListener);
        YoungListArticleReporter.getInstance().start(ARTICLE_PAGE);
        subscribeEvents();
    }

    PullRefreshListView.ScrollListener scrollListener = new PullRefreshListView.ScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The footer is checked only when scrolling comes to rest, and never again once a
            // report has been sent.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !hasReported) {
                reportFooterExposure();
            }
        }

        @Override
        public void onScrolled(AbsListView view, int dx, int dy) {

        }
    };

    private void reportFooterExposure() {
        // All conditions must hold: the user has seen the fragment, notifyDatasetChanged has made
        // the footer visible, and part of its click area is actually on screen.
        if (userVisible && listView != null && footerLayout != null && footerLayout.getVisibility() == View.VISIBLE) {
            if (isFooterVisibleOnScreen()) {
                YoungListStatReporter.getInstance().report(YoungListConstants.EXPOSURE_KEY, itemId);
                hasReported = true;
            }
        }
    }

    /**
     * footer首次曝光上报，列表为空时不上报.
     */
    private void reportFirstExposure() {
        // With no rows the footer is never shown, so there is nothing to report. Unlike the scroll
        // path, this check does not look at hasReported or at the footer's own visibility flag.
        if (newsAdapter == null || listView == null || newsAdapter.getCount() < 1) {
            return;
        }
        if (isFooterVisibleOnScreen() && userVisible) {
            YoungListStatReporter.getInstance().report(YoungListConstants.EXPOSURE_KEY, itemId);
            hasReported = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll listener and article reporter are restored only after a real onStop, not on
        // the first resume. The reporter restarts only if onStop stopped it, which happens only
        // for a fragment the user had seen.
        if (isStopped) {
            isStopped = false;
            if (scrollListener != null && listView != null) {
                listView.setOnScrollPositionListener(scrollListener);
            }
            if (articleReporterStopped) {
                articleReporterStopped = false;
                YoungListArticleReporter.getInstance().start(ARTICLE_PAGE);
            }
        }
        // Runs on every resume, so a pending footer reveal and first exposure can happen here too.
        notifyDatasetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        // UI
        if (scrollListener != null && listView != null) {
            listView.removeOnScrollPositionListener(scrollListener);
        }

        // 上报
        if (userVisible) {
            YoungListArticleReporter.getInstance().stop();
            articleReporterStopped = true;
            YoungListStatReporter.getInstance().clear(itemId);
        }
    }

    /**
     * 初始化底部footer
     */
    private void initFooter() {
        // Without footer data or its news list nothing is built, footerLayout stays null, and
        // every later footer method returns early.
        if (footerInfo != null && footerInfo.getNewslist() != null) {
            if (footerContainer == null) {
                footerContainer = new LinearLayout(getActivity());
            }
            // Views are inflated, wired and bound only once; later calls reuse them.
            if (footerLayout == null) {
                footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes.item_young_list_bottom_jump, null);
                footerTitle = footerLayout.findViewById(AppResources.IdRes.item_young_list_comment_bottom_title_tv);
                footerDesc = footerLayout.findViewById(AppResources.IdRes.item_young_list_comment_bottom_info_tv);
                footerButton = footerLayout.findViewById(AppResources.IdRes.item_young_list_comment_bottom_jump_tv);
                footerEmptyView = footerLayout.findViewById(AppResources.IdRes.item_young_list_footer_bottom_empty);
                footerEmptyView.setVisibility(View.GONE);
                footerClickArea = footerLayout.findViewById(AppResources.IdRes.young_list_comment_footer_clickarea);
                footerClickArea.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // When no item argument was given, the click report falls back to an empty
                        // id.
                        YoungListReporter.reportMoreClick(getContext(), item != null ? item.getId() : "", "boss_young_theme_more_click");
                        if (footerInfo != null) {
                            YoungListItemHelper.handleMoreClick(footerInfo.getNewslist(), v.getContext());
                        }
                    }
                });
                bindFooter();
            }
        }
    }

    private void bindFooter() {
        if (footerLayout != null && footerInfo != null) {
            footerTitle.setText(footerInfo.getTitle());
            footerDesc.setText(footerInfo.getDesc());
            footerButton.setText(footerInfo.getBtnWording());
        }
    }

    private void initAdapter(PullRefreshListView refreshListView) {
        newsAdapter = new NewsListAdapter(getActivity());
        newsAdapter.setup(refreshListView, null, null, null, "", null);
        newsAdapter.setHideVideoMode(true);
        newsAdapter.setShowDislike(false);
        newsAdapter.setHideFirstDivider(true);
        // Exposures are routed by user visibility: before the fragment has been seen they go into
        // pendingExposures, and afterwards straight to the article reporter.
        newsAdapter.setmExposureCallback(new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int position) {
                if (item != null) {
                    if (userVisible) {
                        YoungListArticleReporter.getInstance().report(ARTICLE_PAGE, item);
                    } else {
                        if (pendingExposures == null) {
                            pendingExposures = new ArrayList<>();
                        }
                        pendingExposures.add(item);
                    }
                }
            }
        });
    }

    @Override
    public void notifyDatasetChanged() {
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
            // The footer appears when the adapter holds rows, isFromNet is true and the
            // presenter's news list is empty. For example, 10 rows with an empty presenter list
            // shows it, while an empty adapter keeps it hidden whatever the flags. The first time
            // this happens with isFirstPage set, the footer exposure is checked once.
            if (!CollectionUtils.isEmpty(newsAdapter.getDataList()) && getPresenter() != null) {
                if (isFromNet && (CollectionUtils.isEmpty(getPresenter().getNewsList()))) {
                    setFooterVisibility(true);
                    if (isFirstPage) {
                        isFirstPage = false;
                        reportFirstExposure();
                    }
                }
            }
        }
    }

    public void setIsFromNet(boolean flag) {
        isFromNet = flag;
    }

    public void setIsFirstPage(boolean flag) {
        isFirstPage = flag;
    }

    @Override
    public void setDraggable(boolean draggable) {
        // 不处理拖动设置
    }

    @Override
    public void setData(List data) {
        if (newsAdapter != null) {
            // Appends rather than replaces, so each call adds rows to what is already shown.
            newsAdapter.addDataList(data);
        }
        notifyDatasetChanged();
    }

    @Override
    public Object getItem(int position) {
        // A missing adapter or an out-of-range position, including a negative one, yields null.
        if (newsAdapter != null && newsAdapter.getCount() > position && position >= 0) {
            return newsAdapter.getItemAt(position);
        }
        return null;
    }

    public NewsListAdapter getAdapter() {
        return newsAdapter;
    }

    /**
     * 设置底部Footer是否可见
     */
    public void setFooterVisibility(boolean isVisible) {
        if (footerLayout == null) {
            return;
        }

        if (isVisible) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    private boolean isFooterVisibleOnScreen() {
        if (footerClickArea != null) {
            Rect rect = new Rect();
            // getGlobalVisibleRect returns true when any part of the click area is on screen, so a
            // footer that is only partly scrolled in already counts as seen.
            return footerClickArea.getGlobalVisibleRect(rect);
        }
        return false;
    }

    private void flushPendingExposures() {
        // Sends the buffered items in arrival order, then empties the buffer so none is reported
        // twice.
        if (!CollectionUtils.isEmpty(pendingExposures)) {
            for (Item item : pendingExposures) {
                YoungListArticleReporter.getInstance().report(ARTICLE_PAGE, item);
            }
            pendingExposures.clear();
        }
    }

    private void subscribeEvents() {
        RxBus.getDefault().toObservable(DataChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<DataChangedEvent>() {
                    @Override
                    public void accept(DataChangedEvent dataChangedEvent) throws Exception {
                        onDataChanged(dataChangedEvent);
                    }

                    public void onDataChanged(DataChangedEvent event) {
                        // Each event reloads through the presenter and then redraws. Both
                        // subscriptions here end at DETACH.
                        getPresenter().reloadData();
                        notifyDatasetChanged();
                    }
                });
        RxBus.getDefault().toObservable(TabNameEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<TabNameEvent>() {
                    @Override
                    public void accept(TabNameEvent event) throws Exception {
                        onTabNameChanged(event);
                    }

                    public void onTabNameChanged(TabNameEvent event) {
                        String tabName = event.getTabName();
                        // Empty names are ignored; otherwise the name is stored locally and the
                        // adapter's title updated.
                        if (TextUtils.isEmpty(tabName)) {
                            return;
                        }
                        // 保存tab name到本地
                        ShareStorage.saveTabName(tabName);
                        if (newsAdapter != null) {
                            newsAdapter.updateTitle(tabName);
                        }
                    }
                });
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // 首次可见时：非首个tab立即上报footer曝光及缓存的曝光
        if (isVisible && !userVisible) {
            userVisible = true;
            if (!isFirstTab) {
                reportFirstExposure();
                flushPendingExposures();
            }
        }
    }
}
