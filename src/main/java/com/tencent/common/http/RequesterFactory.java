package com.tencent.common.http;

/**
 * Makes the requests and requesters of the HTTP layer. Every type gets the HttpURLConnection
 * requester.
 */
public class RequesterFactory {
    public static Requester getRequester(int type) {
        return new Requester();
    }

    public static MttRequestBase getMttRequestBase() {
        return new MttRequestBase();
    }
}
