/*
 * A related-news list item that holds search info and an article id and copies its show type into
 * the inherited type field. getSearchWords joins each query of the search info with "::": queries
 * "a" and "b" give "a::b", one query gives it alone, and an empty list gives an empty string.
 */
package com.tencent.reading.model;

import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;

public class RelateSearchHotWordItem extends RelateNewsItem {

    public RssRelateNewsList.SearchInfo searchInfo;

    public final String articleId;

    public RelateSearchHotWordItem(RssRelateNewsList.SearchInfo searchInfo, String articleId, int newsShowType) {
        super();
        this.searchInfo = searchInfo;
        this.articleId = articleId;
        this.type = newsShowType;
    }

    public String getSearchWords() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < searchInfo.queryInfo.size(); i++) {
            sb.append(searchInfo.queryInfo.get(i).query);
            if (i != searchInfo.queryInfo.size() - 1) {
                sb.append("::");
            }
        }
        return sb.toString();
    }
}
