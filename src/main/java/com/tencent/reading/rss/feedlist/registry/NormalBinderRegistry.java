/*
 * A lazily created singleton FeedItemDispatcher that registers the four live-item factories in a
 * fixed order: default, then title, image and article. Each instance is built once inside a static
 * holder class and returned by getInstance.
 */
package com.tencent.reading.rss.feedlist.registry;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.live.LiveArticleItemFactory;
import com.tencent.reading.rss.feedlist.live.LiveDefaultItemFactory;
import com.tencent.reading.rss.feedlist.live.LiveImageItemFactory;
import com.tencent.reading.rss.feedlist.live.LiveTitleItemFactory;

public class NormalBinderRegistry extends FeedItemDispatcher {

    private NormalBinderRegistry() {

    }

    public static NormalBinderRegistry getInstance() {
        return NormalBinderRegistry.NormalBinderRegistryHolder.INSTANCE;
    }

    @Override
    protected void registerHandlers() {
        // 在这里注册 HANDLER
        addHandler(new LiveDefaultItemFactory());
        addHandler(new LiveTitleItemFactory());
        addHandler(new LiveImageItemFactory());
        addHandler(new LiveArticleItemFactory());
    }

    private static class NormalBinderRegistryHolder {
        public static final NormalBinderRegistry INSTANCE = new NormalBinderRegistry();
    }
}
