/*
 * Builds the short video list's parts from one account context: createSupplier returns a new
 * ShortVideoDataSupplier and createFormatter a new ShortVideoListController on every call. Both
 * paths cast listContext to IAccountContext, so a context of another type would fail with
 * ClassCastException.
 */
package com.tencent.reading.mediacenter.manager.video.shortVideo;

import com.tencent.reading.mediacenter.manager.video.VideoListController;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;

public final class ShortVideoViewFactory extends VideoListController {

    public ShortVideoViewFactory(IAccountContext listContext) {
        super(listContext);
    }

    /**
     * Each call builds a new list controller on the account's getChannelContext() and applies
     * this factory's report params to it.
     */
    public ShortVideoListController createShortVideoController() {
        ShortVideoListController controller = new ShortVideoListController(getContext(),
                ((IAccountContext) listContext).getChannelContext());
        applyReportParams(controller);
        return controller;
    }

    public ShortVideoDataSupplier createDataSupplier() {
        return new ShortVideoDataSupplier((IAccountContext) listContext);
    }

    @Override
    public DataSupplier createSupplier() {
        return createDataSupplier();
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        // The list controller serves as the ChannelFormatter2, so each formatter request gets its
        // own controller, with report params already applied.
        return this.createShortVideoController();
    }
}
