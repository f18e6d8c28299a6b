/*
 * Pairs a VideoTabDataSupplier with an RssFragmentFormatter for the video tab list, and maps
 * footer and night-mode changes onto that formatter. It registers no data-changed listener, so
 * nothing writes to the supplier's cache from this controller. The casts in showFooter and
 * setNightMode rely on createFormatter having supplied an RssFragmentFormatter.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.BaseListController;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.RssFragmentFormatter;

/**
 * 视频 Tab 页 Controller
 */
public final class VideoTabListController extends BaseListController {

    public VideoTabListController(IPtsChannelContext context) {
        super(context);
    }

    @Override
    public DataSupplier createSupplier() {
        return createSupplierCallback();
    }

    public ChannelSupplier<ChannelListResultWrapper> createSupplierCallback() {
        return new VideoTabDataSupplier((IPtsChannelContext) this.listContext);
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        return createFormatterCallback();
    }

    public RssFragmentFormatter createFormatterCallback() {
        return new RssFragmentFormatter(getContext(), ((IPtsChannelContext) this.listContext));
    }

    @Override
    public void showFooter(String hasMore) {
        if (destroyed) return;
        // back_press_footer hides the footer. Any other type shows it, passing the type along.
        if ("back_press_footer".equals(hasMore)) {
            ((RssFragmentFormatter) getFormatter()).setFooterState(false, hasMore);
        } else {
            ((RssFragmentFormatter) getFormatter()).showFooterState(true, hasMore);
        }
    }

    @Override
    public void setNightMode(boolean night) {
        super.setNightMode(night);
        // The formatter may not exist yet, so the night flag is forwarded only when it does.
        if (getFormatter() != null) {
            ((RssFragmentFormatter) getFormatter()).setCurrentChannel(night);
        }
    }

}
