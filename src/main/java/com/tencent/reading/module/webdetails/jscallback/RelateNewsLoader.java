/*
 * Loads the related-news list shown under an article, either from the server or from the
 * per-article FileBackedCache created in init. loadRelate picks a network request or the cache.
 * requestRelate's callbacks send a first-page reply to handleServerData, which replaces the cached
 * list, and a load-more reply to handleMoreData, which merges into it. Non-"0" replies and errors
 * fall back to loadFromCache or handleCacheMore. Each of these four runs processResult on a pool
 * thread, which posts ExprListEvent or ExtraLoadedEvent on the host's event bus. buildItemList
 * turns the cached list into rows, and isLastPage compares pageIndex with flushCount to decide
 * whether more pages can be loaded.
 */
package com.tencent.reading.module.webdetails.jscallback;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.RelateSearchHotWordItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateFootItem;
import com.tencent.reading.model.pojo.RelateHeadItem;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.DetailPageHost;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.util.ChannelRecommendHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.Iterator;
import java.util.List;

public class RelateNewsLoader implements Releasable {
    public FileBackedCache<RssRelateNewsList> relateCache;
    public Item item;
    private String channelId;
    public boolean loadingMore;
    private DetailPageHost host;

    /**
     * Page limit for load-more, replaced by the server's flush count on each successful first-page
     * reply. It starts at 2, so without a reply, pageIndex 2 is the last page.
     */
    public int flushCount = 2;
    /**
     * True when the last successful first-page reply had a positive delay time.
     */
    public boolean delayed;
    /**
     * Copied from the cached list's finish flag in buildItemList and read by isLastPage.
     */
    private boolean finished;
    /**
     * Incremented by loadMore before each load-more request and passed to every request built
     * here. It is never reset in this class.
     */
    private int pageIndex;
    public boolean needShowMore;
    /**
     * The latest request started. The callbacks read its isLoadMore parameter, and release flags
     * it.
     */
    public SignedRequest httpTask;

    public RelateNewsLoader(DetailPageHost host) {
        this.host = host;
    }

    /**
     * isLoadMore is 0 for the first page and 1 for load-more. It travels as the "isLoadMore" URL
     * parameter that the callbacks read back.
     */
    private void requestRelate(final int isLoadMore) {
        // Without an item nothing is requested, and loadingMore keeps its previous value.
        if (this.item == null) {
            return;
        }
        String fromPush = "0";
        String clickPosition = "0";
        if (this.host != null) {
            // Pages opened from a push or a share count as pushed
            String schemaFrom = this.host.getSchemaFrom();
            if (schemaFrom != null && (schemaFrom.equals("push") || schemaFrom.equals("weixin")
                    || schemaFrom.equals("mobileQQPush"))) {
                fromPush = "1";
            }
            clickPosition = this.host.getClickPosition();
        }
        // Set before the request so loadMore ignores calls while one is in flight. It is cleared
        // by an error, a cancellation or buildItemList, not by a successful reply.
        this.loadingMore = true;
        this.httpTask = NewsRequestBuilder.getInstance().buildRelateNewsRequest(this.item, this.channelId, clickPosition, fromPush, pageIndex);
        // The reply is not processed on the UI thread; each handler below also queues its work on
        // the pool.
        this.httpTask.isDataProcessOnUIThread = false;

        this.httpTask.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtraWithPage(0, 0));

