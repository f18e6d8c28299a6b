package com.tencent.reading.rss.feedlist.hotsearch

import com.tencent.reading.rss.feedlist.card.FeedItem

/**
 * The search getters are read only after isHotSearch has returned true.
 */
interface IHotSearchItemData<T> : FeedItem<T> {

    fun isHotSearch(): Boolean

    fun getSearchWord(): String

    fun getSearchHotVal(): String

    fun getSearchData(): String

    /** The key HotSearchCache keeps this search under, beside the search data. */
    fun getChannel(): String

}
