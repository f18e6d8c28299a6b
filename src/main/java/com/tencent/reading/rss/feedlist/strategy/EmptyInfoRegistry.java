/*
 * Lazily created singleton router that adds no styles of its own in initStyles; the holder class
 * creates it on the first getInstance call.
 */
package com.tencent.reading.rss.feedlist.strategy;

import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;

public class EmptyInfoRegistry extends AbsFeedItemRouter {

    private static class RegistryHolder {
        private static final EmptyInfoRegistry INSTANCE = new EmptyInfoRegistry();
    }

    private EmptyInfoRegistry() {
        super();
    }

    public static EmptyInfoRegistry getInstance() {
        return RegistryHolder.INSTANCE;
    }

    @Override
    protected void initStyles() {

    }

}
