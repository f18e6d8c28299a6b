/*
 * Runs the scrolling lower half of an article detail page on top of BaseCascadeManager. It picks a
 * pooled or new DetailListView, merges related-news and search data from a RelateNewsLoader into
 * the related-news adapter, and binds article data into the card adapters below the article. It
 * also pre-creates view holders into adapter pools and reports exposure and reading-state events
 * as the list scrolls. mergeSearchResult stores the loader that mergeHotItem and checkLoadMore
 * later read, and its result is shown through onRelateItemsLoaded. ScrollListener drives load-more
 * checks, comment-entry switching, exposure reports and the top/away state, all sharing the
 * exposure bookkeeping fields declared below.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.commerce.adweb.BottomViolaAdAdapter;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.webdetail.AbsGameCardAdapter;
import com.tencent.reading.job.image.ImageJobHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.RelateSearchHotWordItem;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.model.pojo.PullChannelConfig;
import com.tencent.reading.model.pojo.RelateFootItem;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.RumorInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.FirstCommentListener;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyActivityPool;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.feature.FeatureSwitch;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.model.PropInfo;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.search.ReportSearchWordRequest;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.event.DetailEvent.CancelEvent;
import com.tencent.reading.module.webdetails.event.DetailEvent.HideEvent;
import com.tencent.reading.module.webdetails.event.DetailEvent.LoadEvent;
import com.tencent.reading.module.webdetails.jscallback.RelateNewsLoader;
import com.tencent.reading.module.webdetails.jscallback.RelatedVideoCallback;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareChannels;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.CacheCleaner;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 新详情页的滚动区域管理类
 */
public class CascadeContentManager extends BaseCascadeManager {

    /**
     * 相关新闻求数据的对象
     */
    private RelateNewsLoader relateData;
    /**
     * 底部相关新闻的适配器
     */
    private CascadeDataView relateNewsAdapter;
    /**
     * Ids of non-ad related items already sent through reportRelateExposure. Entries are only ever
     * added, so each id is reported once for the manager's life, even across onRetry.
     */
    private List<String> exposedIds;
    /**
     * Related items newly reported in the current reportExposure pass. The list is cleared at the
     * start of every pass and then handed to ChannelExposureReporter.
     */
    private List<Item> exposedItems;
    /**
     * Cascade data position mapped to whether that row counts as currently on screen. A missing
     * key means the row was never reported. true means it was reported and is still visible. false
     * means it scrolled out after a report, so it will be reported again (with position flag "1")
     * when it comes back.
     */
    private HashMap<Integer, Boolean> exposedPositions;

    /**
     * One-shot flags for module exposure reports. Each goes true on the first report and nothing
     * in this class sets it back, so onRetry does not repeat these reports.
     */
    private boolean searchWordExposed;
    private boolean mentionMediaExposed;
    private boolean channelEntranceExposed = false;
    private boolean cpCardExposed = false;
    private boolean inducedSubscriptionExposed = false;
    private boolean expressionExposed = false;
    private boolean loadMoreExposed = false;
    /**
     * Set true in mergeSearchResult once any merged item is an ad item. Nothing in this class
     * resets it to false.
     */
    private boolean hasAdItem = false;
    /**
     * Last top/away state sent by reportArticleState: -1 before any report (and after onRetry), 1
     * after the at-top action, 0 after the away action.
     */
    private int lastReportedState = -1;

    /**
     * Hands the scroll view to the comment presenter as its header and creates the exposure
     * collections. reportExposure and mergeSearchResult rely on these collections existing.
     */
    public CascadeContentManager(Context context, NestedHeaderScrollView scrollView, DetailHost detailHost, CommentPagePresenter commentCtr,
                                 EventBus eventBus, Handler uiHandler, FirstCommentListener commentListener, boolean ifNeedTitleLoadComment) {
        super(context, detailHost, commentCtr, eventBus, uiHandler, commentListener, 0, ifNeedTitleLoadComment);
        commentPresenter.setHeaderView(scrollView);

        exposedIds = new ArrayList<String>();
        exposedItems = new ArrayList<Item>();

        exposedPositions = new HashMap<Integer, Boolean>();
    }

    /**
     * Same as the full constructor with ifNeedTitleLoadComment fixed to true.
     */
    public CascadeContentManager(Context context, NestedHeaderScrollView scrollView, DetailHost detailHost, CommentPagePresenter commentCtr,
                                 EventBus eventBus, Handler uiHandler, FirstCommentListener commentListener) {
        this(context, scrollView, detailHost, commentCtr, eventBus, uiHandler, commentListener, true);
    }

    /**
     * Takes the related-news adapter owned by the list view and gives it the current article,
     * channel and detail data. mergeSearchResult, the load callbacks and reportExposure all work
     * on the adapter cached here.
     */
    @Override
    protected void bindAdapter() {
        // 底部相关新闻
        relateNewsAdapter = detailListView.getRelateNewsAdapter();
        relateNewsAdapter.onItemAction(item, channelId);
        relateNewsAdapter.setScrollView(this.detailData);
    }

