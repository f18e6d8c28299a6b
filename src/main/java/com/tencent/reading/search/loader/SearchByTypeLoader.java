/*
 * Builds search requests limited to one result category, reusing the mixed-search loader's
 * response handling unchanged. Both createRequest and createMoreRequest go through buildRequest,
 * which posts to the searchByType endpoint with the query, the searchType field, the page number
 * and the current tab and channel. The follow-up request also carries the paging cursor and ids
 * that the previous response stored, through addExtraParams. Responses come back to the inherited
 * onHttpRecvOK, which tells first-page from follow-up replies by the tag buildRequest sets.
 * searchType is read only when a request is built, so it must be assigned before load or loadMore.
 */
package com.tencent.reading.search.loader;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

/**
 * 按检索分类加载搜索结果的 Loader，处理逻辑与混搜的 {@link SearchResultLoader} 一模一样
 * 但是，需要增加一个检索分类的参数，所以自己实现 createRequest
 *
 */
public class SearchByTypeLoader extends SearchResultLoader {

    /**
     * Category sent as the "type" parameter; a change takes effect with the next request built.
     */
    public String searchType;

    public SearchByTypeLoader(SearchRequest params, String searchWord) {
        super(params, searchWord);
    }

    private SignedRequest buildRequest(SearchRequest params, String searchWord, String searchType, boolean isMore, int pageIndex) {
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = false;
        request.sort = "POST";
        // The tag must equal the parent's getNetTag or getMoreTag, otherwise onHttpRecvOK and
        // onHttpRecvError drop the response.
        request.tag = isMore ? HttpTag.NEWS_SEARCH_RESULT_MORE_LIST : HttpTag.NEWS_SEARCH_RESULT_FROM_NET;
        request.setUrl(ApiConfig.apiHost + "searchByType");
        request.addUrlParams("query", params.getQuery());
        request.addUrlParams("rawQuery", params.getSid());
        request.addUrlParams("source", params.getDocId());
        request.addUrlParams("chlid", searchWord);
        request.addUrlParams("page", String.valueOf(pageIndex));
        request.addUrlParams("type", searchType);
        //add curTab and curChannel
        String currentTab = "";
        String currentChannel = "";
        currentTab = INavigateManager.PROXY.get().getCurrentTab();
        // Only the kuaibao and video tabs look up a channel id; any other tab sends curTab alone,
        // because an empty curChannel is skipped below.
        if ("kuaibao".equals(currentTab)) {
            currentChannel = AppManifest.getInstance().queryService(IFeedsChannelService.class).getCurrentKbTabChannelId();
        } else if ("video".equals(currentTab)) {
            currentChannel = AppManifest.getInstance().queryService(IFeedsChannelService.class).getCurrentVideoTabChannelId();
        }
        request.addUrlParams("curTab", currentTab);
        if (!TextUtils.isEmpty(currentChannel)) {
            request.addUrlParams("curChannel", currentChannel);
        }
        // Only follow-up pages send the cursor, since the first page has no previous response to
        // continue from.
        if (isMore) {
            addExtraParams(request);
        }
        DebugHelperService.PROXY.get().insertSearchParams(request);
        City city = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (city != null) {
            request.addUrlParams("adcode", city.getAdCode());
        }
        return request;
    }

    /**
     * Sends the last doc's id and timestamp, which addDocItem saved into pageState while building
     * the previous page, plus that response's queryId and sid.
     */
    private void addExtraParams(SignedRequest request) {
        if (request != null) {
            request.addUrlParams("secId", "2");
            request.addUrlParams("queryid", getQueryId());
            request.addUrlParams("sid", sid);
            if (pageState != null) {
                request.addUrlParams("id", pageState.keyword);
                request.addUrlParams("timeline", pageState.source);
            }
        }
    }

    /**
     * Overridden only to return the subclass type, so a chained call still yields a
     * SearchByTypeLoader.
     */
    @Override
    public SearchByTypeLoader setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    protected SignedRequest createRequest() {
        return buildRequest(searchParams, searchWord, searchType, false, pageIndex);
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    protected SignedRequest createMoreRequest() {
        // Asks for the page after pageIndex; pageIndex itself advances only when the follow-up
        // response arrives in onHttpRecvOK.
        return buildRequest(searchParams, searchWord, searchType, true, pageIndex + 1);

    }
}
