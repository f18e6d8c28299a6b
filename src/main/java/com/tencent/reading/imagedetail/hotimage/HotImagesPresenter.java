/*
 * Builds and drives a pull-to-refresh grid of hot images for one source item, and reports exposure
 * and clicks for it. The constructor builds the views and the adapter, then wires listeners and
 * the two layout helpers that size items. Each server page arrives through bindHotImages, which
 * either replaces the list or appends to it, then recomputes spans, grid columns and the footer.
 * Footer clicks request the next page through the callback until hasMore turns false, when a guide
 * back to the timeline may take the footer's place. Exposed items are gathered by the adapter
 * callback and sent later by the two report methods.
 */
package com.tencent.reading.imagedetail.hotimage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.imagedetail.ImageDetailReport;
import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.formatter.RssChannelContent;
import com.tencent.reading.rss.channels.util.ItemMeasurer;
import com.tencent.reading.rss.channels.util.ListItemWidthCache;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.RecyclerScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 热图组建的presenter
 */
public class HotImagesPresenter {

    private Context context;

    private HotImagesView hotImagesView;

    private ViewGroup contentFrame;

    private HotImagesCallback callback;

    private PullToRefreshRecyclerLayout refreshLayout;

    private PullRefreshRecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;

    private LoadAndRetryBar footView;

    private HotImageAdapter adapter;

    private ItemScorer itemSpanGetter;

    private ListTitleTextLayoutParam titleLayoutParam;

    /**
     * Set by the host; the "list_more" report fires only while this is true.
     */
    private boolean visibleToUser = false;

    /**
     * True when the server's showType is 1; in portrait it picks a two-column grid instead of one,
     * and it is passed with every report.
     */
    private boolean showTypeHot = false;

    /**
     * Set once the timeline guide footer is shown; until then scrolling never queues the
     * "list_more" report.
     */
    private boolean guideShown = false;

    /**
     * Holds a "list_more" report that was requested while the view was hidden, so setVisibleToUser
     * can send it later.
     */
    private boolean pendingMoreReport = false;

    /**
     * Set by the server's finish flag, by an empty appended page, or by markFinished; once true,
     * no more pages are requested.
     */
    private boolean finished = false;

    /**
     * Index of the last page requested; it starts at 0 for the first load and each footer click
     * adds one.
     */
    private int currentPage = 0;

    /**
     * Upper bound for currentPage taken from each response; with the default 2, two footer clicks
     * load pages 1 and 2 and then hasMore is false.
     */
    private int flushCount = 2;

    private Item sourceItem;
    /**
     * Items the adapter reported as seen, kept in first-seen order with no repeats because
     * contains uses equals.
     */
    private List<Item> exposedItems = new ArrayList<>();
    /**
     * Ids already sent by reportExposedItems, so each item is reported once however often that
     * method runs.
     */
    private List<String> reportedIds = new ArrayList<>();
    private ItemMeasurer itemOrderer = null;

    /**
     * When true, the end-of-list footer is the plain footView and the timeline guide is never
     * shown.
     */
    private boolean returnButtonDisabled;

    private ExposureReportCallback exposureCallback = new ExposureReportCallback() {
        @Override
        public void addExposure(Item item, int position) {
            // Null items and repeats are skipped so the exposure list holds each item once.
            if(item != null && !exposedItems.contains(item)){
                exposedItems.add(item);
            }
        }
    };

    public HotImagesPresenter(Context context, Item sourceItem){
        this.context = context;
        this.sourceItem = sourceItem;
        // Views must exist first: bindListeners uses recyclerView and footView, and the orderer
        // and span getter read the adapter.
        initViews();
        bindListeners();
        initOrderer();
        initSpanGetter();
    }

    private void initViews(){
        hotImagesView = new HotImagesView(context);
        contentFrame = hotImagesView.getFrameLayout();
        refreshLayout = hotImagesView.getRecyclerLayout();
        refreshLayout.setRootBackgroundColor(Color.parseColor("#1C1C1E"));
        refreshLayout.setFooterType(11);

        recyclerView = refreshLayout.getPullToRefreshRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);

