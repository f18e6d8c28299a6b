package com.tencent.renews.network.http.request;

import java.util.List;
import java.util.Map;

/**
 * A request whose reply headers are handed back: HttpDataTask sends it through
 * HttpFollowUpEngine, which answers a redirect as 200 and keeps the headers, Location included.
 */
public class StreamingRequest extends SignedRequest {
    public Map<String, List<String>> headerFields;
}
