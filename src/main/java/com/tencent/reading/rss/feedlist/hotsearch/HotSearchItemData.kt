/*
 * Adapts a feed Item to IHotSearchItemData so HotSearchViewBinder can show a hot-search tag for
 * it. All getters read straight from the wrapped item, so data must be set before any of them is
 * called. isHotSearch decides whether a tag appears at all, asking a new HotSearchCache each time
 * with the item id and search data. The companion's helpers percent-encode a query, and read the
 * "event_id" that the binder and the click reports use from URL-encoded JSON search data.
 */
package com.tencent.reading.rss.feedlist.hotsearch

import android.content.Context
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.feedlist.card.ItemWrapper
import com.tencent.reading.rss.feedlist.viewbinder.AbsViewBinder

/**
 * 热搜tag
 */
class HotSearchItemData constructor(item: Item) : ItemWrapper(item), IHotSearchItemData<Item> {

    /**
     * It is true only when search data, word and hot value are all non-null and the cache agrees
     * to show this id and data pair. A null field short-circuits before the cache is created.
     */
    override fun isHotSearch(): Boolean {
        if (data!!.searchData != null &&
                data!!.searchWord != null &&
                data!!.searchHotVal != null &&
                HotSearchCache().shouldShow(data!!.getId(), data!!.searchData)
        ) {
            return true
        }
        return false
    }

    override fun createViewBinder(context: Context): AbsViewBinder<out HotSearchItemData> {
        // Each call returns a new binder with gravity set to -1.
        return HotSearchViewBinder<HotSearchItemData>(context).apply { setGravity(-1) }
    }

    override fun getSearchWord(): String {
        return data!!.searchWord
    }

    override fun getSearchHotVal(): String {
        return data!!.searchHotVal
    }

    override fun getSearchData(): String {
        return data!!.searchData
    }

    /**
     * The item's id, the key isHotSearch asks the cache with, so a recorded search is found again.
     */
    override fun getChannel(): String {
        return data!!.getId()
    }

    companion object{
        /**
         * The search data as part of a cache key.
         */
        fun encode(query: String?): String {
            // A null query is encoded as an empty one. Uri.encode percent-escapes every character
            // outside the unreserved URI set.
            return Uri.encode(query ?: "")
        }

        /**
         * Expects URL-encoded JSON whose top level is an object with a string "event_id". For
         * example, %7B%22event_id%22%3A%22e1%22%7D decodes to {"event_id":"e1"} and returns "e1".
         */
        fun parseEventId(hotSearchData: String):String{
            val searchData = Uri.decode(hotSearchData)
            val searchDataMap: Map<*, *> = JSON.parseObject(searchData, Map::class.java)
            return searchDataMap.get("event_id") as String
        }
    }

}