    @Override
    protected DetailListView createListView() {

        if (commentViewPool != null) {
            // A remote-config value of 0 selects the simple-related list variant. The boolean
            // passed to the DetailListView constructor matches that choice (true for the simple
            // type).
            if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getChangeToSimpleRelate() == 0) {
                // A pooled view of the matching type is reused when one is available. Otherwise a
                // new view is built with the pool's context rather than the manager's.
                DetailListView poolView = (DetailListView) commentViewPool.getPool(ViewType.DETAIL_LIST_VIEW_SIMPLE_RELATE);
                if (poolView != null) {
                    return poolView;
                }
                return new DetailListView(commentViewPool.getContext(), 0, true);
            } else {
                DetailListView poolView = (DetailListView) commentViewPool.getPool(ViewType.DETAIL_LIST_VIEW);
                if (poolView != null) {
                    return poolView;
                }
                return new DetailListView(commentViewPool.getContext(), 0, false);
            }
        } else {
            // Without a view pool, the same config switch decides the variant and the view is
            // always built fresh with the manager's context.
            if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getChangeToSimpleRelate() == 0) {
                return new DetailListView(context, 0, true);
            } else {
                return new DetailListView(context, 0, false);
            }
        }
    }

    /**
     * Calls onRetry on the related-news adapter so it is back to its starting state before data is
     * loaded again.
     */
    private void destroyRelateAdapter() {
        if (relateNewsAdapter != null) {
            relateNewsAdapter.onRetry();
        }
    }

    /**
     * Resets the base manager, then calls onRetry on every bottom adapter and clears
     * lastReportedState, so the next scroll can send a fresh top/away report. The once-only
     * exposure flags and exposedIds are kept.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        destroyRelateAdapter();
        destroyMediaCard();
        destroyGameCard();
        destroyInducedSubscription();
        destroyRecommendCard();
        destroyCommodityBlock();
        destroyBlockDivider();
        destroyExpression();
        destroyMentionMediaCard();
        resetLastState();
        destroyTopicPkAdapter();
        destroyHotNewsAdapter();
        destroyBottomViolaAdapter();
    }

    /**
     * Same reset for the topic PK adapter, skipped when the list view has none.
     */
    private void destroyTopicPkAdapter() {
        TopicPkAdapter topicPkAdapter = detailListView.getTopicPkAdapter();
        if (topicPkAdapter != null) {
            topicPkAdapter.onRetry();
        }
    }

    private void destroyHotNewsAdapter() {
        CascadeContentAdapter hotNewsAdapter = detailListView.getHotNewsAdapter();
        if (hotNewsAdapter != null) {
            hotNewsAdapter.onRetry();
        }
    }

    private void destroyBottomViolaAdapter() {
        BottomViolaAdAdapter bottomViolaAdViewAdapter = detailListView.getBottomViolaAdViewAdapter();
        if (bottomViolaAdViewAdapter != null) {
            bottomViolaAdViewAdapter.onRetry();
        }
    }

    /**
     * -1 makes reportArticleState treat the page as never reported, and lets onScrolled resume
     * sending state 1.
     */
    private void resetLastState() {
        lastReportedState = -1;
    }

    /**
     * 合并相关新闻与搜索信息，返回待展示的列表
     */
    public List<Item> mergeSearchResult(RelateNewsLoader loader) {
        // Once destroyed, returns an empty list so the caller has nothing to show, and skips image
        // loading and view creation.
        if (this.destroyed.get()) return new ArrayList<Item>();

        // Kept for later calls: mergeHotItem reads the relate count, isMediaOff reads the page id,
        // and checkLoadMore reads the loading state.
        this.relateData = loader;

        List<Item> retData = new ArrayList<Item>();
        if (loader.getRelateItems() != null) {
            retData.addAll(loader.getRelateItems());
        }

        // Either side alone is enough to build a list. For example, zero related items plus valid
        // search info still yields the appended search entries, while zero items and no search
        // info returns the empty list unchanged.
        RssRelateNewsList.SearchInfo searchInfo = loader.getValidSearchInfo();
        // 一方有数据就展示
        if (retData.size() > 0 || searchInfo != null) {
            // appendRelateItems returns the list that is used from here on, so retData is
            // reassigned rather than mutated in place.
            retData = loader.appendRelateItems(retData, searchInfo);

            // Layout for every merged item is computed here, before any view is bound.
            RelatedItemLayouter.getInstance().layoutItems(retData);

            // Image preloading follows the list view's type. It is skipped entirely while no list
            // view exists yet.
            if (detailListView != null) {
                if (ViewType.DETAIL_LIST_VIEW_SIMPLE_RELATE.equals(detailListView.getViewType())) {
                    ImageJobHelper.loadSimpleRelateImages(retData);
                } else {
                    ImageJobHelper.loadRelateImages(retData);
                }
            }

            if (relateNewsAdapter instanceof RelatedNewsAdapter) {
                // Passing the full size as the main-queue count makes preCreateViews build every
                // holder in the calling thread, with no background remainder task.
                preCreateViews((RelatedNewsAdapter) relateNewsAdapter, retData, retData.size());
            }

            for (Item item : retData) {
                if (item != null && RadUtils.isAdItem(item)) {
                    hasAdItem = true;
                    break;
                }
            }
        }

        return retData;
    }

    /**
     * 展示合并后的相关新闻列表
     *
     * @param retData 拼装后的相关新闻列表
     */
    public void onRelateItemsLoaded(List<Item> retData) {
        if (this.destroyed.get()) return;

        // An empty list leaves the adapter untouched and only posts LoadEvent. retData itself must
        // not be null.
        if (retData.size() > 0) {
            int originSize = relateNewsAdapter.getItemCount();
            relateNewsAdapter.setDataList(retData);
            // On the first fill, keepScrollPosition is given the number of rows that just
            // appeared, e.g. 0 to 12 rows gives 12. On a refill, the visible rows changed instead,
            // so exposure is reported again.
            if (originSize == 0) {
                keepScrollPosition(cascadeListView, relateNewsAdapter.getItemCount());
            } else {
                reportExposure();
            }

            eventBus.post(new CancelEvent());
        } else {
            eventBus.post(new LoadEvent());
        }
    }

    /**
     * Does nothing once destroyed. Otherwise it refreshes the list view.
     */
    public void initialize() {
        if (this.destroyed.get()) return;

        refreshListView();
    }

    /**
     * Builds a copy of the shown related list with the first related video spliced in at index 1.
     * relateData must already be set by mergeSearchResult.
     */
    public List<Item> mergeHotItem(RelatedVideoCallback videoData) {
        if (this.destroyed.get()) return new ArrayList<Item>();

        List<Item> retData = new ArrayList<Item>();
        if (relateNewsAdapter.getDataList() != null) {
            retData.addAll(relateNewsAdapter.getDataList());
        }
        int size = relateData.getRelateCount();
        // Nothing is spliced when there is no video or no related items, and the copy is returned
        // as is.
        if (videoData.getVideoState() > 0 && size > 0) {
            Item video = videoData.getVideoList().get(0);
            // With 1 or 2 related items, the video is inserted and the list grows, e.g. [a, b]
            // becomes [a, video, b]. With 3 or more, the item at index 1 is replaced and the size
            // stays the same, e.g. [a, b, c] becomes [a, video, c].
            if (size > 0 && size < 3) {
                retData.add(1, video);
            } else if (size >= 3) {
                retData.set(1, video);
            }

            RelatedItemLayouter.getInstance().layoutItems(retData);

            // Only the video needs a new view holder, because the other items were pre-created
            // when the list was first merged.
            if (relateNewsAdapter instanceof RelatedNewsAdapter) {
                List<Item> head = new ArrayList<Item>(1);
                head.add(video);
                preCreateViews((RelatedNewsAdapter) relateNewsAdapter, head, head.size());
            }
        }
        return retData;
    }

    /**
     * 展示加载更多后的相关新闻列表
     *
     * @param retData 拼装后的相关新闻列表
     */
    public void onMoreItemsLoaded(List<Item> retData) {
        if (this.destroyed.get()) return;

        // An empty result leaves the list unchanged, but HideEvent is posted either way.
        if (retData.size() > 0) {
            int originSize = relateNewsAdapter.getItemCount();
            relateNewsAdapter.setDataList(retData);

            // Only the appended rows are passed, e.g. 10 rows before and 16 after gives 6, so the
            // rows already on screen stay in place.
            keepScrollPosition(cascadeListView, relateNewsAdapter.getItemCount() - originSize);
        }

        eventBus.post(new HideEvent());
    }

    /**
     * Returns 0 until the cascade adapter, list view and comment adapter all exist.
     */
    @Override
    public int getAnchorPosition() {
        if (cascadeAdapter == null || detailListView == null || detailListView.getCommentAdapter() == null) {
            return 0;
        }

        // Total cascade rows minus comment rows, which is the index of the first comment row when
        // comments form the tail. For example, 30 rows with 12 comments gives 18.
        return cascadeAdapter.getDataCount() - detailListView.getCommentAdapter().getItemCount();
    }

    /**
     * Returns the comment adapter's row count, or 0 while the list view or the comment adapter is
     * missing.
     */
    public int getCommentAdapterCount() {
        if(detailListView == null || detailListView.getCommentAdapter() == null) {
            return 0;
        }

        return detailListView.getCommentAdapter().getItemCount();
    }

    /**
     * State 2 never counts as at-top, so a page last reported at top sends the away action before
     * the read-time stats are returned.
     */
    public Map<String, Long> getStatsTimes() {
        reportArticleState(2);
        return readTimeTracker.getStats();
    }

    /**
     * State 1 counts as at-top only if the list's first visible position is 0. After reporting,
     * the read-time tracker is stopped.
     */
    public void reserved() {
        reportArticleState(1);
        readTimeTracker.stop();
    }

    /**
     * Visible maps to state 3, which never counts as at-top. Hidden maps to state 4, which counts
     * as at-top when the list is scrolled to its start. The same mapping is used in
     * onInnerVisible.
     */
    public void onOuterVisible(boolean visible) {
        reportArticleState(visible ? 3 : 4);
        readTimeTracker.onOuterVisible(visible);
    }

    public void onInnerVisible(boolean visible) {
        reportArticleState(visible ? 3 : 4);
        readTimeTracker.onInnerVisible(visible);
    }

    /**
     * Sends an action only when the at-top result differs from the last report. Both -1 and 0
     * count as "not at top", so a first call that finds the page away sends nothing and leaves the
     * state at -1. Trace: state -1, then reportArticleState(1) at first position 0 sends 101401
     * and sets 1. Then reportArticleState(3) gives isAtTop false, which differs, so it sends
     * 101402 and sets 0.
     */
    private void reportArticleState(int newState) {
        // 只有状态 0、1、4 且列表位于顶部时才算处于顶部
        boolean isAtTop = (newState == 0 || newState == 1 || newState == 4) &&
                cascadeListView.getFirstVisiblePosition() == 0;
        // Without an article item, nothing is reported and lastReportedState stays unchanged.
        if (item != null && isAtTop != (lastReportedState == 1)) {
            ElementActionReport.create()
                    .setArea("article")
                    .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                    .setActionInfo(isAtTop ? ElementParamFactory.create101401() : ElementParamFactory.create101402())
                    .sendDefault();

            lastReportedState = isAtTop ? 1 : 0;
        }
    }

    /**
     * The media card needs an item, a detail with a card, an article type other than "301", media
     * enabled by ArticleConfigChecks, and the page not being media-off. canShowCard also gates the
     * induced-subscription card.
     */
    private boolean canShowCard() {
        return !(item == null
                || newsDetail == null
                || newsDetail.getCard() == null
                || "301".equals(item.getArticletype())
                || !ArticleConfigChecks.isMediaEnabled(item)
                || isMediaOff());
    }

    /**
     * Only article type "0" can be media-off. It is media-off when the loader's page id appears in
     * the pull channel config's mediaOffList, and never before a loader has been stored.
     */
    private boolean isMediaOff() {
        if (newsDetail == null || item == null) {
            return false;
        }

        if (!"0".equals(item.getArticletype())) {
            return false;
        }

        PullChannelConfig pullChannelConfig = newsDetail.getPullConfig().getPullChannelConfig();
        return pullChannelConfig.mediaOffList != null &&
                relateData != null &&
                pullChannelConfig.mediaOffList.contains(relateData.getPageId());
    }

    /**
     * Starts a further related-news load when the visible related rows are near the end of the
     * related adapter.
     */
    private void checkLoadMore() {
        if (cascadeListView == null || cascadeAdapter == null) {
            return;
        }

        // Continues only when the loader reports a delay, canLoadMore() is false and no request is
        // running. The same canLoadMore() condition is checked again before loadMore at the end.
        if (relateData == null || !relateData.hasDelay() || relateData.canLoadMore() || relateData.isRequesting()) {
            return;
        }
        int headerViewsCount = cascadeListView.getHeaderViewsCount();
        // Header views are subtracted so that positions index the cascade adapter's data.
        // visibleCount is capped by both the attached children and the visible range.
        int firstVisible = cascadeListView.getFirstVisiblePosition() - headerViewsCount;
        int lastItem = cascadeListView.getLastVisiblePosition();
        int cnt = cascadeAdapter.getDataCount();
        int visibleCount = Math.min(cascadeListView.getChildCount(), lastItem - firstVisible + 1);
        boolean relatedNewsExist = false;
        for (int i = 0; i < visibleCount; ++i) {
            // Positions before the data, inside the headers, or past its end, such as footers, are
            // skipped.
            if (firstVisible + i < 0 || firstVisible + i >= cnt) continue;
            Object dataItem = cascadeAdapter.getDataItem(firstVisible + i);
            if (dataItem instanceof RelateNewsItem) {
                relatedNewsExist = true;
                RecyclerView.Adapter adapter = cascadeAdapter.getAdapterAt(firstVisible + i);
                if (!(adapter instanceof RelatedNewsAdapter)) {
                    return;
                } else {
                    // Only the first related row decides. A non-RelatedNewsAdapter owner ends the
                    // check. Example: cascade position 20 and an adapter with 30 items gives 24 <
                    // 29, so there is no load. With 24 items, 24 < 23 is false, so the scan stops
                    // and the load proceeds.
                    if ((firstVisible + i + 4) < adapter.getItemCount() - 1) {
                        return;
                    }
                    break;
                }
            }
        }
        // With no related row on screen, nothing is loaded.
        if (!relatedNewsExist) {
            return;
        }
        if (relateData != null && !relateData.canLoadMore()) {
            relateData.loadMore();
        }
    }

    /**
     * 根据可见区域内是否有评论切换评论入口，并上报神评曝光
     */
    public void destroyComments() {
        if (cascadeListView == null || cascadeAdapter == null) {
            return;
        }

        // Uses the same visible-range arithmetic as checkLoadMore.
        int headerViewsCount = cascadeListView.getHeaderViewsCount();
        int firstVisible = cascadeListView.getFirstVisiblePosition() - headerViewsCount;
        int lastItem = cascadeListView.getLastVisiblePosition();
        int visibleCount = Math.min(cascadeListView.getChildCount(), lastItem - firstVisible + 1);
        int cnt = cascadeAdapter.getDataCount();
        boolean godComments = false;
        int lastChecked = 0;
        boolean commentExist = false;
        for (int i = 0; i < visibleCount; ++i) {
            // lastChecked ends at the last position in the visible window, even one past the data.
            // For example, 20 data rows, first visible 15 and 8 visible rows gives 22.
            lastChecked = firstVisible + i;
            if (firstVisible + i < 0 || firstVisible + i >= cnt) continue;
            Object dataItem = cascadeAdapter.getDataItem(firstVisible + i);
            if (dataItem instanceof CommentWrapperImpl) {
                // A comment row counts as a god comment when its last comment is flagged as one.
                // Any CommentWrapperImpl row marks comments as present.
                Comment comment = ((CommentWrapperImpl) dataItem).getLast1Comment();
                if (comment != null && comment.isGodComment()) {
                    godComments = true;
                }
                commentExist = true;
            }
        }
        // paused holds the previous pass's god-comment result, so the event fires only when god
        // comments come into view, not on every scroll while they stay visible.
        if (!paused && godComments) {
            // 神评曝光
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_detail_godcomments_exposure");
        }
        paused = godComments;
        if (commentManager != null) {
            // Once comments are loaded or loading, an empty comment adapter plus a window reaching
            // past the data (for example, a loading or empty row at the bottom) also counts as the
            // comment area being in view.
            if (commentManager.isCommentsLoaded() || commentManager.isShowingLoading()) {
                if (getCommentAdapterCount() == 0 && lastChecked >= cnt) {
                    commentExist = true;
                }
            }
        }
        // The comment entry is shown only while no comment area is visible, and this is left alone
        // while showing is set.
        if (detailData != null && !showing) {
            detailData.showCommentView(!commentExist);
        }
    }

    /**
     * 上报可见区域内各模块与相关新闻的曝光
     */
    public void reportExposure() {
        // Passes within 500 ms of the previous accepted pass are dropped. startTime is refreshed
        // only once a pass goes ahead.
        if (cascadeListView == null || relateNewsAdapter == null) {
            return;
        }
        if (System.currentTimeMillis() - startTime < 500) {
            return;
        }
        if(exposedItems!=null){
            exposedItems.clear();
        }else{
            exposedItems = new ArrayList<Item>();
        }
        startTime = System.currentTimeMillis();
        int headerViewsCount = cascadeListView.getHeaderViewsCount();
        int firstVisible = cascadeListView.getFirstVisiblePosition() - headerViewsCount;
        int lastItem = cascadeListView.getLastVisiblePosition();
        int visibleCount = Math.min(cascadeListView.getChildCount(), lastItem - firstVisible + 1);
        int cnt = cascadeAdapter.getDataCount();
        RelateNewsItem firstRelate = null;
        RelateNewsItem lastRelate = null;
        int i = 0;
        boolean commentExist = false;
        // The if/else chain runs at most one report per row. Adapter-type checks come before
        // data-type checks, so a row owned by an induced-subscription, mention-media or like/share
        // adapter never reaches the related-news branch.
        for (; i < visibleCount; ++i) {
            if (firstVisible + i < 0 || firstVisible + i >= cnt) continue;
            Object dataItem = cascadeAdapter.getDataItem(firstVisible + i);
            RecyclerView.Adapter adapter = cascadeAdapter.getAdapterAt(firstVisible + i);
            View childView = cascadeListView.getChildAt(i);
            if (!inducedSubscriptionExposed && adapter instanceof InduceSubscriptionAdapter) {
                ((InduceSubscriptionAdapter) adapter).reportInduceView();
                inducedSubscriptionExposed = true;
            } else if (!mentionMediaExposed && adapter instanceof MentionMediaCardAdapter) {
                ((MentionMediaCardAdapter) adapter).reportExposure();
                mentionMediaExposed = true;
            } else if (!expressionExposed && adapter instanceof LikeShareAdapter) {
                ((LikeShareAdapter) adapter).reportExpressionExposure();
                expressionExposed = true;
            } else if (dataItem instanceof MediaCardAdapter.CardData) {
                if (!cpCardExposed) {
                    cpCardExposed = true;
                    SubscriptionReporter.newBuilder(context)
                            .eventName("boss_detail_cpcard_exposure")
                            .build().report();
                }
            } else if (dataItem instanceof RelateNewsItem) {
                // The sequence is the row's position as numbered by the cascade adapter, and it is
                // passed on to the ad and related exposure reports.
                int sequence = cascadeAdapter.getSequence(firstVisible + i);
                RelateNewsItem relateItem = (RelateNewsItem) dataItem;
                if (relateItem.getType() == 0) {
                    // 有效的相关新闻
                    if (RadUtils.isAdItem(relateItem)) {
                        // Ad items are keyed by position only, so an ad is reported again each
                        // time its row re-enters the screen after the reset loop below marked it
                        // false.
                        Boolean exposed = exposedPositions.get(firstVisible + i);
                        if (exposed == null || !exposed) {
                            reportRadExposure(relateItem, sequence, channelId, item);
                            exposedPositions.put(firstVisible + i, true);
                        }
                    } else {
                        // firstRelate and lastRelate bound the visible non-ad related range passed
                        // to the preload controller. Both stay null when none is visible.
                        if (firstRelate == null) {
                            firstRelate = relateItem;
                        }

                        // The id-based report fires once per item for the manager's lifetime. The
                        // item also joins this pass's exposedItems for the channel exposure
                        // report.
                        if (!exposedIds.contains(relateItem.getId())) {
                            reportRelateExposure(relateItem, sequence);
                            exposedItems.add(relateItem);
                            exposedIds.add(relateItem.getId());
                        }

                        // The area report fires on every re-entry. The position flag is "0" on the
                        // first sighting (no key) and "1" on a repeat (key set to false).
                        Boolean exposed = exposedPositions.get(firstVisible + i);
                        if (exposed == null || !exposed) {
                            AreaElementReport.create()
                                    .setArea("relate")
                                    .setElementInfo(ElementInfoHelper.buildElementInfoWithPosition(relateItem, exposed == null ? "0" : "1"))
                                    .addParam("relate_seq", relateItem.relate_req_times).sendDefault();

                            exposedPositions.put(firstVisible + i, true);
                        }
                        lastRelate = relateItem;
                    }
                } else if (!channelEntranceExposed && 4 == relateItem.getType()) {
                    channelEntranceExposed = true;
                    BossReporter.trackCustomEvent(context, "boss_detail_channelentrance_view");
                } else if (!loadMoreExposed && dataItem instanceof RelateFootItem && !((RelateFootItem) dataItem).isAutoLoad() && 5 == relateItem.getType()) {
                    loadMoreExposed = true;
                    BossReporter.trackCustomEvent(context, "boss_detailRelate_load_more_exposure");
                } else if (!searchWordExposed && dataItem instanceof RelateSearchHotWordItem) {
                    searchWordExposed = true;
                    RelateSearchHotWordItem wordItem = (RelateSearchHotWordItem) dataItem;
                    Map params = new HashMap();
                    if (item != null) {
                        params.put("title", item.title);
                        params.put("rowkey", item.id);
                        params.put("url", item.url);
                    }
                    AreaElementReport.create()
                            .setArea("article")
                            .setElementInfo(ElementInfoFactory.createSearchWordInfo(wordItem.getSearchWords(), "0"))
                            .addParam("sessionid", wordItem.searchInfo.sessionId)
                            .addParams(params)
                            .sendDefault();

                    JSONObject param = new JSONObject();
                    param.put("session_id", wordItem.searchInfo.sessionId);
                    param.put("title", item != null ? item.getTitle() : "");
                    param.put("url", item != null ? item.getUrl() : "");
                    param.put("rowkey", item != null ? item.getId() : "");
                    param.put("area", "article");
                    param.put("word_list", wordItem.getSearchWords());
                    param.put("element_type", "search_word");
                    param.put("event_name", "element_exposure");
                    String report = param.toJSONString();

                    // The search-word request runs on a named Rx scheduler, and its result is
                    // consumed by a BaseObserver without further handling.
                    new ReportSearchWordRequest(report)
                            .request()
                            .subscribeOn(RxSchedulers.namedScheduler("article_search_words_report_exposure"))
                            .subscribe(new BaseObserver());
                }
            } else if (dataItem instanceof CommentWrapperImpl) {
                commentExist = true;
                break;
            }
        }

        PagePreloadController.getInstance().preloadCascadeContent(relateNewsAdapter, firstRelate, lastRelate, detailData.getChlid());

        // Any position marked true that now lies outside first visible to lastPos is set back to
        // false so it will count as a re-entry. For example, with 10 to 15 visible, position 8
        // becomes false. Rows after a comment break still fall inside this range and keep their
        // flag.
        int lastPos = firstVisible + visibleCount - 1;
        for (Map.Entry<Integer, Boolean> exposedPosition : exposedPositions.entrySet()) {
            if (exposedPosition.getValue() != null && exposedPosition.getValue() && (exposedPosition.getKey() < firstVisible || exposedPosition.getKey() > lastPos)) {
                exposedPosition.setValue(false);
            }
        }

        if (readTimeTracker != null) {
            // Tells the read-time tracker whether the comment area is currently on screen.
            readTimeTracker.onCommentsVisible(commentExist);
        }

        // 上报 boss
        HashMap<String, ItemExposeReport> exposes = new HashMap<String, ItemExposeReport>();
        // The report carries only the items newly reported in this pass. When there is no article
        // item, an empty map is still sent for the channel.
        ItemExposeReport report = new ItemExposeReport();
        report.items = new HashSet<Item>(exposedItems);
        if (item != null) {
            exposes.put(channelId, report);
        }
        ChannelExposureReporter.reportToServer(channelId, exposes);


        // 首次滑到评论区时上报后台
        if (commentExist && item != null && !hasCachedComments) {
            hasCachedComments = true;
            com.tencent.reading.report.server.CommentReporter.reportFirstListExposure(item.getArticletype(), 0);
        }
    }

    // 相关新闻曝光
    private void reportRelateExposure(RelateNewsItem relateNewsItem, int position) {
        if (context != null && !StringFormatUtils.isEmpty(relateNewsItem.getId())) {
            Properties prop = new PropertiesSafeWrapper();
            prop.put("boss_related_newsId", relateNewsItem.getId());
            prop.put("boss_related_pic_show_type", relateNewsItem.getPicShowType());
            prop.put("boss_related_news_article_type", relateNewsItem.getArticletype());
            // The opening scene is added only when the context is an AbsDetailActivity.
            if (context instanceof AbsDetailActivity) {
                prop.put("openFrom", ((AbsDetailActivity) context).getScene());
            }

            String aci_type = relateNewsItem.getVideoCommon();
            if (!StringFormatUtils.isEmpty(aci_type)) {
                prop.put("alginfo", aci_type);
            }

            if (item != null) {
                prop.put("fromNewsID", item.getId());
            }

            prop.put("position", position);

            if (!StringFormatUtils.isEmpty(relateNewsItem.getFlagType())) {
                // 上报flagType
                prop.put("flagType", relateNewsItem.getFlagType());
            }
            BossReporter.trackCustomEventWithProps(context, "boss_detail_related_news_exposure", prop);
        }
    }

    /**
     * Passes the search query from the detail's search stats when there is one, otherwise null,
     * along with the row sequence and channel.
     */
    private void reportRadExposure(RelateNewsItem relateNewsItem, int position, String channel, Item item) {
        SearchStatsParams statsParams = null;
        if (detailData != null) {
            statsParams = detailData.getSearchStatsParams();
        }
        String query = null;
        if (statsParams != null) {
            query = statsParams.getQuery();
        }
        AdEventReporter.sendEvent(relateNewsItem, item, query, position, channel, 0);
    }

    /**
     * Acquires the cascade-page view pool only once. createListView and the preload paths draw
     * views from this pool.
     */
    @Override
    protected void initComponents() {
        if (commentViewPool == null) {
            commentViewPool = ProxyActivityPool.getInstance().acquire(PageType.CASCADE_PAGE, context);
        }
    }

    /**
     * Returns the pool and clears the field, so a later createListView builds fresh views instead
     * of using a released pool.
     */
    @Override
    protected void releaseResources() {
        if (commentViewPool != null) {
            ProxyActivityPool.getInstance().release(PageType.CASCADE_PAGE, commentViewPool);
            commentViewPool = null;
        }
    }

    /**
     * Rebuilds the shared item layouts, re-runs layout for the current related list and redraws
     * it. It does nothing for other adapter types.
     */
    public void refreshRelateAdapter() {
        if (relateNewsAdapter instanceof RelatedNewsAdapter) {
            RelatedItemLayout.initLayouts();
            RelatedItemLayouter.getInstance().layoutItems(relateNewsAdapter.getDataList());
            ((RelatedNewsAdapter) relateNewsAdapter).notifyDataSetChanged();
        }
    }

    /**
     * Per view type, the number of holders already in the batch pool when pre-creation first ran.
     * preCreateViews uses these up before creating new holders, so views already pooled are not
     * built twice. It is filled only once, so later pool changes are not reflected.
     */
    private HashMap<Integer, Integer> pendingViewCounts;

    /**
     * synchronized because preCreateViews can run both from callers and from the background
     * remainder task. Once the map exists, later calls return at once.
     */
    private synchronized void initPendingCounts(TypedViewPool batchPool) {
        if (pendingViewCounts != null) return;
        pendingViewCounts = new HashMap<Integer, Integer>();
        for (int type = 0; type < batchPool.getViewsByType().length; type++) {
            List views = batchPool.getViewsByType()[type];
            int count = views != null ? views.size() : 0;
            pendingViewCounts.put(type, count);
        }
    }

    /**
     * The first countInMainQueue items get holders in the calling thread, and the rest are handed
     * to TaskExecutor. Example: 10 items with count 4 builds 4 now and queues 6. The queued call
     * passes Integer.MAX_VALUE, so it covers its whole sublist.
     */
    private synchronized void preCreateViews(final RelatedNewsAdapter adapter, List<Item> retData, int countInMainQueue) {
        if (!FeatureSwitch.isEnabled()) return;

        if (adapter == null || retData == null || retData.size() <= 0) return;
        int newsCount = Math.min(countInMainQueue, retData.size());
        try {
            TypedViewPool batchPool = adapter.getBatchViewPool();
            initPendingCounts(batchPool);
            for (int i = 0; i < newsCount; i++) {
                Item news = retData.get(i);
                int type = RelatedNewsAdapter.resolveItemType(news);
                // Example: the pool already holds 2 holders of some type and 5 items need that
                // type. The first 2 items only decrement the count, and the other 3 create holders
                // with a null parent and add them to the pool.
                int pendingCount = pendingViewCounts.get(type);
                if (pendingCount > 0) {
                    pendingViewCounts.put(type, pendingCount - 1);
                } else {
                    RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, type);
                    if (holder != null && batchPool != null) {
                        batchPool.putRecycledView(holder);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        if (retData.size() > newsCount) {
            // subList is a view over retData, so the background task reads from the caller's list.
            final List<Item> remain = retData.subList(newsCount, retData.size());
            TaskExecutor.execute(new NamedTask("remain_cell_create") {
                @Override
                public void run() {
                    preCreateViews(adapter, remain, Integer.MAX_VALUE);
                }
            }, 2);
        }

        clearViewCache();
    }

    /**
     * If the card cannot be shown, the adapter switches to its placeholder. Otherwise it is bound
     * to the article. In both cases the scroll position is held by the adapter's row count.
     */
    public void updateMediaCard() {
        MediaCardAdapter adapter = detailListView.getMediaCardAdapter();
        if (!canShowCard()) {
            if (adapter != null) {
                adapter.setShowPlaceholder(true);
                keepScrollPosition(cascadeListView, adapter.getItemCount());
            }
        } else {
            if (adapter != null) {
                adapter.setData(item, newsDetail, detailData);
                keepScrollPosition(cascadeListView, adapter.getItemCount());
            }
        }
    }

    /**
     * Needs an item, a detail and a mention-media model. A model failing isValid is logged and
     * nothing is bound.
     */
    public void updateMentionMediaCard() {
        if (item == null || newsDetail == null || newsDetail.mentionMediaInfoModel == null) {
            return;
        }

        if (!newsDetail.mentionMediaInfoModel.isValid()) {
            UploadLogManager.error("CascadeScrollListViewMgr", "invalid Mention media model" +
                    newsDetail.mentionMediaInfoModel);
            return;
        }

        MentionMediaCardAdapter adapter = detailListView.getMentionMediaCardAdapter();
        if (adapter != null) {
            // The mention card is told whether the induced-subscription adapter currently has
            // data.
            boolean induceSubscription = detailListView.getInduceSubscriptionAdapter() != null && detailListView.getInduceSubscriptionAdapter().getDataCount() > 0 ;
            adapter.setData(item, newsDetail, induceSubscription);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the bottom ad only when remote config supplies a non-empty URL and the list view
     * exists.
     */
    public void updateBottomViola() {
        String violaUrl = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getAdDetailSetting().violaUrl;
        if (TextUtils.isEmpty(violaUrl) || detailListView == null) {
            return;
        }
        BottomViolaAdAdapter adapter = detailListView.getBottomViolaAdViewAdapter();
        if (adapter != null) {
            adapter.setItem(item, violaUrl);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only when popuInfo has type 1 and carries a card. The channel id comes from the
     * detail's card, or is "" when the detail has no card.
     */
    public void updateRecommendCard() {
        if (item == null || newsDetail == null || newsDetail.popuInfo == null || newsDetail.popuInfo.type != 1 || newsDetail.popuInfo.card == null) {
            return;
        }

        RecommendCardAdapter adapter = detailListView.getRecommendCardAdapter();
        if (adapter != null) {
            String q = newsDetail.card == null ? "" : newsDetail.card.chlid;
            adapter.setData(newsDetail.popuInfo, q);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as updateRecommendCard, but for popuInfo type 3 with commodity info.
     */
    public void updateCommodityBlock() {
        if (item == null || newsDetail == null || newsDetail.popuInfo == null || newsDetail.popuInfo.type != 3 || newsDetail.popuInfo.commodityInfo == null) {
            return;
        }

        CommodityCardAdapter adapter = detailListView.getCommodityBlockAdapter();
        if (adapter != null) {
            String q = newsDetail.card == null ? "" : newsDetail.card.chlid;
            adapter.setPromInfo(newsDetail.popuInfo, q);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the item passed in, not the manager's own item field, together with the current
     * channel.
     */
    public void updateTopicPk(Item item) {
        TopicPkAdapter topicPkAdapter = detailListView.getTopicPkAdapter();
        topicPkAdapter.setData(item, channelId);
        topicPkAdapter.notifyDataSetChanged();
    }

    /**
     * Only article type "600" gets a block divider.
     */
    public void updateBlockDivider() {
        if (item == null || !"600".equals(item.getArticletype())) {
            return;
        }

        DividerAdapter adapter = detailListView.getBlockDividerAdapter();
        adapter.setItem(item);
        adapter.notifyDataSetChanged();
    }

    public void updateExpression() {
        if (item == null) {
            return;
        }
        // The share listener is attached on every update when the detail has a share manager, so
        // it always captures that manager.
        LikeShareAdapter adapter = detailListView.getExpressionAdapter();
        if (adapter != null) {
            adapter.bindItem(item, channelId);
            if (detailData.getShareManager() != null) {
                bindShareListener(detailData.getShareManager());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Share buttons carry their channel as an Integer tag. A click on a view without one does
     * nothing.
     */
    public void bindShareListener(final ShareController shareController) {
        if (shareController == null) {
            return;
        }

        LikeShareAdapter adapter = detailListView.getExpressionAdapter();
        if (adapter != null) {
            adapter.setShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Integer) {
                        int channel = (Integer) v.getTag();
                        shareController.setBossParams("article", ElementInfoFactory.createShareInfo(ShareChannels.getChannelBossTag(channel),
                                item == null ? "" : item.getId()));
                        shareController.setShareDataClickFrom("aftertext");
                        // doShareById returns the channel string to report. An empty string means
                        // nothing is reported.
                        String shareChannels = shareController.doShareById(channel);
                        if (!"".equals(shareChannels)) {
                            PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                            prop.put("boss_share_dialog_click_share_to", shareChannels);
                            if (channelId != null) {
                                prop.put("boss_share_dialog_click_channel_id", channelId);
                                // The channel name is added only when the channel id resolves to a
                                // known channel.
                                Channel channelObj = ChannelsDatasManager.getInstance().findChannelById(channelId);
                                if (channelObj != null) {
                                    prop.put("boss_share_dialog_click_channel_name", channelObj.getChannelName());
                                }
                            }
                            prop.put("from", "aftertext");
                            prop.put("newsId", item == null ? "" : item.getId());
                            prop.put("article_type", item == null ? "" : item.getArticletype());
                            prop.put("reply_id", item == null ? "" : item.getAnswerDetailOrigId());
                            prop.put("share_status", "all");


                            BossReporter.trackCustomEventWithProps(context, "boss_share_dialog_click_btn", prop);
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards a new like count to the like/share adapter, along with whether it came from a
     * refresh.
     */
    public void updateExpressionCount(long count, boolean fromRefresh) {
        LikeShareAdapter adapter = detailListView.getExpressionAdapter();
        if (adapter != null) {
            adapter.updateLikeCount(count, fromRefresh);
        }
    }

    /**
     * Takes the game from newsDetail.gameInfo first (from = 1), or else from popuInfo of type 2
     * (from = 0). With neither present, nothing is bound.
     */
    public void updateGameCard() {
        if (item == null || newsDetail == null) {
            return;
        }

        GameInfo gameInfo = null;
        int from = 0;
        if (newsDetail.gameInfo != null) {
            gameInfo = newsDetail.gameInfo;
            from = 1;
        } else if (newsDetail.popuInfo != null && newsDetail.popuInfo.type == 2) {
            gameInfo = newsDetail.popuInfo.gameInfo;
        }

        if (gameInfo == null) {
            return;
        }

        String q = newsDetail.card == null ? "" : newsDetail.card.chlid;
        AbsGameCardAdapter adapter = detailListView.getGameCardAdapter();
        // A game from the detail itself is shown only when remote config sets enableGameInNews to
        // 1. A null config also skips it.
        if (from == 1) {
            RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
            if (config != null && 1 == config.getEnableGameInNews() && adapter != null) {
                adapter.setData(gameInfo, new ExtraInfo(q, newsDetail.id, 1, from));
                adapter.notifyDataSetChanged();
            }
        } else if (adapter != null) {
            // from other
            gameInfo.gameId = gameInfo.appid;
            adapter.setData(gameInfo, new ExtraInfo(q, newsDetail.id, 1, from));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the rumor card only when RumorInfo.valid accepts the item and detail.
     */
    public void updateRumor() {
        RumorCardAdapter adapter = detailListView.getRumorAdapter();
        if (adapter != null && RumorInfo.valid(item, newsDetail)) {
            adapter.setRumorInfo(newsDetail.rumorInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shares canShowCard's conditions with the media card and also needs valid prop info from the
     * detail.
     */
    public void updateInducedSubscription(AbsNewsActivity activity) {
        InduceSubscriptionAdapter adapter = detailListView.getInduceSubscriptionAdapter();
        if (adapter != null && canShowCard()) {
            PropInfo info = newsDetail.isValidPropInfo();
            if (info != null) {
                adapter.setPropInfo(info, activity);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each destroy helper calls onRetry on one bottom adapter when the list view has it. onRetry
     * runs all of them in sequence.
     */
    private void destroyMediaCard() {
        MediaCardAdapter adapter = detailListView.getMediaCardAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    private void destroyGameCard() {
        AbsGameCardAdapter adapter = detailListView.getGameCardAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    private void destroyInducedSubscription() {
        InduceSubscriptionAdapter adapter = detailListView.getInduceSubscriptionAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    private void destroyRecommendCard() {
        RecommendCardAdapter adapter = detailListView.getRecommendCardAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    private void destroyCommodityBlock() {
        CommodityCardAdapter adapter = detailListView.getCommodityBlockAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    private void destroyBlockDivider() {
        DividerAdapter adapter = detailListView.getBlockDividerAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    private void destroyExpression() {
        LikeShareAdapter adapter = detailListView.getExpressionAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    private void destroyMentionMediaCard() {
        MentionMediaCardAdapter adapter = detailListView.getMentionMediaCardAdapter();
        if (adapter != null) {
            adapter.onRetry();
        }
    }

    @Override
    protected void onViewCreated() {

    }

    /**
     * The update and preload methods read this field. With it null, canShowCard returns false and
     * several updates return without binding.
     */
    public void setNewsDetail(SimpleNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    /**
     * Asks the media card adapter to refresh itself, when the list view has one.
     */
    public void refreshMediaCard() {
        MediaCardAdapter adapter = detailListView.getMediaCardAdapter();
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Each preload method follows the same pattern: with FeatureSwitch on, it creates one type-0
     * holder with a null parent and puts it in the adapter's pool, unless the pool already has
     * one. Failures are reported, and the view root run queues are cleared afterwards.
     */
    public void preloadMediaCard() {
        if (!FeatureSwitch.isEnabled()) return;

        MediaCardAdapter adapter = detailListView.getMediaCardAdapter();
        if (adapter == null) {
            return;
        }

        try {
            TypedViewPool batchPool = adapter.getViewPool();
            if (batchPool != null && batchPool.hasCachedView(0)) {
                return;
            }

            RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, 0);
            if (holder != null && batchPool != null) {
                batchPool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        clearViewCache();
    }

    public void preloadMentionMediaCard() {
        if (!FeatureSwitch.isEnabled()) return;

        MentionMediaCardAdapter adapter = detailListView.getMentionMediaCardAdapter();
        if (adapter == null) {
            return;
        }

        try {
            TypedViewPool batchPool = adapter.getViewPool();
            if (batchPool != null && batchPool.hasCachedView(0)) {
                return;
            }

            RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, 0);
            if (holder != null && batchPool != null) {
                batchPool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        clearViewCache();
    }

    public void preloadGameCard() {
        if (!FeatureSwitch.isEnabled()) return;

        AbsGameCardAdapter adapter = detailListView.getGameCardAdapter();
        if (adapter == null) {
            return;
        }

        // Preloading stops only when a config exists and says games are off. A null config still
        // preloads.
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (config != null && 1 != config.getEnableGameInNews()) {
            return;
        }

        try {
            TypedViewPool batchPool = adapter.getViewPool();
            if (batchPool != null && batchPool.hasCachedView(0)) {
                return;
            }

            RecyclerView.ViewHolder holder = adapter.createItemViewHolder(null, 0);
            if (holder != null && batchPool != null) {
                batchPool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        clearViewCache();
    }

    public void preloadRumor() {
        if (!FeatureSwitch.isEnabled()) return;

        RumorCardAdapter adapter = detailListView.getRumorAdapter();

        // The rumor holder is built only for a valid rumor, and the run-queue clear happens only
        // in this branch.
        if (adapter != null && RumorInfo.valid(item, newsDetail)) {
            try {
                TypedViewPool batchPool = adapter.getViewPool();
                if (batchPool != null && batchPool.hasCachedView(0)) {
                    return;
                }

                RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, 0);
                if (holder != null && batchPool != null) {
                    batchPool.putRecycledView(holder);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Properties prop = new PropertiesSafeWrapper();
                prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
                BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
            }

            clearViewCache();
        }
    }

    public void preloadInducedSubscription() {
        if (!FeatureSwitch.isEnabled()) return;

        InduceSubscriptionAdapter adapter = detailListView.getInduceSubscriptionAdapter();
        if (adapter != null && canShowCard()) {
            PropInfo info = newsDetail.isValidPropInfo();
            if (info != null) {
                try {
                    // This holder's view type comes from the prop info's showtype rather than 0,
                    // so the pool check uses that type too.
                    int viewType = info.showtype;

                    TypedViewPool batchPool = adapter.getViewPool();
                    if (batchPool != null && batchPool.hasCachedView(viewType)) {
                        return;
                    }

                    RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, viewType);

                    if (holder != null && batchPool != null) {
                        batchPool.putRecycledView(holder);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Properties prop = new PropertiesSafeWrapper();
                    prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
                    BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
                }

                clearViewCache();
            }
        }
    }

    public void preloadRecommendCard() {
        if (!FeatureSwitch.isEnabled()) return;

        RecommendCardAdapter adapter = detailListView.getRecommendCardAdapter();
        if (adapter == null) {
            return;
        }

        try {
            TypedViewPool batchPool = adapter.getViewPool();
            if (batchPool != null && batchPool.hasCachedView(0)) {
                return;
            }

            RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, 0);
            if (holder != null && batchPool != null) {
                batchPool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        clearViewCache();
    }

    public void preloadCommodityBlock() {
        if (!FeatureSwitch.isEnabled()) return;

        CommodityCardAdapter adapter = detailListView.getCommodityBlockAdapter();
        if (adapter == null) {
            return;
        }

        try {
            TypedViewPool batchPool = adapter.getViewPool();
            if (batchPool != null && batchPool.hasCachedView(0)) {
                return;
            }

            RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, 0);
            if (holder != null && batchPool != null) {
                batchPool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        clearViewCache();
    }

    public void preloadExpression() {
        if (!FeatureSwitch.isEnabled()) return;

        LikeShareAdapter adapter = detailListView.getExpressionAdapter();
        if (adapter == null) {
            return;
        }

        try {
            TypedViewPool batchPool = adapter.getViewPool();
            if (batchPool != null && batchPool.hasCachedView(0)) {
                return;
            }

            RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, 0);
            if (holder != null && batchPool != null) {
                batchPool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        clearViewCache();
    }

    public void preloadTopicPk() {
        if (!FeatureSwitch.isEnabled()) return;

        TopicPkAdapter adapter = detailListView.getTopicPkAdapter();
        if (adapter == null) {
            return;
        }

        try {
            TypedViewPool batchPool = adapter.getViewPool();
            if (batchPool != null && batchPool.hasCachedView(0)) {
                return;
            }

            RecyclerView.ViewHolder holder = adapter.createItemViewHolder((ViewGroup) null, 0);
            if (holder != null && batchPool != null) {
                batchPool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("key_error_msg", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "create_view_in_thread_error", prop);
        }

        clearViewCache();
    }

    /**
     * Clears the view root run queues through CacheCleaner after views have been created.
     */
    private void clearViewCache() {
        CacheCleaner.clearViewRootRunQueues();
    }

    /**
     * Connects list scrolling to the manager: settling reports exposure and state, and each scroll
     * step checks load-more and comment visibility.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView view, int state) {
            // On state 0, exposure is reported, the comment presenter is notified, and state 0 is
            // sent, which counts as at-top only when the first position is visible.
            if (state == 0) {
                reportExposure();

                if (commentPresenter != null) {
                    commentPresenter.onStateChanged(state);

                }
                reportArticleState(0);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Runs on every scroll step, so both checks limit themselves to the visible window.
            checkLoadMore();
            destroyComments();
            // State 1 keeps being sent until a report sticks. Because an away result at -1 sends
            // nothing, this repeats until the page is first seen at top.
            if (lastReportedState == -1) {
                reportArticleState(1);
            }
        }
    }
}
