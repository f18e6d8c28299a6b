/*
 * A singleton FeedItemDispatcher that registers no handlers, created lazily by a holder class the
 * first time getInstance is called.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;

public class EmptyAdRegistry extends FeedItemDispatcher {

    private EmptyAdRegistry() {

    }

    public static EmptyAdRegistry getInstance() {
        return EmptyAdRegistryHolder.INSTANCE;
    }

    @Override
    protected void registerHandlers() {

    }

    private static class EmptyAdRegistryHolder {
        public static final EmptyAdRegistry INSTANCE = new EmptyAdRegistry();
    }
}
