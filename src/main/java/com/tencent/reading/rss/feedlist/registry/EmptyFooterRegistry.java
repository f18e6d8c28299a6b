/*
 * Empty FeedItemDispatcher used as a singleton; registerHandlers adds nothing, and the holder
 * idiom builds the instance when getInstance is first called.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;

public class EmptyFooterRegistry extends FeedItemDispatcher {

    private EmptyFooterRegistry() {

    }

    public static EmptyFooterRegistry getInstance() {
        return EmptyFooterRegistryHolder.INSTANCE;
    }

    @Override
    protected void registerHandlers() {

    }

    private static class EmptyFooterRegistryHolder {
        public static final EmptyFooterRegistry INSTANCE = new EmptyFooterRegistry();
    }
}
