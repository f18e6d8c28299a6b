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

/**
 * Loads related-news pages for one item, keeps them in a file cache, and posts load events on the
 * page's event bus.
 */
public class RelateNewsLoader implements Releasable {
    public FileBackedCache<RssRelateNewsList> relateCache;
    public Item item;
    private String channelId;
    public boolean loadingMore;
    private DetailPageHost host;

    public int flushCount = 2;
    public boolean delayed;
    private boolean finished;
    private int pageIndex;
    public boolean needShowMore;
    public SignedRequest httpTask;

    public RelateNewsLoader(DetailPageHost paramDetailPageHost) {
        this.host = paramDetailPageHost;
    }

    /**
     * paramInt is 0 for the first page and 1 for load-more. It travels as the "isLoadMore" URL
     * parameter that the callbacks read back.
     */
    private void requestRelate(final int paramInt) {
        if (this.item == null) {
            return;
        }
        String str1 = "0";
        String str2 = "0";
        if (this.host != null) {
            // Pages opened from a push or a share count as pushed
            String schemaFrom = this.host.getSchemaFrom();
            if (schemaFrom != null && (schemaFrom.equals("push") || schemaFrom.equals("weixin")
                    || schemaFrom.equals("mobileQQPush"))) {
                str1 = "1";
            }
            str2 = this.host.getClickPosition();
        }
        // Cleared on error and cancel, and in buildItemList. loadMore refuses to start another
        // request while it is set.
        this.loadingMore = true;
        this.httpTask = NewsRequestBuilder.getInstance().buildRelateNewsRequest(this.item, this.channelId, str2, str1, pageIndex);
        this.httpTask.isDataProcessOnUIThread = false;

        this.httpTask.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtraWithPage(0, 0));

        this.httpTask.addUrlParams("isLoadMore", String.valueOf(paramInt));
        ThreadPoolHelper.startHttpTask(this.httpTask, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object paramObject) {
                if ((paramObject instanceof RssRelateNewsList)) {
                    RssRelateNewsList localRssRelateNewsList = (RssRelateNewsList) paramObject;
                    if ("0".equals(localRssRelateNewsList.getRet())) {
                        boolean bool = true;
                        if (localRssRelateNewsList.getRelateNewslist() != null) {
                            Iterator localIterator = localRssRelateNewsList.getRelateNewslist().iterator();
                            while (localIterator.hasNext()) {
                                RelateNewsItem localRelateNewsItem = (RelateNewsItem) localIterator.next();
                                // Copies the request's req_more_times plus one onto each returned
                                // item, e.g. "2" becomes "3". Non-digit values leave the items
                                // unchanged.
                                String str = request.urlParams.get("req_more_times");
                                if ((str != null) && (StringUtils2.isDigits(str))) {
                                    localRelateNewsItem.relate_req_times = String.valueOf(1 + StringUtils2.parseIntOrDefault(str, 0));
                                }
                            }
                        }
                        // Decided from the latest httpTask, not from the request that answered.
                        if ((httpTask != null) && ("1".equals(httpTask.urlParams.get("isLoadMore")))) {

                            handleMoreData(localRssRelateNewsList);
                            return;
                        }
                        // Only the first page sets the page limit and the delay flag. Load-more
                        // pages leave them as they are.
                        flushCount = localRssRelateNewsList.getFlushCount();
                        if (localRssRelateNewsList.getDelayTime() <= 0) {
                            bool = false;
                        }
                        delayed = bool;
                        handleServerData(localRssRelateNewsList);
                        return;
                    }
                    if ((httpTask != null) && ("1".equals(httpTask.urlParams.get("isLoadMore")))) {

                        handleCacheMore();
                        return;
                    }
                }
                // Any failure on the first page falls back to the disk cache and marks it
                // finished.
                requestFromServer();
            }

