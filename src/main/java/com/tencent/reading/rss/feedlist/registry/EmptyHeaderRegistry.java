/*
 * A singleton FeedItemDispatcher whose registerHandlers registers nothing; the instance lives in a
 * static holder class and is created on first use.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;

public class EmptyHeaderRegistry extends FeedItemDispatcher {

    private EmptyHeaderRegistry() {

    }

    public static EmptyHeaderRegistry getInstance() {
        return EmptyHeaderRegistryHolder.INSTANCE;
    }

    @Override
    protected void registerHandlers() {

    }

    private static class EmptyHeaderRegistryHolder {
        public static final EmptyHeaderRegistry INSTANCE = new EmptyHeaderRegistry();
    }
}
