package com.tencent.reading.http;

import com.tencent.renews.network.http.request.RequestBuilder;

import java.util.Map;

/**
 * Builds the request that a web page sends to a cgi of the app's server: a GET of the url with the
 * page's params and the app's common params.
 */
public class H5CgiHelper {

    public static RequestBuilder.RequestData buildCgiUrl(String url, Map<String, String> data) {
        return new RequestBuilder().get(url, data);
    }
}
