/*
 * Lazily created singleton FeedItemDispatcher with an empty registerHandlers, so it holds no
 * binder handlers; getInstance returns the holder's instance.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;

public class EmptyBinderRegistry extends FeedItemDispatcher {

    private EmptyBinderRegistry() {

    }

    public static EmptyBinderRegistry getInstance() {
        return EmptyBinderRegistryHolder.INSTANCE;
    }

    @Override
    protected void registerHandlers() {

    }

    private static class EmptyBinderRegistryHolder {
        public static final EmptyBinderRegistry INSTANCE = new EmptyBinderRegistry();
    }
}
