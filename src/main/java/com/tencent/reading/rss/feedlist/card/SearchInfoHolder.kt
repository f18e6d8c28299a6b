/*
 * Feed item that also carries a settable RssRelateNewsList search info.
 */
package com.tencent.reading.rss.feedlist.card

import com.tencent.reading.model.pojo.rss.RssRelateNewsList

interface SearchInfoHolder<Data> : FeedItem<Data> {

    /**
     * Implementers must allow both reading and writing; null means no search info.
     */
    var searchInfo: RssRelateNewsList.SearchInfo?

}
