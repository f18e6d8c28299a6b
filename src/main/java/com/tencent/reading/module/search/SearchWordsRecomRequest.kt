/*
 * Requests search-word recommendations for one news item, sending its id as `id` to
 * `g/searchWordsRecom` and parsing `SearchWordsRecomResponse`.
 */
package com.tencent.reading.module.search

import com.tencent.reading.api.ApiConfig
import com.tencent.reading.http.BaseHttpRequest

/**
 * 搜索词推荐
 */
class SearchWordsRecomRequest(newsId: String) : BaseHttpRequest<SearchWordsRecomResponse>() {


    init {
        prepare()
        this.addUrlParams("id", newsId)

    }

    override fun getUrlPath(): String = ApiConfig.apiHost + "g/searchWordsRecom"

}
