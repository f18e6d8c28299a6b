/*
 * Singleton dispatcher with an empty handler set: registerHandlers adds nothing, and the holder
 * class creates the one instance on first getInstance.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;

public class EmptyErrorRegistry extends FeedItemDispatcher {

    private EmptyErrorRegistry() {

    }

    public static EmptyErrorRegistry getInstance() {
        return EmptyErrorRegistryHolder.INSTANCE;
    }

    @Override
    protected void registerHandlers() {

    }

    private static class EmptyErrorRegistryHolder {
        public static final EmptyErrorRegistry INSTANCE = new EmptyErrorRegistry();
    }
}