        this.httpTask.addUrlParams("isLoadMore", String.valueOf(isLoadMore));
        ThreadPoolHelper.startHttpTask(this.httpTask, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                if ((result instanceof RssRelateNewsList)) {
                    RssRelateNewsList relateList = (RssRelateNewsList) result;
                    if ("0".equals(relateList.getRet())) {
                        boolean hasDelay = true;
                        if (relateList.getRelateNewslist() != null) {
                            Iterator iterator = relateList.getRelateNewslist().iterator();
                            while (iterator.hasNext()) {
                                RelateNewsItem relateItem = (RelateNewsItem) iterator.next();
                                // Each related item gets the request's req_more_times plus one, so
                                // "2" becomes "3". A missing or non-digit value leaves the item
                                // unchanged.
                                String reqMoreTimes = request.urlParams.get("req_more_times");
                                if ((reqMoreTimes != null) && (StringUtils2.isDigits(reqMoreTimes))) {
                                    relateItem.relate_req_times = String.valueOf(1 + StringUtils2.parseIntOrDefault(reqMoreTimes, 0));
                                }
                            }
                        }
                        // The flag is read from the httpTask field, which holds the latest request
                        // started, not from the request passed in.
                        if ((httpTask != null) && ("1".equals(httpTask.urlParams.get("isLoadMore")))) {

                            handleMoreData(relateList);
                            return;
                        }
                        // Only first-page replies update the page limit and the delay flag.
                        flushCount = relateList.getFlushCount();
                        if (relateList.getDelayTime() <= 0) {
                            hasDelay = false;
                        }
                        delayed = hasDelay;
                        handleServerData(relateList);
                        return;
                    }
                    // A non-"0" load-more reply marks the list finished instead of reshowing the
                    // cache as a first page.
                    if ((httpTask != null) && ("1".equals(httpTask.urlParams.get("isLoadMore")))) {

                        handleCacheMore();
                        return;
                    }
                }
                // Reached for a non-"0" first-page reply, or for a result of another type on
                // either kind of page.
                loadFromCache();
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
                loadingMore = false;
                if ((httpTask != null) && ("1".equals(httpTask.urlParams.get("isLoadMore")))) {
                    handleCacheMore();
                    return;
                }
                loadFromCache();
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                loadingMore = false;
            }
        });
    }

    /**
     * isMore true posts ExtraLoadedEvent for a load-more page; otherwise ExprListEvent is posted
     * for the first page.
     */
    private void postLoadEvent(boolean isMore) {
        if (isMore) {
            this.host.getEventBus().post(new AbsPageManager.ExtraLoadedEvent());
            return;
        }
        this.host.getEventBus().post(new AbsPageManager.ExprListEvent());
    }

    private boolean hasCachedData() {
        // The first call reads the cache file, so this can block on disk I/O.
        return this.relateCache.hasValue();
    }

    private void requestFirstPage() {
        requestRelate(0);
    }

    @Override
    public void release() {
        if (this.httpTask != null) {
            // Only the latest request is flagged.
            this.httpTask.cancelled = true;
        }
    }

    public int getRelateCount() {
        List relateNews = getRelateNews();
        if (relateNews != null) {
            return relateNews.size();
        }
        return 0;
    }

    /**
     * Null when init has not run or nothing is cached.
     */
    public RssRelateNewsList.SearchInfo getSearchInfo() {
        return (this.relateCache != null) && (this.relateCache.get() != null) ? this.relateCache.get().validSearchInfo() : null;
    }

    /**
     * Returns the renderer's pushSchemeUrl, or "" when there is no host or renderer.
     */
    public String getPageTitle() {
        String title = "";
        if (this.host != null) {
            ArticleContentRenderer renderer = this.host.getPageGenerator();
            if (renderer != null) {
                title = renderer.pushSchemeUrl;
            }
        }
        return title;
    }

    public List<RelateNewsItem> getRelateNews() {
        if ((this.relateCache != null) && (this.relateCache.get() != null)) {
            return this.relateCache.get().getRelateNewslist();
        }
        return null;
    }

    /**
     * Adds rows to items in place and returns the same list. Nothing is added unless a cached list
     * exists and either items is non-empty or searchInfo is given. The head row goes to index 0
     * and the hot-word row to index 1, both only when searchInfo is non-null. If more pages
     * remain, only a foot row carrying the list's delay time is appended. Otherwise a title or
     * jump-wording row and possibly a channel row follow.
     */
    public List<Item> buildItemList(List<Item> items, RssRelateNewsList.SearchInfo searchInfo) {
        RssRelateNewsList relateList = this.relateCache.get();
        if ((relateList != null) && ((items.size() > 0) || (searchInfo != null))) {
            RelateHeadItem headItem = new RelateHeadItem();
            headItem.setType(1);
            headItem.setRelate_title("");
            headItem.needShowMore = needShowMore;
            headItem.topTitle = relateList.getTopTitle();
            if (searchInfo != null) {
                items.add(0, headItem);
            }
            if (searchInfo != null) {
                RelateSearchHotWordItem hotWordItem = new RelateSearchHotWordItem(searchInfo, null == this.item ? null : this.item.id, 6);
                items.add(1, hotWordItem);
            }
            // Refreshing finished here lets isLastPage see a finish flag set by processResult or
            // handleCacheMore.
            this.finished = relateList.isHasFinish();
            // Clearing loadingMore here lets loadMore be accepted again once the rows are rebuilt.
            this.loadingMore = false;
            if (!isLastPage()) {
                RelateFootItem footItem = new RelateFootItem();
                footItem.setType(5);
                footItem.delayTime = relateList.delayTime;
                items.add(footItem);
                return items;
            }
            if (this.host == null) {
                return items;
            }
            ArticleContentRenderer renderer = this.host.getPageGenerator();
            String relateTitle;
            // A non-empty favor timestamp suppresses the server's relate title.
            if ((this.item.getFavorTimestamp() == null) || (this.item.getFavorTimestamp().length() <= 0)) {
                relateTitle = relateList.getRelate_title();
            } else {
                relateTitle = "";
            }
            RelateNewsItem row;
            // The title row is skipped when there is no title or renderer, or when the article id
            // is "FavoritesListActivity". In that case a jump-wording row is added if the renderer
            // has a pushSchemeUrl and non-empty wording.
            if (("".equals(relateTitle)) || (renderer == null) || (renderer.getSafeArticleId().equals("FavoritesListActivity"))) {
                if ((renderer != null) && (renderer.detail != null)) {
                    if ((!StringUtils2.isEmpty(renderer.pushSchemeUrl)) && (renderer.detail.getJumpWording() != null) && (!StringUtils2.isEmpty(renderer.detail.getJumpWording().getWording()))) {
                        RelateNewsItem jumpWordingItem = new RelateNewsItem();
                        jumpWordingItem.setType(3);
                        jumpWordingItem.setSeqno(renderer.detail.getJumpWording().getSeqno());
                        jumpWordingItem.setRelate_title(renderer.detail.getJumpWording().getWording());
                        items.add(jumpWordingItem);
                    }
                }
            } else {
                row = new RelateNewsItem();
                row.setType(2);
                row.setRelate_title(relateTitle);
                items.add(row);
            }
            // The channel row names the item's recommend channel. It is added only when
            // ChannelRecommendHelper accepts the channel and DeviceIdentities.isPlus() is false.
            Channel channel = ChannelsDatasManager.getInstance().findChannelById(this.item.getRecommChannel());
            if ((ChannelRecommendHelper.isValidForChannel(this.item, channel)) && (channel != null) && (!DeviceIdentities.isPlus())) {
                row = new RelateNewsItem();
                row.setType(4);
                row.setRelate_title(channel.getChannelName());
                items.add(row);
            }
        }
        return items;
    }

    /**
     * A network request is made when remote config sets openRelateRefresh to 1 or nothing is
     * cached; otherwise the cached list is shown and marked finished. init must have run first.
     */
    public void loadRelate() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (((remoteConfig != null) && (remoteConfig.getOpenRelateRefresh() == 1)) || (!hasCachedData())) {
            requestFirstPage();
            return;
        }
        loadFromCache();
    }

    /**
     * Must be called before loadRelate. The cache file name is the item id plus "_relate_news".
     */
    public void init(Item item, String channelId) {
        this.channelId = channelId;
        this.item = item;
        this.relateCache = new FileBackedCache(item, "_relate_news", RssRelateNewsList.class);
    }

    public void handleServerData(final RssRelateNewsList data) {
        ThreadPoolHelper.execute(new NamedTask("handleDataFromServerAsync") {
            @Override
            public void run() {
                // The reply replaces the cached list, and it is written to disk only when
                // processResult sees ret "0".
                relateCache.setValue(data);
                if (processResult(false, false)) {
                    relateCache.save();
                }
                if (item == null) ;
            }
        }, 3);
    }

    /**
     * True when the list is finished or the allowed number of pages has been requested.
     */
    public boolean isLastPage() {
        // With flushCount 2, pageIndex reaches 2 after the second loadMore, so buildItemList adds
        // no foot row after that.
        return (this.finished) || (this.pageIndex >= this.flushCount);
    }

    /**
     * fromCache marks the cached list finished, so a stale cache never asks for more pages. The
     * event is posted whether or not ret is "0". Returns true only for ret "0", and exceptions are
     * swallowed as false.
     */
    public boolean processResult(final boolean fromCache, final boolean isMore) {
        try {
            // May read the cache file on first use.
            RssRelateNewsList relateNews = this.relateCache.get();
            if (fromCache) {
                if (relateNews != null) {
                    relateNews.setHasFinish(1);
                }
                this.relateCache.setFinish(1);
            }
            if ((relateNews != null) && ("0".equals(relateNews.getRet()))) {
                postLoadEvent(isMore);
                return true;
            }
            postLoadEvent(isMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ignored while a request is in flight. pageIndex is not rolled back if the request fails.
     */
    public void loadMore() {
        if (this.loadingMore) {
            return;
        }
        this.pageIndex += 1;
        requestRelate(1);
    }

    /**
     * Appends the page to the cached list and copies its finish flag. The result is saved only
     * when ret is "0".
     */
    public void handleMoreData(final RssRelateNewsList page) {
        ThreadPoolHelper.execute(new NamedTask("handleMoreDataFromServerAsync") {
            @Override
            public void run() {
                relateCache.merge(page);
                if (processResult(false, true)) {
                    relateCache.save();
                }
            }
        }, 3);
    }

    /**
     * Marking the list finished ends paging, because the next buildItemList sets finished and adds
     * no foot row.
     */
    public void handleCacheMore() {
        ThreadPoolHelper.execute(new NamedTask("handleMoreDataFromCacheAsync") {
            @Override
            public void run() {
                relateCache.setFinish(1);
                processResult(false, true);
            }
        }, 3);
    }

    /**
     * Shows whatever is cached. processResult with fromCache true marks it finished, so no
     * load-more is offered.
     */
    public void loadFromCache() {

        ThreadPoolHelper.execute(new NamedTask("handleDataFromServerAsync") {
            @Override
            public void run() {

                processResult(true, false);
            }
        }, 3);
    }
}
