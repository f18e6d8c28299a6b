package com.tencent.renews.network.http.request;

import java.util.List;
import java.util.Map;

/**
 * Adds to HttpRequest3 only a public, multi-valued headers map, which nothing here fills.
 */
public class FileRequest extends HttpRequest3 {

    public FileRequest() {
    }

    public Map<String, List<String>> headers;

}
