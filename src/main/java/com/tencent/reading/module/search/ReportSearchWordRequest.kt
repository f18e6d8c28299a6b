/*
 * Sends the given string as the `data` URL parameter to `apiHost + "g/reportSearchWord"`; the
 * response body is typed `Any`.
 */
package com.tencent.reading.module.search

import com.tencent.reading.api.ApiConfig
import com.tencent.reading.http.BaseHttpRequest

class ReportSearchWordRequest : BaseHttpRequest<Any> {
    constructor(data: String) {

        prepare()
        this.addUrlParams("data", data)
    }

    override fun getUrlPath(): String = ApiConfig.apiHost + "g/reportSearchWord"
}
