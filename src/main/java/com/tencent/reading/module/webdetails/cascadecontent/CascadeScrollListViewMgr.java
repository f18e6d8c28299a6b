/*
 * Drives one combined list for an article's detail page: the related-news rows, a set of card
 * sub-adapters obtained from detailListView (media, mention, bottom viola ad, induce subscription,
 * recommend, game, commodity, rumor, expression bar, spacer) and the comment rows, all read
 * through cascadeAdapter by a single index. Update and bind methods push the current item and
 * newsDetail into those sub-adapters, and preload and preCreateViews methods build view holders
 * into their pools ahead of use. The scroll listener calls the reporting methods, which send
 * exposure, visibility and god-comment events and trigger related load-more through the shared
 * exposure flags and position maps. bindAdapter must run before relateAdapter is used, and
 * buildRelateList must run before insertCardItem, checkRelateLoadMore or isMediaOffChannel can use
 * the related loader.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.commerce.ad.BottomViolaAdAdapter;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.game.adapter.BaseGameAdapter;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.job.image.ImagePreloader;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.RelateSearchHotWordItem;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.model.pojo.PullChannelConfig;
import com.tencent.reading.model.pojo.RelateFootItem;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.RumorInfo;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyPoolManager;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.feature.FeatureFlag;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.model.PropInfo;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.search.ReportSearchWordRequest;
import com.tencent.reading.module.webdetails.AbsNewsActivity;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.module.webdetails.jscallback.RelateNewsLoader;
import com.tencent.reading.module.webdetails.jscallback.RelatedVideoLoader;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.subscription.report.MediaReportEvent;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 只使用一个List用于展示文章详情的Mgr, 相当于是把2个ListView合成1个.
 */
public class CascadeScrollListViewMgr extends BaseCascadeDetail {

    /**
     * Related-news source, taken from detailListView in bindAdapter; insertCardItem,
     * addRelateItems and appendItems use it without a null check, so they rely on bindAdapter
     * having run first.
     */
    private CascadeDataSource relateAdapter;
    /**
     * Loader passed to the last buildRelateList call and null before it; its relate count, paging
     * state and page title drive insertCardItem, checkRelateLoadMore and isMediaOffChannel.
     */
    private RelateNewsLoader jsCallbackData;
    /**
     * 首页频道入口
     */
    private boolean channelEntranceExposed;
    /**
     * cp calling card
     */
    private boolean cpCardExposed;
    /**
     * 查看更多
     */
    private boolean loadMoreExposed;
    /**
     * 订阅感应卡片
     */
    private boolean subscriptionExposed;
    /**
     * 文前/点赞
     */
    private boolean expressionExposed;
    /**
     * @作者
     */
    private boolean mentionExposed;
    /**
     * 搜索词卡曝光
     */
    private boolean searchHotWordExposed;
    /**
     * Besides 0 and 1, the value -1 means no visibility event has been sent yet;
     * reportArticleState sets 0 or 1 only when it sends an event, and resetPosition puts it back
     * to -1.
     */
    public int visibleState = -1; // 新闻是否可见 0 不可见 1可见
    /**
     * Ids for which boss_detail_related_news_exposure has been sent; the check before each send
     * limits every id to one report while it stays in this list.
     */
    private List<String> reportedIds;
    /**
     * Cleared at the start of every accepted reportVisibleRelateItems pass, so it holds only the
     * related items first reported in that pass, which are then handed to ChannelExposureReporter.
     */
    private List<Item> exposedItems;
    /**
     * 某个位置是否曝光
     */
    private HashMap<Integer, Boolean> exposedPositions;
    /**
     * 相关列表中是否包含RAD广告
     */
    private boolean hasAdItem;
    /**
     * Per view type, the number of holders already in the related pool when fillViewTypeCounts
     * first ran; preCreateViews uses up these counts before it creates new holders, and the map is
     * built once and not rebuilt.
     */
    private HashMap<Integer, Integer> viewTypeCounts;

    /**
     * Convenience form that always shows the header, passing true as headerShow.
     */
    public CascadeScrollListViewMgr(Context context, NestedHeaderScrollView contentScrollView,
                                    DetailViewCallback callback,
                                    CommentPresenter presenter, EventBus eventBus, Handler mainHandler,
                                    CommentListController.FirstCommentListener firstCommentListener) {
        this(context, contentScrollView, callback, presenter, eventBus, mainHandler, firstCommentListener, true);
    }

    public CascadeScrollListViewMgr(Context context, NestedHeaderScrollView contentScrollView,
                                    DetailViewCallback callback,
                                    CommentPresenter presenter, EventBus eventBus, Handler mainHandler,
                                    CommentListController.FirstCommentListener firstCommentListener, boolean headerShow) {
        // The base constructor receives the fixed 0 argument; the comment controller then gets the
        // nested scroll view before any list or reporting state is set up.
        super(context, callback, presenter, eventBus, mainHandler, firstCommentListener, 0, headerShow);
        commentController.headerScrollView = contentScrollView;
        // The three collections are created here because the reporting methods read and write them
        // on every scroll pass without allocating them.
        reportedIds = new ArrayList<>();
        exposedItems = new ArrayList<>();
        exposedPositions = new HashMap<>();
    }

    /**
     * No extra view setup happens in this subclass.
     */
    @Override
    protected void setupViews() {
    }

    /**
     * Returns a copy of the related list with the first video of the card placed at index 1,
     * leaving the adapter untouched, so the caller must hand the result on. With 1 or 2 related
     * items the video is inserted, so [A,B] becomes [A,V,B]; with 3 or more it replaces the second
     * row, so [A,B,C,D] becomes [A,V,C,D]. Nothing changes when showCount or the relate count is
     * 0. jsCallbackData must already be set by buildRelateList. After a release it returns an
     * empty list.
     */
    public List<Item> insertCardItem(RelatedVideoLoader videoCard) {
        if (released.get()) {
            return new ArrayList<>();
        }
        List<Item> items = new ArrayList<>();
        if (relateAdapter.getDataList() != null) {
            items.addAll(relateAdapter.getDataList());
        }
        // The count comes from the loader, not from the adapter list, so it reflects the related
        // items as the loader reported them.
        int relatedCount = jsCallbackData.getRelateCount();
        if (videoCard.showCount > 0 && relatedCount > 0) {
            Item item = videoCard.videos.get(0);
            if (relatedCount > 0 && relatedCount < 3) {
                items.add(1, item);
            } else if (relatedCount >= 3) {
                items.set(1, item);
            }
            // Layouts are recomputed for the whole list because the inserted or replaced row
            // shifts or changes the row at index 1.
            RelateNewsLayoutHelper.getInstance().initRelateLayouts(items);
            if (relateAdapter instanceof RelatedAdapter) {
                final List<Item> cardData = new ArrayList<>(1);
                cardData.add(item);
                // Only the one card item is pre-created, so preCreateViews schedules no background
                // remainder here.
                preCreateViews((RelatedAdapter) relateAdapter, cardData, cardData.size());
            }
        }
        return items;
    }

