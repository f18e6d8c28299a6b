/*
 * Lazily created singleton router that registers five image-based cell factories with its
 * AbsFeedItemRouter base through initStyles. The styles cover large, single, multi-image, slide
 * and gallery cards.
 */
package com.tencent.reading.rss.feedlist.mediacenter;

import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.cell.types.ImageSlideCellFactory;
import com.tencent.reading.rss.feedlist.cell.types.LargeImageCellFactory;
import com.tencent.reading.rss.feedlist.cell.types.MultiImageCellFactory;
import com.tencent.reading.rss.feedlist.cell.types.PhotoGalleryCellFactory;
import com.tencent.reading.rss.feedlist.cell.types.SingleImageCellFactory;

public class FeedPluginRegistry extends AbsFeedItemRouter {
    /**
     * The constructor is private so that the holder below creates the only instance.
     */
    private FeedPluginRegistry() {
    }

    public static FeedPluginRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final FeedPluginRegistry INSTANCE = new FeedPluginRegistry();
    }

    @Override
    protected void initStyles() {
        addStyle(new LargeImageCellFactory());
        addStyle(new SingleImageCellFactory());
        addStyle(new MultiImageCellFactory());
        addStyle(new ImageSlideCellFactory());
        addStyle(new PhotoGalleryCellFactory());
    }
}