        adapter = new HotImageAdapter(context, recyclerView);
        adapter.setExposureReportCallback(exposureCallback);

        gridLayoutManager = new GridLayoutManager(context, 1);

        //初始化自定义的foot view
        footView = recyclerView.getFootView();
        footView.applyBarTheme();
    }

    private void bindListeners(){
        recyclerView.setOnClickFootViewListener(new PullRefreshRecyclerView.FootClickListener() {
            @Override
            public void onLoadMore() {
                // The callback is used without a null check here, so setCallback must be called
                // before the footer can be clicked.
                if(hasMore()){
                    // The page counter advances before the request, so the page asked for here is
                    // the one hasMore will check next time.
                    currentPage += 1;
                    callback.loadHotImageNewsList(1, currentPage);
                }
            }
        });

        recyclerView.addScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(ViewGroup view, int state) {

            }

            @Override
            public void onScrolled(ViewGroup view, int dx, int dy, int totalItemCount) {
                // Only after the list is exhausted and the guide is shown does scrolling queue the
                // "list_more" report.
                if(!hasMore() && guideShown){
                    int firstVisiblePosition = dx;
                    int lastVisiblePosition = dy;
                    // The scroll arguments are read as positions; for example 20 items with dx 12
                    // and dy 10 gives -2, which is below zero and queues the report.
                    int count = totalItemCount - firstVisiblePosition - lastVisiblePosition;
                    if(count < 0){
                        pendingMoreReport = true;
                        // Sends at once if visible; otherwise pendingMoreReport stays set until
                        // setVisibleToUser(true).
                        reportMoreExposure();
                    }
                }
            }

            @Override
            public void onScrollRangeChanged(ViewGroup view, int scrollY, int scrollRange) {

            }
        });

        View.OnClickListener guideListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ImageDetailReport.reportClickEvent(context,
                        (sourceItem != null) ? sourceItem.getId() : "", "hot_more", showTypeHot);
                if(callback != null){
                    callback.goToTimeline();
                }

            }
        };
        footView.setBackGuideListener(guideListener);
    }

    private void initOrderer(){
        itemOrderer = new ItemMeasurer(){
            @Override
            public int getItemWidth(Item item) {
                if(item != null){
                    Map<Integer, Integer> widthMap = ListItemWidthCache.getInstance().getWidthsForCategory(RssChannelContent.defaultChannel);
                    if(widthMap != null){
                        int itemHeight = getItemHeight(item);
                        Integer integer = widthMap.get(itemHeight);
                        if(integer != null){
                            return integer;
                        }
                    }
                }

                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemHeight(Item item) {
                if(adapter != null && item != null){
                    return adapter.getItemSpan(1, item);
                }
                return 1;
            }
        };
    }

    private void initSpanGetter(){
        itemSpanGetter = new ItemScorer() {
            @Override
            public int get(Item item) {
                if(adapter != null){
                    return adapter.getItemSpan(1, item);
                }
                return 0;
            }
        };
    }

    private ListTitleTextLayoutParam getTitleLayoutParam(){
        // Created lazily and reused, so every layout pass shares one parameter object.
        if(titleLayoutParam == null){
            titleLayoutParam = new ListTitleTextLayoutParam();
        }
        return titleLayoutParam;
    }

    public void setVisibleToUser(boolean visibleToUser){
        this.visibleToUser = visibleToUser;
        // Becoming visible flushes a queued "list_more" report; hiding sends nothing.
        reportMoreExposure();
    }

    public void setCallback(HotImagesCallback callback){
        this.callback = callback;
    }

    public boolean isShowTypeHot(){
        return showTypeHot;
    }

    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    public void updateViews(boolean isPortrait, boolean needUpdateLayoutParams){
        // Only a first bind asks for this, because it also attaches the layout manager and the
        // adapter to the list.
        if(needUpdateLayoutParams){
            updateLayoutParams(isPortrait);
        }
        updateFootView();
        refreshAdapter();
    }

    public void bindHotImages(RssHotImagesItems hotImages, String appended){
        // All four flags are replaced by every response, including appended pages, before the
        // items are handled.
        showTypeHot = hotImages.showType == 1;
        returnButtonDisabled = hotImages.disableReturnButton == 1;
        finished = hotImages.isHasFinish();
        flushCount = hotImages.getFlushCount();

        // An appended value that parses to 0 means a fresh list; any other number appends to the
        // current one.
        boolean rebind = StringFormatUtils.parseIntOrZero(appended) == 0;

        if(rebind){
            onItemsReceived(hotImages.getNewslist());
        } else {
            onMoreItemsReceived(hotImages.getNewslist());
        }
    }

    public void markFinished(){
        // Forces hasMore to false and redraws the footer, which then shows the plain footer or the
        // guide.
        finished = true;
        updateFootView();
    }

    public void reportExposure(String entrance){
        HashMap<String, ItemExposeReport> paramsMap = new HashMap<String, ItemExposeReport>();
        ItemExposeReport itemExposeReport = new ItemExposeReport();
        // Sends a copy of the exposed list as a set, so later exposures do not change a report
        // already built.
        itemExposeReport.items = new HashSet<Item>(exposedItems);
        if(sourceItem != null){
            // Without a source item the map stays empty, yet the server call is still made with
            // the entrance.
            paramsMap.put(entrance, itemExposeReport);
        }
        ChannelExposureReporter.reportToServer(entrance, paramsMap);
    }

    public void reportExposedItems(){
        for(Item item : exposedItems){
            if(!reportedIds.contains(item.getId())){
                reportedIds.add(item.getId());
                ImageDetailReport.reportHotExposure(context,
                        item.getId(), "list_item", (sourceItem != null) ? sourceItem.getId() : "", showTypeHot);
            }
        }
    }

    private void updateLayoutParams(boolean isPortrait){
        Resources resources = context.getResources();

        int spanCount = 1;
        float marginHorizontal = 0;

        // Landscape always uses four columns with a side margin; portrait uses two with a
        // different margin for the hot type and one with no margin otherwise.
        if(!isPortrait){
            spanCount = 4;
            marginHorizontal = resources.getDimension(R.dimen.hot_image_margin_horizontal);
        } else {
            if(showTypeHot){
                spanCount = 2;
                marginHorizontal = resources.getDimension(R.dimen.hot_image_margin_vertical);
            }
        }

        // The dimension is truncated to whole pixels and used for both the left and right margins.
        int margin = (int) (marginHorizontal);

        ViewGroup.MarginLayoutParams rvLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        rvLayoutParams.setMargins(margin, rvLayoutParams.topMargin, margin, rvLayoutParams.bottomMargin);
        recyclerView.setLayoutParams(rvLayoutParams);

        gridLayoutManager.setSpanCount(spanCount);
        // The layout manager and adapter are attached only the first time; later calls change only
        // the span count and margins.
        if(recyclerView.getLayoutManager() == null){
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        adapter.setLayoutManager(gridLayoutManager);
        if (null == recyclerView.getAdapter()) {
            recyclerView.setAdapter(adapter);
        }

        ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        // The content frame is set to the full screen width each time, which keeps it matched to
        // the screen after a rotation.
        frameLayoutParams.width = MobileUtil.getScreenWidth();
        contentFrame.setLayoutParams(frameLayoutParams);
    }

    private void reportMoreExposure(){
        if(visibleToUser && pendingMoreReport){
            // Cleared before sending, so one pending request produces one report.
            pendingMoreReport = false;
            ImageDetailReport.reportHotExposure(context,
                    (sourceItem != null) ? sourceItem.getId() : "", "list_more", (sourceItem != null) ? sourceItem.getId() : "", showTypeHot);
        }
    }

    private void onItemsReceived(Item[] items) {
        // An empty first page hides the hot view and returns before the grid is set up, so no
        // layout manager or adapter is attached.
        if (items.length == 0) {
            if (callback != null) {
                callback.setNoHotView(true);
                callback.setDescViewAfterHotReceived(false);
            }

            return;
        }

        Configuration configuration = context.getResources().getConfiguration();
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Items are bound before updateViews so the adapter already holds them when it is attached
        // and refreshed.
        bindItemsToAdapter(true, items, isPortrait);
        updateViews(isPortrait, true);
        refreshLayout.setVisibility(View.VISIBLE);

        if (callback != null) {
            callback.setNoHotView(false);
            callback.setLastHotView(hotImagesView);
            callback.setDescViewAfterHotReceived(true);
        }
    }

    private void onMoreItemsReceived(Item[] items) {

        Configuration configuration = context.getResources().getConfiguration();
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        // An empty appended page ends paging, but updateViews still runs so the footer switches
        // away from load-more.
        if (items.length == 0) {
            finished = true;
        } else {
            bindItemsToAdapter(false, items, isPortrait);
        }
        // Layout parameters stay as they are; only the footer and adapter are refreshed.
        updateViews(isPortrait, false);
    }

    private void bindItemsToAdapter(boolean setOrAppend, Item[] items, boolean isPortrait){
        List<Item> list = Arrays.asList(items);
        // Spans are computed on the new items before they reach the adapter, so the first draw
        // uses the new sizes.
        TitleLayoutHelper.getInstance().layoutItems(list, itemOrderer, itemSpanGetter,
                getTitleLayoutParam());
        adapter.updateItemSizes(isPortrait);
        if(setOrAppend){
            adapter.setItems(list); //第一次获取数据的时候需要调用这个接口
        } else {
            adapter.appendItems(list);
        }
    }

    /**
     * 根据是否还有更多数据设置底部视图：加载更多、仅底部视图或跳转到时间线的引导。
     */
    private void updateFootView(){
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // While pages remain, the footer shows load-more, with a navigation-bar bottom margin in
        // portrait and none in landscape.
        if(hasMore()){
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            marginParams.bottomMargin = isPortrait ? AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.navigation_bar_height) : 0;
            recyclerView.setFootViewAddMore(true, true, false);
        }
        else if (returnButtonDisabled){
            recyclerView.setFootView(footView);
            if (!isPortrait) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                marginParams.bottomMargin = 0;
            }
        } else {
            updateGuideLayout(isPortrait);
            recyclerView.setFootViewAddMore(false, false, false);
            //跳转到时间线的引导已展示
            guideShown = true;
        }
    }

    private void updateGuideLayout(boolean isPortrait){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) footView.getGuideBackContainer().getLayoutParams();

        // Does nothing when the guide container has no layout parameters yet.
        if(layoutParams != null){
            if (isPortrait) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                marginParams.bottomMargin = 0;
                // Portrait guide takes two thirds of the screen, e.g. 1080 becomes 720, and lifts
                // above the navigation bar.
                layoutParams.width = MobileUtil.getScreenWidth() * 2 / 3;
                layoutParams.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
            } else {
                // Landscape guide takes three eighths, e.g. 1920 becomes 720, with no bottom
                // margin.
                layoutParams.width = MobileUtil.getScreenWidth() * 3 / 8;
                layoutParams.bottomMargin = 0;
            }
        }
    }

    private boolean hasMore(){
        // Both conditions must hold; a finished flag stops paging even when currentPage is below
        // flushCount.
        return !finished && currentPage < flushCount;
    }

    public void resortItems(){
        if(adapter != null){
            // Recomputes spans for the items already in the adapter, in place, then redraws them.
            List<Item> items = adapter.getItems();
            TitleLayoutHelper.getInstance().layoutItems(items, itemOrderer, itemSpanGetter,
                    getTitleLayoutParam());
            refreshAdapter();
        }
    }

    /**
     * Host hooks: the presenter asks for pages and navigation through it and reports whether a hot
     * view exists, which view it is, and whether the description view should follow it.
     */
    public interface HotImagesCallback{
        /**
         * The presenter always passes 1 first and the page index second.
         */
        void loadHotImageNewsList(int hardCode, int pageIndex);

        void goToTimeline();

        void setNoHotView(boolean result);

        void setLastHotView(HotImagesView hotImagesView);

        void setDescViewAfterHotReceived(boolean result);
    }
}
