/*
 * Builds a gzip, authenticated POST to the news host's "launchApp" endpoint with extinfo as a URL
 * param, or returns null when extinfo is empty.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;

class LaunchAppRequest {

    static SignedRequest build(String extInfo) {
        if (StringUtils2.isEmpty(extInfo)) return null;
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.setUrl(ApiConfig.newsHost + "launchApp");
        request.addUrlParams("extinfo", extInfo);
        return request;
    }
}
