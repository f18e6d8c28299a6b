package com.tencent.mtt.network;

/**
 * Makes the network layer's requests (with the cookie header) and the requesters that send them.
 */
public class NetworkFactory {

    public static HttpCall createRequest() {
        return new CookieNetworkRequest();
    }

    /**
     * There is one kind of requester, over HttpURLConnection, whatever the type asked for.
     */
    public static Requester createRequester(int type) {
        return new Requester();
    }
}
