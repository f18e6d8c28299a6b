/*
 * Builds the HTTP request that reports a launch's extra info; AppStartReporter executes it when it
 * is non-null.
 */
package com.tencent.thinker.bizmodule.redirect.report;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;

/**
 * 创建上报请求的工厂类
 */
class ReportRequestFactory {

    /**
     * 获得启动应用外部信息的上报请求
     *
     * @param extinfo 外部信息
     * @return 请求，extinfo为空时返回null
     */
    static HttpRequest3 buildLaunchAppRequest(String extinfo) {
        // Empty or null extinfo yields no request; otherwise a gzipped, authenticated POST to the
        // main URL's launchApp path carries it as a URL parameter.
        if (StringFormatUtils.isEmpty(extinfo)) {
            return null;
        }
        HttpRequest3 result = new HttpRequestImpl();
        result.setGzip(true);
        result.setNeedAuth(true);
        result.setSort("POST");
        result.setUrl(ServerUrls.mainUrl + "launchApp");
        result.addUrlParams("extinfo", extinfo);
        return result;
    }
}
