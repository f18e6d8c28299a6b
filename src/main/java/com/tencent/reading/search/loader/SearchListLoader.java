/*
 * Loads a paged news list for a search report and feeds it to a SearchResultView. load resets
 * paging and submits the first request, and loadMore submits the next page. Responses from both
 * come back through this object's HttpRecvListener callbacks. pageIndex, hasMore and httpCall are
 * shared between the request side and the callbacks: a successful GET_NEWS_LIST response advances
 * pageIndex, and buildResultList refreshes hasMore before the view is told. cancel only flags the
 * latest request, so its late responses are ignored.
 */
package com.tencent.reading.search.loader;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.search.model.NewsListData;
import com.tencent.reading.search.view.SearchResultView;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchListLoader implements SearchLoader, HttpRecvListener {

    // 搜索参数
    public SearchReportParams params;

    protected SearchResultView<SearchResultItemBase> view;

    /**
     * Holds only the most recent request, so cancel cannot reach earlier requests that are still
     * in flight.
     */
    protected SignedRequest httpCall;

    protected int pageIndex = 1;
    protected boolean hasMore;

    public SearchListLoader(SearchReportParams params) {
        this.params = params;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String errMsg) {
        // An error from a cancelled request is dropped, so the view never shows a stale failure.
        if (request.cancelled) {
            return;
        }

        if (HttpTag.GET_NEWS_LIST.equals(request.tag)) {
            if (view != null) {
                // pageIndex still names the page that failed, because it advances only on success.
                // A value of 1 means the initial load failed.
                if (pageIndex == 1) {
                    view.showResultError(errCode, errMsg);
                } else {
                    view.showMoreResultError(errCode, errMsg);
                }
            }
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        if (request.cancelled) {
            return;
        }

        if (HttpTag.GET_NEWS_LIST.equals(request.tag)) {
            if (view != null) {
                NewsListData dataList = (NewsListData) response;
                SearchResultView<SearchResultItemBase> view = this.view;
                int ret = dataList.ret;
                // Must run before hasMore is read, because buildResultList sets hasMore from the
                // response's ismore flag.
                List<SearchResultItemBase> items = buildResultList(dataList);
                int page = pageIndex;
                boolean more = hasMore;
                view.showResult(ret, items, page, more);
            }
            // Advances even when no view is attached. For example, after page 1 succeeds pageIndex
            // becomes 2, and the next loadMore requests page 2.
            pageIndex++;
        }
    }

    @Override
    public int getLoaderType() {
        return 1;
    }

    protected SignedRequest createRequest() {
        return NewsApiRequests.buildShowList(params, pageIndex);
    }

    @Override
    public Object getParams() {
        return params;
    }

    @Override
    public void load() {
        // Clears hasMore and starts again from the first page.
        hasMore = false;
        pageIndex = 1;

        SignedRequest request = createRequest();

        httpCall = request;
        ThreadPoolHelper.submitHttpRequest(request, this);
    }

    @Override
    public void setView(SearchResultView view) {
        this.view = view;
    }

    /**
     * Uses the current pageIndex, which already points past the last successful page.
     */
    protected SignedRequest createNextRequest() {
        return NewsApiRequests.buildShowList(params, pageIndex);
    }

    @Override
    public void loadMore() {

        SignedRequest request = createNextRequest();

        httpCall = request;
        ThreadPoolHelper.submitHttpRequest(request, this);
    }

    @Override
    public void cancel() {
        if (httpCall != null) {
            httpCall.cancelled = true;
        }
    }

    private List<SearchResultItemBase> buildResultList(NewsListData newsListData) {
        if (newsListData == null) {
            hasMore = false;
            return Collections.emptyList();
        }

        // Only ismore == 1 means more pages; any other value ends paging.
        hasMore = newsListData.ismore == 1;

        List<SearchResultItemBase> searchResultItems = new ArrayList<>();

        List<SearchResultItemBase> items = collectItems(newsListData);

        searchResultItems.addAll(items);
        return searchResultItems;
    }

    /**
     * 将首条新闻的 RssHead 置为 "0"
     */
    private void markFirstItem(List<Item> list) {
        if (!ListUtils.isEmpty(list)) {
            Item firstItem = list.get(0);
            if (firstItem != null) {
                firstItem.setRssHead("0");
            }
        }
    }

    /**
     * 获取当前新闻列表中的数据
     */
    private List<SearchResultItemBase> collectItems(NewsListData listData) {
        if (listData == null || ListUtils.isEmpty(listData.newslist)) {
            return Collections.emptyList();
        }

        List<Item> items = listData.newslist;

        List<SearchResultItemBase> result = new ArrayList<>(items.size());

        for (Item newsItem : items) {
            // Items with a missing or empty id are dropped; the id is also the key for the
            // comment-count match below.
            if (newsItem == null || StringUtils2.isEmpty(newsItem.getId())) {
                continue;
            }

            // Overwrites the item's note count with the comment number of each matching
            // subIdComments entry. If several entries match, the last one wins.
            if (!ListUtils.isEmpty(listData.changeInfo.subIdComments)) {
                for (NewsListData.CommentInfo comment : listData.changeInfo.subIdComments) {
                    if (newsItem.getId().equals(comment.id)) {
                        newsItem.setNotecount(Integer.toString(comment.commentnum));
                    }
                }
            }
            result.add(newsItem);
        }

        // On page 1 only, markFirstItem works on the raw newslist, so the head mark goes to its
        // first entry even if that entry was filtered out above.
        if (pageIndex == 1) {
            markFirstItem(items);
        }

        return result;
    }

}
