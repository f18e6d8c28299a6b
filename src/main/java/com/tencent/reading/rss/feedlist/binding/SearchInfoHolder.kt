/*
 * Lets a card data type carry optional, mutable search info alongside its data.
 */
package com.tencent.reading.rss.feedlist.binding

import com.tencent.reading.model.pojo.rss.RssRelateNewsList

interface SearchInfoHolder<Data> : CardData<Data> {
    var searchInfo: RssRelateNewsList.SearchInfo?
}
