/*
 * Registers no handlers at all; the single instance of this FeedItemDispatcher is created lazily
 * in a nested holder class and returned by getInstance.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;

public class EmptyLoadingRegistry extends FeedItemDispatcher {

    private EmptyLoadingRegistry() {

    }

    public static EmptyLoadingRegistry getInstance() {
        return EmptyLoadingRegistryHolder.INSTANCE;
    }

    @Override
    protected void registerHandlers() {

    }

    private static class EmptyLoadingRegistryHolder {
        public static final EmptyLoadingRegistry INSTANCE = new EmptyLoadingRegistry();
    }
}
