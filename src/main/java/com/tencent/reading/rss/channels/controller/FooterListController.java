/*
 * List controller whose formatter is a FooterFormatter and whose supplier is an EmptyDataSupplier,
 * both created from its list context cast to PtsChannelSource. Footer events and visibility
 * changes first run the base handling and then reach the formatter, which is cast to
 * FooterFormatter. A back-press footer event goes to tryHandleBackAlt with false, and every other
 * event goes to tryHandleBack with true.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier3;
import com.tencent.reading.rss.channels.DataSupplier.EmptyDataSupplier;
import com.tencent.reading.rss.channels.formatter.FooterFormatter;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

public final class FooterListController extends BaseListController {
    public FooterListController(PtsChannelSource channel) {
        super(channel);
    }

    public FooterFormatter newFormatter() {
        return new FooterFormatter(getContext(), (PtsChannelSource) getListContext());
    }

    public ChannelDataSupplier3<ChannelListResultWrapper> newDataSupplier() {
        return new EmptyDataSupplier((PtsChannelSource) getListContext());
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return newDataSupplier();
    }

    @Override
    public RssChannelController createFormatter() {
        return newFormatter();
    }

    @Override
    public void onFooterEvent(String event) {
        super.onFooterEvent(event);
        if (getFormatter() != null) {
            // The event is matched by exact string, so a null value or any other string takes the
            // tryHandleBack branch.
            if ("back_press_footer".equals(event)) {
                ((FooterFormatter) getFormatter()).tryHandleBackAlt(false, event);
            } else {
                ((FooterFormatter) getFormatter()).tryHandleBack(true, event);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // This step is skipped while no formatter exists, so visibility changes that arrive before
        // one is created are not passed on.
        if (getFormatter() != null) {
            ((FooterFormatter) getFormatter()).setCurrentChannel(visibility);
        }
    }
}
