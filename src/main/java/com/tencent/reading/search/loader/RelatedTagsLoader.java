/*
 * Search loader for related-tag results that reuses the SearchResultLoader flow with its own HTTP
 * tags and endpoints. The keyword list is serialized to JSON and passed as the query. First loads
 * and later pages both go through the multi-search request builders. When a channel with a media
 * id has been set, postProcess puts it at the top of the results as a single-entry header list.
 */
package com.tencent.reading.search.loader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.search.ChannelList;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.ArrayList;
import java.util.List;

public class RelatedTagsLoader extends SearchResultLoader {

    /**
     * Set by the caller before results arrive. If it is null or has an empty real media id, no
     * header row is added.
     */
    public RssCatListItem channel;

    public RelatedTagsLoader(List<Keywords> keywords) {
        super(JSON.toJSONString(keywords), "", "", "");
    }

    @Override
    public int getLoaderType() {
        return 2;
    }

    @Override
    protected HttpTag getNetTag() {
        return HttpTag.GET_RELATED_TAGS_DETAIL;
    }

    @Override
    protected SignedRequest createRequest() {
        return NewsApiRequests.buildSearchMulti(this.searchParams.getQuery());
    }

    @Override
    protected List<SearchResultItemBase> postProcess(List<SearchResultItemBase> resultItems) {

        if (null != resultItems && null != channel && !TextUtils.isEmpty(channel.getRealMediaId())) {
            List<RssCatListItem> oneItem = new ArrayList<>();
            oneItem.add(this.channel);

            ChannelList channelList = new ChannelList();
            // The header list carries exactly one channel, so it reports no further pages.
            channelList.HasMore = 0;
            channelList.isHead = true;
            channelList.media = oneItem;

            resultItems.add(0, channelList);
        }
        return resultItems;
    }

    @Override
    protected HttpTag getMoreTag() {
        return HttpTag.GET_MORE_RELATED_TAGS_DETAIL;
    }

    @Override
    protected SignedRequest createMoreRequest() {
        // Asks for pageIndex + 1, the page after the one the base loader currently tracks.
        return NewsApiRequests.buildSearchMultiMore(this.searchParams.getQuery(), this.pageIndex + 1);
    }

}