            @Override
            public void onHttpRecvError(SignedRequest paramHttpTask, HttpCode paramHttpCode, String paramString) {
                loadingMore = false;
                if ((httpTask != null) && ("1".equals(httpTask.urlParams.get("isLoadMore")))) {
                    handleCacheMore();
                    return;
                }
                requestFromServer();
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest paramHttpTask) {
                loadingMore = false;
            }
        });
    }

    /**
     * true posts ExtraLoadedEvent for an appended page, false posts ExprListEvent for the initial
     * list.
     */
    private void postLoadEvent(boolean paramBoolean) {
        if (paramBoolean) {
            this.host.getEventBus().post(new AbsPageManager.ExtraLoadedEvent());
            return;
        }
        this.host.getEventBus().post(new AbsPageManager.ExprListEvent());
    }

    private boolean hasCachedData() {
        // Triggers the one-time disk read of the cache.
        return this.relateCache.hasValue();
    }

    private void requestFirstPage() {
        requestRelate(0);
    }

    @Override
    public void release() {
        // Only flags the request. loadingMore is not reset here.
        if (this.httpTask != null) {
            this.httpTask.cancelled = true;
        }
    }

    public int getRelateCount() {
        List localList = getRelateNews();
        if (localList != null) {
            return localList.size();
        }
        return 0;
    }

    public RssRelateNewsList.SearchInfo getSearchInfo() {
        return (this.relateCache != null) && (this.relateCache.get() != null) ? this.relateCache.get().validSearchInfo() : null;
    }

    public String getPageTitle() {
        String str = "";
        if (this.host != null) {
            ArticleContentRenderer localArticleContentRenderer = this.host.getPageGenerator();
            if (localArticleContentRenderer != null) {
                str = localArticleContentRenderer.pushSchemeUrl;
            }
        }
        return str;
    }

    public List<RelateNewsItem> getRelateNews() {
        if ((this.relateCache != null) && (this.relateCache.get() != null)) {
            return this.relateCache.get().getRelateNewslist();
        }
        return null;
    }

    /**
     * Requires init to have run, because it reads relateCache and, past the finish check, item. It
     * adds nothing unless the cache holds a value and there are rows or search info.
     */
    public List<Item> buildItemList(List<Item> paramList, RssRelateNewsList.SearchInfo paramSearchInfo) {
        RssRelateNewsList localRssRelateNewsList = (RssRelateNewsList) this.relateCache.get();
        if ((localRssRelateNewsList != null) && ((paramList.size() > 0) || (paramSearchInfo != null))) {
            RelateHeadItem localRelateHeadItem = new RelateHeadItem();
            localRelateHeadItem.setType(1);
            localRelateHeadItem.setRelate_title("");
            localRelateHeadItem.needShowMore = needShowMore;
            localRelateHeadItem.topTitle = localRssRelateNewsList.getTopTitle();
            // Head row and hot-word row go in only with search info. The hot word then sits at
            // index 1, right under the head.
            if (paramSearchInfo != null) {
                paramList.add(0, localRelateHeadItem);
            }
            if (paramSearchInfo != null) {
                RelateSearchHotWordItem localRelateSearchHotWordItem = new RelateSearchHotWordItem(paramSearchInfo, null == this.item ? null : this.item.id, 6);
                paramList.add(1, localRelateSearchHotWordItem);
            }
            this.finished = localRssRelateNewsList.isHasFinish();
            this.loadingMore = false;
            // When no more pages are allowed, only a footer is appended and the title and channel
            // rows are skipped.
            if (!shouldLoadMore()) {
                RelateFootItem localRelateFootItem = new RelateFootItem();
                localRelateFootItem.setType(5);
                localRelateFootItem.delayTime = localRssRelateNewsList.delayTime;
                paramList.add(localRelateFootItem);
                return paramList;
            }
            if (this.host == null) {
                return paramList;
            }
            ArticleContentRenderer localArticleContentRenderer = this.host.getPageGenerator();
            String str;
            // Items with a favour timestamp never show the server relate title and fall through to
            // the jump-wording row.
            if ((this.item.getFavorTimestamp() == null) || (this.item.getFavorTimestamp().length() <= 0)) {
                str = localRssRelateNewsList.getRelate_title();
            } else {
                str = "";
            }
            RelateNewsItem localRelateNewsItem1;
            if (("".equals(str)) || (localArticleContentRenderer == null) || (localArticleContentRenderer.getSafeArticleId().equals("FavoritesListActivity"))) {
                if ((localArticleContentRenderer != null) && (localArticleContentRenderer.detail != null)) {
                    // The jump-wording row needs both a push scheme URL and a non-empty wording.
                    if ((!StringUtils2.isEmpty(localArticleContentRenderer.pushSchemeUrl)) && (localArticleContentRenderer.detail.getJumpWording() != null) && (!StringUtils2.isEmpty(localArticleContentRenderer.detail.getJumpWording().getWording()))) {
                        RelateNewsItem localRelateNewsItem2 = new RelateNewsItem();
                        localRelateNewsItem2.setType(3);
                        localRelateNewsItem2.setSeqno(localArticleContentRenderer.detail.getJumpWording().getSeqno());
                        localRelateNewsItem2.setRelate_title(localArticleContentRenderer.detail.getJumpWording().getWording());
                        paramList.add(localRelateNewsItem2);
                    }
                }
            } else {
                localRelateNewsItem1 = new RelateNewsItem();
                localRelateNewsItem1.setType(2);
                localRelateNewsItem1.setRelate_title(str);
                paramList.add(localRelateNewsItem1);
            }
            Channel localChannel = ChannelsDatasManager.getInstance().findChannelById(this.item.getRecommChannel());
            // The channel row is left out when the channel is unknown or on plus devices.
            if ((ChannelRecommendHelper.isValidForChannel(this.item, localChannel)) && (localChannel != null) && (!DeviceIdentities.isPlus())) {
                localRelateNewsItem1 = new RelateNewsItem();
                localRelateNewsItem1.setType(4);
                localRelateNewsItem1.setRelate_title(localChannel.getChannelName());
                paramList.add(localRelateNewsItem1);
            }
        }
        return paramList;
    }

    /**
     * Goes to the network when remote config forces a refresh (value 1) or nothing is cached.
     * Otherwise it serves only the cached list.
     */
    public void loadRelate() {
        RemoteConfigV2 localRemoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (((localRemoteConfigV2 != null) && (localRemoteConfigV2.getOpenRelateRefresh() == 1)) || (!hasCachedData())) {
            requestFirstPage();
            return;
        }
        requestFromServer();
    }

    public void init(Item paramItem, String paramString) {
        this.channelId = paramString;
        this.item = paramItem;
        this.relateCache = new FileBackedCache(paramItem, "_relate_news", RssRelateNewsList.class);
    }

    public void handleServerData(final RssRelateNewsList paramRssRelateNewsList) {
        ThreadPoolHelper.execute(new NamedTask("handleDataFromServerAsync") {
            @Override
            public void run() {
                // Replaces the cached value, but writes it to disk only when the server returned
                // ret "0".
                relateCache.setValue(paramRssRelateNewsList);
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
    public boolean shouldLoadMore() {
        return (this.finished) || (this.pageIndex >= this.flushCount);
    }

    /**
     * pIsFromCache marks the cached list finished, so a stale cache never asks for more pages. The
     * event is posted whether or not ret is "0". Returns true only for ret "0", and exceptions are
     * swallowed as false.
     */
    public boolean processResult(final boolean pIsFromCache, final boolean pIsMore) {
        try {
            RssRelateNewsList relateNews = this.relateCache.get();
            if (pIsFromCache) {
                if (relateNews != null) {
                    relateNews.setHasFinish(1);
                }
                this.relateCache.setFinish(1);
            }
            if ((relateNews != null) && ("0".equals(relateNews.getRet()))) {
                postLoadEvent(pIsMore);
                return true;
            }
            postLoadEvent(pIsMore);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return false;
    }

    public void loadMore() {
        if (this.loadingMore) {
            return;
        }
        // Incremented before the request, so the first load-more asks for page 1. With flushCount
        // 2, the second load-more reaches the limit.
        this.pageIndex += 1;
        requestRelate(1);
    }

    public void handleMoreData(final RssRelateNewsList pData) {
        ThreadPoolHelper.execute(new NamedTask("handleMoreDataFromServerAsync") {
            @Override
            public void run() {
                // Appends the new page to the cached list and takes over its finish flag. It is
                // saved only if the merged value still has ret "0".
                relateCache.merge(pData);
                if (processResult(false, true)) {
                    relateCache.save();
                }
            }
        }, 3);
    }

    /**
     * A failed load-more ends paging: it marks the cache finished and posts ExtraLoadedEvent
     * without saving.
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
     * Does no network request. It reprocesses the cached list as coming from cache, which marks it
     * finished and posts ExprListEvent.
     */
    public void requestFromServer() {

        ThreadPoolHelper.execute(new NamedTask("handleDataFromServerAsync") {
            @Override
            public void run() {

                processResult(true, false);
            }
        }, 3);
    }
}