    /**
     * Stores the loader for later paging and card insertion, then builds the final related list
     * from the loader's news and search info. When both are empty it returns an empty list without
     * touching layouts, images or views. Otherwise it computes layouts, preloads images in the
     * manner that suits the list view type, pre-creates holders for every item and marks hasAdItem
     * when any non-null item is a RAD ad. hasAdItem is only ever set to true here, never cleared.
     */
    public List<Item> buildRelateList(RelateNewsLoader relateNewsLoader) {
        if (released.get()) {
            return new ArrayList<>();
        }
        jsCallbackData = relateNewsLoader;
        List<Item> items = new ArrayList<>();
        if (relateNewsLoader.getRelateNews() != null) {
            items.addAll(relateNewsLoader.getRelateNews());
        }
        RssRelateNewsList.SearchInfo searchInfo = relateNewsLoader.getSearchInfo();
        if (items.size() > 0 || searchInfo != null) {
            // The loader may reshape the list, for example to append search rows, so later steps
            // work on its returned list and not on the raw copy.
            items = relateNewsLoader.buildItemList(items, searchInfo);
            RelateNewsLayoutHelper.getInstance().initRelateLayouts(items);
            // 图片下载
            if (detailListView != null) {
                ViewType viewType = detailListView.getViewType();
                // The simple-relate list variant uses the cascade image preload, and every other
                // variant uses the general item preload; nothing is preloaded if the list view
                // does not exist yet.
                if (ViewType.DETAIL_LIST_VIEW_SIMPLE_RELATE.equals(viewType)) {
                    ImagePreloader.preloadCascadeItems(items);
                } else {
                    ImagePreloader.preloadItems(items);
                }
            }
            // 提前创建view，减少后续使用卡顿
            if (relateAdapter instanceof RelatedAdapter) {
                // Passing the full size makes preCreateViews handle every item in the calling
                // thread, with nothing left for a background task.
                preCreateViews((RelatedAdapter) relateAdapter, items, items.size());
            }
            // The scan stops at the first ad, since one ad is enough to set the flag.
            for (Item item : items) { // 判断是否包含RAD广告
                if (item != null && RadAdHelper.isRadAd(item)) {
                    hasAdItem = true;
                    break;
                }
            }
        }
        return items;
    }

    /**
     * An empty list posts ContentLoadedEvent and changes nothing else. A non-empty list goes to
     * the adapter through setDataList and then ErrorEvent is posted. When the adapter was empty
     * before, the list is refreshed with scroll restored using the new item count; otherwise the
     * list only re-runs the visible exposure report.
     */
    public void addRelateItems(List<Item> items) {
        if (released.get()) {
            return;
        }
        if (items.size() > 0) {
            int oldCount = relateAdapter.getItemCount();
            relateAdapter.setDataList(items);
            if (oldCount == 0) {
                refreshAndRestoreScroll(cascadeListView, relateAdapter.getItemCount());
            } else {
                reportVisibleRelateItems();
            }
            eventBus.post(new AbsPageManager.ErrorEvent());
        } else {
            eventBus.post(new AbsPageManager.ContentLoadedEvent());
        }
    }

    /**
     * Value 2 is outside the visible set in reportArticleState, so this sends the not-visible
     * event when the article was last reported visible, then takes the accumulated read-time
     * report from the tracker.
     */
    public Map<String, Long> getExposureTimes() {
        reportArticleState(2);
        return readTimeTracker.takeReport();
    }

    /**
     * Value 1 counts as visible only when the list is scrolled to its top row; the tracker's
     * visibility is then restored.
     */
    public void clearTracking() {
        reportArticleState(1);
        readTimeTracker.restoreVisibility();
    }

    /**
     * 有有效卡片时绑定数据，否则展示占位
     */
    public void updateMediaCard() {
        // Without a valid card the adapter is switched to its placeholder instead of being bound;
        // in both branches the list is refreshed with the adapter's item count while keeping the
        // scroll position.
        final CascadeCardAdapter mediaCardAdapter = detailListView.getMediaCardAdapter();
        if (!hasValidCard()) {
            if (mediaCardAdapter != null) {
                mediaCardAdapter.showPlaceholder = true;
                refreshAndRestoreScroll(cascadeListView, mediaCardAdapter.getItemCount());
            }
            return;
        }
        if (mediaCardAdapter != null) {
            mediaCardAdapter.setData(item, newsDetail, detailCallback);
            refreshAndRestoreScroll(cascadeListView, mediaCardAdapter.getItemCount());
        }
    }


