/*
 * Lazily created singleton router that adds no styles of its own in initStyles; the holder class
 * builds it on the first getInstance call.
 */
package com.tencent.reading.rss.feedlist.strategy;

import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;

public class EmptyDetailRegistry extends AbsFeedItemRouter {

    private static class RegistryHolder {
        private static final EmptyDetailRegistry INSTANCE = new EmptyDetailRegistry();
    }

    private EmptyDetailRegistry() {
        super();
    }

    public static EmptyDetailRegistry getInstance() {
        return RegistryHolder.INSTANCE;
    }

    @Override
    protected void initStyles() {

    }

}
