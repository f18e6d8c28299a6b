/*
 * Event carrying related-search info with its keyword and source, all assigned by the single
 * constructor.
 */
package com.tencent.reading.rss.event;

import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RelateSearchEvent extends BaseEvent2 {
    public RssRelateNewsList.SearchInfo searchInfo;
    public String keyword;
    public String source;


    public RelateSearchEvent(RssRelateNewsList.SearchInfo searchInfo, String keyword, String source) {
        this.searchInfo = searchInfo;
        this.keyword = keyword;
        this.source = source;
    }
}