    /**
     * 更新企引卡片
     */
    public void updateMentionMedia() {
        // Returns quietly when any of item, newsDetail or its mention model is missing; an invalid
        // model is logged through LogUploader before returning.
        if (item == null || newsDetail == null || newsDetail.mentionMediaInfoModel == null) {
            return;
        }
        //首先判断数据合法性
        if (!newsDetail.mentionMediaInfoModel.isValid()) {
            LogUploader.logError("CascadeScrollListViewMgr", "invalid Mention media model" + newsDetail.mentionMediaInfoModel);
            return;
        }
        final MentionMediaCardAdapter mentionMediaCardAdapter
                = detailListView.getMentionMediaCardAdapter();
        if (mentionMediaCardAdapter != null) {
            // The flag reads the induce subscription adapter's current data count, so it reflects
            // whatever that adapter holds at the moment this runs.
            boolean hasInduse = detailListView.getInduceSubscriptionAdapter() != null
                    && detailListView.getInduceSubscriptionAdapter().getDataCount() > 0;
            mentionMediaCardAdapter.setData(item, newsDetail, hasInduse);
            mentionMediaCardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds the bottom viola ad only when the remote ad setting provides a non-empty viola URL and
     * the list view exists; the URL is passed along with the item.
     */
    public void updateBottomViola() {
        // 仅在 URL 有效时展示
        String violaUrl = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAdDetailSetting().violaUrl;
        if (TextUtils.isEmpty(violaUrl) || detailListView == null) {
            return;
        }
        final BottomViolaAdAdapter mediaCardAdapter = detailListView.getBottomViolaAdViewAdapter();
        if (mediaCardAdapter != null) {
            mediaCardAdapter.setItem(item, violaUrl);
            mediaCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds only when the card is valid under hasValidCard and newsDetail yields a prop info;
     * otherwise the adapter keeps its previous state.
     */
    public void updateInduceSubscription(AbsNewsActivity context) {
        final InduceSubscriptionAdapter mediaInduceSubscriptionAdapter
                = detailListView.getInduceSubscriptionAdapter();
        if (mediaInduceSubscriptionAdapter != null && hasValidCard()) {
            PropInfo propInfo = newsDetail.isValidPropInfo();
            if (propInfo != null) {
                mediaInduceSubscriptionAdapter.setData(propInfo, context);
                mediaInduceSubscriptionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds only when popuInfo has type 1 and carries a card; the channel id passed to the adapter
     * falls back to an empty string when newsDetail has no card.
     */
    public void updateRecommendCard() {
        if (item == null || newsDetail == null
                || newsDetail.popuInfo == null || newsDetail.popuInfo.type != 1
                || newsDetail.popuInfo.card == null) {
            return;
        }

        // 相关订阅卡片绑定数据
        final MediaCardAdapter mediaCardAdapter = detailListView.getRecommendCardAdapter();
        if (mediaCardAdapter != null) {
            String chlid = newsDetail.card == null ? "" : newsDetail.card.chlid;
            mediaCardAdapter.bindPromInfo(newsDetail.popuInfo, chlid);
            mediaCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the item and channel to the expression bar, installs the share click listener when the
     * detail callback has a share manager, then redraws the bar.
     */
    public void updateExpression() {
        if (item == null) {
            return;
        }
        // 文前点赞
        final ArticleBottomBarAdapter expressionAdapter
                = detailListView.getExpressionAdapter();
        if (expressionAdapter != null) {
            expressionAdapter.bindItem(item, channelId);
            if (detailCallback.getShareManager() != null) {
                bindShareListener(detailCallback.getShareManager());
            }
            expressionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards the like mask and reset flag to the expression bar; nothing happens when the bar
     * adapter is absent.
     */
    public void updateExpressionState(long mask, boolean isReset) {
        final ArticleBottomBarAdapter expressionAdapter
                = detailListView.getExpressionAdapter();
        if (expressionAdapter != null) {
            expressionAdapter.setLikeState(mask, isReset);
        }
    }

    /**
     * Picks game data from one of two sources. newsDetail.gameInfo wins and gives type 1, which
     * also needs the remote config to report 1 for getEnableGameInNews and a game adapter.
     * Otherwise a popuInfo of type 2 supplies its gameInfo with type 0, needing only the adapter.
     * For example, gameInfo absent and popuInfo type 2 leads to ExtraInfo(chlid, newsDetail.id, 1,
     * 0). With no data, or a failed gate, nothing is bound.
     */
    public void bindGameCard() {
        if (item == null || newsDetail == null) {
            return;
        }

        GameInfo data = null;
        int type = 0;
        if (newsDetail.gameInfo != null) {
            data = newsDetail.gameInfo;
            type = 1;
        } else if (newsDetail.popuInfo != null && newsDetail.popuInfo.type == 2) {
            data = newsDetail.popuInfo.gameInfo;
        }

        if (data == null) {
            return;
        }
        String chlid = newsDetail.card == null ? "" : newsDetail.card.chlid;
        BaseGameAdapter adapter = detailListView.getGameCardAdapter();
        ExtraInfo extraInfo = null;
        if (type == 1) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (null != remoteConfig && 1 == remoteConfig.getEnableGameInNews() && adapter != null) {
                extraInfo = new ExtraInfo(chlid, newsDetail.id, 1, type);
            } else {
                return;
            }
        } else {
            if (adapter == null) {
                return;
            }
            // The popu game data has its appid copied into gameId; this writes to the gameInfo
            // object held by popuInfo itself.
            data.gameId = data.appid;
            extraInfo = new ExtraInfo(chlid, newsDetail.id, 1, type);
        }

        adapter.bindData(data, extraInfo);
        adapter.notifyDataSetChanged();
    }

    public void updateBlockDivider() {
        if (item == null) {
            return;
        }

        // Only articles whose type string is "600" get the divider bound; every other type leaves
        // the spacer unchanged.
        if (!"600".equals(item.getArticletype())) {
            return;
        }

        final SpacerAdapter spacerAdapter
                = detailListView.getBlockDividerAdapter();
        spacerAdapter.item = item;
        spacerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the comment adapter's item count, or 0 when the list view or its comment adapter is
     * missing.
     */
    public int getCommentCount() {
        if (detailListView == null || detailListView.getCommentAdapter() == null) {
            return 0;
        }
        return detailListView.getCommentAdapter().getItemCount();
    }

    /**
     * Binds only when popuInfo has type 3 with commodity info; the channel id falls back to an
     * empty string when newsDetail has no card.
     */
    public void bindCommodityBlock() {
        if (item == null || newsDetail == null) {
            return;
        }
        if (newsDetail.popuInfo == null || newsDetail.popuInfo.type != 3
                || newsDetail.popuInfo.commodityInfo == null) {
            return;
        }
        CommodityAdapter commodityAdapter = detailListView.getCommodityBlockAdapter();
        if (commodityAdapter != null) {
            String chlid = newsDetail.card == null ? "" : newsDetail.card.chlid;
            commodityAdapter.bindPromInfo(newsDetail.popuInfo, chlid);
            commodityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the simple-relate list when the remote config's getChangeToSimpleRelate returns 0, and
     * the full list for any other value. With a view pool it first reuses a pooled list of the
     * matching ViewType and builds one on the pool's proxy only when none is pooled; without a
     * pool it builds one on the context. The boolean constructor argument is true exactly for the
     * simple-relate variant.
     */
    @Override
    protected DetailListView createListView() {
        ViewTypeProvider detailListView;
        if (commentViewPool != null) {
            if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChangeToSimpleRelate() == 0) {
                detailListView = (DetailListView) commentViewPool.takeByType(ViewType.DETAIL_LIST_VIEW_SIMPLE_RELATE);
                if (detailListView == null) {
                    detailListView = new DetailListView(commentViewPool.proxy, 0, true);
                }
            } else {
                detailListView = (DetailListView) commentViewPool.takeByType(ViewType.DETAIL_LIST_VIEW);
                if (detailListView == null) {
                    detailListView = new DetailListView(commentViewPool.proxy, 0, false);
                }
            }
        } else if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChangeToSimpleRelate() == 0) {
            detailListView = new DetailListView(context, 0, true);
        } else {
            detailListView = new DetailListView(context, 0, false);
        }
        return (DetailListView) detailListView;
    }

    /**
     * Caches the related adapter and gives it the current item, channel and detail callback; the
     * related methods depend on this having run.
     */
    @Override
    protected void bindAdapter() {
        relateAdapter = detailListView.getRelateNewsAdapter();
        relateAdapter.updateItem(item, channelId);
        relateAdapter.setDetailCallback(detailCallback);
    }

    @Override
    protected void initState() {
        // Obtains a cascade-page pool only when none is held, so repeated calls keep the same
        // pool.
        if (commentViewPool == null) {
            commentViewPool = ProxyPoolManager.getInstance().obtain(PageType.CASCADE_PAGE, context);
        }
    }

    @Override
    protected void releaseAdapter() {
        // Returns the pool to the shared manager and clears the field, so a second call does
        // nothing.
        if (commentViewPool != null) {
            ProxyPoolManager.getInstance().recycle(PageType.CASCADE_PAGE, commentViewPool);
            commentViewPool = null;
        }
    }

    /**
     * Only a RelatedAdapter is refreshed; the size maps are reset before layouts are recomputed
     * from the adapter's current list, then the adapter redraws.
     */
    public void notifyRelateChanged() {
        if (relateAdapter instanceof RelatedAdapter) {
            CascadeSizes.initMaps();
            RelateNewsLayoutHelper.getInstance().initRelateLayouts(relateAdapter.getDataList());
            ((RelatedAdapter) relateAdapter).notifyDataSetChanged();
        }
    }

    /**
     * 缓存辟谣卡片view，提升加载时候的view创建效率
     */
    public void preloadRumorCard() {
        // Warms the rumor card's pool with one holder of view type 0, skipping when the feature
        // flag is off, the rumor data is not valid for this article or the pool already has such a
        // holder. Any Throwable from creation is printed and sent as create_view_in_thread_error
        // with its stack trace. clearPendingState runs only on paths that reach the end, not on
        // the early returns.
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final RumorInfoAdapter adapter = detailListView.getRumorAdapter();
        if (adapter == null || !RumorInfo.valid(item, newsDetail)) {
            return;
        }
        try {
            ViewHolderPool pool = adapter.viewPool;
            if (pool != null && pool.hasRecycledViews(0)) {//检测是否已缓存view
                return;
            }
            // The holder is created with a null parent, and it is put into the pool only when both
            // the holder and the pool exist.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, 0);
            if (holder != null && pool != null) {
                pool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        clearPendingState();
    }

    /**
     * Copies newsDetail's rumor info into the adapter and redraws it, only when the rumor data is
     * valid for this article.
     */
    public void updateRumorCard() {
        final RumorInfoAdapter adapter = detailListView.getRumorAdapter();
        if (adapter == null || !RumorInfo.valid(item, newsDetail)) {
            return;
        }
        adapter.rumorInfo = newsDetail.rumorInfo;
        adapter.notifyDataSetChanged();
    }

    /**
     * Success passes 3, which is never in the visible set, so the article is reported not visible;
     * failure passes 4, which counts as visible when the list is at its top row.
     */
    public void onLoadDone(boolean isSuccess) {
        reportArticleState(isSuccess ? 3 : 4);
        readTimeTracker.updateUpCommentsPage(isSuccess);
    }

    /**
     * Uses the same 3 or 4 mapping as onLoadDone, but updates the tracker's comments page instead
     * of the upper comments page.
     */
    public void onLoadMoreDone(boolean isSuccess) {
        reportArticleState(isSuccess ? 3 : 4);
        readTimeTracker.updateCommentsPage(isSuccess);
    }

    /**
     * Sends a visibility event only when the computed visibility differs from the last one sent.
     * Visible means the value is 0, 1 or 4 and the first visible list position is 0. Since -1
     * compares as not visible, an invisible result from -1 sends nothing and keeps -1. Trace:
     * state -1, value 1 at top sends the visible event and sets 1; a later value 2 sends the
     * not-visible event and sets 0.
     */
    public void reportArticleState(int times) {
        // 仅状态 0、1、4 且列表位于顶部时视为可见
        boolean visibleFlag = (times == 0 || times == 1 || times == 4)
                && cascadeListView.getFirstVisiblePosition() == 0;
        if (item == null) {
            return;
        }
        if (visibleFlag
                != (visibleState == 1)) {
            UserActionReporter
                    .create()
                    .setArea("article")
                    .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                    .addParams(
                            visibleFlag
                                    ? ParamsFactory.createParams101401()
                                    : ParamsFactory.createParams101402())
                    .send();
            visibleState = visibleFlag ? 1 : 0;
        }
    }

    /**
     * Asks the media card adapter to refresh itself when it exists; no data is rebound.
     */
    public void refreshMediaCard() {
        final CascadeCardAdapter adapter = detailListView.getMediaCardAdapter();
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * After a release this does nothing; otherwise it only runs ensureInitialized.
     */
    public void refreshRelateCards() {
        if (released.get()) {
            return;
        }
        ensureInitialized();
    }

    /**
     * Hands a non-empty list to the adapter and restores scroll by the change in item count, so
     * growing from 10 to 15 rows passes 5. CommentCountEvent is posted even for an empty list,
     * unless already released.
     */
    public void appendItems(List<Item> list) {
        if (released.get()) {
            return;
        }
        if (list.size() > 0) {
            int oldCount = relateAdapter.getItemCount();
            relateAdapter.setDataList(list);
            refreshAndRestoreScroll(cascadeListView, relateAdapter.getItemCount() - oldCount);
        }
        eventBus.post(new AbsPageManager.CommentCountEvent());
    }

    /**
     * Asks the loader for the next related page when the first visible related row is near the end
     * of the related adapter. It stops at the first visible RelateNewsItem, whether or not it
     * loads.
     */
    public void checkRelateLoadMore() {
        if (cascadeListView == null || cascadeAdapter == null) {
            return;
        }
        if (jsCallbackData == null) {
            return;
        }
        // Returns early unless flushCount is set, isLastPage() is false and delayed is false.
        if (jsCallbackData.flushCount == 0 || jsCallbackData.isLastPage() || jsCallbackData.delayed) {
            return;
        }
        // Header views are subtracted so that first becomes an index into cascadeAdapter's data
        // rather than a raw list position.
        int headers = cascadeListView.getHeaderViewsCount();
        int first = cascadeListView.getFirstVisiblePosition() - headers;
        int last = cascadeListView.getLastVisiblePosition();
        final int totalCount = cascadeAdapter.getDataCount();
        // last stays a raw list position, so the span is widened by the header count, and capping
        // by the child count keeps the loop to attached children. With 1 header, positions 3 to 8
        // and 6 children, first is 2, the span is 7, and indexes 2 to 7 are scanned.
        final int visibleCount = Math.min(cascadeListView.getChildCount(), last - first + 1);
        for (int i = 0; i < visibleCount; ++i) {
            int realVisibleIndex = first + i;
            // Indexes that fall among the headers or past the data end are skipped.
            if (realVisibleIndex < 0 || realVisibleIndex >= totalCount) {
                continue;
            }
            Object data = cascadeAdapter.getItemAt(realVisibleIndex);
            if (data instanceof RelateNewsItem) {
                RecyclerView.Adapter adapter = cascadeAdapter.getSubAdapter(realVisibleIndex);
                if (!(adapter instanceof RelatedAdapter)) {
                    return;
                }
                // The cascade index is compared with the related adapter's count. With 20 related
                // items, index 14 gives 18 < 19 and returns, while index 15 gives 19 < 19, which
                // is false, so loading starts.
                if (((realVisibleIndex + 4) < (adapter.getItemCount() - 1))) {
                    return;
                }
                if (jsCallbackData != null && !jsCallbackData.isLastPage()) {
                    jsCallbackData.loadMore();
                }
                break;
            }
        }
    }

    /**
     * Everything in the combined list that is not a comment counts as header; with 30 rows and 12
     * comments the result is 18. It returns 0 when any needed adapter is missing.
     */
    @Override
    public int getHeaderCount() {
        if (cascadeAdapter == null || detailListView == null
                || detailListView.getCommentAdapter() == null) {
            return 0;
        }
        return cascadeAdapter.getDataCount() - detailListView.getCommentAdapter().getItemCount();
    }

    /**
     * Scans the visible rows for comment wrappers, sends the god-comment exposure on a rising edge
     * and tells the detail callback whether to show its comment view. isAttached keeps the last
     * scan's result, so a new event needs god comments to leave view and come back.
     */
    public void reportGodCommentExposure() {
        if (cascadeListView == null || cascadeAdapter == null) {
            return;
        }
        int headers = cascadeListView.getHeaderViewsCount();
        int first = cascadeListView.getFirstVisiblePosition() - headers;
        int last = cascadeListView.getLastVisiblePosition();
        final int visibleCount = Math.min(cascadeListView.getChildCount(), last - first + 1);
        final int totalCount = cascadeAdapter.getDataCount();
        boolean hasGod = false;
        // Declared outside the loop so that afterwards it holds the last index scanned, first plus
        // visibleCount minus 1, or 0 when nothing was scanned.
        int realVisibleIndex = 0;
        boolean commentViewVisible = false;
        for (int i = 0; i < visibleCount; ++i) {
            realVisibleIndex = first + i;
            if (realVisibleIndex < 0 || realVisibleIndex >= totalCount) {
                continue;
            }
            Object data = cascadeAdapter.getItemAt(realVisibleIndex);
            if (data instanceof CommentWrapperImpl) {
                CommentWrapperImpl wrapper = (CommentWrapperImpl) data;
                Comment last1Comment = wrapper.getLast1Comment();
                // Only the last comment of each wrapper is checked for the god flag.
                if (last1Comment != null && last1Comment.isGodComment()) {
                    hasGod = true;
                }
                commentViewVisible = true;
            }
        }
        if (!isAttached && hasGod) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_detail_godcomments_exposure");
        }
        isAttached = hasGod;
        // Once comments have loaded, or the page is ready, an empty comment list with the scan at
        // or past the data end also counts as the comment area being visible.
        if (commentManager != null && (commentManager.firstLoadDone || commentManager.isPageReady())) {
            int commentCount = getCommentCount();
            if (commentCount == 0 && realVisibleIndex >= totalCount) {
                // 没有评论且已滚动到列表末尾时，按评论区可见处理
                commentViewVisible = true;
            }
        }

        // The callback gets the inverse flag, so its comment view is shown while no comment rows
        // are on screen; nothing is sent while paused.
        if (detailCallback != null && !isPaused) {
            detailCallback.showCommentView(!commentViewVisible);
        }
    }

    /**
     * Reports exposure for every visible row of the combined list, at most once per 500 ms
     * measured from the last accepted pass. One-shot cards report through their flags once per
     * manager, RAD ads report per position, and plain related items report once per id and again
     * per position after leaving view. The pass stops at the first comment row; afterwards it
     * preloads pages, resets off-screen positions, updates the tracker and sends the channel
     * exposure map.
     */
    public void reportVisibleRelateItems() {
        if (cascadeListView == null || relateAdapter == null) {
            return;
        }
        // loadStartTime is moved forward only after this check passes, so calls inside the window
        // are dropped, not deferred.
        if (System.currentTimeMillis() - loadStartTime < 500) {
            // 500ms 内只上报一次
            return;
        }
        if (exposedItems != null) {
            exposedItems.clear();
        } else {
            exposedItems = new ArrayList<>();
        }
        loadStartTime = System.currentTimeMillis();
        int headers = cascadeListView.getHeaderViewsCount();
        int first = cascadeListView.getFirstVisiblePosition() - headers;
        int last = cascadeListView.getLastVisiblePosition();
        final int visibleCount = Math.min(cascadeListView.getChildCount(), last - first + 1);
        final int totalCount = cascadeAdapter.getDataCount();
        boolean hasComment = false;
        RelateNewsItem firstAdItem = null;
        RelateNewsItem lastAdItem = null;
        for (int i = 0; i < visibleCount; ++i) {
            int realVisibleIndex = first + i;
            if (realVisibleIndex < 0 || realVisibleIndex >= totalCount) {
                continue;
            }
            final Object data = cascadeAdapter.getItemAt(realVisibleIndex);
            RecyclerView.Adapter adapter = cascadeAdapter.getSubAdapter(realVisibleIndex);
            View view = cascadeListView.getChildAt(i);
            // The else-if chain lets a row match one branch at most; once a card's flag is set,
            // that card's later rows fall through to the data checks below.
            if (!subscriptionExposed && adapter instanceof InduceSubscriptionAdapter) {
                ((InduceSubscriptionAdapter) adapter).reportInduceSubscriptionView();
                subscriptionExposed = true;
            } else if (!mentionExposed && adapter instanceof MentionMediaCardAdapter) {
                ((MentionMediaCardAdapter) adapter).reportExposure();
                mentionExposed = true;
            } else if (!expressionExposed && adapter instanceof ArticleBottomBarAdapter) {
                ((ArticleBottomBarAdapter) adapter).reportExpressionView();
                expressionExposed = true;
            } else if (data instanceof CascadeCardAdapter.CardData) {
                if (!cpCardExposed) {
                    cpCardExposed = true;
                    //cp calling card
                    MediaReportEvent.newBuilder(context)
                            .setEventName("boss_detail_cpcard_exposure")
                            .build().report();
                }
            } else if (data instanceof RelateNewsItem) {
                // The content view type is passed on to the reports as their position or type
                // value.
                int type = cascadeAdapter.getContentItemViewType(realVisibleIndex);
                RelateNewsItem relateNewsItem = (RelateNewsItem) data;
                int elementType = relateNewsItem.getType();
                // Type 0 marks an ordinary related row; all other types go to the entrance,
                // load-more and search-word checks.
                if (elementType == 0) {
                    if (RadAdHelper.isRadAd(relateNewsItem)) {
                        // Ads are tracked per cascade index, not per id, and continue skips the
                        // first and last item bookkeeping, so ads never become firstAdItem or
                        // lastAdItem.
                        Boolean lastExposed = exposedPositions.get(realVisibleIndex);
                        if (lastExposed == null || !lastExposed) {
                            reportRadRelateExposure(relateNewsItem, type, channelId, item);
                            exposedPositions.put(realVisibleIndex, true);
                        }
                        continue;
                    }
                    // firstAdItem keeps the first plain related row seen in this pass, and
                    // lastAdItem is overwritten down to the last one.
                    if (firstAdItem == null) {
                        firstAdItem = relateNewsItem;
                    }
                    //下面是item连续统计的处理
                    if (!reportedIds.contains(relateNewsItem.getId())) {
                        reportRelateNewsExposure(relateNewsItem, type);
                        exposedItems.add(relateNewsItem);
                        reportedIds.add(relateNewsItem.getId());
                    }
                    Boolean lastValue = exposedPositions.get(realVisibleIndex);
                    if (lastValue == null || !lastValue) {
                        //统计曝光频次
                        ElementExposureReporter.create()
                                .setArea("relate")
                                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(relateNewsItem,lastValue==null?"0":"1"))
                                .addParam("relate_seq", relateNewsItem.relate_req_times)
                                .send();
                        exposedPositions.put(realVisibleIndex, true);
                    }
                    lastAdItem = relateNewsItem;
                    //上面是item连续统计的处理
                } else {
                    // Type 4 sends the channel entrance view once; type 5 sends the load-more
                    // exposure once, only for a footer that does not load automatically.
                    if (!channelEntranceExposed && 4 == relateNewsItem.getType()) { //首页频道入口
                        channelEntranceExposed = true;
                        BossReporter.trackEvent(context, "boss_detail_channelentrance_view");
                    } else if (!loadMoreExposed
                            && (data instanceof RelateFootItem)
                            && !((RelateFootItem) data).isAutoLoad()
                            && 5 == relateNewsItem.getType()) {
                        loadMoreExposed = true;
                        BossReporter.trackEvent(context, "boss_detailRelate_load_more_exposure");
                    } else if (!searchHotWordExposed
                            && data instanceof RelateSearchHotWordItem) {
                        // 上报搜索词卡曝光
                        searchHotWordExposed = true;
                        RelateSearchHotWordItem item1 = (RelateSearchHotWordItem) data;
                        HashMap<String, String> params = new HashMap<>();
                        // Article fields are added only when the article exists; the same exposure
                        // goes both to the element reporter and, as JSON, to the search word
                        // request.
                        if (item != null) {
                            params.put("title", item.title);
                            params.put("rowkey", item.id);
                            params.put("url", item.url);
                        }
                        ElementExposureReporter.create().setArea("article")
                                .setElementInfo(ElementInfoFactory
                                        .searchWordElement(item1.getSearchWords(),"0",null))
                                .addParam("sessionid", item1.searchInfo.sessionId)
                                .addParams(params)
                                .send();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("session_id", item1.searchInfo.sessionId);
                        jsonObject.put("title", item != null ? item.getTitle() : "");
                        jsonObject.put("url", item != null ? item.getUrl() : "");
                        jsonObject.put("rowkey", item != null ? item.getId() : "");
                        jsonObject.put("area", "article");
                        jsonObject.put("word_list", item1.getSearchWords());
                        jsonObject.put("element_type", "search_word");
                        jsonObject.put("event_name", "element_exposure");
                        // The request runs on the tertiary scheduler and is subscribed with a
                        // BaseObserver, so this pass does not wait for its result.
                        new ReportSearchWordRequest(jsonObject.toJSONString())
                                .request()
                                .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("article_search_words_report_exposure"))
                                .subscribe(new BaseObserver<>());
                    }
                }
            } else if (data instanceof CommentWrapperImpl) {
                // The break ends the scan at the first comment row, so rows below it are not
                // reported in this pass.
                hasComment = true;
                break;
            }
        }

        // detailCallback is dereferenced here without a check. firstAdItem and lastAdItem are null
        // when no plain related row was visible.
        PagePreloadController.getInstance().preloadRelated(relateAdapter,
                firstAdItem, lastAdItem, detailCallback.getChlid());

        //清除无效位置
        final int lastPosition = first + visibleCount - 1;
        // Visible indexes still marked true are reset to false once they leave the scanned window,
        // so they count as re-exposed on return. With first 2 and visibleCount 6 the window is 2
        // to 7, and a true entry at 9 becomes false.
        for (Map.Entry<Integer, Boolean> entry : exposedPositions.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                if (entry.getKey() < first || entry.getKey() > lastPosition) {
                    entry.setValue(false);
                }
            }
        }
        if (readTimeTracker != null) {
            readTimeTracker.setCommentsAreaVisible(hasComment);
        }
        HashMap<String, ItemExposeReport> itemMap = new HashMap<>();
        ItemExposeReport itemExposeReport = new ItemExposeReport();
        // Only items first reported in this pass go into the map, keyed by channel id; without an
        // article the map stays empty but is still sent.
        itemExposeReport.items = new HashSet<>(exposedItems);
        if (this.item != null) {
            itemMap.put(channelId, itemExposeReport);
        }
        ChannelExposureReporter.reportExposeMap(channelId, itemMap);

        // The article type report runs once, the first time a comment row is seen while the
        // article exists.
        if (hasComment && this.item != null && !isFirstLoad) {
            isFirstLoad = true;
            ArticleReportHelper.report(this.item.getArticletype(), 0);
        }
    }

    /**
     * Sends boss_detail_related_news_exposure with the related id, picture show type and article
     * type, plus the scene, algorithm info, source article id and flag type when present. position
     * carries the content view type. Nothing is sent without a context or with an empty id.
     */
    private void reportRelateNewsExposure(RelateNewsItem item, int type) {
        if (context != null) {
            if (StringUtils2.isEmpty(item.getId())) {
                return;
            }
            Properties prop = new PropertiesSafeWrapper();
            prop.put("boss_related_newsId", item.getId());
            prop.put("boss_related_pic_show_type", item.getPicShowType());
            prop.put("boss_related_news_article_type", item.getArticletype());
            if (context instanceof AbsDetailActivity) {
                prop.put("openFrom", ((AbsDetailActivity) context).getScene());
            }
            String alginfo = item.getVideoCommon();
            if (!StringUtils2.isEmpty(alginfo)) {
                prop.put("alginfo", alginfo);
            }
            if (this.item != null) {
                prop.put("fromNewsID", this.item.getId());
            }
            prop.put("position", type);
            if (!StringUtils2.isEmpty(item.getFlagType())) {
                prop.put("flagType", item.getFlagType());
            }
            BossReporter.trackEventWithProperties(context, "boss_detail_related_news_exposure", prop);
        }
    }

    /**
     * The search query from the callback's search stats is passed as keywords when available,
     * otherwise null, along with the view type, channel and current article.
     */
    private void reportRadRelateExposure(RelateNewsItem item, int i, String channelId, Item item1) {
        String keyWords = null;
        SearchStatsParams searchStatsParams;
        if (detailCallback != null &&
                ((searchStatsParams = detailCallback.getSearchStatsParams()) != null)) {
            keyWords = searchStatsParams.getQuery();
        }
        AdEventReporter.reportAdAction(item, item1, keyWords, i, channelId, 0);
    }

    /**
     * Replaces the expression bar's external click listener with one that shares by the Integer
     * tag on the clicked view. The share controller gets its element and source before doShareById
     * runs. When the returned target is not an empty string, a share click event is sent with
     * channel id, channel name if found, article id, type and answer origin id. The click is
     * always forwarded to EventCollector, tagged or not.
     */
    public void bindShareListener(ShareController shareController) {
        if (shareController == null) {
            return;
        }
        final ArticleBottomBarAdapter expressionAdapter
                = detailListView.getExpressionAdapter();
        if (expressionAdapter != null) {
            expressionAdapter.externalClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object viewTag = view.getTag();
                    if (viewTag instanceof Integer) {
                        int shareType = ((Integer) viewTag).intValue();
                        shareController.setBossParams("article", ElementInfoFactory.buttonElement(
                                AppManifest.getInstance().queryService(IShareService.class)
                                        .getExplicitShareElement(shareType), item != null ? item.getId() : ""));
                        shareController.setShareDataClickFrom("aftertext");
                        String shareTo = shareController.doShareById(shareType);
                        if (!"".equals(shareTo)) {
                            Properties p = new PropertiesSafeWrapper();
                            p.put("boss_share_dialog_click_share_to", shareTo);
                            if (channelId != null) {
                                p.put("boss_share_dialog_click_channel_id", channelId);
                                Channel channel = ChannelsDatasManager.getInstance().findChannelById(channelId);
                                if (channel != null) {
                                    p.put("boss_share_dialog_click_channel_name", channel.getChannelName());
                                }
                            }
                            p.put("from", "aftertext");
                            p.put("newsId", item == null ? "" : item.getId());
                            p.put("article_type", item == null ? "" : item.getArticletype());
                            p.put("reply_id", item == null ? "" : item.getAnswerDetailOrigId());
                            p.put("share_status", "all");
                            BossReporter.trackEventWithProperties(context, "boss_share_dialog_click_btn", p);
                        }
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            };
        }
    }


    /**
     * Each release helper below checks only its own adapter, so detailListView must still exist
     * when release runs.
     */
    private void releaseRelateNewsAdapter() {
        CascadeDataSource dataSource = relateAdapter;
        if (dataSource != null) {
            dataSource.release();
        }
    }

    private void releaseMediaCardAdapter() {
        CascadeCardAdapter adapter = detailListView.getMediaCardAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void releaseGameCardAdapter() {
        BaseGameAdapter adapter = detailListView.getGameCardAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void releaseInduceSubscriptionAdapter() {
        InduceSubscriptionAdapter adapter = detailListView.getInduceSubscriptionAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void releaseRecommendCardAdapter() {
        MediaCardAdapter adapter = detailListView.getRecommendCardAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void releaseCommodityBlockAdapter() {
        CommodityAdapter adapter = detailListView.getCommodityBlockAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void releaseBlockDividerAdapter() {
        SpacerAdapter spacerAdapter = detailListView.getBlockDividerAdapter();
        if (spacerAdapter != null) {
            spacerAdapter.release();
        }
    }

    private void releaseExpressionAdapter() {
        ArticleBottomBarAdapter expressionAdapter
                = detailListView.getExpressionAdapter();
        if (expressionAdapter != null) {
            expressionAdapter.release();
        }
    }

    private void releaseMentionMediaCardAdapter() {
        MentionMediaCardAdapter adapter = detailListView.getMentionMediaCardAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void releaseHotNewsAdapter() {
        CascadeContentAdapter adapter = detailListView.getHotNewsAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    private void releaseBottomViolaAdViewAdapter() {
        BottomViolaAdAdapter adapter = detailListView.getBottomViolaAdViewAdapter();
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Setting -1 makes the next onScrolled send a fresh visibility report.
     */
    private void resetPosition() {
        visibleState = -1;
    }

    @Override
    public void release() {
        // The base release runs first, then every sub-adapter is released and the visibility state
        // is reset.
        super.release();
        releaseRelateNewsAdapter();
        releaseMediaCardAdapter();
        releaseGameCardAdapter();
        releaseInduceSubscriptionAdapter();
        releaseRecommendCardAdapter();
        releaseCommodityBlockAdapter();
        releaseBlockDividerAdapter();
        releaseExpressionAdapter();
        releaseMentionMediaCardAdapter();
        resetPosition();
        releaseHotNewsAdapter();
        releaseBottomViolaAdViewAdapter();
    }

    /**
     * Run after view holders are created, so pending work queued on the view root is cleared
     * through ReflectUtils.
     */
    private void clearPendingState() {
        ReflectUtils.clearViewRootRunQueue();
    }

    /**
     * 根据历史数据，提前创建view，减少后续使用过程中的卡顿
     *
     * @param items           资讯列表item数据
     * @param preCreateNumber 提前创建数量
     */
    public synchronized void preCreateViews(final RelatedAdapter adapter, final List<Item> items, int preCreateNumber) {
        // Nothing is pre-created when the feature flag is off or the list is null or empty.
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        if (adapter == null || items == null || items.size() <= 0) {
            return;
        }
        // Only this many items are handled now; with 10 items and a limit of 4, four are done here
        // and six go to a background task.
        int size = Math.min(preCreateNumber, items.size());
        try {
            ViewHolderPool pool = adapter.viewPool;
            // The pool's counts are read once; later calls reuse the same snapshot.
            fillViewTypeCounts(pool);
            for (int i = 0; i < size; i++) {
                int type = RelatedAdapter.resolveItemType(items.get(i));
                // Holders already pooled are used up before new ones are made. If the pool held 2
                // of type 3 and the items need three of type 3, the first two reduce the count to
                // 0 and the third creates a holder.
                int needNum = viewTypeCounts.get(type);
                if (needNum > 0) {
                    needNum -= 1;
                    viewTypeCounts.put(type, needNum);
                } else {
                    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, type);
                    if (holder != null && pool != null) {
                        pool.putRecycledView(holder);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        if (items.size() > size) {
            final List<Item> remainItem = items.subList(size, items.size());
            // The remainder is queued on the thread pool with argument 2, and the recursive call
            // passes Integer.MAX_VALUE so it handles all remaining items at once.
            ThreadPoolHelper.execute(new NamedTask("remain_cell_create") {
                @Override
                public void run() {
                    preCreateViews(adapter, remainItem, Integer.MAX_VALUE);
                }
            }, 2);
        }
        clearPendingState();
    }

    /**
     * The index in the pool's array is taken as the view type and the size of each list as its
     * pooled count; a null list counts as 0. It runs only once per manager.
     */
    private synchronized void fillViewTypeCounts(ViewHolderPool pool) {
        if (viewTypeCounts != null) {
            return;
        }
        viewTypeCounts = new HashMap<>();
        for (int i = 0; i < pool.getPools().length; i++) {
            List poolList = pool.getPools()[i];
            int size = poolList != null ? poolList.size() : 0;
            viewTypeCounts.put(i, size);
        }
    }

    /**
     * Same warming as the rumor card, with view type 0, but without any data check on the article.
     */
    public void preloadMentionMediaCard() {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final MentionMediaCardAdapter adapter = detailListView.getMentionMediaCardAdapter();
        if (adapter == null) {
            return;
        }
        try {
            ViewHolderPool pool = adapter.viewPool;
            if (pool != null && pool.hasRecycledViews(0)) {//检测是否已缓存view
                return;
            }
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, 0);
            if (holder != null && pool != null) {
                pool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        clearPendingState();
    }

    /**
     * Warms one type 0 holder for the media card when its pool has none, no matter whether the
     * card will be valid.
     */
    public void preloadMediaCard() {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final CascadeCardAdapter adapter = detailListView.getMediaCardAdapter();
        if (adapter == null) {
            return;
        }
        try {
            ViewHolderPool pool = adapter.viewPool;
            if (pool != null && pool.hasRecycledViews(0)) {//检测是否已缓存view
                return;
            }
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, 0);
            if (holder != null && pool != null) {
                pool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        clearPendingState();
    }

    /**
     * Warms one type 0 holder for the recommend card, following the same pool and error rules.
     */
    public void preloadRecommendCard() {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final MediaCardAdapter adapter = detailListView.getRecommendCardAdapter();
        if (adapter == null) {
            return;
        }
        try {
            ViewHolderPool pool = adapter.viewPool;
            if (pool != null && pool.hasRecycledViews(0)) {//检测是否已缓存view
                return;
            }
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, 0);
            if (holder != null && pool != null) {
                pool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        clearPendingState();
    }

    /**
     * Warms one type 0 game card holder. The remote gate stops it only when a config exists and
     * its game flag is not 1, so a missing config does not block warming.
     */
    public void preloadGameCard() {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final BaseGameAdapter adapter = detailListView.getGameCardAdapter();
        if (adapter == null) {
            return;
        }
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();

        if (null != remoteConfig && 1 != remoteConfig.getEnableGameInNews()) {
            return;
        }
        try {
            // The game adapter exposes its pool through getViewPool rather than a field.
            ViewHolderPool pool = adapter.getViewPool();
            if (pool != null && pool.hasRecycledViews(0)) {//检测是否已缓存view
                return;
            }

            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(null, 0);
            if (holder != null && pool != null) {
                pool.putRecycledView(holder);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        clearPendingState();
    }

    /**
     * Warms one type 0 holder for the expression bar, following the same pool and error rules.
     */
    public void preloadExpressionCard() {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final ArticleBottomBarAdapter adapter = detailListView.getExpressionAdapter();
        if (adapter == null) {
            return;
        }
        try {
            ViewHolderPool pool = adapter.viewPool;
            if (pool != null && pool.hasRecycledViews(0)) {//检测是否已缓存view
                return;
            }
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, 0);
            if (holder != null && pool != null) {
                pool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        clearPendingState();
    }

    /**
     * Warms one type 0 holder for the commodity block, following the same pool and error rules.
     */
    public void preloadCommodityBlock() {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final CommodityAdapter adapter = detailListView.getCommodityBlockAdapter();
        if (adapter == null) {
            return;
        }
        try {
            ViewHolderPool pool = adapter.viewPool;
            if (pool != null && pool.hasRecycledViews(0)) {//检测是否已缓存view
                return;
            }
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, 0);
            if (holder != null && pool != null) {
                pool.putRecycledView(holder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
        }
        clearPendingState();
    }

    /**
     * Needs a valid card and a prop info, and uses the prop info's showtype as the view type
     * instead of 0. clearPendingState runs only when a prop info existed.
     */
    public void preloadInduceSubscription() {
        if (!FeatureFlag.isEnabled()) {
            return;
        }
        final InduceSubscriptionAdapter adapter = detailListView.getInduceSubscriptionAdapter();
        if (adapter == null || !hasValidCard()) {
            return;
        }
        PropInfo propInfo = newsDetail.isValidPropInfo();
        if (propInfo != null) {
            try {
                int viewType = propInfo.showtype;
                ViewHolderPool pool = adapter.viewPool;
                if (pool != null && pool.hasRecycledViews(viewType)) {//检测是否已缓存view
                    return;
                }
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) null, viewType);
                if (holder != null && pool != null) {
                    pool.putRecycledView(holder);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Properties properties = new PropertiesSafeWrapper();
                properties.setProperty("key_error_msg", AppUtils2.MemoryUtils.getStackTraceString(e));
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "create_view_in_thread_error", properties);
            }
            clearPendingState();
        }
    }

    /**
     * A card is valid only with item, newsDetail and its card present, an article type other than
     * "301", media visible for the item in the article config, and the channel not listed as
     * media-off.
     */
    private boolean hasValidCard() {
        return item != null && newsDetail != null && newsDetail.getCard() != null
                && !"301".equals(item.getArticletype())
                && ArticleConfigHelper.isMediaVisible(item)
                && !isMediaOffChannel();
    }

    /**
     * 当前文章是否在配置中被关闭了媒体卡片
     */
    private boolean isMediaOffChannel() {
        // Only type "0" articles are checked; the loader's page title is looked up in the pull
        // channel config's media-off list. The result is false whenever the list or the loader is
        // missing.
        if (newsDetail != null && item != null) {
            if (!"0".equals(item.getArticletype())) {
                return false;
            }
            PullChannelConfig channelConfig = newsDetail.getPullConfig().getPullChannelConfig();
            if (channelConfig.mediaOffList != null && jsCallbackData != null) {
                return channelConfig.mediaOffList.contains(jsCallbackData.getPageTitle());
            }
        }
        return false;
    }

    /**
     * Drives the reporting as the list moves: a stop at idle state 0 runs the exposure pass, the
     * comment controller's idle hook and a visibility check. Every scroll step checks related
     * load-more and god comments, and sends the first visibility report while the state is still
     * -1.
     */
    public class CascadeScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            if (scrollState == 0) {
                reportVisibleRelateItems();
                if (commentController != null) {
                    commentController.onScrollIdle(scrollState);
                }
                reportArticleState(0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkRelateLoadMore();
            reportGodCommentExposure();
            if (visibleState == -1) { // 尚未上报过可见状态
                reportArticleState(1);
            }
        }
    }
}
