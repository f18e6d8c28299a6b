/*
 * Builds and drives the hot-images grid: it owns a HotImagesView, a pull-to-refresh recycler, a
 * HotImageAdapter and a grid layout manager, and reports to the host screen through
 * HotImagesCallback. The host passes server pages to onDataReceived, where a "previous" of 0
 * replaces the list and lays it out, and anything else appends a page. Paging state (pageIndex,
 * flushCount, isFinished) decides through hasMore whether the footer offers load-more or shows the
 * back-to-timeline guide bar. A footer click increments pageIndex and asks the callback for that
 * page. Items the adapter exposes collect in exposedItems and are reported per ID once; the
 * guide-bar exposure is sent only when isLoadingMore and isFocused are both set.
 */
package com.tencent.reading.imagedetail.hotimage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.imagedetail.ImageDetailReporter;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.rss.channels.ItemWeigher;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.formatter.FormatterTypes;
import com.tencent.reading.rss.channels.util.ItemListSorter;
import com.tencent.reading.rss.channels.util.RankConfigManager;
import com.tencent.reading.rss.channels.util.RankProvider;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.PullScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 热图区数据&UI控制
 */
public class HotImagesController {

    //-------------------------------热图区相关常量与变量------------------------------------------
    public Context context;
    /**
     * 父item
     */
    public Item item;
    /**
     * hotImagesView is the root handed to the host through setLastHotView; container is its inner
     * frame, whose width updateLayout forces to the screen width, and pullLayout wraps the
     * recycler.
     */
    private HotImagesView hotImagesView;
    private ViewGroup container;
    private PullToRefreshRecyclerLayout pullLayout;

    /**
     * 下拉刷新控件
     */
    private PullRefreshRecyclerView recyclerView;

    /**
     * recyclerView适配器
     */
    public HotImageAdapter adapter;

    /**
     * 栅格布局管理器
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * 提供用于加载更多以及加载热点图新的更多视图
     */
    private LoadAndRetryBar footBar;
    /**
     * 标记是否已展示置底引导条
     */
    public boolean isFootAddMore;
    /**
     * 大图样式标记，布局与上报使用
     */
    public boolean isBigType;
    /**
     * 已加载的页数
     */
    public int pageIndex;
    /**
     * 可加载的最大页数
     */
    private int flushCount = 2;

    /**
     * Set from the server's finish flag, by an empty appended page, or by markFinished; while
     * true, hasMore is false until the next onDataReceived overwrites it.
     */
    private boolean isFinished;
    /**
     * 是否禁用返回引导条
     */
    private boolean isReturnDisabled;
    // 滑动到列表尾部时置为true，上报后重置
    public boolean isLoadingMore;

    /**
     * Filled by exposureCallback without duplicates (contains uses equals) and never cleared here,
     * so it grows across pages; reportedIds is what stops resending.
     */
    public List<Item> exposedItems = new ArrayList<>();

    //已上报曝光的item id
    private List<String> reportedIds = new ArrayList<>();

    //排序用的rank提供者
    private RankProvider rankProvider = null;

    /**
     * Set by the host; onFootClick calls it without a null check, so it must be set before the
     * list can be paged.
     */
    public HotImagesCallback callback;

    /**
     * Both the weigher and the rank provider derive their value from adapter.getViewType(1, item).
     */
    private ItemWeigher weigher;

    //热图区是否可见
    private boolean isFocused;

    /**
     * Created lazily by getLayoutParam and reused for every sort.
     */
    private ListTitleTextLayoutParam layoutParam;

    /**
     * The adapter calls this as items are exposed; null items and items already present are
     * skipped.
     */
    private ExposureReportCallback exposureCallback = new ExposureReportCallback() {
        @Override
        public void addExposure(Item item, int position) {
            if (item != null && !exposedItems.contains(item)) {
                exposedItems.add(item);
            }
        }
    };

    //-------------------------------热图区相关常量与变量end------------------------------------------

    public HotImagesController(Context context, Item item) {
        // initViews must run before initListeners, because the listeners attach to the
        // recyclerView and footBar created there.
        this.context = context;
        this.item = item;
        initViews();
        initListeners();
        initRanker();
        initWeigher();
    }

    private ListTitleTextLayoutParam getLayoutParam() {
        if (layoutParam == null) {
            layoutParam = new ListTitleTextLayoutParam();
        }
        return layoutParam;
    }

