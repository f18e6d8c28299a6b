/*
 * Lazily created singleton router that adds no styles of its own in initStyles; the holder class
 * builds it on the first getInstance call.
 */
package com.tencent.reading.rss.feedlist.strategy;

import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;

public class EmptyExtraRegistry extends AbsFeedItemRouter {

    private static class RegistryHolder {
        private static final EmptyExtraRegistry INSTANCE = new EmptyExtraRegistry();
    }

    private EmptyExtraRegistry() {
        super();
    }

    public static EmptyExtraRegistry getInstance() {
        return RegistryHolder.INSTANCE;
    }

    @Override
    protected void initStyles() {

    }

}
