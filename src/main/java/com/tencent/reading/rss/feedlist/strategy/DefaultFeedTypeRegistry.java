/*
 * Lazily created singleton router whose styles are the four Rose creators, added in the order
 * simple, title, extra, article. The nested holder class builds the instance on the first
 * getInstance call, so no explicit locking is needed.
 */
package com.tencent.reading.rss.feedlist.strategy;

import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.rose.RoseArticleCreator;
import com.tencent.reading.rss.feedlist.rose.RoseExtraCreator;
import com.tencent.reading.rss.feedlist.rose.RoseSimpleCreator;
import com.tencent.reading.rss.feedlist.rose.RoseTitleCreator;

public class DefaultFeedTypeRegistry extends AbsFeedItemRouter {

    private static class RegistryHolder {
        private static final DefaultFeedTypeRegistry INSTANCE = new DefaultFeedTypeRegistry();
    }

    private DefaultFeedTypeRegistry() {
        super();
    }

    public static DefaultFeedTypeRegistry getInstance() {
        return RegistryHolder.INSTANCE;
    }

    @Override
    protected void initStyles() {
        addStyle(new RoseSimpleCreator());
        addStyle(new RoseTitleCreator());
        addStyle(new RoseExtraCreator());
        addStyle(new RoseArticleCreator());
    }
}