    /**
     * Sorts only the incoming page before it is merged, so appended pages are not ordered against
     * earlier ones; resortItems sorts the whole list.
     */
    private void updateList(boolean flushList, Item[] items, boolean isVertical) {
        final List<Item> itemList = Arrays.asList(items);
        ItemListSorter.getInstance().sort(itemList, rankProvider, weigher, getLayoutParam()); // 排序权重相关
        // 更新item尺寸
        adapter.updateItemSize(isVertical);
        if (flushList) {
            //refresh情况下替换原列表
            adapter.setDataList(itemList);
        } else {
            adapter.appendItems(itemList);
        }
    }

    private void showHotItems(Item[] items) {
        // An empty first page only tells the host there is nothing to show; refresh is not called,
        // so the layout manager and adapter are not attached on this path.
        if (items.length == 0) {
            //无热图数据
            if (callback != null) {
                callback.setNoHotView(true);
                callback.setDescViewAfterHotReceived(false);
            }
        } else {
            final boolean isVertical = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Replaces the list, then refresh with needUpdateLayoutUI true lets updateLayout
            // attach the manager and adapter on first load.
            updateList(true, items, isVertical);
            //刷新数据
            refresh(isVertical, true);
            pullLayout.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.setNoHotView(false);
                callback.setLastHotView(hotImagesView);
                callback.setDescViewAfterHotReceived(true);
            }
        }
    }

    private void updateLayout(boolean isVertical) {
        final Resources resource = context.getResources();
        int spanCount;
        int horMargin;
        // Landscape gives 4 columns with the horizontal margin; portrait big type gives 2 columns
        // with the vertical margin; portrait otherwise gives 1 column and no margin.
        if (!isVertical) {
            spanCount = 4;
            horMargin = (int) resource.getDimension(R.dimen.hot_images_horizontal_margin);
        } else {
            if (isBigType) {
                spanCount = 2;
                horMargin = (int) resource.getDimension(R.dimen.hot_images_vertical_margin);
            } else {
                spanCount = 1;
                horMargin = 0;
            }
        }

        //update recyclerView
        MarginLayoutParams margin = (MarginLayoutParams) recyclerView.getLayoutParams();
        // Only the left and right margins change; top and bottom are kept.
        margin.setMargins(horMargin, margin.topMargin, horMargin, margin.bottomMargin);
        recyclerView.setLayoutParams(margin);

        gridLayoutManager.ʻ(spanCount);

        // The manager and adapter are attached only once; later calls just adjust the span count
        // and pass the manager on to the adapter.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        adapter.setGridLayoutManager(gridLayoutManager);
        if (recyclerView.getAdapter() == null) {
            //用于第一次加载的处理
            recyclerView.setAdapter(adapter);
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Runs on every layout update, so the container follows the screen width after a rotation.
        lp.width = ScreenUtils.getScreenWidth();
        container.setLayoutParams(lp);
    }

    private void appendItems(Item[] items) {
        final boolean isVertical = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // An empty page marks the list finished, so the refreshFooter call inside refresh switches
        // the footer away from load-more; refresh skips the layout pass here.
        if (items.length == 0) {
            //无更多数据
            isFinished = true;
        } else {
            updateList(false, items, isVertical);
        }
        refresh(isVertical, false);
    }

    private void updateGuideBar(boolean isVertical) {
        // Portrait makes the guide bar 2/3 of the screen width (1080 gives 720) with a
        // dimension-based bottom margin; landscape makes it 3/8 (1920 gives 720) with no margin;
        // multiplying before dividing keeps integer precision.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) footBar.getGuideBackContainer().getLayoutParams();
        if (lp != null) {
            if (isVertical) {
                //竖屏时列表底部不留边距
                MarginLayoutParams margin = (MarginLayoutParams) recyclerView.getLayoutParams();
                // The recycler's bottom margin is cleared in portrait here, while refreshFooter
                // sets it to the guide margin when more pages remain.
                margin.bottomMargin = 0;
                //设置为屏幕宽度的2/3
                lp.width = ScreenUtils.getScreenWidth() * 2 / 3;
                lp.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.hot_back_guide_bottom_margin);
            } else {
                lp.width = ScreenUtils.getScreenWidth() * 3 / 8;
                lp.bottomMargin = 0;
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        hotImagesView = new HotImagesView(context);
        container = hotImagesView.getFrameLayout();

        pullLayout = hotImagesView.getRecyclerLayout();
        //the background color of the pullLayout
        pullLayout.setLayoutBackgroundColor(Color.parseColor("#1C1C1E"));

        //底部为加载更多及置底引导条
        pullLayout.setFooterType(11);

        // 隐藏滚动条
        recyclerView = pullLayout.getPullToRefreshRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        // The adapter receives the recycler, and its exposure callback feeds exposedItems.
        adapter = new HotImageAdapter(context, recyclerView);
        //Itemexpose回调
        adapter.exposureCallback = exposureCallback;
        // Starts with one column; updateLayout sets the real span count.
        gridLayoutManager = new GridLayoutManager(context, 1);
        // footBar is the recycler's own foot view, so refreshFooter can later remove or reuse that
        // same view.
        footBar = recyclerView.getFootView();
        footBar.applyBarTheme();
    }

    private void initListeners() {
        recyclerView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener() {
            @Override
            public void onFootClick() {
                // Ignored when nothing more can load; pageIndex rises before the request, so from
                // 0 the first click asks for page 1, always with isLoadMore 1.
                if (hasMore()) {
                    //加载更多
                    //页数递增
                    pageIndex++;
                    callback.loadHotImageNewsList(1, pageIndex);
                }
            }
        });
        //滚动到底部时上报引导条曝光
        recyclerView.addPullScrollListener(new PullScrollListener() {
            @Override
            public void onScrollStateChanged(ViewGroup view, int newState) {

            }

            @Override
            public void onScrolled(ViewGroup view, int dx, int dy) {

            }

            @Override
            public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //在footview可显示的时候，并且没有更多时(设置标志位用于立即曝光后立刻上报了)
                if (!hasMore() && isFootAddMore && ((totalItemCount - firstVisibleItem - visibleItemCount) < 0)) {
                    // A negative remainder means the last visible position has passed the item
                    // count, so the footer is on screen; for example total 10, first 6, visible 5
                    // gives -1. The flag stays set if the area is not focused, and
                    // onVisibilityChanged(true) sends it later.
                    isLoadingMore = true;
                    //上报
                    reportMoreExposed();
                }
            }
        });

        View.OnClickListener goListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click reports use the parent item's ID, or "" when there is no parent item.
                ImageDetailReporter.reportClick(
                        context,
                        (item != null) ? item.getId() : "",
                        "hot_more", isBigType);
                if (callback != null) {
                    callback.goToTimeline();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };

        //置底引导栏为（返回时间线的引导）
        footBar.setBackGuideListener(goListener);
    }

    private void initRanker() {
        rankProvider = new RankProvider() {

            // The view type comes from the adapter, or 1 without one, and looks up the HOT_IMAGES
            // rank map; a missing map or entry yields Integer.MAX_VALUE.
            @Override
            public int getItemType(Item item) {
                if (adapter != null && item != null) {
                    return adapter.getViewType(1, item);
                }
                return 1;
            }

            @Override
            public int getRank(Item item) {
                if (item != null) {
                    Map<Integer, Integer> items = RankConfigManager.getInstance().getRankMap(FormatterTypes.HOT_IMAGES);
                    if (items != null) {
                        final Integer rankIndex = items.get(getItemType(item));
                        if (rankIndex != null) {
                            return rankIndex;
                        }
                    }
                }
                return Integer.MAX_VALUE;
            }
        };
    }

    private void initWeigher() {
        //用于列表中权重排序
        weigher = new ItemWeigher() {
            @Override
            public int get(Item item) {
                // Falls back to 0 only when there is no adapter; initViews creates the adapter
                // before this runs.
                if (adapter != null) {
                    return adapter.getViewType(1, item);
                }
                return 0;
            }
        };
    }

    /**
     * 刷新footView 视觉效果
     */
    private void refreshFooter() {
        // When more pages remain, portrait sets the recycler's bottom margin to the guide
        // dimension and landscape sets it to 0, and the footer shows load-more.
        final boolean isVerticle = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (hasMore()) {
            //if must have footView, the marginLayoutParams of recyclerView, must set bottomMargin to dimensionPixelOffset
            MarginLayoutParams margin = (MarginLayoutParams) recyclerView.getLayoutParams();
            margin.bottomMargin = isVerticle ? AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.hot_back_guide_bottom_margin) : 0;
            recyclerView.setFootViewAddMore(true, true, false);
        } else {
            //禁用返回引导条时移除footView
            if (isReturnDisabled) {
                recyclerView.removeFooterView(footBar);
                if (!isVerticle) {
                    MarginLayoutParams margin = (MarginLayoutParams) recyclerView.getLayoutParams();
                    margin.bottomMargin = 0;
                }
            } else {
                // Otherwise the guide bar is sized, and setting isFootAddMore enables the
                // scroll-based exposure in onScroll.
                this.updateGuideBar(isVerticle);
                //显示该置底引导条的条件是：无数据 && footAddmore = true
                recyclerView.setFootViewAddMore(false, false, false);
                isFootAddMore = true;
            }
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void onDataReceived(RssHotImagesItems data, String previous) {
        // Server flags: a showType of 1 selects the big grid, and a disableReturnButton of 1 hides
        // the guide bar.
        isBigType = data.showType == 1;
        isReturnDisabled = data.disableReturnButton == 1;
        isFinished = data.isHasFinish();
        //最大页数由服务端下发
        flushCount = data.getFlushCount();
        // A previous that parses to 0 means a first load that replaces the list; for example "2"
        // appends instead.
        final boolean isFlushData = (StringUtils.parseInt(previous) == 0);
        final Item[] items = data.getNewslist();
        //数据返回之后，需要根据情况决定是否调整布局
        if (isFlushData) {
            //首次加载
            showHotItems(items);
        } else {
            appendItems(items);
        }
    }

    public void reportExposures(String key) {
        // exposedItems is copied into a HashSet; the map holds the key only when a parent item
        // exists, and is otherwise sent empty.
        final HashMap<String, ItemExposeReport> reports = new HashMap<>();
        final ItemExposeReport exports = new ItemExposeReport();
        exports.items = new HashSet<>(exposedItems);
        if (item != null) {
            reports.put(key, exports);
        }
        ChannelExposureReporter.reportExposeMap(key, reports);
    }

    /**
     * 热图区可见性变化
     *
     * @param isVisible 是否可见
     */
    public void onVisibilityChanged(boolean isVisible) {
        // The new visibility is stored first so reportMoreExposed sees it; becoming visible sends
        // any pending guide-bar exposure.
        this.isFocused = isVisible;
        reportMoreExposed();
    }

    /**
     * 刷新UI布局
     *
     * @param isVertical         横竖屏判断
     * @param needUpdateLayoutUI 是否需要更新布局
     */
    public void refresh(boolean isVertical, boolean needUpdateLayoutUI) {
        // Order: layout if asked, then footer state, then the adapter notification, so the redraw
        // sees both.
        if (needUpdateLayoutUI) {
            updateLayout(isVertical);
        }
        refreshFooter();
        notifyDataChanged();
    }

    /**
     * 是否还有下一页
     */
    public boolean hasMore() {
        // Example: flushCount 2 and pageIndex 0 gives true; after two footer clicks pageIndex is 2
        // and this gives false even if the server has not finished.
        return !isFinished && pageIndex < flushCount;
    }

    public void markFinished() {
        // Re-evaluates the footer at once so it leaves the load-more state.
        isFinished = true;
        refreshFooter();
    }

    public void reportItemsExposed() {
        final List<Item> items = exposedItems;
        for (Item newItem : items) {
            // Each ID is reported at most once per controller; the list lookup is linear in the
            // number already reported.
            if (!reportedIds.contains(newItem.getId())) {
                reportedIds.add(newItem.getId());
                ImageDetailReporter.reportHotExposure(
                        context, newItem.getId(), "list_item",
                        item != null ? item.getId() : "", isBigType);
            }
        }
    }

    public void reportMoreExposed() {
        // The flag is cleared before sending, so each trigger produces one exposure, with the
        // parent item's ID passed as both IDs.
        if (isFocused && isLoadingMore) {
            isLoadingMore = false;
            ImageDetailReporter.reportHotExposure(
                    context,
                    (item != null) ? item.getId() : "", "list_more",
                    (item != null) ? item.getId() : "", isBigType);
        }
    }

    /**
     * 重新排序并刷新列表
     */
    public void resortItems() {
        if (adapter != null) {
            // Sorts the adapter's full list, then redraws it.
            ItemListSorter.getInstance().sort(adapter.getDataList(), rankProvider, weigher, getLayoutParam()); // 排序权重相关
            notifyDataChanged();
        }
    }

    /**
     * Implemented by the host screen; the controller uses it to show or hide the area, request
     * pages and leave for the timeline.
     */
    public interface HotImagesCallback {
        void setLastHotView(HotImagesView hotView);

        void setNoHotView(boolean setNoHotView);

        void setDescViewAfterHotReceived(boolean setDescViewAfterHotReceived);

        void loadHotImageNewsList(int isLoadMore, int page_index);

        void goToTimeline();
    }
}
