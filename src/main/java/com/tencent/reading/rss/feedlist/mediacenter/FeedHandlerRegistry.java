/*
 * Singleton dispatcher whose handler set is the four article factories for single-image,
 * multi-image, slide and gallery items.
 */
package com.tencent.reading.rss.feedlist.mediacenter;

import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.data.article.GalleryFactory;
import com.tencent.reading.rss.feedlist.data.article.MultiImageFactory;
import com.tencent.reading.rss.feedlist.data.article.SingleImageFactory;
import com.tencent.reading.rss.feedlist.data.article.SlideFactory;

public class FeedHandlerRegistry extends FeedItemDispatcher {

    /**
     * The instance is built once, when getInstance first loads this holder class.
     */
    private static class Holder {
        public static final FeedHandlerRegistry instance = new FeedHandlerRegistry();
    }

    private FeedHandlerRegistry() {
    }

    public static FeedHandlerRegistry getInstance() {
        return Holder.instance;
    }

    @Override
    protected void registerHandlers() {
        addHandler(new SingleImageFactory());
        addHandler(new MultiImageFactory());
        addHandler(new SlideFactory());
        addHandler(new GalleryFactory());
    }
}
