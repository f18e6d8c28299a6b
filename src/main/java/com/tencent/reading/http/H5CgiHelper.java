package com.tencent.reading.http;

import com.tencent.renews.network.http.request.RequestBuilder;

import java.util.Map;

/**
 * Builds the request that a web page sends to a cgi of the app's server, as the http config builds it: a POST of
 * the params when the remote config asks for that, else a GET of the url with the params in its query.
 */
public class H5CgiHelper {

    public static RequestBuilder.RequestData buildCgiUrl(String url, Map<String, String> data) {
        return HttpConfigProvider.buildRequest(url, data);
    }
}
