package com.tencent.renews.network.beacon;

import java.util.ArrayList;

/**
 * The debug and DNS switches that CgiCacheUtils reads (see NetworkContext#getCgiProvider).
 */
public interface CgiProvider {
    String getCgiToken();

    boolean isCgiOn();

    boolean isCgiCache();

    boolean isCgiRetry();

    boolean isCgiSecure();

    boolean isCgiFallback();

    boolean isCgiDebug();

    void updateCgiList(ArrayList<String> cgiList);
}
