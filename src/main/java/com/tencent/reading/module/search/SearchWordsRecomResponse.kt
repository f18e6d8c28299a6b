/*
 * Serializable reply for search-word recommendations: `ret` 0 means success, `msg` holds the error
 * text, and `isDataEmpty` always returns false.
 */
package com.tencent.reading.module.search

import com.tencent.reading.model.pojo.rss.RssRelateNewsList
import java.io.Serializable

/**
 * 搜索词推荐
 */
class SearchWordsRecomResponse : Serializable {


    var ret: Int = 0
    var msg = ""
    var search_info: RssRelateNewsList.SearchInfo? = null
    fun isSuccess() = ret == 0

    fun isDataEmpty() = false
    fun getErrorMsg() = msg

}
