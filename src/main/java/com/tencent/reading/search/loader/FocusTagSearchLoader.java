/*
 * Fetches news for one focus tag page by page and hands each built result list to an attached
 * SearchResultView. startLoad and loadMore build a request for the current page and run it through
 * TaskExecutor, with this object as the callback. On success the response becomes an optional
 * baike header followed by news items, which are shown with the page number and hasMore flag; page
 * is then advanced. Errors go to the first-page or load-more error display, depending on page.
 */
package com.tencent.reading.search.loader;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.FocusIdsItem;
import com.tencent.reading.model.pojo.FocusTagBaike;
import com.tencent.reading.model.pojo.FocusTagIdsItem;
import com.tencent.reading.model.pojo.FocusTagIndex;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.module.home.main.HomeState;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.view.SearchResultView;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own HttpCallback, so every request it sends reports back to this instance and shares
 * its paging state.
 */
public class FocusTagSearchLoader implements SearchLoader<FocusTag, SearchResultItemBase>, HttpCallback {

    protected FocusTag tag;
    protected HttpRequest3 request;
    protected SearchResultView<SearchResultItemBase> resultView;
    /**
     * Set from each response inside buildResults and read by showResult right after that call.
     */
    protected boolean hasMore = false;
    /**
     * Number of the next page to request. It advances only after a successful response, so after a
     * failure a retry asks for the same page.
     */
    protected int page = 1;
    protected boolean showBaikeHead = true;

    public FocusTagSearchLoader(FocusTag tag) {
        this.tag = tag;
    }

    public FocusTagSearchLoader(FocusTag tag, boolean showBaikeHead) {
        this.tag = tag;
        this.showBaikeHead = showBaikeHead;
    }

    @Override
    public void setResultView(SearchResultView<SearchResultItemBase> resultView) {
        this.resultView = resultView;
    }

    @Override
    public void startLoad() {
        // hasMore and page are reset here so the first load always asks for page 1.
        hasMore = false;
        page = 1;
        request = buildFirstRequest();
        TaskExecutor.execute(request, this);
    }

    @Override
    public void loadMore() {
        // Uses the current page, which onHttpRecvOK has already moved past the last page shown.
        // For example, after page 1 is shown, this requests page 2.
        request = buildMoreRequest();
        TaskExecutor.execute(request, this);
    }

    @Override
    public void cancel() {
        // Only the latest request is held, since each load overwrites this field. The callbacks
        // check this flag and drop the response.
        if (request != null) {
            request.setCancelled(true);
        }
    }

    @Override
    public FocusTag getData() {
        return tag;
    }

    protected HttpRequest3 buildFirstRequest() {
        return NewsRequestBuilder.getInstance().buildTagNewsIndex(tag, page, HomeState.getInstance().selectedTab);
    }

    protected HttpRequest3 buildMoreRequest() {
        return NewsRequestBuilder.getInstance().buildTagNewsIndex(tag, page, HomeState.getInstance().selectedTab);
    }

    private List<SearchResultItemBase> buildResults(FocusTagIndex data) {
        if (data == null) {
            hasMore = false;
            return Collections.emptyList();
        } else {
            hasMore = data.hasMore();
            List<SearchResultItemBase> result = new ArrayList<SearchResultItemBase>();
            // The baike header goes only at the top of the first page, and only when the
            // constructor allowed it.
            if (page == 1 && showBaikeHead) {
                FocusTagBaike baike = data.getBaike();
                if (baike != null) {
                    baike.setIsHead(true);
                    result.add(baike);
                }
            }
            result.addAll(buildNewsItems(data));
            return result;
        }
    }

    private void setFirstItemRssHead(List<Item> newsList) {
        if(!CollectionUtils.isEmpty(newsList)) {
            Item item = newsList.get(0);
            if (item != null) {
                item.setRssHead("0");
            }
        }
    }

    private List<SearchResultItemBase> buildNewsItems(FocusTagIndex data) {
        if (data != null && !CollectionUtils.isEmpty(data.getIdList())) {
            // Only the first entry of the id list is read, and it is cast to FocusTagIdsItem.
            FocusTagIdsItem idsItem = (FocusTagIdsItem) data.getIdList().get(0);
            if (idsItem != null && !CollectionUtils.isEmpty(idsItem.getNewsList())) {
                List<Item> newsList = idsItem.getNewsList();
                List<SearchResultItemBase> result = new ArrayList<SearchResultItemBase>(newsList.size());
                for (Item item : newsList) {
                    // Items that are null or have an empty id are left out of the result.
                    if (item != null && !StringFormatUtils.isEmpty(item.getId())) {
                        if (!CollectionUtils.isEmpty(idsItem.getIds())) {
                            // Copies the comment count and tagid from each ids entry whose id
                            // matches. If several entries match, the last one wins.
                            for (FocusIdsItem comment : idsItem.getIds()) {
                                if (item.getId().equals(comment.getId())) {
                                    item.setNotecount(Integer.toString(comment.getComments()));
                                    item.tagid = comment.tagid;
                                }
                            }
                        }
                        result.add(item);
                    }
                }
                if (page == 1) {
                    // Acts on the first element of the unfiltered news list, and only for page 1.
                    setFirstItemRssHead(newsList);
                }
                return result;
            } else {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest, Object data) {
        if (httpRequest.isCancelled()) {
            return;
        }
        if (HttpTag.GET_TAG_NEWS_INDEX.equals(httpRequest.getTag())) {
            if (resultView != null) {
                FocusTagIndex index = (FocusTagIndex) data;
                // Arguments are evaluated left to right, so buildResults updates hasMore before it
                // is passed. The page passed is the one just loaded.
                resultView.showResult(StringFormatUtils.parseIntOrKeep(index.getRet(), Integer.MIN_VALUE),
                        buildResults(index), page, hasMore);
            }
            // Advanced after the view update, and also when no view is attached, so the next
            // loadMore asks for the following page.
            page++;
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode errorCode, String msg) {
        if (httpRequest.isCancelled()) {
            return;
        }
        if (HttpTag.GET_TAG_NEWS_INDEX.equals(httpRequest.getTag())) {
            if (resultView != null) {
                // page is still 1 when the first load fails, so that failure gets the full error
                // display. Failures on later pages use the load-more error.
                if (page == 1) {
                    resultView.showResultError(errorCode, msg);
                } else {
                    resultView.showMoreResultError(errorCode, msg);
                }
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
    }

    @Override
    public int getType() {
        return 1;
    }
}
